// Stand-in for Minecraft's Holder (host program): only what this project calls.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

// A value, possibly with its registry key and tags.
public interface Holder<T> {
    T value();

    default T m_203334_() { return value(); }

    default Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }

    default boolean isBound() { return true; }

    default Stream<TagKey<T>> tags() { return Stream.empty(); }

    // The entry id as text, or "[unregistered]".
    default String getRegisteredName() { return unwrapKey().map(k -> k.location().toString()).orElse("[unregistered]"); }

    default boolean is(ResourceLocation id) { return unwrapKey().map(k -> k.location().equals(id)).orElse(false); }

    default boolean is(ResourceKey<T> key) { return unwrapKey().map(k -> k == key).orElse(false); }

    // A holder outside any registry is in no tag.
    default boolean is(TagKey<T> tag) { return false; }

    /**
     * Equal only to itself, while the game's direct holders compare by value.
     */
    static <T> Holder<T> direct(T value) { return () -> value; }

    // A registry entry: key, value (bound when registered) and the tags it is in.
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        /**
         * Starts empty; the game's references throw on tag queries until bound.
         */
        private final Set<TagKey<T>> tags = new HashSet<>();
        private T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return key; }

        @Override
        public boolean isBound() { return value != null; }

        @Override
        public T value() {
            if (value == null) throw new IllegalStateException("Trying to access unbound value '" + key + "' from registry");
            return value;
        }

        public void bindValue(T v) { this.value = v; }

        @Override
        public Stream<TagKey<T>> tags() { return tags.stream(); }

        // Called by the registry when it puts this entry into a tag.
        boolean addTag(TagKey<T> tag) { return tags.add(tag); }

        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }

        @Override public boolean is(TagKey<T> tag) { return tags.contains(tag); }

        @Override
        public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
