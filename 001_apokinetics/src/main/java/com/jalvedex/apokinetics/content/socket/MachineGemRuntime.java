/*
 * Applies socketed machine gem bonuses to Create machines. Static hooks take a base value (speed,
 * stress, range, cooldown, damage, tick count or drop list) and return it scaled or offset by
 * bonuses that MachineGemEffects looks up for the affected block entity. When the machine is not
 * passed in directly, callers push it onto a per-thread processing, crusher or piston deque before
 * the wrapped work, then pop or restore the depth afterwards. The context-based readers then
 * combine the bonuses of the distinct stacked entries. Generator speed bonuses are kept per block
 * entity in a weakly keyed, synchronized cache that expires by game time, and the numeric helpers
 * at the end saturate instead of overflowing.
 */
package com.jalvedex.apokinetics.content.socket;

import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.MachineGem;
import com.jalvedex.apokinetics.content.frostwork.FrostworkFanProcessingType;
import com.jalvedex.apokinetics.mixin.ControlledContraptionEntityAccessor;
import com.simibubi.create.api.registry.CreateRegistries;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.piston.PistonContraption;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.crusher.CrushingWheelBlockEntity;
import com.simibubi.create.content.kinetics.fan.IAirCurrentSource;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;
import com.simibubi.create.content.kinetics.steamEngine.PoweredShaftBlockEntity;
import com.simibubi.create.content.kinetics.steamEngine.SteamEngineBlockEntity;
import com.simibubi.create.content.processing.recipe.ProcessingOutput;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.createmod.catnip.data.Iterate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

public class MachineGemRuntime {
    /**
     * Stack of block entities whose processing is running on this thread, with the most recent
     * push on top. contextBonus, contextLevel and processingRandomSource read it. The pop and
     * restore methods remove the thread-local once the stack is empty, so a later get() starts
     * from a fresh deque.
     */
    private static final ThreadLocal<Deque<BlockEntity>> PROCESSING_CONTEXT = ThreadLocal.withInitial(ArrayDeque::new);
    /**
     * Stack of crusher wheel pairs. It has no initial value and is created lazily in
     * pushCrusherProcessingContext, so get() returns null when no crusher has pushed on this
     * thread. While it is non-empty, its top pair overrides PROCESSING_CONTEXT in contextBonus.
     */
    private static final ThreadLocal<Deque<List<CrushingWheelBlockEntity>>> CRUSHER_PROCESSING_CONTEXT = new ThreadLocal<>();
    /**
     * Separate stack of piston block entities, read only by pistonContextBonus. Piston range and
     * force limits therefore never see processing contexts, and processing never sees pistons.
     */
    private static final ThreadLocal<Deque<BlockEntity>> PISTON_FORCE_CONTEXT = ThreadLocal.withInitial(ArrayDeque::new);
    /**
     * Generator bonus per kinetic block entity. Weak keys let block entities that are no longer
     * referenced be dropped. The compound get-check and remove sequences below also lock on this
     * map.
     */
    private static final Map<BlockEntity, GeneratorBonusCache> GENERATOR_BONUS_CACHE = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Immutable cached bonus, valid while the level's game time is strictly below
     * expiresAtGameTime.
     */
    private static final class GeneratorBonusCache {
        private final long expiresAtGameTime;
        private final double bonus;

        private GeneratorBonusCache(long expiresAtGameTime, double bonus) {
            this.expiresAtGameTime = expiresAtGameTime;
            this.bonus = bonus;
        }
    }

    /**
     * Scales the rotation speed of non-source kinetic blocks by 1 plus the sum of Velocity,
     * Flowing and Ignition. Zero speed and source blocks pass through unchanged. Example: Velocity
     * 0.5 and Flowing 0.25 turn speed 32 into 32 × 1.75 = 56, and -32 into -56.
     */
    public static float adjustKineticSpeed(KineticBlockEntity blockEntity, float speed) {
        if (speed == 0) return speed;
        if (blockEntity.isSource()) return speed;

        double bonus = MachineGemEffects.bonus(blockEntity, MachineGem.VELOCITY);
        bonus += MachineGemEffects.bonus(blockEntity, MachineGem.FLOWING);
        bonus += MachineGemEffects.bonus(blockEntity, MachineGem.IGNITION);

        // Belts take Conveyance through adjustBeltMovementSpeed instead, so it is left out of
        // their rotation speed here.
        if (!(blockEntity instanceof BeltBlockEntity)) {
            bonus += MachineGemEffects.bonus(blockEntity, MachineGem.CONVEYANCE);
        }

        return scaleSigned(speed, 1 + bonus);
    }

    /**
     * Scales output speed by the cached Flowing, Ignition and momentum bonus. Unlike
     * adjustKineticSpeed it does not check isSource, so the caller decides which entities count as
     * generators.
     */
    public static float adjustGeneratedSpeed(KineticBlockEntity blockEntity, float speed) {
        if (speed == 0) return speed;
        return scaleSigned(speed, 1 + cachedGeneratorBonus(blockEntity));
    }

    /**
     * Conveyance multiplies belt movement; a negative speed keeps its direction because
     * scaleSigned carries the sign through.
     */
    public static float adjustBeltMovementSpeed(BlockEntity blockEntity, float speed) {
        if (speed == 0) return speed;
        double bonus = MachineGemEffects.bonus(blockEntity, MachineGem.CONVEYANCE);
        return scaleSigned(speed, 1 + bonus);
    }

    /**
     * Same Conveyance multiplier as belts, applied to chute item motion, with zero motion passed
     * through.
     */
    public static float adjustChuteMotion(BlockEntity blockEntity, float motion) {
        if (motion == 0) return motion;
        double bonus = MachineGemEffects.bonus(blockEntity, MachineGem.CONVEYANCE);
        return scaleSigned(motion, 1 + bonus);
    }

    /**
     * Flowing multiplies the given motion value; zero motion is returned as is.
     */
    public static float adjustFlowingMotion(BlockEntity blockEntity, float motion) {
        if (motion == 0) return motion;
        double bonus = MachineGemEffects.bonus(blockEntity, MachineGem.FLOWING);
        return scaleSigned(motion, 1 + bonus);
    }

    /**
     * Divides the cooldown by 1 + Conveyance and rounds up, never below 1 tick. Cooldowns of 1 or
     * less and non-positive bonuses are returned unchanged. Example: cooldown 8 with bonus 0.5
     * gives ceil(8 / 1.5) = ceil(5.33) = 6.
     */
    public static int adjustFunnelCooldown(BlockEntity blockEntity, int cooldown) {
        if (cooldown <= 1) return cooldown;
        double bonus = MachineGemEffects.bonus(blockEntity, MachineGem.CONVEYANCE);
        if (bonus <= 0) return cooldown;
        return Math.max(1, (int) Math.ceil(cooldown / (1 + bonus)));
    }

