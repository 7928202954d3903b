/*
 * Generates the English (en_us) language file for the allthemons namespace during data generation.
 * addTranslations first adds fixed key and text pairs, then derives names by looping over the
 * Region values, every registered block and the non-block items, and finally lets Ponder feed its
 * own entries through the same add method. Every entry goes through the parent's add, which
 * rejects a key that was already added, so the hand-written keys, the generated name keys and the
 * Ponder keys must never overlap.
 */
package net.welsafen.allthemons.datagen;

import net.welsafen.allthemons.AllTheMons;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.util.MonUtil;
import net.welsafen.allthemons.util.Region;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemNameBlockItem;

public class LanguageProvider extends net.neoforged.neoforge.common.data.LanguageProvider {

    public LanguageProvider(PackOutput output) {
        // The namespace and locale passed here make the parent write its collected entries to
        // assets/allthemons/lang/en_us.json.
        super(output, "allthemons", "en_us");
    }

    @Override
    protected void addTranslations() {
        // Keys like these are plain strings looked up by exact match wherever the text is shown,
        // so renaming one here without changing the code that requests it leaves the raw key on
        // screen instead of the text.
        this.add("itemGroup.allthemons", "All The Mons");
        
        this.add("config.jade.plugin_allthemons.pokemon", "All The Mons - Pokémon");
        this.add("config.jade.plugin_allthemons.pokemon_egg", "All The Mons - Pokémon Egg");
        this.add("config.jade.plugin_allthemons.pokemon_egg_incubator", "All The Mons - Pokémon Egg Incubator");

        this.add("jei.allthemons.fossil", "Fossil Synthesizing");

        // Each %s is filled from the translatable component's arguments in order, so the caller
        // must pass as many arguments as placeholders, in the order this English sentence expects.
        this.add("allthemons.chat.battle_won", "You defeated %s and won %s PokéTokens");
        this.add("allthemons.chat.pokemon_released", "You received %s PokéTokens from releasing %s");

        this.add("allthemons.gui.pika_power", "Pika Power");
        this.add("allthemons.gui.pika_power_widget", "Power Mice");
        this.add("allthemons.pika_power.no_belt_ring", "The Pika Power needs a full ring of belts around its base");
        this.add("allthemons.pika_power.no_lightning_rod", "The Pika Power needs a Lightning Rod on top");

        this.add("allthemons.commands.fix_tethers.none", "No Pokémon with a stale pasture tethering were found");
        this.add("allthemons.commands.fix_tethers.fainted", "%s of your Pokémon are fainted - a pasture will refuse those until they are healed");
        this.add("allthemons.commands.fix_tethers.freed", "Cleared a stale pasture tethering from %s Pokémon");

        this.add("biome.allthemons.ancient_apricorn_forest", "Ancient Apricorn Forest");
        
        this.add("allthemons.spawn_notify.shiny", "A shiny %s spawned nearby!!");
        this.add("allthemons.spawn_notify.mythical", "A mythical %s spawned nearby!!");
        this.add("allthemons.spawn_notify.ultra_beast", "An ultra beast %s spawned nearby!!");
        this.add("allthemons.spawn_notify.paradox", "A paradox Pokémon %s spawned nearby!!");
        this.add("allthemons.spawn_notify.legendary", "A legendary %s spawned nearby!!");

        this.add("allthemons.dex_completion.complete", "You've completed the %s regional Pokédex");
        this.add("allthemons.dex_completion.incomplete", "You've caught %s out of %s in the %s regional Pokédex");

        // Entries under other namespaces, like the villager, trainer card, soul laser and bee keys
        // further down, also land in this file; language files from all loaded packs are merged by
        // key, so these supply or replace those strings.
        this.add("cobblemon.ui.pokedex.info.form.staryu", "Staryu");
        this.add("cobblemon.ui.pokedex.info.form.staryu-patrickyu", "Patrickyu");

        this.add("cobblemon.species.staryu-atm.desc", "The inner machinations of its mind is an enigma.");
        this.add("allthemons.species.creepyon.desc", "Its hobbies and interests include going boom, boom and boom. Survivors report that the blast smells, strangely, of gunpowder and loneliness.");
        this.add("allthemons.species.piglich.desc", "Piglichu is a distant cousin of the dreaded Piglich, an ancient undead arcane entity hailing from the Other dimension. It likes long walks on sloped pyramids and admiring its own crowned reflection in the surface of soul lava lakes.");

        this.add("item.allthemons.allthemodium_ball.tooltip", "4x catch rate");
        this.add("item.allthemons.vibranium_ball.tooltip", "6x catch rate");
        this.add("item.allthemons.unobtainium_ball.tooltip", "10x catch rate, 30x for legendary Pokémon ");
        this.add("item.allthemons.soul_lava_ball.tooltip", "2x catch rate, 50x for fire types, 0x against water types");

        this.add("item.allthemons.ancient_allthemodium_ball.tooltip", "4x catch rate");
        this.add("item.allthemons.ancient_vibranium_ball.tooltip", "6x catch rate");
        this.add("item.allthemons.ancient_unobtainium_ball.tooltip", "10x catch rate, 30x for legendary Pokémon ");
        this.add("item.allthemons.ancient_soul_lava_ball.tooltip", "2x catch rate, 50x for fire types, 0x against water types");

        this.add("block.allthemons.pokemon_egg_incubator.tooltip", "It's so comfortable eggs hatch faster. Put a ball on top and the hatched mon goes straight to your party.");
        this.add("item.allthemons.imbued_pokemon_egg.tooltip", "This item is only obtainable via Summoning Ritual");

        this.add("allthemons.pecharunt_doll.requirement", "Requires %s to be in your party and sent out");

        this.add("allthemons.shrine.damaged", "The shrine's foundation is broken — its meteoric power has scattered to the stars.");
        this.add("allthemons.shrine.initiation", "The crystal slips from your grasp and drifts to the shrine's heart.");
        this.add("allthemons.shrine.dance_begins", "The cosmic dance begins. Catch the crystal 10 times before its light fades.");
        this.add("allthemons.shrine.caught", "Caught! (%s/%s)");
        this.add("allthemons.shrine.fail", "The crystal slips beyond your reach. The resonance fades and you must begin again.");
        this.add("allthemons.shrine.success", "The crystal blazes with stellar light. The shrine has accepted your trial.");

        this.add("item.allthemons.badge.tooltip", "Does not get consumed in crafting");
        this.add("item.allthemons.shiny_pika_star.tooltip", "It's uncomfortable to hold");
        this.add("item.allthemons.pika_star_chunk.tooltip", "It had to be done");
        this.add("item.allthemons.pika_star.update", "Right click to update progress");
        // %% escapes a literal percent sign, so with arguments 3, 10 and 30 the line reads
        // Progress: 3/10 (30%).
        this.add("item.allthemons.pika_star.progress", "Progress: %s/%s (%s%%)");
        this.add("item.allthemons.pika_star.stolen", "Finders keepers?");
        this.add("item.allthemons.pika_star.shiny", "While in your inventory it increases shiny chance by 10x");

        this.add("block.industrialforegoingsouls.soul_laser_base.tooltip", "Doesn't work with Wardens. Read the relevant quest.");

        this.add("block.allthemons.soul_heart_mechanism.souls", "Souls: %s");
        this.add("block.allthemons.soul_heart_mechanism.tooltip", "Defeat Pokémon near the block to absorb their soul");
        this.add("config.jade.plugin_allthemons.soul_heart_mechanism", "All The Mons - Soul Heart Mechanism");

        this.add("cobblemon.species.piglich.name","Piglichu");
        this.add("cobblemon.species.creepyon.name","Creepyon");

        this.add("chemical.allthemons.standard_tumblestone", "Standard Tumblestone");
        this.add("chemical.allthemons.light_tumblestone", "Light Tumblestone");
        this.add("chemical.allthemons.dense_tumblestone", "Dense Tumblestone");

        // These keys are built from the egg item's own description id plus a suffix, so they
        // follow that item's key; calling get() requires the item to be registered before
        // translations are generated.
        this.add(AllTheMonsRegistrator.POKEMON_EGG_ITEM.get().getDescriptionId() + ".species", "Species: %s");
        this.add(AllTheMonsRegistrator.POKEMON_EGG_ITEM.get().getDescriptionId() + ".egg_time", "Hatch time: %s");
        this.add(AllTheMonsRegistrator.POKEMON_EGG_ITEM.get().getDescriptionId() + ".features", "Features: %s");

        this.add("entity.minecraft.villager.allthemons.trader", "Poké Mart Trader");

        // One key per Region constant: the Pika Star item's description id, then .regional., then
        // the region's serialized name, with text built by capName from that same name plus " Pika
        // Star"; a new Region constant therefore gets its key here without further edits.
        for(Region region : Region.values()) {
            this.add(AllTheMonsRegistrator.PIKASTAR.get().getDescriptionId() + ".regional." + region.getSerializedName(), MonUtil.capName(region.getSerializedName()) + " Pika Star");
        }

        
        // Every block in the BLOCKS register is named from its registry path through capName;
        // add(Block, ...) keys by the block's description id, which a plain BlockItem also uses,
        // so the matching block item shows this same name.
        AllTheMons.BLOCKS.getEntries().forEach(holder -> {
            add(holder.get(), MonUtil.capName(BuiltInRegistries.BLOCK.getKey(holder.get()).getPath()));
        });

        AllTheMons.ITEMS.getEntries().forEach(holder -> {
            // Plain BlockItems are skipped because their description id is the block's key,
            // already added in the block loop, and adding it again would throw; ItemNameBlockItem
            // uses the item's own key, so it still needs an entry here.
            if (!(holder.get() instanceof BlockItem) || (holder.get() instanceof ItemNameBlockItem)) {
                
                // Only the registry path is compared, so the namespace plays no part in choosing a
                // name. Exact names are tested first and the regex and substring checks come last,
                // so those broader checks never override a name listed above them.
                String regName = BuiltInRegistries.ITEM.getKey(holder.get()).getPath();
                    if (regName.equals("soul_lava_ball")) {
                        add(holder.get(), "Great Ball of Fire");
                    } else if (regName.equals("ancient_soul_lava_ball")) {
                        add(holder.get(), "Ancient Great Ball of Fire");
                    } else if (regName.equals("soul_lava_ball_lid")) {
                        add(holder.get(), "Great Ball of Fire Lid");
                    } else if (regName.equals("ancient_soul_lava_ball_lid")) {
                        add(holder.get(), "Ancient Great Ball of Fire Lid");
                    } else if (regName.equals("unfinished_soul_lava_ball_lid")) {
                        add(holder.get(), "Unfinished Great Ball of Fire Lid");
                    } else if (regName.equals("unfinished_ancient_soul_lava_ball_lid")) {
                        add(holder.get(), "Unfinished Ancient Great Ball of Fire Lid");
                    } else if (regName.equals("unfinished_soul_lava_ball")) {
                        add(holder.get(), "Unfinished Great Ball of Fire");
                    } else if (regName.equals("unfinished_ancient_soul_lava_ball")) {
                        add(holder.get(), "Unfinished Ancient Great Ball of Fire");
                    } else if (regName.equals("token")) {
                        add(holder.get(), "PokéToken");
                    } else if (regName.equals("valuable_token")) {
                        add(holder.get(), "Slightly More Valuable PokéToken");
                    } else if (regName.equals("pc_on_a_stick")) {
                        add(holder.get(), "PC on a Stick");
                    } else if (regName.equals("healing_station_on_a_stick")) {
                        add(holder.get(), "Healing Station on a Stick");
                    } else if (regName.equals("atm_badge_box")) {
                        add(holder.get(), "ATM Badge Box");
                    } else if (regName.equals("ancient_dna_sample")) {
                        add(holder.get(), "Ancient DNA Sample");
                    } else if (regName.matches("unfinished_soul_mechanism_\\d+")) {
                        add(holder.get(), "Unfinished Soul Mechanism");
                    } else if (regName.contains("disc_")) { 
                        add(holder.get(), "AllTheMons Music Disc");
                    } else {
                        add(holder.get(), MonUtil.capName(regName));
                    }
                
            }
        });

        this.add("item.rctmod.trainer_card.tooltip", "100x Trainer Spawn Accuracy");

        // The jukebox_song keys match the description MusicProvider builds with makeDescriptionId,
        // which has the form jukebox_song.<namespace>.<path>, so each shows only if the song key's
        // location is allthemons plus the same path; the .desc keys pair with the disc items named
        // in the loop above.
        this.add("item.allthemons.disc_echoes_through_time.desc", "Helynt, GameChops, mellow mode - Echoes Through Time");
        this.add("jukebox_song.allthemons.echoes_through_time", "GameChops - Echoes Through Time");

        this.add("item.allthemons.disc_mythical.desc", "Helynt, GameChops, mellow mode - Mythical");
        this.add("jukebox_song.allthemons.mythical", "GameChops - Mythical");

        this.add("item.allthemons.disc_poke_center.desc", "Helynt, GameChops, mellow mode - Poké Center");
        this.add("jukebox_song.allthemons.poke_center", "GameChops - Poké Center");

        this.add("item.allthemons.disc_poke_gym.desc", "Helynt, GameChops, mellow mode - Poké Gym");
        this.add("jukebox_song.allthemons.poke_gym", "GameChops - Poké Gym");

        this.add("item.allthemons.disc_poke_league.desc", "Helynt, GameChops, mellow mode - Poké League");
        this.add("jukebox_song.allthemons.poke_league", "GameChops - Poké League");

        this.add("item.allthemons.disc_route_47.desc", "Helynt, GameChops, mellow mode - Route 47");
        this.add("jukebox_song.allthemons.route_47", "GameChops - Route 47");

        this.add("item.allthemons.disc_scarlet.desc", "Helynt, GameChops, mellow mode - Scarlet");
        this.add("jukebox_song.allthemons.scarlet", "GameChops - Scarlet");

        this.add("item.allthemons.disc_snowbelle_city.desc", "Helynt, GameChops, mellow mode - Snowbelle City");
        this.add("jukebox_song.allthemons.snowbelle_city", "GameChops - Snowbelle City");

        this.add("item.allthemons.disc_snowpoint_city.desc", "Helynt, GameChops, mellow mode - Snowpoint City");
        this.add("jukebox_song.allthemons.snowpoint_city", "GameChops - Snowpoint City");

        this.add("item.allthemons.disc_twinleaf_town.desc", "Helynt, GameChops, mellow mode - Twinleaf Town");
        this.add("jukebox_song.allthemons.twinleaf_town", "GameChops - Twinleaf Town");

        this.add("item.allthemons.disc_undella_town.desc", "Helynt, GameChops, mellow mode - Undella Town");
        this.add("jukebox_song.allthemons.undella_town", "GameChops - Undella Town");

        this.add("item.allthemons.disc_water_type.desc", "Helynt, GameChops, mellow mode - Water Type");
        this.add("jukebox_song.allthemons.water_type", "GameChops - Water Type");

        this.add("item.allthemons.disc_unwavering_heart.desc", "Helynt, GameChops, mellow mode - Unwavering Heart");
        this.add("jukebox_song.allthemons.unwavering_heart", "GameChops - Unwavering Heart");

        this.add("item.allthemons.disc_vanville_town.desc", "Helynt, GameChops, mellow mode - Vanville Town");
        this.add("jukebox_song.allthemons.vanville_town", "GameChops - Vanville Town");

        this.add("item.allthemons.disc_verdanturf_town.desc", "Helynt, GameChops, mellow mode - Verdanturf Town");
        this.add("jukebox_song.allthemons.verdanturf_town", "GameChops - Verdanturf Town");

        this.add("entity.productivebees.terabeegos_bee", "Terabeegos Bee");
        this.add("entity.productivebees.terabeegos_bee_spawn_egg", "Terabeegos Bee Spawn Egg");

        // Hands this provider's add method to Ponder as a callback, so scene text registered for
        // the allthemons namespace is written into the same file and passes through the same
        // duplicate-key check; it runs inside addTranslations while entries are still being
        // collected.
        PonderIndex.getLangAccess().provideLang("allthemons", this::add);
    }

    /**
     * Providers in one generator run are identified by this name, and a second provider with the
     * same name is rejected, so it must stay different from the other providers' names.
     */
    @Override
    public String getName() {
        return "All The Mons Translation provider";
    }
}
