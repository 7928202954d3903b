// Stand-in for Minecraft's StructureTemplate (host program): only what this project calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

// The blocks of a structure file: each one's position, state and block entity data.
public class StructureTemplate {
    private final List<StructureBlockInfo> blocks = new ArrayList<>();

    public record StructureBlockInfo(BlockPos pos, BlockState state, @Nullable CompoundTag nbt) {
    }

    public static class StructureEntityInfo {
        public final Vec3 pos;
        public final BlockPos blockPos;
        public final CompoundTag nbt;

        public StructureEntityInfo(Vec3 pos, BlockPos blockPos, CompoundTag nbt) {
            this.pos = pos;
            this.blockPos = blockPos;
            this.nbt = nbt;
        }
    }

    // A structure file: "palette" (block states; air for a block no mod registered) and "blocks" (each with "pos", its
    // "state" index and optional "nbt").
    public void load(CompoundTag tag) {
        List<BlockState> palette = new ArrayList<>();
        for (Tag state : tag.getList("palette", Tag.TAG_COMPOUND)) {
            palette.add(BlockState.CODEC.parse(NbtOps.INSTANCE, state).result().orElseGet(Blocks.AIR::defaultBlockState));
        }
        blocks.clear();
        for (Tag entry : tag.getList("blocks", Tag.TAG_COMPOUND)) {
            CompoundTag block = (CompoundTag) entry;
            ListTag pos = block.getList("pos", Tag.TAG_INT);
            blocks.add(new StructureBlockInfo(new BlockPos(pos.getInt(0), pos.getInt(1), pos.getInt(2)), palette.get(block.getInt("state")),
                    block.contains("nbt") ? block.getCompound("nbt") : null));
        }
    }

    // Sets each block at offset + its position, with its block entity data.
    public void placeInWorld(ServerLevel level, BlockPos offset) {
        // Unlike Minecraft's placeInWorld, blocks go in as stored, with no rotation, mirror or
        // processors, and entities are not placed.
        for (StructureBlockInfo info : blocks) {
            BlockPos pos = offset.offset(info.pos());
            level.setBlock(pos, info.state(), Block.UPDATE_ALL);
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (info.nbt() != null && blockEntity != null) blockEntity.loadWithComponents(info.nbt(), level.registryAccess());
        }
    }
}