    /**
     * Same division and rounding as the funnel cooldown. Example: 20 ticks with bonus 1 gives 10,
     * and 3 ticks with bonus 10 gives ceil(0.27) = 1.
     */
    public static int adjustPackagerCycle(BlockEntity blockEntity, int ticks) {
        if (ticks <= 1) return ticks;
        double bonus = MachineGemEffects.bonus(blockEntity, MachineGem.CONVEYANCE);
        if (bonus <= 0) return ticks;
        return Math.max(1, (int) Math.ceil(ticks / (1 + bonus)));
    }

    /**
     * Shortens the packager button cooldown with the same Conveyance division, rounding up to at
     * least 1 tick.
     */
    public static int adjustPackagerButtonCooldown(BlockEntity blockEntity, int cooldown) {
        if (cooldown <= 1) return cooldown;
        double bonus = MachineGemEffects.bonus(blockEntity, MachineGem.CONVEYANCE);
        if (bonus <= 0) return cooldown;
        return Math.max(1, (int) Math.ceil(cooldown / (1 + bonus)));
    }

    /**
     * Stress is multiplied by 1 + Velocity only when the config makes Velocity add stress, then by
     * 1 − Equilibrium clamped at zero, so Equilibrium of 1 or more removes stress entirely.
     * Example: stress 8 with Velocity 0.5 counted and Equilibrium 0.25 gives 8 × 1.5 × 0.75 = 9.
     */
    public static float adjustStressApplied(BlockEntity blockEntity, float stress) {
        if (stress == 0) return stress;
        double velocityMultiplier = AKConfig.VELOCITY_ADDS_STRESS.get() ? 1 + MachineGemEffects.bonus(blockEntity, MachineGem.VELOCITY) : 1;
        double reduction = MachineGemEffects.bonus(blockEntity, MachineGem.EQUILIBRIUM);
        return saturatingFloat(stress * velocityMultiplier * Math.max(0, 1 - reduction));
    }

    /**
     * No gem alters stress capacity here; the value passes through untouched.
     */
    public static float adjustStressCapacity(BlockEntity blockEntity, float capacity) {
        return capacity;
    }

    /**
     * Impact scales fan air speed. A source that is not a block entity gets no bonus because
     * asBlockEntity returns null.
     */
    public static float adjustFanAirSpeed(IAirCurrentSource source, float speed) {
        BlockEntity blockEntity = asBlockEntity(source);
        if (blockEntity == null || speed == 0) return speed;

        double bonus = MachineGemEffects.bonus(blockEntity, MachineGem.IMPACT);
        return scaleSigned(speed, 1 + bonus);
    }

    /**
     * Extension adds a flat amount to the fan's reach rather than a multiplier. Example: distance
     * 20 with Extension 4 gives 24. Non-positive distances and non-block-entity sources are
     * returned as is.
     */
    public static float adjustFanMaxDistance(IAirCurrentSource source, float distance) {
        BlockEntity blockEntity = asBlockEntity(source);
        if (blockEntity == null || distance <= 0) return distance;
        return saturatingFloat(Math.max(0, distance + MachineGemEffects.bonus(blockEntity, MachineGem.EXTENSION)));
    }

    /**
     * Arm, ejector and pulley ranges share addExtensionRange, which adds Extension and rounds the
     * sum up.
     */
    public static int adjustMechanicalArmRange(BlockEntity blockEntity, int range) {
        return addExtensionRange(blockEntity, range);
    }

    public static int adjustEjectorRange(BlockEntity blockEntity, int range) {
        return addExtensionRange(blockEntity, range);
    }

    public static int adjustPulleyRange(BlockEntity blockEntity, int range) {
        return addExtensionRange(blockEntity, range);
    }

    /**
     * Rupture multiplies damage dealt by a stationary machine. A null entity or non-positive
     * damage passes through.
     */
    public static float adjustRuptureDamage(BlockEntity blockEntity, float damage) {
        if (blockEntity == null || damage <= 0) return damage;

        double bonus = MachineGemEffects.bonus(blockEntity, MachineGem.RUPTURE);
        return scaleSigned(damage, 1 + bonus);
    }

    /**
     * Variant for blocks riding a contraption. The bonus comes from socket data stored in the
     * movement context's block entity NBT, not from a live block entity.
     */
    public static float adjustMovingRuptureDamage(MovementContext context, float damage) {
        if (context == null || damage <= 0) return damage;

        double bonus = movingContextBonus(context, MachineGem.RUPTURE);
        return scaleSigned(damage, 1 + bonus);
    }

    /**
     * Crushing wheel damage uses the combined Rupture of both wheels around the controller, scaled
     * by the crusher pair effectiveness setting.
     */
    public static float adjustCrusherRuptureDamage(BlockEntity controller, float damage) {
        if (controller == null || damage <= 0) return damage;

        double bonus = crusherBonus(controller, MachineGem.RUPTURE);
        return scaleSigned(damage, 1 + bonus);
    }

    /**
     * Rupture also speeds up block breaking for stationary machines, as a plain multiplier on the
     * break speed.
     */
    public static float adjustBlockBreakSpeed(BlockEntity blockEntity, float breakSpeed) {
        if (blockEntity == null || breakSpeed <= 0) return breakSpeed;

        double bonus = MachineGemEffects.bonus(blockEntity, MachineGem.RUPTURE);
        return scaleSigned(breakSpeed, 1 + bonus);
    }

    /**
     * Moving counterpart of adjustBlockBreakSpeed, reading Rupture from the contraption's stored
     * socket data.
     */
    public static float adjustMovingBlockBreakSpeed(MovementContext context, float breakSpeed) {
        if (context == null || breakSpeed <= 0) return breakSpeed;

        double bonus = movingContextBonus(context, MachineGem.RUPTURE);
        return scaleSigned(breakSpeed, 1 + bonus);
    }

    /**
     * Frostwork fan processing needs a fan with at least one Frostwork level. Without one, the
     * highest-priority other processing type that is valid at the position is chosen from the
     * registry, or null when none applies. Non-Frostwork types pass through unchanged.
     */
    public static FanProcessingType filterFanProcessingType(IAirCurrentSource source, FanProcessingType type,
                                                            Level level, BlockPos pos) {
        if (!(type instanceof FrostworkFanProcessingType)
                || MachineGemEffects.level(asBlockEntity(source), MachineGem.FROSTWORK) > 0) {
            return type;
        }

        // Candidates exclude every Frostwork type, so the fallback never resolves back to
        // Frostwork for a fan lacking the gem.
        return level.m_9598_().m_175515_(CreateRegistries.FAN_PROCESSING_TYPE).m_123024_()
                .filter(candidate -> !(candidate instanceof FrostworkFanProcessingType))
                .filter(candidate -> candidate.isValidAt(level, pos))
                .max(Comparator.comparingInt(FanProcessingType::getPriority))
                .orElse(null);
    }

    /**
     * True only for block-entity sources whose bonus for the gem is strictly positive.
     */
    public static boolean hasBonus(IAirCurrentSource source, MachineGem gem) {
        BlockEntity blockEntity = asBlockEntity(source);
        return blockEntity != null && MachineGemEffects.bonus(blockEntity, gem) > 0;
    }

