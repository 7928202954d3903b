/*
 * Tracks how many stored gems carry each rotation value, per gem and purity, beside the tile's own
 * gems count map, so extraction hands out the highest-rotation gems first. Deposits add to the
 * bucket of the deposited stack's rotation. Extraction takes from the highest bucket, lowers the
 * base count itself and tags the output with that rotation. reconcile runs before each read or
 * write so that bucket totals match the base counts. The buckets are saved to and loaded from an
 * extra compound in the gem data.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.rotation.GemCaseRotationAccess;
import com.jalvedex.apokinetics.content.rotation.GemRotation;

import dev.shadowsoffire.apotheosis.socket.gem.Gem;
import dev.shadowsoffire.apotheosis.socket.gem.GemItem;
import dev.shadowsoffire.apotheosis.socket.gem.GemRegistry;
import dev.shadowsoffire.apotheosis.socket.gem.Purity;
import dev.shadowsoffire.apotheosis.socket.gem.UnsocketedGem;
import dev.shadowsoffire.apotheosis.socket.gem.storage.GemCaseTile;
import dev.shadowsoffire.placebo.network.VanillaPacketDispatcher;
import dev.shadowsoffire.placebo.reload.DynamicHolder;

import it.unimi.dsi.fastutil.objects.Object2ObjectMap;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GemCaseTile.class)
public abstract class GemCaseTileMixin implements GemCaseRotationAccess {
    @Shadow
    protected Object2ObjectMap<DynamicHolder<Gem>, EnumMap<Purity, Integer>> gems;

    @Shadow
    @Final
    protected int maxCount;

    /**
     * Keyed by gem holder, then purity. Each TreeMap maps rotation to count in ascending order, so
     * lastEntry is the highest rotation and firstEntry the lowest.
     */
    @Unique
    private final Map<DynamicHolder<Gem>, EnumMap<Purity, NavigableMap<Long, Integer>>> apokinetics$rotationCounts = new LinkedHashMap<>();

    /**
     * Runs before the original deposit, so stored is the pre-deposit count. accepted is capped at
     * the room left under maxCount: with maxCount 100, stored 90 and a stack of 20, only min(20,
     * 10) = 10 go into the stack's rotation bucket.
     */
    @Inject(method = "depositGem", at = @At("HEAD"), require = 1)
    private void apokinetics$recordDeposit(ItemStack stack, CallbackInfo ci) {
        UnsocketedGem gem = UnsocketedGem.of(stack);
        if (!gem.isValid()) {
            return;
        }

        // Reconciling first makes the bucket total equal the pre-deposit count before this
        // deposit's share is added.
        this.apokinetics$reconcile();
        int stored = this.apokinetics$baseCount(gem.gem(), gem.purity());
        int accepted = Math.max(0, Math.min(stack.getCount(), this.maxCount - stored));
        if (accepted > 0) {
            this.apokinetics$counts(gem.gem(), gem.purity()).merge(GemRotation.get(stack), accepted, Integer::sum);
        }
    }

    /**
     * Cancels the original extraction and takes at most one bucket per call. Example: requested 5,
     * stored 12 and a highest bucket at rotation 300 holding 3 gives 3 gems. The base count
     * becomes 9 and the bucket is dropped, so the next call draws from the next-lower rotation.
     */
    @Inject(method = "extractGem", at = @At("HEAD"), cancellable = true, require = 1)
    private void apokinetics$extractHighestRotation(DynamicHolder<Gem> gem, Purity purity, int requested,
            CallbackInfoReturnable<ItemStack> cir) {
        this.apokinetics$reconcile();
        int stored = this.apokinetics$baseCount(gem, purity);
        NavigableMap<Long, Integer> counts = this.apokinetics$counts(gem, purity);
        Map.Entry<Long, Integer> highest = counts.lastEntry();
        // isBound is checked because gem.get() builds the output stack below.
        if (requested <= 0 || stored <= 0 || highest == null || !gem.isBound()) {
            cir.setReturnValue(ItemStack.EMPTY);
            return;
        }

        int extractedCount = Math.min(requested, Math.min(stored, highest.getValue()));
        // gems.get(gem) is non-null here, since stored is only above 0 when baseCount found an
        // entry.
        this.gems.get(gem).put(purity, stored - extractedCount);
        long rotation = highest.getKey();
        int remaining = highest.getValue() - extractedCount;
        // Emptied buckets are removed so lastEntry never yields a zero-count bucket.
        if (remaining > 0) {
            counts.put(highest.getKey(), remaining);
        } else {
            counts.pollLastEntry();
        }

        ItemStack extracted = GemItem.createStack(gem.get(), purity, extractedCount);
        GemRotation.set(extracted, rotation);
        GemCaseTile tile = (GemCaseTile) (Object) this;
        // Tiles with no level or on the client skip the packet; setChanged runs in both cases.
        if (tile.getLevel() != null && !tile.getLevel().isClientSide()) {
            VanillaPacketDispatcher.dispatchTEToNearbyPlayers(tile);
        }
        tile.setChanged();
        cir.setReturnValue(extracted);
    }

    /**
     * Only when upgradeGem returns true are the buckets reconciled against whatever base counts it
     * left.
     */
    @Inject(method = "upgradeGem", at = @At("RETURN"), require = 1)
    private void apokinetics$reconcileAfterUpgrade(DynamicHolder<Gem> gem, Purity purity, Container materials,
            CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValue()) {
            this.apokinetics$reconcile();
        }
    }

    /**
     * Writes gem id, then purity name, then rotation as a decimal string, then count. Zero-count
     * buckets, empty purities and unbound gems are left out.
     */
    @Inject(method = "saveGemData", at = @At("TAIL"), require = 1)
    private void apokinetics$saveRotationCounts(CompoundTag tag, CallbackInfo ci) {
        this.apokinetics$reconcile();
        CompoundTag storage = new CompoundTag();
        for (var gemEntry : this.apokinetics$rotationCounts.entrySet()) {
            CompoundTag purityStorage = new CompoundTag();
            for (var purityEntry : gemEntry.getValue().entrySet()) {
                CompoundTag rotationStorage = new CompoundTag();
                for (var rotationEntry : purityEntry.getValue().entrySet()) {
                    if (rotationEntry.getValue() > 0) {
                        rotationStorage.putInt(Long.toString(rotationEntry.getKey()), rotationEntry.getValue());
                    }
                }
                if (!rotationStorage.isEmpty()) {
                    purityStorage.put(purityEntry.getKey().getSerializedName(), rotationStorage);
                }
            }
            if (!purityStorage.isEmpty() && gemEntry.getKey().isBound()) {
                storage.put(gemEntry.getKey().getId().toString(), purityStorage);
            }
        }
        tag.put(APOKINETICS_ROTATION_STORAGE, storage);
    }

    /**
     * Clearing at the head makes loaded buckets replace existing ones instead of merging into
     * them.
     */
    @Inject(method = "loadGemData", at = @At("HEAD"), require = 1)
    private void apokinetics$clearRotationCounts(CompoundTag tag, CallbackInfo ci) {
        this.apokinetics$rotationCounts.clear();
    }

    /**
     * Runs after the original load so gems is filled, and the closing reconcile fixes any mismatch
     * with saved buckets. Unparseable ids, unbound gems and purities not stored as compounds (type
     * 10) are skipped.
     */
    @Inject(method = "loadGemData", at = @At("TAIL"), require = 1)
    private void apokinetics$loadRotationCounts(CompoundTag tag, CallbackInfo ci) {
        if (tag.contains(APOKINETICS_ROTATION_STORAGE, 10)) {
            CompoundTag storage = tag.getCompound(APOKINETICS_ROTATION_STORAGE);
            for (String gemKey : storage.getAllKeys()) {
                ResourceLocation id = ResourceLocation.tryParse(gemKey);
                if (id == null) {
                    continue;
                }

                DynamicHolder<Gem> holder = GemRegistry.INSTANCE.holder(id);
                if (!holder.isBound()) {
                    continue;
                }

                CompoundTag purityStorage = storage.getCompound(gemKey);
                for (Purity purity : Purity.values()) {
                    String purityKey = purity.getSerializedName();
                    if (!purityStorage.contains(purityKey, 10)) {
                        continue;
                    }

                    CompoundTag rotationStorage = purityStorage.getCompound(purityKey);
                    NavigableMap<Long, Integer> counts = this.apokinetics$counts(holder, purity);
                    for (String rotationKey : rotationStorage.getAllKeys()) {
                        try {
                            // Keys are clamped into 0..maximumRotation, so "-5" becomes 0 and
                            // clamped keys may merge into one bucket. Non-numeric keys are dropped
                            // by the caught exception.
                            long rotation = Math.min(GemRotation.maximumRotation(), Math.max(0L, Long.parseLong(rotationKey)));
                            int count = Math.max(0, rotationStorage.getInt(rotationKey));
                            if (count > 0) {
                                counts.merge(rotation, count, Integer::sum);
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
        }
        this.apokinetics$reconcile();
    }

    /**
     * Read-only counterpart of extraction, used by the slot view. It picks the same bucket and
     * also caps the count by limit. Nothing changes except through reconcile.
     */
    @Override
    public ItemStack apokinetics$peekHighestRotation(DynamicHolder<Gem> gem, Purity purity, int limit) {
        if (limit <= 0 || !gem.isBound()) {
            return ItemStack.EMPTY;
        }

        this.apokinetics$reconcile();
        int stored = this.apokinetics$baseCount(gem, purity);
        if (stored <= 0) {
            return ItemStack.EMPTY;
        }

        NavigableMap<Long, Integer> counts = this.apokinetics$counts(gem, purity);
        Map.Entry<Long, Integer> highest = counts.lastEntry();
        if (highest == null || highest.getValue() <= 0) {
            return ItemStack.EMPTY;
        }

        int count = Math.min(limit, Math.min(stored, highest.getValue()));
        if (count <= 0) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = GemItem.createStack(gem.get(), purity, count);
        GemRotation.set(stack, highest.getKey());
        return stack;
    }

    @Unique
    private int apokinetics$baseCount(DynamicHolder<Gem> gem, Purity purity) {
        EnumMap<Purity, Integer> counts = this.gems.get(gem);
        return counts == null ? 0 : counts.getOrDefault(purity, 0);
    }

    @Unique
    private NavigableMap<Long, Integer> apokinetics$counts(DynamicHolder<Gem> gem, Purity purity) {
        EnumMap<Purity, NavigableMap<Long, Integer>> byPurity = this.apokinetics$rotationCounts.computeIfAbsent(gem, ignored -> new EnumMap<>(Purity.class));
        return byPurity.computeIfAbsent(purity, ignored -> new TreeMap<>());
    }

    // Brings the tracked rotation buckets in line with the stored counts: shortfalls go to rotation 0,
    // excess is trimmed from the lowest rotations first.
    @Unique
    private void apokinetics$reconcile() {
        // Every gem in gems gets a map for every purity. Example: expected 10 and tracked 4 adds 6
        // at rotation 0. Expected 3 and tracked 8 over {0:2, 50:4, 90:2} polls rotation 0, then
        // cuts 50 to 1, leaving {50:1, 90:2}.
        for (var gemEntry : this.gems.entrySet()) {
            for (Purity purity : Purity.values()) {
                int expected = Math.max(0, gemEntry.getValue().getOrDefault(purity, 0));
                NavigableMap<Long, Integer> counts = this.apokinetics$counts(gemEntry.getKey(), purity);
                int tracked = counts.values().stream().mapToInt(Integer::intValue).sum();
                if (tracked < expected) {
                    counts.merge(0L, expected - tracked, Integer::sum);
                } else if (tracked > expected) {
                    int excess = tracked - expected;
                    while (excess > 0 && !counts.isEmpty()) {
                        Map.Entry<Long, Integer> lowest = counts.firstEntry();
                        int removed = Math.min(excess, lowest.getValue());
                        excess -= removed;
                        if (removed == lowest.getValue()) {
                            counts.pollFirstEntry();
                        } else {
                            counts.put(lowest.getKey(), lowest.getValue() - removed);
                        }
                    }
                }
            }
        }
        // Drops buckets for gems that no longer have a base count entry.
        this.apokinetics$rotationCounts.entrySet().removeIf(entry -> !this.gems.containsKey(entry.getKey()));
    }

    /**
     * Tag key under which the buckets sit in the gem data compound.
     */
    @Unique
    private static final String APOKINETICS_ROTATION_STORAGE = "apokinetics_rotation_storage";
}
