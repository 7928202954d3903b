/*
 * Generates item tag JSON files for the allthemons pack during data generation. The data generator
 * constructs ItemTagProvider with its pack output and lookup futures, then calls addTags. In
 * addTags, each tag(...) call opens a builder for one tag id, and the add or addTag calls after it
 * list that tag's entries. Each file is written under the namespace of its tag id, so most of the
 * output fills tags owned by Cobblemon, other mods or the common c namespace. All registry .get()
 * calls happen inside addTags, after construction, and getName gives the label the generator shows
 * for this provider.
 */
package net.welsafen.allthemons.datagen;

import com.cobblemon.mod.common.util.MiscUtilsKt;

import java.util.concurrent.CompletableFuture;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import pkgbadges.init.PkgbadgesModItems;

/**
 * The suppression covers every member of the class, so any unchecked conversion added anywhere in
 * this file later will also go unreported by the compiler.
 */
@SuppressWarnings("unchecked")
public class ItemTagProvider extends ItemTagsProvider {
    /**
     * All four arguments come from the data generation setup and are handed straight to the
     * superclass. The block tag lookup future is needed only by copy() calls that turn block tags
     * into item tags, and addTags makes none, so nothing here reads it.
     */
    public ItemTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> provider, CompletableFuture<TagsProvider.TagLookup<Block>> block, ExistingFileHelper existingFileHelper) {
        // The "allthemons" string is the mod id the superclass uses when it checks referenced
        // files through existingFileHelper. It does not choose the namespace of the generated
        // tags, because each tag's namespace comes from its own id below.
        super(output, provider, block, "allthemons", existingFileHelper);
    }

    /**
     * Called by the superclass while the provider runs, after the lookup provider future has
     * completed. Calling tag() again with an id already used returns the same builder, so entries
     * would be appended rather than replaced, and each id appears only once here. Tag files
     * written for ids owned by other namespaces carry no replace flag, so at load time their
     * entries merge with that namespace's own tag instead of overriding it.
     */
    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // Adds the egg item to the vanilla equippable-enchantable item tag, so enchantments that
        // list this tag as their supported items can be applied to the egg as well.
        tag(ItemTags.EQUIPPABLE_ENCHANTABLE).add(AllTheMonsRegistrator.POKEMON_EGG_ITEM.get());
        // addTag writes a reference to the NeoForge brush tag rather than copying its members, so
        // the c:tools/brushes tag picks up whatever that tag holds when tags load, including
        // brushes added by other mods. The id here is parsed from a single string, while the other
        // non-vanilla ids below are built from a separate namespace and path.
        tag(ItemTags.create(ResourceLocation.parse("c:tools/brushes"))).addTag(Tags.Items.TOOLS_BRUSH);
        // cobblemonResource builds an id in Cobblemon's namespace, so this appends the eight balls
        // (four base variants and their four ancient versions) to Cobblemon's own poke_balls tag
        // rather than creating a new tag. The same eight items are listed again in the belt tag
        // below, so a new ball variant has to be added in both places.
        tag(ItemTags.create(MiscUtilsKt.cobblemonResource("poke_balls"))).add(AllTheMonsRegistrator.ALLTHEMODIUM_BALL_ITEM.get(),
                                                                  AllTheMonsRegistrator.VIBRANIUM_BALL_ITEM.get(),
                                                                  AllTheMonsRegistrator.UNOBTAINIUM_BALL_ITEM.get(),
                                                                  AllTheMonsRegistrator.SOUL_LAVA_BALL_ITEM.get(),
                                                                  AllTheMonsRegistrator.ANCIENT_ALLTHEMODIUM_BALL_ITEM.get(),
                                                                  AllTheMonsRegistrator.ANCIENT_VIBRANIUM_BALL_ITEM.get(),
                                                                  AllTheMonsRegistrator.ANCIENT_UNOBTAINIUM_BALL_ITEM.get(),
                                                                  AllTheMonsRegistrator.ANCIENT_SOUL_LAVA_BALL_ITEM.get());
        // These three apricorns are looked up by registry id instead of through registered fields.
        // The item registry is a defaulted registry, so an id that is not registered when addTags
        // runs resolves to its default entry instead of throwing. The generated file then depends
        // on these exact ids, and they must keep matching the names the apricorns are registered
        // under. The same three lookups are repeated in the lid-shape tag below.
        tag(ItemTags.create(MiscUtilsKt.cobblemonResource("apricorns"))).add(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "allthemodium_apricorn")),
                                                                 BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "vibranium_apricorn")),
                                                                 BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unobtainium_apricorn")));

        // This belt tag in the create namespace gathers every crafting stage of the custom balls:
        // 3 half apricorns, 8 finished balls, 8 lids, 6 mechanisms and 3 bases, 28 entries in all.
        // Mechanisms exist only for the three metal variants and their ancient versions, with no
        // soul lava mechanism, and bases exist only for the three non-ancient metal variants, so
        // the stages listed are not symmetric across all eight balls.
        tag(ItemTags.create(ResourceLocation.fromNamespaceAndPath("create", "upright_on_belt"))).add(AllTheMonsRegistrator.HALF_ALLTHEMODIUM_APRICORN.get(),
                                                                                                    AllTheMonsRegistrator.HALF_VIBRANIUM_APRICORN.get(),
                                                                                                    AllTheMonsRegistrator.HALF_UNOBTAINIUM_APRICORN.get(),
                                                                                                    AllTheMonsRegistrator.ALLTHEMODIUM_BALL_ITEM.get(),
                                                                                                    AllTheMonsRegistrator.VIBRANIUM_BALL_ITEM.get(),
                                                                                                    AllTheMonsRegistrator.UNOBTAINIUM_BALL_ITEM.get(),
                                                                                                    AllTheMonsRegistrator.SOUL_LAVA_BALL_ITEM.get(),
                                                                                                    AllTheMonsRegistrator.ANCIENT_ALLTHEMODIUM_BALL_ITEM.get(),
                                                                                                    AllTheMonsRegistrator.ANCIENT_VIBRANIUM_BALL_ITEM.get(),
                                                                                                    AllTheMonsRegistrator.ANCIENT_UNOBTAINIUM_BALL_ITEM.get(),
                                                                                                    AllTheMonsRegistrator.ANCIENT_SOUL_LAVA_BALL_ITEM.get(),
                                                                                                    AllTheMonsRegistrator.ALLTHEMODIUM_BALL_LID.get(),
                                                                                                    AllTheMonsRegistrator.VIBRANIUM_BALL_LID.get(),
                                                                                                    AllTheMonsRegistrator.UNOBTAINIUM_BALL_LID.get(),
                                                                                                    AllTheMonsRegistrator.SOUL_LAVA_BALL_LID.get(),
                                                                                                    AllTheMonsRegistrator.ANCIENT_ALLTHEMODIUM_BALL_LID.get(),
                                                                                                    AllTheMonsRegistrator.ANCIENT_VIBRANIUM_BALL_LID.get(),
                                                                                                    AllTheMonsRegistrator.ANCIENT_UNOBTAINIUM_BALL_LID.get(),
                                                                                                    AllTheMonsRegistrator.ANCIENT_SOUL_LAVA_BALL_LID.get(),
                                                                                                    AllTheMonsRegistrator.ALLTHEMODIUM_BALL_MECHANISM.get(),
                                                                                                    AllTheMonsRegistrator.VIBRANIUM_BALL_MECHANISM.get(),
                                                                                                    AllTheMonsRegistrator.UNOBTAINIUM_BALL_MECHANISM.get(),
                                                                                                    AllTheMonsRegistrator.ANCIENT_ALLTHEMODIUM_BALL_MECHANISM.get(),
                                                                                                    AllTheMonsRegistrator.ANCIENT_VIBRANIUM_BALL_MECHANISM.get(),
                                                                                                    AllTheMonsRegistrator.ANCIENT_UNOBTAINIUM_BALL_MECHANISM.get(),
                                                                                                    AllTheMonsRegistrator.ALLTHEMODIUM_BALL_BASE.get(),
                                                                                                    AllTheMonsRegistrator.VIBRANIUM_BALL_BASE.get(),
                                                                                                    AllTheMonsRegistrator.UNOBTAINIUM_BALL_BASE.get());

        // Lists the items this createmonballsoverhaul tag treats as sphere-shaped lid sources: the
        // 3 half apricorns, the 8 finished lids and the 3 whole apricorns looked up by id, 14
        // entries. The whole apricorns go through the same registry-id lookup as in the apricorns
        // tag, so they share its dependence on the registered names.
        tag(ItemTags.create(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "spherical_shaped_items_for_lids"))).add(AllTheMonsRegistrator.HALF_ALLTHEMODIUM_APRICORN.get(),
                                                                                                                                      AllTheMonsRegistrator.HALF_VIBRANIUM_APRICORN.get(),
                                                                                                                                      AllTheMonsRegistrator.HALF_UNOBTAINIUM_APRICORN.get(),
                                                                                                                                      AllTheMonsRegistrator.ALLTHEMODIUM_BALL_LID.get(),
                                                                                                                                      AllTheMonsRegistrator.VIBRANIUM_BALL_LID.get(),
                                                                                                                                      AllTheMonsRegistrator.UNOBTAINIUM_BALL_LID.get(),
                                                                                                                                      AllTheMonsRegistrator.SOUL_LAVA_BALL_LID.get(),
                                                                                                                                      AllTheMonsRegistrator.ANCIENT_ALLTHEMODIUM_BALL_LID.get(),
                                                                                                                                      AllTheMonsRegistrator.ANCIENT_VIBRANIUM_BALL_LID.get(),
                                                                                                                                      AllTheMonsRegistrator.ANCIENT_UNOBTAINIUM_BALL_LID.get(),
                                                                                                                                      AllTheMonsRegistrator.ANCIENT_SOUL_LAVA_BALL_LID.get(),
                                                                                                                                      BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "allthemodium_apricorn")),
                                                                                                                                      BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "vibranium_apricorn")),
                                                                                                                                      BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unobtainium_apricorn")));

        // Holds both the 8 finished lids and their 8 unfinished counterparts, 16 entries in total,
        // in the same variant order. It is the only tag in this method that includes the
        // unfinished lids, so an unfinished lid for a new variant has to be added here to be
        // recognised by this tag.
        tag(ItemTags.create(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "blastable_ball_lids"))).add(AllTheMonsRegistrator.ALLTHEMODIUM_BALL_LID.get(),
                                                                                                                         AllTheMonsRegistrator.VIBRANIUM_BALL_LID.get(),
                                                                                                                         AllTheMonsRegistrator.UNOBTAINIUM_BALL_LID.get(),
                                                                                                                         AllTheMonsRegistrator.SOUL_LAVA_BALL_LID.get(),
                                                                                                                         AllTheMonsRegistrator.ANCIENT_ALLTHEMODIUM_BALL_LID.get(),
                                                                                                                         AllTheMonsRegistrator.ANCIENT_VIBRANIUM_BALL_LID.get(),
                                                                                                                         AllTheMonsRegistrator.ANCIENT_UNOBTAINIUM_BALL_LID.get(),
                                                                                                                         AllTheMonsRegistrator.ANCIENT_SOUL_LAVA_BALL_LID.get(),
                                                                                                                         AllTheMonsRegistrator.UNFINISHED_ALLTHEMODIUM_BALL_LID.get(),
                                                                                                                         AllTheMonsRegistrator.UNFINISHED_VIBRANIUM_BALL_LID.get(),
                                                                                                                         AllTheMonsRegistrator.UNFINISHED_UNOBTAINIUM_BALL_LID.get(),
                                                                                                                         AllTheMonsRegistrator.UNFINISHED_SOUL_LAVA_BALL_LID.get(),
                                                                                                                         AllTheMonsRegistrator.UNFINISHED_ANCIENT_ALLTHEMODIUM_BALL_LID.get(),
                                                                                                                         AllTheMonsRegistrator.UNFINISHED_ANCIENT_VIBRANIUM_BALL_LID.get(),
                                                                                                                         AllTheMonsRegistrator.UNFINISHED_ANCIENT_UNOBTAINIUM_BALL_LID.get(),
                                                                                                                         AllTheMonsRegistrator.UNFINISHED_ANCIENT_SOUL_LAVA_BALL_LID.get());

        // Lists only the 8 finished lids, without the unfinished ones from the tag above. Adding a
        // new ball variant takes one lid entry here and another in the blastable tag, and also in
        // the sphere and belt tags.
        tag(ItemTags.create(ResourceLocation.fromNamespaceAndPath("createmonballsoverhaul", "usable_ball_lid"))).add(AllTheMonsRegistrator.ALLTHEMODIUM_BALL_LID.get(),
                                                                                                                     AllTheMonsRegistrator.VIBRANIUM_BALL_LID.get(),
                                                                                                                     AllTheMonsRegistrator.UNOBTAINIUM_BALL_LID.get(),
                                                                                                                     AllTheMonsRegistrator.SOUL_LAVA_BALL_LID.get(),
                                                                                                                     AllTheMonsRegistrator.ANCIENT_ALLTHEMODIUM_BALL_LID.get(),
                                                                                                                     AllTheMonsRegistrator.ANCIENT_VIBRANIUM_BALL_LID.get(),
                                                                                                                     AllTheMonsRegistrator.ANCIENT_UNOBTAINIUM_BALL_LID.get(),
                                                                                                                     AllTheMonsRegistrator.ANCIENT_SOUL_LAVA_BALL_LID.get());

        // Appends the 15 custom discs to the NeoForge common music disc tag, so any code that
        // checks that tag will find them, not just code that knows these items directly. The tag
        // key comes from the NeoForge Tags class, so its namespace and path are not spelled out in
        // this file.
        tag(Tags.Items.MUSIC_DISCS).add(AllTheMonsRegistrator.MUSIC_DISC_ECHOES_THROUGH_TIME.get(),
                                        AllTheMonsRegistrator.MUSIC_DISC_MYTHICAL.get(),
                                        AllTheMonsRegistrator.MUSIC_DISC_POKE_CENTER.get(),
                                        AllTheMonsRegistrator.MUSIC_DISC_POKE_GYM.get(),
                                        AllTheMonsRegistrator.MUSIC_DISC_POKE_LEAGUE.get(),
                                        AllTheMonsRegistrator.MUSIC_DISC_ROUTE_47.get(),
                                        AllTheMonsRegistrator.MUSIC_DISC_SCARLET.get(),
                                        AllTheMonsRegistrator.MUSIC_DISC_SNOWBELLE_CITY.get(),
                                        AllTheMonsRegistrator.MUSIC_DISC_SNOWPOINT_CITY.get(),
                                        AllTheMonsRegistrator.MUSIC_DISC_TWINLEAF_TOWN.get(),
                                        AllTheMonsRegistrator.MUSIC_DISC_UNDELLA_TOWN.get(),
                                        AllTheMonsRegistrator.MUSIC_DISC_UNWAVERING_HEART.get(),
                                        AllTheMonsRegistrator.MUSIC_DISC_VANVILLE_TOWN.get(),
                                        AllTheMonsRegistrator.MUSIC_DISC_VERDANTURF_TOWN.get(),
                                        AllTheMonsRegistrator.MUSIC_DISC_WATER_TYPE.get());
        // Fills the badge tag key defined in AllTheMonsRegistrator with 97 items: the first 12 are
        // this mod's own badges and the remaining 85 come from the pkgbadges items class. All are
        // written as required entries, and under the standard tag loading rules a tag whose
        // required ids are not all registered fails to load as a whole. The generated badge tag is
        // therefore only usable when the pkgbadges items are present alongside this mod.
        // Identifier spellings, including the regional suffixes, are used exactly as that class
        // declares them.
        tag(AllTheMonsRegistrator.BADGES).add(AllTheMonsRegistrator.THE_VORTEX_BADGE.get(),
											  AllTheMonsRegistrator.THE_DRUNK_BADGE.get(),
                                              AllTheMonsRegistrator.THE_SKYBLOCK_BADGE.get(),
                                              AllTheMonsRegistrator.THE_LOBSTER_BADGE.get(),
                                              AllTheMonsRegistrator.THE_KITTY_BADGE.get(),
                                              AllTheMonsRegistrator.THE_HELPFUL_BADGE.get(),
                                              AllTheMonsRegistrator.THE_UNKNOWN_BADGE.get(),
                                              AllTheMonsRegistrator.THE_MICROWAVE_BADGE.get(),
                                              AllTheMonsRegistrator.THE_TOBLERONE_BADGE.get(),
                                              AllTheMonsRegistrator.THE_NOTCH_BADGE.get(),
                                              AllTheMonsRegistrator.THE_ARTIST_BADGE.get(),
                                              AllTheMonsRegistrator.THE_RALPH_BADGE.get(),
                                              PkgbadgesModItems.THE_BOULDER_BADGE.get(),
                                              PkgbadgesModItems.THE_CASCADE_BADGE.get(),
                                              PkgbadgesModItems.THE_THUNDER_BADGE.get(),
                                              PkgbadgesModItems.THE_MARSH_BADGE.get(),
                                              PkgbadgesModItems.THE_RAINBOW_BADGE.get(),
                                              PkgbadgesModItems.THE_SOUL_BADGE.get(),
                                              PkgbadgesModItems.THE_VOLCANO_BADGE.get(),
                                              PkgbadgesModItems.THE_EARTH_BADGE.get(),
                                              PkgbadgesModItems.THE_STORM_BADGE.get(),
                                              PkgbadgesModItems.THE_ZEPHYR_BADGE.get(),
                                              PkgbadgesModItems.THE_PLAIN_BADGE.get(),
                                              PkgbadgesModItems.THE_RISING_BADGE.get(),
                                              PkgbadgesModItems.THE_HIVE_BADGE.get(),
                                              PkgbadgesModItems.THE_GLACIER_BADGE.get(),
                                              PkgbadgesModItems.THE_MINERAL_BADGE.get(),
                                              PkgbadgesModItems.THE_FOG_BADGE.get(),
                                              PkgbadgesModItems.THE_STONE_BADGE.get(),
                                              PkgbadgesModItems.THE_RAIN_BADGE.get(),
                                              PkgbadgesModItems.THE_MIND_BADGE.get(),
                                              PkgbadgesModItems.THE_HEAT_BADGE.get(),
                                              PkgbadgesModItems.THE_KNUCKLE_BADGE.get(),
                                              PkgbadgesModItems.THE_FEATHER_BADGE.get(),
                                              PkgbadgesModItems.THE_DYNAMO_BADGE.get(),
                                              PkgbadgesModItems.THE_BALANCE_BADGE.get(),
                                              PkgbadgesModItems.THE_COAL_BADGE.get(),
                                              PkgbadgesModItems.THE_BEACON_BADGE.get(),
                                              PkgbadgesModItems.THE_COBBLE_BADGE.get(),
                                              PkgbadgesModItems.THE_FOREST_BADGE.get(),
                                              PkgbadgesModItems.THE_ICICLE_BADGE.get(),
                                              PkgbadgesModItems.THE_MINE_BADGE.get(),
                                              PkgbadgesModItems.THE_RELIC_BADGE.get(),
                                              PkgbadgesModItems.THE_FEN_BADGE.get(),
                                              PkgbadgesModItems.THE_INSECT_BADGE.get(),
                                              PkgbadgesModItems.THE_BOLT_BADGE.get(),
                                              PkgbadgesModItems.THE_BASIC_BADGE.get(),
                                              PkgbadgesModItems.THE_FREEZE_BADGE.get(),
                                              PkgbadgesModItems.THE_LEGEND_BADGE.get(),
                                              PkgbadgesModItems.THE_QUAKE_BADGE.get(),
                                              PkgbadgesModItems.THE_TRIO_BADGE.get(),
                                              PkgbadgesModItems.THE_JET_BADGE.get(),
                                              PkgbadgesModItems.THE_VOLTAGE_BADGE.get(),
                                              PkgbadgesModItems.THE_RUMBLE_BADGE.get(),
                                              PkgbadgesModItems.THE_PSYCHIC_BADGE.get(),
                                              PkgbadgesModItems.THE_BUG_BADGE.get(),
                                              PkgbadgesModItems.THE_PLANT_BADGE.get(),
                                              PkgbadgesModItems.THE_ICEBERG_BADGE.get(),
                                              PkgbadgesModItems.THE_FAIRY_BADGE.get(),
                                              PkgbadgesModItems.THE_CLIFF_BADGE.get(),
                                              PkgbadgesModItems.THE_GRASS_BADGE.get(),
                                              PkgbadgesModItems.THE_FIGHTING_BADGE.get(),
                                              PkgbadgesModItems.THE_DRAGON_BADGE.get(),
                                              PkgbadgesModItems.THE_FIRE_BADGE.get(),
                                              PkgbadgesModItems.THE_FAIRY_BADGE_GALAR.get(),
                                              PkgbadgesModItems.THE_GHOST_BADGE.get(),
                                              PkgbadgesModItems.THE_DARK_BADGE.get(),
                                              PkgbadgesModItems.THE_ROCK_BADGE.get(),
                                              PkgbadgesModItems.THE_WATER_BADGE.get(),
                                              PkgbadgesModItems.THE_ICE_BADGE.get(),
                                              PkgbadgesModItems.THE_NORMAL_BADGE_PALDEA.get(),
                                              PkgbadgesModItems.THE_ICE_BADGE_PALDEA.get(),
                                              PkgbadgesModItems.THE_BUG_BADGE_PALDEA.get(),
                                              PkgbadgesModItems.THE_ELECTRIC_BADGE_PALDEA.get(),
                                              PkgbadgesModItems.THE_GHOST_BADGE_PALDEA.get(),
                                              PkgbadgesModItems.THE_GRASS_BADGE_PALDEA.get(),
                                              PkgbadgesModItems.THE_PSYCHIC_BADGE_PALDEA.get(),
                                              PkgbadgesModItems.THE_WATER_BADGE_PALDEA.get(),
                                              PkgbadgesModItems.THE_TRANQUILITY_BADGE.get(),
                                              PkgbadgesModItems.THE_FREEDOM_BADGE.get(),
                                              PkgbadgesModItems.THE_PRIDE_BADGE.get(),
                                              PkgbadgesModItems.THE_HARMONY_BADGE.get(),
                                              PkgbadgesModItems.THE_PATIENCE_BADGE.get(),
                                              PkgbadgesModItems.STARFALL_STREET_DARK_BADGE.get(),
                                              PkgbadgesModItems.STARFALL_STREET_FAIRY_BADGE.get(),
                                              PkgbadgesModItems.STARFALL_STREET_FIGHTNING_BADGE.get(),
                                              PkgbadgesModItems.STARFALL_STREET_POISON_BADGE.get(),
                                              PkgbadgesModItems.STARFALL_STREET_FIRE_BADGE.get(),
                                              PkgbadgesModItems.THE_STEEL_BADGE.get(),
                                              PkgbadgesModItems.THE_FLYING_BADGE.get(),
                                              PkgbadgesModItems.THE_ROCK_BADGE_PATHOF_LEGENDS.get(),
                                              PkgbadgesModItems.THE_DRAGON_BADGE_PATHOF_LEGENDS.get(),
                                              PkgbadgesModItems.THE_GROUND_BADGE.get(),
                                              PkgbadgesModItems.THE_SPIKE_SHELL_BADGE.get(),
                                              PkgbadgesModItems.THE_SEA_RUBY_BADGE.get(),
                                              PkgbadgesModItems.THE_JADE_STAR_BADGE.get(),
                                              PkgbadgesModItems.THE_CORAL_EYE_BADGE.get());
    }

    /**
     * Overrides the name the data generator reports for this provider in its log and cache output,
     * and it has to stay distinct from the names of the pack's other providers.
     */
    @Override
    public String getName() {
        // Returns a fixed label that reads no state, so it gives the same result whether or not
        // addTags has run.
        return "All The Mons Item Tags Provider";
    }
}
