// Stand-in for Cobblemon's Species (outside mod): only what this project calls.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.egg.EggGroup;
import com.cobblemon.mod.common.api.pokemon.evolution.PreEvolution;
import com.cobblemon.mod.common.api.pokemon.moves.Learnset;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.pokemon.ai.PokemonBehaviour;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

/** A species' data; the collections are filled by whoever loads species. */
public class Species {
    private String name;
    private final ResourceLocation resourceIdentifier;
    private final Set<EggGroup> eggGroups = new LinkedHashSet<>();
    private final Set<String> labels = new LinkedHashSet<>();
    private final Set<String> features = new LinkedHashSet<>();
    private final Learnset moves = new Learnset();
    private final PokemonBehaviour behaviour = new PokemonBehaviour();
    private ElementalType primaryType = ElementalTypes.NORMAL;
    private ElementalType secondaryType;
    private PreEvolution preEvolution;
    private int catchRate = 45;
    /** Chance of a male; -1 for genderless. */
    private float maleRatio = 0.5f;

    public Species(ResourceLocation resourceIdentifier, String name) {
        this.resourceIdentifier = resourceIdentifier;
        this.name = name;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public ResourceLocation getResourceIdentifier() { return resourceIdentifier; }
    public Set<EggGroup> getEggGroups() { return eggGroups; }
    public Set<String> getLabels() { return labels; }
    public Set<String> getFeatures() { return features; }
    public Learnset getMoves() { return moves; }
    public PokemonBehaviour getBehaviour() { return behaviour; }
    public ElementalType getPrimaryType() { return primaryType; }
    public void setPrimaryType(ElementalType type) { this.primaryType = type; }
    public ElementalType getSecondaryType() { return secondaryType; }
    public void setSecondaryType(ElementalType type) { this.secondaryType = type; }
    public PreEvolution getPreEvolution() { return preEvolution; }
    public void setPreEvolution(PreEvolution preEvolution) { this.preEvolution = preEvolution; }
    public int getCatchRate() { return catchRate; }
    public void setCatchRate(int catchRate) { this.catchRate = catchRate; }
    public float getMaleRatio() { return maleRatio; }
    public void setMaleRatio(float maleRatio) { this.maleRatio = maleRatio; }

    public Iterable<ElementalType> getTypes() {
        return secondaryType == null ? java.util.List.of(primaryType) : java.util.List.of(primaryType, secondaryType);
    }

    public MutableComponent getTranslatedName() {
        return Component.translatable(resourceIdentifier.getNamespace() + ".species." + resourceIdentifier.getPath() + ".name");
    }

    @Override
    public String toString() {
        return resourceIdentifier.toString();
    }
}
