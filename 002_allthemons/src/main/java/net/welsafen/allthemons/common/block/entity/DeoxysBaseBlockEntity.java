/*
 * Runs a timed catch trial on a shrine block. While idle it looks for a nearby real player with a
 * crystal in the hotbar, checks the floor with BirthIslandFloor, takes one crystal and starts a
 * run owned by that player. After a warmup the crystal block repeatedly jumps to random floor
 * spots, and the owner must right-click each new spot before a distance-scaled timer runs out. Ten
 * catches leave a lit crystal on the base; a timeout, a damaged floor, a failed jump or a broken
 * crystal end the run and reset to idle. serverTick dispatches by state, while
 * handleCrystalRightClick and onCrystalBroken take events for crystals, each of which records this
 * base's position.
 */
package net.welsafen.allthemons.common.block.entity;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.welsafen.allthemons.Config;
import net.welsafen.allthemons.common.block.DeoxysCrystalBlock;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.util.BirthIslandFloor;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayer;

import org.jetbrains.annotations.Nullable;

public class DeoxysBaseBlockEntity extends BlockEntity {

    public enum State { IDLE, RUNNING }

    /**
     * The player search box is the base block grown by 10 blocks on every side, a cube 21 blocks
     * wide.
     */
    private static final int PROXIMITY_RADIUS = 10;
    /**
     * 80 ticks, four seconds, between starting a run and the first jump; clicks are ignored during
     * it.
     */
    private static final int WARMUP_TICKS = 80;
    /**
     * Catches needed for success; also the highest CHARGE value a crystal is given.
     */
    private static final int TOTAL_CATCHES = 10;

    // How often the idle state re-scans for a nearby player holding a crystal
    private static final int IDLE_SCAN_INTERVAL = 20;
    // Pause before scanning again after a reset or a damaged-floor warning
    private static final int IDLE_COOLDOWN_AFTER_RESET = 60;
    /**
     * Longer pause set after a crystal is broken, for both idle and running bases.
     */
    private static final int IDLE_COOLDOWN_AFTER_BREAK = 200;

    /**
     * Only RUNNING fields are saved; idleScanCooldown is not, so a reloaded idle base scans on its
     * first tick.
     */
    private State state = State.IDLE;

    // Non-null only while RUNNING
    @Nullable private UUID ownerUuid;
    private int catchesDone;
    @Nullable private BlockPos currentCrystalPos;
	/**
	 * Countdown for the current crystal; set by scheduleNextTeleport on each jump and counted only
	 * once warmup is zero.
	 */
	private int ticksRemaining;
    /**
     * Counts down from WARMUP_TICKS; while above zero, catch clicks and the catch timer wait.
     */
    private int warmupTicks;
    /**
     * Ticks left before the next idle scan.
     */
    private int idleScanCooldown;

    // minimum and maximum number of ticks (1 tick = 1/20 seconds = 0.05 seconds)
    private static final int BASE_MIN_TIMEOUT_TICKS = 2 * 20; // 2 seconds
    private static final int BASE_MAX_TIMEOUT_TICKS = 5 * 20; // 5 seconds

