// Stand-in for Create's AllItems (outside mod): only what this project calls.
package com.simibubi.create;

import java.util.List;
import java.util.function.Function;

import com.simibubi.create.content.logistics.box.PackageItem;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Create's items the project names; each entry makes its item on first use. */
public class AllItems {
    public static final ItemEntry<Item> BLAZE_CAKE = new ItemEntry<>("blaze_cake");
    /**
     * These are plain items here, while in Create the belt connector is its own item class that
     * places belts and the blaze cake burns as fuel.
     */
    public static final ItemEntry<Item> BELT_CONNECTOR = new ItemEntry<>("belt_connector");
    public static final ItemEntry<Item> ELECTRON_TUBE = new ItemEntry<>("electron_tube");
    public static final ItemEntry<Item> PROPELLER = new ItemEntry<>("propeller");
    public static final ItemEntry<PackageItem> CARDBOARD_PACKAGE = new ItemEntry<>("cardboard_package", PackageItem::new);

    // Items the pack's recipes name by id, registered as create:<name>.
    static {
        for (String name : List.of("andesite_alloy", "polished_rose_quartz", "sturdy_sheet")) {
            Registry.register(BuiltInRegistries.ITEM, new ResourceLocation("create", name), new Item(new Item.Properties()));
        }
    }

    public static class ItemEntry<T extends Item> {
        private final ResourceLocation id;
        private final Function<Item.Properties, ? extends Item> factory;
        private Item item;

        public ItemEntry(String name) {
            this(name, Item::new);
        }

        public ItemEntry(String name, Function<Item.Properties, ? extends Item> factory) {
            this.id = new ResourceLocation("create", name);
            this.factory = factory;
        }

        public ResourceLocation getId() {
            return id;
        }

        @SuppressWarnings("unchecked")
        public synchronized T get() {
            // The item is registered on the first get() here, not during mod loading as in Create.
            if (item == null) item = Registry.register(BuiltInRegistries.ITEM, id, factory.apply(new Item.Properties()));
            return (T) item;
        }

        public ItemStack asStack() {
            return new ItemStack(get());
        }
    }
}
