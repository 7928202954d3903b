// Stand-in for NeoForge's ModLoader (mod loader): the loader's part of the stand-in host's start for a mod that
// ships META-INF/neoforge.mods.toml: construction with (IEventBus, ModContainer), @EventBusSubscriber classes,
// lifecycle and game events.
package net.neoforged.fml;

import com.cobblemon.mod.common.util.DistributionUtilsKt;
import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.core.RegistryAccess;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import net.neoforged.fml.LogicalSide;
import net.neoforged.neoforge.common.util.LogicalSidedProvider;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ColorResolver;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.ModLoaderBase;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.fml.event.lifecycle.ParallelDispatchEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.LocalConnection;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.tree.ClassNode;

public final class ModLoader extends ModLoaderBase {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    private static final List<String> OTHER_MODS_ITEMS = List.of("com.cobblemon.mod.common.CobblemonItems",
            "net.xkcinnay.createmonballsoverhaul.item.ModItems", "com.thevortex.allthemodium.registry.ModRegistry", "com.simibubi.create.AllItems", "pkgbadges.init.PkgbadgesModItems");
    // Items of the pack's other mods that the mod only looks up by id (its data run's recipes use them).
    private static final List<String> OTHER_MODS_ITEM_IDS = List.of("alltheores:brass_plate", "zamega:magearnite", "enderio:dark_bimetal_gear");

    private ModContainer container;
    // The client tables the registration events fill.
    public final Set<ModelResourceLocation> additionalModels = new LinkedHashSet<>();
    public final Map<Item, ItemColor> itemColors = new LinkedHashMap<>();
    public final Map<Block, BlockColor> blockColors = new LinkedHashMap<>();
    public final List<ColorResolver> colorResolvers = new ArrayList<>();

    public ModLoader(String toml, List<ClassNode> classes, PrintStream out) {
        super(toml, classes, out, d -> "required".equals(d.get("type")));
    }

    public ModContainer container() {
        return container;
    }

