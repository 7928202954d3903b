package net.welsafen.allthemons.mixin.cobbleworkers;

import accieo.cobbleworkers.enums.JobType;

import java.util.Arrays;

import net.welsafen.allthemons.compat.cobbleworkers.CustomJobType;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Appends this mod's job types to {@link JobType} once its own constants exist, and hands them to
 * {@link CustomJobType}.
 */
@Mixin(JobType.class)
public abstract class MixinJobType {
    @Shadow @Final @Mutable private static JobType[] $VALUES;

    /**
     * Calls the enum constructor; the body is replaced when the mixin is applied and never runs.
     */
    @Invoker("<init>")
    private static JobType allthemons$create(String name, int ordinal) {
        throw new AssertionError();
    }

    /**
     * At the end of the static initializer, so the original constants already fill $VALUES.
     */
    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void allthemons$addJobTypes(CallbackInfo ci) {
        // Call order fixes the ordinals: with n original constants these get n, n + 1 and n + 2,
        // so reordering changes them.
        CustomJobType.HEART_RIPPER = allthemons$add("HEART_RIPPER");
        CustomJobType.EGG_HANDLER = allthemons$add("EGG_HANDLER");
        CustomJobType.EGG_HATCHER = allthemons$add("EGG_HATCHER");
    }

    /** Each new constant takes the next ordinal and goes at the end of values(). */
    @Unique
    private static JobType allthemons$add(String name) {
        // The ordinal equals the current array length, which keeps ordinals equal to positions in
        // values().
        JobType jobType = allthemons$create(name, $VALUES.length);
        $VALUES = Arrays.copyOf($VALUES, $VALUES.length + 1);
        $VALUES[$VALUES.length - 1] = jobType;
        return jobType;
    }
}
