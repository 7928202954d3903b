// Stand-in for Minecraft's Attribute (host program): only what this project calls.
package net.minecraft.world.entity.ai.attributes;

/** A named number an entity has; its instances start from the default value. */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    public Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    /** For subclasses that carry their own identity (Curios slot attributes). */
    protected Attribute() {
        this("", 0.0D);
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    public double sanitizeValue(double value) {
        return value;
    }
}
