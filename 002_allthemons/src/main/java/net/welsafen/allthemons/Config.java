/*
 * Declares the mod's common config options with their defaults and accepted ranges, builds them
 * into one spec, and mirrors the loaded values into public static fields that other code reads
 * directly. The spec is handed to NeoForge by the mod entry point; when a config event for this
 * mod fires, onLoad copies each option's current value into its cache field. Until the first such
 * event those cache fields hold null.
 */
package net.welsafen.allthemons;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Lets NeoForge find the static onLoad handler below without a manual listener registration.
 */
@EventBusSubscriber(modid = AllTheMons.MODID)
public class Config
{
    /**
     * Each define call appends its key to this builder as the static initializers run top to
     * bottom, so the build call for SPEC has to come after the last define or the later options
     * would be missing from the spec.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Accepted values run from 40 up to Integer.MAX_VALUE ticks; the default of 12000 ticks is ten
     * minutes at the standard 20 ticks per second.
     */
    private static final ModConfigSpec.IntValue BREEDING_COOLDOWN = BUILDER
            .comment("The number of ticks between breeding/egg laying attempts in a pasture. " +
                    "This value is divided by the number of rbeedable pokemon pairs in the pasture. The value is affected by the pasture_block_update_ticks Cobblemon config.")
            .defineInRange("breedingCooldown", 12000, 40, Integer.MAX_VALUE);

    private static final ModConfigSpec.IntValue CAPTURE_XP_MULLTIPLER = BUILDER
            .comment("A multiplier for xp gained from capturing pokemon")
            .defineInRange("captureXPMultiplier", 20, 0, Integer.MAX_VALUE);

    /**
     * The lower bound of 1 rules out zero and negative incubation times; the default of 6000 ticks
     * is five minutes at 20 ticks per second.
     */
    private static final ModConfigSpec.IntValue EGG_INCUBATION_TIME = BUILDER
            .comment("How long it takes for eggs to hatch. This value is multiplied by the egg level.")
            .defineInRange("eggIncubationTime", 6000, 1, Integer.MAX_VALUE);

    private static final ModConfigSpec.BooleanValue REPLACE_ANIMAL_SPAWN = BUILDER
            .comment("Replace vanilla animal spawns with mons for maximum immersional damage")
            .define("replaceAnimalSpawn", true);

    private static final ModConfigSpec.BooleanValue SHOW_DEX_COUNTER = BUILDER
            .comment("Shows the number of pokemon in a players pokedex next to their name in chat")
            .define("showDexCounterInChat", true);

    private static final ModConfigSpec.BooleanValue SPECIAL_SPAWN_NOTIFICATION = BUILDER
            .comment("Show a chat message to the player when a special pokemon spawns nearby.")
            .define("spawnNotifications", true);

    private static final ModConfigSpec.BooleanValue TM_MACHINE_CAPABILITY = BUILDER
            .comment("Expose TM Machine inventory capabilities.")
            .define("tmMachineCapabilities", true);

    private static final ModConfigSpec.BooleanValue CAMPFIRE_POTS_CAPABILITY = BUILDER
            .comment("Expose Campfire Pots and Stove Pots inventory capabilities.")
            .define("potsCapabilities", true);

    /**
     * Unlike the integer options, this double is bounded on both sides, so the timer can be scaled
     * from a tenth up to ten times its default.
     */
    private static final ModConfigSpec.DoubleValue DEOXYS_CATCH_TIMER_MODIFIER = BUILDER
            .comment("Multiplier applied to the distance-based catch timer for the deoxys crystal minigame. "
                    + "Default 1.0 yields 2s for short teleports and 5s for long ones; raise to give the player "
                    + "more time, lower to make it harder.")
            .defineInRange("deoxysCatchTimerModifier", 1.0, 0.1, 10.0);

    private static final ModConfigSpec.IntValue PIKA_POWER_FE_PER_LEVEL = BUILDER
            .comment("Forge Energy produced per tick by each Pokemon on a Pika Power block, multiplied by its level. "
                    + "At the default of 100, eight level 100 Pikachu generate 80,000 FE/t.")
            .defineInRange("pikaPowerFePerLevel", 100, 0, 1_000_000);

    private static final ModConfigSpec.IntValue PIKA_POWER_CAPACITY = BUILDER
            .comment("How much Forge Energy a Pika Power block can hold.")
            .defineInRange("pikaPowerCapacity", 100_000_000, 1_000, Integer.MAX_VALUE);

    /**
     * The minimum of 1 means the per-tick draw limit can never be configured to zero.
     */
    private static final ModConfigSpec.IntValue PIKA_POWER_MAX_EXTRACT = BUILDER
            .comment("Maximum Forge Energy per tick that can be drawn from the bottom of a Pika Power block.")
            .defineInRange("pikaPowerMaxExtract", 2_000_000, 1, Integer.MAX_VALUE);

    /**
     * Package-private so the entry point in the same package can register it; it is built once,
     * after all the definitions above.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    public static Set<ResourceKey<Level>> dimensions;
    /**
     * Boxed caches rather than primitives: they start as null, so unboxing one into an int or
     * boolean before the config has loaded throws a NullPointerException.
     */
    public static Integer breedingCooldown;
    public static Boolean replaceAnimalSpawn;
    public static Boolean showDexCounterInChat;
    public static Integer captureXPMultiplier;
    public static Integer eggIncubationTime;
    public static Boolean spawnNotifications;
    public static Boolean tmMachineCapabilities;
    public static Boolean potsCapabilities;
    public static Double deoxysCatchTimerModifier;
    public static Integer pikaPowerFePerLevel;
    public static Integer pikaPowerCapacity;
    public static Integer pikaPowerMaxExtract;

    /**
     * Runs for this mod's config events, including the initial load; it does not check which
     * config fired, which works because the entry point registers only the COMMON spec.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event)
    {
        // Each get reads the current value for its key from the loaded config; the assignments are
        // independent of one another, so their order does not matter.
        breedingCooldown = BREEDING_COOLDOWN.get();
        replaceAnimalSpawn = REPLACE_ANIMAL_SPAWN.get();
        showDexCounterInChat = SHOW_DEX_COUNTER.get();
        captureXPMultiplier = CAPTURE_XP_MULLTIPLER.get();
        eggIncubationTime = EGG_INCUBATION_TIME.get();
        spawnNotifications = SPECIAL_SPAWN_NOTIFICATION.get();
        tmMachineCapabilities = TM_MACHINE_CAPABILITY.get();
        potsCapabilities = CAMPFIRE_POTS_CAPABILITY.get();
        deoxysCatchTimerModifier = DEOXYS_CATCH_TIMER_MODIFIER.get();
        pikaPowerFePerLevel = PIKA_POWER_FE_PER_LEVEL.get();
        pikaPowerCapacity = PIKA_POWER_CAPACITY.get();
        pikaPowerMaxExtract = PIKA_POWER_MAX_EXTRACT.get();
    }
}
