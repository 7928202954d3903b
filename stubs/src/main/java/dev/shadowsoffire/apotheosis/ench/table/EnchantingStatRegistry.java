// Stand-in for Apotheosis's EnchantingStatRegistry (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.ench.table;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Enchanting stats (eterna, quanta, arcana) of blocks, as data gives them; 0 for other blocks. */
public class EnchantingStatRegistry {
    public record Stats(float maxEterna, float eterna, float quanta, float arcana) {}

    private static final Map<Block, Stats> STATS = new ConcurrentHashMap<>();

    public static void register(Block block, Stats stats) {
        STATS.put(block, stats);
    }

    public static Stats getStats(BlockState state) {
        return STATS.get(state.getBlock());
    }

    /**
     * Level and pos are ignored, and an unregistered block gives 0. Apotheosis instead asks the
     * block itself for its enchanting power.
     */
    public static float getEterna(BlockState state, Level level, BlockPos pos) {
        Stats s = getStats(state);
        return s == null ? 0 : s.eterna();
    }

    public static float getMaxEterna(BlockState state, Level level, BlockPos pos) {
        Stats s = getStats(state);
        return s == null ? 0 : s.maxEterna();
    }

    public static float getQuanta(BlockState state, Level level, BlockPos pos) {
        Stats s = getStats(state);
        return s == null ? 0 : s.quanta();
    }

    public static float getArcana(BlockState state, Level level, BlockPos pos) {
        Stats s = getStats(state);
        return s == null ? 0 : s.arcana();
    }
}