    @Override
    public Class<?> construct(Path gameDir) throws ReflectiveOperationException {
        // Always sets the client dist, while NeoForge takes the dist from how the game was
        // launched, so a dedicated-server run is never modeled here.
        FMLEnvironment.dist = Dist.CLIENT;
        ModList.get().addMod(modId);
        // Each required dependency is added to ModList although none of its code is loaded here;
        // NeoForge lists only mods it actually loads.
        required.forEach(ModList.get()::addMod);
        Class<?> modClass = modClass(MOD);
        out.println("[start] NeoForge mod " + modId + ": " + modClass.getName() + " (needs " + required + ")");
        container = new ModContainer(modId);
        // Only the (IEventBus, ModContainer) constructor is looked up; NeoForge also accepts other
        // combinations of those parameters and Dist, so a mod with another constructor fails here.
        modClass.getConstructor(net.neoforged.bus.api.IEventBus.class, ModContainer.class).newInstance(container.getEventBus(), container);
        for (ClassNode node : subscribers(SUBSCRIBER).keySet()) {
            int mod = 0, game = 0;
            for (Method method : load(node).getDeclaredMethods()) {
                SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
                if (annotation == null || !Modifier.isStatic(method.getModifiers())) continue;
                boolean modBus = IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]);
                subscribe(modBus ? container.getEventBus() : NeoForge.EVENT_BUS, method, annotation);
                if (modBus) mod++; else game++;
            }
            out.println("[start] subscriber " + node.name.replace('/', '.') + ": " + mod + " mod bus, " + game + " game bus handlers");
        }
        return modClass;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> void subscribe(net.neoforged.bus.api.IEventBus bus, Method method, SubscribeEvent annotation) {
        method.setAccessible(true);
        bus.addListener(annotation.priority(), annotation.receiveCanceled(), (Class<T>) method.getParameterTypes()[0], event -> {
            try {
                method.invoke(null, event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException runtime) throw runtime;
                if (e.getCause() instanceof Error error) throw error;
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private void postMod(Event event) {
        container.getEventBus().post(event);
        // The mod bus gets the event on the calling thread and its enqueued work runs at once,
        // while NeoForge dispatches lifecycle events to mods in parallel before running queued
        // work.
        if (event instanceof ParallelDispatchEvent dispatch) dispatch.runEnqueuedWork();
    }

    @Override
    public void postRegistryEvent(ResourceKey<? extends Registry<?>> key, Registry<?> registry) {
        // The other mods of the pack register their items in the same event; their stand-ins do so as these load.
        if (key.equals(Registries.ITEM)) {
            // NeoForge registers no other mod's content here; this loader initializes the listed
            // item classes, resolves each BlockEntry field of AllBlocks and registers a plain Item
            // under each listed id before the mod's own RegisterEvent.
            for (String name : OTHER_MODS_ITEMS) {
                try {
                    Class.forName(name, true, ClassLoader.getSystemClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (java.lang.reflect.Field field : com.simibubi.create.AllBlocks.class.getFields()) {
                try {
                    if (field.get(null) instanceof com.simibubi.create.AllBlocks.BlockEntry<?> entry) entry.get();
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (String id : OTHER_MODS_ITEM_IDS) {
                Registry.register(net.minecraft.core.registries.BuiltInRegistries.ITEM, ResourceLocation.parse(id), new Item(new Item.Properties()));
            }
        }
        postMod(new RegisterEvent(key, registry));
    }

    @Override
    public void loadConfigs(Path configDir) throws IOException {
        loadConfigs(configDir, container.getConfigs(), config -> postMod(new ModConfigEvent.Loading(config)));
        postMod(new RegisterPayloadHandlersEvent());
    }

    @Override
    public void commonSetup() {
        postMod(new FMLCommonSetupEvent());
        postMod(new RegisterCapabilitiesEvent());
    }

    @Override
    public void clientSetup() {
        loadLanguage();
        postMod(new FMLClientSetupEvent());
        postMod(new RegisterMenuScreensEvent());
        postMod(new ModelEvent.RegisterAdditional(additionalModels));
        postMod(new EntityRenderersEvent.RegisterRenderers(BlockEntityRenderers::register));
        postMod(new RegisterColorHandlersEvent.Block(blockColors));
        postMod(new RegisterColorHandlersEvent.Item(itemColors));
        postMod(new RegisterColorHandlersEvent.ColorResolvers(colorResolvers));
        out.println("[start] additional models: " + additionalModels.size() + ", block colors: " + blockColors.size()
                + ", item colors: " + itemColors.size() + ", color resolvers: " + colorResolvers.size());
    }

    @Override
    public void buildTabContents(ResourceKey<CreativeModeTab> key, Map<ItemStack, CreativeModeTab.TabVisibility> entries) {
        postMod(new BuildCreativeModeTabContentsEvent(key, entries));
    }

    @Override
    public void loadComplete() {
        postMod(new FMLLoadCompleteEvent());
    }

    @Override
    public void serverStarting(MinecraftServer server, CommandDispatcher<CommandSourceStack> dispatcher) {
        // Cobblemon keeps the running server for its own lookups (owners, tethers).
        DistributionUtilsKt.setServer(server);
        LocalConnection.serverThread = server::execute;
        LocalConnection.clientThread = Minecraft.getInstance()::execute;
        LogicalSidedProvider.WORKQUEUE.set(LogicalSide.SERVER, (LogicalSidedProvider.WorkQueue<TickTask>) server::tell);
        LogicalSidedProvider.WORKQUEUE.set(LogicalSide.CLIENT, (LogicalSidedProvider.WorkQueue<Runnable>) Minecraft.getInstance()::execute);
        // The trade tables are built per profession through the trade event, as NeoForge does when a server starts.
        for (VillagerProfession profession : BuiltInRegistries.VILLAGER_PROFESSION) {
            Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = new Int2ObjectOpenHashMap<>();
            Int2ObjectMap<VillagerTrades.ItemListing[]> current = VillagerTrades.TRADES.getOrDefault(profession, new Int2ObjectOpenHashMap<>());
            for (int lvl = 1; lvl <= 5; lvl++) trades.put(lvl, new ArrayList<>(List.of(current.getOrDefault(lvl, new VillagerTrades.ItemListing[0]))));
            NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession));
            Int2ObjectMap<VillagerTrades.ItemListing[]> built = new Int2ObjectOpenHashMap<>();
            trades.forEach((lvl, list) -> built.put((int) lvl, list.toArray(VillagerTrades.ItemListing[]::new)));
            VillagerTrades.TRADES.put(profession, built);
        }
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher, new CommandBuildContext(server.registryAccess())));
    }

    @Override
    public void playerLoggedIn(ServerPlayer player) {
        LocalConnection.serverPlayer = player;
    }

    /**
     * Empty here, so no tick events reach the game bus, whereas NeoForge posts server tick events
     * at each tick's start and end.
     */
    @Override
    public void serverTick(MinecraftServer server, boolean start) {
    }

    /**
     * Likewise empty: NeoForge's client tick events are never posted.
     */
    @Override
    public void clientTick(LocalPlayer player, boolean start) {
    }

    @Override
    public void serverStopping(MinecraftServer server, ServerPlayer player) {
        // Only clears the connection and Cobblemon's server; no server stopping event is posted to
        // the game bus, as NeoForge would.
        LocalConnection.serverPlayer = null;
        DistributionUtilsKt.setServer(null);
    }

    @Override
    public void gatherData(DataGenerator generator, List<Path> resourceRoots) {
        FMLLoader.setLauncherHandlerName("forgedatadev");
        CompletableFuture<HolderLookup.Provider> lookup = CompletableFuture.completedFuture(RegistryAccess.BUILT_IN);
        postMod(new GatherDataEvent(generator, lookup, new ExistingFileHelper(resourceRoots, false), true, true));
    }
}
