/*
 * Tracks a per-stack rotation total stored as a long in the stack's tag and turns it into a level
 * through cumulative thresholds, taken from config or from 100 default requirements. The level
 * drives a stat multiplier that other code applies to doubles, floats, ints, effect amplifiers,
 * chances, multipliers and damage returns. A stack can qualify in two ways: rotation, for bound
 * gems with a config flag chosen by whether it is a machine gem, and quanta, for bound non-machine
 * gems, which adds the pylon's current quanta bonus on top. Thresholds are rebuilt from config on
 * every call, and the arithmetic saturates instead of overflowing or passing on NaN.
 */
package com.jalvedex.apokinetics.content.rotation;

import com.jalvedex.apokinetics.compat.apotheosis.ApotheosisGemCompat;
import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.pylon.KineticPylonManager;

import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemItem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.IntStream;

import net.minecraft.world.item.ItemStack;

public class GemRotation {
    private static final String ROTATION_TAG = "ApokineticsRotation";
    /**
     * Locale.ROOT keeps the grouping separator fixed, so 1234567 formats as "1,234,567" whatever
     * the JVM locale.
     */
    private static final DecimalFormat WHOLE_FORMAT = new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.ROOT));

    private GemRotation() {
    }

    public static boolean canReceiveRotation(ItemStack stack) {
        // Empty or unbound stacks never qualify. Machine gems are gated by the Apokinetics flag,
        // and every other bound gem by the Apotheosis flag.
        if (stack.m_41619_() || !GemItem.getGem(stack).isBound()) {
            return false;
        }
        return ApotheosisGemCompat.getMachineGem(stack).isPresent()
                ? AKConfig.ROTATION_AFFECT_APOKINETICS_GEMS.get()
                : AKConfig.ROTATION_AFFECT_APOTHEOSIS_GEMS.get();
    }

    public static boolean canReceiveQuanta(ItemStack stack) {
        // Ignores config, so a bound non-machine gem can get the quanta bonus even when the
        // Apotheosis rotation flag is off.
        return !stack.m_41619_() && GemItem.getGem(stack).isBound() && ApotheosisGemCompat.getMachineGem(stack).isEmpty();
    }

    public static long get(ItemStack stack) {
        if (stack.m_41619_()) {
            return 0L;
        }
        // A missing tag or a negative stored value both read as 0.
        return stack.m_41782_() ? Math.max(0L, stack.m_41783_().m_128454_(ROTATION_TAG)) : 0L;
    }

    public static void set(ItemStack stack, long rotation) {
        if (stack.m_41619_()) {
            return;
        }
        // Clamps to [0, maximumRotation()]. A result of 0 is not written; it goes through m_41749_
        // with the key instead.
        long normalized = Math.min(maximumRotation(), Math.max(0L, rotation));
        if (normalized == 0L) {
            stack.m_41749_(ROTATION_TAG);
            return;
        }
        stack.m_41784_().m_128356_(ROTATION_TAG, normalized);
    }

    /**
     * Returns true only if the stored total actually rose. With a maximum of 1000 and a current
     * total of 990, adding 50 stores 1000 and returns true, and any further add returns false.
     */
    public static boolean add(ItemStack stack, long rotation) {
        if (stack.m_41619_() || rotation <= 0L) {
            return false;
        }
        long current = get(stack);
        if (current >= maximumRotation()) {
            return false;
        }
        long updated = Math.min(maximumRotation(), safeAdd(current, rotation));
        if (updated <= current) {
            return false;
        }
        set(stack, updated);
        return true;
    }

    public static boolean isAtMaximum(ItemStack stack) {
        return !stack.m_41619_() && get(stack) >= maximumRotation();
    }

    public static long maximumRotation() {
        List<Long> thresholds = thresholds();
        return thresholds.isEmpty() ? 0L : thresholds.get(thresholds.size() - 1);
    }

    public static int level(ItemStack stack) {
        return level(get(stack));
    }

    /**
     * Counts the cumulative thresholds already reached. With requirements [100, 200, 300], the
     * thresholds are [100, 300, 600], so 299 gives level 1, 300 gives 2 and 600 gives 3.
     */
    public static int level(long rotation) {
        int level = 0;
        for (long threshold : thresholds()) {
            if (rotation < threshold) {
                break;
            }
            level++;
        }
        return Math.min(level, maxLevel());
    }

    public static int maxLevel() {
        return thresholds().size();
    }

    /**
     * Returns the per-level amount, not the cumulative one, for 1-based levels, or -1 when out of
     * range; with the requirements above, level 2 gives 200.
     */
    public static long requirementForLevel(int level) {
        List<Long> requirements = levelRequirements();
        return level < 1 || level > requirements.size() ? -1L : requirements.get(level - 1);
    }

    public static long nextThreshold(ItemStack stack) {
        return nextThreshold(get(stack));
    }

    /**
     * Returns the cumulative total for the next level, or -1 at max. With the thresholds above,
     * 150 is level 1, so the result is thresholds[1] = 300.
     */
    public static long nextThreshold(long rotation) {
        List<Long> thresholds = thresholds();
        int level = level(rotation);
        return level >= thresholds.size() ? -1L : thresholds.get(level);
    }

    public static long progressIntoLevel(ItemStack stack) {
        return progressIntoLevel(get(stack));
    }

    /**
     * Rotation minus the threshold of the current level, and 0 at max level. For example, 150
     * minus 100 gives 50.
     */
    public static long progressIntoLevel(long rotation) {
        int level = level(rotation);
        if (level >= maxLevel()) {
            return 0L;
        }
        return Math.max(0L, rotation - completedRotationForLevel(level));
    }

    public static long nextLevelRequirement(ItemStack stack) {
        return nextLevelRequirement(get(stack));
    }

    public static long nextLevelRequirement(long rotation) {
        List<Long> requirements = levelRequirements();
        int level = level(rotation);
        return level >= requirements.size() ? -1L : requirements.get(level);
    }

    public static long remainingForNextLevel(ItemStack stack) {
        return remainingForNextLevel(get(stack));
    }

    /**
     * Next requirement minus progress: for 150 this is 200 - 50 = 150. Returns -1 once no level
     * remains.
     */
    public static long remainingForNextLevel(long rotation) {
        long required = nextLevelRequirement(rotation);
        if (required < 0L) {
            return -1L;
        }
        return Math.max(0L, required - progressIntoLevel(rotation));
    }

    /**
     * Rotation multiplier times (1 + quanta bonus), with a negative pylon bonus treated as 0. With
     * a per-level bonus of 0.05, level 3 gives 1.15, and a quanta bonus of 0.2 raises it to 1.15 ×
     * 1.2 = 1.38.
     */
    public static double multiplier(ItemStack stack) {
        double quantaBonus = canReceiveQuanta(stack)
                ? Math.max(0.0D, KineticPylonManager.currentQuantaBonus())
                : 0.0D;
        return saturatingMultiply(multiplierWithoutQuanta(stack), saturatingAdd(1.0D, quantaBonus));
    }

    public static double multiplierWithoutQuanta(ItemStack stack) {
        return canReceiveRotation(stack) ? multiplier(level(stack)) : 1.0D;
    }

    public static double multiplier(int level) {
        // 1 + level × bonus per level, with a negative level or bonus clamped to 0.
        return saturatingAdd(1.0D, saturatingMultiply(Math.max(0, level), Math.max(0.0D, AKConfig.ROTATION_BONUS_PER_LEVEL.get())));
    }

    /**
     * Applies when either rotation or quanta applies, unlike the WithoutQuanta variants, which
     * need rotation.
     */
    public static double scale(ItemStack stack, double value) {
        if (!canReceiveStatScaling(stack)) {
            return value;
        }
        return saturatingMultiply(value, multiplier(stack));
    }

    public static double scaleWithoutQuanta(ItemStack stack, double value) {
        if (!canReceiveRotation(stack)) {
            return value;
        }
        return saturatingMultiply(value, multiplierWithoutQuanta(stack));
    }

    public static float scale(ItemStack stack, float value) {
        return saturatingFloat(scale(stack, (double) value));
    }

    /**
     * Rounds half up and never returns less than the input: 3 at ×1.5 gives 4.5, which becomes 5,
     * while 3 at ×1.15 gives 3.45, which stays 3.
     */
    public static int scaleAtLeast(ItemStack stack, int value) {
        if (value <= 0 || !canReceiveStatScaling(stack)) {
            return value;
        }
        return Math.max(value, saturatingPositiveInt(saturatingMultiply(value, multiplier(stack))));
    }

    public static int scaleAtLeastWithoutQuanta(ItemStack stack, int value) {
        if (value <= 0 || !canReceiveRotation(stack)) {
            return value;
        }
        return Math.max(value, saturatingPositiveInt(saturatingMultiply(value, multiplierWithoutQuanta(stack))));
    }

    public static int scaleEffectAmplifier(ItemStack stack, int amplifier) {
        if (amplifier < 0 || !canReceiveStatScaling(stack)) {
            return amplifier;
        }
        // Scale the effect level (amplifier + 1), then convert back to an amplifier
        long level = amplifier + 1L;
        return Math.max(amplifier,
                Math.max(1, saturatingPositiveInt(saturatingMultiply(level, multiplier(stack)))) - 1);
    }

    public static int scaleEffectAmplifierWithoutQuanta(ItemStack stack, int amplifier) {
        if (amplifier < 0 || !canReceiveRotation(stack)) {
            return amplifier;
        }
        long level = amplifier + 1L;
        return Math.max(amplifier,
                Math.max(1, saturatingPositiveInt(saturatingMultiply(level, multiplierWithoutQuanta(stack)))) - 1);
    }

    public static float scaleChance(ItemStack stack, float chance) {
        if (chance <= 0.0F || !canReceiveStatScaling(stack)) {
            return chance;
        }
        // The result is capped at 1.0 so it stays a valid probability.
        return Math.min(1.0F, scale(stack, chance));
    }

    /**
     * Scales the distance from 1 rather than the value itself: 1.2 at ×1.5 becomes 1.3, and 0.8
     * becomes 0.7. A value of exactly 1 is returned unchanged.
     */
    public static float scaleMultiplierFromOne(ItemStack stack, float value) {
        if (value == 1.0F || !canReceiveStatScaling(stack)) {
            return value;
        }
        return saturatingFloat(saturatingAdd(1.0D, saturatingMultiply(value - 1.0D, multiplier(stack))));
    }

    public static float scaleMultiplierFromOneWithoutQuanta(ItemStack stack, float value) {
        if (value == 1.0F || !canReceiveRotation(stack)) {
            return value;
        }
        return saturatingFloat(saturatingAdd(1.0D, saturatingMultiply(value - 1.0D, multiplierWithoutQuanta(stack))));
    }

    /**
     * Scales only the change from the original amount and floors the result at 0. For example, 10
     * reduced to 6 at ×1.5 gives 10 + (-4 × 1.5) = 4.
     */
    public static float scaleDamageReturn(ItemStack stack, float originalAmount, float returnedAmount) {
        if (!canReceiveStatScaling(stack) || returnedAmount == originalAmount) {
            return returnedAmount;
        }
        double multiplier = multiplier(stack);
        double delta = returnedAmount - originalAmount;
        return saturatingFloat(Math.max(0.0D, saturatingAdd(originalAmount, saturatingMultiply(delta, multiplier))));
    }

    public static String format(long value) {
        // DecimalFormat is not thread-safe
        synchronized (WHOLE_FORMAT) {
            return WHOLE_FORMAT.format(value);
        }
    }

    public static String formatProgress(ItemStack stack) {
        return formatProgress(get(stack));
    }

    /**
     * Gives strings such as "50 / 200", or "Max Level" when no next requirement exists.
     */
    public static String formatProgress(long rotation) {
        long required = nextLevelRequirement(rotation);
        if (required < 0L) {
            return "Max Level";
        }
        return format(progressIntoLevel(rotation)) + " / " + format(required);
    }

    public static String formatMultiplier(ItemStack stack) {
        // Leaves out quanta. A multiplier of 1.15 gives about 15.0, which rounds to "+15%".
        int percent = saturatingPositiveInt(saturatingMultiply(multiplierWithoutQuanta(stack) - 1.0D, 100.0D));
        return "+" + percent + "%";
    }

    private static boolean canReceiveStatScaling(ItemStack stack) {
        return canReceiveRotation(stack) || canReceiveQuanta(stack);
    }

    // Cumulative rotation totals needed to reach each level
    private static List<Long> thresholds() {
        // The loop stops once a running total saturates at Long.MAX_VALUE, so maxLevel() can be
        // smaller than the number of configured requirements.
        List<Long> thresholds = new ArrayList<>();
        long total = 0L;
        for (long requirement : levelRequirements()) {
            total = safeAdd(total, requirement);
            thresholds.add(total);
            if (total == Long.MAX_VALUE) {
                break;
            }
        }
        return thresholds;
    }

    private static List<Long> levelRequirements() {
        List<Long> requirements = AKConfig.rotationLevelThresholds();
        // An empty config list falls back to 100 defaults, taken from
        // AKConfig.defaultRotationThreshold for levels 1 through 100.
        return requirements.isEmpty() ? defaultThresholds() : requirements;
    }

    private static long completedRotationForLevel(int level) {
        if (level <= 0) {
            return 0L;
        }
        List<Long> thresholds = thresholds();
        // A level past the last threshold returns Long.MAX_VALUE; progressIntoLevel only calls
        // this below max level.
        return level > thresholds.size() ? Long.MAX_VALUE : thresholds.get(level - 1);
    }

    // Clamps to Long.MAX_VALUE on overflow
    private static long safeAdd(long a, long b) {
        long result = a + b;
        return result < 0L ? Long.MAX_VALUE : result;
    }

    /**
     * NaN in, 0 out. An infinite product saturates to ±Double.MAX_VALUE with the product's sign,
     * and 0 × infinity gives 0.
     */
    private static double saturatingMultiply(double value, double multiplier) {
        if (Double.isNaN(value) || Double.isNaN(multiplier)) {
            return 0.0D;
        }
        double result = value * multiplier;
        if (Double.isFinite(result)) {
            return result;
        }
        if (value == 0.0D || multiplier == 0.0D) {
            return 0.0D;
        }
        return Math.copySign(Double.MAX_VALUE, value * Math.signum(multiplier));
    }

    private static double saturatingAdd(double first, double second) {
        if (Double.isNaN(first) || Double.isNaN(second)) {
            return 0.0D;
        }
        double result = first + second;
        if (Double.isFinite(result)) {
            return result;
        }
        // On overflow the result takes the sign of the first operand.
        return Math.copySign(Double.MAX_VALUE, first);
    }

    private static float saturatingFloat(double value) {
        if (Double.isNaN(value)) {
            return 0.0F;
        }
        return (float) Math.max(-Float.MAX_VALUE, Math.min(Float.MAX_VALUE, value));
    }

    private static int saturatingPositiveInt(double value) {
        // The negated comparison also sends NaN to 0; values at or above Integer.MAX_VALUE
        // saturate, and all others round half up.
        if (!(value > 0.0D)) {
            return 0;
        }
        return value >= (double) Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) Math.round(value);
    }

    private static List<Long> defaultThresholds() {
        return IntStream.rangeClosed(1, 100)
                .mapToLong(AKConfig::defaultRotationThreshold)
                .boxed()
                .toList();
    }
}
