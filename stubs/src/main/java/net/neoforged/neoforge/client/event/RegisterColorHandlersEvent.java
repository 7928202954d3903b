// Stand-in for NeoForge's RegisterColorHandlersEvent (mod loader): only what this project calls.
package net.neoforged.neoforge.client.event;

import java.util.List;
import java.util.Map;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ColorResolver;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

// Posted on the mod bus during client start; registrations go to the host's colour tables.
public class RegisterColorHandlersEvent extends Event implements IModBusEvent {
    public static class Item extends RegisterColorHandlersEvent {
        private final Map<net.minecraft.world.item.Item, ItemColor> itemColors;

        public Item(Map<net.minecraft.world.item.Item, ItemColor> itemColors) {
            this.itemColors = itemColors;
        }

        public void register(ItemColor color, ItemLike... items) {
            for (ItemLike item : items) itemColors.put(item.asItem(), color);
        }
    }

    public static class Block extends RegisterColorHandlersEvent {
        private final Map<net.minecraft.world.level.block.Block, BlockColor> blockColors;

        public Block(Map<net.minecraft.world.level.block.Block, BlockColor> blockColors) {
            this.blockColors = blockColors;
        }

        public void register(BlockColor color, net.minecraft.world.level.block.Block... blocks) {
            for (net.minecraft.world.level.block.Block block : blocks) blockColors.put(block, color);
        }
    }

    // Resolvers the level's tint cache answers getBlockTint for.
    public static class ColorResolvers extends RegisterColorHandlersEvent {
        private final List<ColorResolver> resolvers;

        public ColorResolvers(List<ColorResolver> resolvers) {
            this.resolvers = resolvers;
        }

        public void register(ColorResolver resolver) {
            resolvers.add(resolver);
        }
    }
}
