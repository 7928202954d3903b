/*
 * Lets the client set the colour of a Factory Locator held in either hand. The packet carries a
 * hand flag and an int colour, and the server handler applies the colour to the stack in that
 * hand.
 */
package com.jalvedex.apokinetics.network;

import com.jalvedex.apokinetics.content.locator.FactoryLocatorData;
import com.jalvedex.apokinetics.content.locator.FactoryLocatorItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record ServerboundFactoryLocatorColorPacket(boolean offHand, int color) {
    public static void encode(ServerboundFactoryLocatorColorPacket packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.offHand);
        buf.writeInt(packet.color);
    }

    public static ServerboundFactoryLocatorColorPacket decode(FriendlyByteBuf buf) {
        return new ServerboundFactoryLocatorColorPacket(buf.readBoolean(), buf.readInt());
    }

    public static void handle(ServerboundFactoryLocatorColorPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        ServerPlayer player = context.getSender();
        // Without a sending player nothing is queued, but the packet is still marked handled.
        if (player != null) {
            context.enqueueWork(() -> {
                InteractionHand hand = packet.offHand() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
                ItemStack stack = player.m_21120_(hand);
                // The stack is read on the main thread when the work runs and must be a
                // FactoryLocatorItem. A packet naming a hand that no longer holds a locator
                // changes nothing.
                if (!(stack.m_41720_() instanceof FactoryLocatorItem)) {
                    return;
                }
                // The colour is stored as sent. The inventory call and the message with this key
                // follow only on this path.
                FactoryLocatorData.setLocatorColor(stack, packet.color());
                player.m_150109_().m_6596_();
                player.m_5661_(Component.m_237115_("message.apokinetics.factory_locator.color"), true);
            });
        }
        context.setPacketHandled(true);
    }
}
