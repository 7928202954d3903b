/*
 * Works out which item stack a click or a tracked stack points to on a block, and returns it as a
 * LocatedStack. A LocatedStack holds the stack, a display position, an identity key, a visual
 * kind, an angle and a block position. findBlockTarget tries belts, basins, depots and chutes in a
 * fixed order, then falls back to the first non-empty stack of any inventory. Every inventory scan
 * reads the Forge item-handler capability before a plain Container. Basin positions come from a
 * circular layout around the basin centre that depends on the fluid level.
 */
package com.jalvedex.apokinetics.content.locator;

import com.jalvedex.apokinetics.mixin.ChuteBlockEntityAccessor;
import com.jalvedex.apokinetics.util.ForgeCapabilityHelper;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltHelper;
import com.simibubi.create.content.kinetics.belt.transport.BeltInventory;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.logistics.chute.ChuteBlockEntity;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.items.IItemHandler;

public class FactoryLocatorTargets {
	/**
	 * Private constructor, since every member is static.
	 */
	private FactoryLocatorTargets() {
	}

	/**
	 * Runs the whole lookup and throws the result away, so it costs as much as findBlockTarget.
	 */
	public static boolean hasBlockTarget(Level level, BlockPos pos, Vec3 clickLocation) {
		return findBlockTarget(level, pos, clickLocation).isPresent();
	}

	/**
	 * A belt returns at once, even when it finds nothing, so belts never reach the inventory
	 * fallback. A basin with no items falls through to the later checks. A depot or chute is used
	 * only when it holds a non-empty stack.
	 */
	public static Optional<LocatedStack> findBlockTarget(Level level, BlockPos pos, Vec3 clickLocation) {
		BlockEntity blockEntity = level.m_7702_(pos);

		if (blockEntity instanceof BeltBlockEntity belt)
			return findBeltTarget(belt, clickLocation);

		if (blockEntity instanceof BasinBlockEntity basin) {
			var basin_target = findBasinTarget(basin, clickLocation);
			if (basin_target.isPresent())
				return basin_target;
		}

		if (blockEntity instanceof DepotBlockEntity depot) {
			var held = depot.getHeldItem();
			if (!held.m_41619_()) {
				// The marker sits 0.4375 above the depot's block centre.
				return Optional.of(new LocatedStack(held, depot.m_58899_().m_252807_().m_82520_(0, 0.4375, 0),
						depotKey(depot), TargetVisual.DEPOT, 0f, depot.m_58899_()));
			}
		}

		if (blockEntity instanceof ChuteBlockEntity chute) {
			var accessor = (ChuteBlockEntityAccessor) chute;
			var contents = accessor.apokinetics$getItem();
			if (!contents.m_41619_())
				return Optional.of(new LocatedStack(contents, chutePosition(chute, accessor), chuteKey(chute),
						TargetVisual.CHUTE, 0f, chute.m_58899_()));
		}

		return findInventoryBlockTarget(level, pos);
	}

	/**
	 * A Container with zero slots does not count, but the block still qualifies if it exposes the
	 * item-handler capability.
	 */
	public static boolean hasInventory(Level level, BlockPos pos) {
		BlockEntity blockEntity = level.m_7702_(pos);
		if (blockEntity instanceof Container inventory && inventory.m_6643_() > 0)
			return true;

		// A null side asks for the capability without naming a block face.
		return ForgeCapabilityHelper.itemHandler(level, pos, null) != null;
	}

	public static Optional<LocatedStack> findInventoryBlockTarget(Level level, BlockPos pos) {
		return findFirstInventoryStack(level, pos).map(stack -> new LocatedStack(stack, pos.m_252807_(),
				inventoryBlockKey(pos), TargetVisual.BLOCK, 0f, pos));
	}

	/**
	 * The capability wins: the Container is scanned only if there is no handler or every handler
	 * slot is empty. Slots are read in ascending order and the first non-empty one is returned.
	 */
	public static Optional<ItemStack> findFirstInventoryStack(Level level, BlockPos pos) {
		IItemHandler handler = ForgeCapabilityHelper.itemHandler(level, pos, null);
		if (handler != null) {
			for (int slot = 0; slot < handler.getSlots(); slot++) {
				var stack = handler.getStackInSlot(slot);
				if (!stack.m_41619_())
					return Optional.of(stack);
			}
		}

		BlockEntity blockEntity = level.m_7702_(pos);
		if (blockEntity instanceof Container inventory) {
			for (int slot = 0; slot < inventory.m_6643_(); slot++) {
				var stack = inventory.m_8020_(slot);
				if (!stack.m_41619_())
					return Optional.of(stack);
			}
		}

		return Optional.empty();
	}

