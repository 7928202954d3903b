// Stand-in for Minecraft's Blocks (host program): only what this project calls.
// Vanilla blocks the mods name, registered under minecraft: ids with their block items.
// f_ names are the 1.20.1 internal names.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;

/**
 * Registers each block under a minecraft: id and, when the flag is set, a BlockItem under the same
 * id; Minecraft registers block items in Items instead, and several of these blocks are plain
 * Block here where Minecraft uses a subclass.
 */
public class Blocks {
    /**
     * A plain Block, where Minecraft's air is an AirBlock built with the air property.
     */
    public static final Block AIR = register("air", new Block(Properties.of().noCollission().noLootTable().replaceable()), false);
    public static final Block STONE = register("stone", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F, 6.0F)), true);
    public static final Block ANDESITE = register("andesite", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F, 6.0F)), true);
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.of().requiresCorrectToolForDrops().strength(2.0F, 6.0F)), true);
    public static final Block STONE_BRICKS = register("stone_bricks", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F, 6.0F)), true);
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1.0F, 3600000.0F).noLootTable()), true);
    /**
     * Plain Block, so unlike Minecraft's sand it does not fall; its sound is GRASS where
     * Minecraft's is SAND.
     */
    public static final Block SAND = register("sand", new Block(Properties.of().strength(0.5F).sound(SoundType.GRASS)), true);
    /**
     * Also a plain Block that does not fall, with GRASS sound where Minecraft's gravel uses
     * GRAVEL.
     */
    public static final Block GRAVEL = register("gravel", new Block(Properties.of().strength(0.6F).sound(SoundType.GRASS)), true);
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5F)), true);
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.of().strength(2.0F).sound(SoundType.WOOD)), true);
    public static final Block IRON_BLOCK = register("iron_block", new Block(Properties.of().requiresCorrectToolForDrops().strength(5.0F, 6.0F).sound(SoundType.METAL)), true);
    public static final Block REDSTONE_BLOCK = register("redstone_block", new PoweredBlock(Properties.of().requiresCorrectToolForDrops().strength(5.0F, 6.0F).sound(SoundType.METAL)), true);
    public static final Block AMETHYST_BLOCK = register("amethyst_block", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F)), true);
    public static final Block TERRACOTTA = register("terracotta", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.25F, 4.2F)), true);
    public static final Block CAULDRON = register("cauldron", new Block(Properties.of().requiresCorrectToolForDrops().strength(2.0F).noOcclusion()), true);
    public static final Block CRIMSON_NYLIUM = register("crimson_nylium", new Block(Properties.of().requiresCorrectToolForDrops().strength(0.4F).randomTicks()), true);
    public static final Block WARPED_NYLIUM = register("warped_nylium", new Block(Properties.of().requiresCorrectToolForDrops().strength(0.4F).randomTicks()), true);
    public static final Block SNOW = register("snow", new Block(Properties.of().strength(0.1F).requiresCorrectToolForDrops().randomTicks().replaceable()), true);
    /**
     * No friction is set, unlike Minecraft's slippery ice, and it is a plain Block rather than
     * Minecraft's melting ice block.
     */
    public static final Block ICE = register("ice", new Block(Properties.of().strength(0.5F).randomTicks().noOcclusion()), true);
    public static final Block PACKED_ICE = register("packed_ice", new Block(Properties.of().strength(0.5F)), false); // its item is Items.PACKED_ICE
    public static final Block BLUE_ICE = register("blue_ice", new Block(Properties.of().strength(2.8F)), true);
    public static final Block SNOW_BLOCK = register("snow_block", new Block(Properties.of().requiresCorrectToolForDrops().strength(0.2F)), true);
    public static final Block POWDER_SNOW = register("powder_snow", new Block(Properties.of().strength(0.25F).noOcclusion().noCollission()), false);
    public static final Block END_GATEWAY = register("end_gateway", new Block(Properties.of().noCollission().strength(-1.0F, 3600000.0F).noLootTable().pushReaction(PushReaction.BLOCK)), false);
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().noCollission().strength(100.0F).noLootTable().replaceable()), false);
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().noCollission().strength(100.0F).noLootTable().replaceable().lightLevel(state -> 15)), false);
    public static final Block LIGHTNING_ROD = register("lightning_rod", new LightningRodBlock(Properties.of().requiresCorrectToolForDrops().strength(3.0F, 6.0F).noOcclusion()), false); // its item is Items.LIGHTNING_ROD
    public static final Block JUKEBOX = register("jukebox", new JukeboxBlock(Properties.of().strength(2.0F, 6.0F)), true);

    public static final Block f_50016_ = AIR;
    public static final Block f_50069_ = STONE;
    public static final Block f_50652_ = COBBLESTONE;
    public static final Block f_49992_ = SAND;
    public static final Block f_49994_ = GRAVEL;
    public static final Block f_50125_ = SNOW;
    public static final Block f_50126_ = ICE;
    public static final Block f_50354_ = PACKED_ICE;
    public static final Block f_152499_ = POWDER_SNOW;

    private static Block register(String name, Block block, boolean withItem) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        Registry.register(BuiltInRegistries.BLOCK, id, block);
        if (withItem) {
            Registry.register(BuiltInRegistries.ITEM, id, new BlockItem(block, new Item.Properties()));
        }
        return block;
    }
}
