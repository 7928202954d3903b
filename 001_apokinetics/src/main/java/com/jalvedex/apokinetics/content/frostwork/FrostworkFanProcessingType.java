/*
 * Implements a Create fan processing type that is active in front of configured cold-source blocks
 * and runs frostwork recipes gated by the FROSTWORK gem level of the current machine context. A
 * recipe with one input converts the whole processed stack at once, adding Yielding and Precision
 * extras. A recipe with several inputs gathers nearby dropped item entities and plans a greedy
 * match that must include the processed stack. It then shrinks the other entities' stacks
 * directly, but only counts down the processed stack, whose leftover is returned with the outputs.
 * The same recipe filters are shared by canProcess, processingTicks and both process methods, so
 * they agree on which recipe applies.
 */
package com.jalvedex.apokinetics.content.frostwork;

import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.MachineGem;
import com.jalvedex.apokinetics.content.recipe.AKProcessingRecipe;
import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.jalvedex.apokinetics.registry.AKTags;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.createmod.catnip.theme.Color;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class FrostworkFanProcessingType implements FanProcessingType {
    @Override
    public boolean isValidAt(Level level, BlockPos pos) {
        // Validity depends only on the block state at the given position.
        return isColdSourceState(level.m_8055_(pos));
    }

    public static boolean isColdSourceState(BlockState state) {
        // With the feature switched off, no block counts as a cold source, so the type is never
        // valid anywhere.
        if (!AKConfig.ENABLE_FROSTWORK.get()) {
            return false;
        }
        // The tag is checked first. Otherwise the block's registry key string is looked up in the
        // configured list, so entries must be full namespaced ids.
        if (state.m_204336_(AKTags.COLD_SOURCES)) {
            return true;
        }

        String blockId = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString();
        return AKConfig.COLD_SOURCE_BLOCKS.get().contains(blockId);
    }

    @Override
    public int getPriority() {
        // Uses the largest possible int, so no other type can rank above this one.
        return Integer.MAX_VALUE;
    }

    public boolean canProcess(ItemStack stack, Level level) {
        // For a recipe with several inputs, it is enough that the stack matches one ingredient.
        // Whether the other ingredients are nearby is only checked when processing, which then
        // returns null if they are missing.
        int frostworkLevel = frostworkLevel();
        return frostworkLevel > 0
                && (findSingleRecipe(stack, level, frostworkLevel).isPresent()
                || canParticipateInMultiRecipe(stack, level, frostworkLevel));
    }

    public List<ItemStack> process(ItemStack stack, Level level) {
        int frostworkLevel = frostworkLevel();
        // This variant has no item entity, so only single-input recipes apply and no Precision
        // remainder is added. It returns null when nothing matches.
        return findSingleRecipe(stack, level, frostworkLevel)
                .map(recipe -> applyRecipe(stack, recipe, level.f_46441_))
                .orElse(null);
    }

    public int processingTicks(ItemStack stack, Level level) {
        int frostworkLevel = frostworkLevel();
        // The base duration is the single recipe's time, otherwise the first eligible multi-input
        // recipe containing the stack, otherwise the configured value. Non-positive times fall
        // back to 100.
        int recipeTicks = findSingleRecipe(stack, level, frostworkLevel)
                .map(AKProcessingRecipe::processingTime)
                .orElseGet(() -> findParticipatingRecipeTicks(stack, level, frostworkLevel));
        if (recipeTicks <= 0) {
            recipeTicks = 100;
        }
        // The config value is a percentage applied to the recipe's own duration.
        double configuredTicks = recipeTicks * (AKConfig.FROSTWORK_PROCESSING_TICKS.get() / 100.0);
        // Guards the int cast against NaN, infinity and values beyond the int range.
        if (!Double.isFinite(configuredTicks) || configuredTicks >= Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        // The epsilon stops floating-point noise from adding a tick. For example, 200 ticks at 50%
        // gives 100.0, and ceil(100.0 - 1e-9) is 100. The result is never below 1.
        return Math.max(1, (int) Math.ceil(configuredTicks - 1.0E-9));
    }

    public List<ItemStack> process(ItemEntity entity, ItemStack stack, Level level) {
        int frostworkLevel = frostworkLevel();
        if (frostworkLevel <= 0) {
            return null;
        }

        Optional<AKProcessingRecipe> singleRecipe = findSingleRecipe(stack, level, frostworkLevel);
        // The whole stack is converted, so its full count is passed as the consumed amount for
        // Precision.
        if (singleRecipe.isPresent()) {
            List<ItemStack> results = applyRecipe(stack, singleRecipe.get(), level.f_46441_);
            addPrecisionPreserved(results, stack, stack.m_41613_(), level.f_46441_);
            return results;
        }

        return tryApplyMultiIngredientRecipe(entity, frostworkLevel);
    }

    private static int frostworkLevel() {
        return MachineGemRuntime.contextLevel(MachineGem.FROSTWORK);
    }

    private static boolean canParticipateInMultiRecipe(ItemStack stack, Level level, int frostworkLevel) {
        for (AKProcessingRecipe recipe : level.m_7465_()
                .m_44013_(AKRegistries.FROSTWORK_RECIPE_TYPE.get())) {
            // These filters match the crafting loop in tryApplyMultiIngredientRecipe: more than
            // one input, and a required level no higher than the current gem level.
            if (recipe.inputs().size() <= 1 || recipe.requiredGemLevel() > frostworkLevel) {
                continue;
            }
            for (Ingredient ingredient : recipe.inputs()) {
                if (ingredient.test(stack)) return true;
            }
        }
        return false;
    }

    private static int findParticipatingRecipeTicks(ItemStack stack, Level level, int frostworkLevel) {
        for (AKProcessingRecipe recipe : level.m_7465_()
                .m_44013_(AKRegistries.FROSTWORK_RECIPE_TYPE.get())) {
            if (recipe.inputs().size() <= 1 || recipe.requiredGemLevel() > frostworkLevel) {
                continue;
            }
            for (Ingredient ingredient : recipe.inputs()) {
                // The first eligible recipe in recipe-manager order decides the duration.
                if (ingredient.test(stack)) return recipe.processingTime();
            }
        }
        return AKConfig.FROSTWORK_PROCESSING_TICKS.get();
    }

    /**
     * Only recipes with exactly one input are considered. findFirst means that, when several
     * match, recipe order decides which one runs.
     */
    private static java.util.Optional<AKProcessingRecipe> findSingleRecipe(ItemStack stack, Level level, int frostworkLevel) {
        return level.m_7465_()
                .m_44013_(AKRegistries.FROSTWORK_RECIPE_TYPE.get())
                .stream()
                .filter(recipe -> recipe.requiredGemLevel() <= frostworkLevel
                        && recipe.inputs().size() == 1
                        && recipe.matches(stack))
                .findFirst();
    }

    private static List<ItemStack> tryApplyMultiIngredientRecipe(ItemEntity currentEntity, int frostworkLevel) {
        Level level = currentEntity.m_9236_();
        List<AKProcessingRecipe> recipes = level.m_7465_()
                .m_44013_(AKRegistries.FROSTWORK_RECIPE_TYPE.get());
        List<AvailableStack> sources = collectNearbyInputs(currentEntity);
        // collectNearbyInputs always puts the processed entity first, so index 0 is its source.
        // That reference stays valid even after the entry is removed below.
        AvailableStack currentSource = sources.get(0);
        List<ItemStack> outputs = new ArrayList<>();
        boolean crafted = false;
        // A value of zero or less skips the loop, so nothing is crafted and null is returned.
        int maxCrafts = AKConfig.FROSTWORK_MAX_CRAFTS_PER_COMPLETION.get();

        for (int i = 0; i < maxCrafts; i++) {
            Match chosenMatch = null;
            AKProcessingRecipe chosenRecipe = null;
            for (AKProcessingRecipe recipe : recipes) {
                if (recipe.inputs().size() <= 1 || recipe.requiredGemLevel() > frostworkLevel) {
                    continue;
                }
                Match match = match(recipe, sources);
                // Recipes whose plan would not use the processed stack are skipped. This keeps a
                // fan from crafting purely from neighbouring items.
                if (match != null && match.consumesCurrent()) {
                    chosenMatch = match;
                    chosenRecipe = recipe;
                    break;
                }
            }
            if (chosenMatch == null) {
                break;
            }

            List<ItemStack> preservedInputs = chosenMatch.apply(level.f_46441_);
            // Exhausted sources are dropped so the next iteration cannot plan against stacks that
            // are already used up.
            sources.removeIf(AvailableStack::isEmpty);

            List<ItemStack> recipeOutputs = new ArrayList<>();
            for (ItemStack result : chosenRecipe.results()) {
                // The recipe's stored result is copied, because addMerged grows and shrinks the
                // stacks it is given.
                addMerged(recipeOutputs, result.m_41777_());
            }
            for (ItemStack result : MachineGemRuntime.addContextYieldingToOutputs(recipeOutputs, level.f_46441_)) {
                addMerged(outputs, result);
            }
            for (ItemStack preserved : preservedInputs) {
                addMerged(outputs, preserved);
            }
            crafted = true;
        }

        if (!crafted) {
            // Returning null leaves the processed stack untouched when no recipe could be
            // completed.
            return null;
        }

        ItemStack currentRemainder = currentSource.remainder();
        // The processed stack was only counted down, so its unconsumed part must be returned, or
        // those items would be lost.
        if (!currentRemainder.m_41619_()) {
            addMerged(outputs, currentRemainder);
        }
        return outputs;
    }

    /**
     * Greedy matching with no backtracking: each ingredient, in order, takes the first source that
     * still has unplanned items and passes the test. For example, with inputs [A, A], one A being
     * processed and one A nearby, the plan is {current: 1, neighbour: 1}. The identity map keeps
     * equal stacks from different entities apart.
     */
    private static Match match(AKProcessingRecipe recipe, List<AvailableStack> sources) {
        Map<AvailableStack, Integer> planned = new IdentityHashMap<>();
        for (Ingredient ingredient : recipe.inputs()) {
            AvailableStack chosen = null;
            for (AvailableStack source : sources) {
                int alreadyPlanned = planned.getOrDefault(source, 0);
                if (source.availableCount() > alreadyPlanned && ingredient.test(source.stack)) {
                    chosen = source;
                    break;
                }
            }
            if (chosen == null) {
                return null;
            }
            planned.merge(chosen, 1, Integer::sum);
        }
        return new Match(planned);
    }

    private static List<AvailableStack> collectNearbyInputs(ItemEntity currentEntity) {
        List<AvailableStack> sources = new ArrayList<>();
        // Added first, with current set to true, which tryApplyMultiIngredientRecipe relies on.
        sources.add(new AvailableStack(currentEntity.m_32055_(), currentEntity, true));

        double radius = AKConfig.FROSTWORK_INGREDIENT_SEARCH_RADIUS.get();
        // Grows the entity's bounding box by the configured radius on every axis. The processed
        // entity itself, dead entities and empty stacks are excluded.
        AABB area = currentEntity.m_20191_().m_82377_(radius, radius, radius);
        for (ItemEntity other : currentEntity.m_9236_().m_6443_(ItemEntity.class, area,
                entity -> entity != currentEntity && entity.m_6084_() && !entity.m_32055_().m_41619_())) {
            sources.add(new AvailableStack(other.m_32055_(), other, false));
        }
        return sources;
    }

    private static List<ItemStack> applyRecipe(ItemStack input, AKProcessingRecipe recipe, RandomSource random) {
        List<ItemStack> results = new ArrayList<>();
        // Recipe results are repeated once per item in the input stack, so a stack of 16 yields 16
        // times the listed results before Yielding is applied.
        for (int i = 0; i < input.m_41613_(); i++) {
            for (ItemStack result : recipe.results()) {
                addMerged(results, result.m_41777_());
            }
        }
        return MachineGemRuntime.addContextYieldingToOutputs(results, random);
    }

    private static void addPrecisionPreserved(List<ItemStack> results, ItemStack input, int countBefore,
                                              RandomSource random) {
        ItemStack preserved = MachineGemRuntime.preservedContextInputRemainder(input, countBefore, random);
        if (!preserved.m_41619_()) {
            addMerged(results, preserved);
        }
    }

    /**
     * Fills existing entries with the same item and tags up to their maximum stack size, and
     * appends whatever is left as a new entry. For example, an existing stack of 60 with a maximum
     * of 64 and an incoming 10 takes 4, leaving 6 to go to later entries. The incoming stack is
     * modified.
     */
    private static void addMerged(List<ItemStack> results, ItemStack stack) {
        if (stack.m_41619_()) {
            return;
        }
        for (ItemStack existing : results) {
            if (!ItemStack.m_150942_(existing, stack)) {
                continue;
            }
            int moved = Math.min(existing.m_41741_() - existing.m_41613_(), stack.m_41613_());
            if (moved <= 0) {
                continue;
            }
            existing.m_41769_(moved);
            stack.m_41774_(moved);
            if (stack.m_41619_()) {
                return;
            }
        }
        results.add(stack);
    }

    /**
     * Maps each source to the number of recipe ingredients it supplies.
     */
    private record Match(Map<AvailableStack, Integer> planned) {
        private boolean consumesCurrent() {
            return planned.keySet().stream().anyMatch(source -> source.current);
        }

        private List<ItemStack> apply(RandomSource random) {
            List<ItemStack> preserved = new ArrayList<>();
            planned.forEach((source, amount) -> {
                // The Precision remainder is computed from the source stack before it is consumed.
                ItemStack preservedInput = MachineGemRuntime.preservedContextInputRemainder(source.stack, amount, random);
                if (!preservedInput.m_41619_()) preserved.add(preservedInput);
                source.consume(amount);
            });
            return preserved;
        }
    }

    // The processed entity's own stack is only counted down here; its leftover is returned as output.
    private static class AvailableStack {
        private final ItemStack stack;
        private final ItemEntity entity;
        private final boolean current;
        /**
         * Counts items taken from the processed stack. It is used only when current is true.
         */
        private int currentConsumed;

        private AvailableStack(ItemStack stack, ItemEntity entity, boolean current) {
            this.stack = stack;
            this.entity = entity;
            this.current = current;
        }

        private int availableCount() {
            return current ? stack.m_41613_() - currentConsumed : stack.m_41613_();
        }

        private void consume(int amount) {
            if (current) {
                currentConsumed += amount;
                return;
            }
            // Neighbouring stacks are shrunk for real. The entity is removed once the stack is
            // empty; otherwise the stack is written back to it.
            stack.m_41774_(amount);
            if (stack.m_41619_()) {
                entity.m_146870_();
            } else {
                entity.m_32045_(stack);
            }
        }

        private ItemStack remainder() {
            if (!current) return ItemStack.f_41583_;
            int count = availableCount();
            // Returns a copy holding the leftover count. A neighbouring source always reports
            // empty, since its items were consumed in place.
            return count <= 0 ? ItemStack.f_41583_ : stack.m_255036_(count);
        }

        private boolean isEmpty() {
            // The processed source counts as empty only when fully counted down. Neighbours are
            // also empty once their stack is empty or their entity is no longer alive.
            return availableCount() <= 0 || !current
                    && (stack.m_41619_() || (entity != null && !entity.m_6084_()));
        }
    }

    public void spawnProcessingParticles(Level level, Vec3 pos) {
        // Runs on about one call in six.
        if (level.f_46441_.m_188503_(6) != 0) {
            return;
        }

        // Spawns one particle jittered up to 0.25 horizontally, 0.35 above the position, and
        // drifting upward at 1/24 per tick.
        level.m_7106_(ParticleTypes.f_175821_,
                pos.f_82479_ + (level.f_46441_.m_188501_() - 0.5f) * 0.5f,
                pos.f_82480_ + 0.35f,
                pos.f_82481_ + (level.f_46441_.m_188501_() - 0.5f) * 0.5f,
                0.0, 1.0f / 24.0f, 0.0);
    }

    public void morphAirFlow(FanProcessingType.AirFlowParticleAccess particleAccess, RandomSource random) {
        // Each airflow particle gets a random blend of two pale colours at 0.85 alpha. It has a
        // 1-in-24 chance of an extra particle and a 1-in-48 chance of a dust particle.
        particleAccess.setColor(Color.mixColors(0x9fe8ff, 0xe8fbff, random.m_188501_()));
        particleAccess.setAlpha(0.85f);

        if (random.m_188501_() < 1f / 24f) {
            particleAccess.spawnExtraParticle(ParticleTypes.f_175821_, 0.15f);
        }

        if (random.m_188501_() < 1f / 48f) {
            particleAccess.spawnExtraParticle(new DustParticleOptions(
                    new Color(0xcff7ff).asVectorF(),
                    0.75f), 0.1f);
        }
    }

    public void affectEntity(Entity entity, Level level) {
        // Effects apply only on the server and only to living entities.
        if (level.f_46443_ || !(entity instanceof LivingEntity livingEntity)) {
            return;
        }

        int slow = AKConfig.FROSTWORK_SLOW_DURATION_TICKS.get();
        if (slow > 0) {
            // Applied for the configured duration and amplifier, with both boolean flags false. A
            // duration of zero disables it.
            livingEntity.m_7292_(new MobEffectInstance(
                    MobEffects.f_19597_,
                    slow,
                    AKConfig.FROSTWORK_SLOW_AMPLIFIER.get(),
                    false,
                    false));
        }

        int freeze = AKConfig.FROSTWORK_FREEZE_TICKS_PER_TICK.get();
        if (freeze > 0) {
            // Adds the configured freeze ticks on each call, capped at the entity's own freeze
            // limit so the value cannot grow without bound.
            livingEntity.m_146917_(Math.min(livingEntity.m_146891_(), livingEntity.m_146888_() + freeze));
        }
    }
}