	/**
	 * An empty tracked stack matches nothing, so the scan is skipped. Otherwise the order is the
	 * same as in findFirstInventoryStack and the first match wins.
	 */
	public static Optional<ItemStack> findMatchingInventoryStack(Level level, BlockPos pos, ItemStack trackedStack) {
		if (trackedStack.m_41619_())
			return Optional.empty();

		IItemHandler handler = ForgeCapabilityHelper.itemHandler(level, pos, null);
		if (handler != null) {
			for (int slot = 0; slot < handler.getSlots(); slot++) {
				var stack = handler.getStackInSlot(slot);
				if (FactoryLocatorData.matchesTrackedStack(stack, trackedStack))
					return Optional.of(stack);
			}
		}

		BlockEntity blockEntity = level.m_7702_(pos);
		if (blockEntity instanceof Container inventory) {
			for (int slot = 0; slot < inventory.m_6643_(); slot++) {
				var stack = inventory.m_8020_(slot);
				if (FactoryLocatorData.matchesTrackedStack(stack, trackedStack))
					return Optional.of(stack);
			}
		}

		return Optional.empty();
	}

	/**
	 * Belt items live in the controller's inventory, so they are filtered down to this segment by
	 * the whole part of beltPosition. For example, beltPosition 3.7 belongs to segment 3. Among
	 * those, the item closest to the click wins.
	 */
	private static Optional<LocatedStack> findBeltTarget(BeltBlockEntity segment, Vec3 clickLocation) {
		BeltBlockEntity controller = segment.getControllerBE();
		if (controller == null)
			return Optional.empty();

		BeltInventory inventory = controller.getInventory();
		if (inventory == null)
			return Optional.empty();

		TransportedItemStack best = null;
		double bestDistance = Double.MAX_VALUE;

		for (TransportedItemStack transported : inventory.getTransportedItems()) {
			if (transported.stack.m_41619_() || (int) Math.floor(transported.beltPosition) != segment.index)
				continue;

			Vec3 itemPosition = BeltHelper.getVectorForOffset(controller, transported.beltPosition);
			double distance = itemPosition.m_82557_(clickLocation);
			if (distance < bestDistance) {
				best = transported;
				bestDistance = distance;
			}
		}

		// Fall back to whatever item sits at this segment's offset
		if (best == null)
			best = inventory.getStackAtOffset(segment.index);

		// The fallback itself can give null or an empty stack, and both mean no target.
		if (best == null || best.stack.m_41619_())
			return Optional.empty();

		// The key stores the TransportedItemStack itself as its detail. blockPos is the
		// controller's position, not the clicked segment's.
		return Optional
				.of(new LocatedStack(best.stack,
						BeltHelper.getVectorForOffset(controller, best.beltPosition).m_82520_(0, 0.4375, 0),
						beltKey(controller, best), TargetVisual.BELT, best.angle, controller.m_58899_()));
	}

	/**
	 * Chooses the basin item whose laid-out position is closest to the click. It is empty only
	 * when the basin holds no items.
	 */
	private static Optional<LocatedStack> findBasinTarget(BasinBlockEntity basin, Vec3 clickLocation) {
		BasinItemTarget best = null;
		double bestDistance = Double.MAX_VALUE;

		for (var target : basinItemTargets(basin)) {
			double distance = target.position().m_82557_(clickLocation);
			if (distance < bestDistance) {
				best = target;
				bestDistance = distance;
			}
		}

		if (best == null)
			return Optional.empty();

		return Optional.of(new LocatedStack(best.stack(), best.position(), basinKey(basin, best.slot()),
				TargetVisual.BASIN, best.angle(), basin.m_58899_()));
	}

	/**
	 * Returns the first match in slot order, inputs before outputs, not the one nearest to
	 * anything.
	 */
	public static Optional<LocatedStack> findMatchingBasinStack(BasinBlockEntity basin, ItemStack trackedStack) {
		for (var target : basinItemTargets(basin)) {
			if (FactoryLocatorData.matchesTrackedStack(target.stack(), trackedStack))
				return Optional.of(new LocatedStack(target.stack(), target.position(), basinKey(basin, target.slot()),
						TargetVisual.BASIN, target.angle(), basin.m_58899_()));
		}

		return Optional.empty();
	}

