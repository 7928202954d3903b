// Stand-in for Ponder's PonderIndex (outside library): only what this project calls.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.createmod.ponder.api.registration.StoryBoardEntry;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds the plugins, and after registration the storyboards and tags they registered. A scene is
 * compiled by running its storyboard against a recording scene builder.
 */
public class PonderIndex {
    private static final List<PonderPlugin> PLUGINS = new ArrayList<>();
    private static final List<StoryBoardEntry> STORYBOARDS = new ArrayList<>();
    private static final Map<ResourceLocation, PonderTagRegistrationHelper.TagEntry> TAGS = new LinkedHashMap<>();
    private static boolean registered;

    public static void addPlugin(PonderPlugin plugin) {
        PLUGINS.add(plugin);
        registered = false;
    }

    public static List<PonderPlugin> getPlugins() {
        return PLUGINS;
    }

    /** Runs every plugin's scene and tag registration (again, from empty). */
    public static void registerAll() {
        STORYBOARDS.clear();
        TAGS.clear();
        for (PonderPlugin plugin : PLUGINS) {
            plugin.registerScenes(new PonderSceneRegistrationHelper<>(plugin.getModId(), STORYBOARDS, Function.identity()));
            plugin.registerTags(new PonderTagRegistrationHelper<>(TAGS, Function.identity()));
        }
        registered = true;
    }

    private static void ensureRegistered() {
        if (!registered) registerAll();
    }

    public static List<StoryBoardEntry> getStoryBoards() {
        ensureRegistered();
        return STORYBOARDS;
    }

    public static Map<ResourceLocation, PonderTagRegistrationHelper.TagEntry> getTags() {
        ensureRegistered();
        return TAGS;
    }

    /** The storyboards registered for a component id, in registration order. */
    public static List<StoryBoardEntry> getStoryBoards(ResourceLocation component) {
        return getStoryBoards().stream().filter(e -> e.getComponent().equals(component)).toList();
    }

    /** Runs a storyboard against a recording builder and returns the scene it wrote. */
    public static PonderScene compile(StoryBoardEntry entry) {
        PonderScene scene = new PonderScene(entry.getNamespace());
        // The scene is always 5x5x5 here and its schematic is never loaded; Ponder sizes the scene
        // from the schematic.
        entry.getBoard().program(new PonderSceneBuilder(scene), new SceneBuildingUtil(5, 5, 5));
        return scene;
    }

    public static List<PonderScene> compile(ResourceLocation component) {
        return getStoryBoards(component).stream().map(PonderIndex::compile).toList();
    }

    public static LangAccess getLangAccess() {
        return PonderIndex::provideLang;
    }

    /** Gives the lang entries of one mod's scenes (title and texts) and tags (title and description). */
    @FunctionalInterface
    public interface LangAccess {
        void provideLang(String modId, BiConsumer<String, String> consumer);
    }

    private static void provideLang(String modId, BiConsumer<String, String> consumer) {
        Map<String, String> entries = new LinkedHashMap<>();
        for (StoryBoardEntry entry : getStoryBoards()) {
            if (!entry.getNamespace().equals(modId)) continue;
            PonderScene scene = compile(entry);
            entries.put(scene.titleKey(), scene.getTitle());
            for (int i = 0; i < scene.getTexts().size(); i++) entries.put(scene.textKey(i + 1), scene.getTexts().get(i));
        }
        for (PonderTagRegistrationHelper.TagEntry tag : getTags().values()) {
            if (!tag.id.getNamespace().equals(modId)) continue;
            String key = tag.id.getNamespace() + ".ponder.tag." + tag.id.getPath();
            if (tag.title != null) entries.put(key, tag.title);
            if (tag.description != null) entries.put(key + ".description", tag.description);
        }
        entries.forEach(consumer);
    }
}
