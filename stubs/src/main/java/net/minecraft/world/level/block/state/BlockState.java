// Stand-in for Minecraft's BlockState (host program): only what this project calls.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState extends StateHolder<Block, BlockState> {
    // {"Name": block id, "Properties": {property: value name}}
    public static final Codec<BlockState> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, BlockState state) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getResourceKey(state.getBlock()).map(key -> key.location()).orElse(null);
            if (id == null) {
                return DataResult.error(() -> "Unregistered block " + state.getBlock());
            }
            Map<String, T> map = new LinkedHashMap<>();
            map.put("Name", ops.createString(id.toString()));
            if (!state.getValues().isEmpty()) {
                Map<String, T> properties = new LinkedHashMap<>();
                for (Map.Entry<Property<?>, Comparable<?>> e : state.getValues().entrySet()) {
                    properties.put(e.getKey().getName(), ops.createString(valueName(e.getKey(), e.getValue())));
                }
                map.put("Properties", ops.createMap(properties));
            }
            return DataResult.success(ops.createMap(map));
        }

        @Override
        public <T> DataResult<Pair<BlockState, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                T name = map.get("Name");
                if (name == null) {
                    return DataResult.error(() -> "Block state without Name: " + input);
                }
                return ops.getStringValue(name).flatMap(id -> {
                    Block block = BuiltInRegistries.BLOCK.getValueExact(ResourceLocation.parse(id));
                    if (block == null) {
                        return DataResult.error(() -> "Unknown block " + id);
                    }
                    BlockState state = block.defaultBlockState();
                    T properties = map.get("Properties");
                    if (properties != null) {
                        DataResult<Map<String, T>> values = ops.getMap(properties);
                        if (values.result().isEmpty()) {
                            return DataResult.error(() -> "Bad Properties in " + input);
                        }
                        for (Map.Entry<String, T> e : values.result().get().entrySet()) {
                            Property<?> property = block.getStateDefinition().getProperty(e.getKey());
                            String value = ops.getStringValue(e.getValue()).result().orElse(null);
                            if (property != null && value != null) {
                                state = withNamedValue(state, property, value);
                            }
                        }
                    }
                    return DataResult.success(Pair.of(state, input));
                });
            });
        }
    };

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String valueName(Property property, Comparable value) {
        return property.getName(value);
    }

    private static <T extends Comparable<T>> BlockState withNamedValue(BlockState state, Property<T> property, String name) {
        return property.getValue(name).map(v -> state.setValue(property, v)).orElse(state);
    }

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    public Block getBlock() {
        return owner;
    }

    public Block m_60734_() {
        return getBlock();
    }

    public boolean is(Block block) {
        return owner == block;
    }

    public boolean is(TagKey<Block> tag) {
        return owner.isInTag(tag);
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return is(tag);
    }

    public boolean isAir() {
        return owner.isAirBlock();
    }

    public boolean m_60795_() {
        return isAir();
    }

    public boolean hasBlockEntity() {
        return owner instanceof EntityBlock;
    }

    public int getLightEmission() {
        return owner.properties().lightEmission.applyAsInt(this);
    }

    public int getLightEmission(BlockGetter level, BlockPos pos) {
        return getLightEmission();
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) {
        return owner.getShape(this, level, pos, context);
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        return getShape(level, pos, CollisionContext.empty());
    }

    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
        return getShape(level, pos);
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) {
        return owner.getCollisionShape(this, level, pos, context);
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return getCollisionShape(level, pos, CollisionContext.empty());
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return getCollisionShape(level, pos);
    }

    // A state counts as solid when it collides and its collision box is most of a block, or full height.
    public int getSignal(BlockGetter level, BlockPos pos, Direction direction) {
        return owner.getSignal(this, level, pos, direction);
    }

    public FluidState getFluidState() {
        return owner.getFluidState(this);
    }

    public boolean isSolid() {
        if (isAir() || !owner.properties().hasCollision) {
            return false;
        }
        // The block's collision shape gets a null level here, where Minecraft passes an empty
        // block getter, so a block whose shape reads the level sees null in this stub.
        VoxelShape shape = owner.getCollisionShape(this, null, BlockPos.ZERO, CollisionContext.empty());
        if (shape.isEmpty()) {
            return false;
        }
        AABB b = shape.bounds();
        double average = (b.getXsize() + b.getYsize() + b.getZsize()) / 3.0D;
        return average >= 0.7291666666666666D || b.getYsize() >= 1.0D;
    }

    public boolean canBeReplaced() {
        return owner.canBeReplacedBy(this);
    }

    public boolean canBeReplaced(BlockPlaceContext context) {
        // The placement context is ignored; Minecraft's version also refuses replacement when the
        // item in hand is this block's own item.
        return owner.canBeReplacedBy(this);
    }

    public BlockState rotate(Rotation rotation) {
        return owner.rotate(this, rotation);
    }

    public BlockState rotate(LevelAccessor level, BlockPos pos, Rotation rotation) {
        return rotate(rotation);
    }

    public BlockState mirror(Mirror mirror) {
        return owner.mirror(this, mirror);
    }

    public BlockState updateShape(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return owner.updateShape(this, direction, neighborState, level, pos, neighborPos);
    }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        owner.onPlace(this, level, pos, oldState, movedByPiston);
    }

    public void entityInside(Level level, BlockPos pos, Entity entity) {
        owner.entityInside(this, level, pos, entity);
    }

    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        owner.onRemove(this, level, pos, newState, movedByPiston);
    }

    public void handleNeighborChanged(Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        owner.neighborChanged(this, level, pos, neighborBlock, neighborPos, movedByPiston);
    }

    // A player right-clicking the block: first with the item in hand, then (when that passes on) without.
    public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return owner.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public boolean isRandomlyTicking() {
        return owner.isRandomlyTicking(this);
    }

    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
        owner.randomTick(this, level, pos, random);
    }

    public boolean is(Holder<Block> holder) {
        return holder.value() == owner;
    }
}
