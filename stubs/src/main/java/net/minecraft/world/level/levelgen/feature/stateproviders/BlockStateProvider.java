// Stand-in for Minecraft's BlockStateProvider (host program): only what this project calls.
// The stand-in has one kind of provider, the simple one that always gives the same state.
package net.minecraft.world.level.levelgen.feature.stateproviders;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockStateProvider {
    /**
     * Any "type" decodes as a simple provider here. Minecraft dispatches on it and rejects unknown
     * types.
     */
    private static final String SIMPLE_TYPE = "minecraft:simple_state_provider";

    // {"type": "minecraft:simple_state_provider", "state": <block state>}
    public static final Codec<BlockStateProvider> CODEC = RecordCodecBuilder.<BlockStateProvider>create(instance -> instance.group(
            Codec.STRING.fieldOf("type").forGetter(provider -> SIMPLE_TYPE),
            BlockState.CODEC.fieldOf("state").forGetter(provider -> ((Simple) provider).state)
    ).apply(instance, (type, state) -> new Simple(state)));

    public abstract BlockState getState(RandomSource random, BlockPos pos);

    public static BlockStateProvider simple(BlockState state) {
        return new Simple(state);
    }

    private static final class Simple extends BlockStateProvider {
        private final BlockState state;

        Simple(BlockState state) {
            this.state = state;
        }

        @Override
        public BlockState getState(RandomSource random, BlockPos pos) {
            return state;
        }
    }
}
