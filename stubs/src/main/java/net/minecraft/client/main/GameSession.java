// Stand-in for Minecraft's singleplayer game start (host program): the client, the integrated server with one level
// and one player, driven by the loader stand-in whose metadata file the mod ships. Main and the tests use it.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.PrintStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import mezz.jei.library.JeiRuntime;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import cpw.mods.modlauncher.MixinLaunch;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinConfig;
import org.spongepowered.asm.mixin.extensibility.IMixinErrorHandler;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import snownee.jade.impl.WailaRegistrar;

/**
 * Starts a headless singleplayer game for the one mod found on the class path. It picks a Forge or
 * NeoForge loader from the mod's metadata file, then runs the loader phases in order:
 * construction, registry events, configs, common and client setup, plugin hosts, creative tabs,
 * load complete and a mixin audit. It then starts a server with one overworld level and one
 * player, who joins on both the server and client sides. Tests drive it through tick, runCommand
 * and the interaction methods, which run the client side first and then the server. The running
 * session is kept in a static field, so start returns it again, and once stop has run the process
 * cannot start another.
 */
public final class GameSession {
    /** The loader's part of the start; Forge's and NeoForge's ModLoader stand-ins implement it. */
    public interface Loader {
        String modId();

        /** Constructs the mod as the loader does and registers its subscriber classes for the client dist. */
        Class<?> construct(Path gameDir) throws ReflectiveOperationException;

        void postRegistryEvent(ResourceKey<? extends Registry<?>> key, Registry<?> registry);

        void loadConfigs(Path configDir) throws IOException;

        void commonSetup();

        void clientSetup();

        void buildTabContents(ResourceKey<CreativeModeTab> key, Map<ItemStack, CreativeModeTab.TabVisibility> entries);

        void loadComplete();

        void serverStarting(MinecraftServer server, CommandDispatcher<CommandSourceStack> dispatcher);

        void playerLoggedIn(ServerPlayer player);

        void serverTick(MinecraftServer server, boolean start);

        void clientTick(LocalPlayer player, boolean start);

        void serverStopping(MinecraftServer server, ServerPlayer player);

        void gatherData(DataGenerator generator, List<Path> resourceRoots);
    }

    private static final List<String> MIXIN_FAILURES = Collections.synchronizedList(new ArrayList<>());
    private static GameSession current;

    private final Loader loader;
    private final Path root;
    private final List<ClassNode> classes;
    private final PrintStream out;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private Minecraft client;
    private MinecraftServer server;
    private ServerLevel level;
    private ServerPlayer player;
    private LocalPlayer localPlayer;
    private JeiRuntime jei;
    private WailaRegistrar jade;
    private boolean stopped;

    private GameSession(Path root, List<ClassNode> classes, Loader loader, PrintStream out) {
        this.root = root;
        this.classes = classes;
        this.loader = loader;
        this.out = out;
    }

    /** Starts the game once per process (the registries are filled once); later calls return the running game. */
    public static synchronized GameSession start(Path gameDir, PrintStream out) throws Exception {
        if (current != null) {
            if (current.stopped) throw new IllegalStateException("The game was stopped; it starts once per process");
            return current;
        }
        GameSession game = find(out);
        current = game;
        game.load(gameDir);
        game.startServer();
        return game;
    }

    /** A data run: loads the mod through its registries and configs, then the providers write into folder. */
    public static List<Path> runData(Path gameDir, Path folder, PrintStream out) throws Exception {
        GameSession game = find(out);
        Class<?> modClass = game.loader.construct(gameDir);
        game.phase("registry events");
        game.registryEvents();
        game.phase("config loading");
        game.loader.loadConfigs(gameDir.resolve("config"));
        game.phase("data gathering into " + folder);
        DataGenerator generator = new DataGenerator(folder);
        game.loader.gatherData(generator, List.of(game.root));
        generator.run();
        List<Path> written;
        try (Stream<Path> files = Files.exists(folder) ? Files.walk(folder) : Stream.empty()) {
            written = files.filter(Files::isRegularFile).sorted().toList();
        }
        for (Path file : written) out.println("[data] wrote " + folder.relativize(file));
        out.println("[data] " + written.size() + " files written by " + modClass.getName());
        return written;
    }

