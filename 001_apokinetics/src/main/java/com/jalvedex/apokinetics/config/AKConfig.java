/*
 * Declares the mod's Forge config: a server spec with socket, processing, stacking, Frostwork,
 * Momentum, scanner, Rupture, Kinetic Pylon, Rotation and per-gem settings, and a client spec with
 * only the Jade and JEI switches. Each value is defined on one of two builders as the static
 * fields initialize in textual order. The static block then adds a nested section for each
 * MachineGem and builds both specs, so a value defined below that block would not belong to either
 * spec. The static helpers read live values and normalize them. Socket-count and allowed-gem
 * entries are parsed from block_id=value strings on every call, gem numbers are forced to finite
 * non-negative values, and Rotation thresholds are parsed once per config list object and cached.
 */
package com.jalvedex.apokinetics.config;

import com.jalvedex.apokinetics.content.MachineGem;

import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * All state is static and set up during class initialization, in textual order: first the
 * builder-backed fields, then the gem loop and the spec build, and last the lock and cache fields
 * at the bottom.
 */
public class AKConfig {
    /**
     * Backs SERVER_SPEC; every gameplay value in this class is defined on it.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Backs CLIENT_SPEC; only the Jade and JEI switches are defined on it.
     */
    private static final ForgeConfigSpec.Builder CLIENT_BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Captures the last integer, with an optional minus sign, at the end of a threshold string.
     * For example, "Level 3 = 2188" yields 2188, and trailing whitespace is allowed.
     */
    private static final Pattern ROTATION_THRESHOLD_VALUE = Pattern.compile("(-?\\d+)\\s*$");
    /** Default table load; used when deriving the default level scaling. */
    private static final double DEFAULT_APOKINETIC_TABLE_STRESS_IMPACT = 16.0D;
    /**
     * Serves as the stress target at Level 100 when deriving the default level multiplier, and as
     * the default for the stress cap itself.
     */
    private static final double DEFAULT_APOKINETIC_TABLE_MAX_STRESS_UNITS = 150_000.0D;
    /**
     * Gives the RPM at which the default level multiplier is calibrated to reach the stress
     * target.
     */
    private static final double DEFAULT_APOKINETIC_TABLE_STRESS_REFERENCE_RPM = 256.0D;
    /**
     * Sets the Rotation needed to complete Level 1 by default; every later level adds the
     * increment below.
     */
    private static final long DEFAULT_ROTATION_LEVEL_BASE = 1_116L;
    /**
     * With this increment, Level 100 needs 1,116 + 99 × 536 = 54,180 Rotation by default.
     */
    private static final long DEFAULT_ROTATION_LEVEL_INCREMENT = 536L;