    /**
     * Returns whether something was pushed, so the caller can hand that flag to
     * popProcessingContext(boolean), and a null entity leaves the stack balanced. Each push has to
     * be matched by one pop on the same thread, or later context reads will still see this
     * machine.
     */
    public static boolean pushProcessingContext(BlockEntity blockEntity) {
        if (blockEntity == null) return false;
        PROCESSING_CONTEXT.get().push(blockEntity);
        return true;
    }

    /**
     * A fan that is not a block entity pushes nothing and returns false.
     */
    public static boolean pushFanProcessingContext(IAirCurrentSource source) {
        return pushProcessingContext(asBlockEntity(source));
    }

    /**
     * Same push-and-flag pattern as pushProcessingContext, but on the piston stack used by the
     * range and force limits.
     */
    public static boolean pushPistonForceContext(BlockEntity blockEntity) {
        if (blockEntity == null) return false;
        PISTON_FORCE_CONTEXT.get().push(blockEntity);
        return true;
    }

    /**
     * Pops only when the matching push succeeded. Once the stack is empty the thread-local is
     * removed.
     */
    public static void popPistonForceContext(boolean pushed) {
        if (!pushed) return;

        Deque<BlockEntity> context = PISTON_FORCE_CONTEXT.get();
        if (!context.isEmpty()) {
            context.pop();
        }
        if (context.isEmpty()) {
            PISTON_FORCE_CONTEXT.remove();
        }
    }

    /**
     * The range limit is first scaled by Impact and rounded up, then Extension is added as whole
     * blocks. Example: limit 16 with Impact 0.5 and Extension 2 gives ceil(16 × 1.5) = 24, then
     * 26. Both bonuses come from the piston stack, so they are zero unless a piston push is
     * active.
     */
    public static int adjustPistonRangeLimit(int limit) {
        if (limit <= 0) return limit;

        double impactBonus = pistonContextBonus(MachineGem.IMPACT);
        int adjusted = impactBonus <= 0 ? limit : scaleWhole(limit, 1 + impactBonus);
        return addWhole(adjusted, pistonContextBonus(MachineGem.EXTENSION));
    }

    /**
     * The force limit is multiplied by Impact only; Extension does not apply. Example: 12 with
     * Impact 0.25 gives ceil(15) = 15.
     */
    public static int adjustPistonForceLimit(int limit) {
        double bonus = pistonContextBonus(MachineGem.IMPACT);
        if (bonus <= 0 || limit <= 0) return limit;
        return scaleWhole(limit, 1 + bonus);
    }

    /**
     * For piston-driven controlled contraptions, adds Impact times the contraption's motion at the
     * entity's position to the entity's push. Example: contact motion (0, 0.4, 0) with Impact 0.5
     * adds (0, 0.2, 0).
     */
    public static Vec3 adjustContraptionCollisionPush(AbstractContraptionEntity contraptionEntity, Entity entity,
                                                      Vec3 motion) {
        double bonus = contraptionImpactBonus(contraptionEntity);
        if (bonus <= 0 || entity == null) return motion;

        Vec3 contactMotion = contraptionEntity.getContactPointMotion(entity.m_20182_());
        // Contact motion below the 1.0E-6 threshold counts as no motion, and the original push is
        // returned.
        if (contactMotion.m_82556_() < 1.0E-6) return motion;
        return motion.m_82549_(contactMotion.m_82490_(bonus));
    }

    /**
     * Pushes both wheels of the controller's pair onto the processing stack and the pair onto the
     * crusher stack. Returns the processing depth from before the push, which the caller passes to
     * restoreCrusherProcessingContextDepth. When no pair is found, an empty list is still pushed,
     * so one restore call keeps the crusher stack balanced.
     */
    public static int pushCrusherProcessingContext(BlockEntity controller) {
        int previousDepth = processingContextDepth();
        List<CrushingWheelBlockEntity> wheels = crusherWheels(controller);
        for (CrushingWheelBlockEntity wheel : wheels) {
            pushProcessingContext(wheel);
        }

        Deque<List<CrushingWheelBlockEntity>> context = CRUSHER_PROCESSING_CONTEXT.get();
        if (context == null) {
            context = new ArrayDeque<>();
            CRUSHER_PROCESSING_CONTEXT.set(context);
        }
        context.push(wheels);
        return previousDepth;
    }

    /**
     * Truncates the processing stack to the saved depth. The finally block pops the crusher stack
     * even if that fails, and removes the thread-local once it is empty.
     */
    public static void restoreCrusherProcessingContextDepth(int expectedDepth) {
        try {
            restoreProcessingContextDepth(expectedDepth);
        } finally {
            Deque<List<CrushingWheelBlockEntity>> context = CRUSHER_PROCESSING_CONTEXT.get();
            if (context != null && !context.isEmpty()) {
                context.pop();
            }
            if (context == null || context.isEmpty()) {
                CRUSHER_PROCESSING_CONTEXT.remove();
            }
        }
    }

    /**
     * Pops only when the matching push reported success.
     */
    public static void popProcessingContext(boolean pushed) {
        if (!pushed) return;
        popProcessingContext();
    }

    /**
     * Tolerates an empty stack, and removes the thread-local when the stack becomes empty.
     */
    public static void popProcessingContext() {
        Deque<BlockEntity> context = PROCESSING_CONTEXT.get();
        if (!context.isEmpty()) {
            context.pop();
        }
        if (context.isEmpty()) {
            PROCESSING_CONTEXT.remove();
        }
    }

    /**
     * Reading the depth through get() may create an empty deque, so a zero depth removes it again.
     * Callers save this number and later pass it to restoreProcessingContextDepth.
     */
    public static int processingContextDepth() {
        Deque<BlockEntity> context = PROCESSING_CONTEXT.get();
        int depth = context.size();
        if (depth == 0) {
            PROCESSING_CONTEXT.remove();
        }
        return depth;
    }

    /**
     * Pops down to a depth rather than by a fixed count, so entries left behind by pushes inside
     * the guarded work are cleared too. A negative depth is treated as 0.
     */
    public static void restoreProcessingContextDepth(int depth) {
        int targetDepth = Math.max(0, depth);
        Deque<BlockEntity> context = PROCESSING_CONTEXT.get();
        while (context.size() > targetDepth) {
            context.pop();
        }
        if (context.isEmpty()) {
            PROCESSING_CONTEXT.remove();
        }
    }

    public static boolean hasProcessingContext() {
        return !PROCESSING_CONTEXT.get().isEmpty();
    }

    /**
     * Returns the highest gem level among the distinct non-null stacked entities, or 0 when the
     * stack is empty or the gem is disabled. Unlike contextBonus, it reads only PROCESSING_CONTEXT
     * and ignores the crusher stack.
     */
    public static int contextLevel(MachineGem gem) {
        Deque<BlockEntity> context = PROCESSING_CONTEXT.get();
        if (context.isEmpty() || !AKConfig.isGemEnabled(gem)) return 0;

        int level = 0;
        Set<BlockEntity> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        for (BlockEntity blockEntity : context) {
            if (blockEntity == null || !seen.add(blockEntity)) continue;
            level = Math.max(level, MachineGemEffects.level(blockEntity, gem));
        }
        return level;
    }

