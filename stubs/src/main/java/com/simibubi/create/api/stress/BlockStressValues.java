// Stand-in for Create's BlockStressValues (outside mod): only what this project calls.
package com.simibubi.create.api.stress;

import java.util.function.DoubleSupplier;

import com.simibubi.create.api.registry.SimpleRegistry;

import net.minecraft.world.level.block.Block;

/** Stress impact and capacity of blocks, in stress units per RPM. */
public class BlockStressValues {
    public static final SimpleRegistry<Block, DoubleSupplier> IMPACTS = new SimpleRegistry<>();
    public static final SimpleRegistry<Block, DoubleSupplier> CAPACITIES = new SimpleRegistry<>();

    public static double getImpact(Block block) {
        DoubleSupplier value = IMPACTS.get(block);
        return value == null ? 0 : value.getAsDouble();
    }

    public static double getCapacity(Block block) {
        DoubleSupplier value = CAPACITIES.get(block);
        return value == null ? 0 : value.getAsDouble();
    }
}
