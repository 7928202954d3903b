// Stand-in for Ponder's PonderSceneRegistrationHelper (outside library): only what this project calls.
package net.createmod.ponder.api.registration;

import java.util.List;
import java.util.function.Function;

import net.createmod.ponder.api.scene.PonderStoryBoard;
import net.minecraft.resources.ResourceLocation;

/** Adds scenes for components named by keys of type T (turned into ids by its key function). */
public class PonderSceneRegistrationHelper<T> {
    private final String namespace;
    private final List<StoryBoardEntry> entries;
    private final Function<T, ResourceLocation> keyFunction;

    public PonderSceneRegistrationHelper(String namespace, List<StoryBoardEntry> entries, Function<T, ResourceLocation> keyFunction) {
        this.namespace = namespace;
        this.entries = entries;
        this.keyFunction = keyFunction;
    }

    public StoryBoardEntry addStoryBoard(T component, ResourceLocation schematicLocation, PonderStoryBoard storyBoard,
                                         ResourceLocation... tags) {
        StoryBoardEntry entry = new StoryBoardEntry(storyBoard, namespace, schematicLocation, keyFunction.apply(component));
        entry.highlightTags(tags);
        entries.add(entry);
        return entry;
    }

    public StoryBoardEntry addStoryBoard(T component, String schematicPath, PonderStoryBoard storyBoard, ResourceLocation... tags) {
        return addStoryBoard(component, new ResourceLocation(namespace, schematicPath), storyBoard, tags);
    }

    @SafeVarargs
    public final MultiSceneBuilder forComponents(T... components) {
        return new MultiSceneBuilder(List.of(components));
    }

    public <S> PonderSceneRegistrationHelper<S> withKeyFunction(Function<S, T> keyGen) {
        return new PonderSceneRegistrationHelper<>(namespace, entries, keyGen.andThen(keyFunction));
    }

    /** Adds each storyboard for every one of the components. */
    public class MultiSceneBuilder {
        private final List<T> components;

        MultiSceneBuilder(List<T> components) {
            this.components = components;
        }

        public MultiSceneBuilder addStoryBoard(String schematicPath, PonderStoryBoard storyBoard, ResourceLocation... tags) {
            for (T component : components) PonderSceneRegistrationHelper.this.addStoryBoard(component, schematicPath, storyBoard, tags);
            return this;
        }
    }
}
