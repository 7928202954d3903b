// Stand-in for Minecraft's BlockItem (host program): only what this project calls.
package net.minecraft.world.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** An item that stands for a block; block entity data rides in the stack tag "BlockEntityTag". */
public class BlockItem extends Item {
    public static final String BLOCK_ENTITY_TAG = "BlockEntityTag";

    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        if (block != null) BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }

    public Block m_40614_() {
        return getBlock();
    }

    @Override
    public String getDescriptionId() {
        return block.getDescriptionId();
    }

    /** Also shows what the block adds to its item's tooltip. */
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        block.appendHoverText(stack, context, tooltip, flag);
    }

    /** Using the item on a block places its block. */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return place(new BlockPlaceContext(context));
    }

    /**
     * Sets the block's placement state at the context position, hands the stack's block entity
     * data (updateCustomBlockEntityTag) and components to the new block entity, and uses up one item unless building
     * creatively.
     */
    public InteractionResult place(BlockPlaceContext context) {
        if (!context.canPlace()) return InteractionResult.FAIL;
        BlockState state = block.getStateForPlacement(context);
        if (state == null) return InteractionResult.FAIL;
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        if (!level.setBlock(pos, state, 11)) return InteractionResult.FAIL;

        ItemStack stack = context.getItemInHand();
        Player player = context.getPlayer();
        updateCustomBlockEntityTag(pos, level, player, stack, level.getBlockState(pos));
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity != null) blockEntity.applyComponentsFromItemStack(stack);
        block.setPlacedBy(level, pos, level.getBlockState(pos), player, stack);
        // Unlike the game, no place sound plays and no place game event is sent.
        if (player == null || !player.getAbilities().instabuild) stack.shrink(1);
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    /** After placing: hands the stack's block entity data to the new block entity (server side); true when it did. */
    protected boolean updateCustomBlockEntityTag(BlockPos pos, Level level, @Nullable Player player, ItemStack stack, BlockState state) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        CompoundTag data = getBlockEntityData(stack);
        // The game also refuses the data when only operators may set it on that block entity and
        // the player is not an operator; this stub has no such check.
        if (blockEntity == null || data == null || level.isClientSide()) return false;
        CompoundTag merged = blockEntity.saveWithoutMetadata(level.registryAccess());
        merged.merge(data);
        blockEntity.loadWithComponents(merged, level.registryAccess());
        blockEntity.setChanged();
        return true;
    }

    /** The block entity data carried by the stack, or null. */
    @Nullable
    public static CompoundTag getBlockEntityData(ItemStack stack) {
        CompoundTag tag = stack.getTag();
        return tag != null && tag.contains(BLOCK_ENTITY_TAG) ? tag.getCompound(BLOCK_ENTITY_TAG) : null;
    }

    @Nullable
    public static CompoundTag m_186336_(ItemStack stack) {
        return getBlockEntityData(stack);
    }

    /** Stores a copy of the data with the block entity type's id; empty data removes the entry. */
    public static void setBlockEntityData(ItemStack stack, BlockEntityType<?> type, CompoundTag data) {
        if (data.isEmpty()) {
            stack.removeTagKey(BLOCK_ENTITY_TAG);
            return;
        }
        CompoundTag copy = data.copy();
        ResourceLocation id = BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type);
        if (id != null) copy.putString("id", id.toString());
        stack.getOrCreateTag().put(BLOCK_ENTITY_TAG, copy);
    }

    public static void m_186338_(ItemStack stack, BlockEntityType<?> type, CompoundTag data) {
        setBlockEntityData(stack, type, data);
    }
}
