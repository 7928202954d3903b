// Stand-in for Cobbleworkers' WorkerDispatcher (outside mod): only what this project calls.
package accieo.cobbleworkers.utilities;

import accieo.cobbleworkers.cache.CobbleworkersCacheManager;
import accieo.cobbleworkers.interfaces.Worker;
import com.cobblemon.mod.common.block.entity.PokemonPastureBlockEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function2;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** Runs the workers at each pasture: finds their target blocks around it and gives them the tethered Pokémon. */
public class WorkerDispatcher {
    public static final WorkerDispatcher INSTANCE = new WorkerDispatcher();
    public static final int SEARCH_RADIUS = 8;
    /** Target blocks around a pasture are looked for again after this many game ticks. */
    public static final long SCAN_INTERVAL_TICKS = 20;
    private final List<Worker> workers = new ArrayList<>();
    private final Map<BlockPos, Long> lastScan = new HashMap<>();

    /** Called by the pasture block entity every server tick. */
    public void tickPasture(Level level, BlockPos pasturePos, PokemonPastureBlockEntity pasture) {
        Long last = lastScan.get(pasturePos);
        if (last == null || level.getGameTime() - last >= SCAN_INTERVAL_TICKS) {
            lastScan.put(pasturePos, level.getGameTime());
            scanTargets(level, pasturePos);
        }
        for (PokemonPastureBlockEntity.Tethering tethering : pasture.getTetheredPokemon()) {
            Pokemon pokemon = tethering.getPokemon();
            PokemonEntity entity = pokemon == null ? null : pokemon.getEntity();
            if (entity == null) continue;
            for (Worker worker : workers) {
                if (worker.shouldRun(entity)) worker.tick(level, pasturePos, entity);
            }
        }
    }

    private void scanTargets(Level level, BlockPos pasturePos) {
        for (Worker worker : workers) {
            Function2<Level, BlockPos, Boolean> validator = worker.getBlockValidator();
            if (validator == null) continue;
            for (BlockPos pos : BlockPos.betweenClosed(pasturePos.getX() - SEARCH_RADIUS, pasturePos.getY() - SEARCH_RADIUS, pasturePos.getZ() - SEARCH_RADIUS,
                    pasturePos.getX() + SEARCH_RADIUS, pasturePos.getY() + SEARCH_RADIUS, pasturePos.getZ() + SEARCH_RADIUS)) {
                if (validator.invoke(level, pos)) CobbleworkersCacheManager.INSTANCE.addTarget(pasturePos, worker.getJobType(), pos);
                else CobbleworkersCacheManager.INSTANCE.removeTarget(pasturePos, worker.getJobType(), pos);
            }
        }
    }
}
