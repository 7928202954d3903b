// Stand-in for Create's MovementContext (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions.behaviour;

import com.simibubi.create.content.contraptions.Contraption;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** What a moving block knows while on a contraption: its world, state, place, saved data and scratch data. */
public class MovementContext {
    public Level world;
    public BlockState state;
    public BlockPos localPos;
    public Vec3 position;
    public Vec3 motion = Vec3.ZERO;
    public CompoundTag blockEntityData;
    public CompoundTag data = new CompoundTag();
    public Object temporaryData;
    public Contraption contraption;
    public boolean stall;

    public MovementContext(Level world, BlockState state, BlockPos localPos, CompoundTag blockEntityData, Contraption contraption) {
        this.world = world;
        this.state = state;
        this.localPos = localPos;
        this.blockEntityData = blockEntityData;
        this.contraption = contraption;
    }
}
