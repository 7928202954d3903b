// Stand-in for Cobblemon's ElementalTypes (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.types;

import java.util.LinkedHashMap;
import java.util.Map;

public class ElementalTypes {
    public static final ElementalTypes INSTANCE = new ElementalTypes();
    private static final Map<String, ElementalType> BY_NAME = new LinkedHashMap<>();

    public static final ElementalType NORMAL = type("Normal");
    public static final ElementalType FIRE = type("Fire");
    public static final ElementalType WATER = type("Water");
    public static final ElementalType GRASS = type("Grass");
    public static final ElementalType ELECTRIC = type("Electric");
    public static final ElementalType ICE = type("Ice");
    public static final ElementalType FIGHTING = type("Fighting");
    public static final ElementalType POISON = type("Poison");
    public static final ElementalType GROUND = type("Ground");
    public static final ElementalType FLYING = type("Flying");
    public static final ElementalType PSYCHIC = type("Psychic");
    public static final ElementalType BUG = type("Bug");
    public static final ElementalType ROCK = type("Rock");
    public static final ElementalType GHOST = type("Ghost");
    public static final ElementalType DRAGON = type("Dragon");
    public static final ElementalType DARK = type("Dark");
    public static final ElementalType STEEL = type("Steel");
    public static final ElementalType FAIRY = type("Fairy");

    private static ElementalType type(String name) {
        ElementalType t = new ElementalType(name);
        BY_NAME.put(name.toLowerCase(java.util.Locale.ROOT), t);
        return t;
    }

    public ElementalType get(String name) {
        return BY_NAME.get(name.toLowerCase(java.util.Locale.ROOT));
    }

    public ElementalType getFIRE() {
        return FIRE;
    }

    public ElementalType getWATER() {
        return WATER;
    }
}
