// Stand-in for Forge's ForgeRegistries (mod loader): only what this project calls.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    /**
     * Carries only the key; Forge's IForgeRegistry also holds and looks up entries, which here
     * live only in vanilla registries.
     */
    private record Keyed<V>(ResourceKey<Registry<V>> getRegistryKey) implements IForgeRegistry<V> {
    }

    public static final IForgeRegistry<Block> BLOCKS = new Keyed<>(Registries.BLOCK);
    public static final IForgeRegistry<Item> ITEMS = new Keyed<>(Registries.ITEM);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new Keyed<>(Registries.BLOCK_ENTITY_TYPE);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new Keyed<>(Registries.MENU);
    public static final IForgeRegistry<RecipeType<?>> RECIPE_TYPES = new Keyed<>(Registries.RECIPE_TYPE);
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = new Keyed<>(Registries.RECIPE_SERIALIZER);
}
