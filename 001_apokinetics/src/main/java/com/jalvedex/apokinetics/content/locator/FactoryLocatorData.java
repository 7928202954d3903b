/*
 * Static helpers that keep a factory locator's color and a per-stack trace id in the stack's tag.
 * Color reads fall back to DEFAULT_COLOR, and both reads and writes are masked to the low 24 bits.
 * Trace ids are random UUID strings: getOrCreateTraceId stores one on first use, and copyWithTrace
 * tags a copy. Matching uses the trace when the tracked stack has one and m_150942_ otherwise.
 * Every write goes through updateTag, which skips empty stacks and removes a tag that is left
 * empty.
 */
package com.jalvedex.apokinetics.content.locator;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class FactoryLocatorData {
	public static final int DEFAULT_COLOR = 0x9B5CFF;

	private static final String LOCATOR_COLOR = "ApokineticsFactoryLocatorColor";
	private static final String LOCATOR_TRACE = "ApokineticsFactoryLocatorTrace";

	private FactoryLocatorData() {
	}

	public static int getLocatorColor(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		if (tag == null || !tag.m_128441_(LOCATOR_COLOR)) {
			return DEFAULT_COLOR;
		}

		// The mask drops any high bits, so a stored 0xFF123456 reads back as 0x123456.
		return tag.m_128451_(LOCATOR_COLOR) & 0xFFFFFF;
	}

	public static void setLocatorColor(ItemStack stack, int color) {
		updateTag(stack, tag -> tag.m_128405_(LOCATOR_COLOR, color & 0xFFFFFF));
	}

	public static String newTraceId() {
		return UUID.randomUUID()
				.toString();
	}

	public static Optional<String> getTraceId(ItemStack stack) {
		if (stack.m_41619_() || !stack.m_41782_() || !stack.m_41783_()
				.m_128441_(LOCATOR_TRACE)) {
			return Optional.empty();
		}

		return Optional.of(stack.m_41783_()
				.m_128461_(LOCATOR_TRACE));
	}

	/**
	 * On an empty stack the new id is not stored, because updateTag returns early, so each call
	 * returns a fresh id.
	 */
	public static String getOrCreateTraceId(ItemStack stack) {
		return getTraceId(stack).orElseGet(() -> {
			String id = newTraceId();
			setTraceId(stack, id);
			return id;
		});
	}

	public static void setTraceId(ItemStack stack, String traceId) {
		updateTag(stack, tag -> tag.m_128359_(LOCATOR_TRACE, traceId));
	}

	public static void clearTraceId(ItemStack stack) {
		updateTag(stack, tag -> tag.m_128473_(LOCATOR_TRACE));
	}

	public static ItemStack copyWithTrace(ItemStack stack, String traceId) {
		ItemStack copy = stack.m_41777_();
		setTraceId(copy, traceId);
		return copy;
	}

	/**
	 * Once the tracked stack carries a trace, only an equal trace matches, so an otherwise
	 * identical untraced stack fails. Without a trace, the check falls back to m_150942_.
	 */
	public static boolean matchesTrackedStack(ItemStack stack, ItemStack trackedStack) {
		if (stack.m_41619_() || trackedStack.m_41619_()) {
			return false;
		}

		Optional<String> trackedTrace = getTraceId(trackedStack);
		if (trackedTrace.isPresent()) {
			return trackedTrace.equals(getTraceId(stack));
		}

		return ItemStack.m_150942_(stack, trackedStack);
	}

	public static boolean sameItemSameComponentsIgnoringTrace(ItemStack first, ItemStack second) {
		if (first.m_41619_() || second.m_41619_()) {
			return false;
		}

		// Clearing is done on copies, so the callers' stacks keep their traces.
		ItemStack firstCopy = first.m_41777_();
		ItemStack secondCopy = second.m_41777_();
		clearTraceId(firstCopy);
		clearTraceId(secondCopy);
		return ItemStack.m_150942_(firstCopy, secondCopy);
	}

	private static void updateTag(ItemStack stack, Consumer<CompoundTag> consumer) {
		if (stack.m_41619_()) {
			return;
		}

		CompoundTag tag = stack.m_41784_();
		consumer.accept(tag);
		// If clearing the trace empties the tag, the tag is removed instead of being left as an
		// empty compound.
		if (tag.m_128456_()) {
			stack.m_41751_(null);
		}
	}
}
