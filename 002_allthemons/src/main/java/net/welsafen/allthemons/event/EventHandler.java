/*
 * Connects the mod's gameplay rules to NeoForge lifecycle and game events, and, once loading
 * completes, to Cobblemon's event buses and the RCT battle API. Most handlers are independent and
 * read `Config` flags each time they run, so toggled options take effect per event rather than at
 * registration. A few paths link across methods: `babySpawnEvent` stamps bred children as
 * `BREEDING` so `onEntitySpawn`'s `isValidSpawnType` rejects them, the `POKEMON_GAINED` listener
 * refreshes the owner's display name so `addDexCountToName` recomputes its prefix, and
 * `addOccultismTallow` delegates the drop decision to `butcheredTallow`. `gatherData` runs only in
 * data-generation runs and registers asset and data providers.
 */
package net.welsafen.allthemons.event;

import com.buuz135.industrialforegoingsouls.IndustrialForegoingSouls;
import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonBlockEntities;
import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleFaintedEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonGainedEvent;
import com.cobblemon.mod.common.api.events.pokemon.ShinyChanceCalculationEvent;
import com.cobblemon.mod.common.api.events.storage.ReleasePokemonEvent;
import com.cobblemon.mod.common.api.pokedex.CaughtCount;
import com.cobblemon.mod.common.api.pokedex.PokedexManager;
import com.cobblemon.mod.common.api.pokemon.experience.SidemodExperienceSource;
import com.cobblemon.mod.common.api.tags.CobblemonItemTags;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.events.Events;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerPlayer;
import com.gitlab.srcmc.rctmod.ModRegistries;
import com.gitlab.srcmc.rctmod.api.RCTMod;
import com.gitlab.srcmc.rctmod.world.entities.TrainerMob;
import com.lunazstudios.cobblefurnies.registry.CFBlockEntityTypes;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.thevortex.allthemodium.registry.ModRegistry;

import dragomordor.simpletms.block.entity.SimpleTMsBlockEntities;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.welsafen.allthemons.AllTheMons;
import net.welsafen.allthemons.Config;
import net.welsafen.allthemons.commands.AdditionalTrainerCommands;
import net.welsafen.allthemons.common.block.entity.SoulHeartMechanismBlockEntity;
import net.welsafen.allthemons.compat.create.behaviour.JukeboxBehaviour;
import net.welsafen.allthemons.network.PikaPowerTitlePayload;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.util.CampfirePotInvWrapper;
import net.welsafen.allthemons.util.MonUtil;
import net.welsafen.allthemons.util.TMMachineInvWrapper;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.welsafen.allthemons.datagen.BiomeTagProvider;
import net.welsafen.allthemons.datagen.BlockTagProvider;
import net.welsafen.allthemons.datagen.DamageTypeTagProvider;
import net.welsafen.allthemons.datagen.EntityTypeTagProvider;
import net.welsafen.allthemons.datagen.ItemTagProvider;
import net.welsafen.allthemons.datagen.LanguageProvider;
import net.welsafen.allthemons.datagen.ModelProvider;
import net.welsafen.allthemons.datagen.MusicProvider;
import net.welsafen.allthemons.datagen.POITagProvider;
import net.welsafen.allthemons.datagen.ProductiveBeesDataProvider;
import net.welsafen.allthemons.datagen.ProductiveBeesRecipeProvider;
import net.welsafen.allthemons.datagen.RecipeProvider;
import net.welsafen.allthemons.datagen.SoundsProvider;
import net.welsafen.allthemons.datagen.recipe.create.CuttingRecipeProvider;
import net.welsafen.allthemons.datagen.recipe.create.DeployingRecipeProvider;
import net.welsafen.allthemons.datagen.recipe.create.FillingRecipeProvider;
import net.welsafen.allthemons.datagen.recipe.create.PressingRecipeProvider;
import net.welsafen.allthemons.datagen.recipe.create.SequencedAssemblyRecipeProvider;
import net.welsafen.allthemons.datagen.recipe.create.WashingRecipeProvider;
import net.welsafen.allthemons.datagen.recipe.enderio.EnderIORecipeProvider;
import net.welsafen.allthemons.datagen.recipe.mekanism.MekanismRecipeProvider;
import net.welsafen.allthemons.datagen.recipe.oritech.OritechRecipeProvider;
import net.welsafen.allthemons.datagen.recipe.pneumaticraft.PNCRecipeProvider;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import java.util.concurrent.CompletableFuture;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.LogicalSide;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.util.LogicalSidedProvider;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityInvulnerabilityCheckEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.items.wrapper.SidedInvWrapper;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.throwables.ClassAlreadyLoadedException;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.util.perf.Profiler;

@EventBusSubscriber(modid = "allthemons")
public class EventHandler {

    /**
     * Villager level keys for the trade map filled in `onVillagerTradesEvent`, from 1 for the
     * first tier to 5 for the last.
     */
    private static final int NOVICE = 1;
    private static final int APPRENTICE = 2;
    private static final int JOURNEYMAN = 3;
    private static final int EXPERT = 4;
    private static final int MASTER = 5;

    /**
     * Item id looked up at drop time, so when no item is registered under it `butcheredTallow`
     * yields an empty stack and no drop is added.
     */
    private static final ResourceLocation TALLOW = ResourceLocation.fromNamespaceAndPath("occultism", "tallow");
    /**
     * Tag the attacker's main-hand item must be in for `butcheredTallow` to produce tallow.
     */
    private static final TagKey<Item> BUTCHER_KNIFE = ItemTags.create(ResourceLocation.fromNamespaceAndPath("occultism", "tools/knife"));
    /**
     * Tallow count per kill, keyed by the full species identifier string as produced by
     * `getResourceIdentifier().toString()`; a species absent from the map gets no tallow. For
     * example, a Miltank yields 4, a Wooloo 2 and a Ponyta 3.
     */
    private static final Map<String, Integer> TALLOW_BY_SPECIES = Map.ofEntries(
            Map.entry("cobblemon:miltank", 4),
            Map.entry("cobblemon:tauros", 4),
            Map.entry("cobblemon:bouffalant", 4),
            Map.entry("cobblemon:wooloo", 2),
            Map.entry("cobblemon:dubwool", 2),
            Map.entry("cobblemon:mareep", 2),
            Map.entry("cobblemon:flaaffy", 2),
            Map.entry("cobblemon:ampharos", 2),
            Map.entry("cobblemon:lechonk", 2),
            Map.entry("cobblemon:oinkologne", 2),
            Map.entry("cobblemon:ponyta", 3),
            Map.entry("cobblemon:rapidash", 3),
            Map.entry("cobblemon:blitzle", 3),
            Map.entry("cobblemon:zebstrika", 3),
            Map.entry("cobblemon:mudbray", 3),
            Map.entry("cobblemon:mudsdale", 3)
    );