    /**
     * True only when bonus outputs are allowed and the entity has a positive Precision bonus.
     */
    public static boolean hasPrecision(BlockEntity blockEntity) {
        return AKConfig.ALLOW_BONUS_OUTPUTS.get()
                && blockEntity != null
                && MachineGemEffects.bonus(blockEntity, MachineGem.PRECISION) > 0;
    }

    /**
     * Makes a single roll with the Precision bonus as the chance; a bonus of 1 or more always
     * preserves, as rollChance shows. Inputs rejected by isPreservableInput are never preserved.
     */
    public static boolean shouldPreserveInput(BlockEntity blockEntity, ItemStack input, RandomSource randomSource) {
        return AKConfig.ALLOW_BONUS_OUTPUTS.get()
                && isPreservableInput(input)
                && rollChance(MachineGemEffects.bonus(blockEntity, MachineGem.PRECISION), randomSource);
    }

    /**
     * Context form: the chance is the combined Precision of the current crusher pair or processing
     * stack.
     */
    public static boolean shouldPreserveContextInput(ItemStack input, RandomSource randomSource) {
        return isPreservableInput(input) && shouldPreserveContextResource(randomSource);
    }

    public static boolean shouldPreserveContextResource(RandomSource randomSource) {
        return AKConfig.ALLOW_BONUS_OUTPUTS.get()
                && randomSource != null
                && rollChance(contextBonus(MachineGem.PRECISION), randomSource);
    }

    /**
     * Rejects a null input, stacks with a crafting remainder item, and stacks that fail either of
     * the other two checks.
     */
    public static boolean isPreservableInput(ItemStack input) {
        return input != null
                && !input.m_41619_()
                && !input.hasCraftingRemainingItem()
                && !input.m_41763_();
    }

    /**
     * Rolls once per attempted item using the entity's Precision; see the private overload for how
     * the count is formed.
     */
    public static ItemStack preservedInputRemainder(BlockEntity blockEntity, ItemStack input, int attemptedCount,
                                                    RandomSource randomSource) {
        return preservedInputRemainder(
                MachineGemEffects.bonus(blockEntity, MachineGem.PRECISION),
                input,
                attemptedCount,
                randomSource
        );
    }

    /**
     * Same roll, with the chance taken from the combined context Precision.
     */
    public static ItemStack preservedContextInputRemainder(ItemStack input, int attemptedCount, RandomSource randomSource) {
        return preservedInputRemainder(contextBonus(MachineGem.PRECISION), input, attemptedCount, randomSource);
    }

    /**
     * Same roll, with the chance taken from the wheel pair's combined Precision after the pair
     * effectiveness scale.
     */
    public static ItemStack preservedCrusherInputRemainder(BlockEntity controller, ItemStack input, int attemptedCount,
                                                           RandomSource randomSource) {
        return preservedInputRemainder(crusherBonus(controller, MachineGem.PRECISION), input, attemptedCount, randomSource);
    }

    /**
     * With bonus outputs disabled, Yielding is forced to 0, and addYieldingToDrops then returns
     * the original list instance.
     */
    public static List<ItemStack> addYieldingToBlockDrops(BlockEntity blockEntity, List<ItemStack> drops,
                                                          RandomSource randomSource) {
        double yielding = AKConfig.ALLOW_BONUS_OUTPUTS.get()
                ? MachineGemEffects.bonus(blockEntity, MachineGem.YIELDING)
                : 0;
        return addYieldingToDrops(drops, randomSource, yielding);
    }

    /**
     * Drill drops go through the fortune-like path, which gives no extra copies of the broken
     * block's item or of any block item.
     */
    public static List<ItemStack> addDrillYieldingToBlockDrops(BlockEntity blockEntity, BlockState brokenState,
                                                               List<ItemStack> drops, RandomSource randomSource) {
        double yielding = AKConfig.ALLOW_BONUS_OUTPUTS.get()
                ? MachineGemEffects.bonus(blockEntity, MachineGem.YIELDING)
                : 0;
        return addFortuneLikeYieldingToDrops(brokenState, drops, randomSource, yielding);
    }

    /**
     * A null context also counts as zero Yielding, so the drops come back unchanged.
     */
    public static List<ItemStack> addMovingDrillYieldingToBlockDrops(MovementContext context, BlockState brokenState,
                                                                     List<ItemStack> drops, RandomSource randomSource) {
        double yielding = context == null || !AKConfig.ALLOW_BONUS_OUTPUTS.get()
                ? 0
                : movingContextBonus(context, MachineGem.YIELDING);
        return addFortuneLikeYieldingToDrops(brokenState, drops, randomSource, yielding);
    }

    /**
     * A null context returns the original list without checking the config.
     */
    public static List<ItemStack> addMovingYieldingToBlockDrops(MovementContext context, List<ItemStack> drops,
                                                               RandomSource randomSource) {
        if (context == null) return drops;
        double yielding = AKConfig.ALLOW_BONUS_OUTPUTS.get()
                ? movingContextBonus(context, MachineGem.YIELDING)
                : 0;
        return addYieldingToDrops(drops, randomSource, yielding);
    }

    /**
     * Uses the pair's combined Yielding, including the crusher effectiveness scale.
     */
    public static List<ItemStack> addCrusherYieldingToBlockDrops(BlockEntity controller, List<ItemStack> drops,
                                                                 RandomSource randomSource) {
        double yielding = AKConfig.ALLOW_BONUS_OUTPUTS.get()
                ? crusherBonus(controller, MachineGem.YIELDING)
                : 0;
        return addYieldingToDrops(drops, randomSource, yielding);
    }

    /**
     * Applies the context Yielding with the caller's random source.
     */
    public static List<ItemStack> addContextYieldingToOutputs(List<ItemStack> outputs, RandomSource randomSource) {
        double yielding = AKConfig.ALLOW_BONUS_OUTPUTS.get()
                ? contextBonus(MachineGem.YIELDING)
                : 0;
        return addYieldingToDrops(outputs, randomSource, yielding);
    }

    /** Adds Yielding from the block entities in the current processing context. */
    public static List<ItemStack> addContextYieldingToOutputs(List<ItemStack> outputs) {
        // Returning early when Yielding is zero avoids looking up a random source. Otherwise the
        // random comes from processingRandomSource.
        double yielding = AKConfig.ALLOW_BONUS_OUTPUTS.get()
                ? contextBonus(MachineGem.YIELDING)
                : 0;
        if (yielding <= 0) return outputs;
        return addYieldingToDrops(outputs, processingRandomSource(), yielding);
    }

