/*
 * Lets a belt fitted with a Momentum gem throw its items into the world as tagged item entities
 * that craft while in flight, and lets depots take part in that crafting. A belt item goes into
 * the air only if some momentum recipe accepts it at the belt's speed and gem level. It is spawned
 * carrying four persistent-data keys: a flag, an expiry game time, the belt RPM and the gem level.
 * On each server tick such an entity first tries a one-input recipe on its whole stack, then
 * multi-input recipes that draw extra ingredients from other tagged entities nearby; the outputs
 * drop as plain items where it was. A depot borrows the best RPM and gem level of the tagged
 * entities around it, and its held stack becomes the source that every craft must use.
 */
package com.jalvedex.apokinetics.content.momentum;

import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.MachineGem;
import com.jalvedex.apokinetics.content.recipe.AKProcessingRecipe;
import com.jalvedex.apokinetics.content.socket.MachineGemEffects;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltHelper;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.logistics.depot.DepotBehaviour;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MomentumProcessing {

    /**
     * Persistent-data keys on a thrown item entity. Together they are its whole momentum state,
     * and clearMomentum removes all four.
     */
    private static final String MOMENTUM_TAG = "ApokineticsMomentum";
    private static final String MOMENTUM_EXPIRES_TAG = "ApokineticsMomentumExpires";
    private static final String MOMENTUM_SPEED_TAG = "ApokineticsMomentumSpeed";
    private static final String MOMENTUM_LEVEL_TAG = "ApokineticsMomentumLevel";
    // Squared motion below which a slow momentum item is left alone
    private static final double MIN_ENTITY_SPEED_SQR = 0.0064;

    /**
     * Config minimum wins over a lower recipe value: with a minimum of 64 and a recipe asking 32,
     * the recipe needs 64.
     */
    public static double requiredRpm(AKProcessingRecipe recipe) {
        return Math.max(AKConfig.MOMENTUM_MIN_SPEED.get(), recipe.requiredRpm());
    }

    /**
     * Decides whether an item leaving the belt is thrown as a momentum entity rather than handled
     * normally. It checks only that some recipe could use this item at the belt's current RPM and
     * gem level.
     */
    public static boolean shouldHandleEjectedItem(BeltBlockEntity belt, TransportedItemStack transported) {
        Level level = belt.m_58904_();
        if (!canRun(level, belt) || transported.stack.m_41619_())
            return false;
        // Speed sign only gives direction, so the absolute RPM is what recipes compare against.
        return canParticipateInMomentumRecipe(level, transported.stack, Math.abs(belt.getSpeed()), momentumLevel(belt));
    }

    public static void ejectForMomentumProcessing(BeltBlockEntity belt, TransportedItemStack transported) {
        if (transported.stack.m_41619_())
            return;
        // Floors the throw speed at 0.125, so a belt moving 0.05 still throws at 0.125 along its
        // chain direction, with an extra 0.125 upward.
        float beltSpeed = Math.max(Math.abs(belt.getBeltMovementSpeed()), 0.125f);
        Vec3 outMotion = Vec3.m_82528_(belt.getBeltChainDirection())
            .m_82490_(beltSpeed)
            .m_82520_(0, 0.125, 0);
        Vec3 outPos = getEjectionPosition(belt, transported);
        // Nudges the spawn point 0.001 along the throw direction, then lifts it 0.375 so the
        // entity starts above the belt surface.
        outPos = outPos.m_82549_(outMotion.m_82541_().m_82490_(0.001));
        outPos = outPos.m_82520_(0, 0.375, 0);
        // Spawns a copy of the stack; the belt's transported stack is left to the caller.
        spawnMomentumEntity(belt.m_58904_(), outPos, outMotion, transported.stack.m_41777_(),
            Math.abs(belt.getSpeed()), momentumLevel(belt));
    }

    public static void tickMomentumItem(ItemEntity entity) {
        Level level = entity.m_9236_();
        // Runs only on the server and only for tagged, non-empty entities; untagged items are
        // ignored entirely.
        if (level.f_46443_ || entity.m_32055_().m_41619_() || !entity.getPersistentData().m_128471_(MOMENTUM_TAG))
            return;
        // If the feature is switched off in config, the tags are stripped so the item is never
        // reconsidered.
        if (!AKConfig.ENABLE_MOMENTUM.get() || !AKConfig.ENABLE_SOCKET_SYSTEM.get() || !AKConfig.isGemEnabled(MachineGem.MOMENTUM)) {
            clearMomentum(entity);
            return;
        }

        long gameTime = level.m_46467_();
        // Expiry is strict: an entity whose expiry equals the current game time still gets this
        // tick.
        if (entity.getPersistentData().m_128454_(MOMENTUM_EXPIRES_TAG) < gameTime) {
            clearMomentum(entity);
            return;
        }

        double rpm = entity.getPersistentData().m_128459_(MOMENTUM_SPEED_TAG);
        int gemLevel = entity.getPersistentData().m_128451_(MOMENTUM_LEVEL_TAG);
        // Skipped only when the entity is both slow (under 0.08 blocks per tick, since 0.08² =
        // 0.0064) and was thrown below the minimum RPM; either alone is not enough.
        if (entity.m_20184_().m_82556_() < MIN_ENTITY_SPEED_SQR && rpm < AKConfig.MOMENTUM_MIN_SPEED.get())
            return;

        // One-input recipes take priority and convert the whole stack at once, removing the
        // entity.
        Optional<AKProcessingRecipe> singleRecipe = findSingleRecipe(level, entity.m_32055_(), rpm, gemLevel);
        if (singleRecipe.isPresent()) {
            replaceEntityWithOutputs(entity, applyRecipePerItem(entity.m_32055_(), singleRecipe.get()));
            return;
        }

        // Null means no multi-input recipe ran. Ingredients were already taken from this entity's
        // stack and its neighbours.
        List<ItemStack> multiIngredientResult = tryApplyMultiIngredientRecipe(entity, rpm, gemLevel);
        if (multiIngredientResult != null) {
            // Keep whatever is left of the current stack after crafting
            if (entity.m_32055_().m_41619_())
                replaceEntityWithOutputs(entity, multiIngredientResult);
            else
                spawnOutputs(level, entity.m_20182_(), entity.m_20184_(), multiIngredientResult);
        }
    }

    private static boolean canRun(Level level, BeltBlockEntity belt) {
        // Gem level 0 means the belt's controller carries no Momentum gem, so nothing is thrown.
        return AKConfig.ENABLE_MOMENTUM.get() && level != null && !level.f_46443_
            && Math.abs(belt.getSpeed()) >= AKConfig.MOMENTUM_MIN_SPEED.get() && momentumLevel(belt) > 0;
    }

    /**
     * Gem sockets are read from the controller segment, so every segment of one belt shares one
     * gem level.
     */
    private static BeltBlockEntity firstBelt(BeltBlockEntity belt) {
        BeltBlockEntity controller = belt.getControllerBE();
        return controller == null ? belt : controller;
    }

    private static int momentumLevel(BeltBlockEntity belt) {
        return MachineGemEffects.level(firstBelt(belt), MachineGem.MOMENTUM);
    }

    /**
     * True as soon as any runnable recipe, single or multi-input, has an ingredient matching the
     * stack.
     */
    private static boolean canParticipateInMomentumRecipe(Level level, ItemStack stack, double rpm, int gemLevel) {
        for (AKProcessingRecipe recipe : level.m_7465_().m_44013_(AKRegistries.MOMENTUM_RECIPE_TYPE.get())) {
            if (!canRunRecipe(rpm, gemLevel, recipe))
                continue;
            for (Ingredient ingredient : recipe.inputs()) {
                if (ingredient.test(stack))
                    return true;
            }
        }
        return false;
    }

    /**
     * Returns the first runnable one-input recipe in recipe-manager order that accepts the stack.
     */
    private static Optional<AKProcessingRecipe> findSingleRecipe(Level level, ItemStack stack, double rpm, int gemLevel) {
        for (AKProcessingRecipe recipe : level.m_7465_().m_44013_(AKRegistries.MOMENTUM_RECIPE_TYPE.get())) {
            if (recipe.inputs().size() != 1 || !canRunRecipe(rpm, gemLevel, recipe))
                continue;
            if (recipe.input().test(stack))
                return Optional.of(recipe);
        }
        return Optional.empty();
    }

    /**
     * Both the RPM and the gem-level thresholds must be met.
     */
    private static boolean canRunRecipe(double rpm, int gemLevel, AKProcessingRecipe recipe) {
        return rpm >= requiredRpm(recipe) && gemLevel >= recipe.requiredGemLevel();
    }

    private static List<ItemStack> tryApplyMultiIngredientRecipe(ItemEntity currentEntity, double rpm, int gemLevel) {
        return tryApplyMultiIngredientRecipe(currentEntity.m_9236_(), collectNearbyInputs(currentEntity), rpm, gemLevel);
    }

    /**
     * Crafts up to the configured number of times per call, shrinking the source stacks in place.
     * It returns the merged outputs, or null if nothing was crafted.
     */
    private static List<ItemStack> tryApplyMultiIngredientRecipe(Level level, List<AvailableStack> sources, double rpm, int gemLevel) {
        List<AKProcessingRecipe> recipes = level.m_7465_().m_44013_(AKRegistries.MOMENTUM_RECIPE_TYPE.get());
        List<ItemStack> outputs = new ArrayList<>();
        boolean crafted = false;

        for (int i = 0; i < AKConfig.MOMENTUM_MAX_CRAFTS_PER_TICK.get(); i++) {
            Match match = null;
            AKProcessingRecipe recipe = null;
            // Picks the first runnable multi-input recipe, in list order, that matches and uses
            // the current stack. Recipes that would consume only neighbours are passed over.
            for (AKProcessingRecipe candidate : recipes) {
                if (candidate.inputs().size() <= 1 || !canRunRecipe(rpm, gemLevel, candidate))
                    continue;
                Match candidateMatch = match(candidate, sources);
                if (candidateMatch == null || !candidateMatch.consumesCurrent())
                    continue;
                match = candidateMatch;
                recipe = candidate;
                break;
            }
            if (match == null)
                break;

            // Shrinks sources only after a full match, so a failed match leaves every stack
            // untouched.
            match.apply();
            // Drops emptied or dead sources so later iterations cannot plan items that no longer
            // exist.
            sources.removeIf(AvailableStack::isEmpty);
            for (ItemStack result : recipe.results())
                addMerged(outputs, result.m_41777_());
            crafted = true;
        }

        // A craft whose results are all empty still returns an empty list, not null.
        return crafted ? outputs : null;
    }

    /**
     * Assigns each ingredient, in recipe order, to the first source in list order that matches and
     * still has unplanned items; earlier choices are not revisited. Example: for inputs A, A with
     * sources of 1 A then 2 A, the first A takes source one and the second skips it (1 ≤ 1
     * planned) and takes source two.
     */
    private static Match match(AKProcessingRecipe recipe, List<AvailableStack> sources) {
        Map<AvailableStack, Integer> planned = new IdentityHashMap<>();
        for (Ingredient ingredient : recipe.inputs()) {
            AvailableStack source = null;
            for (AvailableStack candidate : sources) {
                int alreadyPlanned = planned.getOrDefault(candidate, 0);
                if (candidate.stack.m_41613_() <= alreadyPlanned)
                    continue;
                if (!ingredient.test(candidate.stack))
                    continue;
                source = candidate;
                break;
            }
            if (source == null)
                return null;
            // Counts per source by identity, so one stack can supply several ingredients up to its
            // size.
            planned.merge(source, 1, Integer::sum);
        }
        return new Match(planned);
    }

    private static List<AvailableStack> collectNearbyInputs(ItemEntity currentEntity) {
        List<AvailableStack> sources = new ArrayList<>();
        // The current entity goes first, so ingredients it matches are planned from it before any
        // neighbour.
        sources.add(new AvailableStack(currentEntity.m_32055_(), currentEntity, true));

        double searchRadius = AKConfig.MOMENTUM_INGREDIENT_SEARCH_RADIUS.get();
        AABB area = currentEntity.m_20191_().m_82377_(searchRadius, searchRadius, searchRadius);
        // Only live, non-empty, tagged neighbours count; plain dropped items never become
        // ingredients.
        for (ItemEntity entity : currentEntity.m_9236_().m_6443_(ItemEntity.class, area,
            nearby -> nearby != currentEntity && nearby.m_6084_()
                && !nearby.m_32055_().m_41619_() && nearby.getPersistentData().m_128471_(MOMENTUM_TAG))) {
            sources.add(new AvailableStack(entity.m_32055_(), entity, false));
        }
        return sources;
    }

    /**
     * Produces the recipe results once per item in the stack: a stack of 3 with a result of 2
     * copper yields 6, merged into one stack.
     */
    private static List<ItemStack> applyRecipePerItem(ItemStack input, AKProcessingRecipe recipe) {
        List<ItemStack> results = new ArrayList<>();
        for (int i = 0; i < input.m_41613_(); i++) {
            for (ItemStack result : recipe.results())
                addMerged(results, result.m_41777_());
        }
        return results;
    }

    /**
     * Tops up existing equal stacks before appending. With 60 of a 64-max item present and 10 more
     * added, 4 move across and a new stack of 6 is appended. The passed stack is mutated.
     */
    private static void addMerged(List<ItemStack> results, ItemStack stack) {
        if (stack.m_41619_())
            return;
        for (ItemStack existing : results) {
            if (!ItemStack.m_150942_(existing, stack))
                continue;
            int moved = Math.min(existing.m_41741_() - existing.m_41613_(), stack.m_41613_());
            if (moved <= 0)
                continue;
            existing.m_41769_(moved);
            stack.m_41774_(moved);
            if (stack.m_41619_())
                return;
        }
        results.add(stack);
    }

    private static Vec3 getEjectionPosition(BeltBlockEntity belt, TransportedItemStack transported) {
        return BeltHelper.getVectorForOffset(belt, transported.beltPosition);
    }

    /**
     * Position, motion and level are read before discard so the outputs keep the entity's flight.
     */
    private static void replaceEntityWithOutputs(ItemEntity entity, List<ItemStack> outputs) {
        Vec3 pos = entity.m_20182_();
        Vec3 motion = entity.m_20184_();
        Level level = entity.m_9236_();
        entity.m_146870_();
        spawnOutputs(level, pos, motion, outputs);
    }

    private static void spawnOutputs(Level level, Vec3 pos, Vec3 motion, List<ItemStack> outputs) {
        for (ItemStack output : outputs) {
            if (output.m_41619_())
                continue;
            // Outputs spawn without momentum tags, so they never craft again.
            ItemEntity entity = new ItemEntity(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, output.m_41777_());
            entity.m_20256_(motion);
            entity.m_32060_();
            entity.f_19864_ = true;
            level.m_7967_(entity);
        }
    }

    private static void spawnMomentumEntity(Level level, Vec3 pos, Vec3 motion, ItemStack stack, double rpm, int gemLevel) {
        ItemEntity entity = new ItemEntity(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, stack);
        entity.m_20256_(motion);
        entity.m_32060_();
        entity.f_19864_ = true;
        entity.getPersistentData().m_128379_(MOMENTUM_TAG, true);
        // Expiry is at least one tick ahead: at game time 1000 with a config of 0 it is 1001.
        entity.getPersistentData().m_128356_(MOMENTUM_EXPIRES_TAG,
            level.m_46467_() + Math.max(1, AKConfig.MOMENTUM_PROCESSING_TICKS.get()));
        entity.getPersistentData().m_128347_(MOMENTUM_SPEED_TAG, rpm);
        entity.getPersistentData().m_128405_(MOMENTUM_LEVEL_TAG, gemLevel);
        level.m_7967_(entity);
    }

    /**
     * Server only. A depot has no momentum of its own: the momentum items thrown around it lend
     * theirs (the fastest throw and highest gem level among them), and its held stack joins their
     * multi-ingredient recipes as the current source, by the same greedy rules as a thrown item.
     * The depot's stack is replaced by what is left of it plus the outputs.
     */
    public static void tickDepot(DepotBehaviour depot, TransportedItemStackHandlerBehaviour handler) {
        Level level = depot.getWorld();
        if (level == null || level.f_46443_ || !AKConfig.ENABLE_MOMENTUM.get() || !AKConfig.ENABLE_SOCKET_SYSTEM.get()
            || !AKConfig.isGemEnabled(MachineGem.MOMENTUM) || depot.getHeldItemStack().m_41619_())
            return;

        double searchRadius = AKConfig.MOMENTUM_INGREDIENT_SEARCH_RADIUS.get();
        List<ItemEntity> thrown = level.m_6443_(ItemEntity.class, new AABB(depot.getPos()).m_82377_(searchRadius, searchRadius, searchRadius),
            nearby -> nearby.m_6084_() && !nearby.m_32055_().m_41619_() && isMomentumEntity(nearby));
        if (thrown.isEmpty())
            return;

        // Starts at zero, so the depot crafts with the maximum RPM and gem level among the throws
        // around it.
        double rpm = 0;
        int gemLevel = 0;
        for (ItemEntity entity : thrown) {
            rpm = Math.max(rpm, entity.getPersistentData().m_128459_(MOMENTUM_SPEED_TAG));
            gemLevel = Math.max(gemLevel, entity.getPersistentData().m_128451_(MOMENTUM_LEVEL_TAG));
        }
        // Effectively final copies, because the lambda below cannot capture the reassigned locals.
        double craftRpm = rpm;
        int craftLevel = gemLevel;

        handler.handleProcessingOnAllItems(transported -> {
            List<AvailableStack> sources = new ArrayList<>();
            // The depot's source has no entity, so shrinking it only changes the held stack.
            sources.add(new AvailableStack(transported.stack, null, true));
            for (ItemEntity entity : thrown)
                sources.add(new AvailableStack(entity.m_32055_(), entity, false));

            List<ItemStack> outputs = tryApplyMultiIngredientRecipe(level, sources, craftRpm, craftLevel);
            if (outputs == null)
                return TransportedResult.doNothing();

            List<TransportedItemStack> converted = new ArrayList<>();
            for (ItemStack output : outputs) {
                // Each output inherits the transported item's placement on the depot through a
                // similar copy.
                TransportedItemStack result = transported.getSimilar();
                result.stack = output;
                converted.add(result);
            }
            // An emptied held stack is fully replaced; otherwise the leftover stays held alongside
            // the outputs.
            if (transported.stack.m_41619_())
                return TransportedResult.convertTo(converted);
            return TransportedResult.convertToAndLeaveHeld(converted, transported);
        });
    }

    /**
     * Tests only the flag key; expiry and config are checked in tickMomentumItem.
     */
    public static boolean isMomentumEntity(ItemEntity entity) {
        return entity.getPersistentData().m_128471_(MOMENTUM_TAG);
    }

    /**
     * Removing every key turns the entity back into a plain item.
     */
    private static void clearMomentum(ItemEntity entity) {
        entity.getPersistentData().m_128473_(MOMENTUM_TAG);
        entity.getPersistentData().m_128473_(MOMENTUM_EXPIRES_TAG);
        entity.getPersistentData().m_128473_(MOMENTUM_SPEED_TAG);
        entity.getPersistentData().m_128473_(MOMENTUM_LEVEL_TAG);
    }

    /**
     * Pairs a stack with the entity that owns it, if any; current marks the source every craft
     * must consume.
     */
    private static class AvailableStack {
        private final ItemStack stack;
        private final ItemEntity entity;
        private final boolean current;

        private AvailableStack(ItemStack stack, ItemEntity entity, boolean current) {
            this.stack = stack;
            this.entity = entity;
            this.current = current;
        }

        /**
         * Writes the shrunken stack back to the entity, or discards the entity once the stack is
         * empty.
         */
        private void shrink(int amount) {
            stack.m_41774_(amount);
            if (entity == null)
                return;
            if (stack.m_41619_())
                entity.m_146870_();
            else
                entity.m_32045_(stack);
        }

        /**
         * A source is spent when its stack is empty or its entity has died.
         */
        private boolean isEmpty() {
            return stack.m_41619_() || entity != null && !entity.m_6084_();
        }
    }

    /**
     * Planned item counts per source, keyed by identity.
     */
    private record Match(Map<AvailableStack, Integer> planned) {
        private boolean consumesCurrent() {
            return planned.keySet().stream().anyMatch(source -> source.current);
        }

        private void apply() {
            // Each source shrinks by the number of items planned from it.
            planned.forEach(AvailableStack::shrink);
        }
    }
}
