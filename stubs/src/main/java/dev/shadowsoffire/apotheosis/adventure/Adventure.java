// Stand-in for Apotheosis's Adventure (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure;

import dev.shadowsoffire.apotheosis.adventure.client.AdventureModuleClient;
import dev.shadowsoffire.apotheosis.adventure.client.SocketTooltipRenderer;
import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;
import dev.shadowsoffire.apotheosis.adventure.socket.SocketHelper;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemItem;
import java.util.Arrays;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.ClientTooltipComponentManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class Adventure {
    public static class Items {
        private static final GemItem GEM_ITEM = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("apotheosis", "gem"), new GemItem(new Item.Properties()));
        /** apotheosis:gem, registered when the class loads. */
        public static final Supplier<GemItem> GEM = () -> GEM_ITEM;
    }

    /**
     * The module's start, when the loader brings Apotheosis into the game: its listeners join Forge's bus, and on the
     * client a socketed item's socket list is drawn by the SocketTooltipRenderer.
     */
    public static void init() {
        MinecraftForge.EVENT_BUS.register(Adventure.class);
        MinecraftForge.EVENT_BUS.register(AdventureModuleClient.class);
        ClientTooltipComponentManager.register(SocketTooltipRenderer.SocketComponent.class, SocketTooltipRenderer::new);
    }

    /** A socketed item worn in a slot of its loot category gives the modifiers of each valid gem in its sockets. */
    @SubscribeEvent
    public static void socketedGemModifiers(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();
        if (SocketHelper.getSockets(stack) <= 0) return;
        if (!Arrays.asList(LootCategory.forItem(stack).getSlots()).contains(event.getSlotType())) return;
        SocketHelper.getGems(stack).streamValidGems().forEach(gem -> gem.addModifiers(event::addModifier));
    }
}
