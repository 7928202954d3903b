/*
 * Adjusts Create kinetic network totals by pylon effects and keeps members in step when pylon
 * sources change. calculateCapacity and calculateStress record their raw result and look up the
 * Arcana or Eterna source through KineticPylonManager. They remember the applied bonus or
 * reduction and return the adjusted total. The block entity mixin reads these values through
 * KineticPylonNetworkState. After updateNetwork, a change in the network's sources pushes fresh
 * totals to loaded members, and adding or removing members invalidates the manager's cached data.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.pylon.KineticPylonManager;
import com.jalvedex.apokinetics.content.pylon.KineticPylonNetworkState;
import com.jalvedex.apokinetics.content.pylon.KineticPylonStressMath;
import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.List;
import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = KineticNetwork.class, remap = false)
public abstract class KineticNetworkMixin implements KineticPylonNetworkState {
	@Shadow public Map<KineticBlockEntity, Float> members;
	@Shadow private float currentCapacity;
	@Shadow private float currentStress;
	@Shadow private float unloadedCapacity;
	@Shadow private float unloadedStress;
	@Shadow private int unloadedMembers;

	/**
	 * These are the values used by the latest calculate call, and 0 when no source was found.
	 */
	@Unique private double apokinetics$appliedStressReduction;
	@Unique private double apokinetics$appliedCapacityBonus;
	@Unique private boolean apokinetics$sourceSyncInitialized;
	@Unique private KineticPylonManager.NetworkSources apokinetics$lastSyncedSources;
	/**
	 * Raw totals are meaningful only once a calculate call has run, which this flag records.
	 */
	@Unique private boolean apokinetics$rawTotalsInitialized;
	@Unique private float apokinetics$rawStress;
	@Unique private float apokinetics$rawCapacity;

	@Inject(
		method = "calculateCapacity",
		at = @At("RETURN"),
		cancellable = true,
		require = 0,
		expect = 1
	)
	private void apokinetics$applyPylonCapacityBonus(CallbackInfoReturnable<Float> cir) {
		float capacity = cir.getReturnValueF();
		// The raw figure is kept before the bonus so saves can store it unchanged.
		this.apokinetics$rawCapacity = capacity;
		this.apokinetics$rawTotalsInitialized = true;
		double bonus = KineticPylonManager.sourceFor((KineticNetwork) (Object) this, KineticPylonManager.Energy.ARCANA)
			.map(KineticPylonManager.Source::bonus)
			.orElse(0.0);
		this.apokinetics$appliedCapacityBonus = bonus;
		cir.setReturnValue((float) KineticPylonStressMath.applyArcanaBonus(capacity, bonus));
	}

	@Inject(
		method = "calculateCapacity",
		at = @At("HEAD")
	)
	private void apokinetics$discardLegacyPhantomCapacity(CallbackInfoReturnable<Float> cir) {
		// Runs before the base computation and zeroes any unloaded capacity once no unloaded
		// members remain.
		if (this.unloadedMembers == 0) {
			this.unloadedCapacity = 0.0f;
		}
	}

	@Inject(
		method = "calculateStress",
		at = @At("RETURN"),
		cancellable = true,
		require = 0,
		expect = 1
	)
	private void apokinetics$applyPylonStressReduction(CallbackInfoReturnable<Float> cir) {
		float stress = cir.getReturnValueF();
		this.apokinetics$rawStress = stress;
		this.apokinetics$rawTotalsInitialized = true;
		// This is the same lookup as for capacity but with Eterna. The reduction is 0 when the
		// network has no Eterna source.
		double reduction = KineticPylonManager.sourceFor((KineticNetwork) (Object) this, KineticPylonManager.Energy.ETERNA)
			.map(KineticPylonManager.Source::bonus)
			.orElse(0.0);
		this.apokinetics$appliedStressReduction = reduction;
		cir.setReturnValue((float) KineticPylonStressMath.applyEternaReduction(stress, reduction));
	}

	@Inject(
		method = "calculateStress",
		at = @At("HEAD")
	)
	private void apokinetics$discardLegacyPhantomStress(CallbackInfoReturnable<Float> cir) {
		if (this.unloadedMembers == 0) {
			this.unloadedStress = 0.0f;
		}
	}

	@Inject(
		method = "updateNetwork",
		at = @At("TAIL")
	)
	private void apokinetics$syncChangedPylonSource(CallbackInfo ci) {
		var currentSources = KineticPylonManager.networkSources((KineticNetwork) (Object) this);
		boolean hasSource = currentSources.eterna().isPresent() || currentSources.arcana().isPresent();
		// The first update only records the sources, and it pushes totals only if a source already
		// exists.
		if (!this.apokinetics$sourceSyncInitialized) {
			this.apokinetics$sourceSyncInitialized = true;
			this.apokinetics$lastSyncedSources = currentSources;
			if (!hasSource) {
				return;
			}
		} else if (currentSources.equals(this.apokinetics$lastSyncedSources)) {
			return;
		} else {
			this.apokinetics$lastSyncedSources = currentSources;
		}

		KineticNetwork network = (KineticNetwork) (Object) this;
		// The loop runs over a copy of the keys, so changes to members during the updates cannot
		// disturb it.
		for (KineticBlockEntity member : List.copyOf(members.keySet())) {
			// Only members that are still the block entity at their position in their level are
			// updated.
			if (member.m_58904_() != null && member.m_58904_().m_7702_(member.m_58899_()) == member) {
				member.updateFromNetwork(currentCapacity, currentStress, network.getSize());
				member.sendData();
			}
		}
	}

	@Inject(
		method = "remove",
		at = @At("HEAD")
	)
	private void apokinetics$invalidateRememberedPylonLink(KineticBlockEntity member, CallbackInfo ci) {
		// Runs before removal, while the member still has its position on this network, so the
		// manager can forget the link.
		KineticPylonManager.invalidateKineticNetworkMember((KineticNetwork) (Object) this, member.m_58899_());
	}

	@Inject(
		method = "add",
		at = @At("TAIL")
	)
	private void apokinetics$invalidateSourceCacheAfterAdd(KineticBlockEntity member, CallbackInfo ci) {
		// Membership changed, so the cached source data for this network is dropped.
		KineticPylonManager.invalidateNetworkCache((KineticNetwork) (Object) this);
	}

	@Inject(
		method = "addSilently",
		at = @At("TAIL")
	)
	private void apokinetics$invalidateSourceCacheAfterSilentAdd(
		KineticBlockEntity member,
		float lastCapacity,
		float lastStress,
		CallbackInfo ci
	) {
		KineticPylonManager.invalidateNetworkCache((KineticNetwork) (Object) this);
	}

	@Override
	public double apokinetics$appliedStressReduction() {
		return this.apokinetics$appliedStressReduction;
	}

	@Override
	public double apokinetics$appliedCapacityBonus() {
		return this.apokinetics$appliedCapacityBonus;
	}

	@Override
	public boolean apokinetics$hasRawTotals() {
		return this.apokinetics$rawTotalsInitialized;
	}

	@Override
	public float apokinetics$rawStress() {
		return this.apokinetics$rawStress;
	}

	@Override
	public float apokinetics$rawCapacity() {
		return this.apokinetics$rawCapacity;
	}

}