    public DeoxysBaseBlockEntity(BlockPos blockPos, BlockState blockState) {
        super(AllTheMonsRegistrator.DEOXYS_BASE_BLOCK_ENTITY.get(), blockPos, blockState);
    }

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        tag.putString("state", this.state.name());
        if (this.state == State.RUNNING) {
            if (this.ownerUuid != null) tag.putUUID("owner", this.ownerUuid);
            tag.putInt("catches", this.catchesDone);
            if (this.currentCrystalPos != null) {
                tag.put("crystalPos", NbtUtils.writeBlockPos(this.currentCrystalPos));
            }
            tag.putInt("ticks", this.ticksRemaining);
            tag.putInt("warmup", this.warmupTicks);
        }
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        // A missing key means IDLE; State.valueOf throws IllegalArgumentException for any other
        // name than IDLE or RUNNING.
        this.state = tag.contains("state") ? State.valueOf(tag.getString("state")) : State.IDLE;
        if (this.state == State.RUNNING) {
            this.ownerUuid = tag.hasUUID("owner") ? tag.getUUID("owner") : null;
            this.catchesDone = tag.getInt("catches");
            // A missing position reads as null, so the old block is not removed by
            // clearCurrentCrystal or scheduleNextTeleport.
            this.currentCrystalPos = NbtUtils.readBlockPos(tag, "crystalPos").orElse(null);
            this.ticksRemaining = tag.getInt("ticks");
            this.warmupTicks = tag.getInt("warmup");
        }

    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, DeoxysBaseBlockEntity be) {
        // Client copies do nothing; all trial logic runs on the server.
        if (!(level instanceof ServerLevel serverLevel)) return;
        switch (be.state) {
            case IDLE -> be.tickIdle(serverLevel, pos, state);
            case RUNNING -> be.tickRunning(serverLevel, pos, state);
        }
    }

    private void tickIdle(ServerLevel level, BlockPos pos, BlockState state) {
        // With the cooldown at 20, the scan runs on the 21st tick after it was set, then re-arms.
        if (idleScanCooldown > 0) {
            idleScanCooldown--;
            return;
        }
        idleScanCooldown = IDLE_SCAN_INTERVAL;

        // A crystal already resting on the base, as left by a success or failure, blocks an
        // automatic start; clicking it starts a run instead.
        if (level.getBlockState(pos.above()).is(AllTheMonsRegistrator.DEOXYS_CRYSTAL.get())) return;

        Item crystal = AllTheMonsRegistrator.DEOXYS_CRYSTAL.get().asItem();
        AABB box = new AABB(pos).inflate(PROXIMITY_RADIUS);
        List<ServerPlayer> players = level.getEntitiesOfClass(ServerPlayer.class, box);

        // Only the first real player found with a hotbar crystal is acted on; a damaged floor
        // warns that player and pauses 60 ticks without trying others.
        for (ServerPlayer player : players) {
            if (player instanceof FakePlayer) continue;
            if (hotbarSlotWithItem(player.getInventory(), crystal) < 0) continue;

            Direction frontFacing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
            if (!BirthIslandFloor.isIntact(level, pos, frontFacing)) {
                player.displayClientMessage(
                        Component.translatable("allthemons.shrine.damaged")
                                .withStyle(ChatFormatting.RED),
                        false);
                idleScanCooldown = IDLE_COOLDOWN_AFTER_RESET;
                return;
            }
            consumeCrystalAndStart(level, pos, state, player);
            return;
        }
    }

    private void tickRunning(ServerLevel level, BlockPos pos, BlockState state) {
        // Warmup window: wait before the first teleport.
        if (this.warmupTicks > 0) {
            this.warmupTicks--;
            if (this.warmupTicks == 0) {
                scheduleNextTeleport(level, pos, state); // teleport delayed by warmup
            }
            this.setChanged();
            return;
        }

        // Decrement then test, so a timer set to N ticks fails on the Nth tick after it starts.
        this.ticksRemaining--;
        if (this.ticksRemaining <= 0) {
            fail(level, pos, state);
        }
        this.setChanged();
    }

    /**
     * Checks only hotbar slots 0 to getSelectionSize()-1 and returns the first match, or -1.
     */
    private static int hotbarSlotWithItem(Inventory inv, Item item) {
        for (int i = 0; i < Inventory.getSelectionSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (s.is(item)) return i;
        }
        return -1;
    }

    private void consumeCrystalAndStart(ServerLevel level, BlockPos pos, BlockState state, ServerPlayer player) {
        Item crystal = AllTheMonsRegistrator.DEOXYS_CRYSTAL.get().asItem();
        // The slot is looked up again because the caller only tested that a crystal exists.
        int slot = hotbarSlotWithItem(player.getInventory(), crystal);
        if (slot < 0) return;

        // Shrinks the stack in place, taking exactly one crystal.
        player.getInventory().getItem(slot).shrink(1);

        emitInitiationParticles(level, player, pos);
        player.displayClientMessage(
                Component.translatable("allthemons.shrine.initiation")
                        .withStyle(ChatFormatting.LIGHT_PURPLE),
                false);

        beginRun(level, pos, state, player);
    }

    private void beginRun(ServerLevel level, BlockPos pos, BlockState state, ServerPlayer player) {
        // The base crystal starts unlit with charge 0; the first jump removes it.
        placeCrystalOn(level, pos.above(), state, pos, /*lit=*/false, 0);
        this.state = State.RUNNING;
        this.ownerUuid = player.getUUID();
        this.catchesDone = 0;
        this.currentCrystalPos = pos.above();
        // Math.max keeps the timer at least 1 tick even if the config modifier rounds it to 0 or
        // below.
        this.ticksRemaining = Math.max(1, (int) Math.round(BASE_MAX_TIMEOUT_TICKS * Config.deoxysCatchTimerModifier));
        this.warmupTicks = WARMUP_TICKS;
        this.setChanged();
        player.displayClientMessage(
                Component.translatable("allthemons.shrine.dance_begins")
                        .withStyle(ChatFormatting.LIGHT_PURPLE),
                false);
    }

    private void placeCrystalOn(ServerLevel level, BlockPos crystalPos, BlockState baseState,
												  BlockPos basePos, boolean lit, int charge) {
        // The crystal takes the base's horizontal facing.
        Direction frontFacing = baseState.getValue(BlockStateProperties.HORIZONTAL_FACING);
        BlockState crystalState = AllTheMonsRegistrator.DEOXYS_CRYSTAL.get()
                .defaultBlockState()
                .setValue(BlockStateProperties.LIT, lit)
                .setValue(BlockStateProperties.HORIZONTAL_FACING, frontFacing)
                .setValue(DeoxysCrystalBlock.CHARGE, charge);
        level.setBlock(crystalPos, crystalState, Block.UPDATE_ALL);
        // Records this base in the crystal's block entity; skipped if the placed block has none.
        if (level.getBlockEntity(crystalPos) instanceof DeoxysCrystalBlockEntity cbe) {
            cbe.setBasePos(basePos);
        }
    }

    private void scheduleNextTeleport(ServerLevel level, BlockPos pos, BlockState state) {
        // Kept before reassignment so the timer and trail measure from where the crystal was.
        BlockPos previousPos = this.currentCrystalPos;
        if (this.currentCrystalPos != null &&
                level.getBlockState(this.currentCrystalPos).is(AllTheMonsRegistrator.DEOXYS_CRYSTAL.get())) {
            emitTeleportPuff(level, this.currentCrystalPos);
            level.setBlock(this.currentCrystalPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
        Direction baseFacing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        Optional<BlockPos> target = BirthIslandFloor.pickRandomTeleportTarget(
                level, pos, baseFacing, level.getRandom());
        // No free floor spot ends the run as a failure, with the old crystal already removed.
        if (target.isEmpty()) {
            fail(level, pos, state);
            return;
        }
        // Charge shows the catch about to be made: after 3 catches the new crystal has charge 4,
        // capped at 10.
        int nextCharge = Math.min(this.catchesDone + 1, TOTAL_CATCHES);
        placeCrystalOn(level, target.get(), state, pos, /*lit=*/false, nextCharge);
        this.currentCrystalPos = target.get();

		// The fallback to the spot above the base covers a null previous position, for example one
		// missing from a loaded tag.
		BlockPos reference = previousPos != null ? previousPos : pos.above();
		double dist = Math.sqrt(target.get().distSqr(reference));
		this.ticksRemaining = scaledCatchTimeout(dist);

        // Puff at the destination.
        emitTeleportPuff(level, target.get());

        // Trail from the previous crystal position, when there is one.
        if (previousPos != null) {
            emitTeleportTrail(level, previousPos, target.get());
        }
        this.setChanged();
    }

    public void handleCrystalRightClick(ServerLevel level, BlockState baseState,
                                        ServerPlayer player, BlockPos crystalPos) {
        if (this.state == State.IDLE) {
            // Clicking the crystal resting on the base starts a new run.
            if (!crystalPos.equals(this.worldPosition.above())) return;
            Direction frontFacing = baseState.getValue(BlockStateProperties.HORIZONTAL_FACING);
            if (!BirthIslandFloor.isIntact(level, this.worldPosition, frontFacing)) {
                player.displayClientMessage(
                        Component.translatable("allthemons.shrine.damaged")
                                .withStyle(ChatFormatting.RED),
                        false);
                return;
            }
            // No hotbar crystal is consumed on this path; the crystal already on the base is
            // reused.
            emitInitiationParticles(level, player, this.worldPosition);
            beginRun(level, this.worldPosition, baseState, player);
            return;
        }
        // RUNNING state
        if (!player.getUUID().equals(this.ownerUuid)) return;
        if (this.warmupTicks > 0) return;
        if (this.currentCrystalPos == null || !crystalPos.equals(this.currentCrystalPos)) return;

        Direction frontFacing = baseState.getValue(BlockStateProperties.HORIZONTAL_FACING);
        // The floor is rechecked on every catch; damage ends the run through failDamaged.
        if (!BirthIslandFloor.isIntact(level, this.worldPosition, frontFacing)) {
            failDamaged(level, this.worldPosition, baseState, player);
            return;
        }

        this.catchesDone++;
        // Passing true shows the count in the action bar instead of chat.
        player.displayClientMessage(
                Component.translatable("allthemons.shrine.caught",
                                this.catchesDone, TOTAL_CATCHES)
                        .withStyle(ChatFormatting.AQUA),
                true);

        // At 10 catches the run succeeds; otherwise the crystal jumps again and the timer
        // restarts.
        if (this.catchesDone >= TOTAL_CATCHES) {
            succeed(level, this.worldPosition, baseState, player);
        } else {
            scheduleNextTeleport(level, this.worldPosition, baseState);
        }
    }

    private void succeed(ServerLevel level, BlockPos pos, BlockState state, ServerPlayer player) {
        // The caught crystal is removed first, then a lit, fully charged crystal is set on the
        // base.
        clearCurrentCrystal(level);
        placeCrystalOn(level, pos.above(), state, pos, /*lit=*/true, TOTAL_CATCHES);
        emitTeleportPuff(level, pos.above());
        player.displayClientMessage(
                Component.translatable("allthemons.shrine.success")
                        .withStyle(ChatFormatting.AQUA),
                false);
        resetToIdle();
    }

    private void fail(ServerLevel level, BlockPos pos, BlockState state) {
        // The owner may be offline; the run still resets, and only the message is skipped.
        ServerPlayer player = (this.ownerUuid != null && level.getServer() != null)
                ? level.getServer().getPlayerList().getPlayer(this.ownerUuid) : null;
        clearCurrentCrystal(level);
        placeCrystalOn(level, pos.above(), state, pos, /*lit=*/false, 0);
        emitTeleportPuff(level, pos.above());
        if (player != null) {
            player.displayClientMessage(
                    Component.translatable("allthemons.shrine.fail")
                            .withStyle(ChatFormatting.RED),
                    false);
        }
        resetToIdle();
    }

    /**
     * Used when a catch click finds the floor damaged; unlike fail it emits no puff, and the
     * clicking player is messaged directly.
     */
    private void failDamaged(ServerLevel level, BlockPos pos, BlockState state, ServerPlayer player) {
        clearCurrentCrystal(level);
        placeCrystalOn(level, pos.above(), state, pos, /*lit=*/false, 0);
        player.displayClientMessage(
                Component.translatable("allthemons.shrine.damaged")
                        .withStyle(ChatFormatting.RED),
                false);
        resetToIdle();
    }

    /**
     * Only removes a block that is still a crystal, so anything else now at that spot is left
     * alone.
     */
    private void clearCurrentCrystal(ServerLevel level) {
        if (this.currentCrystalPos != null &&
                level.getBlockState(this.currentCrystalPos).is(AllTheMonsRegistrator.DEOXYS_CRYSTAL.get())) {
            level.setBlock(this.currentCrystalPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    private void resetToIdle() {
        this.state = State.IDLE;
        this.ownerUuid = null;
        this.catchesDone = 0;
        this.currentCrystalPos = null;
        this.ticksRemaining = 0;
        this.warmupTicks = 0;
        // Every reset pauses idle scanning for 60 ticks.
        this.idleScanCooldown = IDLE_COOLDOWN_AFTER_RESET;
        this.setChanged();
    }

    /**
     * Takes the broken crystal's position; no crystal is put back on the base here.
     */
    public void onCrystalBroken(BlockPos brokenPos) {
        if (this.state == State.RUNNING) {
            if (this.level instanceof ServerLevel serverLevel) {
                ServerPlayer player = (this.ownerUuid != null && serverLevel.getServer() != null)
                        ? serverLevel.getServer().getPlayerList().getPlayer(this.ownerUuid) : null;
                if (player != null) {
                    player.displayClientMessage(
                            Component.translatable("allthemons.shrine.fail")
                                    .withStyle(ChatFormatting.RED),
                            false);
                }
                emitTeleportPuff(serverLevel, brokenPos);
            }
            this.currentCrystalPos = null; // crystal already gone
            resetToIdle();
            // Set after resetToIdle, replacing its 60-tick pause with 200.
            this.idleScanCooldown = IDLE_COOLDOWN_AFTER_BREAK;
            this.setChanged();
        } else {
            // While idle, max keeps an existing longer pause rather than shortening it.
            this.idleScanCooldown = Math.max(this.idleScanCooldown, IDLE_COOLDOWN_AFTER_BREAK);
            this.setChanged();
        }

    }

    /**
     * Per-teleport timeout that scales linearly with distance. A distance of
     * 5 blocks or less gets the minimum timer; the max floor distance or more
     * gets the maximum.
     */
    private static int scaledCatchTimeout(double distance) {
        final double min = 5.0;
        final double max = BirthIslandFloor.getMaxFloorDistance();
        final double base;
        // The max <= min guard avoids a zero or negative span below. Example: if
        // getMaxFloorDistance() returned 15, a 10-block jump gives t = 0.5 and base = 40 + 0.5 ×
        // 60 = 70 ticks, before the config modifier.
        if (distance <= min || max <= min) base = BASE_MIN_TIMEOUT_TICKS;
        else if (distance >= max) base = BASE_MAX_TIMEOUT_TICKS;
        else {
            double t = (distance - min) / (max - min);
            base = BASE_MIN_TIMEOUT_TICKS + t * (BASE_MAX_TIMEOUT_TICKS - BASE_MIN_TIMEOUT_TICKS);
        }
        // Rounded and kept at least 1 tick, so a modifier of 0 still leaves one tick.
        return Math.max(1, (int) Math.round(base * Config.deoxysCatchTimerModifier));
    }

    /** Purple connecting line from player to the block above the base. */
    private void emitInitiationParticles(ServerLevel level, ServerPlayer player, BlockPos basePos) {
        Vec3 from = player.position().add(0, player.getBbHeight() / 2.0, 0);
        Vec3 to = Vec3.atCenterOf(basePos.above());
        // 24 steps give 25 points, from the player's mid-height to the centre of the block above
        // the base.
        int steps = 24;
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            Vec3 p = from.lerp(to, t);
            level.sendParticles(ParticleTypes.WITCH,
                    p.x, p.y, p.z,
                    2, 0.05, 0.05, 0.05, 0.0);
        }
    }

    /** Purple trail along the segment between two crystal positions. */
    private void emitTeleportTrail(ServerLevel level, BlockPos from, BlockPos to) {
        Vec3 a = Vec3.atCenterOf(from);
        Vec3 b = Vec3.atCenterOf(to);
        double distance = a.distanceTo(b);
        // Four points per block with at least 8 steps: a 6-block jump gives 24 steps, a 1-block
        // jump 8.
        int steps = Math.max(8, (int) Math.ceil(distance * 4));
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            Vec3 p = a.lerp(b, t);
            level.sendParticles(ParticleTypes.WITCH,
                    p.x, p.y, p.z,
                    2, 0.05, 0.05, 0.05, 0.0);
        }
    }

    private void emitTeleportPuff(ServerLevel level, BlockPos pos) {
        double cx = pos.getX() + 0.5;
        double cy = pos.getY() + 0.5;
        double cz = pos.getZ() + 0.5;
        // 30 particles spread by 0.3, 0.4 and 0.3 around the block centre, with speed 0.05.
        level.sendParticles(ParticleTypes.WITCH,
                cx, cy, cz,
                30, 0.3, 0.4, 0.3, 0.05);
    }

}
