// Stand-in for Cobblemon's PokemonProperties (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.api.pokemon.feature.FlagSpeciesFeature;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.Nature;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/** A parsed property string such as {@code species="cobblemon:pikachu" level=5 shiny=true}. */
public class PokemonProperties {
    public static final Companion Companion = new Companion();
    private static final Random RANDOM = new Random();

    private String species;
    private Integer level;
    private Boolean shiny;
    private Gender gender;
    private String nature;
    private String ability;
    private String caughtBall;
    private Float scaleModifier;
    private final List<String> moves = new ArrayList<>();
    private final Map<String, Integer> ivs = new LinkedHashMap<>();
    /** Other key=value pairs (features such as region_bias=galar). */
    private final Map<String, String> customProperties = new LinkedHashMap<>();
    /** Bare words (aspects). */
    private final List<String> flags = new ArrayList<>();
    private String originalString = "";

    public String getSpecies() { return species; }
    public Integer getLevel() { return level; }
    public Boolean getShiny() { return shiny; }
    public Gender getGender() { return gender; }
    public String getNature() { return nature; }
    public String getAbility() { return ability; }
    public Float getScaleModifier() { return scaleModifier; }
    public List<String> getMoves() { return moves; }
    public Map<String, Integer> getIvs() { return ivs; }
    public String getOriginalString() { return originalString; }

    /** Makes the Pokémon these properties describe. */
    public Pokemon create() {
        Pokemon p = new Pokemon();
        apply(p);
        return p;
    }

    /** Makes the Pokémon and its entity in the level (not yet added to it). */
    public PokemonEntity createEntity(Level level) {
        return new PokemonEntity(level, create());
    }

    public void apply(Pokemon p) {
        Species sp = species == null ? null : PokemonSpecies.getByName(species);
        if (sp != null) p.setSpecies(sp);
        if (level != null) p.setLevel(level);
        if (gender != null) p.setGender(gender);
        else if (sp != null) p.setGender(sp.getMaleRatio() < 0 ? Gender.GENDERLESS : RANDOM.nextFloat() < sp.getMaleRatio() ? Gender.MALE : Gender.FEMALE);
        if (shiny != null) p.setShiny(shiny);
        if (nature != null) {
            Nature n = Natures.INSTANCE.getNature(nature);
            if (n != null) p.setNature(n);
        }
        if (ability != null) p.setAbility(new Ability(ability));
        // Because this stub's PokeBalls holds no balls, the lookup gives null and the Pokémon gets
        // a null caught ball, where Cobblemon would find the named ball.
        if (caughtBall != null) p.setCaughtBall(PokeBalls.INSTANCE.getPokeBall(caughtBall.contains(":") ? ResourceLocation.parse(caughtBall) : ResourceLocation.fromNamespaceAndPath("cobblemon", caughtBall)));
        if (scaleModifier != null) p.setScaleModifier(scaleModifier);
        for (String m : moves) p.getMoveSet().add(new Move(Moves.INSTANCE.getByNameOrDummy(m)));
        ivs.forEach((stat, v) -> {
            Stats s = Stats.getStat(stat);
            if (s != null) p.getIvs().set(s, v);
        });
        customProperties.forEach((k, v) -> {
            if (v.equals("true") || v.equals("false")) p.getFeatures().add(new FlagSpeciesFeature(k, Boolean.parseBoolean(v)));
            if (v.equals("true")) p.getAspects().add(k);
            else if (!v.equals("false")) p.getAspects().add(k.replace('_', '-') + "-" + v);
        });
        p.getAspects().addAll(flags);
    }

    public static final class Companion {
        public PokemonProperties parse(String text) {
            return parse(text, " ", "=");
        }

        public PokemonProperties parse(String text, String delimiter, String assigner) {
            PokemonProperties props = new PokemonProperties();
            props.originalString = text;
            for (String token : split(text, delimiter)) {
                int eq = token.indexOf(assigner);
                String key = (eq < 0 ? token : token.substring(0, eq)).toLowerCase(Locale.ROOT);
                String value = eq < 0 ? null : unquote(token.substring(eq + assigner.length()));
                if (value == null) {
                    switch (key) {
                        case "shiny" -> props.shiny = true;
                        case "male" -> props.gender = Gender.MALE;
                        case "female" -> props.gender = Gender.FEMALE;
                        case "genderless" -> props.gender = Gender.GENDERLESS;
                        default -> {
                            if (props.species == null && PokemonSpecies.getByName(key) != null) props.species = key;
                            else props.flags.add(key);
                        }
                    }
                    continue;
                }
                switch (key) {
                    case "species" -> props.species = value;
                    // A value that is not a whole number makes Integer.parseInt throw
                    // NumberFormatException out of parse, while Cobblemon reads it with
                    // toIntOrNull and leaves the level unset.
                    case "level", "lvl", "l" -> props.level = Integer.parseInt(value);
                    case "shiny", "s" -> props.shiny = Boolean.parseBoolean(value);
                    case "gender" -> props.gender = Gender.valueOf(value.toUpperCase(Locale.ROOT));
                    case "nature" -> props.nature = value;
                    case "ability" -> props.ability = value;
                    case "caught_ball", "pokeball" -> props.caughtBall = value;
                    // Float.parseFloat throws on a value that is not a number, while Cobblemon
                    // reads it with toFloatOrNull and leaves the modifier unset.
                    case "scale_modifier" -> props.scaleModifier = Float.parseFloat(value);
                    case "moves" -> {
                        for (String m : value.split(",")) if (!m.isBlank()) props.moves.add(m.trim());
                    }
                    default -> {
                        if (key.endsWith("_iv")) props.ivs.put(key.substring(0, key.length() - 3), Integer.parseInt(value));
                        else props.customProperties.put(key, value);
                    }
                }
            }
            return props;
        }

        private static List<String> split(String text, String delimiter) {
            List<String> out = new ArrayList<>();
            StringBuilder cur = new StringBuilder();
            boolean quoted = false;
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == '"') quoted = !quoted;
                if (!quoted && text.startsWith(delimiter, i)) {
                    if (!cur.isEmpty()) out.add(cur.toString());
                    cur.setLength(0);
                    i += delimiter.length() - 1;
                } else {
                    cur.append(c);
                }
            }
            if (!cur.isEmpty()) out.add(cur.toString());
            return out;
        }

        private static String unquote(String s) {
            return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
        }
    }
}
