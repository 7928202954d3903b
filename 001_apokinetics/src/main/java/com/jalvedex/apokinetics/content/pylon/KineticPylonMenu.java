/*
 * Container menu for a kinetic pylon that exposes no item slots and carries 14 integer values to
 * the screen. Each value is registered through bind: the registered slot reads a supplier over the
 * pylon, and writes to it are forwarded to a plain DataSlot that the public accessors read.
 * Fractional values travel as hundredths, and the three active flags are packed into one bit
 * field. The buffer constructor finds the pylon from the position read from the buffer.
 */
package com.jalvedex.apokinetics.content.pylon;

import com.jalvedex.apokinetics.registry.AKRegistries;

import java.util.function.IntSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;

public class KineticPylonMenu extends AbstractContainerMenu {

    private final KineticPylonBlockEntity pylon;
    private final DataSlot radius = DataSlot.m_39401_();
    private final DataSlot activeBits = DataSlot.m_39401_();
    private final DataSlot eterna = DataSlot.m_39401_();
    private final DataSlot arcana = DataSlot.m_39401_();
    private final DataSlot quanta = DataSlot.m_39401_();
    private final DataSlot eternaSources = DataSlot.m_39401_();
    private final DataSlot arcanaSources = DataSlot.m_39401_();
    private final DataSlot quantaSources = DataSlot.m_39401_();
    private final DataSlot eternaBuff = DataSlot.m_39401_();
    private final DataSlot arcanaBuff = DataSlot.m_39401_();
    private final DataSlot quantaBuff = DataSlot.m_39401_();
    private final DataSlot eternaMaxBuff = DataSlot.m_39401_();
    private final DataSlot arcanaMaxBuff = DataSlot.m_39401_();
    private final DataSlot quantaMaxBuff = DataSlot.m_39401_();

    /**
     * Throws IllegalStateException when no pylon block entity is at that position.
     */
    public KineticPylonMenu(int containerId, Inventory inventory, FriendlyByteBuf buffer) {
        this(containerId, inventory, pylonAt(inventory, buffer.m_130135_()));
    }

    public KineticPylonMenu(int containerId, Inventory inventory, KineticPylonBlockEntity pylon) {
        super(AKRegistries.KINETIC_PYLON_MENU.get(), containerId);
        this.pylon = pylon;
        bind(radius, pylon::effectRadius);
        // Bit 1 is Eterna, 2 is Arcana, 4 is Quanta; Eterna and Quanta active together give 5,
        // which the accessors below unpack with the same masks.
        bind(activeBits, () -> (pylon.isEternaActive() ? 1 : 0) | (pylon.isArcanaActive() ? 2 : 0) | (pylon.isQuantaActive() ? 4 : 0));
        bind(eterna, () -> scaled(pylon.eterna()));
        bind(arcana, () -> scaled(pylon.arcana()));
        bind(quanta, () -> scaled(pylon.quanta()));
        bind(eternaSources, pylon::eternaSources);
        bind(arcanaSources, pylon::arcanaSources);
        bind(quantaSources, pylon::quantaSources);
        bind(eternaBuff, () -> scaled(pylon.eternaBuffPercent()));
        bind(arcanaBuff, () -> scaled(pylon.arcanaBuffPercent()));
        bind(quantaBuff, () -> scaled(pylon.quantaBuffPercent()));
        bind(eternaMaxBuff, () -> scaled(pylon.eternaMaxBuffPercent()));
        bind(arcanaMaxBuff, () -> scaled(pylon.arcanaMaxBuffPercent()));
        bind(quantaMaxBuff, () -> scaled(pylon.quantaMaxBuffPercent()));
    }

    public KineticPylonBlockEntity pylon() { return pylon; }
    public int radius() { return radius.m_6501_(); }
    public boolean eternaActive() { return (activeBits.m_6501_() & 1) != 0; }
    public boolean arcanaActive() { return (activeBits.m_6501_() & 2) != 0; }
    public boolean quantaActive() { return (activeBits.m_6501_() & 4) != 0; }
    public double eterna() { return unscaled(eterna.m_6501_()); }
    public double arcana() { return unscaled(arcana.m_6501_()); }
    public double quanta() { return unscaled(quanta.m_6501_()); }
    public int eternaSources() { return eternaSources.m_6501_(); }
    public int arcanaSources() { return arcanaSources.m_6501_(); }
    public int quantaSources() { return quantaSources.m_6501_(); }
    public double eternaBuff() { return unscaled(eternaBuff.m_6501_()); }
    public double arcanaBuff() { return unscaled(arcanaBuff.m_6501_()); }
    public double quantaBuff() { return unscaled(quantaBuff.m_6501_()); }
    public double eternaMaxBuff() { return unscaled(eternaMaxBuff.m_6501_()); }
    public double arcanaMaxBuff() { return unscaled(arcanaMaxBuff.m_6501_()); }
    public double quantaMaxBuff() { return unscaled(quantaMaxBuff.m_6501_()); }

    /**
     * There are no slots to move items between, so every index returns f_41583_.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    /**
     * Invalid once the pylon is missing or m_58901_ reports true, or once the value from m_20275_
     * for the block centre (each coordinate +0.5) exceeds 64.0.
     */
    @Override
    public boolean m_6875_(Player player) {
        return pylon != null && !pylon.m_58901_()
            && player.m_20275_(pylon.m_58899_().m_123341_() + 0.5,
                pylon.m_58899_().m_123342_() + 0.5,
                pylon.m_58899_().m_123343_() + 0.5) <= 64.0;
    }

    /**
     * The supplier is only read on the side that owns the pylon; values written to the registered
     * slot go into clientSlot, which the accessors read.
     */
    private void bind(DataSlot clientSlot, IntSupplier serverSupplier) {
        m_38895_(new DataSlot() {
            @Override
            public int m_6501_() {
                return serverSupplier.getAsInt();
            }

            @Override
            public void m_6422_(int value) {
                clientSlot.m_6422_(value);
            }
        });
    }

    /**
     * Stores two decimal places: 0.1234 becomes 12, and unscaled turns it back into 0.12.
     */
    private static int scaled(double value) {
        return (int) Math.round(value * 100.0);
    }

    private static double unscaled(int value) {
        return value / 100.0;
    }

    /**
     * Looks the block entity up in the level of the inventory's f_35978_ at that position.
     */
    private static KineticPylonBlockEntity pylonAt(Inventory inventory, BlockPos pos) {
        if (inventory.f_35978_.m_9236_().m_7702_(pos) instanceof KineticPylonBlockEntity pylon) {
            return pylon;
        }
        throw new IllegalStateException("Missing Kinetic Pylon at " + pos);
    }
}
