/*
 * Wraps the piston contraption assembly call inside a mechanical piston's assemble method. For
 * exactly the length of that call, MachineGemRuntime holds a piston force context tied to this
 * block entity.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.simibubi.create.content.contraptions.AssemblyException;
import com.simibubi.create.content.contraptions.piston.MechanicalPistonBlockEntity;
import com.simibubi.create.content.contraptions.piston.PistonContraption;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(MechanicalPistonBlockEntity.class)
public abstract class MechanicalPistonBlockEntityMixin {
    @Redirect(method = "assemble", at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/contraptions/piston/PistonContraption;assemble(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z"))
    private boolean apokinetics$assembleWithImpactForce(PistonContraption contraption, Level level, BlockPos pos) throws AssemblyException {
        // The returned flag is handed back to the pop call, so each push is paired with one pop.
        boolean pushed = MachineGemRuntime.pushPistonForceContext((MechanicalPistonBlockEntity) (Object) this);
        try {
            return contraption.assemble(level, pos);
        } finally {
            // This runs in finally, so the context is popped even when assembly throws
            // AssemblyException and does not stay set after a failure.
            MachineGemRuntime.popPistonForceContext(pushed);
        }
    }
}