	// Places items around the basin the same way its renderer lays them out
	private static List<BasinItemTarget> basinItemTargets(BasinBlockEntity basin) {
		List<BasinSlot> slots = new ArrayList<>();
		// Output slots are numbered after the input slots so that every index is unique. With 9
		// input slots, output slot 0 becomes 9.
		collectBasinSlots(basin.getInputInventory(), 0, slots);
		collectBasinSlots(basin.getOutputInventory(), basin.getInputInventory().getSlots(), slots);

		int itemCount = slots.size();
		if (itemCount == 0)
			return List.of();

		// Fluid units are divided by 2000 and clamped to 0..1, then eased as 1-(1-f)². For f=0.5
		// this gives 0.75, and the height becomes clamp(0.45, 0.125, 0.6) = 0.45. With no fluid,
		// the height bottoms out at 0.125.
		float fluidLevel = Mth.m_14036_(basin.getTotalFluidUnits(0f) / 2000f, 0f, 1f);
		fluidLevel = 1 - (1 - fluidLevel) * (1 - fluidLevel);
		float level = Mth.m_14036_(fluidLevel - 0.3f, 0.125f, 0.6f);
		// A single item stays on the centre axis. Several items sit 0.125 out from it so they can
		// be spread around a circle.
		Vec3 baseVector = itemCount == 1 ? new Vec3(0, level, 0) : new Vec3(0.125, level, 0);
		float anglePartition = 360f / itemCount;
		List<BasinItemTarget> targets = new ArrayList<>();
		int remaining = itemCount;

		for (var slot : slots) {
			// Angles count down from 360. Three items get 360, 240 and 120, and each stored angle
			// is 35 more than this.
			float angle = anglePartition * remaining;
			Vec3 itemOffset = rotateY(baseVector, angle);
			// The height is lowered by 0.3 from the block centre.
			Vec3 position = basin.m_58899_().m_252807_().m_82520_(itemOffset.f_82479_, itemOffset.f_82480_ - 0.3,
					itemOffset.f_82481_);
			targets.add(new BasinItemTarget(slot.stack(), position, slot.slot(), angle + 35f));
			remaining--;
		}

		return targets;
	}

	/**
	 * Keeps only non-empty slots and adds slotOffset to each slot index.
	 */
	private static void collectBasinSlots(net.minecraftforge.items.IItemHandler handler, int slotOffset,
			List<BasinSlot> slots) {
		for (int slot = 0; slot < handler.getSlots(); slot++) {
			var stack = handler.getStackInSlot(slot);
			if (!stack.m_41619_())
				slots.add(new BasinSlot(stack, slot + slotOffset));
		}
	}

	/**
	 * Rotates about the Y axis and leaves y unchanged. At 90°, (1,0,0) becomes (0,0,-1).
	 */
	private static Vec3 rotateY(Vec3 vector, float degrees) {
		double radians = Math.toRadians(degrees);
		double sin = Math.sin(radians);
		double cos = Math.cos(radians);
		return new Vec3(vector.f_82479_ * cos + vector.f_82481_ * sin, vector.f_82480_,
				vector.f_82481_ * cos - vector.f_82479_ * sin);
	}

	public static Vec3 chutePosition(ChuteBlockEntity chute, ChuteBlockEntityAccessor accessor) {
		// The chute's stored item position, minus 0.5, is used as a vertical offset from the block
		// centre.
		return chute.m_58899_().m_252807_().m_82520_(0, accessor.apokinetics$getItemPosition().getValue() - 0.5, 0);
	}

	public static TargetKey itemEntityKey(ItemEntity itemEntity) {
		// Item entities use the zero position and their entity id as identity, with no detail.
		return new TargetKey(TargetType.ITEM_ENTITY, BlockPos.f_121853_, itemEntity.m_19879_(), null);
	}

	public static TargetKey beltKey(BeltBlockEntity controller, TransportedItemStack transported) {
		// Block keys put 0 in entityId. The belt key is told apart by the transported stack in its
		// detail.
		return new TargetKey(TargetType.BELT, controller.m_58899_(), 0, transported);
	}

	public static TargetKey depotKey(DepotBlockEntity depot) {
		return new TargetKey(TargetType.DEPOT, depot.m_58899_(), 0, null);
	}

	public static TargetKey chuteKey(ChuteBlockEntity chute) {
		return new TargetKey(TargetType.CHUTE, chute.m_58899_(), 0, null);
	}

	public static TargetKey basinKey(BasinBlockEntity basin, int slot) {
		// The basin key reuses the entityId field to hold the combined slot index.
		return new TargetKey(TargetType.BASIN, basin.m_58899_(), slot, null);
	}

	public static TargetKey inventoryBlockKey(BlockPos pos) {
		return new TargetKey(TargetType.INVENTORY_BLOCK, pos, 0, null);
	}

	public enum TargetType {
		ITEM_ENTITY, BELT, DEPOT, CHUTE, BASIN, INVENTORY_BLOCK
	}

	public enum TargetVisual {
		ITEM, BELT, DEPOT, CHUTE, BASIN, BLOCK
	}

	/**
	 * Record equality covers all four components, so two keys match only when type, position, id
	 * and detail all agree.
	 */
	public record TargetKey(TargetType type, BlockPos pos, int entityId, Object detail) {
	}

	private record BasinItemTarget(ItemStack stack, Vec3 position, int slot, float angle) {
	}

	private record BasinSlot(ItemStack stack, int slot) {
	}

	public record LocatedStack(ItemStack stack, Vec3 position, TargetKey key, TargetVisual visual, float angle,
			BlockPos blockPos) {
		public LocatedStack(ItemStack stack, Vec3 position, TargetKey key) {
			// Defaults to the ITEM visual, no angle, and the block that contains the position.
			this(stack, position, key, TargetVisual.ITEM, 0f, BlockPos.m_274446_(position));
		}
	}
}
