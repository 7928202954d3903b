// Stand-in for Cobblemon's Pokemon (outside mod): only what this project calls.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.experience.ExperienceSource;
import com.cobblemon.mod.common.api.pokemon.feature.SpeciesFeature;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.util.DistributionUtilsKt;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** One Pokémon's data. */
public class Pokemon {
    private UUID uuid = UUID.randomUUID();
    private Species species;
    private int level = 1;
    private int experience;
    private Nature nature = Natures.INSTANCE.getRandomNature();
    private final IVs ivs = new IVs();
    // A Pokémon always has an ability: a placeholder one until one is given.
    private Ability ability = new Ability("dummy");
    private boolean shiny;
    private Gender gender = Gender.GENDERLESS;
    private final Set<String> aspects = new LinkedHashSet<>();
    private final List<SpeciesFeature> features = new ArrayList<>();
    private final MoveSet moveSet = new MoveSet();
    private ItemStack heldItem = ItemStack.EMPTY;
    private PokeBall caughtBall;
    private UUID ownerUuid;
    private String originalTrainerName;
    private UUID tetheringId;
    private float scaleModifier = 1f;
    private boolean fainted;
    private MutableComponent nickname;
    private PokemonEntity entity;

    public UUID getUuid() { return uuid; }
    public void setUuid(UUID uuid) { this.uuid = uuid; }
    public Species getSpecies() { return species; }
    public void setSpecies(Species species) { this.species = species; }
    public int getLevel() { return level; }
    /**
     * Only the level changes here, unlike Cobblemon, where setting the level also sets the
     * experience to that level's amount.
     */
    public void setLevel(int level) { this.level = level; }
    public int getExperience() { return experience; }
    public Nature getNature() { return nature; }
    public void setNature(Nature nature) { this.nature = nature; }
    public IVs getIvs() { return ivs; }
    public Ability getAbility() { return ability; }
    public void setAbility(Ability ability) { this.ability = ability; }
    public boolean getShiny() { return shiny; }
    public void setShiny(boolean shiny) {
        this.shiny = shiny;
        if (shiny) aspects.add("shiny"); else aspects.remove("shiny");
    }
    public Gender getGender() { return gender; }
    public void setGender(Gender gender) { this.gender = gender; }
    public Set<String> getAspects() { return aspects; }
    public List<SpeciesFeature> getFeatures() { return features; }
    public MoveSet getMoveSet() { return moveSet; }
    public ItemStack getHeldItem$common() { return heldItem; }
    public void setHeldItem$common(ItemStack stack) { this.heldItem = stack; }
    public PokeBall getCaughtBall() { return caughtBall; }
    public void setCaughtBall(PokeBall ball) { this.caughtBall = ball; }
    public String getOriginalTrainerName() { return originalTrainerName; }
    public void setOriginalTrainerName(String name) { this.originalTrainerName = name; }
    public UUID getTetheringId() { return tetheringId; }
    public void setTetheringId(UUID tetheringId) { this.tetheringId = tetheringId; }
    public float getScaleModifier() { return scaleModifier; }
    public void setScaleModifier(float scaleModifier) { this.scaleModifier = scaleModifier; }
    public boolean isFainted() { return fainted; }
    public void setFainted(boolean fainted) { this.fainted = fainted; }
    /**
     * Only clears the fainted flag in this stub, unlike Cobblemon, where healing also restores
     * health, clears status and restores move PP.
     */
    public void heal() { this.fainted = false; }
    /** The entity out in the world, or null when there is none (or it was removed). */
    public PokemonEntity getEntity() { return entity == null || entity.isRemoved() ? null : entity; }
    public void setEntity(PokemonEntity entity) { this.entity = entity; }
    public void setNickname(MutableComponent nickname) { this.nickname = nickname; }

    public UUID getOwnerUUID() { return ownerUuid; }

    public void setOwnerPlayer(ServerPlayer player) {
        this.ownerUuid = player == null ? null : player.getUUID();
        if (player != null && originalTrainerName == null) originalTrainerName = player.getGameProfile().getName();
    }

    public void setOwnerUUID(UUID owner) { this.ownerUuid = owner; }

    public boolean isPlayerOwned() { return ownerUuid != null; }

    public ServerPlayer getOwnerPlayer() {
        if (ownerUuid == null) return null;
        MinecraftServer server = DistributionUtilsKt.server();
        return server == null ? null : server.getPlayerList().getPlayer(ownerUuid);
    }

    public LivingEntity getOwnerEntity() {
        return getOwnerPlayer();
    }

    public boolean hasLabels(String... labels) {
        if (species == null) return false;
        for (String l : labels) if (!species.getLabels().contains(l)) return false;
        return true;
    }

    public boolean isLegendary() { return hasLabels("legendary"); }
    public boolean isMythical() { return hasLabels("mythical"); }
    public boolean isUltraBeast() { return hasLabels("ultra_beast"); }

    public Iterable<ElementalType> getTypes() {
        return species == null ? List.of() : species.getTypes();
    }

    public MutableComponent getDisplayName(boolean showNickname) {
        if (showNickname && nickname != null) return nickname.copy();
        return species == null ? Component.literal("") : species.getTranslatedName();
    }

    /** Adds experience; returns the amount added. */
    public int addExperience(ExperienceSource source, int amount) {
        // Experience is only summed in this stub and never raises the level, unlike Cobblemon,
        // where adding experience can level the Pokémon up.
        if (amount <= 0) return 0;
        experience += amount;
        return amount;
    }
}
