// Shared part of the stand-ins for Forge's and NeoForge's ModLoader (mod loader): reading the mod's toml, finding its
// @Mod and subscriber classes, loading its configs and its language file.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import net.minecraft.client.main.GameSession;
import net.minecraft.locale.Language;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public abstract class ModLoaderBase implements GameSession.Loader {
    protected final String modId;
    protected final List<String> required;
    protected final List<ClassNode> classes;
    protected final PrintStream out;

    // requiredDependency: whether a [[dependencies.<modid>]] table names a mod this one needs.
    protected ModLoaderBase(String toml, List<ClassNode> classes, PrintStream out, Predicate<Map<String, String>> requiredDependency) {
        // Only the first [[mods]] table is used; Forge loads every mod a mods.toml lists.
        this.modId = GameSession.tomlTables(toml, "mods").get(0).get("modId");
        this.required = GameSession.tomlTables(toml, "dependencies." + modId).stream()
                .filter(requiredDependency).map(d -> d.get("modId")).toList();
        this.classes = classes;
        this.out = out;
    }

    @Override
    public String modId() {
        return modId;
    }

    // The class annotated @Mod(modId) (annotation: the @Mod descriptor).
    protected Class<?> modClass(String annotation) throws ClassNotFoundException {
        Class<?> modClass = null;
        for (ClassNode node : classes) {
            AnnotationNode mod = GameSession.annotation(node, annotation);
            if (mod != null && modId.equals(GameSession.value(mod, "value"))) modClass = load(node);
        }
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class in the mod's files");
        return modClass;
    }

    // The subscriber classes (annotation: the subscriber descriptor) for the client dist and this mod, in file order.
    protected Map<ClassNode, AnnotationNode> subscribers(String annotation) {
        Map<ClassNode, AnnotationNode> found = new LinkedHashMap<>();
        for (ClassNode node : classes) {
            AnnotationNode subscriber = GameSession.annotation(node, annotation);
            if (subscriber == null || !forClient(subscriber)) continue;
            Object modid = GameSession.value(subscriber, "modid");
            if (modid != null && !modid.equals("") && !modid.equals(modId)) continue;
            found.put(node, subscriber);
        }
        return found;
    }

    private static boolean forClient(AnnotationNode subscriber) {
        Object dists = GameSession.value(subscriber, "value");
        return dists == null || ((List<?>) dists).stream().anyMatch(d -> ((String[]) d)[1].equals("CLIENT"));
    }

    protected static Class<?> load(ClassNode node) throws ClassNotFoundException {
        return Class.forName(node.name.replace('/', '.'), true, ClassLoader.getSystemClassLoader());
    }

    // Loads each config from its file (writing the defaults where there is none); loaded runs after each.
    protected <C extends ConfigFileBase<?, ?>> void loadConfigs(Path configDir, List<C> configs, Consumer<C> loaded) throws IOException {
        // Server configs are read from this same folder; Forge reads them per world, from its
        // serverconfig folder.
        for (C config : configs) {
            boolean fromFile = Files.exists(configDir.resolve(config.getFileName()));
            config.load(configDir);
            loaded.accept(config);
            out.println("[start] config " + config.getType() + " " + configDir.resolve(config.getFileName()) + (fromFile ? " (read)" : " (defaults written)"));
        }
    }

    // The game's language (en_us) takes the entries of the mod's assets/<modid>/lang/en_us.json, when it ships one.
    protected void loadLanguage() {
        // Only en_us is read here; Forge loads the mod's language files through resource packs,
        // for the chosen language.
        URL file = ClassLoader.getSystemResource("assets/" + modId + "/lang/en_us.json");
        if (file == null) return;
        Map<String, String> entries;
        try (Reader in = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
            entries = new Gson().fromJson(in, new TypeToken<Map<String, String>>() {}.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Language.getInstance().putAll(entries);
        out.println("[start] language en_us: " + entries.size() + " entries of " + modId);
    }
}
