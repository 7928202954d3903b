// Stand-in for Allthemodium's ModRegistry (outside mod): only what this project calls.
package com.thevortex.allthemodium.registry;

import com.thevortex.allthemodium.entity.PiglichEntity;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;

/** Allthemodium objects used here, registered as allthemodium:&lt;name&gt; when the class loads. */
public class ModRegistry {
    /**
     * The value goes straight into the built-in registry when the class loads, and the supplier
     * returns that one fixed object. Allthemodium itself registers through deferred registers,
     * whose values exist only after registration runs.
     */
    private static <T, V extends T> Supplier<V> register(Registry<T> registry, String name, V value) {
        V v = Registry.register(registry, ResourceLocation.fromNamespaceAndPath("allthemodium", name), value);
        return () -> v;
    }

    public static final Supplier<EntityType<PiglichEntity>> PIGLICH = register(BuiltInRegistries.ENTITY_TYPE, "piglich",
        EntityType.Builder.<PiglichEntity>of(PiglichEntity::new, MobCategory.MONSTER).build("piglich"));
    public static final Supplier<Item> PIGLICH_HEART = register(BuiltInRegistries.ITEM, "piglich_heart", new Item(new Item.Properties()));
    private static final Supplier<Block> UNOBTAINIUM_BLOCK_BLOCK = register(BuiltInRegistries.BLOCK, "unobtainium_block", new Block(BlockBehaviour.Properties.of()));
    public static final Supplier<Item> UNOBTAINIUM_BLOCK = register(BuiltInRegistries.ITEM, "unobtainium_block", new BlockItem(UNOBTAINIUM_BLOCK_BLOCK.get(), new Item.Properties()));

    // Metals and fluids the pack's recipes name by id.
    static {
        for (String metal : List.of("allthemodium", "vibranium", "unobtainium")) {
            for (String form : List.of("_ingot", "_nugget", "_plate")) register(BuiltInRegistries.ITEM, metal + form, new Item(new Item.Properties()));
            register(BuiltInRegistries.FLUID, "molten_" + metal, new Fluid("molten_" + metal, Set.of()));
        }
        register(BuiltInRegistries.ITEM, "unobtainium_allthemodium_alloy_ingot", new Item(new Item.Properties()));
        register(BuiltInRegistries.ITEM, "soul_lava_bucket", new Item(new Item.Properties()));
        for (String metal : List.of("allthemodium", "vibranium")) {
            Block block = register(BuiltInRegistries.BLOCK, metal + "_block", new Block(BlockBehaviour.Properties.of())).get();
            register(BuiltInRegistries.ITEM, metal + "_block", new BlockItem(block, new Item.Properties()));
        }
        register(BuiltInRegistries.FLUID, "soul_lava", new Fluid("soul_lava", Set.of()));
    }
}