    @SubscribeEvent
    static void onCommonSetup(final FMLCommonSetupEvent event) {
        // `enqueueWork` runs the ball association on the main thread after the parallel
        // common-setup phase rather than on a loader worker thread.
        event.enqueueWork(AllTheMonsRegistrator::associateBalls);
    }

    @SubscribeEvent
    static void onRegisterPayloadHandlers(final RegisterPayloadHandlersEvent event) {
        // Payloads registered through this registrar are tagged with network version "1" under the
        // mod's namespace.
        final PayloadRegistrar registrar = event.registrar("allthemons").versioned("1");
        // Server-to-client only: the server sends `PikaPowerTitlePayload` and the client handles
        // it in `PikaPowerTitlePayload.handle`.
        registrar.playToClient(
                PikaPowerTitlePayload.TYPE,
                PikaPowerTitlePayload.CODEC,
                (payload, context) -> PikaPowerTitlePayload.handle(payload, context)
        );
    }

    /**
     * A data run: assets (models, language, sounds) for the client side, data (recipes of every
     * supported mod, tags, jukebox songs, Productive Bees data) for the server side.
     */
    @SubscribeEvent
    static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        CompletableFuture<HolderLookup.Provider> lookup = event.getLookupProvider();
        ExistingFileHelper helper = event.getExistingFileHelper();

        // Client providers produce assets and run only when the data run includes client output.
        generator.addProvider(event.includeClient(), new ModelProvider(output));
        generator.addProvider(event.includeClient(), new LanguageProvider(output));
        generator.addProvider(event.includeClient(), new SoundsProvider(output, helper));

        // Server providers produce recipes, tags and other data, and run only when the data run
        // includes server output.
        generator.addProvider(event.includeServer(), new RecipeProvider(output, lookup));
        generator.addProvider(event.includeServer(), new CuttingRecipeProvider(output, lookup));
        generator.addProvider(event.includeServer(), new DeployingRecipeProvider(output, lookup));
        generator.addProvider(event.includeServer(), new FillingRecipeProvider(output, lookup));
        generator.addProvider(event.includeServer(), new PressingRecipeProvider(output, lookup));
        generator.addProvider(event.includeServer(), new SequencedAssemblyRecipeProvider(output, lookup));
        generator.addProvider(event.includeServer(), new WashingRecipeProvider(output, lookup));
        generator.addProvider(event.includeServer(), new MekanismRecipeProvider(output, lookup));
        generator.addProvider(event.includeServer(), new OritechRecipeProvider(output, lookup));
        generator.addProvider(event.includeServer(), new PNCRecipeProvider(output, lookup));
        generator.addProvider(event.includeServer(), new EnderIORecipeProvider(output, lookup));
        generator.addProvider(event.includeServer(), new ProductiveBeesRecipeProvider(output));
        generator.addProvider(event.includeServer(), new ProductiveBeesDataProvider(output));