    public static final ForgeConfigSpec.BooleanValue ENABLE_SOCKET_SYSTEM = BUILDER
            .comment("Master switch for Apokinetics machine sockets.")
            .define("socketSystem.enabled", true);
    /**
     * The range is 0 to 4. socketCount uses this value for machines without an entry and for
     * entries whose count fails to parse, and it still clamps the result to GLOBAL_SOCKET_CAP.
     */
    public static final ForgeConfigSpec.IntValue DEFAULT_SOCKET_COUNT = BUILDER
            .comment("Default sockets on compatible Create machines.")
            .defineInRange("socketSystem.defaultSocketCount", 4, 0, 4);
    /**
     * The minimum is 1, so the final clamp in socketCount cannot force every machine to zero
     * sockets. Per-machine counts above the cap are cut down to it.
     */
    public static final ForgeConfigSpec.IntValue GLOBAL_SOCKET_CAP = BUILDER
            .comment("Hard cap for sockets any single machine can expose.")
            .defineInRange("socketSystem.globalSocketCap", 4, 1, 4);
    public static final ForgeConfigSpec.BooleanValue DROP_GEMS_ON_BREAK = BUILDER
            .comment("Drops socketed gems only when a broken machine has no dropped machine item that can retain them.")
            .define("socketSystem.dropSocketedGemsOnBreak", true);
    /**
     * isMachineEnabled compares entries as exact strings against the full namespaced id, so an
     * entry needs its namespace and must have no surrounding spaces.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DISABLED_MACHINES = BUILDER
            .comment("Create machine block ids that cannot be socketed, e.g. create:mechanical_drill.")
            .defineListAllowEmpty("socketSystem.disabledMachines", List.of(), o -> o instanceof String);
    /**
     * Read by socketCount. The key before the first = must match the id exactly, the count after
     * it is trimmed, and a later duplicate entry overrides an earlier one.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> MACHINE_SOCKET_COUNTS = BUILDER
            .comment("Per-machine socket counts as block_id=count, e.g. create:mechanical_drill=2.")
            .defineListAllowEmpty("socketSystem.machineSocketCounts", List.of(), o -> o instanceof String);
    /**
     * Read by machineAllowedGems. Bare gem names get the apokinetics namespace, names that resolve
     * to no gem are dropped, and only the first entry for a block counts.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> MACHINE_ALLOWED_GEMS = BUILDER
            .comment("Optional per-machine gem overrides as block_id=gem,gem, e.g. create:encased_fan=impact,extension,frostwork.")
            .defineListAllowEmpty("socketSystem.machineAllowedGems", List.of(), o -> o instanceof String);
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> MACHINE_EFFECTIVENESS = BUILDER
            .comment("Per-machine multipliers applied to every machine-gem effect as block_id=multiplier.",
                    "1.0 is unchanged, values between 0 and 1 weaken effects, and values above 1 strengthen them.")
            .defineListAllowEmpty("socketSystem.machineEffectiveness", List.of(), o -> o instanceof String);
    public static final ForgeConfigSpec.BooleanValue VELOCITY_ADDS_STRESS = BUILDER
            .comment("When enabled, Velocity increases a machine's stress impact by the same effective bonus before Equilibrium reduces it.")
            .define("socketSystem.velocityAddsStress", false);

    public static final ForgeConfigSpec.BooleanValue ALLOW_BONUS_OUTPUTS = BUILDER
            .comment("Master switch for Precision preservation and Yielding bonus-output hooks.")
            .define("antiDuplication.allowBonusOutputs", true);
    public static final ForgeConfigSpec.BooleanValue YIELDING_STACKABLE_OUTPUTS_ONLY = BUILDER
            .comment("When true, Yielding never copies non-stackable recipe outputs.")
            .define("antiDuplication.yieldingStackableOutputsOnly", true);
    public static final ForgeConfigSpec.DoubleValue FAN_VELOCITY_PROCESSING_SCALE = BUILDER
            .comment("Scales Velocity's real fan-processing timer bonus. 1.0 uses the full configured gem effect.")
            .defineInRange("processing.fan.velocityScale", 1.0D, 0.0D, 1_000_000.0D);
    public static final ForgeConfigSpec.DoubleValue FAN_IGNITION_PROCESSING_SCALE = BUILDER
            .comment("Scales Ignition's real fan-processing timer bonus independently of Velocity.")
            .defineInRange("processing.fan.ignitionScale", 1.0D, 0.0D, 1_000_000.0D);
    public static final ForgeConfigSpec.IntValue FAN_MIN_PROCESSING_TICKS = BUILDER
            .comment("Minimum base fan-processing time after Apokinetics speed bonuses.")
            .defineInRange("processing.fan.minimumTicks", 1, 1, 72_000);
    public static final ForgeConfigSpec.DoubleValue SPOUT_FLOWING_PROCESSING_SCALE = BUILDER
            .comment("Scales Flowing's Spout and Item Drain cycle-speed contribution.")
            .defineInRange("processing.fluidMachines.flowingScale", 1.0D, 0.0D, 1_000_000.0D);
    public static final ForgeConfigSpec.DoubleValue SPOUT_IGNITION_PROCESSING_SCALE = BUILDER
            .comment("Scales Ignition's Spout and Item Drain cycle-speed contribution.")
            .defineInRange("processing.fluidMachines.ignitionScale", 1.0D, 0.0D, 1_000_000.0D);
    public static final ForgeConfigSpec.IntValue FLUID_MACHINE_MIN_PROCESSING_TICKS = BUILDER
            .comment("Minimum Spout and Item Drain processing time after Apokinetics speed bonuses.")
            .defineInRange("processing.fluidMachines.minimumTicks", 5, 1, 72_000);
    public static final ForgeConfigSpec.DoubleValue CRUSHER_PAIR_EFFECTIVENESS = BUILDER
            .comment("Multiplier applied to a Crushing Wheel pair's shared gem effects.")
            .defineInRange("processing.crushingWheelPair.effectiveness", 1.0D, 0.0D, 1_000_000.0D);
    public static final ForgeConfigSpec.DoubleValue GENERATOR_FLOWING_BONUS_SCALE = BUILDER
            .comment("Scales Flowing's generated-RPM contribution on supported kinetic generators.",
                    "1.0 is unchanged and 0 disables only this use of Flowing.")
            .defineInRange("processing.generators.flowingScale", 1.0D, 0.0D, 1_000_000.0D);
    public static final ForgeConfigSpec.DoubleValue GENERATOR_IGNITION_BONUS_SCALE = BUILDER
            .comment("Scales Ignition's generated-RPM contribution on supported kinetic generators.",
                    "1.0 is unchanged and 0 disables only this use of Ignition.")
            .defineInRange("processing.generators.ignitionScale", 1.0D, 0.0D, 1_000_000.0D);
    public static final ForgeConfigSpec.DoubleValue IGNITION_FUEL_EFFICIENCY_SCALE = BUILDER
            .comment("Scales Ignition's Blaze Burner fuel-duration bonus.",
                    "1.0 is unchanged and 0 disables fuel extension without disabling other Ignition effects.")
            .defineInRange("processing.ignition.fuelEfficiencyScale", 1.0D, 0.0D, 1_000_000.0D);
    public static final ForgeConfigSpec.DoubleValue MOMENTUM_GENERATOR_BONUS_PER_LEVEL = BUILDER
            .comment("Generated-RPM bonus per effective Momentum level. 0.08 means +8% per level.")
            .defineInRange("processing.momentum.generatorBonusPerLevel", 0.08D, 0.0D, 1_000_000.0D);
    /**
     * The default equals the top of the range, so unless lowered, the Momentum bonus is in
     * practice uncapped by this setting.
     */
    public static final ForgeConfigSpec.DoubleValue MOMENTUM_GENERATOR_MAXIMUM_BONUS = BUILDER
            .comment("Maximum generated-RPM multiplier bonus contributed by Momentum. 1.0 means at most +100%.")
            .defineInRange("processing.momentum.generatorMaximumBonus", 1_000_000.0D, 0.0D, 1_000_000.0D);
    public static final ForgeConfigSpec.IntValue GENERATOR_BONUS_CACHE_TICKS = BUILDER
            .comment("Ticks to cache unchanged generator gem calculations. Zero disables time-based caching.")
            .defineInRange("performance.generatorBonusCacheTicks", 20, 0, 72_000);
    /**
     * The strongest matching socket always weighs 1.0. These three entries weight the next three
     * ranks, and ignitionSocketWeight extends weights past them with
     * IGNITION_EXTRA_SOCKET_FALLOFF.
     */
    public static final ForgeConfigSpec.DoubleValue IGNITION_SECOND_SOCKET_WEIGHT = BUILDER
            .comment("Relative Ignition strength of the second strongest matching socket.")
            .defineInRange("stacking.ignition.secondSocketWeight", 0.80D, 0.0D, 1_000_000.0D);
    public static final ForgeConfigSpec.DoubleValue IGNITION_THIRD_SOCKET_WEIGHT = BUILDER
            .comment("Relative Ignition strength of the third strongest matching socket.")
            .defineInRange("stacking.ignition.thirdSocketWeight", 0.60D, 0.0D, 1_000_000.0D);
    public static final ForgeConfigSpec.DoubleValue IGNITION_FOURTH_SOCKET_WEIGHT = BUILDER
            .comment("Relative Ignition strength of the fourth strongest matching socket.")
            .defineInRange("stacking.ignition.fourthSocketWeight", 0.40D, 0.0D, 1_000_000.0D);
    /**
     * Because the range is 0 to 1, the weights computed for sockets past the fourth never grow
     * from one rank to the next.
     */
    public static final ForgeConfigSpec.DoubleValue IGNITION_EXTRA_SOCKET_FALLOFF = BUILDER
            .comment("Multiplicative weight falloff for Ignition sockets beyond the fourth.")
            .defineInRange("stacking.ignition.extraSocketFalloff", 0.50D, 0.0D, 1.0D);
    public static final ForgeConfigSpec.BooleanValue ENABLE_FROSTWORK = BUILDER
            .comment("Enables the Frostwork recipe type and JEI category.")
            .define("frostwork.enabled", true);
    public static final ForgeConfigSpec.IntValue FROSTWORK_PROCESSING_TICKS = BUILDER
            .comment("Percentage duration scale applied to recipe-authored Frostwork processing times. 100 is unchanged.")
            .defineInRange("frostwork.processingTicks", 100, 5, 72_000);
    public static final ForgeConfigSpec.DoubleValue FROSTWORK_INGREDIENT_SEARCH_RADIUS = BUILDER
            .comment("Radius around a Frostwork-processed loose item used to find other recipe ingredients.")
            .defineInRange("frostwork.ingredientSearchRadius", 1.65D, 0.0D, 128.0D);
    public static final ForgeConfigSpec.IntValue FROSTWORK_MAX_CRAFTS_PER_COMPLETION = BUILDER
            .comment("Maximum multi-ingredient Frostwork crafts resolved during one completed fan operation.")
            .defineInRange("frostwork.maxCraftsPerCompletion", 64, 1, 65_536);
    public static final ForgeConfigSpec.IntValue FROSTWORK_SLOW_DURATION_TICKS = BUILDER
            .comment("Movement-slow duration repeatedly applied to living entities in Frostwork airflow. Zero disables slowing.")
            .defineInRange("frostwork.slowDurationTicks", 25, 0, 72_000);
    public static final ForgeConfigSpec.IntValue FROSTWORK_SLOW_AMPLIFIER = BUILDER
            .comment("Movement-slow effect amplifier applied by Frostwork airflow. Zero is Slowness I.")
            .defineInRange("frostwork.slowAmplifier", 0, 0, 255);
    public static final ForgeConfigSpec.IntValue FROSTWORK_FREEZE_TICKS_PER_TICK = BUILDER
            .comment("Freeze ticks added to living entities each tick they remain in Frostwork airflow. Zero disables freezing.")
            .defineInRange("frostwork.freezeTicksPerTick", 3, 0, 72_000);
    /**
     * The defaults are vanilla ice and snow blocks; defineListAllowEmpty lets the list be cleared
     * entirely.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> COLD_SOURCE_BLOCKS = BUILDER
            .comment("Block ids treated as cold sources by Apokinetics Frostwork.")
            .defineListAllowEmpty("frostwork.coldSourceBlocks", List.of(
                    "minecraft:ice", "minecraft:packed_ice", "minecraft:blue_ice",
                    "minecraft:snow_block", "minecraft:powder_snow"), o -> o instanceof String);
    public static final ForgeConfigSpec.BooleanValue ENABLE_MOMENTUM = BUILDER
            .comment("Enables the Momentum recipe type and JEI category.")
            .define("momentum.enabled", true);
    public static final ForgeConfigSpec.DoubleValue MOMENTUM_MIN_SPEED = BUILDER
            .comment("Minimum absolute belt speed required for Momentum processing. Zero removes the speed floor.")
            .defineInRange("momentum.minimumBeltSpeed", 32.0D, 0.0D, 1_000_000.0D);
    public static final ForgeConfigSpec.IntValue MOMENTUM_PROCESSING_TICKS = BUILDER
            .comment("Maximum ticks an item ejected from a Momentum Belt retains its captured RPM while seeking recipe inputs.")
            .defineInRange("momentum.processingTicks", 80, 5, 72_000);
    public static final ForgeConfigSpec.DoubleValue MOMENTUM_INGREDIENT_SEARCH_RADIUS = BUILDER
            .comment("Radius around an ejected Momentum item used to find other Momentum recipe ingredients.")
            .defineInRange("momentum.ingredientSearchRadius", 1.65D, 0.0D, 128.0D);
    public static final ForgeConfigSpec.IntValue MOMENTUM_MAX_CRAFTS_PER_TICK = BUILDER
            .comment("Maximum multi-ingredient Momentum crafts resolved by one marked item in one tick.")
            .defineInRange("momentum.maxCraftsPerTick", 64, 1, 65_536);
    public static final ForgeConfigSpec.IntValue FACTORY_LOCATOR_RANGE = BUILDER
            .comment("Maximum distance in blocks at which Factory Locator item highlights are visible.")
            .defineInRange("factoryLocator.highlightRange", 32, 4, 256);
    public static final ForgeConfigSpec.IntValue FACTORY_SCANNER_RADIUS = BUILDER
            .comment("Radius in blocks scanned by the Factory Scanner when used or refreshed.")
            .defineInRange("factoryScanner.scanRadius", 128, 4, 256);
    public static final ForgeConfigSpec.IntValue FACTORY_SCANNER_MAX_SCANNED_BLOCKS = BUILDER
            .comment("Maximum loaded block entities inspected by one Factory Scanner scan.")
            .defineInRange("factoryScanner.maxScannedBlocks", 65_000, 1_024, 250_000);
    public static final ForgeConfigSpec.IntValue FACTORY_SCANNER_REFRESH_COOLDOWN_TICKS = BUILDER
            .comment("Cooldown between Factory Scanner uses and client refresh requests.")
            .defineInRange("factoryScanner.refreshCooldownTicks", 10, 1, 72_000);
    public static final ForgeConfigSpec.IntValue RUPTURE_CONTACT_CHECK_INTERVAL_TICKS = BUILDER
            .comment("Ticks between checks for living entities touching stationary Rupture-compatible machines.")
            .defineInRange("rupture.contactCheckIntervalTicks", 5, 1, 72_000);
    public static final ForgeConfigSpec.DoubleValue RUPTURE_BASE_CONTACT_DAMAGE = BUILDER
            .comment("Base damage dealt by contact with an active Rupture-compatible machine before the gem multiplier.")
            .defineInRange("rupture.baseContactDamage", 1.0D, 0.0D, 1_000_000.0D);
    public static final ForgeConfigSpec.IntValue RUPTURE_CONTACT_DAMAGE_COOLDOWN_TICKS = BUILDER
            .comment("Per-entity cooldown after successful stationary-machine Rupture contact damage.")
            .defineInRange("rupture.contactDamageCooldownTicks", 20, 0, 72_000);
    public static final ForgeConfigSpec.DoubleValue RUPTURE_CONTACT_BOUNDS_INFLATION = BUILDER
            .comment("Extra collision-box inflation used when checking stationary-machine Rupture contact damage.")
            .defineInRange("rupture.contactBoundsInflation", 0.08D, 0.0D, 16.0D);
    public static final ForgeConfigSpec.IntValue KINETIC_PYLON_RADIUS = BUILDER
            .comment("Radius in blocks scanned and affected by the Kinetic Pylon.")
            .defineInRange("kineticPylon.radius", 24, 1, 128);
    public static final ForgeConfigSpec.IntValue KINETIC_PYLON_SCAN_INTERVAL_TICKS = BUILDER
            .comment("How often the Kinetic Pylon rescans nearby Apothic Enchanting energy sources.")
            .defineInRange("kineticPylon.scanIntervalTicks", 80, 5, 72_000);

    public static final ForgeConfigSpec.IntValue KINETIC_PYLON_QUANTA_REFRESH_INTERVAL_TICKS = BUILDER
            .comment("Fallback interval for detecting in-place socket/NBT changes on Quanta-affected player equipment.",
                    "Normal equipment-change events still refresh immediately.")
            .defineInRange("kineticPylon.performance.quantaRefreshIntervalTicks", 5, 1, 72_000);
    public static final ForgeConfigSpec.IntValue KINETIC_PYLON_SCAN_BLOCKS_PER_TICK = BUILDER
            .comment("Maximum block positions one Kinetic Pylon examines per tick while a scan is in progress.",
                    "Scans continue across ticks; lowering this smooths tick time at the cost of slower refreshes.")
            .defineInRange("kineticPylon.performance.scanBlocksPerTick", 4_096, 64, 1_000_000);
    public static final ForgeConfigSpec.IntValue KINETIC_PYLON_MAX_KINETIC_CANDIDATES = BUILDER
            .comment("Maximum nearby kinetic block entities inspected for network linking during one completed Pylon scan.")
            .defineInRange("kineticPylon.performance.maxKineticCandidates", 4_096, 0, 65_536);
    public static final ForgeConfigSpec.IntValue KINETIC_PYLON_MAX_RETAINED_SOURCE_LINKS = BUILDER
            .comment("Maximum source positions retained per Pylon for particles, persistence, and client updates.",
                    "Energy totals and source counts still include every scanned source. Zero disables retained source links.")
            .defineInRange("kineticPylon.performance.maxRetainedSourceLinks", 512, 0, 8_192);
    public static final ForgeConfigSpec.IntValue KINETIC_PYLON_MAX_DERIVED_MACHINE_LINKS = BUILDER
            .comment("Maximum derived affected-machine positions retained per Pylon for persistence and client updates.",
                    "Every affected kinetic network still receives the configured Pylon effect. Zero disables this derived list.")
            .defineInRange("kineticPylon.performance.maxDerivedMachineLinks", 1_024, 0, 16_384);
    public static final ForgeConfigSpec.IntValue KINETIC_PYLON_MAX_ANCHORS_PER_NETWORK = BUILDER
            .comment("Maximum redundant physical member anchors remembered for each Pylon/network pair.",
                    "One anchor is sufficient to associate the network; additional anchors improve removal churn tolerance.")
            .defineInRange("kineticPylon.performance.maxAnchorsPerNetwork", 16, 1, 1_024);
    public static final ForgeConfigSpec.DoubleValue KINETIC_PYLON_ETERNA_STRESS_REDUCTION_PERCENT = BUILDER
            .comment("Maximum stress impact reduction percentage at 100 Eterna energy.")
            .defineInRange("kineticPylon.buffs.eternaStressReductionPercent", 60.0D, 0.0D, 100.0D);
    public static final ForgeConfigSpec.DoubleValue KINETIC_PYLON_ARCANA_CAPACITY_PERCENT = BUILDER
            .comment("Maximum generated stress capacity bonus percentage at 100 Arcana energy.")
            .defineInRange("kineticPylon.buffs.arcanaCapacityPercent", 60.0D, 0.0D, 1_000_000.0D);
    public static final ForgeConfigSpec.DoubleValue KINETIC_PYLON_QUANTA_GEM_PERCENT = BUILDER
            .comment("Maximum runtime-only stat bonus percentage for non-machine Apotheosis gems used by nearby players at 100 Quanta energy.")
            .defineInRange("kineticPylon.buffs.quantaGemPercent", 60.0D, 0.0D, 1_000_000.0D);
    /**
     * The validator accepts only "highest", ignoring case and surrounding whitespace, so every
     * other string fails validation.
     */
    public static final ForgeConfigSpec.ConfigValue<String> KINETIC_PYLON_STACKING_MODE = BUILDER
            .comment("Legacy option. Kinetic Pylons no longer stack; the strongest single pylon applies.")
            .define("kineticPylon.stackingMode", "highest", AKConfig::isPylonStackingMode);
    public static final ForgeConfigSpec.DoubleValue KINETIC_PYLON_STACKING_CAP_PERCENT = BUILDER
            .comment("Legacy option kept for existing configs. Pylon bonuses are no longer additive.")
            .defineInRange("kineticPylon.stackingCapPercent", 60.0D, 0.0D, 60.0D);
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> KINETIC_PYLON_ETERNA_SOURCES = BUILDER
            .comment("Additional block ids, block item ids, or #block_tags that count as Kinetic Pylon Eterna sources.",
                    "Apothic Enchanting stat blocks are detected automatically; this list is an override/fallback.")
            .defineListAllowEmpty("kineticPylon.activation.eternaSources",
                    List.of("minecraft:bookshelf", "#minecraft:enchantment_power_provider"), o -> o instanceof String);
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> KINETIC_PYLON_ARCANA_SOURCES = BUILDER
            .comment("Additional block ids, block item ids, or #block_tags that count as Kinetic Pylon Arcana sources.",
                    "Apothic Enchanting stat blocks are detected automatically; this list is an override/fallback.")
            .defineListAllowEmpty("kineticPylon.activation.arcanaSources", List.of(), o -> o instanceof String);
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> KINETIC_PYLON_QUANTA_SOURCES = BUILDER
            .comment("Additional block ids, block item ids, or #block_tags that count as Kinetic Pylon Quanta sources.",
                    "Apothic Enchanting stat blocks are detected automatically; this list is an override/fallback.")
            .defineListAllowEmpty("kineticPylon.activation.quantaSources", List.of(), o -> o instanceof String);
    /**
     * Defined on CLIENT_BUILDER, so this switch and the JEI one belong to CLIENT_SPEC, not
     * SERVER_SPEC.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_JADE = CLIENT_BUILDER
            .comment("Shows Apokinetics information through Jade when Jade is installed.")
            .define("integrations.jade.enabled", true);
    public static final ForgeConfigSpec.BooleanValue ENABLE_JEI = CLIENT_BUILDER
            .comment("Registers Apokinetics recipe/help categories with JEI when JEI is installed.")
            .define("integrations.jei.enabled", true);
    public static final ForgeConfigSpec.BooleanValue ROTATION_AFFECT_APOKINETICS_GEMS = BUILDER
            .comment("Allows Apokinetics machine gems to gain and use Rotation from the Apokinetic Table.")
            .define("rotation.affectApokineticsGems", true);
    public static final ForgeConfigSpec.BooleanValue ROTATION_AFFECT_APOTHEOSIS_GEMS = BUILDER
            .comment("Allows non-Apokinetics Apotheosis gems to gain and use Rotation from the Apokinetic Table.")
            .define("rotation.affectApotheosisGems", true);
    public static final ForgeConfigSpec.DoubleValue ROTATION_BONUS_PER_LEVEL = BUILDER
            .comment("Numeric gem stat multiplier gained per Rotation level. 0.01 means +1% per level.")
            .defineInRange("rotation.bonusPerLevel", 0.01D, 0.0D, 10.0D);
    /**
     * The hard-coded default is also an input to defaultTableStressLevelMultiplier, so changing
     * that constant moves both defaults.
     */
    public static final ForgeConfigSpec.DoubleValue APOKINETIC_TABLE_STRESS_IMPACT = BUILDER
            .comment("Base Create stress impact of the Apokinetic Table at 1 RPM.",
                    "A fresh or Rotation Level 1 gem uses this base value.")
            .defineInRange("rotation.tableStressImpact", DEFAULT_APOKINETIC_TABLE_STRESS_IMPACT, 0.0D, 1_024.0D);
    /**
     * The default is about 1.037: 16 × 256 = 4,096, 150,000 / 4,096 ≈ 36.62, and the 99th root of
     * 36.62 ≈ 1.037, so 4,096 × 1.037^99 ≈ 150,000 at Level 100. The helper reads only
     * compile-time constants, so calling it during field initialization is sound.
     */
    public static final ForgeConfigSpec.DoubleValue APOKINETIC_TABLE_STRESS_LEVEL_MULTIPLIER = BUILDER
            .comment("Multiplies Apokinetic Table stress impact once for each Rotation level above Level 1.",
                    "The default reaches about 150,000 stress units at Level 100 when the table runs at 256 RPM.")
            .defineInRange("rotation.tableStressLevelMultiplier", defaultTableStressLevelMultiplier(), 1.0D, 128.0D);
    public static final ForgeConfigSpec.DoubleValue APOKINETIC_TABLE_MAX_STRESS_UNITS = BUILDER
            .comment("Maximum actual stress units the Apokinetic Table can require at its current RPM.",
                    "Set to zero for no maximum (unlimited stress scaling).")
            .defineInRange("rotation.tableMaxStressUnits", DEFAULT_APOKINETIC_TABLE_MAX_STRESS_UNITS, 0.0D,
                    16_000_000.0D);
    public static final ForgeConfigSpec.IntValue APOKINETIC_TABLE_CHARGE_INTERVAL_TICKS = BUILDER
            .comment("Ticks between Apokinetic Table Rotation charges. Lower values charge more often.")
            .defineInRange("rotation.tableChargeIntervalTicks", 20, 1, 72_000);
    public static final ForgeConfigSpec.DoubleValue APOKINETIC_TABLE_ROTATION_GAIN_SCALE = BUILDER
            .comment("Multiplier applied to the Table's absolute RPM when calculating Rotation gained per charge.",
                    "1.0 preserves the default rounded-RPM gain; zero disables Rotation gain.")
            .defineInRange("rotation.tableRotationGainScale", 1.0D, 0.0D, 1_000_000.0D);
    /**
     * Uses defineList with a supplier for the 100 labelled defaults. isRotationThresholdEntry
     * checks each entry, and rotationLevelThresholds reads the list back, dropping non-positive
     * numbers.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends Object>> ROTATION_LEVEL_THRESHOLDS = BUILDER
            .comment("Rotation required to complete each level.",
                    "Entries can be plain numbers or labelled strings, e.g. \"Level 1 = 1116\".",
                    "Defaults start at 1,116 Rotation and increase by 536 per level.",
                    "At 256 RPM, the default 100 levels total 2,764,800 Rotation, or exactly 3 hours.")
            .defineList("rotation.levelThresholds", AKConfig::defaultRotationThresholds, AKConfig::isRotationThresholdEntry);
    /**
     * Holds the config keys for tiers 1 to 6 in order; tier n uses index n - 1.
     */
    private static final List<String> GEM_TIER_IDS = List.of("cracked", "chipped", "flawed", "normal", "flawless", "perfect");
    /**
     * Scales the gem's default strength per tier, parallel to GEM_TIER_IDS. For example, tier 4
     * ("normal") keeps the default strength, and tier 6 ("perfect") uses 1.5 times it.
     */
    private static final double[] GEM_TIER_SCALES = {0.50D, 0.70D, 0.85D, 1.00D, 1.20D, 1.50D};
    /**
     * The static block fills this map for every MachineGem in values() order, and the
     * LinkedHashMap keeps that order when iterated. The sibling maps are filled the same way.
     */
    public static final Map<MachineGem, ForgeConfigSpec.BooleanValue> GEM_ENABLED = new LinkedHashMap<>();
    /**
     * Each list holds six tier values, from cracked to perfect, and is stored as an immutable
     * copy.
     */
    public static final Map<MachineGem, List<ForgeConfigSpec.ConfigValue<Double>>> GEM_VALUES = new LinkedHashMap<>();
    public static final Map<MachineGem, ForgeConfigSpec.DoubleValue> GEM_STRENGTH_MULTIPLIERS = new LinkedHashMap<>();
    public static final Map<MachineGem, ForgeConfigSpec.DoubleValue> GEM_MINIMUMS = new LinkedHashMap<>();
    public static final Map<MachineGem, ForgeConfigSpec.DoubleValue> GEM_MAXIMUMS = new LinkedHashMap<>();
    /**
     * Only chance gems get an entry here, so lookups for any other gem return null, and
     * gemChanceExponent then falls back to 1.0.
     */
    public static final Map<MachineGem, ForgeConfigSpec.DoubleValue> GEM_CHANCE_EXPONENTS = new LinkedHashMap<>();

