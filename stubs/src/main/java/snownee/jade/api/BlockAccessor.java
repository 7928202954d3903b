// Stand-in for Jade's BlockAccessor (outside mod): only what this project calls.
package snownee.jade.api;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockAccessor extends Accessor<BlockPos> {
    private final BlockPos pos;
    private final BlockState blockState;
    private final BlockEntity blockEntity;

    public BlockAccessor(Level level, Player player, CompoundTag serverData, BlockPos pos, BlockState blockState, BlockEntity blockEntity) {
        super(level, player, serverData);
        this.pos = pos;
        this.blockState = blockState;
        this.blockEntity = blockEntity;
    }

    public BlockPos getPosition() { return pos; }
    public BlockState getBlockState() { return blockState; }
    public BlockEntity getBlockEntity() { return blockEntity; }
}
