// Stand-in for Ponder's PonderTagRegistrationHelper (outside library): only what this project calls.
package net.createmod.ponder.api.registration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

/** Registers tags (index groups with an icon, title and description) and puts components into them. */
public class PonderTagRegistrationHelper<T> {
    /** A registered tag and the component ids in it. */
    public static class TagEntry {
        public final ResourceLocation id;
        public boolean inIndex;
        public ItemLike icon;
        public String title;
        public String description;
        public final List<ResourceLocation> components = new ArrayList<>();

        TagEntry(ResourceLocation id) {
            this.id = id;
        }
    }

    private final Map<ResourceLocation, TagEntry> tags;
    private final Function<T, ResourceLocation> keyFunction;

    public PonderTagRegistrationHelper(Map<ResourceLocation, TagEntry> tags, Function<T, ResourceLocation> keyFunction) {
        this.tags = tags;
        this.keyFunction = keyFunction;
    }

    public <S> PonderTagRegistrationHelper<S> withKeyFunction(Function<S, T> keyGen) {
        return new PonderTagRegistrationHelper<>(tags, keyGen.andThen(keyFunction));
    }

    public TagBuilder registerTag(ResourceLocation location) {
        return new TagBuilder(new TagEntry(location));
    }

    public MultiTagBuilder addToTag(ResourceLocation tag) {
        return new MultiTagBuilder(tag);
    }

    public class TagBuilder {
        private final TagEntry entry;

        TagBuilder(TagEntry entry) {
            this.entry = entry;
        }

        public TagBuilder addToIndex() {
            entry.inIndex = true;
            return this;
        }

        /**
         * useAsMainItem is ignored in this stub, unlike Ponder's builder, which uses it to set the
         * tag's main item.
         */
        public TagBuilder item(ItemLike item, boolean useAsIcon, boolean useAsMainItem) {
            if (useAsIcon) entry.icon = item;
            return this;
        }

        public TagBuilder title(String title) {
            entry.title = title;
            return this;
        }

        public TagBuilder description(String description) {
            entry.description = description;
            return this;
        }

        public TagEntry register() {
            tags.put(entry.id, entry);
            return entry;
        }
    }

    public class MultiTagBuilder {
        private final ResourceLocation tag;

        MultiTagBuilder(ResourceLocation tag) {
            this.tag = tag;
        }

        public MultiTagBuilder add(T component) {
            tags.computeIfAbsent(tag, TagEntry::new).components.add(keyFunction.apply(component));
            return this;
        }
    }
}