    static {
        // Opens the gems section. Every push below needs a matching pop before build, or later
        // keys would land under the wrong path.
        BUILDER.push("gems");

        for (MachineGem gem : MachineGem.values()) {
            // Gives each gem its own subsection, so its keys read as gems.<id>.enabled,
            // gems.<id>.strengthMultiplier and so on.
            BUILDER.push(gem.id());
            GEM_ENABLED.put(gem, BUILDER.define("enabled", true));
            GEM_STRENGTH_MULTIPLIERS.put(gem, BUILDER
                    .comment("Multiplier applied to this gem's configured rarity values. 1.0 is unchanged, 0 disables its strength.")
                    .defineInRange("strengthMultiplier", 1.0D, 0.0D, 1_000_000.0D));

            // Chance gems, which per isChanceGem means only Precision, default to a 0.90 cap and
            // can never be set above 1.0. Other gems are bounded only by 1,000,000.
            double defaultMaximum = isChanceGem(gem) ? 0.90D : 1_000_000.0D;
            double combinedRangeMaximum = isChanceGem(gem) ? 1.0D : 1_000_000.0D;
            // Yielding's bounds count bonus copies rather than effect sizes, so it gets separate
            // key names. Every other gem, Precision included, uses minimumCombinedEffect and
            // maximumCombinedEffect.
            String minimumKey = gem == MachineGem.YIELDING ? "minimumCombinedBonusCopies" : "minimumCombinedEffect";
            String maximumKey = gem == MachineGem.YIELDING ? "maximumCombinedBonusCopies" : "maximumCombinedEffect";
            GEM_MINIMUMS.put(gem, BUILDER
                    .comment(isChanceGem(gem)
                            ? "Minimum combined chance while at least one positive contribution is active."
                            : gem == MachineGem.YIELDING
                            ? "Minimum expected bonus copies after additive stacking."
                            : "Minimum combined effect after stacking.")
                    .defineInRange(minimumKey, 0.0D, 0.0D, combinedRangeMaximum));
            GEM_MAXIMUMS.put(gem, BUILDER
                    .comment(isChanceGem(gem)
                            ? "Maximum combined chance. Default 0.90 prevents guaranteed resources; set 1.0 explicitly to allow 100%."
                            : gem == MachineGem.YIELDING
                            ? "Maximum expected bonus copies after additive stacking. Whole values guarantee copies; the fraction rolls once."
                            : "Maximum combined effect after stacking.")
                    .defineInRange(maximumKey, defaultMaximum, 0.0D, combinedRangeMaximum));
            // The exponent exists only for chance gems, and its floor of 0.000001 keeps it
            // strictly positive.
            if (isChanceGem(gem)) {
                GEM_CHANCE_EXPONENTS.put(gem, BUILDER
                        .comment("Diminishing-stacking strength. 1.0 is independent probability; higher is stronger, lower is weaker.")
                        .defineInRange("diminishingExponent", 1.0D, 0.000001D, 1_000_000.0D));
            }

            // Opens a nested values subsection, so the six tiers land under gems.<id>.values.
            BUILDER.comment("Direct contribution for each Apotheosis rarity tier. Rotation and strengthMultiplier are applied before stacking.")
                    .push("values");
            ArrayList<ForgeConfigSpec.ConfigValue<Double>> values = new ArrayList<>(6);
            // Tier defaults come from defaultGemValue. The range is unbounded, so infinite entries
            // pass validation, and gemValue later reduces any non-finite entry to zero.
            for (int tier = 1; tier <= 6; tier++) {
                values.add(BUILDER.defineInRange(GEM_TIER_IDS.get(tier - 1), defaultGemValue(gem, tier),
                        Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY));
            }
            GEM_VALUES.put(gem, List.copyOf(values));
            // Closes the values subsection; the next pop closes the gem's own section.
            BUILDER.pop();

            BUILDER.pop();
        }

        // Closes the gems section, which leaves the builder at the root before build.
        BUILDER.pop();

        // Both specs are built only after every builder-backed field above and the gem loop have
        // run. Assigning the blank finals declared at the bottom is legal here because this is a
        // static initializer.
        SERVER_SPEC = BUILDER.build();
        CLIENT_SPEC = CLIENT_BUILDER.build();
    }

