/*
 * Decorates generated trees by placing apricorn blocks in the air beside their leaves. For each
 * leaf position, each of its four horizontal air neighbours gets its own roll against the
 * configured probability. A placed block gets a state from a randomly chosen provider, faces back
 * toward the leaf it sits beside, and starts at a random age.
 */
package net.welsafen.allthemons.worldgen.decorators;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecorator;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecoratorType;

public class ApricornDecorator extends TreeDecorator {
    /**
     * Decoding fails when "probability" is outside 0 to 1, and "apricorns" must be a list of block
     * state providers.
     */
    public static final MapCodec<ApricornDecorator> CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    BlockStateProvider.CODEC.listOf().fieldOf("apricorns").forGetter(ApricornDecorator::getApricorns),
                    Codec.floatRange(0f, 1f).fieldOf("probability").forGetter(ApricornDecorator::getProbability))
                    .apply(instance, ApricornDecorator::new));

    private static final Direction WORLDGEN_FACING = Direction.SOUTH;
    private static final Direction[] SPAWN_DIRECTIONS = Direction.Plane.HORIZONTAL.stream()
            .filter(direction -> direction != WORLDGEN_FACING.getOpposite()).toArray(Direction[]::new);

    private final List<BlockStateProvider> apricorns;
    private final float probability;

    public ApricornDecorator(List<BlockStateProvider> apricorns, float probability) {
        this.apricorns = apricorns;
        this.probability = probability;
    }

    @Override
    protected TreeDecoratorType<?> type() {
        // The decorator type comes from the mod's registry entry, which links this decorator to
        // its codec.
        return AllTheMonsRegistrator.APRICORN_DECORATOR.get();
    }

    public List<BlockStateProvider> getApricorns() {
        return this.apricorns;
    }

    public float getProbability() {
        return this.probability;
    }

    @Override
    public void place(Context context) {
        context.leaves().forEach(pos -> {
            // Each side is checked on its own, so one leaf with four open sides can receive up to
            // four apricorns.
            if (context.isAir(pos.west()))
                addApricorn(pos.west(), Direction.EAST, context);
            if (context.isAir(pos.east()))
                addApricorn(pos.east(), Direction.WEST, context);
            if (context.isAir(pos.north()))
                addApricorn(pos.north(), Direction.SOUTH, context);
            if (context.isAir(pos.south()))
                addApricorn(pos.south(), Direction.NORTH, context);
        });
    }

    private void addApricorn(BlockPos pos, Direction facing, Context context) {
        // Random draws happen in a fixed order: the chance roll, then the provider index, the
        // provider's own state, and finally an age from 0 to 3. With probability 0.25, a roll of
        // 0.1 places a block and a roll of 0.3 does not. The list must not be empty because
        // nextInt(0) throws, and every provided state needs the horizontal facing and age
        // properties or setValue throws.
        if (context.random().nextFloat() < probability)
            context.setBlock(pos, apricorns.get(context.random().nextInt(this.apricorns.size())).getState(context.random(), pos).setValue(BlockStateProperties.HORIZONTAL_FACING, facing).setValue(BlockStateProperties.AGE_3, context.random().nextInt(4)));
    }
}