    private static GameSession find(PrintStream out) throws Exception {
        Mixins.registerErrorHandlerClass(MixinFailures.class.getName());
        List<GameSession> found = new ArrayList<>();
        for (String file : List.of("META-INF/mods.toml", "META-INF/neoforge.mods.toml")) {
            Enumeration<URL> urls = ClassLoader.getSystemClassLoader().getResources(file);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                String toml;
                try (var in = url.openStream()) {
                    toml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                Path root = rootOf(url.toURI(), file);
                List<ClassNode> classes = scan(root);
                Loader loader = file.startsWith("META-INF/mods")
                        ? new net.minecraftforge.fml.ModLoader(toml, classes, out)
                        : new net.neoforged.fml.ModLoader(toml, classes, out);
                found.add(new GameSession(root, classes, loader, out));
            }
        }
        if (found.size() != 1) {
            throw new IllegalStateException("Expected one mod on the class path (META-INF/mods.toml or neoforge.mods.toml), found " + found.size());
        }
        return found.get(0);
    }

    private static Path rootOf(URI uri, String file) throws IOException {
        if (uri.getScheme().equals("jar")) {
            String jar = uri.toString().substring(0, uri.toString().indexOf("!/"));
            return FileSystems.newFileSystem(URI.create(jar), Map.of()).getPath("/");
        }
        Path path = Path.of(uri);
        for (int i = 0; i < file.split("/").length; i++) path = path.getParent();
        return path;
    }