    /**
     * Relies on the static block having put an entry for every MachineGem into GEM_ENABLED.
     */
    public static boolean isGemEnabled(MachineGem gem) {
        return GEM_ENABLED.get(gem).get();
    }
    /**
     * A rarity's ordinal plus one gives the tier, clamped to 1..6, and a null rarity counts as
     * tier 1. For example, ordinal 2 reads the "flawed" entry, and 0.4 × strengthMultiplier 2.0
     * gives 0.8. A non-positive result becomes 0.
     */
    public static double gemValue(MachineGem gem, LootRarity rarity) {
        int tier = rarity == null ? 1 : Math.max(1, Math.min(6, rarity.ordinal() + 1));
        List<ForgeConfigSpec.ConfigValue<Double>> values = GEM_VALUES.get(gem);
        // The default is used if the gem has no list or the list is too short. Otherwise a null,
        // NaN or infinite stored value reads as 0.
        double configured = values == null || values.size() < tier
                ? defaultGemValue(gem, tier)
                : finiteOrZero(values.get(tier - 1).get());
        return saturatingPositiveMultiply(configured, GEM_STRENGTH_MULTIPLIERS.get(gem).get());
    }
    /**
     * A non-finite or negative stored minimum reads as zero; gemMaximum below applies the same
     * rule.
     */
    public static double gemMinimum(MachineGem gem) {
        return Math.max(0.0D, finiteOrZero(GEM_MINIMUMS.get(gem).get()));
    }
    public static double gemMaximum(MachineGem gem) {
        return Math.max(0.0D, finiteOrZero(GEM_MAXIMUMS.get(gem).get()));
    }
    /**
     * For non-chance gems, or when no entry exists, this returns the neutral exponent 1.0. Stored
     * values are floored at 0.000001, so a non-finite value ends up there as well.
     */
    public static double gemChanceExponent(MachineGem gem) {
        ForgeConfigSpec.DoubleValue value = GEM_CHANCE_EXPONENTS.get(gem);
        return value == null ? 1.0D : Math.max(0.000001D, finiteOrZero(value.get()));
    }
    /**
     * Only Precision qualifies. This choice sets the chance-style range, the 0.90 default cap and
     * the presence of an exponent in the static block.
     */
    public static boolean isChanceGem(MachineGem gem) {
        return gem == MachineGem.PRECISION;
    }
    /**
     * The minimum applies only to positive inputs, so zero or NaN stays 0. For example, with min
     * 0.1 and max 0.9, an input of 0.05 becomes 0.1 and 0.95 becomes 0.9. A maximum of 0 disables
     * the effect, and a minimum above the maximum is lowered to it.
     */
    public static double clampCombinedEffect(MachineGem gem, double value) {
        if (Double.isNaN(value) || value <= 0.0D) return 0.0D;
        double maximum = gemMaximum(gem);
        if (maximum <= 0.0D) return 0.0D;
        double minimum = Math.min(gemMinimum(gem), maximum);
        return Math.max(minimum, Math.min(maximum, value));
    }
    /**
     * Index is the socket's rank by strength, counted from zero. With default settings, index 4
     * gives 0.40 × 0.5 = 0.20 and index 5 gives 0.40 × 0.25 = 0.10.
     */
    public static double ignitionSocketWeight(int index) {
        return switch (index) {
            case 0 -> 1.0D;
            case 1 -> IGNITION_SECOND_SOCKET_WEIGHT.get();
            case 2 -> IGNITION_THIRD_SOCKET_WEIGHT.get();
            case 3 -> IGNITION_FOURTH_SOCKET_WEIGHT.get();
            default -> IGNITION_FOURTH_SOCKET_WEIGHT.get() * Math.pow(IGNITION_EXTRA_SOCKET_FALLOFF.get(), index - 3.0D);
        };
    }

