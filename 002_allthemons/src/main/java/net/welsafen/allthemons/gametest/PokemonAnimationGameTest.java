package net.welsafen.allthemons.gametest;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Species;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.welsafen.allthemons.AllTheMons;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Smoke-test for model and animation loading across every registered
 * Cobblemon species form, including gender and shiny variants.
 *
 * <p>Variants are spawned in batches of {@value #BATCH_SIZE}. For each batch
 * the test cycles every pose of each model, fetches every named animation,
 * applies a non-lethal hit, sets the sleeping flag and finally kills the
 * entities. Spawn errors, probe errors, captured {@code WARN+} log lines and
 * the list of probed poses are written to
 * {@code logs/animationtest/scan_<ts>.log}.
 */
@GameTestHolder("allthemons")
@PrefixGameTestTemplate(false)
public class PokemonAnimationGameTest {

    /** Number of PokemonEntities spawned per batch. */
    private static final int BATCH_SIZE = 10;
    /** Ticks between batch starts. */
    private static final int TICKS_PER_BATCH = 40;

    // -----------------------------------------------------------------------
    // Primary test: scan all registered Pokemon forms and aspects for model
    // and animation loading errors.
    // -----------------------------------------------------------------------
    @GameTest(
            templateNamespace = "allthemons",
            template = "animation_test",
            // Scan length scales with the number of variants, so pin a
            // generous ceiling
            timeoutTicks = 600000
    )
    public static void scanAllSpeciesForAnimationErrors(GameTestHelper helper) {
        LogCaptureAppender capture = LogCaptureAppender.install();
        // Static caches survive between runs in the same JVM, so they are reset here; otherwise a
        // second run would reuse a repository, method or flag resolved earlier and would not
        // record its setup errors again.
        sleepApiResolved = false;
        cachedSleepingFlagValue = null;
        cachedSetBehaviourFlag = null;
        repoApiResolved = false;
        cachedRepoInstance = null;
        cachedGetPoserMethod = null;
        // Without this, a species logged in an earlier run would stay silent in this report.
        probeFailureLogged.clear();

        CopyOnWriteArrayList<String> spawnErrors = new CopyOnWriteArrayList<>();
        CopyOnWriteArrayList<String> animationErrors = new CopyOnWriteArrayList<>();
        CopyOnWriteArrayList<String> posesProbed = new CopyOnWriteArrayList<>();
        ArrayList<PokemonEntity> spawned = new ArrayList<>();
        // Identity-hashcodes of poser instances seen by the pose probe this run,
        // so each poser is only probed once.
        Set<Integer> seenProbedPosers = java.util.Collections.synchronizedSet(new HashSet<>());
        // Same idea but for the named-animation probe.
        Set<Integer> seenNamedAnimPosers = java.util.Collections.synchronizedSet(new HashSet<>());

        PokemonSpecies species = PokemonSpecies.INSTANCE;
        ArrayList<Species> speciesList = new ArrayList<>(PokemonSpecies.getSpecies());

        // Variant plan: all (species, aspects, gender, shiny) combos
        List<VariantSpec> variants = buildVariantPlan(speciesList, spawnErrors);
        // Ceiling division, so a partial last batch still gets its own window: 23 variants with a
        // batch size of 10 gives 3 batches.
        int batches = (variants.size() + BATCH_SIZE - 1) / BATCH_SIZE;

        AllTheMons.LOGGER.info(
                "[GameTest] Variant plan: {} unique posers from {} species ({} batches, ~{} ticks)",
                variants.size(), speciesList.size(), batches, batches * TICKS_PER_BATCH);

        for (int b = 0; b < batches; b++) {
            final int batchIdx = b;
            // ---- batch spawn ----
            helper.runAtTickTime(b * TICKS_PER_BATCH, () -> {
                // Clear previous batch (removes entities + dropped items)
                for (PokemonEntity e : spawned) {
                    e.discard();
                }
                spawned.clear();
                helper.killAllEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class);

                int start = batchIdx * BATCH_SIZE;
                int end = Math.min(start + BATCH_SIZE, variants.size());

                // Logs only when start crosses a multiple of 100. With batches of 10 this fires at
                // 100, 200 and so on; the check still works if BATCH_SIZE does not divide 100.
                if (start > 0 && start / 100 > (start - 1) / 100) {
                    AllTheMons.LOGGER.info("[GameTest] Progress: {}/{} variants scanned",
                            start, variants.size());
                }

                for (int i = start; i < end; i++) {
                    VariantSpec v = variants.get(i);
                    try {
                        PokemonProperties props = PokemonProperties.Companion.parse(
                                v.propertiesString());
                        PokemonEntity entity = props.createEntity(helper.getLevel());
                        // A null entity is skipped without recording an error, so that variant
                        // never appears in any list.
                        if (entity != null) {
                            // Grid of 5 per row, starting 3 blocks into the arena.
                            int localX = 3 + ((i - start) % 5);
                            // Batch index 7 lands at localX 3+2=5, localZ 3+1=4. The z offset
                            // reaches row 4 only because BATCH_SIZE is 10, which gives two rows of
                            // five.
                            int localZ = 3 + ((i - start) / 5);
                            net.minecraft.core.BlockPos pos = helper.absolutePos(
                                    new net.minecraft.core.BlockPos(localX, 2, localZ));
                            entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
                            helper.getLevel().addFreshEntity(entity);
                            spawned.add(entity);
                        }
                    } catch (Throwable t) {
                        // One failing variant is recorded and the rest of the batch still spawns.
                        spawnErrors.add(v.label() + " (spawn): " + t);
                    }
                }
            });

            // ---- t+5: small velocity nudge ----
            helper.runAtTickTime(b * TICKS_PER_BATCH + 5, () -> {
                for (PokemonEntity e : spawned) {
                    e.setDeltaMovement(new net.minecraft.world.phys.Vec3(0.1, 0, 0.1));
                }
            });

            // ---- t+10: pose probe on the client thread ----
            helper.runAtTickTime(b * TICKS_PER_BATCH + 10, () -> {
                // IDs are copied on the server thread because the client runnable runs later and
                // must not read the server-side list while the next stage changes it.
                int[] ids = spawned.stream().mapToInt(Entity::getId).toArray();
                // On a dedicated server no client exists, so both client probes are skipped and
                // only the spawn, hurt, sleep and faint stages run.
                if (FMLEnvironment.dist.isClient() && net.minecraft.client.Minecraft.getInstance() != null) {
                    net.minecraft.client.Minecraft.getInstance().execute(() -> {
                        ClientLevel lvl = net.minecraft.client.Minecraft.getInstance().level;
                        if (lvl == null) return;
                        for (int id : ids) {
                            // The client may not have received the entity yet. Unknown IDs yield
                            // null and are skipped without an error.
                            Entity target = lvl.getEntity(id);
                            if (target instanceof PokemonEntity ce) {
                                forceCycleAllPoses(ce, posesProbed, animationErrors, seenProbedPosers);
                            }
                        }
                    });
                }
            });

            // ---- t+13: named-animation fetch on the client thread ----
            // Offset from the pose probe so the two don't run in the same tick.
            helper.runAtTickTime(b * TICKS_PER_BATCH + 13, () -> {
                // The same snapshot pattern as the pose probe. Each stage keeps its own dedup set,
                // so a poser skipped by one probe is still visited by the other.
                int[] ids = spawned.stream().mapToInt(Entity::getId).toArray();
                if (FMLEnvironment.dist.isClient() && net.minecraft.client.Minecraft.getInstance() != null) {
                    net.minecraft.client.Minecraft.getInstance().execute(() -> {
                        ClientLevel lvl = net.minecraft.client.Minecraft.getInstance().level;
                        if (lvl == null) return;
                        for (int id : ids) {
                            Entity target = lvl.getEntity(id);
                            if (target instanceof PokemonEntity ce) {
                                triggerNamedAnimations(ce, posesProbed, animationErrors, seenNamedAnimPosers);
                            }
                        }
                    });
                }
            });

            // ---- t+18: hurt-alive (non-lethal damage) ----
            // Applies a non-lethal hit so the hurt animation runs while the
            // entity is still alive. Paired with t+30's faint-kill below.
            helper.runAtTickTime(b * TICKS_PER_BATCH + 18, () -> {
                for (PokemonEntity e : spawned) {
                    try {
                        // A tiny generic hit keeps the entity alive; the error label assumes it
                        // does not kill.
                        e.hurt(e.damageSources().generic(), 0.5f);
                    } catch (Throwable t) {
                        animationErrors.add(speciesIdOf(e) + " (hurt-alive): " + t);
                    }
                }
            });

            // ---- t+22: sleeping flag on ----
            helper.runAtTickTime(b * TICKS_PER_BATCH + 22, () -> {
                for (PokemonEntity e : spawned) {
                    // The first call in a run resolves the reflective API; later calls reuse the
                    // cached value or do nothing.
                    trySetSleeping(e, animationErrors);
                }
            });

            // ---- t+30: faint-kill ----
            helper.runAtTickTime(b * TICKS_PER_BATCH + 30, () -> {
                for (PokemonEntity e : spawned) {
                    try {
                        // Out-of-world damage with Float.MAX_VALUE to make sure the entity faints.
                        e.hurt(e.damageSources().fellOutOfWorld(), Float.MAX_VALUE);
                    } catch (Throwable t) {
                        animationErrors.add(speciesIdOf(e) + " (faint): " + t);
                    }
                }
            });
        }

        // ---- final teardown ----
        // Runs 20 ticks after the last batch window ends.
        helper.runAtTickTime(batches * TICKS_PER_BATCH + 20, () -> {
            // Runs 20 ticks after the last window, so the final batch's +30 stage has already
            // fired. It stays well inside the 600000-tick timeout only while the variant count
            // stays small enough.
            for (PokemonEntity e : spawned) e.discard();
            spawned.clear();
            // Clean up any item drops.
            helper.killAllEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class);

            // The report is written before succeed(), so errors never fail the test; they are only
            // recorded in the file.
            writeReport(spawnErrors, animationErrors, posesProbed, capture.getCaptured());

            // Clear arena for next test
            clearTestArenaInWorld(helper);

            helper.succeed();
        });
    }

    // -----------------------------------------------------------------------
    // Helper: clear the test arena inline (world-level cleanup at the very end)
    // -----------------------------------------------------------------------

    private static void clearTestArenaInWorld(GameTestHelper helper) {
        net.minecraft.server.level.ServerLevel level = helper.getLevel();
        int padXZ = 3;
        int padDown = 3;
        int padUp = 1;
        // Covers local x and z from -3 to 15 and y from -3 to 7, which assumes a structure of
        // about 13x7x13 plus padding. Flag 3 updates neighbours and clients. Failures for single
        // blocks are ignored so the sweep finishes.
        for (int x = -padXZ; x <= 12 + padXZ; x++) {
            for (int y = -padDown; y <= 6 + padUp; y++) {
                for (int z = -padXZ; z <= 12 + padXZ; z++) {
                    try {
                        net.minecraft.core.BlockPos abs = helper.absolutePos(
                                new net.minecraft.core.BlockPos(x, y, z));
                        level.setBlock(abs, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(), 3);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }

    // -----------------------------------------------------------------------
    // Variant plan — one spec per (species, aspects, gender, shiny)
    // -----------------------------------------------------------------------

    /**
     * Everything the spawn path needs to create a single Pokemon.
     *
     * @param aspects form aspects plus the "shiny" and gender markers for this
     *                variant
     */
    record VariantSpec(ResourceLocation speciesId,
                       LinkedHashSet<String> aspects) {

        /** Builds the {@code PokemonProperties} string for this variant. */
        String propertiesString() {
            // Species and level come first. The aspects follow in insertion order, which is why a
            // LinkedHashSet is used.
            StringBuilder sb = new StringBuilder("species=\"").append(speciesId).append("\" level=5");
            for (String a : aspects) {
                // A "key=value" aspect is passed through as is. Only the literal markers "shiny",
                // "male" and "female" are rewritten into property keys.
                if (a.contains("=")) {
                    // Already key=value
                    sb.append(' ').append(a);
                } else if (a.equals("shiny")) {
                    sb.append(" shiny=true");
                } else if (a.equals("male") || a.equals("female")) {
                    sb.append(" gender=").append(a);
                } else {
                    // Bare key → form aspect
                    sb.append(' ').append(a);
                }
            }
            return sb.toString();
        }

        /** Human-readable label for error reporting. */
        String label() {
            // Example label: a species id followed by "[shiny,female]". A form with no aspects,
            // non-shiny and single gender, prints just the id.
            return aspects.isEmpty() ? speciesId.toString()
                    : speciesId + "[" + String.join(",", aspects) + "]";
        }
    }

    /**
     * Walks every species form → shiny → gender combination and returns a
     * flat list of {@link VariantSpec}s.
     */
    private static List<VariantSpec> buildVariantPlan(
            List<? extends Species> speciesList, List<String> errors) {
        ArrayList<VariantSpec> variants = new ArrayList<>();

        for (Species species : speciesList) {
            try {
                // Errors are caught per species, so one broken species drops only its own variants
                // and the plan goes on.
                List<?> forms = collectForms(species);
                for (Object form : forms) {
                    LinkedHashSet<String> baseAspects = collectFormAspects(form);
                    // Each entry is {shiny, female}
                    boolean[][] genderShiny;
                    // Each form yields 4 variants when both genders exist and 2 otherwise, so 100
                    // two-gender forms make 400 variants.
                    if (hasBothGenders(form)) {
                        // both genders, shiny or not
                        genderShiny = new boolean[][]{
                                {false, false}, {true, false}, {false, true}, {true, true}
                        };
                    } else {
                        // shiny or not
                        genderShiny = new boolean[][]{{false, false}, {true, false}};
                    }

                    for (boolean[] gs : genderShiny) {
                        boolean shiny = gs[0];
                        boolean useFemale = gs[1];
                        LinkedHashSet<String> aspects = new LinkedHashSet<>(baseAspects);
                        if (shiny) aspects.add("shiny");
                        // The female flag is ignored for single-gender forms, so {false,false} and
                        // {true,false} cover shiny off and on.
                        if (hasBothGenders(form)) aspects.add(useFemale ? "female" : "male");
                        // Single-gender forms get no gender key
                        variants.add(new VariantSpec(species.getResourceIdentifier(), aspects));
                    }
                }
            } catch (Throwable t) {
                errors.add(species.getResourceIdentifier() + " (plan): " + unwrap(t));
            }
        }
        return variants;
    }

    /**
     * Returns the list of forms for a species, falling back to the standard
     * form, or to the species itself if that is missing too.
     */
    private static List<?> collectForms(Object species) {
        Object formsObj = invokeIfPresent(species, "getForms");
        // An empty forms list is treated like a missing one, so the standard form, or the species
        // itself, is probed instead.
        if (formsObj instanceof List<?> list && !list.isEmpty()) return list;
        Object standard = invokeIfPresent(species, "getStandardForm");
        return standard != null ? List.of(standard) : List.of(species);
    }

    /**
     * Extracts the form's own aspect set as an ordered {@link LinkedHashSet}
     * of strings.
     */
    private static LinkedHashSet<String> collectFormAspects(Object form) {
        Object aspectsObj = invokeIfPresent(form, "getAspects");
        // Aspects of any type are turned into strings. A non-collection result or a missing method
        // gives an empty set.
        if (aspectsObj instanceof Collection<?> coll) {
            return coll.stream()
                    .map(String::valueOf)
                    .collect(Collectors.toCollection(LinkedHashSet::new));
        }
        return new LinkedHashSet<>();
    }

    private static boolean hasBothGenders(Object form) {
        Object ratioObj = invokeIfPresent(form, "getMaleRatio");
        if (ratioObj instanceof Number number) {
            float ratio = number.floatValue();
            // Only a ratio strictly between 0 and 1 counts as both genders. A ratio of 0, of 1, a
            // negative value for genderless, or a missing value all give one variant per shiny
            // state.
            return ratio > 0F && ratio < 1F;
        }
        return false;
    }

    // -----------------------------------------------------------------------
    // PosableState-level probe
    // -----------------------------------------------------------------------

    // The client-only VaryingModelRepository and its getPoser(...) method are
    // resolved reflectively once and cached; the probes fall back to the
    // state's getCurrentModel() when the lookup yields nothing.
    private static volatile boolean repoApiResolved = false;
    private static volatile Object cachedRepoInstance;
    private static volatile Method cachedGetPoserMethod;
    // Species ids whose probe failure was already logged, to avoid duplicates.
    private static final java.util.Set<String> probeFailureLogged =
            java.util.Collections.synchronizedSet(new HashSet<>());

    /**
     * Returns the PosableModel from the repository's getPoser(species, state),
     * or null if the repository API is unavailable or the call fails.
     */
    private static Object lookupPoser(Object state, PokemonEntity entity,
                                      String speciesId, List<String> errors) {
        // The flag is checked once without locking, and resolveRepoApi checks it again under the
        // lock.
        if (!repoApiResolved) resolveRepoApi(state, errors);
        Object repo = cachedRepoInstance;
        Method getPoser = cachedGetPoserMethod;
        if (repo != null && getPoser != null) {
            try {
                ResourceLocation rl = entity.getPokemon().getSpecies().getResourceIdentifier();
                // The species' identifier is passed rather than speciesId, because speciesId is
                // only a display string and may be "<unknown>".
                return getPoser.invoke(repo, rl, state);
            } catch (Throwable t) {
                // A getPoser failure is reported once per species, because every later variant of
                // the species would fail the same way.
                if (probeFailureLogged.add(speciesId)) {
                    errors.add(speciesId + " (probe): getPoser threw " + unwrap(t));
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Locates {@code VaryingModelRepository} and its
     * {@code getPoser(ResourceLocation, <state>)} method at runtime.
     *
     * @param state sample state instance used to match the second parameter type
     */
    private static synchronized void resolveRepoApi(Object state, List<String> errors) {
        // A second check inside the synchronized method, in case another thread finished
        // resolution while this one waited.
        if (repoApiResolved) return;
        try {
            ClassLoader loader = PokemonSpecies.class.getClassLoader();
            Class<?> repoCls;
            repoCls = Class.forName("com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository",
                            true, loader);

            // Prefer the INSTANCE field if exposed.
            Object instance;
            try {
                instance = repoCls.getField("INSTANCE").get(null);
            } catch (NoSuchFieldException nsfe) {
                // Fall back to the no-arg constructor.
                instance = repoCls.getDeclaredConstructor().newInstance();
            }

            // Match getPoser(ResourceLocation, <state type>) by name and parameter shape.
            Method found = null;
            for (Method m : repoCls.getMethods()) {
                if (!"getPoser".equals(m.getName())) continue;
                if (m.getParameterCount() != 2) continue;
                if (m.getParameterTypes()[0] != ResourceLocation.class) continue;
                // Parameter matching uses the first state seen. A getPoser whose second parameter
                // does not accept that state's class is never picked.
                if (!m.getParameterTypes()[1].isInstance(state)) continue;
                found = m;
                break;
            }
            if (found == null) {
                errors.add("(probe setup) VaryingModelRepository.getPoser(ResourceLocation, "
                        + state.getClass().getName() + "-compatible) not found");
                return;
            }
            cachedRepoInstance = instance;
            cachedGetPoserMethod = found;
        } catch (ClassNotFoundException cnfe) {
            errors.add("(probe setup) VaryingModelRepository class not found — pose probing disabled");
        } catch (Throwable t) {
            errors.add("(probe setup) " + unwrap(t));
        } finally {
            // Marked resolved even on failure, so setup is tried once per run and its error
            // recorded once. All later lookups fall back to getCurrentModel.
            repoApiResolved = true;
        }
    }

    /**
     * Safely extracts the species resource id from a PokemonEntity for error
     * messages, returning {@code "<unknown>"} on failure.
     */
    private static String speciesIdOf(PokemonEntity e) {
        try {
            return e.getPokemon().getSpecies().getResourceIdentifier().toString();
        } catch (Throwable ignored) {
            return "<unknown>";
        }
    }

    // -----------------------------------------------------------------------
    // Named-animation probe: PosableModel.getAnimation for every known name.
    // -----------------------------------------------------------------------

    /** Resolve the state's PosableModel and fetch every named animation
     *  exposed by the model or its poses. Runs on the client thread. */
    private static void triggerNamedAnimations(
            PokemonEntity entity, List<String> probed, List<String> errors,
            java.util.Set<Integer> seenPosers) {
        String speciesId = speciesIdOf(entity);

        try {
            Object state = invokeIfPresent(entity, "getDelegate");
            if (state == null) {
                errors.add(speciesId + " (named-anims): entity.getDelegate() returned null");
                return;
            }
            Object model = lookupPoser(state, entity, speciesId, errors);
            if (model == null) {
                model = invokeIfPresent(state, "getCurrentModel");
            }
            if (model == null) return;

            // Per-poser dedup — see the comment on seenProbedPosers above.
            if (!seenPosers.add(System.identityHashCode(model))) {
                return;
            }

            // Collect names from the model's animation map and from each
            // pose's named animations.
            LinkedHashSet<String> names = new LinkedHashSet<>();
            Object modelAnims = invokeIfPresent(model, "getAnimations");
            if (modelAnims instanceof java.util.Map<?, ?> ma) {
                for (Object k : ma.keySet()) names.add(String.valueOf(k));
            }
            Object poses = invokeIfPresent(model, "getPoses");
            if (poses instanceof java.util.Map<?, ?> p) {
                for (Object pose : p.values()) {
                    Object poseAnims = invokeIfPresent(pose, "getNamedAnimations");
                    if (poseAnims instanceof java.util.Map<?, ?> pa) {
                        for (Object k : pa.keySet()) names.add(String.valueOf(k));
                    }
                }
            }
            // Models with no named animations are skipped without recording anything.
            if (names.isEmpty()) return;

            // Match getAnimation by name and parameter count.
            Method getAnimation = null;
            for (Method m : model.getClass().getMethods()) {
                if (!"getAnimation".equals(m.getName())) continue;
                // Only the parameter count is checked. The first public three-argument overload is
                // taken, and the call below passes arguments in the order (state, name, runtime).
                if (m.getParameterCount() != 3) continue;
                getAnimation = m;
                break;
            }
            if (getAnimation == null) {
                errors.add(speciesId + " (named-anims): PosableModel.getAnimation(state, name, runtime) not found");
                return;
            }

            Object runtime = invokeIfPresent(model, "getRuntime");
            if (runtime == null) {
                errors.add(speciesId + " (named-anims): PosableModel.getRuntime() returned null");
                return;
            }
            for (String animName : names) {
                try {
                    Object result = getAnimation.invoke(model, state, animName, runtime);
                    if (result != null) {
                        // Reading the duration makes the returned animation evaluate its data. A
                        // null result counts as probed, not as an error.
                        invokeIfPresent(result, "getDuration");
                    }
                    probed.add(speciesId + " :: anim::" + animName);
                } catch (Throwable t) {
                    errors.add(speciesId + " :: anim::" + animName + " — " + unwrap(t));
                }
            }
        } catch (Throwable t) {
            errors.add(speciesId + " (named-anims): " + unwrap(t));
        }
    }

    private static void forceCycleAllPoses(PokemonEntity entity, List<String> probed, List<String> errors,
                                           java.util.Set<Integer> seenPosers) {
        String speciesId = speciesIdOf(entity);
        try {
            Object state = invokeIfPresent(entity, "getDelegate");
            if (state == null) {
                if (probeFailureLogged.add(speciesId)) {
                    errors.add(speciesId + " (probe): null delegate");
                }
                return;
            }
            Object model = lookupPoser(state, entity, speciesId, errors);
            if (model == null) {
                // Fallback: the delegate may still have a model wired up even if
                // the repo lookup returned nothing.
                model = invokeIfPresent(state, "getCurrentModel");
            }
            if (model == null) {
                if (probeFailureLogged.add(speciesId)) {
                    errors.add(speciesId + " (probe): could not resolve PosableModel via getPoser/getCurrentModel");
                }
                return;
            }

            // Per-poser dedup — see the comment on seenProbedPosers above.
            if (!seenPosers.add(System.identityHashCode(model))) {
                return;
            }

            // Unlike the other calls, this is invoked directly, so a missing getPoses throws and
            // is recorded by the outer catch instead of being ignored.
            Object posesObj = model.getClass().getMethod("getPoses").invoke(model);
            if (!(posesObj instanceof java.util.Map<?, ?> poses)) {
                errors.add(speciesId + " (probe): getPoses returned non-map");
                return;
            }

            // When no exact (String) overload exists, a one-argument overload of any type is used;
            // a String that does not fit ends up as a per-pose error.
            Method setPose = findCompatibleMethod(state.getClass(), "setPose", String.class);
            Method applyPose = null;
            for (Method m : model.getClass().getMethods()) {
                String name = m.getName();
                if ((name.equals("applyPose") || name.equals("applyAnimations") || name.equals("setupAnim"))
                        && m.getParameterCount() <= 6) {
                    applyPose = m;
                    break;
                }
            }

            for (java.util.Iterator<? extends java.util.Map.Entry<?, ?>> it = poses.entrySet().iterator(); it.hasNext(); ) {
                java.util.Map.Entry<?, ?> entry = it.next();
                String poseName = String.valueOf(entry.getKey());
                // The pose is recorded as probed before it is applied, so a pose that then fails
                // appears both here and in the error list.
                probed.add(speciesId + " :: " + poseName);

                Object pose = entry.getValue();
                try {
                    if (setPose != null) setPose.invoke(state, poseName);
                    if (applyPose != null) {
                        // Parameters that match none of the types get null or zero, so a failure
                        // here can come from those filler values rather than from the pose.
                        Object[] args = buildBestEffortArgs(applyPose, state, pose, entity);
                        if (args != null) applyPose.invoke(model, args);
                    }
                    // Touch each pose animation's name and duration.
                    Object animsObj = invokeIfPresent(pose, "getAnimations");
                    if (animsObj instanceof Iterable<?> anims) {
                        for (Object a : anims) {
                            invokeIfPresent(a, "getName");
                            invokeIfPresent(a, "getDuration");
                        }
                    }
                    Object namedObj = invokeIfPresent(pose, "getNamedAnimations");
                    if (namedObj instanceof java.util.Map<?, ?> named) {
                        for (Object a : named.values()) invokeIfPresent(a, "getName");
                    }
                } catch (Throwable t) {
                    errors.add(speciesId + " :: " + poseName + " — " + unwrap(t));
                }
            }
        } catch (Throwable t) {
            errors.add(speciesId + " (probe): " + unwrap(t));
        }
    }

    // -----------------------------------------------------------------------
    // Sleep trigger: setBehaviourFlag(SLEEPING, true)
    // -----------------------------------------------------------------------
    // The behaviour-flag enum value and the setter are resolved reflectively
    // once per run and cached.

    private static volatile boolean sleepApiResolved = false;
    private static volatile Object cachedSleepingFlagValue;
    private static volatile Method cachedSetBehaviourFlag;

    /**
     * Sets the sleeping behaviour flag on the entity. Resolution is attempted
     * only once; if it fails the setup error is recorded once and later calls
     * do nothing.
     */
    private static void trySetSleeping(PokemonEntity entity, List<String> errors) {
        if (!sleepApiResolved) {
            resolveSleepApi(entity, errors);
            // Set after the call instead of inside it, so a run that gave up early is not retried.
            // This method is not synchronized; it runs on the server thread.
            sleepApiResolved = true;
        }
        Object sleepingValue = cachedSleepingFlagValue;
        Method setBehaviourFlag = cachedSetBehaviourFlag;
        // If setup failed, nothing is done here and nothing is logged, because the setup error was
        // already recorded once.
        if (sleepingValue == null || setBehaviourFlag == null) return;

        try {
            setBehaviourFlag.invoke(entity, sleepingValue, true);
        } catch (Throwable t) {
            errors.add(speciesIdOf(entity) + " (sleep-trigger): " + unwrap(t));
        }
    }

    private static void resolveSleepApi(PokemonEntity sampleEntity, List<String> errors) {
        try {
            ClassLoader loader = PokemonSpecies.class.getClassLoader();
            Class<?> flagEnum;
            try {
                flagEnum = Class.forName(
                        "com.cobblemon.mod.common.entity.PokemonBehaviourFlag", true, loader);
            } catch (ClassNotFoundException notFound) {
                errors.add("(sleep-trigger setup) PokemonBehaviourFlag class not found — sleep animations will not be triggered");
                return;
            }

            Object sleepingValue = null;
            String tried = "";
            // Several constant names are tried in order, and the first public static field found
            // is used.
            for (String fieldName : new String[] { "SLEEPING", "ASLEEP", "IS_SLEEPING", "Sleeping" }) {
                tried += fieldName + " ";
                try {
                    java.lang.reflect.Field f = flagEnum.getField(fieldName);
                    sleepingValue = f.get(null);
                    break;
                } catch (NoSuchFieldException ignore) {
                    // Try the next name.
                }
            }
            if (sleepingValue == null) {
                errors.add("(sleep-trigger setup) PokemonBehaviourFlag.{SLEEPING|ASLEEP|IS_SLEEPING|Sleeping} not found (tried: " + tried.trim() + ")");
                return;
            }

            Method setBehaviourFlag = null;
            for (Method m : sampleEntity.getClass().getMethods()) {
                if (!"setBehaviourFlag".equals(m.getName())) continue;
                if (m.getParameterCount() != 2) continue;
                // Only an exact enum type match is accepted, so the setter must take the very
                // class that was loaded above.
                if (m.getParameterTypes()[0] != flagEnum) continue;
                if (m.getParameterTypes()[1] != boolean.class
                        && m.getParameterTypes()[1] != Boolean.class) continue;
                setBehaviourFlag = m;
                break;
            }
            if (setBehaviourFlag == null) {
                errors.add("(sleep-trigger setup) PokemonEntity.setBehaviourFlag(PokemonBehaviourFlag, boolean) not found");
                return;
            }
            cachedSleepingFlagValue = sleepingValue;
            cachedSetBehaviourFlag = setBehaviourFlag;
        } catch (Throwable t) {
            errors.add("(sleep-trigger setup) " + unwrap(t));
        }
    }

    // -----------------------------------------------------------------------
    // Reflection helpers
    // -----------------------------------------------------------------------

    /**
     * Builds a best-effort argument array for an arbitrary method: parameters
     * that accept the state, pose or entity get that value, primitive and
     * boxed number/boolean parameters get zero/false, everything else null.
     */
    private static Object[] buildBestEffortArgs(Method method, Object state, Object pose, Object entity) {
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            // Checks run in order state, pose, entity, so a parameter type that accepts more than
            // one of them gets the earliest.
            if (t.isInstance(state)) args[i] = state;
            else if (t.isInstance(pose)) args[i] = pose;
            else if (t.isInstance(entity)) args[i] = entity;
            else if (t == float.class || t == Float.class) args[i] = 0f;
            else if (t == double.class || t == Double.class) args[i] = 0d;
            else if (t == int.class || t == Integer.class) args[i] = 0;
            else if (t == long.class || t == Long.class) args[i] = 0L;
            else if (t == boolean.class || t == Boolean.class) args[i] = false;
            else args[i] = null;
        }
        return args;
    }

    /**
     * Finds a public method by name and exact parameter types, falling back to
     * the first public method with that name and parameter count.
     */
    private static Method findCompatibleMethod(Class<?> cls, String name, Class<?>... params) {
        try {
            // An exact signature is tried first, then the first method with the same arity and any
            // parameter types.
            return cls.getMethod(name, params);
        } catch (NoSuchMethodException ignore) {
            // Fall through: search by name+paramCount.
        }
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == params.length) {
                return m;
            }
        }
        return null;
    }

    private static Object invokeIfPresent(Object target, String methodName, Object... args) {
        if (target == null) return null;
        try {
            Class<?>[] paramTypes = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                // Argument classes are runtime types, so a method declared with interface or
                // primitive parameters misses the exact lookup and falls back to matching by name
                // and arity.
                paramTypes[i] = args[i] == null ? Object.class : args[i].getClass();
            }
            Method m;
            try {
                m = target.getClass().getMethod(methodName, paramTypes);
            } catch (NoSuchMethodException ignore) {
                m = null;
                for (Method candidate : target.getClass().getMethods()) {
                    if (candidate.getName().equals(methodName) && candidate.getParameterCount() == args.length) {
                        m = candidate;
                        break;
                    }
                }
                if (m == null) return null; // Probing a method that doesn't exist is fine.
            }
            // Every failure, including exceptions thrown inside the invoked method, returns null,
            // so callers cannot tell "absent" from "threw".
            return m.invoke(target, args);
        } catch (Throwable t) {
            // Any reflection or invocation failure is treated as "doesn't exist".
            return null;
        }
    }

    private static Throwable unwrap(Throwable t) {
        // Reflective calls wrap the real exception; the cause is reported so the message shows the
        // underlying failure.
        if (t instanceof java.lang.reflect.InvocationTargetException ite && ite.getCause() != null) {
            return ite.getCause();
        }
        return t;
    }

    // -----------------------------------------------------------------------
    // Report writer — saves the scan results to logs/animationtest.
    // -----------------------------------------------------------------------

    private static void writeReport(List<String> spawn, List<String> anim,
                                    List<String> poses, List<String> logs) {
        ArrayList<String> lines = new ArrayList<>();
        lines.add("AllTheMons animation/model scan");
        lines.add("Generated: " + Instant.now());
        lines.add("");
        lines.add("=== Spawn errors (" + spawn.size() + ") ===");
        lines.addAll(spawn);
        lines.add("");
        lines.add("=== Animation/pose-probe errors (" + anim.size() + ") ===");
        lines.addAll(anim);
        lines.add("");
        lines.add("=== Log capture WARN+ during test (" + logs.size() + ") ===");
        lines.addAll(logs);
        lines.add("");
        lines.add("=== Poses probed (" + poses.size() + ") ===");
        lines.addAll(poses);

        try {
            Path dir = Path.of("logs", "animationtest");
            Files.createDirectories(dir);
            // The file name uses epoch milliseconds, so each run writes a new file rather than
            // overwriting the last one.
            Path report = dir.resolve("scan_" + System.currentTimeMillis() + ".log");
            Files.write(report, lines);
            AllTheMons.LOGGER.info("[GameTest] Animation scan report: {}", report.toAbsolutePath());
        } catch (IOException e) {
            AllTheMons.LOGGER.error("[GameTest] Failed to write animation scan report", e);
        }
    }

}
