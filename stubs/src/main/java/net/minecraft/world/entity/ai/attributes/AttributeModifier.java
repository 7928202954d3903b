// Stand-in for Minecraft's AttributeModifier (host program): only what this project calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

/** 1.20.1 shape: id, name, amount and operation. */
public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public UUID getId() {
        return id;
    }

    public UUID m_22209_() {
        return getId();
    }

    public String getName() {
        return name;
    }

    public String m_22214_() {
        return getName();
    }

    public double getAmount() {
        return amount;
    }

    public double m_22218_() {
        return getAmount();
    }

    public Operation getOperation() {
        return operation;
    }

    public Operation m_22217_() {
        return getOperation();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AttributeModifier other && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "AttributeModifier{" + name + " " + operation + " " + amount + " " + id + "}";
    }

    /** Added to the base; multiplied with the base and summed; multiplies the total. */
    public enum Operation {
        ADDITION,
        MULTIPLY_BASE,
        MULTIPLY_TOTAL
    }
}