    /**
     * Returns the configured thresholds as positive longs in list order, one per level, with
     * unparsable entries skipped.
     */
    public static List<Long> rotationLevelThresholds() {
        List<? extends Object> source = ROTATION_LEVEL_THRESHOLDS.get();
        RotationThresholdCache cache = rotationThresholdCache;
        // This fast path takes no lock: it reads the volatile cache once and compares list
        // identity. A config reload that supplies a new list object therefore forces a reparse,
        // even when the contents are equal.
        if (cache.source() == source) return cache.parsed();

        // The check is repeated under the lock so that concurrent callers seeing the same new list
        // parse it only once.
        synchronized (ROTATION_THRESHOLD_CACHE_LOCK) {
            cache = rotationThresholdCache;
            if (cache.source() == source) return cache.parsed();
            ArrayList<Long> parsed = new ArrayList<>(source.size());
            // Entries that parse to nothing are dropped rather than failing, so the result can be
            // shorter than the configured list.
            for (Object entry : source) parseRotationThreshold(entry).ifPresent(parsed::add);
            List<Long> immutable = List.copyOf(parsed);
            // The source and its parsed copy are published together in one record. A reader can
            // therefore never pair a new source with an old parse.
            rotationThresholdCache = new RotationThresholdCache(source, immutable);
            return immutable;
        }
    }

