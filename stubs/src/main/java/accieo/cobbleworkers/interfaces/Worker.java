// Stand-in for Cobbleworkers' Worker (outside mod): only what this project calls.
package accieo.cobbleworkers.interfaces;

import accieo.cobbleworkers.enums.JobType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import kotlin.jvm.functions.Function2;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** A job pastured Pokémon can do: which blocks it works on, who does it, and one tick of work. */
public interface Worker {
    JobType getJobType();

    Function2<Level, BlockPos, Boolean> getBlockValidator();

    boolean shouldRun(PokemonEntity pokemonEntity);

    void tick(Level level, BlockPos pasturePos, PokemonEntity pokemonEntity);
}
