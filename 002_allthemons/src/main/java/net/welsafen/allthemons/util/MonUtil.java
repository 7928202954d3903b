/*
 * Static helpers for the mod's Cobblemon features, with no state kept between calls. Spawning
 * starts in the string or ResourceLocation overloads and goes through getProperties, which builds
 * a property string with a random size from scaleModifier. It ends in the PokemonProperties
 * overload, which creates, places and adds the entity and then rerolls shininess for a nearby
 * player. Breeding checks combine label, egg-group and gender tests. The token helpers turn a
 * party into a token count and that count into item stacks. The remaining methods build a fresh
 * lookup map on every call, pick a chat colour by primary type, or format underscore names.
 */
package net.welsafen.allthemons.util;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.ShinyChanceCalculationEvent;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.egg.EggGroup;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kotlin.Unit;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class MonUtil {

    /**
     * The string identifier is placed in the Cobblemon namespace, so "pikachu" becomes
     * cobblemon:pikachu. Nature, moves and IVs are left to the defaults, and no player is passed,
     * so the shiny reroll never runs.
     */
    public static PokemonEntity spawnPokemon(ServerLevel level, BlockPos pos, String identifier, int level_pokemon) {
        return spawnPokemon(level, pos, ResourceLocation.fromNamespaceAndPath(Cobblemon.MODID, identifier), level_pokemon, null, null, null, null);
    }

    public static PokemonEntity spawnPokemon(ServerLevel level, BlockPos pos, String identifier, int level_pokemon, @Nullable ServerPlayer nearestPlayer) {
        return spawnPokemon(level, pos, ResourceLocation.fromNamespaceAndPath(Cobblemon.MODID, identifier), level_pokemon, null, null, null, nearestPlayer);
    }

    /**
     * A random scale is drawn here for every spawn, so two calls with the same arguments can give
     * Pokémon of different sizes.
     */
    public static PokemonEntity spawnPokemon(ServerLevel level, BlockPos pos, ResourceLocation identifier, int level_pokemon, @Nullable String nature, @Nullable List<MoveTemplate> moves, @Nullable Map<String, Integer> ivs, @Nullable ServerPlayer nearestPlayer) {
        var properties = MonUtil.getProperties(identifier, level_pokemon, nature, moves, ivs, null, null, MonUtil.scaleModifier(level, identifier));
        return spawnPokemon(level, pos, properties, nearestPlayer);
    }

    public static PokemonEntity spawnPokemon(ServerLevel level, BlockPos pos, PokemonProperties properties) {
        return spawnPokemon(level, pos, properties, null);
    }

    public static PokemonEntity spawnPokemon(ServerLevel level, BlockPos pos, PokemonProperties properties, @Nullable ServerPlayer nearestPlayer) {
        var pokemonEntity  = properties.createEntity(level);

        pokemonEntity.moveTo(pos.getX(), pos.getY(), pos.getZ(), pokemonEntity.getYRot(), pokemonEntity.getXRot());
        // finalizeSpawn is called before addFreshEntity, so the spawn setup is finished before the
        // entity enters the world.
        pokemonEntity.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.SPAWN_EGG, null);
        // Returns null when the level refuses the entity. The shiny reroll only runs for an entity
        // that was actually added, so callers must handle a null result.
        if (level.addFreshEntity(pokemonEntity)) {
            applyPikaStarShinyBoost(level, pokemonEntity, nearestPlayer);
            return pokemonEntity;
        }

        return null;
    }

    /**
     * Gives a non-shiny Pokémon one more shiny roll at the rate that event listeners compute for
     * the player. Nothing happens when the level, the entity or the player is null, or when the
     * Pokémon is already shiny.
     */
    public static void applyPikaStarShinyBoost(ServerLevel level, PokemonEntity entity, @Nullable ServerPlayer player) {
        if (level == null || entity == null) {
            return;
        } else if (player == null) {
            return;
        }

        var pokemon = entity.getPokemon();
        if (pokemon.getShiny()) {
            return;
        }

        var baseChance = Cobblemon.INSTANCE.getConfig().getShinyRate();
        var event = new ShinyChanceCalculationEvent(baseChance, pokemon);
        // The event is posted so listeners can change the chance. The callback then reads the
        // adjusted value for this player.
        CobblemonEvents.SHINY_CHANCE_CALCULATION.post(event, (it) -> {
            float chance = it.calculate(player);
            if (chance > 0F) {
                // The chance is a "one in N" value. With a chance of 8192 the roll succeeds when
                // nextFloat is below 1/8192. A chance of zero or less never makes the Pokémon
                // shiny.
                if (level.getRandom().nextFloat() < 1.0F / chance) {
                    pokemon.setShiny(true);
                }

            }

            return Unit.INSTANCE;
        });
    }

    @Nullable
    public static ServerPlayer nearestServerPlayer(ServerLevel serverLevel, double x, double y, double z) {
        Player nearestPlayer = serverLevel.getNearestPlayer(TargetingConditions.forNonCombat(), null, x, y, z);
        return nearestPlayer instanceof ServerPlayer s ? s : null;
    }

    public static PokemonProperties getProperties(ResourceLocation identifier, int level, @Nullable String nature, @Nullable List<MoveTemplate> moves, @Nullable Map<String, Integer> ivs, @Nullable List<String> features, @Nullable List<String> aspects, float scale) {
        return getProperties(identifier, level, nature, moves, ivs, features, aspects, scale, null, null);
    }

    /**
     * Builds a PokemonProperties text and parses it. Moves are joined by commas inside quotes, IVs
     * become space-separated key_iv=value pairs, and features and aspects are added as bare words.
     * For cobblemon:eevee at level 10 with IVs {hp=31} and no other options, the text holds
     * species="cobblemon:eevee", level=10, hp_iv=31 and scale_modifier, with extra spaces left
     * where the options are missing.
     */
    public static PokemonProperties getProperties(ResourceLocation identifier, int level, @Nullable String nature, @Nullable List<MoveTemplate> moves, @Nullable Map<String, Integer> ivs, @Nullable List<String> features, @Nullable List<String> aspects, float scale, @Nullable String ability, @Nullable String caught_ball) {
        var moves_str = moves != null ? ("moves=\"" + moves.stream().map(MoveTemplate::getName).collect(Collectors.joining(",")) + "\"") : "";
        var iv_str = ivs != null ? ivs.entrySet().stream().map((entry) -> entry.getKey() + "_iv=" + entry.getValue()).collect(Collectors.joining(" ")) : "";
        var feature_str = new StringBuilder();
        if (features != null) {
            for (String feature : features) {
                feature_str.append(feature + " ");
            }
        }
        if (aspects != null) {
            for (String aspect : aspects) {
                feature_str.append(aspect + " ");
            }
        }
        // Empty or null ability and ball strings add nothing, so the parser keeps its defaults for
        // them.
        var ability_str = ability != null && !ability.isEmpty() ? " ability=" + ability : "";
        var caught_ball_str = caught_ball != null && !caught_ball.isEmpty() ? " caught_ball=" + caught_ball : "";

        return PokemonProperties.Companion.parse("species=\"" + identifier + "\" " + feature_str + " level=" + level + (nature != null ? " nature=\"" + nature + "\" " : " ") + moves_str + " " + iv_str + " scale_modifier=" + scale + ability_str + caught_ball_str);
    }

    /**
     * Squashes a Gaussian draw through a logistic curve so the result always falls between 0.5 and
     * 2.0. A draw of 0 gives about 1.07, and a draw of 1 gives exactly the mean, 1.25.
     */
    public static float scaleModifier(ServerLevel level, ResourceLocation identifier) {
        double scaleRange = 1.5D;
        double scaleMean = 1.25D;
        double val = level.getRandom().nextGaussian();
        double b = Math.exp(-0.5);
        // Equals 1 / (1 + exp(0.5 - val/2)), a sigmoid of (val - 1) / 2, so the value stays
        // strictly between 0 and 1.
        double scaleRand = b / (b + Math.exp(-val / 2));

        return (float) (scaleMean + ((scaleRand - .5D) * scaleRange));
    }

    /**
     * The order of the arguments matters. pokemon1 may never be in the Ditto egg group, while a
     * Ditto-group pokemon2 skips the egg-group and gender tests. Without Ditto, the pair passes
     * only if they share an egg group, pokemon1 is female, pokemon2 is not genderless and the two
     * genders differ, so in effect pokemon1 is female and pokemon2 is male.
     */
    public static boolean arePokemonBreedable(Pokemon pokemon1, Pokemon pokemon2) {
        if (MonUtil.hasDisallowedLabel(pokemon1) || MonUtil.hasDisallowedLabel(pokemon2)) {
            return false;
        }

        var hasDitto1 = pokemon1.getSpecies().getEggGroups().contains(EggGroup.DITTO);
        if(hasDitto1) {
            return false;
        }

        var hasDitto2 = pokemon2.getSpecies().getEggGroups().contains(EggGroup.DITTO);
        if (!MonUtil.hasSharedEggGroup(pokemon1, pokemon2) && !hasDitto2) {
            return false;
        }

        if (pokemon1.getGender().equals(Gender.MALE) && !hasDitto2) {
            return false;
        }
        if (pokemon2.getGender().equals(Gender.GENDERLESS) && !hasDitto2) {
            return false;
        }
        if (pokemon1.getGender().equals(Gender.GENDERLESS) && !hasDitto2) {
            return false;
        }
        if (pokemon1.getGender().equals(pokemon2.getGender()) && !hasDitto2) {
            return false;
        }

        return true;
    }

    /**
     * Manaphy is exempt, so it can breed even with the mythical label. Baby, mythical, ultra
     * beast, paradox and legendary labels block all other species.
     */
    private static boolean hasDisallowedLabel(Pokemon pokemon) {
        if (pokemon.getSpecies().getResourceIdentifier().toString().equals("cobblemon:manaphy")) {
            return false;
        }

        return pokemon.hasLabels("baby") || pokemon.hasLabels("mythical") || pokemon.hasLabels("ultra_beast") || pokemon.hasLabels("paradox") || pokemon.hasLabels("legendary");
    }

    private static boolean hasSharedEggGroup(Pokemon pokemon1, Pokemon pokemon2) {
        // An Undiscovered egg group on either Pokémon blocks any match.
        if (pokemon1.getSpecies().getEggGroups().contains(EggGroup.UNDISCOVERED) || pokemon2.getSpecies().getEggGroups().contains(EggGroup.UNDISCOVERED)) {
            return false;
        }

        for (EggGroup group : pokemon1.getSpecies().getEggGroups()) {
            if (pokemon2.getSpecies().getEggGroups().contains(group)) {
                // A shared Ditto group does not count as shared, so Ditto pairings are decided
                // only by the hasDitto2 checks in arePokemonBreedable.
                if (group.equals(EggGroup.DITTO)) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }


    /**
     * The list is rebuilt on each call. It is matched against the species display name, so the
     * check depends on exact capitalisation.
     */
    public static boolean isBirdPokemon(Pokemon pokemon) {
        final List<String> BIRBS = new ArrayList<>() {{
            add("Pidgey");
            add("Pidgeotto");
            add("Pidgeot");
            add("Spearow");
            add("Fearow");
            add("Doduo");
            add("Dodrio");
            add("Natu");
            add("Archen");
            add("Archeops");
            add("Ducklett");
            add("Swanna");
            add("Rookidee");
            add("Wattrel");
            add("Kilowattrel");
            add("Bombirdier");
            add("Pidove");
            add("Tranquill");
            add("Unfezant");
            add("Taillow");
            add("Swellow");
            add("Wingull");
            add("Pelipper");
            add("Fletchling");
            add("Fletchinder");
            add("Talonflame");
            add("Rowlet");
            add("Dartrix");
            add("Decidueye");
            add("Pikipek");
            add("Trumbeak");
            add("Toucannon");
            add("Rookidee");
            add("Corvisquire");
            add("Corviknight");
            add("Quaxly");
            add("Quaxwell");
            add("Quaquaval");
            add("Squawkabilly");
            add("Torchic");
            add("Combusken");
        }};

        return BIRBS.contains(pokemon.getSpecies().getName());
    }

    public static int calculateTokenGain(Pokemon[] partyPokemon) {
        int tokens = 0;
        for (Pokemon pokemon : partyPokemon) {
            tokens += calculateTokenGain(pokemon);
        }
        return tokens;
    }

    /**
     * Worked example: a level 36 Pokémon two steps past its first stage gets 36/5 = 7 tokens, then
     * 7 × 20 = 140. If it is shiny it gets 2800. A Pokémon below level 5 always gets 0.
     */
    public static int calculateTokenGain(Pokemon pokemon) {
        int tokens = pokemon.getLevel() / 5;
        var prev = pokemon.getSpecies();
        var preEvoDepth = 0;
        // Walks back through pre-evolutions to count how far the species has evolved. A
        // pre-evolution labelled baby stops the walk and is not counted.
        while (prev.getPreEvolution() != null && !prev.getPreEvolution().getSpecies().getLabels().contains("baby")) {
            prev = prev.getPreEvolution().getSpecies();
            preEvoDepth += 1;
        }
        if (preEvoDepth > 0) {
            // An unevolved species keeps its base count. Each further stage multiplies it by ten
            // times the depth, not by ten for each stage.
            tokens *= 10 * preEvoDepth;
        }
        if (pokemon.getShiny()) {
            tokens *= 20;
        }
        if (pokemon.isLegendary() || pokemon.isMythical() || pokemon.isUltraBeast()) {
            tokens *= 20;
        }
        return tokens;
    }

    /**
     * Splits a count into valuable tokens worth 9 plain tokens each and a plain remainder. 20
     * tokens give 2 valuable and 2 plain. Exactly 9 gives 1 valuable and a plain stack of count
     * zero.
     */
    public static List<ItemStack> getTokenStacks(int tokens) {
        if (tokens >= 9) {
            return List.of(new ItemStack(AllTheMonsRegistrator.VALUABLE_TOKEN_ITEM.get(), tokens / 9), new ItemStack(AllTheMonsRegistrator.TOKEN_ITEM.get(), tokens - (tokens / 9 * 9)));
        } else {
            return List.of(new ItemStack(AllTheMonsRegistrator.TOKEN_ITEM.get(), tokens));
        }
    }

    public static ItemStack convertEmeraldToTokens(int emeralds) {
        int tokens = emeralds * 8;
        // Up to one stack (8 emeralds) all tokens are returned as plain tokens. Above that only the
        // valuable stack fits in one slot, and the plain-token remainder is dropped. Example: 2
        // emeralds are 16 plain tokens; 10 emeralds are 80 tokens, which return 8 valuable tokens.
        ItemStack plain = new ItemStack(AllTheMonsRegistrator.TOKEN_ITEM.get(), tokens);
        return tokens <= plain.getMaxStackSize() ? plain : getTokenStacks(tokens).getFirst();
    }

    /**
     * Unlike the breeding label check, baby is not included, and shiny alone is enough to notify.
     */
    public static boolean shouldNotify(Pokemon pokemon) {
        return pokemon.getShiny() || pokemon.hasLabels("mythical") || pokemon.hasLabels("ultra_beast") || pokemon.hasLabels("paradox") || pokemon.hasLabels("legendary");
    }

    /**
     * Maps a lowercase species name to its ancient paradox form. donphan, volcarona and cyclizar
     * also appear in futureParadoxMons with a different target.
     */
    public static Map<String, String> ancientParadoxMons() {
        return new HashMap<>() {{
            put("donphan", "greattusk");
            put("jigglypuff", "screamtail");
            put("amoonguss", "brutebonnet");
            put("misdreavus", "fluttermane");
            put("volcarona", "slitherwing");
            put("magneton", "sandyshocks");
            put("salamence", "roaringmoon");
            put("cyclizar", "koraidon");
            put("suicune", "walkingwake");
            put("entei", "gougingfire");
            put("raikou", "ragingbolt");

        }};
    }

    /**
     * Maps a lowercase species name to its future paradox form. gardevoir and gallade both map to
     * ironvaliant.
     */
    public static Map<String, String> futureParadoxMons() {
        return new HashMap<>() {{
            put("donphan", "irontreads");
            put("delibird", "ironbundle");
            put("hariyama", "ironhands");
            put("hydreigon", "ironjugulis");
            put("volcarona", "ironmoth");
            put("tyranitar", "ironthorns");
            put("gardevoir", "ironvaliant");
            put("gallade", "ironvaliant");
            put("cyclizar", "miraidon");
            put("virizion", "ironleaves");
            put("terrakion", "ironboulder");
            put("cobalion", "ironcrown");

        }};
    }

    /**
     * Matches on the capitalised primary type name. Ground and Dark share dark gray, and any type
     * not listed, such as Normal, Flying or Ghost, falls back to white.
     */
    public static ChatFormatting getTypeColor(Species species) {
        return switch (species.getPrimaryType().getName()) {
            case "Grass" -> ChatFormatting.DARK_GREEN;
            case "Fire" -> ChatFormatting.DARK_RED;
            case "Water" -> ChatFormatting.DARK_BLUE;
            case "Electric" -> ChatFormatting.YELLOW;
            case "Ice" -> ChatFormatting.BLUE;
            case "Fighting" -> ChatFormatting.AQUA;
            case "Poison" -> ChatFormatting.DARK_PURPLE;
            case "Ground" -> ChatFormatting.DARK_GRAY;
            case "Psychic", "Fairy" -> ChatFormatting.LIGHT_PURPLE;
            case "Bug" -> ChatFormatting.GREEN;
            case "Rock", "Steel" -> ChatFormatting.GRAY;
            case "Dark" -> ChatFormatting.DARK_GRAY;
            case "Dragon" -> ChatFormatting.DARK_AQUA;
            default -> ChatFormatting.WHITE;
        };
    }

    /**
     * Each map from here on is keyed by ball name, with a list of two names and, for some balls, a
     * third entry that is an item id or a "#"-prefixed tag. Each call returns a new mutable map.
     */
    public static Map<String, List<String>> copperMechanismBalls() {
        return new HashMap<>() {{
            put("poke", List.of("red", "blank"));
            put("roseate", List.of("pink", "blank"));
            put("premier", List.of("white", "blank"));
            put("heal", List.of("heal", "blank"));
            put("cherish", List.of("cherish", "cherish"));
            put("verdant", List.of("green", "blank"));
            put("slate", List.of("black", "blank"));
            put("citrine", List.of("yellow", "blank"));
            put("azure", List.of("blue", "blank"));
            put("safari", List.of("safari", "blank"));
        }};
    }

    public static Map<String, List<String>> ironMechanismaBalls() {
        return new HashMap<>() {{
            put("park", List.of("park", "blank"));
            put("nest", List.of("nest", "blank"));
            put("dive", List.of("dive", "blue"));
            put("moon", List.of("moon", "blank"));
            put("level", List.of("level", "blank"));
            put("friend", List.of("friend", "blank"));
            put("sport", List.of("sport", "blank"));
            put("heavy", List.of("heavy", "blank"));
            put("great", List.of("great", "blank"));
            put("net", List.of("net", "blank"));
            put("lure", List.of("lure", "blank"));
            put("fast", List.of("fast", "blank"));
        }};
    }

    public static Map<String, List<String>> brassMechanismBalls() {
        return new HashMap<>() {{
            put("repeat", List.of("repeat", "blank"));
            // This entry has three elements, so code that reads these lists must not assume
            // exactly two.
            put("luxury", List.of("luxury", "blank", "#c:nuggets/gold"));
            put("quick", List.of("quick", "quick"));
            put("dusk", List.of("dusk", "dusk"));
            put("ultra", List.of("ultra", "blank"));
            put("love", List.of("love", "blank"));
            put("timer", List.of("timer", "blank"));

        }};
    }

    public static Map<String, List<String>> sturdyMechanismBalls() {
        return new HashMap<>() {{
            put("dream", List.of("dream", "blue", "create:polished_rose_quartz"));
            put("beast", List.of("beast", "beast", "#c:nuggets/gold"));
        }};
    }

    public static Map<String, List<String>> ancientCopperMechanismBalls() {
        return new HashMap<>() {{
            put("ancient_poke", List.of("coated_red", "apricorn"));
            put("ancient_roseate", List.of("coated_pink", "apricorn"));
            put("ancient_ivory", List.of("coated_white", "blank"));
            put("ancient_citrine", List.of("coated_yellow", "apricorn"));
            put("ancient_feather", List.of("ancient_feather", "apricorn"));
            put("ancient_verdant", List.of("coated_green", "apricorn"));
            put("ancient_slate", List.of("coated_black", "apricorn"));
            put("ancient_heavy", List.of("ancient_heavy", "black"));
            put("ancient_azure", List.of("coated_blue", "apricorn"));

        }};
    }

    public static Map<String, List<String>> ancientIronMechanismBalls() {
        return new HashMap<>() {{
            put("ancient_leaden", List.of("ancient_leaden", "black"));
            put("ancient_great", List.of("ancient_great", "apricorn"));
            put("ancient_wing", List.of("ancient_wing", "apricorn"));
        }};
    }

    public static Map<String, List<String>> ancientBrassMechanismBalls() {
        return new HashMap<>() {{
            put("ancient_jet", List.of("ancient_jet", "apricorn"));
            put("ancient_ultra", List.of("ancient_ultra", "blank"));
            put("ancient_gigaton", List.of("ancient_gigaton", "black"));
        }};
    }

    /**
     * Turns "ancient_great" into "Ancient Great". An empty name or a leading or doubled underscore
     * gives an empty part, and substring(0, 1) then throws.
     */
    public static String capName(String name) {
        String[] name_split = name.split("_");
        for (int i = 0; i < name_split.length; i++) {
            name_split[i] = name_split[i].substring(0, 1).toUpperCase() + name_split[i].substring(1);
        }
        return String.join(" ", name_split);
    }
}
