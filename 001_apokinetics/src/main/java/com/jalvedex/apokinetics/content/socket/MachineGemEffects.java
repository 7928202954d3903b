/*
 * Turns the gems socketed into a machine into numeric effect values and the text that describes
 * them. The block-entity entry points resolve the target through MachineSocketTarget, read its
 * MachineSocketData from MachineSocketStorage and keep only the active sockets. They then combine
 * the gems of each type: most types sum, IGNITION weights each value by its position, chance types
 * go through GemChanceMath, and recipe-level types take the single highest gem. The result is then
 * scaled by MachineEffectiveness and clamped by AKConfig. The Container overloads run the same
 * combination straight over the socket slots, with no compatibility check and no effectiveness
 * multiplier.
 */
package com.jalvedex.apokinetics.content.socket;

import com.jalvedex.apokinetics.compat.apotheosis.ApotheosisGemCompat;
import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.MachineGem;
import com.jalvedex.apokinetics.content.rotation.GemRotation;

import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class MachineGemEffects {

    /**
     * Builds the machine's full effect table by asking levelValue for recipe-level types and bonus
     * for all others. Types that come out as zero are left out, so an unresolved target gives an
     * empty map. The EnumMap iterates in MachineGem declaration order.
     */
    public static Map<MachineGem, Double> activeBonuses(BlockEntity blockEntity) {
        var bonuses = new EnumMap<MachineGem, Double>(MachineGem.class);
        BlockEntity machine = MachineSocketTarget.resolve(blockEntity);
        if (machine == null) {
            return bonuses;
        }

        for (MachineGem type : MachineGem.values()) {
            double value = type.usesRecipeLevels() ? levelValue(machine, type) : bonus(machine, type);
            if (value != 0D) {
                bonuses.put(type, value);
            }
        }
        return bonuses;
    }

    /**
     * Same table, computed from whatever sits in the container's active slots rather than from
     * stored socket data. Neither MachineCompatibility nor MachineEffectiveness is consulted here,
     * so a socket screen can show values that the placed machine would scale or reject.
     */
    public static Map<MachineGem, Double> activeBonuses(Container sockets) {
        var bonuses = new EnumMap<MachineGem, Double>(MachineGem.class);
        if (sockets == null) return bonuses;

        var stacks = new ArrayList<ItemStack>();
        // Slots beyond the active count are never read, so gems parked in inactive visual sockets
        // contribute nothing.
        int activeSlots = activeContainerSlots(sockets);
        for (int slot = 0; slot < activeSlots; slot++) {
            stacks.add(sockets.m_8020_(slot));
        }

        for (MachineGem type : MachineGem.values()) {
            double value = type.usesRecipeLevels() ? maxRecipeLevel(stacks, type) : combineGemValues(stacks, type);
            if (value != 0D) {
                bonuses.put(type, value);
            }
        }
        return bonuses;
    }

    public static double bonus(BlockEntity blockEntity, MachineGem type) {
        BlockEntity machine = MachineSocketTarget.resolve(blockEntity);
        // Incompatible machines return 0 before storage is read. The state overload below checks
        // compatibility again for callers that pass their own data.
        if (machine == null || !MachineCompatibility.accepts(machine.m_58900_(), type)) return 0;

        MachineSocketData data = MachineSocketStorage.get(machine);
        return bonus(machine.m_58900_(), data, type);
    }

    /**
     * Recipe-level types always give 0 here; their value comes from levelValue instead. The value
     * is the combined gems scaled by the effectiveness multiplier, then clamped. For example, a
     * combined 0.3 with a multiplier of 1.5 gives 0.45 before the clamp.
     */
    public static double bonus(BlockState state, MachineSocketData data, MachineGem type) {
        if (state == null || data == null || !AKConfig.isGemEnabled(type) || type.usesRecipeLevels()
                || !MachineCompatibility.accepts(state, type)) {
            return 0;
        }

        double combined = combineGemValues(activeGemStacks(state, data), type);
        // Clamping happens after scaling, so the configured cap also bounds the effectiveness
        // multiplier's boost.
        return AKConfig.clampCombinedEffect(type, safeMultiply(combined, MachineEffectiveness.multiplier(state)));
    }

    public static int level(BlockEntity blockEntity, MachineGem type) {
        // The result is floored with a small tolerance, so 2.99995 becomes 3 rather than 2, and
        // 2.5 becomes 2.
        return wholeRecipeLevel(levelValue(blockEntity, type));
    }

    /**
     * Recipe levels do not stack: only the strongest matching gem counts. Two level-2 gems still
     * give level 2 before the effectiveness multiplier and the clamp.
     */
    public static double levelValue(BlockEntity blockEntity, MachineGem type) {
        BlockEntity machine = MachineSocketTarget.resolve(blockEntity);
        if (machine == null || !AKConfig.isGemEnabled(type) || !type.usesRecipeLevels()
                || !MachineCompatibility.accepts(machine.m_58900_(), type)) {
            return 0D;
        }

        double highest = 0D;
        MachineSocketData data = MachineSocketStorage.get(machine);
        for (ItemStack stack : activeGemStacks(machine.m_58900_(), data)) {
            Optional<MachineGem> gem = ApotheosisGemCompat.getMachineGem(stack);
            if (gem.isPresent() && gem.get() == type) {
                highest = Math.max(highest, recipeLevelValue(type, ApotheosisGemCompat.getRarity(stack), stack));
            }
        }
        highest = safeMultiply(highest, MachineEffectiveness.multiplier(machine.m_58900_()));
        return AKConfig.clampCombinedEffect(type, highest);
    }

    /**
     * Gives the value of a single gem of this rarity with no machine involved. The two-argument
     * form passes ItemStack.f_41583_ as the stack, so the rotation multiplier does not apply
     * unless GemRotation accepts that stack.
     */
    public static double configuredValue(MachineGem type, LootRarity rarity) {
        return configuredValue(type, rarity, ItemStack.f_41583_);
    }

    public static double configuredValue(MachineGem type, LootRarity rarity, ItemStack stack) {
        if (!AKConfig.isGemEnabled(type)) return 0D;
        if (type.usesRecipeLevels()) return recipeLevelValue(type, rarity, stack);

        // A rotated gem's configured value is multiplied by its rotation multiplier; any other gem
        // uses 1. safeMultiply turns a non-positive result into 0.
        double multiplier = GemRotation.canReceiveRotation(stack) ? GemRotation.multiplierWithoutQuanta(stack) : 1D;
        return safeMultiply(AKConfig.gemValue(type, rarity), multiplier);
    }

    /**
     * EXTENSION is shown as a raw amount, MOMENTUM and FROSTWORK as whole levels, EQUILIBRIUM as a
     * reduction and every other type as a percent. For example, 0.125 gives "+12.5%", and
     * EQUILIBRIUM at 0.2 gives "-20%".
     */
    public static String formatted(MachineGem type, double value) {
        return switch (type) {
            case EXTENSION -> "+" + trim(value);
            case MOMENTUM, FROSTWORK -> "Level " + wholeRecipeLevel(value);
            case EQUILIBRIUM -> "-" + trim(value * 100D) + "%";
            default -> "+" + trim(value * 100D) + "%";
        };
    }

    /**
     * The switch expression has no default, so adding a MachineGem constant will not compile until
     * it gets a case here.
     */
    public static String effectSummary(MachineGem type, double value) {
        return switch (type) {
            case VELOCITY -> formatted(type, value) + " processing speed; shortens real fan item timers";
            case MOMENTUM -> formatted(type, value) + " momentum recipes, "
                    + formattedMomentumGeneratorBonus(value) + " generated RPM";
            case FLOWING -> formatted(type, value) + " fluid handling and waterwheel RPM";
            case PRECISION -> formatted(type, value)
                    + " consumed-resource preservation chance after diminishing stacking";
            case YIELDING -> formatted(type, value) + " expected eligible bonus copies after additive stacking";
            case FROSTWORK -> formatted(type, value)
                    + " frostwork recipes (recipe/config duration before speed bonuses)";
            case CONVEYANCE -> formatted(type, value) + " item logistics and packaging speed";
            case RUPTURE -> formatted(type, value) + " breaking, Crushing Wheel speed, and contact damage";
            case IMPACT -> formatted(type, value) + " air and mechanical force";
            case EXTENSION -> formatted(type, value) + " reach, extension, and launch range";
            case IGNITION -> formatted(type, value) + " heated/fluid/fan cycle speed, fuel efficiency, and steam RPM";
            case EQUILIBRIUM -> formatted(type, value) + " stress impact";
        };
    }

    /**
     * For MOMENTUM the RPM part comes from the machine's real generator bonus, not from the passed
     * level. That bonus sums all momentum gems and applies effectiveness, so it can differ from
     * formattedMomentumGeneratorBonus(value).
     */
    public static String effectSummary(BlockEntity blockEntity, MachineGem type, double value) {
        return type == MachineGem.MOMENTUM
                ? formatted(type, value) + " momentum recipes, "
                        + formattedBonusPercent(momentumGeneratorBonus(blockEntity)) + " generated RPM"
                : effectSummary(type, value);
    }

    public static String effectSummary(Container sockets, MachineGem type, double value) {
        return type == MachineGem.MOMENTUM
                ? formatted(type, value) + " momentum recipes, "
                        + formattedBonusPercent(momentumGeneratorBonus(sockets)) + " generated RPM"
                : effectSummary(type, value);
    }

    /**
     * Multiplies the level by the per-level config value, then clamps the result to between 0 and
     * the configured maximum. For example, level 3 at 0.1 per level gives 0.3, unless the maximum
     * is lower.
     */
    public static double momentumGeneratorBonus(double momentumLevel) {
        return clampMomentumGeneratorBonus(uncappedMomentumGeneratorBonus(momentumLevel));
    }

    /**
     * Merges already-final bonuses from several sources. Chance types go through GemChanceMath
     * with their configured bounds. Every other type is summed, skipping null, NaN and
     * non-positive entries, and then clamped.
     */
    public static double combineFinalBonuses(MachineGem type, Iterable<Double> values) {
        if (AKConfig.isChanceGem(type)) {
            return GemChanceMath.combineFinalChances(values, AKConfig.gemMinimum(type), AKConfig.gemMaximum(type));
        }

        double total = 0D;
        for (Double value : values) {
            if (value != null) total = saturatingAdd(total, value);
        }
        return AKConfig.clampCombinedEffect(type, total);
    }

    /**
     * The generator bonus sums the levels of every active momentum gem, unlike the recipe level,
     * which takes the highest. The order of steps is: the summed level is clamped, scaled by
     * effectiveness, clamped again and only then turned into a bonus. For example, two level-2
     * gems give generator level 4 but recipe level 2.
     */
    public static double momentumGeneratorBonus(BlockEntity blockEntity) {
        BlockEntity machine = MachineSocketTarget.resolve(blockEntity);
        if (machine == null || !AKConfig.isGemEnabled(MachineGem.MOMENTUM)
                || !MachineCompatibility.accepts(machine.m_58900_(), MachineGem.MOMENTUM)) {
            return 0D;
        }

        MachineSocketData data = MachineSocketStorage.get(machine);
        double level = combinedMomentumGeneratorLevel(activeGemStacks(machine.m_58900_(), data));
        return momentumGeneratorBonus(AKConfig.clampCombinedEffect(MachineGem.MOMENTUM,
                safeMultiply(level, MachineEffectiveness.multiplier(machine.m_58900_()))));
    }

    /**
     * Summed from the active container slots. There is no compatibility check and no effectiveness
     * scaling, which matches the Container overload of activeBonuses.
     */
    public static double momentumGeneratorBonus(Container sockets) {
        if (sockets == null || !AKConfig.isGemEnabled(MachineGem.MOMENTUM)) return 0D;

        double level = 0D;
        int activeSlots = activeContainerSlots(sockets);
        for (int slot = 0; slot < activeSlots; slot++) {
            level = saturatingAdd(level, momentumGeneratorLevelContribution(sockets.m_8020_(slot)));
        }
        return momentumGeneratorBonus(AKConfig.clampCombinedEffect(MachineGem.MOMENTUM, level));
    }

    public static String formattedMomentumGeneratorBonus(double momentumLevel) {
        return formattedBonusPercent(momentumGeneratorBonus(momentumLevel));
    }

    private static String formattedBonusPercent(double bonus) {
        return "+" + trim(bonus * 100D) + "%";
    }

    /**
     * Each matching gem contributes its configured value for its rarity times its rotation
     * multiplier. Stacks of other types are ignored, and with no matches the result is 0.
     */
    private static double combineGemValues(Iterable<ItemStack> stacks, MachineGem type) {
        var values = new ArrayList<Double>();
        for (ItemStack stack : stacks) {
            Optional<MachineGem> gem = ApotheosisGemCompat.getMachineGem(stack);
            if (gem.isPresent() && gem.get() == type) {
                double multiplier = GemRotation.canReceiveRotation(stack)
                        ? GemRotation.multiplierWithoutQuanta(stack)
                        : 1D;
                values.add(safeMultiply(AKConfig.gemValue(type, ApotheosisGemCompat.getRarity(stack)), multiplier));
            }
        }

        if (values.isEmpty()) return 0D;
        if (AKConfig.isChanceGem(type)) {
            return GemChanceMath.combineContributions(values, AKConfig.gemMinimum(type), AKConfig.gemMaximum(type),
                    AKConfig.gemChanceExponent(type));
        }

        // Sorting from largest to smallest makes the IGNITION weights positional by strength, not
        // by slot. With values 0.2 and 0.4 the total is 0.4 times weight 0 plus 0.2 times weight
        // 1.
        values.sort(Comparator.reverseOrder());
        if (type == MachineGem.IGNITION) {
            double total = 0D;
            for (int index = 0; index < values.size(); index++) {
                total = saturatingAdd(total,
                        safeMultiply(values.get(index).doubleValue(), AKConfig.ignitionSocketWeight(index)));
            }
            return AKConfig.clampCombinedEffect(type, total);
        }

        double total = 0D;
        for (double value : values) total = saturatingAdd(total, value);
        return AKConfig.clampCombinedEffect(type, total);
    }

    private static double maxRecipeLevel(Iterable<ItemStack> stacks, MachineGem type) {
        double highest = 0D;
        for (ItemStack stack : stacks) {
            var gem = ApotheosisGemCompat.getMachineGem(stack);
            if (gem.isPresent() && gem.get() == type) {
                highest = Math.max(highest, recipeLevelValue(type, ApotheosisGemCompat.getRarity(stack), stack));
            }
        }
        return AKConfig.clampCombinedEffect(type, highest);
    }

    private static double recipeLevelValue(MachineGem type, LootRarity rarity, ItemStack stack) {
        double baseLevel = AKConfig.gemValue(type, rarity);
        double multiplier = GemRotation.canReceiveRotation(stack) ? GemRotation.multiplierWithoutQuanta(stack) : 1D;
        return safeMultiply(baseLevel, multiplier);
    }

    /**
     * The 0.0001 tolerance absorbs floating-point error from the rotation multipliers before
     * flooring. Negative values are raised to 0.
     */
    private static int wholeRecipeLevel(double value) {
        return Math.max(0, (int) Math.floor(value + 0.0001D));
    }

    private static double combinedMomentumGeneratorLevel(Iterable<ItemStack> stacks) {
        double level = 0D;
        for (ItemStack stack : stacks) {
            level = saturatingAdd(level, momentumGeneratorLevelContribution(stack));
        }
        return AKConfig.clampCombinedEffect(MachineGem.MOMENTUM, level);
    }

    /**
     * Returns a subList view over the first sockets only. It is bounded by both the block's active
     * socket count and the stored list size, so short or oversized data cannot cause an
     * out-of-range read.
     */
    private static Iterable<ItemStack> activeGemStacks(BlockState state, MachineSocketData data) {
        int activeSlots = Math.min(MachineSocketContainer.activeSocketCount(state), data.gems().size());
        return data.gems().subList(0, Math.max(0, activeSlots));
    }

    /**
     * Only a MachineSocketContainer knows its machine's active count. Any other container is read
     * in full.
     */
    private static int activeContainerSlots(Container sockets) {
        int slots = sockets.m_6643_();
        return sockets instanceof MachineSocketContainer socketContainer
                ? Math.min(slots, socketContainer.activeSocketCount())
                : slots;
    }

    private static double momentumGeneratorLevelContribution(ItemStack stack) {
        Optional<MachineGem> gem = ApotheosisGemCompat.getMachineGem(stack);
        if (gem.isEmpty() || gem.get() != MachineGem.MOMENTUM) return 0D;
        return recipeLevelValue(MachineGem.MOMENTUM, ApotheosisGemCompat.getRarity(stack), stack);
    }

    private static double uncappedMomentumGeneratorBonus(double momentumLevel) {
        return safeMultiply(momentumLevel, AKConfig.MOMENTUM_GENERATOR_BONUS_PER_LEVEL.get());
    }

    private static double clampMomentumGeneratorBonus(double bonus) {
        if (Double.isNaN(bonus) || bonus <= 0D) return 0D;
        return Math.min(AKConfig.MOMENTUM_GENERATOR_MAXIMUM_BONUS.get(), bonus);
    }

    /**
     * The !(x > 0) tests also catch NaN, so NaN, zero or a negative value on either side gives 0.
     * An overflow to infinity is pinned to Double.MAX_VALUE, so later sums and clamps still see a
     * finite number.
     */
    private static double safeMultiply(double value, double multiplier) {
        if (!(value > 0D) || !(multiplier > 0D)) return 0D;
        double result = value * multiplier;
        return Double.isFinite(result) ? result : Double.MAX_VALUE;
    }

    /**
     * Additions that are NaN or not positive are ignored, so the total never drops. The check
     * total > MAX_VALUE - addition catches overflow before it happens and saturates instead.
     */
    private static double saturatingAdd(double total, double addition) {
        if (Double.isNaN(addition) || addition <= 0D) return total;
        if (!Double.isFinite(addition) || !Double.isFinite(total) || total > Double.MAX_VALUE - addition) {
            return Double.MAX_VALUE;
        }
        return total + addition;
    }

    /**
     * Whole numbers print without a decimal point, within a tolerance of 0.0001; all other values
     * get one decimal. Locale.ROOT keeps a dot separator in every locale, so 12.56 gives "12.6"
     * and 24.99999 gives "25".
     */
    private static String trim(double value) {
        if (Math.abs(value - Math.rint(value)) < 0.0001D) {
            return Integer.toString((int) Math.rint(value));
        }
        return String.format(Locale.ROOT, "%.1f", value);
    }
}
