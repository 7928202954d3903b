// Stand-in for Minecraft's AttributeMap (host program): only what this project calls.
package net.minecraft.world.entity.ai.attributes;

import com.google.common.collect.Multimap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

/** An entity's attribute instances; the stand-in gives an entity every attribute asked for. */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    @Nullable
    public AttributeInstance getInstance(Attribute attribute) {
        if (attribute == null) return null;
        return instances.computeIfAbsent(attribute, AttributeInstance::new);
    }

    @Nullable
    public AttributeInstance m_22146_(Attribute attribute) {
        return getInstance(attribute);
    }

    public double getValue(Attribute attribute) {
        return getInstance(attribute).getValue();
    }

    /** Takes each modifier (by id) off its attribute: what a stack no longer worn gave. */
    public void removeAttributeModifiers(Multimap<Attribute, AttributeModifier> modifiers) {
        modifiers.forEach((attribute, modifier) -> getInstance(attribute).removeModifier(modifier.getId()));
    }

    /** Puts each modifier on its attribute, in place of one with the same id: what a newly worn stack gives. */
    public void addTransientAttributeModifiers(Multimap<Attribute, AttributeModifier> modifiers) {
        modifiers.forEach((attribute, modifier) -> {
            getInstance(attribute).removeModifier(modifier.getId());
            getInstance(attribute).addTransientModifier(modifier);
        });
    }
}