    /**
     * For example, an entry of "create:mechanical_drill" disables exactly that id. An empty list
     * enables every machine.
     */
    public static boolean isMachineEnabled(ResourceLocation id) {
        return DISABLED_MACHINES.get().stream().noneMatch(entry -> entry.equals(id.toString()));
    }

    /**
     * For example, "create:mechanical_drill=2" gives 2 sockets, while "=9" is capped to the global
     * cap of 4 at most. "=x" falls back to the default count.
     */
    public static int socketCount(ResourceLocation id) {
        int count = DEFAULT_SOCKET_COUNT.get();
        for (String entry : MACHINE_SOCKET_COUNTS.get()) {
            String[] parts = entry.split("=", 2);
            if (parts.length == 2 && parts[0].equals(id.toString())) {
                try {
                    count = Integer.parseInt(parts[1].trim());
                } catch (NumberFormatException ignored) {
                    count = DEFAULT_SOCKET_COUNT.get();
                }
            }
        }
        // Negative configured counts become 0, and anything above GLOBAL_SOCKET_CAP is cut down to
        // it.
        return Math.max(0, Math.min(count, GLOBAL_SOCKET_CAP.get()));
    }

    /**
     * An empty Optional means the block has no override. An entry whose gem names all fail to
     * resolve instead yields a present but empty set.
     */
    public static Optional<Set<MachineGem>> machineAllowedGems(ResourceLocation id) {
        for (String entry : MACHINE_ALLOWED_GEMS.get()) {
            String[] parts = entry.split("=", 2);
            if (parts.length == 2 && parts[0].equals(id.toString())) {
                return Optional.of(List.of(parts[1].split(",")).stream()
                        .map(String::trim)
                        .map(AKConfig::parseGem)
                        .flatMap(Optional::stream)
                        .collect(Collectors.toSet()));
            }
        }
        return Optional.empty();
    }

