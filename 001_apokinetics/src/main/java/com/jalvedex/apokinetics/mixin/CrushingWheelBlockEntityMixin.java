package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.simibubi.create.content.kinetics.crusher.CrushingWheelBlockEntity;
import com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlockEntity;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets Yielding on a crushing wheel pair add bonus copies to the drops of mobs crushed between the wheels.
 */
@Mixin(value = CrushingWheelBlockEntity.class, remap = false)
public abstract class CrushingWheelBlockEntityMixin {

    @Inject(method = "handleCrushedMobDrops", at = @At("TAIL"))
    private static void apokinetics$addCrusherYieldingToMobDrops(LivingDropsEvent event, CallbackInfo ci) {
        // TAIL is reached only once Create has taken the drops as crushed; the controller the mob
        // died in holds the wheel pair.
        LivingEntity entity = event.getEntity();
        // Only the block at the mob's own position is checked, so a mob whose position falls
        // outside the controller gets no bonus.
        if (!(entity.m_9236_().m_7702_(entity.m_20183_()) instanceof CrushingWheelControllerBlockEntity controller))
            return;

        // Each drop keeps its entity for the first stack; bonus stacks fall beside it.
        for (ItemEntity drop : List.copyOf(event.getDrops())) {
            List<ItemStack> stacks = MachineGemRuntime.addCrusherYieldingToBlockDrops(controller, List.of(drop.m_32055_()), entity.m_9236_().f_46441_);
            // An empty result leaves the original drop untouched.
            if (stacks.isEmpty())
                continue;
            // The first stack replaces the drop's item in place, so no new entity is needed for
            // it.
            drop.m_32045_(stacks.get(0));
            // Bonus entities go into the live list while the loop walks the copy, so they are
            // never passed through Yielding again.
            for (ItemStack extra : stacks.subList(1, stacks.size()))
                event.getDrops().add(new ItemEntity(entity.m_9236_(), drop.m_20185_(), drop.m_20186_(), drop.m_20189_(), extra));
        }
    }
}
