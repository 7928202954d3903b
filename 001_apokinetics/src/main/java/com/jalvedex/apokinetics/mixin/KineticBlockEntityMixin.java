/*
 * Extends every Create kinetic block entity with gem adjustments and a per-entity snapshot of
 * pylon effects on its network. Results from getSpeed, calculateStressApplied and
 * calculateAddedStressCapacity pass through MachineGemRuntime on return, and the adjusted stress
 * and capacity are also written into the shadowed last-value fields. On the server, each
 * updateFromNetwork copies into the unique fields the network's applied Eterna reduction and
 * Arcana bonus, plus source positions, stats and the max-power flag. Those fields are cleared on
 * detach, on clearKineticInformation, and before every read. Saves hold network totals with pylon
 * effects stripped, while client packets carry the snapshot under a separate compound.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.pylon.KineticPylonManager;
import com.jalvedex.apokinetics.content.pylon.KineticPylonNetworkData;
import com.jalvedex.apokinetics.content.pylon.KineticPylonNetworkState;
import com.jalvedex.apokinetics.content.pylon.KineticPylonStressMath;
import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = KineticBlockEntity.class, remap = false)
public abstract class KineticBlockEntityMixin implements KineticPylonNetworkData {
	/**
	 * NBT keys: the first names the client-sync compound, the second marks that the saved Network
	 * totals are raw, and the rest are fields inside the sync compound.
	 */
	@Unique private static final String APOKINETICS_PYLON_NETWORK = "ApokineticsPylonNetwork";
	@Unique private static final String APOKINETICS_RAW_TOTALS = "ApokineticsRawNetworkTotals";
	@Unique private static final String STRESS_REDUCTION = "StressReduction";
	@Unique private static final String CAPACITY_BONUS = "CapacityBonus";
	@Unique private static final String STRESS_SOURCE = "StressSource";
	@Unique private static final String CAPACITY_SOURCE = "CapacitySource";
	@Unique private static final String STRESS_STAT = "StressStat";
	@Unique private static final String CAPACITY_STAT = "CapacityStat";
	@Unique private static final String MAX_POWER = "MaxPower";

	/**
	 * Shadowed from KineticBlockEntity so the stress and capacity hooks can store the gem-adjusted
	 * values that callers receive.
	 */
	@Shadow protected float lastStressApplied;
	@Shadow protected float lastCapacityProvided;

	/**
	 * Snapshot of pylon effects. Zero, null and false mean no effect. It is filled on the server
	 * by the updateFromNetwork hook and on the client from packets.
	 */
	@Unique private double apokinetics$pylonStressReduction;
	@Unique private double apokinetics$pylonCapacityBonus;
	@Unique private BlockPos apokinetics$pylonStressSource;
	@Unique private BlockPos apokinetics$pylonCapacitySource;
	@Unique private float apokinetics$pylonStressStat;
	@Unique private float apokinetics$pylonCapacityStat;
	@Unique private boolean apokinetics$pylonMaxPower;

	@Inject(
		method = "getSpeed",
		at = @At("RETURN"),
		cancellable = true
	)
	private void apokinetics$applySpeedGems(CallbackInfoReturnable<Float> cir) {
		// There is no side check, so both client and server see the gem-adjusted speed on every
		// return path.
		cir.setReturnValue(MachineGemRuntime.adjustKineticSpeed((KineticBlockEntity) (Object) this, cir.getReturnValueF()));
	}

	@Inject(
		method = "calculateStressApplied",
		at = @At("RETURN"),
		cancellable = true
	)
	private void apokinetics$applyEquilibrium(CallbackInfoReturnable<Float> cir) {
		float adjusted = MachineGemRuntime.adjustStressApplied((KineticBlockEntity) (Object) this, cir.getReturnValueF());
		// Stored before returning so the cached field and the returned value agree.
		this.lastStressApplied = adjusted;
		cir.setReturnValue(adjusted);
	}

	@Inject(
		method = "calculateAddedStressCapacity",
		at = @At("RETURN"),
		cancellable = true
	)
	private void apokinetics$applyArcanaCapacity(CallbackInfoReturnable<Float> cir) {
		float adjusted = MachineGemRuntime.adjustStressCapacity((KineticBlockEntity) (Object) this, cir.getReturnValueF());
		this.lastCapacityProvided = adjusted;
		cir.setReturnValue(adjusted);
	}

	/**
	 * Only the displayed base stress is changed, reduced by this entity's stored Eterna reduction.
	 * With require = 0, a missing target does not stop loading.
	 */
	@ModifyVariable(
		method = "addStressImpactStats",
		at = @At("HEAD"),
		argsOnly = true,
		ordinal = 0,
		require = 0,
		expect = 1
	)
	private float apokinetics$showEffectivePylonStress(float stressAtBase) {
		return (float) KineticPylonStressMath.applyEternaReduction(stressAtBase, this.apokinetics$pylonStressReduction);
	}

	@Inject(
		method = "initialize",
		at = @At("TAIL")
	)
	private void apokinetics$restoreEffectivePylonTotalsAfterLoad(CallbackInfo ci) {
		KineticBlockEntity self = (KineticBlockEntity) (Object) this;
		// Runs only server-side, with a level present and with the entity attached to a network.
		if (self.m_58904_() == null || self.m_58904_().f_46443_ || !self.hasNetwork()) {
			return;
		}

		KineticNetwork network = self.getOrCreateNetwork();
		KineticPylonManager.NetworkSources sources = KineticPylonManager.networkSources(network);
		// Networks without any pylon source keep their loaded totals, so no recalculation is made.
		if (sources.eterna().isEmpty() && sources.arcana().isEmpty()) {
			return;
		}

		// The network is refreshed first so that calculateCapacity and calculateStress run through
		// the network hooks and apply the pylon effects. Feeding those totals into
		// updateFromNetwork then fires the capture hook below, and sendData pushes the result to
		// clients.
		network.updateNetwork();
		float capacity = network.calculateCapacity();
		float stress = network.calculateStress();
		self.updateFromNetwork(capacity, stress, network.getSize());
		self.sendData();
	}

	@Inject(
		method = "updateFromNetwork",
		at = @At("TAIL")
	)
	private void apokinetics$capturePylonNetworkState(float maxStress, float currentStress, int networkSize, CallbackInfo ci) {
		KineticBlockEntity self = (KineticBlockEntity) (Object) this;
		// Capture happens only on the server. Clients get the snapshot from packets instead.
		if (self.m_58904_() == null || self.m_58904_().f_46443_) {
			return;
		}

		// Cleared first so that each early return leaves no effect from an earlier network.
		this.apokinetics$clearPylonData();
		if (!self.hasNetwork()) {
			return;
		}

		KineticNetwork network = self.getOrCreateNetwork();
		// Only networks carrying the network mixin expose the applied values.
		if (!(network instanceof KineticPylonNetworkState applied)) {
			return;
		}

		KineticPylonManager.NetworkSources sources = KineticPylonManager.networkSources(network);
		Optional<KineticPylonManager.Source> stressSource = sources.eterna();
		Optional<KineticPylonManager.Source> capacitySource = sources.arcana();
		// The reduction counts only while an Eterna source exists, and is clamped at zero. For
		// example, an applied value of -0.1 is stored as 0.
		this.apokinetics$pylonStressReduction = stressSource.isPresent()
			? Math.max(0.0, applied.apokinetics$appliedStressReduction())
			: 0.0;
		this.apokinetics$pylonCapacityBonus = capacitySource.isPresent()
			? Math.max(0.0, applied.apokinetics$appliedCapacityBonus())
			: 0.0;
		stressSource.ifPresent(source -> {
			this.apokinetics$pylonStressSource = source.pos();
			this.apokinetics$pylonStressStat = source.stat();
		});
		capacitySource.ifPresent(source -> {
			this.apokinetics$pylonCapacitySource = source.pos();
			this.apokinetics$pylonCapacityStat = source.stat();
		});
		// True if either source reports max power. A missing source counts as false.
		this.apokinetics$pylonMaxPower = stressSource.map(KineticPylonManager.Source::maxPower).orElse(false)
			|| capacitySource.map(KineticPylonManager.Source::maxPower).orElse(false);
	}

	@Inject(
		method = "setNetwork",
		at = @At("TAIL")
	)
	private void apokinetics$clearPylonStateWhenDetached(Long networkId, CallbackInfo ci) {
		// A null id means the entity has left its network.
		if (networkId == null) {
			this.apokinetics$clearPylonData();
		}
	}

	@Inject(
		method = "clearKineticInformation",
		at = @At("TAIL")
	)
	private void apokinetics$clearPylonStateWithKineticInformation(CallbackInfo ci) {
		this.apokinetics$clearPylonData();
	}

	@Inject(
		method = "write",
		at = @At("TAIL")
	)
	private void apokinetics$writePylonNetworkData(CompoundTag tag, boolean clientPacket, CallbackInfo ci) {
		// A save, as opposed to a client packet, stores raw network totals and none of the
		// snapshot.
		if (!clientPacket) {
			this.apokinetics$writeRawPersistentTotals(tag);
			return;
		}

		// With no effect, the key is removed. The client clears its data before each read and then
		// finds nothing to load.
		if (this.apokinetics$pylonStressReduction <= 0.0 && this.apokinetics$pylonCapacityBonus <= 0.0) {
			tag.m_128473_(APOKINETICS_PYLON_NETWORK);
			return;
		}

		CompoundTag pylon = new CompoundTag();
		pylon.m_128347_(STRESS_REDUCTION, this.apokinetics$pylonStressReduction);
		pylon.m_128347_(CAPACITY_BONUS, this.apokinetics$pylonCapacityBonus);
		pylon.m_128350_(STRESS_STAT, this.apokinetics$pylonStressStat);
		pylon.m_128350_(CAPACITY_STAT, this.apokinetics$pylonCapacityStat);
		pylon.m_128379_(MAX_POWER, this.apokinetics$pylonMaxPower);
		// A position may be null when only one of the two energies has a source, so that key is
		// then left out.
		if (this.apokinetics$pylonStressSource != null) {
			pylon.m_128356_(STRESS_SOURCE, this.apokinetics$pylonStressSource.m_121878_());
		}
		if (this.apokinetics$pylonCapacitySource != null) {
			pylon.m_128356_(CAPACITY_SOURCE, this.apokinetics$pylonCapacitySource.m_121878_());
		}
		tag.m_128365_(APOKINETICS_PYLON_NETWORK, pylon);
	}

	@Unique
	private void apokinetics$writeRawPersistentTotals(CompoundTag tag) {
		// 10 = compound tag type
		if (!tag.m_128425_("Network", 10)) {
			return;
		}

		CompoundTag network = tag.m_128469_("Network");
		KineticBlockEntity self = (KineticBlockEntity) (Object) this;
		// Exact raw totals recorded by the network hooks take priority over rebuilding them from
		// the stored effects.
		if (self.hasNetwork() && self.getOrCreateNetwork() instanceof KineticPylonNetworkState state && state.apokinetics$hasRawTotals()) {
			network.m_128350_("Capacity", state.apokinetics$rawCapacity());
			network.m_128350_("Stress", state.apokinetics$rawStress());
			tag.m_128379_(APOKINETICS_RAW_TOTALS, true);
			return;
		}

		// The fallback divides out the bonus. For example, a saved capacity of 300 with a bonus of
		// 0.5 becomes 300 / 1.5 = 200.
		if (this.apokinetics$pylonCapacityBonus > 0.0) {
			network.m_128350_("Capacity", (float) (network.m_128457_("Capacity") / (1.0 + this.apokinetics$pylonCapacityBonus)));
		}
		if (this.apokinetics$pylonStressReduction > 0.0) {
			// For example, a saved stress of 60 with a reduction of 0.25 becomes 60 / 0.75 = 80.
			// The 1e-6 floor keeps the division finite when the reduction is 1 or more.
			double remaining = Math.max(1.0E-6, 1.0 - this.apokinetics$pylonStressReduction);
			network.m_128350_("Stress", (float) (network.m_128457_("Stress") / remaining));
		}
		tag.m_128379_(APOKINETICS_RAW_TOTALS, true);
	}

	@Inject(
		method = "read",
		at = @At("TAIL")
	)
	private void apokinetics$readPylonNetworkData(CompoundTag tag, boolean clientPacket, CallbackInfo ci) {
		// Clearing before every read means a save read, or a packet without the pylon compound,
		// leaves no effect behind.
		this.apokinetics$clearPylonData();
		// 10 = compound tag type
		if (!clientPacket || !tag.m_128425_(APOKINETICS_PYLON_NETWORK, 10)) {
			return;
		}

		CompoundTag pylon = tag.m_128469_(APOKINETICS_PYLON_NETWORK);
		// Negative values in a packet are clamped to zero, matching the server-side capture.
		this.apokinetics$pylonStressReduction = Math.max(0.0, pylon.m_128459_(STRESS_REDUCTION));
		this.apokinetics$pylonCapacityBonus = Math.max(0.0, pylon.m_128459_(CAPACITY_BONUS));
		this.apokinetics$pylonStressStat = pylon.m_128457_(STRESS_STAT);
		this.apokinetics$pylonCapacityStat = pylon.m_128457_(CAPACITY_STAT);
		this.apokinetics$pylonMaxPower = pylon.m_128471_(MAX_POWER);
		// 4 = long tag type (packed block positions)
		if (pylon.m_128425_(STRESS_SOURCE, 4)) {
			this.apokinetics$pylonStressSource = BlockPos.m_122022_(pylon.m_128454_(STRESS_SOURCE));
		}
		if (pylon.m_128425_(CAPACITY_SOURCE, 4)) {
			this.apokinetics$pylonCapacitySource = BlockPos.m_122022_(pylon.m_128454_(CAPACITY_SOURCE));
		}
	}

	@Unique
	private void apokinetics$clearPylonData() {
		this.apokinetics$pylonStressReduction = 0.0;
		this.apokinetics$pylonCapacityBonus = 0.0;
		this.apokinetics$pylonStressSource = null;
		this.apokinetics$pylonCapacitySource = null;
		this.apokinetics$pylonStressStat = 0.0F;
		this.apokinetics$pylonCapacityStat = 0.0F;
		this.apokinetics$pylonMaxPower = false;
	}

	/**
	 * Read through KineticPylonNetworkData. On the server these values reflect the last
	 * updateFromNetwork, and on the client the last packet.
	 */
	@Override
	public double apokinetics$pylonStressReduction() {
		return this.apokinetics$pylonStressReduction;
	}

	@Override
	public double apokinetics$pylonCapacityBonus() {
		return this.apokinetics$pylonCapacityBonus;
	}

	@Override
	public BlockPos apokinetics$pylonStressSource() {
		return this.apokinetics$pylonStressSource;
	}

	@Override
	public BlockPos apokinetics$pylonCapacitySource() {
		return this.apokinetics$pylonCapacitySource;
	}

	@Override
	public float apokinetics$pylonStressStat() {
		return this.apokinetics$pylonStressStat;
	}

	@Override
	public float apokinetics$pylonCapacityStat() {
		return this.apokinetics$pylonCapacityStat;
	}

	@Override
	public boolean apokinetics$pylonMaxPower() {
		return this.apokinetics$pylonMaxPower;
	}
}
