/*
 * Moves socket gems between placed machines and their item forms. When a machine breaks,
 * saveToDrops finds the block entity that owns the gems and writes them into a matching drop's
 * block-entity tag under MACHINE_SOCKETS_TAG. If no drop can take them, it may add the gems as
 * loose drops instead. When such an item is placed, restoreToPlacedBlock reads the tag back,
 * stores it on the chosen block entity and refreshes that machine's shared members. Item-side
 * queries such as bonus and addExtensionRange read the same tag, so a machine still in item form
 * can report gem effects.
 */
package com.jalvedex.apokinetics.content.socket;

import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.MachineGem;
import com.simibubi.create.content.kinetics.crusher.CrushingWheelBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class MachineSocketItemData {
    public static final String MACHINE_SOCKETS_TAG = "ApokineticsMachineSockets";

    private MachineSocketItemData() {
    }

    public static boolean saveToStack(ItemStack stack, MachineSocketData data, RegistryAccess registries) {
        return saveToStack(stack, data, null, registries);
    }

    public static boolean saveToStack(ItemStack stack, MachineSocketData data, BlockEntity source, RegistryAccess registries) {
        // Returns false without touching the stack when there is nothing worth writing, so callers
        // can tell whether a carrier was produced.
        if (stack.m_41619_() || data == null || !data.hasAnyGems())
            return false;

        CompoundTag tag = BlockItem.m_186336_(stack);
        // Keeps whatever block-entity data the stack already had and adds the socket entry beside
        // it.
        tag = tag == null ? new CompoundTag() : tag.m_6426_();
        tag.m_128365_(MACHINE_SOCKETS_TAG, data.save());
        return setBlockEntityData(stack, tag, source);
    }

    public static List<ItemStack> saveToDrops(List<ItemStack> drops, BlockState brokenState, BlockEntity blockEntity, RegistryAccess registries) {
        // Crushing wheels use their own entity as the source. Other machines are resolved through
        // MachineSocketTarget, which may point to a different entity than the one broken.
        BlockEntity source = blockEntity instanceof CrushingWheelBlockEntity ? blockEntity : MachineSocketTarget.resolve(blockEntity);
        MachineSocketData data = source == null ? null : MachineSocketStorage.getExisting(source);
        if (data == null || !data.hasAnyGems())
            return drops;

        // If a matching drop already carries socket gems, only its block-entity id is repaired, so
        // the gems are not added a second time.
        for (ItemStack drop : drops) {
            if (matchesBlock(drop, brokenState, source.m_58900_()) && hasSockets(drop, registries)) {
                ensureValidBlockEntityData(drop, source);
                return drops;
            }
        }

        // Otherwise the gems go onto the first drop whose block matches either the broken state or
        // the source's state.
        for (int i = 0; i < drops.size(); i++) {
            ItemStack drop = drops.get(i);
            if (!matchesBlock(drop, brokenState, source.m_58900_()))
                continue;

            // A single item takes the data in place, which edits the stack already in the caller's
            // list.
            if (drop.m_41613_() <= 1) {
                saveToStack(drop, data, source, registries);
                return drops;
            }

            // For a larger stack, one item is taken off with m_41620_(1) and appended as a
            // separate carrier, so only one item holds the gems. For example, a drop of 3 leaves 2
            // plain items plus 1 carrier in the returned copy of the list.
            List<ItemStack> adjusted = new ArrayList<>(drops);
            ItemStack carrier = adjusted.get(i).m_41620_(1);
            saveToStack(carrier, data, source, registries);
            adjusted.add(carrier);
            return adjusted;
        }

        // No drop could carry the gems, so DROP_GEMS_ON_BREAK decides whether they are added as
        // separate drops or left out.
        if (AKConfig.DROP_GEMS_ON_BREAK.get()) {
            List<ItemStack> adjusted = new ArrayList<>(drops);
            for (ItemStack gem : data.gems()) {
                if (!gem.m_41619_())
                    adjusted.add(gem.m_41777_());
            }
            return adjusted;
        }

        return drops;
    }

    public static boolean hasSockets(ItemStack stack, RegistryAccess registries) {
        MachineSocketData data = readFromStack(stack, registries);
        return data != null && data.hasAnyGems();
    }

    public static boolean restoreToPlacedBlock(ItemStack stack, Level level, BlockPos pos) {
        // Returns false early on a null level or when either level check fails, before any block
        // entity is looked up.
        if (level == null || level.f_46443_ || !level.m_46749_(pos))
            return false;
        return restoreToBlockEntity(stack, level.m_7702_(pos), level.m_9598_());
    }

    public static boolean restoreToBlockEntity(ItemStack stack, BlockEntity blockEntity, RegistryAccess registries) {
        // The target may differ from the placed entity. Crushing wheels prefer a partner that
        // already holds gems, and other machines resolve through MachineSocketTarget.
        BlockEntity source = preferredRestoreTarget(blockEntity);
        if (source == null || !MachineCompatibility.isSocketable(source.m_58900_()))
            return false;

        MachineSocketData data = readFromStack(stack, registries);
        if (data == null || !data.hasAnyGems())
            return false;

        MachineSocketData existing = MachineSocketStorage.getExisting(source);
        // If the target is a different entity that already has gems, nothing is merged. The item's
        // gems are spawned as items at the placed block, the placed entity is cleared, and false
        // reports that nothing was restored.
        if (source != blockEntity && existing != null && existing.hasAnyGems()) {
            ejectGems(blockEntity, data);
            MachineSocketStorage.clear(blockEntity);
            MachineSocketRefresh.refreshSharedMembers(source);
            return false;
        }

        // set stores a copy. The placed entity is then cleared when it is not the target, so the
        // gems live in only one place.
        MachineSocketStorage.set(source, data);
        if (source != blockEntity)
            MachineSocketStorage.clear(blockEntity);
        MachineSocketRefresh.refreshSharedMembers(source);
        return true;
    }

    private static void ejectGems(BlockEntity blockEntity, MachineSocketData data) {
        Level level = blockEntity.m_58904_();
        if (level == null || level.f_46443_)
            return;

        // Items spawn at the block's horizontal centre, three quarters of the way up.
        double x = blockEntity.m_58899_().m_123341_() + 0.5;
        double y = blockEntity.m_58899_().m_123342_() + 0.75;
        double z = blockEntity.m_58899_().m_123343_() + 0.5;
        for (ItemStack gem : data.gems()) {
            if (gem.m_41619_())
                continue;

            ItemEntity returned = new ItemEntity(level, x, y, z, gem.m_41777_());
            returned.m_32060_();
            level.m_7967_(returned);
        }
    }

    /**
     * For a crushing wheel, picks the first other member that already holds gems. If none does,
     * the wheel itself is used.
     */
    private static BlockEntity preferredRestoreTarget(BlockEntity blockEntity) {
        if (!(blockEntity instanceof CrushingWheelBlockEntity))
            return MachineSocketTarget.resolve(blockEntity);

        for (BlockEntity member : MachineSocketTarget.crushingWheelMembers(blockEntity)) {
            if (member != blockEntity && MachineSocketStorage.getExisting(member) != null)
                return member;
        }
        return blockEntity;
    }

    /**
     * Adds the EXTENSION bonus from the stack to a positive range and rounds up. For example,
     * range 5 with bonus 1.2 gives ceil(6.2) = 7. Non-positive ranges and non-positive bonuses
     * return the range unchanged, and sums at or above Integer.MAX_VALUE saturate instead of
     * overflowing the int cast.
     */
    public static int addExtensionRange(ItemStack stack, BlockState state, int range, RegistryAccess registries) {
        if (range <= 0)
            return range;

        double extension = bonus(stack, state, MachineGem.EXTENSION, registries);
        if (extension <= 0)
            return range;

        double adjusted = range + extension;
        if (adjusted >= Integer.MAX_VALUE)
            return Integer.MAX_VALUE;
        return Math.max(0, (int) Math.ceil(adjusted));
    }

    /**
     * Non-block items keep the range unchanged.
     */
    public static int addExtensionRangeFromItemBlock(ItemStack stack, int range, RegistryAccess registries) {
        if (stack.m_41720_() instanceof BlockItem blockItem)
            return addExtensionRange(stack, blockItem.m_40614_().m_49966_(), range, registries);
        return range;
    }

    public static double bonus(ItemStack stack, BlockState state, MachineGem gem, RegistryAccess registries) {
        MachineSocketData data = readFromStack(stack, registries);
        // Returns 0 when the stack has no socket tag. Otherwise the amount is whatever
        // MachineGemEffects computes for that state.
        return data == null ? 0 : MachineGemEffects.bonus(state, data, gem);
    }

    public static MachineSocketData readFromStack(ItemStack stack, RegistryAccess registries) {
        if (stack.m_41619_())
            return null;

        CompoundTag tag = BlockItem.m_186336_(stack);
        return tag == null ? null : readFromBlockEntityData(tag, registries);
    }

    public static MachineSocketData readFromBlockEntityData(CompoundTag blockEntityData, RegistryAccess registries) {
        // The socket key must hold a compound, type 10. Anything else counts as no data.
        if (blockEntityData == null || !blockEntityData.m_128425_(MACHINE_SOCKETS_TAG, 10))
            return null;
        return MachineSocketData.load(blockEntityData.m_128469_(MACHINE_SOCKETS_TAG));
    }

    /**
     * Checking both states lets a drop match either the broken block or the resolved source's
     * block.
     */
    public static boolean matchesBlock(ItemStack stack, BlockState first, BlockState second) {
        return !stack.m_41619_() && stack.m_41720_() instanceof BlockItem blockItem
                && (blockItem.m_40614_() == first.m_60734_() || blockItem.m_40614_() == second.m_60734_());
    }

    /**
     * With a source, the tag goes through BlockItem.m_186338_ with the source's m_58903_. Without
     * one, the stack must already have a string id in its block-entity tag, which is copied over;
     * otherwise nothing is written and false is returned.
     */
    private static boolean setBlockEntityData(ItemStack stack, CompoundTag tag, BlockEntity source) {
        if (source != null) {
            BlockItem.m_186338_(stack, source.m_58903_(), tag);
            return true;
        }

        CompoundTag current = BlockItem.m_186336_(stack);
        if (current == null || !current.m_128425_("id", 8))
            return false;

        tag.m_128359_("id", current.m_128461_("id"));
        // Writes the tag under the stack's BlockEntityTag key, replacing the previous one there.
        stack.m_41784_().m_128365_("BlockEntityTag", tag);
        return true;
    }

    /**
     * Rewrites the block-entity tag only when it lacks a string id, supplying the source's type
     * for it.
     */
    private static void ensureValidBlockEntityData(ItemStack stack, BlockEntity source) {
        CompoundTag tag = BlockItem.m_186336_(stack);
        if (tag == null || tag.m_128425_("id", 8))
            return;
        setBlockEntityData(stack, tag, source);
    }
}
