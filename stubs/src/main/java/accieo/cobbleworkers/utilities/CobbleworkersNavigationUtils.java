// Stand-in for Cobbleworkers' CobbleworkersNavigationUtils (outside mod): only what this project calls.
package accieo.cobbleworkers.utilities;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Which Pokémon has claimed which work position, and moving them there. */
public class CobbleworkersNavigationUtils {
    public static final CobbleworkersNavigationUtils INSTANCE = new CobbleworkersNavigationUtils();
    /** A released target counts as recently expired for this many game ticks. */
    public static final long EXPIRY_TICKS = 100;
    private final Map<UUID, BlockPos> claims = new HashMap<>();
    private final Map<BlockPos, Long> expired = new HashMap<>();

    public synchronized BlockPos getTarget(UUID pokemonId, Level level) {
        return claims.get(pokemonId);
    }

    public synchronized boolean isTargeted(BlockPos pos, Level level) {
        return claims.containsValue(pos);
    }

    public synchronized boolean isRecentlyExpired(BlockPos pos, Level level) {
        Long at = expired.get(pos);
        return at != null && level.getGameTime() - at < EXPIRY_TICKS;
    }

    public synchronized void claimTarget(UUID pokemonId, BlockPos pos, Level level) {
        claims.put(pokemonId, pos);
    }

    public synchronized void releaseTarget(UUID pokemonId, Level level) {
        BlockPos pos = claims.remove(pokemonId);
        if (pos != null) expired.put(pos, level.getGameTime());
    }

    /** Moves the Pokémon one step of the given length toward the block. */
    public void navigateTo(PokemonEntity entity, BlockPos pos, double speed) {
        Vec3 target = Vec3.atBottomCenterOf(pos);
        Vec3 from = entity.position();
        Vec3 delta = target.subtract(from);
        double dist = delta.length();
        entity.setPos(dist <= speed ? target : from.add(delta.scale(speed / dist)));
    }

    public boolean isPokemonAtPosition(PokemonEntity entity, BlockPos pos, double range) {
        return entity.position().distanceTo(Vec3.atBottomCenterOf(pos)) <= range;
    }
}