    /**
     * Bare names are prefixed with the apokinetics namespace, so "impact" and "apokinetics:impact"
     * resolve the same way. A null id from the parse call yields empty.
     */
    private static Optional<MachineGem> parseGem(String id) {
        ResourceLocation gemId = ResourceLocation.m_135820_(id.contains(":") ? id : "apokinetics:" + id);
        return gemId == null ? Optional.empty() : MachineGem.byId(gemId);
    }

    private static boolean isPylonStackingMode(Object value) {
        return value instanceof String string && "highest".equals(string.trim().toLowerCase(Locale.ROOT));
    }

    /**
     * Numbers always pass, including zero and negatives. Strings pass only when
     * parseRotationThreshold accepts them, so a positive trailing integer is required.
     */
    private static boolean isRotationThresholdEntry(Object entry) {
        return entry instanceof Number || entry instanceof String string && parseRotationThreshold(string).isPresent();
    }

    /**
     * Underscores are stripped first, so "1_116" and "Level 1 = 1116" both give 1116. A Number is
     * truncated by longValue. Results of zero or below, strings with no trailing integer, and
     * numbers too large for a long give empty.
     */
    private static Optional<Long> parseRotationThreshold(Object entry) {
        if (entry instanceof Number number) {
            long value = number.longValue();
            return value > 0L ? Optional.of(value) : Optional.empty();
        }
        if (entry instanceof String string) {
            String normalized = string.replace("_", "").trim();
            Matcher matcher = ROTATION_THRESHOLD_VALUE.matcher(normalized);
            if (!matcher.find()) return Optional.empty();
            try {
                long value = Long.parseLong(matcher.group(1));
                return value > 0L ? Optional.of(value) : Optional.empty();
            } catch (NumberFormatException ignored) {
                return Optional.empty();
            }
        }
        return Optional.empty();
    }

