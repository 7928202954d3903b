// Stand-in for Minecraft's PropertyDispatch (host program): only what this project calls.
package net.minecraft.data.models.blockstates;

import net.minecraft.world.level.block.state.properties.Property;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/** Picks a variant for each value (or pair of values) of block state properties. */
public abstract class PropertyDispatch {
    private final Map<String, Variant> entries = new LinkedHashMap<>();

    Map<String, Variant> entries() {
        // The entries are handed out with no check that every value combination has a variant,
        // unlike Minecraft, which throws when a definition is missing.
        return entries;
    }

    void put(String selector, Variant variant) {
        // A selector given twice silently replaces the earlier variant here, whereas Minecraft
        // throws an IllegalStateException for a value defined more than once.
        entries.put(selector, variant);
    }

    static <T extends Comparable<T>> String term(Property<T> property, T value) {
        return property.getName() + "=" + property.getName(value);
    }

    public static <T extends Comparable<T>> C1<T> property(Property<T> property) {
        return new C1<>(property);
    }

    public static <T1 extends Comparable<T1>, T2 extends Comparable<T2>> C2<T1, T2> properties(Property<T1> first, Property<T2> second) {
        return new C2<>(first, second);
    }

    public static class C1<T extends Comparable<T>> extends PropertyDispatch {
        private final Property<T> property;

        C1(Property<T> property) {
            this.property = property;
        }

        public C1<T> select(T value, Variant variant) {
            put(term(property, value), variant);
            return this;
        }

        /** One variant for every value the property can take. */
        public PropertyDispatch generate(Function<T, Variant> generator) {
            for (T value : property.getPossibleValues()) select(value, generator.apply(value));
            return this;
        }
    }

    public static class C2<T1 extends Comparable<T1>, T2 extends Comparable<T2>> extends PropertyDispatch {
        private final Property<T1> first;
        private final Property<T2> second;

        C2(Property<T1> first, Property<T2> second) {
            this.first = first;
            this.second = second;
        }

        public C2<T1, T2> select(T1 a, T2 b, Variant variant) {
            put(term(first, a) + "," + term(second, b), variant);
            return this;
        }
    }
}