        // The block tag provider is kept because its `contentsGetter()` feeds the item tag
        // provider on the next line, letting item tags be built from block tags; it has to be
        // created first.
        BlockTagProvider blockTags = generator.addProvider(event.includeServer(), new BlockTagProvider(output, lookup, helper));
        generator.addProvider(event.includeServer(), new ItemTagProvider(output, lookup, blockTags.contentsGetter(), helper));
        generator.addProvider(event.includeServer(), new BiomeTagProvider(output, lookup, helper));
        generator.addProvider(event.includeServer(), new DamageTypeTagProvider(output, lookup, helper));
        generator.addProvider(event.includeServer(), new EntityTypeTagProvider(output, lookup, helper));
        generator.addProvider(event.includeServer(), new POITagProvider(output, lookup, helper));
        generator.addProvider(event.includeServer(), new MusicProvider(output, lookup));
    }

    @SubscribeEvent
    static void onModLoadComplete(FMLLoadCompleteEvent event) {
        // All subscriptions happen inside one enqueued task, so each listener is registered once,
        // on the main thread, after every mod has finished loading and the Cobblemon and RCT event
        // objects exist.
        event.enqueueWork(() -> {
            // The mixin audit is skipped in production and runs only in development environments.
            if (!FMLEnvironment.production) auditMyMixinsOnly();

            // Lowest priority lets other listeners act on the spawn first; this listener both
            // sends rarity notifications and adjusts scale.
            CobblemonEvents.POKEMON_ENTITY_SPAWN.subscribe(Priority.LOWEST, e -> {
                if (Config.spawnNotifications) {
                    // Entities already dead or removed when the event fires get no notification
                    // task.
                    if (e.getEntity().isAlive() && !e.getEntity().isRemoved()) {
                        // Picks the work queue of the side the entity's level is on, so the
                        // deferred task runs on that side's thread.
                        var executor = LogicalSidedProvider.WORKQUEUE.<TickTask>get(e.getEntity().level().isClientSide ? LogicalSide.CLIENT : LogicalSide.SERVER);
                        // A zero-delay `TickTask` defers the checks until the executor drains its
                        // queue, instead of running them inside the spawn event itself.
                        executor.tell(new TickTask(0, () -> {
                            // `MonUtil.shouldNotify` gates all messages; only the branch for the
                            // first matching rarity sends one.
                            if (MonUtil.shouldNotify(e.getEntity().getPokemon())) {
                                // Only spawns whose cause entity is a player produce a message,
                                // and only that player receives it; the `false` argument sends it
                                // to chat rather than the action bar.
                                if (e.getSpawnablePosition().getCause().getEntity() instanceof Player p) {
                                    // Checked in order shiny, mythical, ultra beast, paradox,
                                    // legendary, so a shiny legendary gets only the shiny message.
                                    // Each message colours the Pokémon's name by
                                    // `MonUtil.getTypeColor` and the surrounding text by rarity.
                                    if (e.getEntity().getPokemon().getShiny()) {
                                        p.displayClientMessage(Component.translatable("allthemons.spawn_notify.shiny",
                                                e.getEntity().getPokemon().getDisplayName(false)
                                                        .withStyle(MonUtil.getTypeColor(e.getEntity().getPokemon().getSpecies())))
                                                .withStyle(ChatFormatting.GOLD), false);
                                    } else if (e.getEntity().getPokemon().hasLabels("mythical")) {
                                        p.displayClientMessage(Component.translatable("allthemons.spawn_notify.mythical",
                                                e.getEntity().getPokemon().getDisplayName(false)
                                                        .withStyle(MonUtil.getTypeColor(e.getEntity().getPokemon().getSpecies())))
                                                .withStyle(ChatFormatting.LIGHT_PURPLE), false);
                                    } else if (e.getEntity().getPokemon().hasLabels("ultra_beast")) {
                                        p.displayClientMessage(Component.translatable("allthemons.spawn_notify.ultra_beast",
                                                e.getEntity().getPokemon().getDisplayName(false)
                                                        .withStyle(MonUtil.getTypeColor(e.getEntity().getPokemon().getSpecies())))
                                                .withStyle(ChatFormatting.DARK_GREEN), false);
                                    } else if (e.getEntity().getPokemon().hasLabels("paradox")) {
                                        p.displayClientMessage(Component.translatable("allthemons.spawn_notify.paradox",
                                                e.getEntity().getPokemon().getDisplayName(false)
                                                        .withStyle(MonUtil.getTypeColor(e.getEntity().getPokemon().getSpecies())))
                                                .withStyle(ChatFormatting.DARK_RED), false);
                                    } else if (e.getEntity().getPokemon().hasLabels("legendary")) {
                                        p.displayClientMessage(Component.translatable("allthemons.spawn_notify.legendary",
                                                e.getEntity().getPokemon().getDisplayName(false)
                                                        .withStyle(MonUtil.getTypeColor(e.getEntity().getPokemon().getSpecies())))
                                                .withStyle(ChatFormatting.DARK_PURPLE), false);
                                    }
                                }
                            }
                        }));
                    }
                }
                // Scale changes happen only on the server level.
                if (e.getEntity().level() instanceof ServerLevel level) {
                    // Only an unchanged scale of exactly 1 is replaced, so a modifier already set
                    // to something else is kept.
                    if (e.getEntity().getPokemon().getScaleModifier() == 1f) {
                        e.getEntity().getPokemon().setScaleModifier(MonUtil.scaleModifier(level, e.getEntity().getPokemon().getSpecies().getResourceIdentifier()));
                    }
                }
            });

            // Each battle faint near a Soul Heart Mechanism feeds it one soul and draws a particle
            // trail to it.
            CobblemonEvents.BATTLE_FAINTED.subscribe(Priority.LOWEST, (Consumer<BattleFaintedEvent>) e -> {
                final var entity = e.getKilled().getEntity();

                // Fainted Pokémon without a world entity are ignored because there is no position
                // to search from.
                if (entity == null)
                    return;

                if (entity.level() instanceof final ServerLevel level) {
                    final BlockPos origin = entity.blockPosition();

                    // Searches points of interest of the Soul Heart Mechanism type within 10
                    // blocks of the fainted entity, ignoring occupancy, and keeps only the nearest
                    // one.
                    Optional<BlockPos> closestShmPos = level.getPoiManager().findClosest(
                            (holder) -> holder.is(AllTheMonsRegistrator.SOUL_HEART_MECHANISM_POI.getKey()),
                            origin, 10, PoiManager.Occupancy.ANY);

                    closestShmPos.ifPresent(pos -> {
                        final var blockEntity = level.getBlockEntity(pos);

                        // The POI may point at a block whose block entity is missing or of another
                        // type; nothing happens in that case.
                        if (blockEntity instanceof final SoulHeartMechanismBlockEntity shm) {
                            shm.absorbSoul();

                            // The trail starts at the entity's mid-height and ends at the centre
                            // of the mechanism's block.
                            final Vec3 from = entity.position().add(0, entity.getBbHeight() / 2, 0);
                            final Vec3 to = Vec3.atCenterOf(pos);

                            // Steps from 0 to 8 inclusive give 9 points at fractions 0, 0.125,
                            // 0.25 and so on up to 1, so particles appear at both ends of the
                            // trail.
                            final int steps = 8;
                            for (int i = 0; i <= steps; i++) {
                                Vec3 p = from.lerp(to, (double)i / steps);

                                // One soul particle per point with a 0.02 spread on each axis and
                                // a speed of 0.005, sent from the server to nearby clients.
                                level.sendParticles(
                                        ParticleTypes.SOUL,
                                        p.x, p.y, p.z,
                                         1,
                                        0.02, 0.02, 0.02,
                                        0.005
                                );
                            }
                        }
                    });
                }
            });

            CobblemonEvents.POKEMON_GAINED.subscribe(Priority.LOWEST, (Consumer<PokemonGainedEvent>) e -> {
                // Refreshing the display name makes NeoForge re-run the name format event, so
                // `addDexCountToName` recomputes the caught-count prefix for the owner.
                if (e.getPokemon().getOwnerPlayer() != null) {
                    e.getPokemon().getOwnerPlayer().refreshDisplayName();
                }
            });

            CobblemonEvents.POKEMON_CAPTURED.subscribe(Priority.LOWEST, (Consumer<PokemonCapturedEvent>) e -> {
                if (e.getPokemon().getOwnerPlayer() != null) {
                    // The party of the capturing owner; slot 0 is the lead Pokémon that receives
                    // the experience.
                    var party = Cobblemon.INSTANCE.getStorage().getParty(e.getPokemon().getOwnerPlayer());

                    // Give the lead pokemon experience for the capture
                    if (party.get(0) != null) {
                        // Experience equals the captured Pokémon's level times
                        // `Config.captureXPMultiplier`; a level 20 capture with multiplier 3 gives
                        // 60. An empty first slot gets nothing.
                        party.get(0).addExperience(new SidemodExperienceSource("allthemons"), (e.getPokemon().getLevel() * Config.captureXPMultiplier));
                    }
                }
            });

            // A Kotlin `Function1` listener has to return `Unit.INSTANCE`; the listener itself
            // only registers a modifier that the calculation later applies.
            CobblemonEvents.SHINY_CHANCE_CALCULATION.subscribe(Priority.NORMAL, (Function1<ShinyChanceCalculationEvent, Unit>) e -> {
                // The modifier divides the incoming chance by 10 when the player carries a
                // Pikastar, and otherwise by 50 when they carry a Shiny Pikastar. The Pikastar is
                // checked first, so a player holding both gets the divide-by-10 result; with no
                // player or neither item the chance passes through unchanged. For example, 8192
                // becomes 819.2 with a Pikastar and 163.84 with only a Shiny Pikastar.
                e.addModificationFunction((Float chance, ServerPlayer serverPlayer, Pokemon pokemon) -> {
                    if (serverPlayer != null && serverPlayer.getInventory().contains(stack -> stack.is(AllTheMonsRegistrator.PIKASTAR.get()))) {
                        return chance / 10;
                    } else if (serverPlayer != null && serverPlayer.getInventory().contains(stack -> stack.is(AllTheMonsRegistrator.SHINY_PIKASTAR.get()))) {
                        return chance / 50;
                    }
                    return chance;
                });
                return Unit.INSTANCE;
            });

            CobblemonEvents.POKEMON_RELEASED_EVENT_POST.subscribe(Priority.NORMAL, (Function1<ReleasePokemonEvent.Post, Unit>) e -> {
                // Token reward for a release comes from `MonUtil.calculateTokenGain`, and
                // `MonUtil.getTokenStacks` turns that amount into the stacks added to the player's
                // inventory.
                int amount = MonUtil.calculateTokenGain(e.getPokemon());

                MonUtil.getTokenStacks(amount).forEach(stack -> e.getPlayer().addItem(stack));

                // The chat message reports the same amount that was granted, together with the
                // species name.
                e.getPlayer().displayClientMessage(
                        Component.translatable("allthemons.chat.pokemon_released", amount, e.getPokemon().getSpecies().getName()),
                false);

                return Unit.INSTANCE;
            });

            // Battle events from the RCT mod are read through the `rctmod` API instance's event
            // context.
            var eventContext = RCTApi.getInstance("rctmod").getEventContext();

            eventContext.register(Events.BATTLE_ENDED, e -> {
                for (var trainer : e.getValue().getWinners()) {
                    if (trainer.getEntity() instanceof Player) {
                        for (var loser : e.getValue().getLosers()) {
                            if (loser.getEntity() instanceof TrainerMob loserMob) {
                                if (!RCTMod.getInstance().getTrainerManager().getData(loserMob).getSeries().toList().isEmpty()) {

                                }
                            }
                        }
                    }
                }

                // Only `TrainerPlayer` winners receive tokens; NPC trainer winners are skipped.
                for (var trainer : e.getValue().getWinners()) {
                    // Grant the player trainers tokens!
                    if (trainer instanceof TrainerPlayer tP) {
                        // Division binds tighter than addition, so the losers' summed team token
                        // gain is split among the winners and then 10 is added. For example,
                        // losers worth 30 tokens and 2 winners give each winner 10 + 30 / 2 = 25,
                        // and the integer division drops any remainder.
                        int amount = 10 + e.getValue().getLosers().stream()
                                .map((loser) -> MonUtil.calculateTokenGain(loser.getTeam()))
                                .mapToInt(Integer::intValue).sum() / e.getValue().getWinners().size();

                        MonUtil.getTokenStacks(amount).forEach(stack -> tP.getPlayer().addItem(stack));

                        // The message names every loser, joined with " and ", and shows the amount
                        // in italics.
                        tP.getPlayer().displayClientMessage(
                                Component.translatable("allthemons.chat.battle_won", e.getValue().getLosers().stream()
                                        .map((loser) -> loser.getName().getLiteral())
                                        .collect(Collectors.joining(" and ")), amount)
                                        .withStyle(ChatFormatting.ITALIC),
                                false);
                    }
                }
            });

            // Create contraptions carrying a jukebox get `JukeboxBehaviour`, registered here only
            // when the create_connected mod is absent.
            if (!ModList.get().isLoaded("create_connected")) {
                MovementBehaviour.REGISTRY.register(Blocks.JUKEBOX, new JukeboxBehaviour());
            }
        });
    }

    @SubscribeEvent
    static void registerCommands(RegisterCommandsEvent event) {
        // Commands are registered with the dispatcher and build context each time NeoForge fires
        // the command registration event.
        AdditionalTrainerCommands.register(event.getDispatcher(), event.getBuildContext());
    }

    @SubscribeEvent
    static void babySpawnEvent(BabyEntitySpawnEvent event) {
        if (event.getChild() == null) return;
        // Marking bred children as `BREEDING` makes `isValidSpawnType` reject them, so
        // `onEntitySpawn` never replaces them; since that check accepts a null spawn type, a child
        // left without one would otherwise qualify.
        event.getChild().spawnType = MobSpawnType.BREEDING;
    }

    @SubscribeEvent
    static void onTooltipEvent(ItemTooltipEvent event) {
        // Only Poké Balls whose description id contains the mod id get the extra line, read from
        // the translation key made by adding ".tooltip" to that id. Later branches work the same
        // way for the other listed items, and only the first matching branch adds lines.
        if (event.getItemStack().is(CobblemonItemTags.POKE_BALLS) && event.getItemStack().getDescriptionId().contains("allthemons")) {
            event.getToolTip().add(Component.translatable(event.getItemStack().getDescriptionId() + ".tooltip").withStyle(ChatFormatting.GRAY));
        } else if (event.getItemStack().is(ModRegistries.Items.TRAINER_CARD.get())) {
            // The trainer card gets a vanilla "When in hand" style header followed by an indented,
            // green line from its own ".tooltip" key.
            event.getToolTip().add(Component.translatable("item.modifiers.hand").withStyle(ChatFormatting.GRAY));
            event.getToolTip().add(
                    CommonComponents.space().append(
                            Component.translatable(event.getItemStack().getDescriptionId() + ".tooltip").withStyle(ChatFormatting.DARK_GREEN)));
        } else if (event.getItemStack().is(AllTheMonsRegistrator.POKEMON_EGG_INCUBATOR.get().asItem())) {
            event.getToolTip().add(Component.translatable(event.getItemStack().getDescriptionId() + ".tooltip").withStyle(ChatFormatting.DARK_GREEN));
        } else if (event.getItemStack().is(AllTheMonsRegistrator.IMBUED_POKEMON_EGG.get().asItem())) {
            event.getToolTip().add(Component.translatable(event.getItemStack().getDescriptionId() + ".tooltip").withStyle(ChatFormatting.AQUA));
        } else if (event.getItemStack().is(AllTheMonsRegistrator.PIKASTAR_CHUNK.get().asItem())) {
            event.getToolTip().add(Component.translatable(event.getItemStack().getDescriptionId() + ".tooltip").withStyle(ChatFormatting.AQUA));
        } else if (event.getItemStack().is(IndustrialForegoingSouls.SOUL_LASER_BLOCK.asItem())) {
            event.getToolTip().add(Component.translatable(event.getItemStack().getDescriptionId() + ".tooltip").withStyle(ChatFormatting.AQUA));
        }
    }

    @SubscribeEvent
    static void onInvulnerabilityCheck(EntityInvulnerabilityCheckEvent event) {
        // Acts only when nothing has already made the entity invulnerable, so it never clears
        // invulnerability granted elsewhere.
        if (!event.isInvulnerable()) {
            if (event.getEntity() instanceof PokemonEntity pk) {
                // Wild Pokémon, those without an owner entity, are left vulnerable; owned ones
                // become immune only to damage sources in the `OWNED_INVULNERABLE` tag.
                if (pk.getPokemon().getOwnerEntity() == null) {
                    return;
                } else if (event.getSource().is(AllTheMonsRegistrator.OWNED_INVULNERABLE)) {
                    event.setInvulnerable(true);
                }
            }
        }
    }

    @SubscribeEvent
    static void onLivingFall(LivingFallEvent event) {
        if (event.getEntity() instanceof PokemonEntity pk) {
            if (!pk.getPokemon().getAbility().getName().equals("levitate") &&
                    !pk.getPokemon().getSpecies().getBehaviour().getMoving().getFly().getCanFly() &&
                    Arrays.asList(pk.getPokemon().getTypes().spliterator(), false).contains(ElementalTypes.FLYING)) {
            }
            // Pokémon never take fall damage
            event.setCanceled(true);            
        }
    }

    @SubscribeEvent
    static void onEntitySpawn(EntityJoinLevelEvent event) {
        // Entities loaded from saved chunks are left alone, so only fresh spawns are ever
        // replaced.
        if (event.loadedFromDisk()) return;

        if (event.getLevel() instanceof ServerLevel serverLevel) {
            if (event.getEntity() instanceof Mob mob) {
                // Replacement needs a natural, chunk-generation, structure or unset spawn type and
                // an entity type in the `REPLACEABLE_ANIMALS` tag; both checks happen at join
                // time.
                if (isValidSpawnType(mob.getSpawnType()) && mob.getType().is(AllTheMonsRegistrator.REPLACEABLE_ANIMALS)) {
                    var executor = LogicalSidedProvider.WORKQUEUE.<TickTask>get(LogicalSide.SERVER);
                    // The swap runs in a zero-delay task on the server work queue rather than
                    // during the join event, where spawning a new entity and discarding the
                    // joining one are done afterwards.
                    executor.tell(new TickTask(0, () -> {
                        // `Config.replaceAnimalSpawn` is read when the task runs and gates every
                        // vanilla animal branch. `nextInt(5, 15)` excludes its upper bound, so
                        // these Pokémon get levels 5 to 14 and chicken replacements 5 to 9.
                        if (Config.replaceAnimalSpawn && mob.getType().equals(EntityType.COW)) {
                            MonUtil.spawnPokemon(serverLevel, mob.blockPosition(), "miltank", serverLevel.random.nextInt(5, 15));
                        } else if (Config.replaceAnimalSpawn && mob.getType().equals(EntityType.SHEEP)) {
                            MonUtil.spawnPokemon(serverLevel, mob.blockPosition(), "wooloo", serverLevel.random.nextInt(5, 15));
                        } else if (Config.replaceAnimalSpawn && mob.getType().equals(EntityType.CHICKEN)) {
                            MonUtil.spawnPokemon(serverLevel, mob.blockPosition(), (serverLevel.random.nextBoolean() ? "pidgey" : "spearow"), serverLevel.random.nextInt(5, 10));
                        } else if (Config.replaceAnimalSpawn && mob.getType().equals(EntityType.PIG)) {
                            MonUtil.spawnPokemon(serverLevel, mob.blockPosition(), "lechonk", serverLevel.random.nextInt(5, 15));
                        } else if (Config.replaceAnimalSpawn && mob.getType().equals(EntityType.RABBIT)) {
                            // Rabbits and horses pick their species with the mob's own random
                            // source, while the level still comes from the level's random source.
                            MonUtil.spawnPokemon(serverLevel, mob.blockPosition(), (mob.getRandom().nextBoolean() ? "bunnelby" : "buneary"), serverLevel.random.nextInt(5, 15));
                        } else if (Config.replaceAnimalSpawn && mob.getType().equals(EntityType.HORSE)) {
                            MonUtil.spawnPokemon(serverLevel, mob.blockPosition(), (mob.getRandom().nextBoolean() ? "blitzle" : "ponyta"), serverLevel.random.nextInt(5, 15));
                        } else if (Config.replaceAnimalSpawn && mob.getType().equals(EntityType.DONKEY)) {
                            MonUtil.spawnPokemon(serverLevel, mob.blockPosition(), "mudbray", serverLevel.random.nextInt(5, 15));
                        } else if (mob.getType().equals(ModRegistry.PIGLICH.get())) {
                            MonUtil.spawnPokemon(serverLevel, mob.blockPosition(), "piglich", serverLevel.random.nextInt(25, 55));
                        } else {
                            // When no branch matches, the original mob is kept, since this return
                            // skips the discard below.
                            return;
                        }
                        // The original mob is removed only after its replacement has been spawned
                        // at its block position.
                        mob.discard();
                    }));
                }
            }
        }
    }

    private static boolean isValidSpawnType(MobSpawnType spawnType) {
        // A null spawn type counts as valid, so mobs whose spawn type was never set are also
        // eligible for replacement.
        return spawnType == null || spawnType.equals(MobSpawnType.NATURAL) || spawnType.equals(MobSpawnType.CHUNK_GENERATION) || spawnType.equals(MobSpawnType.STRUCTURE);
    }

    @SubscribeEvent
    public static void onVillagerTradesEvent(VillagerTradesEvent event) {
        // Only the mod's trader profession gets these offers. The constructor arguments are the
        // first cost, an optional second cost, the result, the starting uses, the maximum uses,
        // the villager experience and the price multiplier.
        if (event.getType().equals(AllTheMonsRegistrator.TRADER.get())) {
            // Key 1 is the same level as `NOVICE`, so these two offers and the next one all go to
            // the first tier.
            event.getTrades().get(1).add((trader, randomSource) -> new MerchantOffer(new ItemCost(AllTheMonsRegistrator.TOKEN_ITEM.get(), 12), Optional.of(new ItemCost(CobblemonItems.RED_APRICORN, 1)), new ItemStack(CobblemonItems.POKE_BALL, 1), 1, 64, 6, 0.2f));
            event.getTrades().get(1).add((trader, randomSource) -> new MerchantOffer(new ItemCost(AllTheMonsRegistrator.TOKEN_ITEM.get(), 16), Optional.empty(), new ItemStack(CobblemonItems.POTION, 1), 1, 64, 6, 0.2f));
            // The reverse trade lets players turn 4 red apricorns into 4 tokens, at most 16 times
            // before restocking.
            event.getTrades().get(NOVICE).add((trader, randomSource) -> new MerchantOffer(new ItemCost(CobblemonItems.RED_APRICORN, 4), Optional.empty(), new ItemStack(AllTheMonsRegistrator.TOKEN_ITEM, 4), 1, 16, 4, 0.2f));

            event.getTrades().get(APPRENTICE).add((trader, randomSource) -> new MerchantOffer(new ItemCost(AllTheMonsRegistrator.TOKEN_ITEM.get(), 24), Optional.of(new ItemCost(CobblemonItems.BLUE_APRICORN, 2)), new ItemStack(CobblemonItems.LURE_BALL, 1), 1, 12, 6, 0.2f));
            event.getTrades().get(APPRENTICE).add((trader, randomSource) -> new MerchantOffer(new ItemCost(AllTheMonsRegistrator.TOKEN_ITEM.get(), 24), Optional.of(new ItemCost(CobblemonItems.GREEN_APRICORN, 2)), new ItemStack(CobblemonItems.FRIEND_BALL, 1), 1, 12, 6, 0.2f));
            event.getTrades().get(APPRENTICE).add((trader, randomSource) -> new MerchantOffer(new ItemCost(AllTheMonsRegistrator.TOKEN_ITEM.get(), 24), Optional.of(new ItemCost(CobblemonItems.WHITE_APRICORN, 2)), new ItemStack(CobblemonItems.FAST_BALL, 1), 1, 12, 6, 0.2f));
            event.getTrades().get(APPRENTICE).add((trader, randomSource) -> new MerchantOffer(new ItemCost(AllTheMonsRegistrator.TOKEN_ITEM.get(), 24), Optional.of(new ItemCost(CobblemonItems.YELLOW_APRICORN, 2)), new ItemStack(CobblemonItems.MOON_BALL, 1), 1, 12, 6, 0.2f));

            event.getTrades().get(JOURNEYMAN).add((trader, randomSource) -> new MerchantOffer(new ItemCost(AllTheMonsRegistrator.TOKEN_ITEM.get(), 24), Optional.of(new ItemCost(CobblemonItems.BLACK_APRICORN, 2)), new ItemStack(CobblemonItems.HEAVY_BALL, 1), 1, 12, 6, 0.2f));
            event.getTrades().get(JOURNEYMAN).add((trader, randomSource) -> new MerchantOffer(new ItemCost(AllTheMonsRegistrator.TOKEN_ITEM.get(), 24), Optional.of(new ItemCost(CobblemonItems.PINK_APRICORN, 2)), new ItemStack(CobblemonItems.LOVE_BALL, 1), 1, 12, 6, 0.2f));
            event.getTrades().get(JOURNEYMAN).add((trader, randomSource) -> new MerchantOffer(new ItemCost(AllTheMonsRegistrator.TOKEN_ITEM.get(), 24), Optional.empty(), new ItemStack(CobblemonItems.REVIVE, 1), 1, 12, 6, 0.2f));

            event.getTrades().get(EXPERT).add((trader, randomSource) -> new MerchantOffer(new ItemCost(AllTheMonsRegistrator.TOKEN_ITEM.get(), 16), Optional.empty(), new ItemStack(CobblemonItems.RED_APRICORN_SEED, 1), 1, 12, 6, 0.2f));
            event.getTrades().get(EXPERT).add((trader, randomSource) -> new MerchantOffer(new ItemCost(AllTheMonsRegistrator.TOKEN_ITEM.get(), 16), Optional.empty(), new ItemStack(CobblemonItems.BLUE_APRICORN_SEED, 1), 1, 12, 6, 0.2f));
            event.getTrades().get(EXPERT).add((trader, randomSource) -> new MerchantOffer(new ItemCost(AllTheMonsRegistrator.TOKEN_ITEM.get(), 16), Optional.empty(), new ItemStack(CobblemonItems.GREEN_APRICORN_SEED, 1), 1, 12, 6, 0.2f));
            event.getTrades().get(EXPERT).add((trader, randomSource) -> new MerchantOffer(new ItemCost(AllTheMonsRegistrator.TOKEN_ITEM.get(), 16), Optional.empty(), new ItemStack(CobblemonItems.PINK_APRICORN_SEED, 1), 1, 12, 6, 0.2f));
            event.getTrades().get(EXPERT).add((trader, randomSource) -> new MerchantOffer(new ItemCost(AllTheMonsRegistrator.TOKEN_ITEM.get(), 16), Optional.empty(), new ItemStack(CobblemonItems.WHITE_APRICORN_SEED, 1), 1, 12, 6, 0.2f));
            event.getTrades().get(EXPERT).add((trader, randomSource) -> new MerchantOffer(new ItemCost(AllTheMonsRegistrator.TOKEN_ITEM.get(), 16), Optional.empty(), new ItemStack(CobblemonItems.YELLOW_APRICORN_SEED, 1), 1, 12, 6, 0.2f));
            event.getTrades().get(EXPERT).add((trader, randomSource) -> new MerchantOffer(new ItemCost(AllTheMonsRegistrator.TOKEN_ITEM.get(), 16), Optional.empty(), new ItemStack(CobblemonItems.BLACK_APRICORN_SEED, 1), 1, 12, 6, 0.2f));

            // Master offers cost the valuable token instead of the regular one, and look up
            // apricorns and seeds by id in the item registry.
            event.getTrades().get(MASTER).add((trader, randomSource) -> new MerchantOffer(new ItemCost(AllTheMonsRegistrator.VALUABLE_TOKEN_ITEM.get(), 12), Optional.of(new ItemCost(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "allthemodium_apricorn")), 16)), new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "allthemodium_apricorn_seed")), 1), 1, 4, 12, 0.2f));
            event.getTrades().get(MASTER).add((trader, randomSource) -> new MerchantOffer(new ItemCost(AllTheMonsRegistrator.VALUABLE_TOKEN_ITEM.get(), 12), Optional.of(new ItemCost(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "vibranium_apricorn")), 16)), new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "vibranium_apricorn_seed")), 1), 1, 4, 12, 0.2f));
            // The unobtainium seed costs 64 unobtainium blocks plus 16 vibranium apricorn seeds.
            event.getTrades().get(MASTER).add((trader, randomSource) -> new MerchantOffer(new ItemCost(ModRegistry.UNOBTAINIUM_BLOCK.get(), 64), Optional.of(new ItemCost(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "vibranium_apricorn_seed")), 16)), new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "unobtainium_apricorn_seed")), 1), 1, 4, 12, 0.2f));
            // This listing depends on the trader: only a villager custom-named "Kurt" makes an
            // offer, and any other trader gets null, which vanilla skips when adding offers.
            event.getTrades().get(MASTER).add((trader, randomSource) -> {
                        if (trader.getCustomName() != null && trader.getCustomName().getString().equals("Kurt")) {
                            return new MerchantOffer(new ItemCost(AllTheMonsRegistrator.VALUABLE_TOKEN_ITEM.get(), 64), Optional.of(new ItemCost(AllTheMonsRegistrator.ANCIENT_ALLTHEMODIUM_BALL_ITEM.get(), 1)), new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("legendarymonuments", "gs_ball")), 1), 1, 4, 30, 0.2f);
                        }
                        return null;
                    }
            );
        }
    }

    @SubscribeEvent
    public static void buildContents(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey().equals(AllTheMonsRegistrator.TAB_KEY)) {
            // Every registered mod item goes into the mod's tab except ids containing "unfinished"
            // and the four exact ids listed below.
            for (DeferredHolder<Item, ? extends Item> item : AllTheMons.ITEMS.getEntries()) {
                if (item.getId().getPath().contains("unfinished") ||
                        item.getId().getPath().equals("trainer_spawner") ||
                        item.getId().getPath().equals("unown_spawner") ||
                        item.getId().getPath().equals("hall_of_fame") ||
                        item.getId().getPath().equals("elevator_initializer")) {
                    continue;
                }
                event.accept(item.value());
            }
        }
    }

    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // A null side, meaning no particular face, also gets the main item handler.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                AllTheMonsRegistrator.POKEMON_EGG_INCUBATOR_BLOCK_ENTITY.get(),
                (be, side) -> {
                    // Every side except UP gets the main item handler
                    // Hoppers connected to UP will only see the ball handler
                    if (side != null && side.equals(Direction.UP)) {
                        return be.ballHandler;
                    }
                    return be.itemHandler;
            }
        );
        // Each item capability query for the badge box makes a new `BadgeboxInventoryCapability`
        // wrapping the queried stack.
        event.registerItem(
                Capabilities.ItemHandler.ITEM,
                (stack, ctx) -> new net.welsafen.allthemons.compat.pkgbadges.BadgeboxInventoryCapability(stack),
                AllTheMonsRegistrator.ATM_BADGE_BOX.get()
        );
        event.registerBlockEntity(
                Capabilities.EnergyStorage.BLOCK,
                AllTheMonsRegistrator.PIKA_POWER_BASE_BLOCK_ENTITY.get(),
                (be, side) -> {
                    // Only the lower half provides energy, and only from below
                    if (be.isLowerHalf() && (side == null || side == Direction.DOWN)) {
                        return be.getEnergyStorage();
                    }
                    return null;
                }
        );
        // The flag is read when the capability event fires, so pots registered here follow its
        // value at that point. Cobblemon campfire pots and the stoves use the same wrapper type.
        if (Config.potsCapabilities) {
            event.registerBlockEntity(
                    Capabilities.ItemHandler.BLOCK,
                    CobblemonBlockEntities.CAMPFIRE,
                    CampfirePotInvWrapper::new
            );
            event.registerBlockEntity(
                    Capabilities.ItemHandler.BLOCK,
                    CFBlockEntityTypes.STOVE.get(),
                    (container, side) -> new CampfirePotInvWrapper(container, side)
            );
        }
        // The gilded chest is always exposed through NeoForge's sided wrapper around its
        // container.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                CobblemonBlockEntities.GILDED_CHEST,
                (container, side) -> new SidedInvWrapper(container, side)
        );
        // The TM machine's handler is registered only when `Config.tmMachineCapabilities` is set,
        // and it goes through `TMMachineInvWrapper`.
        if (Config.tmMachineCapabilities) {
            event.registerBlockEntity(
                    Capabilities.ItemHandler.BLOCK,
                    SimpleTMsBlockEntities.INSTANCE.getTM_MACHINE().get(),
                    (machine, side) -> new TMMachineInvWrapper(machine, side)
            );
        }
    }

    @SubscribeEvent
    public static void addDexCountToName(PlayerEvent.NameFormat event) {
        // The whole prefix is switched off by config, checked each time a name is formatted.
        if(!Config.showDexCounterInChat)
            return;
        
        // Only real server players get the prefix; client-side players and fake players keep their
        // name unchanged.
        if(!(event.getEntity() instanceof ServerPlayer serverPlayer) || serverPlayer.level().isClientSide() || ((ServerPlayer) event.getEntity()).isFakePlayer())
            return;
        
        PokedexManager dex = Cobblemon.playerDataManager.getPokedexData(serverPlayer);
        // The caught count is computed from the player's Pokédex data each time the name is
        // formatted, so it reflects catches up to the last refresh.
        Integer value = dex.getGlobalCalculatedValue(CaughtCount.INSTANCE);
        // The format string doubles as the translation key; with no matching translation it is
        // used as is, so a player with 151 caught gets "[151] " in blue prepended to the name.
        var newComponent = Component.translatable("[%s] ", Component.literal(value + "").withStyle(ChatFormatting.BLUE)).append(event.getDisplayname());
        event.setDisplayname(newComponent);
    }
    
    @SubscribeEvent
    public static void addOccultismTallow(LivingDropsEvent event) {
        var entity = event.getEntity();
        var source = event.getSource();

        // Only Pokémon killed by a source whose causing entity is living are considered; for a
        // projectile, that is the shooter, whose main hand is then checked.
        if (entity instanceof PokemonEntity pokemonEntity
                && source.getEntity() instanceof LivingEntity attacker) {
            var drop = butcheredTallow(pokemonEntity, attacker);

            // An empty stack, from an unlisted species, a missing knife or a missing tallow item,
            // adds nothing.
            if (!drop.isEmpty()) {
                // The tallow drops at the Pokémon's horizontal position and half its height.
                event.getDrops().add(new ItemEntity(
                        pokemonEntity.level(),
                        pokemonEntity.getX(), pokemonEntity.getY(0.5), pokemonEntity.getZ(),
                        drop
                ));
            }
        }
    }

    private static ItemStack butcheredTallow(PokemonEntity pokemonEntity, LivingEntity attacker) {
        var species = pokemonEntity.getPokemon().getSpecies();
        // Looks up the count by the species' full identifier string; the result is null when the
        // species is not in the map.
        var tallowAmount = TALLOW_BY_SPECIES.get(species.getResourceIdentifier().toString());

        if (tallowAmount != null
                && attacker.getMainHandItem().is(BUTCHER_KNIFE)) {
            var tallow = BuiltInRegistries.ITEM.getOptional(TALLOW);
            // The registry lookup is empty when no item is registered under the tallow id, in
            // which case the method returns an empty stack instead of failing. Killing a Miltank
            // with a knife otherwise yields 4 tallow.
            return tallow.map(i -> new ItemStack(i, tallowAmount)).orElse(ItemStack.EMPTY);
        }

        return ItemStack.EMPTY;
    }

    @SubscribeEvent
    public static void milkyMilkyMooMoo(PlayerInteractEvent.EntityInteract event) {
        Entity target = event.getTarget();

        if (target instanceof PokemonEntity pokemonEntity) {
            // Species are compared by full identifier string, as in `TALLOW_BY_SPECIES`.
            String species = pokemonEntity.getPokemon().getSpecies().getResourceIdentifier().toString();

            if (species.equals("cobblemon:miltank")) {
                if (event.getItemStack().is(Items.BUCKET)) {
                    // Items are exchanged only on the server; the client path just reports the
                    // result.
                    if (!event.getLevel().isClientSide()) {
                        event.getEntity().addItem(new ItemStack(Items.MILK_BUCKET));
                        // One empty bucket is used up for each milking, and the filled item is
                        // added to the player's inventory.
                        event.getItemStack().shrink(1);
                    }

                    // `sidedSuccess` gives a success result on the client and a consume result on
                    // the server, so both sides treat the interaction as handled.
                    event.setCancellationResult(InteractionResult.sidedSuccess(event.getLevel().isClientSide()));
                } else if (event.getItemStack().is(Items.GLASS_BOTTLE)) {
                    if (!event.getLevel().isClientSide()) {
                        // A glass bottle on a Miltank gives Cobblemon's Moomoo Milk instead of a
                        // vanilla milk bucket.
                        event.getEntity().addItem(new ItemStack(CobblemonItems.MOOMOO_MILK));
                        event.getItemStack().shrink(1);
                    }

                    event.setCancellationResult(InteractionResult.sidedSuccess(event.getLevel().isClientSide()));
                }
            } else if (species.equals("cobblemon:bouffalant")) {
                if (event.getItemStack().is(Items.BUCKET)) {
                    if (!event.getLevel().isClientSide()) {
                        ItemStack moomooMilk = new ItemStack(Items.MILK_BUCKET);
                        // The custom name is the milk bucket's translated name with "?" appended;
                        // it is resolved to a fixed string on the server when created.
                        moomooMilk.set(DataComponents.CUSTOM_NAME, Component.literal(Component.translatable(Items.MILK_BUCKET.getDescriptionId()).getString() + "?"));
                        event.getEntity().addItem(moomooMilk);
                        event.getItemStack().shrink(1);
                    }

                    event.setCancellationResult(InteractionResult.sidedSuccess(event.getLevel().isClientSide()));
                }
            }
        }
    }

    private static void auditMyMixinsOnly() {
        try {
            // Uses reflection to reach the private `getUnhandledTargets` method of Mixin's config
            // class, opened through a private lookup.
            final Class<?> mixinConfigClass = Class.forName("org.spongepowered.asm.mixin.transformer.MixinConfig");
            final var privateLookup = MethodHandles.privateLookupIn(mixinConfigClass, MethodHandles.lookup());
            final var unhandledMixinsMH = privateLookup.unreflect(mixinConfigClass.getDeclaredMethod("getUnhandledTargets"));
            // Loads the mod's own mixin config, `allthemons.mixins.json`, so only its targets are
            // audited.
            final org.spongepowered.asm.mixin.transformer.Config configMain = org.spongepowered.asm.mixin.transformer.Config.create("allthemons.mixins.json", MixinEnvironment.getCurrentEnvironment(), null);
            final Set<String> unhandled = (Set<String>) unhandledMixinsMH.invoke(configMain.getConfig());
            // The loop iterates over a copy because the live set is read again afterwards to see
            // which targets were still unhandled after loading.
            final Set<String> unhandledCopy = new HashSet<>(unhandled);

            final ILogger auditLogger = MixinService.getService().getLogger("mixin.audit");
            for (String target : unhandledCopy) {
                try {
                    auditLogger.info("Force-loading class {}", target);
                    // Force-loading each target lets Mixin apply the mod's mixins to it now; a
                    // missing class is logged and the loop continues.
                    MixinService.getService().getClassProvider().findClass(target, true);
                } catch (final ClassNotFoundException ex) {
                    auditLogger.error("Could not force-load " + target, ex);
                }
            }

            // Targets still unhandled after force-loading are reported as already classloaded,
            // with a `ClassAlreadyLoadedException` built just to carry a stack trace into the log.
            for (String target : (Set<String>) unhandledMixinsMH.invoke(configMain.getConfig())) {
                ClassAlreadyLoadedException ex = new ClassAlreadyLoadedException(target + " was already classloaded");
                auditLogger.error("Could not force-load " + target, ex);
            }

            // The audit summary prints only when Mixin's debug profiler option is on.
            if (MixinEnvironment.getCurrentEnvironment().getOption(MixinEnvironment.Option.DEBUG_PROFILER)) {
                Profiler.printAuditSummary();
            }
        } catch (Throwable e) {
            // Any failure, including reflection errors, is logged and swallowed so the audit never
            // stops loading from completing.
            AllTheMons.LOGGER.error("Error while auditing mixins", e);
        }
    }
}
