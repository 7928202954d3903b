// Stand-in for Pokemon Gym Badges' PkgbadgesModItems (outside mod): only what this project calls.
package pkgbadges.init;

import net.minecraft.core.component.DataComponentType;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** The badge items (registered as pkgbadges:<name> when the class loads) and the model-number component. */
public class PkgbadgesModItems {
    /** Picks the item model variant (0 closed, 1 open). */
    public static final DataComponentType<Integer> CUSTOM_MODEL_DATA = DataComponentType.<Integer>builder().build();

    public static final Supplier<Item> STARFALL_STREET_DARK_BADGE = item("starfall_street_dark_badge");
    public static final Supplier<Item> STARFALL_STREET_FAIRY_BADGE = item("starfall_street_fairy_badge");
    public static final Supplier<Item> STARFALL_STREET_FIGHTNING_BADGE = item("starfall_street_fightning_badge");
    public static final Supplier<Item> STARFALL_STREET_FIRE_BADGE = item("starfall_street_fire_badge");
    public static final Supplier<Item> STARFALL_STREET_POISON_BADGE = item("starfall_street_poison_badge");
    public static final Supplier<Item> THE_BALANCE_BADGE = item("the_balance_badge");
    public static final Supplier<Item> THE_BASIC_BADGE = item("the_basic_badge");
    public static final Supplier<Item> THE_BEACON_BADGE = item("the_beacon_badge");
    public static final Supplier<Item> THE_BOLT_BADGE = item("the_bolt_badge");
    public static final Supplier<Item> THE_BOULDER_BADGE = item("the_boulder_badge");
    public static final Supplier<Item> THE_BUG_BADGE = item("the_bug_badge");
    public static final Supplier<Item> THE_BUG_BADGE_PALDEA = item("the_bug_badge_paldea");
    public static final Supplier<Item> THE_CASCADE_BADGE = item("the_cascade_badge");
    public static final Supplier<Item> THE_CLIFF_BADGE = item("the_cliff_badge");
    public static final Supplier<Item> THE_COAL_BADGE = item("the_coal_badge");
    public static final Supplier<Item> THE_COBBLE_BADGE = item("the_cobble_badge");
    public static final Supplier<Item> THE_CORAL_EYE_BADGE = item("the_coral_eye_badge");
    public static final Supplier<Item> THE_DARK_BADGE = item("the_dark_badge");
    public static final Supplier<Item> THE_DRAGON_BADGE = item("the_dragon_badge");
    public static final Supplier<Item> THE_DRAGON_BADGE_PATHOF_LEGENDS = item("the_dragon_badge_pathof_legends");
    public static final Supplier<Item> THE_DYNAMO_BADGE = item("the_dynamo_badge");
    public static final Supplier<Item> THE_EARTH_BADGE = item("the_earth_badge");
    public static final Supplier<Item> THE_ELECTRIC_BADGE_PALDEA = item("the_electric_badge_paldea");
    public static final Supplier<Item> THE_FAIRY_BADGE = item("the_fairy_badge");
    public static final Supplier<Item> THE_FAIRY_BADGE_GALAR = item("the_fairy_badge_galar");
    public static final Supplier<Item> THE_FEATHER_BADGE = item("the_feather_badge");
    public static final Supplier<Item> THE_FEN_BADGE = item("the_fen_badge");
    public static final Supplier<Item> THE_FIGHTING_BADGE = item("the_fighting_badge");
    public static final Supplier<Item> THE_FIRE_BADGE = item("the_fire_badge");
    public static final Supplier<Item> THE_FLYING_BADGE = item("the_flying_badge");
    public static final Supplier<Item> THE_FOG_BADGE = item("the_fog_badge");
    public static final Supplier<Item> THE_FOREST_BADGE = item("the_forest_badge");
    public static final Supplier<Item> THE_FREEDOM_BADGE = item("the_freedom_badge");
    public static final Supplier<Item> THE_FREEZE_BADGE = item("the_freeze_badge");
    public static final Supplier<Item> THE_GHOST_BADGE = item("the_ghost_badge");
    public static final Supplier<Item> THE_GHOST_BADGE_PALDEA = item("the_ghost_badge_paldea");
    public static final Supplier<Item> THE_GLACIER_BADGE = item("the_glacier_badge");
    public static final Supplier<Item> THE_GRASS_BADGE = item("the_grass_badge");
    public static final Supplier<Item> THE_GRASS_BADGE_PALDEA = item("the_grass_badge_paldea");
    public static final Supplier<Item> THE_GROUND_BADGE = item("the_ground_badge");
    public static final Supplier<Item> THE_HARMONY_BADGE = item("the_harmony_badge");
    public static final Supplier<Item> THE_HEAT_BADGE = item("the_heat_badge");
    public static final Supplier<Item> THE_HIVE_BADGE = item("the_hive_badge");
    public static final Supplier<Item> THE_ICEBERG_BADGE = item("the_iceberg_badge");
    public static final Supplier<Item> THE_ICE_BADGE = item("the_ice_badge");
    public static final Supplier<Item> THE_ICE_BADGE_PALDEA = item("the_ice_badge_paldea");
    public static final Supplier<Item> THE_ICICLE_BADGE = item("the_icicle_badge");
    public static final Supplier<Item> THE_INSECT_BADGE = item("the_insect_badge");
    public static final Supplier<Item> THE_JADE_STAR_BADGE = item("the_jade_star_badge");
    public static final Supplier<Item> THE_JET_BADGE = item("the_jet_badge");
    public static final Supplier<Item> THE_KNUCKLE_BADGE = item("the_knuckle_badge");
    public static final Supplier<Item> THE_LEGEND_BADGE = item("the_legend_badge");
    public static final Supplier<Item> THE_MARSH_BADGE = item("the_marsh_badge");
    public static final Supplier<Item> THE_MIND_BADGE = item("the_mind_badge");
    public static final Supplier<Item> THE_MINERAL_BADGE = item("the_mineral_badge");
    public static final Supplier<Item> THE_MINE_BADGE = item("the_mine_badge");
    public static final Supplier<Item> THE_NORMAL_BADGE_PALDEA = item("the_normal_badge_paldea");
    public static final Supplier<Item> THE_PATIENCE_BADGE = item("the_patience_badge");
    public static final Supplier<Item> THE_PLAIN_BADGE = item("the_plain_badge");
    public static final Supplier<Item> THE_PLANT_BADGE = item("the_plant_badge");
    public static final Supplier<Item> THE_PRIDE_BADGE = item("the_pride_badge");
    public static final Supplier<Item> THE_PSYCHIC_BADGE = item("the_psychic_badge");
    public static final Supplier<Item> THE_PSYCHIC_BADGE_PALDEA = item("the_psychic_badge_paldea");
    public static final Supplier<Item> THE_QUAKE_BADGE = item("the_quake_badge");
    public static final Supplier<Item> THE_RAINBOW_BADGE = item("the_rainbow_badge");
    public static final Supplier<Item> THE_RAIN_BADGE = item("the_rain_badge");
    public static final Supplier<Item> THE_RELIC_BADGE = item("the_relic_badge");
    public static final Supplier<Item> THE_RISING_BADGE = item("the_rising_badge");
    public static final Supplier<Item> THE_ROCK_BADGE = item("the_rock_badge");
    public static final Supplier<Item> THE_ROCK_BADGE_PATHOF_LEGENDS = item("the_rock_badge_pathof_legends");
    public static final Supplier<Item> THE_RUMBLE_BADGE = item("the_rumble_badge");
    public static final Supplier<Item> THE_SEA_RUBY_BADGE = item("the_sea_ruby_badge");
    public static final Supplier<Item> THE_SOUL_BADGE = item("the_soul_badge");
    public static final Supplier<Item> THE_SPIKE_SHELL_BADGE = item("the_spike_shell_badge");
    public static final Supplier<Item> THE_STEEL_BADGE = item("the_steel_badge");
    public static final Supplier<Item> THE_STONE_BADGE = item("the_stone_badge");
    public static final Supplier<Item> THE_STORM_BADGE = item("the_storm_badge");
    public static final Supplier<Item> THE_THUNDER_BADGE = item("the_thunder_badge");
    public static final Supplier<Item> THE_TRANQUILITY_BADGE = item("the_tranquility_badge");
    public static final Supplier<Item> THE_TRIO_BADGE = item("the_trio_badge");
    public static final Supplier<Item> THE_VOLCANO_BADGE = item("the_volcano_badge");
    public static final Supplier<Item> THE_VOLTAGE_BADGE = item("the_voltage_badge");
    public static final Supplier<Item> THE_WATER_BADGE = item("the_water_badge");
    public static final Supplier<Item> THE_WATER_BADGE_PALDEA = item("the_water_badge_paldea");
    public static final Supplier<Item> THE_ZEPHYR_BADGE = item("the_zephyr_badge");

    private static Supplier<Item> item(String name) {
        Item item = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("pkgbadges", name), new Item(new Item.Properties()));
        return () -> item;
    }
}