    /** The class files under the mod's root, read without loading them. */
    private static List<ClassNode> scan(Path root) throws IOException {
        List<ClassNode> nodes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                nodes.add(node);
            }
        }
        return nodes;
    }

    /** The class annotation with this descriptor, or null. */
    public static AnnotationNode annotation(ClassNode node, String descriptor) {
        if (node.visibleAnnotations == null) return null;
        for (AnnotationNode annotation : node.visibleAnnotations) {
            if (annotation.desc.equals(descriptor)) return annotation;
        }
        return null;
    }

    /** An annotation value as ASM gives it (enums as {descriptor, name}, arrays as lists), or null when not set. */
    public static Object value(AnnotationNode annotation, String name) {
        if (annotation.values == null) return null;
        for (int i = 0; i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(name)) return annotation.values.get(i + 1);
        }
        return null;
    }

    /** The loaded classes that carry the annotation. */
    public static List<Class<?>> annotated(List<ClassNode> classes, String descriptor) throws ClassNotFoundException {
        List<Class<?>> result = new ArrayList<>();
        for (ClassNode node : classes) {
            if (annotation(node, descriptor) != null) result.add(Class.forName(node.name.replace('/', '.'), true, ClassLoader.getSystemClassLoader()));
        }
        return result;
    }

    /** The string values of a key in each [[header]] table of a mods.toml, in order. */
    public static List<Map<String, String>> tomlTables(String toml, String header) {
        List<Map<String, String>> tables = new ArrayList<>();
        Pattern entry = Pattern.compile("(?m)^\\s*(\\w+)\\s*=\\s*\"?([^\"\\n]*)\"?\\s*$");
        for (String block : toml.split("\\[\\[")) {
            if (!block.startsWith(header + "]]")) continue;
            Map<String, String> table = new TreeMap<>();
            Matcher matcher = entry.matcher(block);
            while (matcher.find()) table.put(matcher.group(1), matcher.group(2).trim());
            tables.add(table);
        }
        return tables;
    }

    private void phase(String name) {
        out.println("[start] phase: " + name);
    }

    private void load(Path gameDir) throws Exception {
        client = new Minecraft();
        Class<?> modClass = loader.construct(gameDir);
        phase("registry events");
        registryEvents();
        for (ResourceLocation id : List.copyOf(BuiltInRegistries.REGISTRY.keySet())) {
            Registry<?> registry = BuiltInRegistries.REGISTRY.get(id);
            List<String> ids = registry.keySet().stream().filter(k -> k.getNamespace().equals(loader.modId())).map(ResourceLocation::toString).toList();
            if (!ids.isEmpty()) out.println("[start] registry " + id + " (" + ids.size() + "): " + String.join(", ", ids));
        }
        phase("config loading");
        loader.loadConfigs(gameDir.resolve("config"));
        phase("common setup");
        loader.commonSetup();
        phase("client setup");
        loader.clientSetup();
        phase("plugin hosts");
        jade = WailaRegistrar.load(annotated(classes, "Lsnownee/jade/api/WailaPlugin;"), true);
        jade.plugins.forEach(p -> out.println("[start] Jade plugin " + p.getClass().getName() + ": " + jade.blockComponents.size() + " block and "
                + jade.entityComponents.size() + " entity components"));
        PonderIndex.registerAll();
        PonderIndex.getPlugins().forEach(p -> out.println("[start] Ponder plugin " + p.getClass().getName() + ": "
                + PonderIndex.getStoryBoards().size() + " scenes, " + PonderIndex.getTags().size() + " tags"));
        phase("creative tab contents");
        for (Map.Entry<ResourceLocation, Integer> tab : rebuildCreativeTabs().entrySet()) {
            out.println("[start] tab " + tab.getKey() + ": " + tab.getValue() + " stacks");
        }
        phase("load complete");
        loader.loadComplete();
        auditMixins();
        out.println("[start] loaded " + loader.modId() + " (" + modClass.getName() + ")");
    }

    /**
     * Builds every creative tab's contents (its generator, then the loader's contents event), as the game does at
     * start and again when the player opens the creative inventory in a world; returns each tab's stack count.
     */
    public Map<ResourceLocation, Integer> rebuildCreativeTabs() {
        Map<ResourceLocation, Integer> counts = new TreeMap<>();
        Registry<CreativeModeTab> tabs = BuiltInRegistries.getOrCreate(Registries.CREATIVE_MODE_TAB);
        for (ResourceLocation id : List.copyOf(tabs.keySet())) {
            CreativeModeTab tab = tabs.get(id);
            // The operator-items flag is always true here, so every tab is built as if the player
            // had permission. The game passes it only when the player may use operator items and
            // has that tab option turned on.
            Map<ItemStack, CreativeModeTab.TabVisibility> entries = tab.generateEntries(new CreativeModeTab.ItemDisplayParameters(true, RegistryAccess.BUILT_IN));
            loader.buildTabContents(ResourceKey.create(Registries.CREATIVE_MODE_TAB, id), entries);
            tab.setDisplayItems(entries.keySet());
            counts.put(id, entries.size());
        }
        return counts;
    }

    private void registryEvents() {
        for (ResourceLocation id : List.copyOf(BuiltInRegistries.REGISTRY.keySet())) {
            Registry<?> registry = BuiltInRegistries.REGISTRY.get(id);
            loader.postRegistryEvent(registry.key(), registry);
        }
    }

    /** Every mixin target is loaded (so every mixin applied); a mixin that failed or was not applied fails the start. */
    private void auditMixins() throws IOException {
        MixinEnvironment.getCurrentEnvironment().audit();
        List<String> failures = new ArrayList<>(MIXIN_FAILURES);
        for (String config : MixinLaunch.configs()) {
            JsonObject json;
            try (var in = ClassLoader.getSystemResourceAsStream(config)) {
                json = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            int listed = 0, applied = 0;
            for (String section : List.of("mixins", "client")) {
                if (!json.has(section)) continue;
                for (JsonElement entry : json.getAsJsonArray(section)) {
                    String mixin = json.get("package").getAsString() + "." + entry.getAsString();
                    listed++;
                    List<String> targets = mixinTargets(mixin);
                    // Mixin keeps each applied mixin on the mixin class's own info.
                    if (!Mixins.getMixinsForClass(mixin.replace('.', '/')).isEmpty()) {
                        applied++;
                    } else {
                        failures.add(config + ": " + mixin + " not applied to " + targets);
                    }
                }
            }
            out.println("[start] mixin config " + config + ": " + applied + " of " + listed + " mixins applied");
        }
        if (!failures.isEmpty()) {
            throw new IllegalStateException("Mixins failed:\n  " + String.join("\n  ", failures));
        }
    }

    /** The classes a mixin's @Mixin names, read from its class file; empty when there is no such mixin class. */
    private static List<String> mixinTargets(String mixin) throws IOException {
        List<String> targets = new ArrayList<>();
        try (var in = ClassLoader.getSystemResourceAsStream(mixin.replace('.', '/') + ".class")) {
            if (in == null) return targets;
            ClassNode node = new ClassNode();
            new ClassReader(in.readAllBytes()).accept(node, ClassReader.SKIP_CODE);
            for (AnnotationNode annotation : node.invisibleAnnotations == null ? List.<AnnotationNode>of() : node.invisibleAnnotations) {
                if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
                if (value(annotation, "value") instanceof List<?> types) types.forEach(t -> targets.add(((Type) t).getClassName()));
                if (value(annotation, "targets") instanceof List<?> names) names.forEach(n -> targets.add(((String) n).replace('/', '.')));
            }
        }
        return targets;
    }

    /** Mixin's error handler: each failure is kept, and the start fails after the audit. */
    public static class MixinFailures implements IMixinErrorHandler {
        @Override
        public ErrorAction onPrepareError(IMixinConfig config, Throwable th, IMixinInfo mixin, ErrorAction action) {
            MIXIN_FAILURES.add(config.getName() + ": " + mixin.getClassName() + ": " + th);
            return action;
        }

        @Override
        public ErrorAction onApplyError(String targetClassName, Throwable th, IMixinInfo mixin, ErrorAction action) {
            MIXIN_FAILURES.add(mixin.getConfig().getName() + ": " + mixin.getClassName() + " -> " + targetClassName + ": " + th);
            return action;
        }
    }

    private void startServer() throws ReflectiveOperationException {
        phase("server start");
        server = new MinecraftServer("world");
        ResourceKey<Level> overworld = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
        level = new ServerLevel(server, overworld);
        server.addLevel(level);
        Commands.registerVanilla(dispatcher);
        loader.serverStarting(server, dispatcher);
        out.println("[start] commands: " + dispatcher.getRoot().getChildren().stream().map(n -> "/" + n.getName()).toList());
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), "Player");
        player = new ServerPlayer(server, level, profile);
        player.setPos(0.5, 64, 0.5);
        ClientLevel clientLevel = new ClientLevel(overworld, RegistryAccess.BUILT_IN);
        localPlayer = new LocalPlayer(clientLevel, profile);
        localPlayer.setPos(0.5, 64, 0.5);
        client.setLevel(clientLevel);
        client.setPlayer(localPlayer);
        client.setSingleplayerServer(server);
        // Unlike the game, no packets are sent: opening a menu on the server queues the client's
        // copy of the menu, and its screen, straight onto the client.
        ServerPlayer.menuOpenListener = (serverPlayer, menu, title, extraData) -> {
            client.execute(() -> {
                AbstractContainerMenu clientMenu = menu.getType().create(menu.containerId, localPlayer.getInventory(), extraData);
                localPlayer.setContainerMenu(clientMenu);
                MenuScreens.openScreen(clientMenu, localPlayer.getInventory(), title);
            });
            // The server menu's slot, cursor and data changes reach the client's copy of the same container id.
            menu.setSynchronizer(new ContainerSynchronizer() {
                public void sendSlotChange(AbstractContainerMenu m, int slot, ItemStack stack) { toClient(m, c -> c.setItem(slot, 0, stack)); }
                public void sendCarriedChange(AbstractContainerMenu m, ItemStack stack) { toClient(m, c -> c.setCarried(stack)); }
                public void sendDataChange(AbstractContainerMenu m, int id, int value) { toClient(m, c -> c.setData(id, value)); }
                private void toClient(AbstractContainerMenu m, java.util.function.Consumer<AbstractContainerMenu> change) {
                    client.execute(() -> {
                        if (localPlayer.containerMenu != null && localPlayer.containerMenu.containerId == m.containerId) change.accept(localPlayer.containerMenu);
                    });
                }
            });
        };
        server.getPlayerList().add(player);
        level.addFreshEntity(player);
        clientLevel.addFreshEntity(localPlayer);
        loader.playerLoggedIn(player);
        out.println("[start] " + profile.getName() + " joined " + level.dimension().location());
        tick(20);
        // JEI runs its plugins once the joined client has the server's recipes and tags, as JEI does.
        jei = JeiRuntime.load(annotated(classes, "Lmezz/jei/api/JeiPlugin;"));
        jei.plugins.forEach(p -> out.println("[start] JEI plugin " + p.getClass().getName() + ": " + jei.categories.size() + " categories, "
                + jei.recipes.values().stream().mapToInt(List::size).sum() + " recipes"));
    }

    /** Game ticks: the server (its tasks, level, entities and block entity tickers), then the client. */
    public void tick(int ticks) {
        // Unlike the game, whose integrated server ticks on its own thread, both sides tick here
        // in turn on the calling thread, so each tick's server work is done before the client's.
        for (int i = 0; i < ticks; i++) {
            loader.serverTick(server, true);
            server.tickServer();
            loader.serverTick(server, false);
            loader.clientTick(localPlayer, true);
            client.tick();
            client.level.tick();
            loader.clientTick(localPlayer, false);
        }
    }

    /** Runs a command line (with or without its slash) as the player; returns the feedback it got. */
    public List<String> runCommand(String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        List<Component> received = player.getReceivedMessages();
        int before = received.size();
        try {
            dispatcher.execute(command, new CommandSourceStack(player, level, player.position(), 4));
        } catch (CommandSyntaxException e) {
            player.displayClientMessage(Component.literal(e.getMessage()), false);
        } catch (RuntimeException e) {
            player.displayClientMessage(Component.literal("An unexpected error occurred trying to execute that command: " + e), false);
        }
        tick(1);
        return received.subList(before, received.size()).stream().map(Component::getString).toList();
    }

    /**
     * A right click in the air as the client makes it: the held item's use on the client's level and player (screens
     * and other client-side effects), then the server's use of the same hand.
     */
    public net.minecraft.world.InteractionResult useItem(net.minecraft.world.InteractionHand hand) {
        // Unlike the game, where the client sends the use to the server as a packet that is
        // handled later, both uses run here one after the other within this call.
        localPlayer.getItemInHand(hand).use(client.level, localPlayer, hand);
        return player.gameMode.useItem(hand);
    }

    /**
     * A right click on a block as the client makes it: Forge's RightClickBlock for the client's player (client-side
     * handlers, e.g. choosing points for an item about to be placed), then the server's use of the same hand on the
     * block, which the client sends whatever its handlers did.
     */
    public net.minecraft.world.InteractionResult useItemOn(net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
                new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock(localPlayer, hand, hit.getBlockPos(), hit));
        return player.gameMode.useItemOn(hand, hit);
    }

    /**
     * A right click on an entity as the client makes it: the loaders' entity-interaction events for the client's player
     * (client-side effects; the client here sees the server's entities), then the server's interaction with the entity.
     */
    public net.minecraft.world.InteractionResult interact(net.minecraft.world.entity.Entity target, net.minecraft.world.InteractionHand hand,
            net.minecraft.world.phys.Vec3 localPos) {
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
                new net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteractSpecific(localPlayer, hand, target, localPos));
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(
                new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.EntityInteract(localPlayer, hand, target));
        return player.gameMode.interact(target, hand, localPos);
    }

    public void stop() {
        if (stopped) return;
        stopped = true;
        phase("stop");
        loader.serverStopping(server, player);
        server.getPlayerList().remove(player);
        server.halt();
        ServerPlayer.menuOpenListener = null;
    }

    public Loader loader() { return loader; }
    public Minecraft client() { return client; }
    public MinecraftServer server() { return server; }
    public ServerLevel level() { return level; }
    public ServerPlayer player() { return player; }
    public LocalPlayer localPlayer() { return localPlayer; }
    public CommandDispatcher<CommandSourceStack> dispatcher() { return dispatcher; }
    public JeiRuntime jei() { return jei; }
    public WailaRegistrar jade() { return jade; }
    public boolean isStopped() { return stopped; }
}
