/*
 * Adds a tooltip to a placeable block item that lists, for each table level, the rotation needed
 * and the stress-unit cost at a fixed reference speed. The displayed window of rows and the time
 * of the last render live in static volatile fields. scrollLevelTooltip, when called on a
 * mouse-wheel event, moves that window only if the tooltip was drawn within the last 0.3 seconds.
 * Rows are built from config values, cached for two seconds under a class lock, and shared as an
 * immutable list.
 */
package com.jalvedex.apokinetics.content.item;

import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.rotation.GemRotation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

public class ApokineticTableItem extends BlockItem {
    /**
     * Stress impact is multiplied by this to get the SU column; it matches the heading text.
     */
    private static final int REFERENCE_RPM = 256;
    private static final int VISIBLE_LEVEL_ROWS = 7;
    private static final long TOOLTIP_ACTIVE_WINDOW_NANOS = 300_000_000L;
    private static final long CACHE_LIFETIME_NANOS = 2_000_000_000L;
    /**
     * An empty list counts as no cache, so levelRows rebuilds on every call while the config
     * yields no rows.
     */
    private static volatile List<LevelRow> cachedRows = List.of();
    private static volatile long cacheExpiresAtNanos;
    private static volatile long lastTooltipRenderNanos;
    private static volatile int levelScrollOffset;

    public ApokineticTableItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.apokinetics.apokinetic_table")
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tooltip.apokinetics.apokinetic_table.summary")
                .withStyle(ChatFormatting.LIGHT_PURPLE));

        List<LevelRow> rows = levelRows();
        if (rows.isEmpty())
            return;

        // This is only stamped when rows exist, so scrolling stays inactive for an empty list.
        lastTooltipRenderNanos = System.nanoTime();
        int maxOffset = Math.max(0, rows.size() - VISIBLE_LEVEL_ROWS);
        // Re-clamps because the row count can shrink after a rebuild; with 10 rows and 7 visible,
        // the offset stays within 0 to 3.
        levelScrollOffset = clamp(levelScrollOffset, 0, maxOffset);
        int end = Math.min(rows.size(), levelScrollOffset + VISIBLE_LEVEL_ROWS);

        tooltip.add(Component.empty());
        tooltip.add(Component.literal("Levels / SU at 256 RPM").withStyle(ChatFormatting.GOLD));
        for (int i = levelScrollOffset; i < end; i++) {
            LevelRow entry = rows.get(i);
            tooltip.add(Component.literal("  L" + entry.level() + ": "
                            + GemRotation.format(entry.rotationRequired()) + " Rotation"
                            + "  •  "
                            + GemRotation.format(entry.requiredSu()) + " SU")
                    .withStyle(ChatFormatting.GRAY));
        }
        // Shown 1-based: offset 3 with 10 rows reads "levels 4–10 of 10".
        tooltip.add(Component.literal("Mouse wheel: levels " + (levelScrollOffset + 1) + "–" + end + " of " + rows.size())
                .withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.literal("Actual SU scales with the Table's RPM").withStyle(ChatFormatting.DARK_GRAY));
    }

    /**
     * Returns true to mark the event as consumed whenever the tooltip is active, even if every row
     * already fits. A positive delta (wheel up) moves one row toward level 1.
     */
    public static boolean scrollLevelTooltip(double scrollDelta) {
        if (scrollDelta == 0.0D || !isLevelTooltipActive())
            return false;

        List<LevelRow> rows = levelRows();
        if (rows.size() <= VISIBLE_LEVEL_ROWS)
            return true;

        int maxOffset = rows.size() - VISIBLE_LEVEL_ROWS;
        int direction = scrollDelta > 0.0D ? -1 : 1;
        levelScrollOffset = clamp(levelScrollOffset + direction, 0, maxOffset);
        return true;
    }

    private static boolean isLevelTooltipActive() {
        long elapsed = System.nanoTime() - lastTooltipRenderNanos;
        // A negative elapsed time is treated as inactive.
        return elapsed >= 0L && elapsed <= TOOLTIP_ACTIVE_WINDOW_NANOS;
    }

    private static List<LevelRow> levelRows() {
        long now = System.nanoTime();
        List<LevelRow> rows = cachedRows;
        // Lock-free fast path; the check is repeated inside the lock so that only one thread
        // rebuilds.
        if (!rows.isEmpty() && now < cacheExpiresAtNanos)
            return rows;

        synchronized (ApokineticTableItem.class) {
            now = System.nanoTime();
            if (!cachedRows.isEmpty() && now < cacheExpiresAtNanos)
                return cachedRows;

            List<Long> requirements = AKConfig.rotationLevelThresholds();
            // With no configured thresholds, the table falls back to 100 levels of default
            // thresholds.
            if (requirements.isEmpty()) {
                requirements = new ArrayList<>(100);
                for (int level = 1; level <= 100; level++)
                    requirements.add(AKConfig.defaultRotationThreshold(level));
            }

            double baseStress = Math.max(0.0D, AKConfig.APOKINETIC_TABLE_STRESS_IMPACT.get());
            // The multiplier is floored at 1, so the cost never drops as the level rises.
            double levelMultiplier = Math.max(1.0D, AKConfig.APOKINETIC_TABLE_STRESS_LEVEL_MULTIPLIER.get());
            double maxStressUnits = Math.max(0.0D, AKConfig.APOKINETIC_TABLE_MAX_STRESS_UNITS.get());
            List<LevelRow> rebuilt = new ArrayList<>(requirements.size());
            for (int index = 0; index < requirements.size(); index++) {
                int tableLevel = index + 1;
                // Example: base 2, multiplier 1.5, level 3 gives 2 × 1.5² = 4.5 impact, then 4.5 ×
                // 256 = 1152 SU before any cap.
                double stressImpact = baseStress * Math.pow(levelMultiplier, Math.max(0, tableLevel - 1));
                double suAtReferenceRpm = stressImpact * REFERENCE_RPM;
                // A max of zero or less means the SU value is left uncapped.
                if (maxStressUnits > 0.0D)
                    suAtReferenceRpm = Math.min(maxStressUnits, suAtReferenceRpm);
                long requiredSu = Math.round(Math.min((double) Long.MAX_VALUE, suAtReferenceRpm));
                // Negative configured thresholds are shown as 0.
                rebuilt.add(new LevelRow(tableLevel, Math.max(0L, requirements.get(index)), requiredSu));
            }

            cachedRows = List.copyOf(rebuilt);
            // Expiry uses the time read inside the lock.
            cacheExpiresAtNanos = now + CACHE_LIFETIME_NANOS;
            levelScrollOffset = clamp(levelScrollOffset, 0, Math.max(0, cachedRows.size() - VISIBLE_LEVEL_ROWS));
            return cachedRows;
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private record LevelRow(int level, long rotationRequired, long requiredSu) {
    }

}
