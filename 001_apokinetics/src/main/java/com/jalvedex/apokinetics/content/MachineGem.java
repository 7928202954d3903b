/*
 * A fixed set of machine gem kinds, each with a descriptive sentence and a default strength value.
 * All identifiers come from the constant name: id() lowercases it, gemId() places it under the
 * "apokinetics" namespace, and byId() reverses that mapping. displayName() builds a title-cased
 * label from id().
 */
package com.jalvedex.apokinetics.content;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public enum MachineGem {
    VELOCITY("Speeds supported machinery; on Encased Fans it shortens the actual item-processing timer.", 0.23333333333333334),
    EQUILIBRIUM("Reduces supported kinetic stress impact.", 0.18),
    PRECISION("Matching gems combine with diminishing returns to preserve only resources a supported operation actually consumes.", 0.05 * 4.0),
    YIELDING("Adds expected bonus copies for eligible outputs and resource drops.", 0.26666666666666666),
    IMPACT("Improves mechanical push force where safely hooked.", 1.5 / 3.0),
    EXTENSION("Increases supported machine reach, extension, and launch range.", 32.0 / 3.0),
    IGNITION("Speeds supported heated, fluid, and real fan-processing cycles while improving fuel efficiency and Steam Engine output.", 0.75 / 3.0),
    FROSTWORK("Unlocks cold fan recipes up to the whole effective gem level; recipe duration is scaled by server config.", 1.0),
    FLOWING("Improves supported fluid handling speed.", 0.23333333333333334),
    CONVEYANCE("Improves item logistics speed.", 0.75 / 3.0),
    MOMENTUM("Unlocks speed-based belt recipes and boosts supported kinetic sources.", 1.0),
    RUPTURE("Improves destructive speed and contact-damage machine behavior.", 1.5 / 3.0);

    private final String description;
    private final double defaultStrength;

    MachineGem(String description, double defaultStrength) {
        this.description = description;
        this.defaultStrength = defaultStrength;
    }

    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public String displayName() {
        StringBuilder builder = new StringBuilder();
        // Splits the id on underscores and capitalises each word. No current constant contains an
        // underscore, so VELOCITY becomes "velocity" and then "Velocity".
        for (String word : id().split("_")) {
            if (builder.length() > 0) builder.append(' ');
            builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return builder.toString();
    }

    public String description() {
        return description;
    }

    public double defaultStrength() {
        return defaultStrength;
    }

    /**
     * Only FROSTWORK and MOMENTUM return true. Their descriptions say they unlock recipes by level
     * rather than scaling a machine value.
     */
    public boolean usesRecipeLevels() {
        return this == FROSTWORK || this == MOMENTUM;
    }

    public ResourceLocation gemId() {
        return new ResourceLocation("apokinetics", id());
    }

    /**
     * Rejects any location outside the "apokinetics" namespace, then compares the path with each
     * constant's id() in declaration order. A differently cased or unknown path yields an empty
     * Optional.
     */
    public static Optional<MachineGem> byId(ResourceLocation id) {
        if (!"apokinetics".equals(id.m_135827_())) {
            return Optional.empty();
        }

        for (MachineGem gem : values()) {
            if (gem.id().equals(id.m_135815_())) {
                return Optional.of(gem);
            }
        }
        return Optional.empty();
    }
}
