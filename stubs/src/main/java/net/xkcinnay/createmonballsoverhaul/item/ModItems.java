// Stand-in for Createmon Balls Overhaul's ModItems (outside mod): only what this project calls.
package net.xkcinnay.createmonballsoverhaul.item;

import java.util.List;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.Fluid;

/** Ball parts, registered as createmonballsoverhaul:<name> when the class loads. */
public class ModItems {
    public static final Item BLACK_BALL_LID = item("black_ball_lid");
    public static final Item BLANK_BALL_LID = item("blank_ball_lid");
    public static final Item BLUE_BALL_LID = item("blue_ball_lid");
    public static final Item GREEN_BALL_LID = item("green_ball_lid");
    public static final Item HALF_BLACK_APRICORN = item("half_black_apricorn");
    public static final Item HALF_BLUE_APRICORN = item("half_blue_apricorn");
    public static final Item HALF_GREEN_APRICORN = item("half_green_apricorn");
    public static final Item HALF_PINK_APRICORN = item("half_pink_apricorn");
    public static final Item HALF_RED_APRICORN = item("half_red_apricorn");
    public static final Item HALF_WHITE_APRICORN = item("half_white_apricorn");
    public static final Item HALF_YELLOW_APRICORN = item("half_yellow_apricorn");
    public static final Item PINK_BALL_LID = item("pink_ball_lid");
    public static final Item RED_BALL_LID = item("red_ball_lid");
    public static final Item WHITE_BALL_LID = item("white_ball_lid");
    public static final Item YELLOW_BALL_LID = item("yellow_ball_lid");

    // Parts the pack's recipes name by id.
    static {
        for (String colour : List.of("black", "blue", "green", "pink", "red", "white", "yellow")) {
            item(colour + "_apricorn_bits");
            item("coated_" + colour + "_ball_lid");
        }
        for (String ball : List.of("great", "ultra", "master", "beast", "cherish", "dive", "dream", "dusk", "fast", "friend", "heal", "heavy",
                "level", "love", "lure", "luxury", "moon", "nest", "net", "park", "quick", "repeat", "safari", "sport", "timer")) {
            item(ball + "_ball_lid");
        }
        for (String ball : List.of("great", "ultra", "origin", "feather", "gigaton", "heavy", "jet", "leaden", "wing")) item("ancient_" + ball + "_ball_lid");
        for (String metal : List.of("copper", "iron", "brass", "sturdy")) {
            item(metal + "_ball_base");
            item(metal + "_ball_mechanism");
            item(metal + "_ancient_ball_mechanism");
        }
        for (String metal : List.of("copper", "iron", "brass", "zinc")) item("stamped_" + metal + "_nugget_lid");
        for (String name : List.of("apricorn_ball_lid", "rubber_stamp_lid", "stamped_sturdy_sheet_lid", "light_coated_blue_ball_lid",
                "dense_coated_black_ball_lid", "tumblestone_dust", "sky_tumblestone_dust", "black_tumblestone_dust", "unfinished_ancient_origin_ball",
                "unfinished_master_ball")) {
            item(name);
        }
        Registry.register(BuiltInRegistries.FLUID, ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "source_standard_tumblestone_coating"),
                new Fluid("source_standard_tumblestone_coating", Set.of()));
    }

    private static Item item(String name) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", name), new Item(new Item.Properties()));
    }
}
