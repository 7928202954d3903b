// Stand-in for Forge's ForgeConfigSpec (mod loader): only what this project calls.
package net.minecraftforge.common;

import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

// A config spec: the values a Builder defined, with their defaults and limits; load() fills them (see ConfigSpecBase).
public class ForgeConfigSpec extends ConfigSpecBase {
    private ForgeConfigSpec(List<? extends Value<?>> values) {
        super(values);
    }

    public static class Builder extends ConfigSpecBase.Builder<Builder> {
        public <T> ConfigValue<T> define(String key, T defaultValue) {
            Class<?> type = defaultValue.getClass();
            return add(new ConfigValue<>(path(key), comment, () -> defaultValue, validated(type::isInstance)));
        }

        public <T> ConfigValue<T> define(String key, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(path(key), comment, () -> defaultValue, validated(validator)));
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(path(key), comment, () -> defaultValue));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            // Unlike Forge, no "Range: min ~ max" line is added to the comment, so written files
            // lack it.
            return add(new IntValue(path(key), comment, () -> defaultValue, min, max));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(key), comment, () -> defaultValue, min, max));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String key, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return defineList(key, () -> defaultValue, elementValidator);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String key, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(key), comment, defaultSupplier, listOf(elementValidator, false)));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String key, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return defineListAllowEmpty(key, () -> defaultValue, elementValidator);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String key, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(key), comment, defaultSupplier, listOf(elementValidator, true)));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(defined);
        }
    }

    public static class ConfigValue<T> extends Value<T> {
        ConfigValue(List<String> path, List<String> comment, Supplier<T> defaultSupplier, Function<Object, T> corrector) {
            super(path, comment, defaultSupplier, corrector);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, List<String> comment, Supplier<Boolean> defaultSupplier) {
            super(path, comment, defaultSupplier, validated(Boolean.class::isInstance));
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, List<String> comment, Supplier<Integer> defaultSupplier, int min, int max) {
            super(path, comment, defaultSupplier, intInRange(min, max));
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, List<String> comment, Supplier<Double> defaultSupplier, double min, double max) {
            super(path, comment, defaultSupplier, doubleInRange(min, max));
        }
    }
}