    /**
     * Rolls a processing recipe's outputs as Create does, then adds the context's Yielding. Null
     * when there is no processing context or no Yielding, so Create rolls as usual.
     */
    public static List<ItemStack> rollProcessingResults(ProcessingRecipe recipe, List<ProcessingOutput> rollableResults,
                                                        RandomSource randomSource, Supplier<ItemStack> forcedResult) {
        // Returning null here tells the caller to run Create's own rolling; a non-null list is the
        // complete result.
        if (!hasProcessingContext() || !AKConfig.ALLOW_BONUS_OUTPUTS.get()) return null;
        double yielding = contextBonus(MachineGem.YIELDING);
        if (yielding <= 0) return null;

        List<ItemStack> results = new ArrayList<>();
        // A forced result is used alone, and the rollable outputs are not rolled at all. Otherwise
        // each output rolls its own chance, and empty rolls are dropped before Yielding is
        // applied.
        if (forcedResult != null) {
            results.add(forcedResult.get());
        } else {
            for (ProcessingOutput output : rollableResults) {
                ItemStack stack = output.rollOutput(randomSource);
                if (!stack.m_41619_()) results.add(stack);
            }
        }
        return addYieldingToDrops(results, randomSource, yielding);
    }

    /**
     * The bonus is Flowing × spout flowing scale + Ignition × spout ignition scale, turned into
     * whole ticks with the fraction taken as a chance. Example: a bonus of 2.3 gives 2 ticks, or 3
     * with 30% probability.
     */
    public static int extraFluidMachineProcessingTicks(BlockEntity blockEntity, RandomSource randomSource) {
        double bonus = MachineGemEffects.bonus(blockEntity, MachineGem.FLOWING) * AKConfig.SPOUT_FLOWING_PROCESSING_SCALE.get()
                + MachineGemEffects.bonus(blockEntity, MachineGem.IGNITION) * AKConfig.SPOUT_IGNITION_PROCESSING_SCALE.get();
        return stochasticWholeTicks(bonus, randomSource);
    }

    public static int minimumFluidMachineProcessingTicks() {
        return AKConfig.FLUID_MACHINE_MIN_PROCESSING_TICKS.get();
    }

    /**
     * Frostwork first replaces the configured time with its own per-item time. The time is then
     * divided by 1 + Velocity × fan velocity scale + Ignition × fan ignition scale, both read from
     * the processing context.
     */
    public static int adjustFanProcessingTime(int configuredTicks, FanProcessingType type,
                                              ItemStack stack, Level level) {
        if (type instanceof FrostworkFanProcessingType frostwork && stack != null && level != null) {
            configuredTicks = frostwork.processingTicks(stack, level);
        }
        // Times of 1 or less skip scaling and the configured minimum; they are only raised to 1.
        if (configuredTicks <= 1) return Math.max(1, configuredTicks);

        double bonus = contextBonus(MachineGem.VELOCITY) * AKConfig.FAN_VELOCITY_PROCESSING_SCALE.get()
                + contextBonus(MachineGem.IGNITION) * AKConfig.FAN_IGNITION_PROCESSING_SCALE.get();
        double multiplier = 1 + Math.max(0, GemChanceMath.finiteOrZero(bonus));
        double scaledTicks = configuredTicks / multiplier;
        int minimumTicks = AKConfig.FAN_MIN_PROCESSING_TICKS.get();
        // A non-finite or oversized quotient falls back to the unscaled time, still at least the
        // minimum.
        if (!Double.isFinite(scaledTicks) || scaledTicks >= Integer.MAX_VALUE) {
            return Math.max(minimumTicks, configuredTicks);
        }
        // The 1.0E-9 offset keeps floating error from pushing an exact quotient up a tick.
        // Example: 150 ticks with multiplier 1.5 gives 100, not 101. With a minimum of 20, 30
        // ticks and multiplier 3 give max(20, 10) = 20.
        return Math.max(minimumTicks, (int) Math.ceil(scaledTicks - 1.0E-9));
    }

    /**
     * Recomputes crushing speed as the largest absolute wheel theoretical speed divided by 50, and
     * returns 0 if either wheel is overstressed. It falls back to the reported speed when no pair
     * was found or both wheels are still. Pair Velocity plus Rupture then multiplies it. Example:
     * wheels at 128 and -128 give 2.56, and a combined bonus of 0.5 makes it 3.84.
     */
    public static float adjustCrusherCrushingSpeed(BlockEntity controller, float reportedCrushingSpeed) {
        if (reportedCrushingSpeed <= 0) return reportedCrushingSpeed;

        List<CrushingWheelBlockEntity> wheels = crusherWheels(controller);
        float rawCrushingSpeed = 0;
        for (CrushingWheelBlockEntity wheel : wheels) {
            if (wheel.isOverStressed()) {
                return 0;
            }
            rawCrushingSpeed = Math.max(rawCrushingSpeed, Math.abs(wheel.getTheoreticalSpeed()) / 50.0F);
        }

        if (rawCrushingSpeed <= 0) {
            rawCrushingSpeed = reportedCrushingSpeed;
        }

        double bonus = crusherBonus(wheels, MachineGem.VELOCITY) + crusherBonus(wheels, MachineGem.RUPTURE);
        return scaleSigned(rawCrushingSpeed, 1 + bonus);
    }

    /**
     * Multiplies fuel ticks by ignitionFuelMultiplier and rounds up with a small tolerance.
     * Example: 1600 ticks with Ignition 0.5 and scale 1 give 2400.
     */
    public static int extendFuelTicks(int fuelTicks, double ignitionBonus) {
        if (fuelTicks <= 0 || ignitionBonus <= 0) return fuelTicks;
        double extended = fuelTicks * ignitionFuelMultiplier(ignitionBonus);
        if (extended >= Integer.MAX_VALUE) return Integer.MAX_VALUE;
        return Math.max(1, (int) Math.ceil(extended - 1.0E-9));
    }

    /**
     * Returns 1 + Ignition × fuel efficiency scale, saturating at Double.MAX_VALUE; a non-positive
     * bonus or scale gives exactly 1.
     */
    public static double ignitionFuelMultiplier(double ignitionBonus) {
        double scaledBonus = saturatingMultiplyPositive(ignitionBonus, AKConfig.IGNITION_FUEL_EFFICIENCY_SCALE.get());
        return saturatingAddPositive(1, scaledBonus);
    }

    /** Rescales remaining fuel ticks by the ratio of the new fuel multiplier to the previous one. */
    public static int rescaleFuelTicks(int fuelTicks, double previousMultiplier, double currentMultiplier) {
        if (fuelTicks <= 0) return fuelTicks;

        // Invalid multipliers (NaN, zero or negative) count as 1 and infinite ones as
        // Double.MAX_VALUE, so the ratio below never divides by zero.
        double safePrevious = positiveFiniteOrSaturated(previousMultiplier, 1);
        double safeCurrent = positiveFiniteOrSaturated(currentMultiplier, 1);
        // Nearly equal multipliers leave the ticks untouched, so repeated rescaling does not drift
        // through rounding.
        if (Math.abs(safeCurrent - safePrevious) < 1.0E-9) return fuelTicks;

        double ratio = safeCurrent / safePrevious;
        double scaled = fuelTicks * ratio;
        if (scaled >= Integer.MAX_VALUE) return Integer.MAX_VALUE;
        // Rounds up when the multiplier grew and down when it shrank. Example: 300 ticks going
        // from 1.5 to 1.0 gives floor(200) = 200, and going back gives ceil(300) = 300.
        int rounded = safeCurrent > safePrevious
                ? (int) Math.ceil(scaled - 1.0E-9)
                : (int) Math.floor(scaled + 1.0E-9);
        return Math.max(0, rounded);
    }

