// Stand-in for Ponder/Catnip's CachedBuffers (outside library): only what this project calls.
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

/** Hands out model buffers for blocks and partial models; with no renderer they are transform-only buffers. */
public class CachedBuffers {
    /**
     * Arguments are ignored; each call gives a new, empty, uncached buffer.
     */
    public static SuperByteBuffer block(BlockState state) { return new SuperByteBuffer(); }
    public static SuperByteBuffer block(SuperByteBufferCache.Compartment<BlockState> compartment, BlockState state) { return new SuperByteBuffer(); }
    public static SuperByteBuffer partial(PartialModel partial, BlockState state) { return new SuperByteBuffer(); }
    public static SuperByteBuffer partialFacing(PartialModel partial, BlockState state) { return new SuperByteBuffer(); }
    public static SuperByteBuffer partialFacing(PartialModel partial, BlockState state, Direction facing) { return new SuperByteBuffer(); }
    public static SuperByteBuffer partialFacingVertical(PartialModel partial, BlockState state, Direction facing) { return new SuperByteBuffer(); }
}
