// Stand-in for Create's BlazeBurnerHandler (outside mod): only what this project calls.
package com.simibubi.create.content.processing.burner;

import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** What happens when projectiles hit a blaze burner (listening on Forge's bus once a burner exists). */
public class BlazeBurnerHandler {
    /**
     * A thrown egg hitting a burner is eaten: unless the burner is on special fuel it burns on normal fuel for 80
     * ticks more (up to its capacity).
     */
    @SubscribeEvent
    public static void thrownEggsGetEatenByBurner(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof ThrownEgg egg) || !(event.getRayTraceResult() instanceof BlockHitResult hit)) return;
        if (!(egg.level().getBlockEntity(hit.getBlockPos()) instanceof BlazeBurnerBlockEntity burner)) return;
        event.setCanceled(true);
        egg.discard();
        // No sound here; Create also plays a munching sound when a burner eats an egg.
        if (burner.isCreative || burner.activeFuel == BlazeBurnerBlockEntity.FuelType.SPECIAL) return;
        burner.activeFuel = BlazeBurnerBlockEntity.FuelType.NORMAL;
        burner.remainingBurnTime = Math.min(burner.remainingBurnTime + 80, BlazeBurnerBlockEntity.MAX_HEAT_CAPACITY);
        burner.updateBlockState();
        burner.notifyUpdate();
    }
}
