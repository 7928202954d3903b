// Stand-in for Industrial Foregoing's MobImprisonmentToolItem (outside mod): only what this project calls.
package com.buuz135.industrial.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Captures a living entity into the stack (keeping its type id) and removes it from the world. */
public class MobImprisonmentToolItem extends Item {
    /** Id of the captured entity's type. */
    public static final DataComponentType<String> CAPTURED = DataComponentType.<String>builder().build();

    public MobImprisonmentToolItem(Item.Properties properties) {
        super(properties);
    }

    public boolean containsEntity(ItemStack stack) {
        return stack.get(CAPTURED) != null;
    }

    public boolean capture(ItemStack stack, LivingEntity target, Player player) {
        if (target.level().isClientSide() || containsEntity(stack) || target instanceof Player || !target.isAlive()) return false;
        // Only the entity's type id is stored. Industrial Foregoing also saves the entity's data,
        // so a mob captured by this stub loses its data.
        stack.set(CAPTURED, BuiltInRegistries.ENTITY_TYPE.getKey(target.getType()).toString());
        target.discard();
        return true;
    }
}
