/*
 * Tracks per-entity gem cooldowns by storing an absolute expiry tick in the entity's persistent
 * data, under one key per gem id; a cooldown of zero or fewer ticks is never started or reported.
 */
package com.jalvedex.apokinetics.compat.apotheosis;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class GemCooldowns {
    private static final String PREFIX = "ApokineticsGemCooldown_";

    private GemCooldowns() {
    }

    public static boolean isOnCooldown(ResourceLocation id, int cooldownTicks, LivingEntity entity) {
        if (cooldownTicks <= 0) return false;
        long now = entity.m_9236_().m_46467_();
        return entity.getPersistentData().m_128454_(key(id)) > now;
    }

    public static void startCooldown(ResourceLocation id, int cooldownTicks, LivingEntity entity) {
        if (cooldownTicks <= 0) return;
        long now = entity.m_9236_().m_46467_();
        // Clamps instead of wrapping, so now = Long.MAX_VALUE - 10 with 20 ticks stores
        // Long.MAX_VALUE.
        long expiresAt = cooldownTicks > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + cooldownTicks;
        entity.getPersistentData().m_128356_(key(id), expiresAt);
    }

    private static String key(ResourceLocation id) {
        // Replaces ':' and '/' with '_', so a:b/c becomes ApokineticsGemCooldown_a_b_c.
        return PREFIX + id.toString().replace(':', '_').replace('/', '_');
    }
}
