// Stand-in for Minecraft's Level (host program): only what this project calls.
// A world held in memory: block states and block entities by position, a list of entities, game
// time and a random source. Sound, particles and game events are accepted and go nowhere;
// ServerLevel/ClientLevel add the server, players and syncing.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;

public class Level implements LevelAccessor {
    private static final ResourceKey<Registry<DimensionType>> DIMENSION_TYPE =
            ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension_type"));

    private static final int RANDOM_TICK_SPEED = 3;

    public final boolean isClientSide;
    public final boolean f_46443_;
    public final RandomSource random;
    public final RandomSource f_46441_;

    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    @Nullable
    private Holder<Biome> biome;
    @Nullable
    private Holder<DimensionType> dimensionType;
    @Nullable
    private DamageSources damageSources;
    private long gameTime;

    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final ChunkSource chunkSource = new ChunkSource(this);

    public Level(ResourceKey<Level> dimension, boolean isClientSide, @Nullable RegistryAccess registryAccess) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.f_46443_ = isClientSide;
        this.random = RandomSource.create();
        this.f_46441_ = this.random;
        this.registryAccess = registryAccess != null ? registryAccess : RegistryAccess.BUILT_IN;
    }

    // A client-side level of no particular dimension.
    protected Level() {
        this(null, true, null);
    }

    // ---- basics ----

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension();
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public RegistryAccess m_9598_() {
        return registryAccess();
    }

    public DamageSources damageSources() {
        if (damageSources == null) {
            damageSources = new DamageSources(registryAccess());
        }
        return damageSources;
    }

    // The server this level belongs to; a level that is not a ServerLevel has none.
    @Nullable
    public MinecraftServer getServer() {
        return null;
    }

    // ServerLevel and ClientLevel give their side's recipes; a bare level has none.
    public RecipeManager getRecipeManager() {
        throw new IllegalStateException("No recipe manager on a bare Level");
    }

    public RecipeManager m_7465_() {
        return getRecipeManager();
    }

    @Override
    public long getGameTime() {
        return gameTime;
    }

    public long m_46467_() {
        return getGameTime();
    }

    /**
     * The build height is fixed at -64 up to 320 for every dimension here; in Minecraft it comes
     * from the level's dimension type, so the nether and the end use other ranges.
     */
    @Override
    public int getMinBuildHeight() {
        return -64;
    }

    @Override
    public int getHeight() {
        return 384;
    }

    public boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight();
    }

    // The whole stand-in world is in memory, so every position inside the build height is loaded.
    public boolean isLoaded(BlockPos pos) {
        return !isOutsideBuildHeight(pos);
    }

    public boolean m_46749_(BlockPos pos) {
        return isLoaded(pos);
    }

    // The stand-in world is one biome throughout: plains.
    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        if (biome == null) {
            biome = registeredOrNew(Registries.BIOME, ResourceLocation.withDefaultNamespace("plains"), Biome::new);
        }
        return biome;
    }

    // The entry under the id, registered first when the registry does not have it yet.
    private static synchronized <T> Holder<T> registeredOrNew(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation id,
                                                            java.util.function.Supplier<T> factory) {
        Registry<T> registry = RegistryAccess.BUILT_IN.registryOrThrow(registryKey);
        if (!registry.containsKey(id)) {
            Registry.register(registry, id, factory.get());
        }
        return registry.getHolder(id).orElseThrow();
    }

    // Colour of a biome-tinted block (grass, leaves...) here: the resolver asked for this position's biome.
    @Override
    public int getBlockTint(BlockPos pos, ColorResolver resolver) {
        return resolver.getColor(getBiome(pos).value(), pos.getX(), pos.getZ());
    }

    // The dimension type is named as the dimension is (overworld, the_nether, the_end).
    public Holder<DimensionType> dimensionTypeRegistration() {
        if (dimensionType == null) {
            ResourceLocation id = dimension != null ? dimension.location() : ResourceLocation.withDefaultNamespace("overworld");
            dimensionType = registeredOrNew(DIMENSION_TYPE, id, DimensionType::new);
        }
        return dimensionType;
    }

    public ChunkSource getChunkSource() {
        return chunkSource;
    }

    public ChunkSource m_7726_() {
        return getChunkSource();
    }

    // ---- blocks ----

    private static long key(BlockPos pos) {
        return ((long) pos.getX() & 0x3FFFFFFL) << 38 | ((long) pos.getZ() & 0x3FFFFFFL) << 12 | ((long) pos.getY() & 0xFFFL);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(key(pos));
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return setBlock(pos, state, flags, 512);
    }

    // Flags as in Block: 1 tells neighbours, 2 sends to clients, 16 skips the neighbours' shape update.
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (isOutsideBuildHeight(pos)) {
            return false;
        }
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) {
            return false;
        }
        long k = key(pos);
        if (state.isAir()) {
            blocks.remove(k);
        } else {
            blocks.put(k, state);
        }
        if (!isClientSide) {
            old.onRemove(this, pos, state, false);
        }
        BlockEntity existing = blockEntities.get(k);
        if (existing != null) {
            if (state.hasBlockEntity() && existing.getType().isValid(state)) {
                existing.setBlockState(state);
            } else {
                removeBlockEntity(pos);
            }
        }
        if (state.hasBlockEntity() && blockEntities.get(k) == null) {
            BlockEntity created = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state);
            if (created != null) {
                setBlockEntity(created);
            }
        }
        if (!isClientSide) {
            state.onPlace(this, pos, old, false);
        }
        if ((flags & Block.UPDATE_CLIENTS) != 0) {
            sendBlockUpdated(pos, old, state, flags);
        }
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) {
            updateNeighborsAt(pos, state.getBlock());
        }
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0) {
            int neighbourFlags = flags & ~(Block.UPDATE_NEIGHBORS | 32);
            for (Direction direction : Direction.values()) {
                BlockPos neighbourPos = pos.relative(direction);
                BlockState neighbour = getBlockState(neighbourPos);
                BlockState updated = neighbour.updateShape(direction.getOpposite(), state, this, neighbourPos, pos);
                if (updated != neighbour) {
                    setBlock(neighbourPos, updated, neighbourFlags, recursionLeft - 1);
                }
            }
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    /**
     * Here movedByPiston is ignored and the block always becomes air. Minecraft's Level instead
     * puts the block form of the position's fluid back, so a waterlogged block leaves its water,
     * and it adds flag 64 when a piston moved the block.
     */
    public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    // Breaks the block; with drop, what Block.getDrops gives falls as item entities.
    public boolean destroyBlock(BlockPos pos, boolean drop) {
        return destroyBlock(pos, drop, null);
    }

    public boolean destroyBlock(BlockPos pos, boolean drop, @Nullable Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (drop) {
            BlockEntity blockEntity = state.hasBlockEntity() ? getBlockEntity(pos) : null;
            Block.dropResources(state, this, pos, blockEntity, breaker, ItemStack.EMPTY);
        }
        // The block always becomes air here, with no break effect and no game event. Minecraft's
        // Level leaves the position's fluid in place, plays the block-break level event for any
        // block that is not fire, and sends a block-destroy game event once the block is set.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public void updateNeighborsAt(BlockPos pos, Block block) {
        for (Direction direction : Direction.values()) {
            BlockPos neighbourPos = pos.relative(direction);
            getBlockState(neighbourPos).handleNeighborChanged(this, neighbourPos, block, pos, false);
        }
    }

    // Power reaching pos from the neighbour on the given side. The stand-in has direct power only:
    // power is not carried through solid blocks.
    public int getSignal(BlockPos neighbourPos, Direction direction) {
        return getBlockState(neighbourPos).getSignal(this, neighbourPos, direction);
    }

    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (getSignal(pos.relative(direction), direction) > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean m_276867_(BlockPos pos) {
        return hasNeighborSignal(pos);
    }

    // Tells watchers of this level about a block change; ServerLevel sends it on to the client.
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        sendBlockUpdated(pos, oldState, newState, flags);
    }

    // ---- block entities ----

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity blockEntity = blockEntities.get(key(pos));
        return blockEntity == null || blockEntity.isRemoved() ? null : blockEntity;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.getBlockPos();
        BlockState state = getBlockState(pos);
        if (!state.hasBlockEntity()) {
            return;
        }
        blockEntity.setLevel(this);
        blockEntity.setBlockState(state);
        blockEntity.clearRemoved();
        BlockEntity previous = blockEntities.put(key(pos), blockEntity);
        if (previous != null && previous != blockEntity) {
            previous.setRemoved();
        }
        blockEntity.onLoad();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(key(pos));
        if (removed != null) {
            removed.setRemoved();
        }
    }

    public List<BlockEntity> blockEntities() {
        return Collections.unmodifiableList(new ArrayList<>(blockEntities.values()));
    }

    // Runs the ticker each entity block gives for its block entity, as the game does every tick.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            if (blockEntity.isRemoved()) {
                continue;
            }
            BlockState state = blockEntity.getBlockState();
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntityTicker ticker = entityBlock.getTicker(this, state, blockEntity.getType());
                if (ticker != null) {
                    ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
                }
            }
        }
    }

    // One game tick of this level: time, random block ticks (server side), entities, block entities.
    public void tick() {
        gameTime++;
        if (this instanceof ServerLevel serverLevel) {
            tickRandomBlocks(serverLevel);
        }
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
        tickBlockEntities();
    }

    // Each randomly ticking block gets a random tick with the game's default chance: 3 per 16x16x16 section per tick.
    private void tickRandomBlocks(ServerLevel serverLevel) {
        for (Map.Entry<Long, BlockState> entry : new ArrayList<>(blocks.entrySet())) {
            BlockState state = entry.getValue();
            if (state.isRandomlyTicking() && random.nextInt(4096) < RANDOM_TICK_SPEED) {
                long k = entry.getKey();
                BlockPos pos = new BlockPos((int) (k >> 38), (int) (k << 52 >> 52), (int) (k << 26 >> 38));
                if (getBlockState(pos) == state) {
                    state.randomTick(serverLevel, pos, random);
                }
            }
        }
    }

    // ---- entities ----

    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.contains(entity)) {
            return false;
        }
        // NeoForge's EntityJoinLevelEvent: a listener may keep a newly spawned entity out.
        if (net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.EntityJoinLevelEvent(entity, this, false)).isCanceled()) {
            return false;
        }
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public boolean m_7967_(Entity entity) {
        return addFreshEntity(entity);
    }

    @Nullable
    public Entity getEntity(int id) {
        for (Entity entity : entities) {
            if (entity.getId() == id && !entity.isRemoved()) {
                return entity;
            }
        }
        return null;
    }

    @Nullable
    public Entity m_6815_(int id) {
        return getEntity(id);
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(area) && filter.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(area)) {
                T cast = type.cast(entity);
                if (filter.test(cast)) {
                    found.add(cast);
                }
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        return getEntitiesOfClass(type, area, filter);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getEntitiesOfClass(type, area, entity -> true);
    }

    public List<? extends Player> players() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player && !entity.isRemoved()) {
                players.add(player);
            }
        }
        return players;
    }

    @Nullable
    public Player getPlayerByUUID(UUID uuid) {
        for (Player player : players()) {
            if (uuid.equals(player.getUUID())) {
                return player;
            }
        }
        return null;
    }

    @Nullable
    public Player getNearestPlayer(TargetingConditions conditions, @Nullable LivingEntity source, double x, double y, double z) {
        Player nearest = null;
        double best = Double.MAX_VALUE;
        for (Player player : players()) {
            if (conditions.test(source, player)) {
                double distance = player.distanceToSqr(x, y, z);
                if (distance < best) {
                    best = distance;
                    nearest = player;
                }
            }
        }
        return nearest;
    }

    // ---- effects the stand-in does not show ----

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos, sound, source, volume, pitch);
    }

    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        playLocalSound(x, y, z, sound, source, volume, pitch, distanceDelay);
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        addParticle(particle, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    public void levelEvent(int type, BlockPos pos, int data) {
    }

    public void gameEvent(@Nullable Entity entity, GameEvent event, BlockPos pos) {
    }
}
