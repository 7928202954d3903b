package com.jalvedex.apokinetics.content.pylon;

import net.minecraft.core.BlockPos;

// Snapshot of pylon coverage and active Eterna/Arcana/Quanta bonuses at one pylon position.
public record KineticPylonEffect(
        BlockPos pos,
        int radius,
        boolean eternaActive,
        boolean arcanaActive,
        boolean quantaActive,
        double stressReduction,
        double capacityBonus,
        double quantaBonus,
        float eterna,
        float arcana,
        float quanta
) {
    // Returns whether an energy contributes a bonus at this position.
    public boolean active(KineticPylonManager.Energy energy) {
        return switch (energy) {
            // Every energy has a case and the switch has no default, so adding an energy breaks
            // compilation here until it is handled.
            case ETERNA -> this.eternaActive;
            case ARCANA -> this.arcanaActive;
            case QUANTA -> this.quantaActive;
        };
    }

    // Returns the bonus amount stored for this energy, active or not.
    public double bonus(KineticPylonManager.Energy energy) {
        return switch (energy) {
            case ETERNA -> this.stressReduction;
            case ARCANA -> this.capacityBonus;
            case QUANTA -> this.quantaBonus;
        };
    }

    // Returns the crafting stat recorded for this energy.
    public float stat(KineticPylonManager.Energy energy) {
        return switch (energy) {
            case ETERNA -> this.eterna;
            case ARCANA -> this.arcana;
            case QUANTA -> this.quanta;
        };
    }

    // Returns whether this energy's crafting stat has reached 100.
    public boolean maxPower(KineticPylonManager.Energy energy) {
        // A stat of exactly 100 counts as max power.
        return stat(energy) >= 100.0F;
    }

    // Returns whether another position is inside this effect's radius.
    public boolean contains(BlockPos target) {
        return contains(this.pos, target, this.radius);
    }

    // Returns whether two positions are within the given radius.
    public static boolean contains(BlockPos origin, BlockPos target, int radius) {
        // Compares squared distance with radius squared, so no square root is taken; radius 3
        // covers targets up to 9 in squared distance. Null positions or a negative radius always
        // give false.
        return origin != null
                && target != null
                && radius >= 0
                && origin.m_123331_(target) <= (double) radius * (double) radius;
    }
}
