// Stand-in for Apotheosis's Adventure (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure;

import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemItem;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class Adventure {
    public static class Items {
        private static final GemItem GEM_ITEM = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("apotheosis", "gem"), new GemItem(new Item.Properties()));
        /** apotheosis:gem, registered when the class loads. */
        public static final Supplier<GemItem> GEM = () -> GEM_ITEM;
    }
}
