// Stand-in for Minecraft's AttributeInstance (host program): only what this project calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** One attribute on one entity: base value plus modifiers by id. */
public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.getDefaultValue();
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public Collection<AttributeModifier> getModifiers() {
        return Collections.unmodifiableCollection(modifiers.values());
    }

    /** Adds a modifier that is not saved; a second modifier with the same id is refused. */
    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.getId())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(modifier.getId(), modifier);
    }

    public void m_22118_(AttributeModifier modifier) {
        addTransientModifier(modifier);
    }

    public void addPermanentModifier(AttributeModifier modifier) {
        // Kept like a transient one. Minecraft's also marks it to be saved with the entity.
        addTransientModifier(modifier);
    }

    public void removeModifier(UUID id) {
        modifiers.remove(id);
    }

    public void m_22120_(UUID id) {
        removeModifier(id);
    }

    public void removeModifier(AttributeModifier modifier) {
        removeModifier(modifier.getId());
    }

    public void m_22130_(AttributeModifier modifier) {
        removeModifier(modifier);
    }

    /** base + additions, times (1 + sum of base multipliers), times each (1 + total multiplier). */
    public double getValue() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values())
            if (m.getOperation() == AttributeModifier.Operation.ADDITION) base += m.getAmount();
        double value = base;
        for (AttributeModifier m : modifiers.values())
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.getAmount();
        for (AttributeModifier m : modifiers.values())
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0D + m.getAmount();
        return attribute.sanitizeValue(value);
    }
}
