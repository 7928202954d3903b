// Stand-in for Minecraft's Items (host program): only what this project calls.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Vanilla items the mods name, registered under minecraft: ids. f_ names are the 1.20.1 internal names. */
public class Items {
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item EMERALD = register("emerald", new Item.Properties());
    /**
     * Plain Item here, as are the milk, water and powder snow buckets below, unlike Minecraft,
     * which registers these as bucket item classes with their own use behaviour.
     */
    public static final Item BUCKET = register("bucket", new Item.Properties().stacksTo(16));
    public static final Item MILK_BUCKET = register("milk_bucket", new Item.Properties().craftRemainder(BUCKET).stacksTo(1));
    /**
     * Plain Item here, as are white wool, packed ice and barrier, unlike Minecraft, whose items
     * for these blocks are BlockItems that place the block.
     */
    public static final Item LIGHTNING_ROD = register("lightning_rod", new Item.Properties());
    public static final Item GOLD_NUGGET = register("gold_nugget", new Item.Properties());
    public static final Item GOLD_INGOT = register("gold_ingot", new Item.Properties());
    /**
     * Plain Item here, unlike Minecraft's bottle item class, which fills from water.
     */
    public static final Item GLASS_BOTTLE = register("glass_bottle", new Item.Properties());
    public static final Item ECHO_SHARD = register("echo_shard", new Item.Properties());
    public static final Item EGG = Registry.register(BuiltInRegistries.ITEM, new ResourceLocation("minecraft", "egg"), new EggItem(new Item.Properties().stacksTo(16)));
    public static final Item WHITE_WOOL = register("white_wool", new Item.Properties());
    public static final Item IRON_INGOT = register("iron_ingot", new Item.Properties());
    public static final Item WATER_BUCKET = register("water_bucket", new Item.Properties().craftRemainder(BUCKET).stacksTo(1));
    /**
     * Plain Item here, unlike Minecraft's snowball item class, which throws a snowball on use.
     */
    public static final Item SNOWBALL = register("snowball", new Item.Properties().stacksTo(16));
    public static final Item SLIME_BALL = register("slime_ball", new Item.Properties());
    public static final Item AMETHYST_SHARD = register("amethyst_shard", new Item.Properties());
    public static final Item POWDER_SNOW_BUCKET = register("powder_snow_bucket", new Item.Properties().stacksTo(1));
    public static final Item MUSIC_DISC_13 = register("music_disc_13", new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    public static final Item MUSIC_DISC_CAT = register("music_disc_cat", new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    public static final Item MUSIC_DISC_BLOCKS = register("music_disc_blocks", new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    public static final Item MUSIC_DISC_CHIRP = register("music_disc_chirp", new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    public static final Item MUSIC_DISC_FAR = register("music_disc_far", new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    public static final Item MUSIC_DISC_MALL = register("music_disc_mall", new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    public static final Item MUSIC_DISC_MELLOHI = register("music_disc_mellohi", new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    public static final Item MUSIC_DISC_STAL = register("music_disc_stal", new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    public static final Item MUSIC_DISC_WAIT = register("music_disc_wait", new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    public static final Item MUSIC_DISC_11 = register("music_disc_11", new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    public static final Item MUSIC_DISC_5 = register("music_disc_5", new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    public static final Item MUSIC_DISC_OTHERSIDE = register("music_disc_otherside", new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    public static final Item MUSIC_DISC_CREATOR = register("music_disc_creator", new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    public static final Item MUSIC_DISC_CREATOR_MUSIC_BOX = register("music_disc_creator_music_box", new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    public static final Item MUSIC_DISC_PRECIPICE = register("music_disc_precipice", new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    // Items the 1.20.1 code names only internally; the meaning is read from where they are shown.
    public static final Item PACKED_ICE = register("packed_ice", new Item.Properties());
    public static final Item GLOWSTONE_DUST = register("glowstone_dust", new Item.Properties());
    public static final Item COPPER_INGOT = register("copper_ingot", new Item.Properties());
    public static final Item BARRIER = register("barrier", new Item.Properties());

    public static final Item f_41852_ = AIR;
    public static final Item f_42416_ = IRON_INGOT;
    public static final Item f_42447_ = WATER_BUCKET;
    public static final Item f_42452_ = SNOWBALL;
    public static final Item f_42518_ = SLIME_BALL;
    public static final Item f_151049_ = AMETHYST_SHARD;
    public static final Item f_151055_ = POWDER_SNOW_BUCKET;
    public static final Item f_41981_ = PACKED_ICE;
    public static final Item f_42585_ = GLOWSTONE_DUST;
    public static final Item f_151052_ = COPPER_INGOT;
    public static final Item f_42749_ = BARRIER;

    private static Item register(String name, Item.Properties properties) {
        return Registry.register(BuiltInRegistries.ITEM, new ResourceLocation("minecraft", name), new Item(properties));
    }
}