    /**
     * Builds labelled strings from "Level 1 = 1116" through "Level 100 = 54180", matching
     * defaultRotationThreshold for each level.
     */
    private static List<Object> defaultRotationThresholds() {
        return IntStream.rangeClosed(1, 100)
                .mapToObj(level -> "Level " + level + " = " + defaultRotationThreshold(level))
                .map(Object.class::cast)
                .toList();
    }

    /**
     * Level 1 or below gives 1,116. Level 2 gives 1,652. The 100 default levels sum to 100 × 1,116
     * + 536 × 4,950 = 2,764,800.
     */
    public static long defaultRotationThreshold(int level) {
        return DEFAULT_ROTATION_LEVEL_BASE + Math.max(0L, level - 1L) * DEFAULT_ROTATION_LEVEL_INCREMENT;
    }

    /**
     * Recipe-level gems default to their tier number. Other gems scale their default strength, for
     * example tier 5 at 1.20 times it; out-of-range tiers are clamped to the first or last scale.
     */
    private static double defaultGemValue(MachineGem gem, int tier) {
        if (gem.usesRecipeLevels()) return tier;
        int index = Math.max(0, Math.min(GEM_TIER_SCALES.length - 1, tier - 1));
        return gem.defaultStrength() * GEM_TIER_SCALES[index];
    }

    /**
     * Finds the per-level factor m for which base × m^99 equals the target, so the default stress
     * reaches the cap exactly at Level 100.
     */
    private static double defaultTableStressLevelMultiplier() {
        double baseStress = DEFAULT_APOKINETIC_TABLE_STRESS_IMPACT
                * DEFAULT_APOKINETIC_TABLE_STRESS_REFERENCE_RPM;
        return Math.pow(DEFAULT_APOKINETIC_TABLE_MAX_STRESS_UNITS / baseStress, 1.0D / 99.0D);
    }

    /**
     * Maps null, NaN and both infinities to 0.0 and passes every finite value through unchanged.
     */
    private static double finiteOrZero(Double value) {
        return value != null && Double.isFinite(value) ? value : 0.0D;
    }

    /**
     * Returns 0 when either factor is zero, negative or non-finite. A product that overflows to
     * infinity is reported as Double.MAX_VALUE, so the result is always a finite, non-negative
     * number.
     */
    private static double saturatingPositiveMultiply(double value, Double multiplier) {
        double safeMultiplier = finiteOrZero(multiplier);
        if (value <= 0.0D || safeMultiplier <= 0.0D) return 0.0D;
        double result = value * safeMultiplier;
        return Double.isFinite(result) ? result : Double.MAX_VALUE;
    }

    /**
     * Pairs a config list object with its parsed result, so a single identity check can tell
     * whether the cache is still current.
     */
    private record RotationThresholdCache(List<? extends Object> source, List<Long> parsed) {}

    /**
     * Assigned in the static block above, once both builders have received all their values.
     */
    public static final ForgeConfigSpec SERVER_SPEC;
    public static final ForgeConfigSpec CLIENT_SPEC;
    /**
     * Initialized after the static block, so rotationLevelThresholds must not be reached from any
     * of the static initializers above.
     */
    private static final Object ROTATION_THRESHOLD_CACHE_LOCK = new Object();
    /**
     * Starts with a null source and an empty result, so the first call that sees a real config
     * list parses it.
     */
    private static volatile RotationThresholdCache rotationThresholdCache = new RotationThresholdCache(null, List.of());
}
