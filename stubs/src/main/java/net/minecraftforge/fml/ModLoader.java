// Stand-in for Forge's ModLoader (mod loader): the loader's part of the stand-in host's start for a mod that ships
// META-INF/mods.toml: construction, @Mod.EventBusSubscriber classes, lifecycle, game and tick events.
package net.minecraftforge.fml;

import com.mojang.brigadier.CommandDispatcher;

import dev.shadowsoffire.apotheosis.adventure.Adventure;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.GameSession;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.LocalConnection;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.api.distmarker.Dist;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class ModLoader extends ModLoaderBase {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private ModLoadingContext context;
    // Extra models the mods ask the client to load (ModelEvent.RegisterAdditional).
    public final Set<ResourceLocation> additionalModels = new LinkedHashSet<>();

    public ModLoader(String toml, List<ClassNode> classes, PrintStream out) {
        super(toml, classes, out, d -> "true".equals(d.get("mandatory")));
    }

    @Override
    public Class<?> construct(Path gameDir) throws ReflectiveOperationException {
        // The stub sets the dist to CLIENT for every mod, while Forge takes it from how the game
        // was launched, so under Forge a dedicated server sees DEDICATED_SERVER.
        FMLEnvironment.dist = Dist.CLIENT;
        FMLPaths.setGameDir(gameDir);
        ModList.get().addMod(modId);
        required.forEach(ModList.get()::addMod);
        // Apotheosis, when the mod needs it, starts with the game before the mod.
        if (ModList.get().isLoaded("apotheosis")) Adventure.init();
        // Create, which the mod needs, is loaded before it: its processing recipe types are registered.
        if (required.contains("create")) com.simibubi.create.AllRecipeTypes.register();
        Class<?> modClass = modClass(MOD);
        out.println("[start] Forge mod " + modId + ": " + modClass.getName() + " (needs " + required + ")");
        context = ModLoadingContext.forMod(modId);
        modClass.getDeclaredConstructor().newInstance();
        for (Map.Entry<ClassNode, AnnotationNode> subscriber : subscribers(SUBSCRIBER).entrySet()) {
            ClassNode node = subscriber.getKey();
            Object bus = GameSession.value(subscriber.getValue(), "bus");
            boolean modBus = bus instanceof String[] b && b[1].equals("MOD");
            (modBus ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(load(node));
            out.println("[start] subscriber " + node.name.replace('/', '.') + " on the " + (modBus ? "mod" : "Forge") + " bus");
        }
        return modClass;
    }

    private void postMod(Event event) {
        context.getModEventBus().post(event);
        // Queued work runs right after the post, on the calling thread. Forge instead hands these
        // setup events to the mods in parallel and then runs the queued work on the main thread.
        if (event instanceof ParallelDispatchEvent dispatch) dispatch.runEnqueuedWork();
    }

    @Override
    public void postRegistryEvent(ResourceKey<? extends Registry<?>> key, Registry<?> registry) {
        postMod(new RegisterEvent(key, registry));
    }

    @Override
    public void loadConfigs(Path configDir) throws IOException {
        loadConfigs(configDir, context.getConfigs(), config -> {
        });
    }

    @Override
    public void commonSetup() {
        postMod(new FMLCommonSetupEvent());
    }

    @Override
    public void clientSetup() {
        loadLanguage();
        postMod(new FMLClientSetupEvent());
        postMod(new ModelEvent.RegisterAdditional(additionalModels));
        postMod(new EntityRenderersEvent.RegisterRenderers(BlockEntityRenderers::register));
        out.println("[start] additional models: " + additionalModels.size());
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
        LocalConnection.serverThread = server::execute;
        LocalConnection.clientThread = Minecraft.getInstance()::execute;
        for (ServerLevel level : server.getAllLevels()) MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
    }

    @Override
    public void playerLoggedIn(ServerPlayer player) {
        LocalConnection.serverPlayer = player;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    @Override
    public void serverTick(MinecraftServer server, boolean start) {
        TickEvent.Phase phase = start ? TickEvent.Phase.START : TickEvent.Phase.END;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(phase, server));
        // In Forge, each player's own tick posts its PlayerTickEvent. Here the host posts it for
        // every player on the server tick.
        for (ServerPlayer player : List.copyOf(server.getPlayerList().getPlayers())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, player));
        }
    }

    @Override
    public void clientTick(LocalPlayer player, boolean start) {
        TickEvent.Phase phase = start ? TickEvent.Phase.START : TickEvent.Phase.END;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, player));
    }

    @Override
    public void serverStopping(MinecraftServer server, ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        LocalConnection.serverPlayer = null;
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        for (ServerLevel level : server.getAllLevels()) MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
    }

    // This mod adds no providers: Forge's data event is not part of what it calls.
    @Override
    public void gatherData(DataGenerator generator, List<Path> resourceRoots) {
    }
}
