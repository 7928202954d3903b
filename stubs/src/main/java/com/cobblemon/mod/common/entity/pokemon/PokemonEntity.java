// Stand-in for Cobblemon's PokemonEntity (outside mod): only what this project calls.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.entity.PokemonBehaviourFlag;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.EnumSet;
import java.util.Set;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** The entity of a Pokémon out in the world. */
public class PokemonEntity extends Mob {
    /** Synced pose of the Pokémon. */
    public static final EntityDataAccessor<PoseType> POSE_TYPE = new EntityDataAccessor<>(100);
    private final Pokemon pokemon;
    private boolean pokemonWalking;
    private boolean enablePoseTypeRecalculation = true;
    /**
     * Flags live only in this object in this stub, so they are not synced to clients, unlike
     * Cobblemon, which keeps them in synced entity data.
     */
    private final Set<PokemonBehaviourFlag> behaviourFlags = EnumSet.noneOf(PokemonBehaviourFlag.class);

    public PokemonEntity(Level level, Pokemon pokemon) {
        super(CobblemonEntities.POKEMON, level);
        this.pokemon = pokemon;
        if (pokemon != null) pokemon.setEntity(this);
        getEntityData().set(POSE_TYPE, PoseType.STAND);
    }

    public static EntityDataAccessor<PoseType> getPOSE_TYPE() {
        return POSE_TYPE;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public boolean getPokemonWalking() {
        return pokemonWalking;
    }

    public void setPokemonWalking(boolean walking) {
        this.pokemonWalking = walking;
    }

    public boolean getEnablePoseTypeRecalculation() {
        return enablePoseTypeRecalculation;
    }

    public void setEnablePoseTypeRecalculation(boolean enable) {
        this.enablePoseTypeRecalculation = enable;
    }

    public void setBehaviourFlag(PokemonBehaviourFlag flag, boolean on) {
        if (on) behaviourFlags.add(flag); else behaviourFlags.remove(flag);
    }

    public boolean getBehaviourFlag(PokemonBehaviourFlag flag) {
        return behaviourFlags.contains(flag);
    }
}
