// Stand-in for Cobblemon's Stats (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokemon.stats;

import java.util.List;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

/**
 * Only the six permanent stats exist here; Cobblemon's enum also has battle-only evasion and
 * accuracy.
 */
public enum Stats implements Stat {
    HP("hp"), ATTACK("attack"), DEFENCE("defence"), SPECIAL_ATTACK("special_attack"), SPECIAL_DEFENCE("special_defence"), SPEED("speed");

    public static final Companion Companion = new Companion();
    private final ResourceLocation identifier;

    Stats(String path) {
        this.identifier = ResourceLocation.fromNamespaceAndPath("cobblemon", path);
    }

    @Override
    public ResourceLocation getIdentifier() {
        return identifier;
    }

    public static Stats getStat(String path) {
        for (Stats s : values()) if (s.identifier.getPath().equals(path)) return s;
        return null;
    }

    public static final class Companion {
        public Set<Stat> getPERMANENT() {
            return new java.util.LinkedHashSet<>(List.of(HP, ATTACK, DEFENCE, SPECIAL_ATTACK, SPECIAL_DEFENCE, SPEED));
        }
    }
}
