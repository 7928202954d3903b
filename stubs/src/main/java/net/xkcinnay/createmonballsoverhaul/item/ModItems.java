// Stand-in for Createmon Balls Overhaul's ModItems (outside mod): only what this project calls.
package net.xkcinnay.createmonballsoverhaul.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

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

    private static Item item(String name) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", name), new Item(new Item.Properties()));
    }
}
