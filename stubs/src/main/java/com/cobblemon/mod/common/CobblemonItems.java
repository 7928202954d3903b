// Stand-in for Cobblemon's CobblemonItems (outside mod): only what this project calls.
package com.cobblemon.mod.common;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** Cobblemon's items, registered as cobblemon:<name> when the class loads. */
public class CobblemonItems {
    public static final Item APRICORN_LEAVES = item("apricorn_leaves");
    public static final Item ARMOR_FOSSIL = item("armor_fossil");
    public static final Item BLACK_APRICORN = item("black_apricorn");
    public static final Item BLACK_APRICORN_SEED = item("black_apricorn_seed");
    public static final Item BLUE_APRICORN = item("blue_apricorn");
    public static final Item BLUE_APRICORN_SEED = item("blue_apricorn_seed");
    public static final Item CLAW_FOSSIL = item("claw_fossil");
    public static final Item COVER_FOSSIL = item("cover_fossil");
    public static final Item DESTINY_KNOT = item("destiny_knot");
    public static final Item DOME_FOSSIL = item("dome_fossil");
    public static final Item EVERSTONE = item("everstone");
    public static final Item FAST_BALL = item("fast_ball");
    public static final Item FOSSILIZED_BIRD = item("fossilized_bird");
    public static final Item FOSSILIZED_DINO = item("fossilized_dino");
    public static final Item FOSSILIZED_DRAKE = item("fossilized_drake");
    public static final Item FOSSILIZED_FISH = item("fossilized_fish");
    public static final Item FRIEND_BALL = item("friend_ball");
    public static final Item GREEN_APRICORN = item("green_apricorn");
    public static final Item GREEN_APRICORN_SEED = item("green_apricorn_seed");
    public static final Item HEALING_MACHINE = item("healing_machine");
    public static final Item HEAVY_BALL = item("heavy_ball");
    public static final Item HELIX_FOSSIL = item("helix_fossil");
    public static final Item JAW_FOSSIL = item("jaw_fossil");
    public static final Item LIGHT_BALL = item("light_ball");
    public static final Item LINK_CABLE = item("link_cable");
    public static final Item LOVE_BALL = item("love_ball");
    public static final Item LURE_BALL = item("lure_ball");
    public static final Item MOOMOO_MILK = item("moomoo_milk");
    public static final Item MOON_BALL = item("moon_ball");
    public static final Item OLD_AMBER_FOSSIL = item("old_amber_fossil");
    public static final Item PC = item("pc");
    public static final Item PINK_APRICORN = item("pink_apricorn");
    public static final Item PINK_APRICORN_SEED = item("pink_apricorn_seed");
    public static final Item PLUME_FOSSIL = item("plume_fossil");
    public static final Item POKEMON_MODEL = item("pokemon_model");
    public static final Item POKE_BALL = item("poke_ball");
    public static final Item POTION = item("potion");
    public static final Item PROTEIN = item("protein");
    public static final Item RED_APRICORN = item("red_apricorn");
    public static final Item RED_APRICORN_SEED = item("red_apricorn_seed");
    public static final Item REVIVE = item("revive");
    public static final Item ROOT_FOSSIL = item("root_fossil");
    public static final Item SAIL_FOSSIL = item("sail_fossil");
    public static final Item SKULL_FOSSIL = item("skull_fossil");
    public static final Item SWEET_APPLE = item("sweet_apple");
    public static final Item TART_APPLE = item("tart_apple");
    public static final Item WHITE_APRICORN = item("white_apricorn");
    public static final Item WHITE_APRICORN_SEED = item("white_apricorn_seed");
    public static final Item YELLOW_APRICORN = item("yellow_apricorn");
    public static final Item YELLOW_APRICORN_SEED = item("yellow_apricorn_seed");

    // Balls, stones and logs the pack's recipes name by id.
    static {
        // These balls get a registered id only and no field here, while Cobblemon has a field for
        // each of them.
        for (String ball : List.of("master", "great", "ultra", "beast", "cherish", "dive", "dream", "dusk", "heal", "level", "luxury", "nest", "net",
                "park", "premier", "quick", "repeat", "safari", "sport", "timer", "azure", "citrine", "roseate", "slate", "verdant")) {
            item(ball + "_ball");
        }
        for (String ball : List.of("origin", "poke", "great", "ultra", "azure", "citrine", "feather", "gigaton", "heavy", "ivory", "jet", "leaden",
                "roseate", "slate", "verdant", "wing")) {
            item("ancient_" + ball + "_ball");
        }
        for (String name : List.of("tumblestone", "sky_tumblestone", "black_tumblestone", "stripped_apricorn_log")) item(name);
    }

    private static Item item(String name) {
        // Each item is a plain Item with default properties and no behaviour of its own, unlike
        // Cobblemon, whose balls and seeds use their own item classes.
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("cobblemon", name), new Item(new Item.Properties()));
    }
}
