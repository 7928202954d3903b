/*
 * Container for the socket screen, holding four socket slots backed by MachineSocketContainer,
 * then 27 main inventory slots and 9 hotbar slots. Only the first activeSocketCount socket slots
 * take items. Shift-clicks move stacks between sockets and player slots. The menu stays valid
 * while the player is within 8 blocks of the machine, any shared member, or any block of its belt
 * chain.
 */
package com.jalvedex.apokinetics.content.socket;

import com.jalvedex.apokinetics.registry.AKRegistries;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class MachineSocketMenu extends AbstractContainerMenu {
    private static final int PLAYER_INV_X = 29;
    private static final int PLAYER_INV_Y = 130;
    /**
     * Screen coordinates for socket slots 0 to 3. The constructor reads exactly these four
     * entries.
     */
    private static final int[][] SOCKET_POSITIONS = {
            {73, 70},
            {106, 62},
            {96, 98},
            {129, 90}
    };

    private final BlockEntity blockEntity;
    private final MachineSocketContainer sockets;
    private final BlockState targetState;
    private final int activeSocketCount;

    /**
     * Reads a block position from the buffer and looks it up in the player's own level. A missing
     * entity gives a null blockEntity, which the other constructor tolerates.
     */
    public MachineSocketMenu(int containerId, Inventory inventory, FriendlyByteBuf buf) {
        this(containerId, inventory, inventory.f_35978_.m_9236_().m_7702_(buf.m_130135_()));
    }

    public MachineSocketMenu(int containerId, Inventory inventory, BlockEntity blockEntity) {
        super((MenuType<?>) AKRegistries.SOCKET_MENU.get(), containerId);
        this.blockEntity = blockEntity;
        // Falls back to a fixed default state when there is no entity, so every slot still gets a
        // non-null state.
        this.targetState = blockEntity == null ? Blocks.f_50016_.m_49966_() : blockEntity.m_58900_();
        this.sockets = new MachineSocketContainer(blockEntity);
        this.activeSocketCount = MachineSocketContainer.activeSocketCount(blockEntity);

        // All four socket slots are added even when fewer are active, so menu indices 0 to 3 are
        // always the sockets and player slots start at 4.
        for (int i = 0; i < 4; i++) {
            int[] pos = SOCKET_POSITIONS[i];
            boolean active = i < activeSocketCount;
            m_38897_(new MachineSocketSlot(sockets, i, pos[0], pos[1], targetState, active));
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++)
                m_38897_(new Slot(inventory, col + row * 9 + 9, PLAYER_INV_X + col * 18, PLAYER_INV_Y + row * 18));
        }

        for (int col = 0; col < 9; col++)
            m_38897_(new Slot(inventory, col, PLAYER_INV_X + col * 18, PLAYER_INV_Y + 58));
    }

    public int socketSlotCount() {
        return 4;
    }

    public int activeSocketCount() {
        return activeSocketCount;
    }

    public boolean isSocketActive(int index) {
        return index >= 0 && index < activeSocketCount;
    }

    public BlockState targetState() {
        return targetState;
    }

    public BlockEntity blockEntity() {
        return blockEntity;
    }

    public MachineSocketContainer sockets() {
        return sockets;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;

        if (index < 0 || index >= f_38839_.size())
            return result;

        Slot slot = f_38839_.get(index);
        if (slot == null || !slot.m_6657_())
            return result;

        ItemStack stack = slot.m_7993_();
        result = stack.m_41777_();

        int socketSlots = socketSlotCount();

        // Socket slots try every player slot, from index 4 to the end. Player slots try only the
        // active sockets, 0 to activeSocketCount-1. A failed move returns f_41583_.
        if (index < socketSlots) {
            if (!m_38903_(stack, socketSlots, f_38839_.size(), true))
                return ItemStack.f_41583_;
        } else if (activeSocketCount <= 0 || !m_38903_(stack, 0, activeSocketCount, false))
            return ItemStack.f_41583_;

        if (stack.m_41619_())
            slot.m_269060_(ItemStack.f_41583_);
        else
            slot.m_6654_();
        return result;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Invalid once there is no entity or m_58901_ holds, before any distance check.
        if (blockEntity == null || blockEntity.m_58901_())
            return false;

        if (isNear(player, blockEntity.m_58899_()))
            return true;

        for (BlockEntity member : MachineSocketTarget.sharedMembers(blockEntity)) {
            if (isNear(player, member.m_58899_()))
                return true;
        }

        if (blockEntity instanceof BeltBlockEntity belt && belt.m_58904_() != null) {
            for (BlockPos pos : BeltBlock.getBeltChain(belt.m_58904_(), belt.getController())) {
                if (isNear(player, pos))
                    return true;
            }
        }

        return false;
    }

    public BlockPos blockPos() {
        return blockEntity == null ? BlockPos.f_121853_ : blockEntity.m_58899_();
    }

    private static boolean isNear(Player player, BlockPos pos) {
        // Compares squared distance to the block centre, so the limit of 64 means 8 blocks.
        return player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
    }

}
