/*
 * After socket gems change, pushes the change to every block entity that shares the machine's
 * sockets. Each member's generator bonus is invalidated, then on the server Create recomputes that
 * member's behaviour. Generators recalculate their rotation, other networked kinetic parts resend
 * their stress, and fans and crushing wheels refresh their own state.
 */
package com.jalvedex.apokinetics.content.socket;

import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.crusher.CrushingWheelBlockEntity;
import com.simibubi.create.content.kinetics.fan.EncasedFanBlockEntity;
import com.simibubi.create.content.kinetics.steamEngine.PoweredShaftBlockEntity;
import com.simibubi.create.content.kinetics.steamEngine.SteamEngineBlockEntity;
import com.simibubi.create.foundation.blockEntity.SyncedBlockEntity;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class MachineSocketRefresh {
    private MachineSocketRefresh() {
    }

    public static void refreshSharedMembers(BlockEntity blockEntity) {
        for (BlockEntity member : MachineSocketTarget.sharedMembers(blockEntity)) {
            MachineGemRuntime.invalidateGeneratorBonus(member);
            refreshCreateEffects(member);
        }
    }

    private static void refreshCreateEffects(BlockEntity blockEntity) {
        Level level = blockEntity.m_58904_();
        // On the client only the bonus invalidation runs, and the Create updates below are
        // skipped.
        if (level == null || level.f_46443_)
            return;

        if (blockEntity instanceof SyncedBlockEntity synced)
            synced.notifyUpdate();

        // A steam engine's rotation update goes to its shaft, when it has one. The else chain
        // means a generator never also gets the stress update.
        if (blockEntity instanceof SteamEngineBlockEntity engine) {
            PoweredShaftBlockEntity shaft = engine.getShaft();
            if (shaft != null)
                shaft.updateGeneratedRotation();
        } else if (blockEntity instanceof GeneratingKineticBlockEntity generator)
            generator.updateGeneratedRotation();
        else if (blockEntity instanceof KineticBlockEntity kinetic && kinetic.hasNetwork()) {
            // Sends a freshly calculated stress value, then updates the network so the new figure
            // takes effect across it.
            KineticNetwork network = kinetic.getOrCreateNetwork();
            network.updateStressFor(kinetic, kinetic.calculateStressApplied());
            network.updateNetwork();
        }

        if (blockEntity instanceof EncasedFanBlockEntity fan)
            fan.blockInFrontChanged();

        // Crushing wheels run fixControllers whatever branch ran above.
        if (blockEntity instanceof CrushingWheelBlockEntity wheel)
            wheel.fixControllers();
    }
}