    /**
     * Clamps both inputs to at least 0, adds them as longs and caps the sum. Example:
     * Integer.MAX_VALUE plus 5 stays Integer.MAX_VALUE.
     */
    public static int saturatingAddFuelTicks(int currentTicks, int addedTicks) {
        long total = (long) Math.max(0, currentTicks) + Math.max(0, addedTicks);
        return total >= Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) total;
    }

    /**
     * Clears cached generator bonuses for the entity, its socket target and, when the target is a
     * steam engine, the engine's powered shaft. A shaft is cached under its own key but reads its
     * gems from the engine, so a change on the engine also clears the shaft's entry.
     */
    public static void invalidateGeneratorBonus(BlockEntity blockEntity) {
        if (blockEntity == null) return;

        BlockEntity source = MachineSocketTarget.resolve(blockEntity);
        PoweredShaftBlockEntity shaft = source instanceof SteamEngineBlockEntity engine
                ? engine.getShaft()
                : null;
        synchronized (GENERATOR_BONUS_CACHE) {
            GENERATOR_BONUS_CACHE.remove(blockEntity);
            if (source != null) {
                GENERATOR_BONUS_CACHE.remove(source);
            }
            if (shaft != null) {
                GENERATOR_BONUS_CACHE.remove(shaft);
            }
        }
    }

    /**
     * Returns 0 when the controller is missing, has no level or the gem is disabled; otherwise
     * combines the bonuses of the controller's wheel pair.
     */
    public static double crusherBonus(BlockEntity controller, MachineGem gem) {
        if (controller == null || controller.m_58904_() == null || !AKConfig.isGemEnabled(gem)) return 0;

        return crusherBonus(crusherWheels(controller), gem);
    }

    /**
     * Each wheel is resolved to its socket target, and a target shared by both wheels is counted
     * once. The combined bonus is multiplied by the pair effectiveness setting before the per-gem
     * clamp. Example: effectiveness 0.5 and a combined 0.6 give 0.3 before clamping.
     */
    private static double crusherBonus(List<CrushingWheelBlockEntity> wheels, MachineGem gem) {
        if (!AKConfig.isGemEnabled(gem)) return 0;

        Set<BlockEntity> seenSources = Collections.newSetFromMap(new IdentityHashMap<>());
        List<Double> bonuses = new ArrayList<>(1);
        for (CrushingWheelBlockEntity wheel : wheels) {
            BlockEntity source = MachineSocketTarget.resolve(wheel);
            if (source == null || !seenSources.add(source)) continue;
            bonuses.add(MachineGemEffects.bonus(source, gem));
        }

        double combined = MachineGemEffects.combineFinalBonuses(gem, bonuses) * AKConfig.CRUSHER_PAIR_EFFECTIVENESS.get();
        return AKConfig.clampCombinedEffect(gem, combined);
    }

    /**
     * An active crusher context takes precedence, so during crushing only the top wheel pair
     * counts, even with other entities on the processing stack. Otherwise each distinct non-null
     * stack entry adds one bonus to the list passed to combineFinalBonuses.
     */
    private static double contextBonus(MachineGem gem) {
        Deque<List<CrushingWheelBlockEntity>> crusherContext = CRUSHER_PROCESSING_CONTEXT.get();
        if (crusherContext != null && !crusherContext.isEmpty()) {
            return crusherBonus(crusherContext.peek(), gem);
        }

        Deque<BlockEntity> context = PROCESSING_CONTEXT.get();
        if (context.isEmpty() || !AKConfig.isGemEnabled(gem)) return 0;

        Set<BlockEntity> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        List<Double> bonuses = new ArrayList<>(context.size());
        for (BlockEntity blockEntity : context) {
            if (blockEntity == null || !seen.add(blockEntity)) continue;
            bonuses.add(MachineGemEffects.bonus(blockEntity, gem));
        }
        return MachineGemEffects.combineFinalBonuses(gem, bonuses);
    }

    /**
     * Same distinct-entry combination as contextBonus, but over the piston stack only.
     */
    private static double pistonContextBonus(MachineGem gem) {
        Deque<BlockEntity> context = PISTON_FORCE_CONTEXT.get();
        if (context.isEmpty() || !AKConfig.isGemEnabled(gem)) return 0;

        Set<BlockEntity> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        List<Double> bonuses = new ArrayList<>(context.size());
        for (BlockEntity blockEntity : context) {
            if (blockEntity == null || !seen.add(blockEntity)) continue;
            bonuses.add(MachineGemEffects.bonus(blockEntity, gem));
        }
        return MachineGemEffects.combineFinalBonuses(gem, bonuses);
    }

    /**
     * Reads sockets from the block entity NBT carried by the contraption and evaluates them
     * against the moving block's state. With no stored NBT there is no bonus.
     */
    private static double movingContextBonus(MovementContext context, MachineGem gem) {
        if (context.blockEntityData == null || !AKConfig.isGemEnabled(gem)) return 0;
        MachineSocketData data = socketsFromBlockEntityData(context.blockEntityData);
        return MachineGemEffects.bonus(context.state, data, gem);
    }

    /**
     * Only controlled contraptions built by a piston count, and only when they are in a level and
     * Impact is enabled.
     */
    private static double contraptionImpactBonus(AbstractContraptionEntity contraptionEntity) {
        if (!(contraptionEntity instanceof ControlledContraptionEntity controlled)
                || !(controlled.getContraption() instanceof PistonContraption)
                || contraptionEntity.m_9236_() == null
                || !AKConfig.isGemEnabled(MachineGem.IMPACT)) return 0;

        BlockPos controllerPos = ((ControlledContraptionEntityAccessor) controlled).apokinetics$getControllerPos();
        // A null controller position, or one the level check rejects, yields no bonus; otherwise
        // Impact is read from the block entity at that position.
        if (controllerPos == null || !contraptionEntity.m_9236_().m_46749_(controllerPos)) return 0;
        return MachineGemEffects.bonus(contraptionEntity.m_9236_().m_7702_(controllerPos), MachineGem.IMPACT);
    }

    private static MachineSocketData socketsFromBlockEntityData(CompoundTag blockEntityData) {
        return MachineSocketItemData.readFromBlockEntityData(blockEntityData, null);
    }

    /**
     * Rolls extra copies of rolledStack and merges them into matching entries already in results,
     * up to each entry's size limit, then appends the remainder as split stacks. With the
     * stackable-only setting, items whose maximum stack size is 1 get no bonus.
     */
    private static void addYieldingBonus(List<ItemStack> results, ItemStack rolledStack,
                                         RandomSource randomSource, double yielding) {
        if (yielding <= 0 || rolledStack.m_41619_()) return;
        if (AKConfig.YIELDING_STACKABLE_OUTPUTS_ONLY.get() && rolledStack.m_41741_() <= 1) return;

        // Example: a stack of 3 with Yielding 1.4 gets 3 guaranteed bonus items plus one more per
        // successful 40% roll, so 3 to 6 in total.
        int bonusCount = rollBonusCount(rolledStack.m_41613_(), yielding, randomSource);
        if (bonusCount <= 0) return;

        ItemStack bonus = rolledStack.m_255036_(bonusCount);
        // Filling existing matching entries first keeps bonus items from creating extra partial
        // stacks.
        for (ItemStack existing : results) {
            if (!ItemStack.m_150942_(existing, bonus)) continue;
            int availableSpace = existing.m_41741_() - existing.m_41613_();
            if (availableSpace <= 0) continue;
            int amount = Math.min(availableSpace, bonus.m_41613_());
            existing.m_41769_(amount);
            bonus.m_41774_(amount);
            if (bonus.m_41619_()) return;
        }

        addSplitStacks(results, bonus);
    }

    /**
     * Builds a new list instead of changing drops: each drop is copied, split into legal stack
     * sizes and followed by its Yielding bonus. Zero Yielding or an empty list returns the
     * original list instance.
     */
    private static List<ItemStack> addYieldingToDrops(List<ItemStack> drops, RandomSource randomSource,
                                                      double yielding) {
        if (yielding <= 0 || drops.isEmpty()) return drops;
        List<ItemStack> adjusted = new ArrayList<>();
        for (ItemStack drop : drops) {
            if (drop.m_41619_()) continue;
            ItemStack ownedDrop = drop.m_41777_();
            addSplitStacks(adjusted, ownedDrop);
            addYieldingBonus(adjusted, ownedDrop, randomSource, yielding);
        }
        return adjusted;
    }

    /**
     * Splits a stack into pieces of at most its maximum size, treating a maximum below 1 as 1.
     * Example: 100 items with a maximum of 64 become 64 and 36.
     */
    private static void addSplitStacks(List<ItemStack> results, ItemStack stack) {
        int maximum = Math.max(1, stack.m_41741_());
        for (int remaining = stack.m_41613_(); remaining > 0;) {
            int amount = Math.min(maximum, remaining);
            results.add(stack.m_255036_(amount));
            remaining -= amount;
        }
    }

    /**
     * Works like addYieldingToDrops, but drops that are the broken block's own item, or any block
     * item, are copied without a bonus, so only non-block drops multiply.
     */
    private static List<ItemStack> addFortuneLikeYieldingToDrops(BlockState brokenState, List<ItemStack> drops,
                                                                 RandomSource randomSource, double yielding) {
        if (yielding <= 0 || drops.isEmpty()) return drops;
        List<ItemStack> adjusted = new ArrayList<>();
        for (ItemStack drop : drops) {
            if (drop.m_41619_()) continue;
            ItemStack ownedDrop = drop.m_41777_();
            addSplitStacks(adjusted, ownedDrop);
            boolean brokenBlockDrop = drop.m_150930_(brokenState.m_60734_().m_5456_());
            boolean blockItem = drop.m_41720_() instanceof BlockItem;
            if (brokenBlockDrop || blockItem) {
                continue;
            }

            addYieldingBonus(adjusted, ownedDrop, randomSource, yielding);
        }

        return adjusted;
    }

    /**
     * Rolls the chance once per item, up to the smaller of the stack count and attemptedCount, and
     * returns a stack of the input sized to the preserved count, or the empty stack when none
     * survive. Example: chance 0.25 over 8 attempts preserves 2 items on average.
     */
    private static ItemStack preservedInputRemainder(double chance, ItemStack input, int attemptedCount,
                                                     RandomSource randomSource) {
        if (!AKConfig.ALLOW_BONUS_OUTPUTS.get()
                || chance <= 0
                || !isPreservableInput(input)
                || attemptedCount <= 0) {
            return ItemStack.f_41583_;
        }

        int rolls = Math.min(input.m_41613_(), attemptedCount);
        int preserved = 0;
        for (int i = 0; i < rolls; i++) {
            if (rollChance(chance, randomSource)) {
                preserved++;
            }
        }

        return preserved <= 0 ? ItemStack.f_41583_ : input.m_255036_(preserved);
    }

    /**
     * The integer part of Yielding gives that many bonus items per base item, and the fractional
     * part is rolled once per base item. Example: base 2 with Yielding 1.5 gives 2 guaranteed
     * items plus two 50% rolls, so 2 to 4.
     */
    private static int rollBonusCount(int baseCount, double yielding, RandomSource randomSource) {
        int whole = (int) yielding;
        double fractional = yielding - whole;
        int bonusCount = baseCount * whole;
        for (int roll = 0; roll < baseCount; roll++) {
            if (randomSource.m_188500_() < fractional) {
                bonusCount++;
            }
        }
        return bonusCount;
    }

    /**
     * A null random source never succeeds. A chance of 1 or more succeeds without drawing a
     * number, and a non-positive chance never succeeds.
     */
    private static boolean rollChance(double chance, RandomSource randomSource) {
        return randomSource != null && (chance >= 1 || chance > 0 && randomSource.m_188500_() < chance);
    }

    /**
     * A null random source gives 0 extra ticks, including the whole part, and a huge bonus caps at
     * Integer.MAX_VALUE.
     */
    private static int stochasticWholeTicks(double bonus, RandomSource randomSource) {
        double safeBonus = Math.max(0, GemChanceMath.finiteOrZero(bonus));
        if (safeBonus <= 0 || randomSource == null) return 0;
        if (safeBonus >= Integer.MAX_VALUE) return Integer.MAX_VALUE;
        int wholeTicks = (int) safeBonus;
        return wholeTicks + (randomSource.m_188500_() < safeBonus - wholeTicks ? 1 : 0);
    }

    /**
     * Looks for crushing wheels on both sides of the controller along each direction. The two
     * wheels must share the same axis property, and a pair whose axis matches the direction
     * between them is skipped. Returns the first pair that passes, in Iterate.directions order, or
     * an empty list.
     */
    private static List<CrushingWheelBlockEntity> crusherWheels(BlockEntity controller) {
        if (controller == null || controller.m_58904_() == null) return List.of();

        for (Direction direction : Iterate.directions) {
            BlockEntity first = controller.m_58904_().m_7702_(controller.m_58899_().m_121945_(direction));
            BlockEntity second = controller.m_58904_().m_7702_(controller.m_58899_().m_121945_(direction.m_122424_()));

            if (first instanceof CrushingWheelBlockEntity firstWheel
                    && second instanceof CrushingWheelBlockEntity secondWheel) {
                BlockState firstState = firstWheel.m_58900_();
                BlockState secondState = secondWheel.m_58900_();
                if (!firstState.m_61138_(BlockStateProperties.f_61365_) || !secondState.m_61138_(BlockStateProperties.f_61365_)) {
                    continue;
                }

                if (firstState.m_61143_(BlockStateProperties.f_61365_) != secondState.m_61143_(BlockStateProperties.f_61365_)) {
                    continue;
                }

                if (firstState.m_61143_(BlockStateProperties.f_61365_) == direction.m_122434_()) {
                    continue;
                }

                return List.of(firstWheel, secondWheel);
            }
        }

        return List.of();
    }

    /**
     * Uses the level random of the first stacked entity that is in a level, starting from the most
     * recent push, and otherwise a newly created random source.
     */
    private static RandomSource processingRandomSource() {
        for (BlockEntity blockEntity : PROCESSING_CONTEXT.get()) {
            if (blockEntity != null && blockEntity.m_58904_() != null) {
                return blockEntity.m_58904_().f_46441_;
            }
        }
        return RandomSource.m_216327_();
    }

    /**
     * Air current sources that are not block entities map to null, which the fan hooks treat as
     * having no bonus.
     */
    private static BlockEntity asBlockEntity(IAirCurrentSource source) {
        return source instanceof BlockEntity blockEntity ? blockEntity : null;
    }

    /**
     * A powered shaft takes its gems from the block entity found by applying its enginePos offset
     * to the shaft's position. Any other entity, or a shaft whose engine entity is absent, is its
     * own socket source.
     */
    private static BlockEntity generatorSocketSource(KineticBlockEntity blockEntity) {
        if (blockEntity instanceof PoweredShaftBlockEntity shaft
                && shaft.enginePos != null
                && shaft.m_58904_() != null) {
            BlockPos enginePos = shaft.m_58899_().m_121996_(shaft.enginePos);
            BlockEntity engine = shaft.m_58904_().m_7702_(enginePos);
            if (engine != null) {
                return engine;
            }
        }
        return blockEntity;
    }

    /**
     * Returns the cached bonus while the game time is before its expiry. Otherwise it sums Flowing
     * × generator flowing scale, Ignition × generator ignition scale and the momentum bonus with
     * saturating arithmetic, then caches the result. An entity without a level uses Long.MIN_VALUE
     * as a marker and is never cached.
     */
    private static double cachedGeneratorBonus(KineticBlockEntity generator) {
        if (generator == null) return 0;

        long gameTime = generator.m_58904_() == null ? Long.MIN_VALUE : generator.m_58904_().m_46467_();
        if (gameTime != Long.MIN_VALUE) {
            synchronized (GENERATOR_BONUS_CACHE) {
                GeneratorBonusCache cached = GENERATOR_BONUS_CACHE.get(generator);
                if (cached != null && gameTime < cached.expiresAtGameTime) {
                    return cached.bonus;
                }
            }
        }

        BlockEntity socketSource = generatorSocketSource(generator);
        double bonus = 0;
        bonus = saturatingAddPositive(
                bonus,
                saturatingMultiplyPositive(
                        MachineGemEffects.bonus(socketSource, MachineGem.FLOWING),
                        AKConfig.GENERATOR_FLOWING_BONUS_SCALE.get()
                )
        );
        bonus = saturatingAddPositive(
                bonus,
                saturatingMultiplyPositive(
                        MachineGemEffects.bonus(socketSource, MachineGem.IGNITION),
                        AKConfig.GENERATOR_IGNITION_BONUS_SCALE.get()
                )
        );
        bonus = saturatingAddPositive(bonus, MachineGemEffects.momentumGeneratorBonus(socketSource));

        if (gameTime != Long.MIN_VALUE) {
            synchronized (GENERATOR_BONUS_CACHE) {
                int cacheTicks = AKConfig.GENERATOR_BONUS_CACHE_TICKS.get();
                // A cache duration of 0 or less stores nothing, so each call recomputes the bonus.
                if (cacheTicks > 0) {
                    GENERATOR_BONUS_CACHE.put(generator, new GeneratorBonusCache(gameTime + cacheTicks, bonus));
                }
            }
        }

        return bonus;
    }

    /**
     * NaN or non-positive multipliers give 0. Infinite ones saturate to ±Float.MAX_VALUE by the
     * value's sign, and finite products are clamped to float range. Example: -10 × 1.5 gives -15.
     */
    private static float scaleSigned(float value, double multiplier) {
        if (Double.isNaN(multiplier) || multiplier <= 0) return 0;
        if (Double.isInfinite(multiplier)) {
            return value < 0 ? -Float.MAX_VALUE : value > 0 ? Float.MAX_VALUE : 0;
        }
        return saturatingFloat(value * multiplier);
    }

    /**
     * Any non-positive input gives 0, and an overflowing product saturates at Double.MAX_VALUE.
     */
    private static double saturatingMultiplyPositive(double value, double multiplier) {
        if (value <= 0 || multiplier <= 0) return 0;
        double result = value * multiplier;
        return Double.isFinite(result) ? result : Double.MAX_VALUE;
    }

    /**
     * Ignores NaN or non-positive additions; any infinity or an overflowing sum returns
     * Double.MAX_VALUE.
     */
    private static double saturatingAddPositive(double total, double addition) {
        if (Double.isNaN(addition) || addition <= 0) return total;
        if (!Double.isFinite(addition) || !Double.isFinite(total) || total > Double.MAX_VALUE - addition) {
            return Double.MAX_VALUE;
        }
        return total + addition;
    }

    /**
     * Maps NaN and non-positive values to the fallback and infinity to Double.MAX_VALUE.
     */
    private static double positiveFiniteOrSaturated(double value, double fallback) {
        if (Double.isNaN(value) || value <= 0) return fallback;
        return Double.isFinite(value) ? value : Double.MAX_VALUE;
    }

    /**
     * Maps NaN to 0 and clamps to the finite float range before narrowing.
     */
    private static float saturatingFloat(double value) {
        if (Double.isNaN(value)) return 0;
        if (value >= Float.MAX_VALUE) return Float.MAX_VALUE;
        if (value <= -Float.MAX_VALUE) return -Float.MAX_VALUE;
        return (float) value;
    }

    /**
     * Rounds up and treats a negative multiplier as 0. Example: 5 × 1.1 = 5.5 becomes 6.
     */
    private static int scaleWhole(int value, double multiplier) {
        double scaled = value * Math.max(0, multiplier);
        if (scaled >= Integer.MAX_VALUE) return Integer.MAX_VALUE;
        return Math.max(0, (int) Math.ceil(scaled));
    }

    /**
     * A null entity or non-positive range is returned unchanged, so a disabled range is never
     * raised by Extension.
     */
    private static int addExtensionRange(BlockEntity blockEntity, int range) {
        if (blockEntity == null || range <= 0) return range;
        return addWhole(range, MachineGemEffects.bonus(blockEntity, MachineGem.EXTENSION));
    }

    /**
     * Adds a fractional bonus and rounds up, capped at Integer.MAX_VALUE. Example: range 8 plus
     * Extension 1.2 gives ceil(9.2) = 10.
     */
    private static int addWhole(int value, double addition) {
        if (addition <= 0) return value;
        double adjusted = value + addition;
        if (adjusted >= Integer.MAX_VALUE) return Integer.MAX_VALUE;
        return Math.max(0, (int) Math.ceil(adjusted));
    }
}
