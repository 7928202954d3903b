/*
 * Deals contact damage to living entities that touch a running kinetic machine carrying RUPTURE
 * gems. On each checked tick the entity's bounding box is inflated and every block position inside
 * it is scanned. The first machine with a positive RUPTURE bonus deals scaled damage, and a
 * cooldown time is stored in the entity's persistent data.
 */
package com.jalvedex.apokinetics.content.socket;

import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.MachineGem;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MachineGemGameplayEvents {

    private static final String RUPTURE_COOLDOWN_TAG = "ApokineticsRuptureCooldown";

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (!AKConfig.ENABLE_SOCKET_SYSTEM.get() || !AKConfig.isGemEnabled(MachineGem.RUPTURE)) return;

        int checkInterval = AKConfig.RUPTURE_CONTACT_CHECK_INTERVAL_TICKS.get();
        // The check is skipped when the level's f_46443_ flag is set, and otherwise runs only on
        // ticks where f_19797_ is a multiple of checkInterval.
        if (entity.m_9236_().f_46443_ || entity.f_19797_ % checkInterval != 0) {
            return;
        }

        double baseDamage = AKConfig.RUPTURE_BASE_CONTACT_DAMAGE.get();
        if (baseDamage <= 0D) return;

        Level level = entity.m_9236_();
        CompoundTag data = entity.getPersistentData();
        long gameTime = level.m_46467_();
        // The stored value is the game time written after the last successful hit. Until that time
        // passes, no scan runs.
        if (data.m_128454_(RUPTURE_COOLDOWN_TAG) > gameTime) return;

        var bounds = entity.m_20191_().m_82400_(AKConfig.RUPTURE_CONTACT_BOUNDS_INFLATION.get());
        for (BlockPos pos : BlockPos.m_121976_(
                (int) Math.floor(bounds.f_82288_),
                (int) Math.floor(bounds.f_82289_),
                (int) Math.floor(bounds.f_82290_),
                (int) Math.floor(bounds.f_82291_),
                (int) Math.floor(bounds.f_82292_),
                (int) Math.floor(bounds.f_82293_)
        )) {
            // Block positions that fail the level's m_46749_ test are skipped before their block
            // entity is looked up.
            if (!level.m_46749_(pos)) continue;

            BlockEntity blockEntity = level.m_7702_(pos);
            double bonus = ruptureBonus(blockEntity);
            if (bonus <= 0D) continue;

            // Damage is the base times (1 + bonus), limited to Float.MAX_VALUE before the cast.
            // For example, base 2 with bonus 0.5 deals 3.
            float damage = (float) Math.min(Float.MAX_VALUE, baseDamage * (1D + bonus));
            boolean damaged = entity.m_6469_(entity.m_269291_().m_269264_(), damage);
            if (damaged) {
                data.m_128356_(RUPTURE_COOLDOWN_TAG,
                        gameTime + AKConfig.RUPTURE_CONTACT_DAMAGE_COOLDOWN_TICKS.get());
            }
            // At most one damage attempt is made per check, even when several machines touch the
            // entity. The cooldown starts only when the damage call reports success.
            return;
        }
    }

    private static double ruptureBonus(BlockEntity blockEntity) {
        // Machines that are not kinetic, or that have zero speed, never hurt anyone. The
        // compatibility check runs on the touched block's own state, before bonus resolves its
        // socket target.
        if (!(blockEntity instanceof KineticBlockEntity kinetic) || kinetic.getSpeed() == 0F) {
            return 0D;
        }
        if (!MachineCompatibility.accepts(blockEntity.m_58900_(), MachineGem.RUPTURE)) {
            return 0D;
        }
        return MachineGemEffects.bonus(blockEntity, MachineGem.RUPTURE);
    }
}
