// Stand-in for Cobblemon's Natures (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Nature;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import net.minecraft.resources.ResourceLocation;

public class Natures {
    private static final String[] NAMES = {"hardy", "lonely", "brave", "adamant", "naughty", "bold", "docile", "relaxed",
        "impish", "lax", "timid", "hasty", "serious", "jolly", "naive", "modest", "mild", "quiet", "bashful", "rash",
        "calm", "gentle", "sassy", "careful", "quirky"};
    public static final Natures INSTANCE = new Natures();
    private final List<Nature> natures = new ArrayList<>();
    private final Random random = new Random();

    private Natures() {
        for (String n : NAMES) natures.add(new Nature(ResourceLocation.fromNamespaceAndPath("cobblemon", n)));
    }

    public Nature getRandomNature() {
        return natures.get(random.nextInt(natures.size()));
    }

    public Nature getNature(String name) {
        ResourceLocation id = name.contains(":") ? ResourceLocation.parse(name) : ResourceLocation.fromNamespaceAndPath("cobblemon", name);
        for (Nature n : natures) if (n.getName().equals(id)) return n;
        return null;
    }
}
