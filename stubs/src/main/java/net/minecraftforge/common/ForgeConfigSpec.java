// Stand-in for Forge's ForgeConfigSpec (mod loader): only what this project calls.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

// A config spec: the values a Builder defined, with their defaults and limits; load() fills them.
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        for (ConfigValue<?> value : this.values) value.spec = this;
    }

    public boolean isLoaded() {
        return loaded;
    }

    // Loads values by dotted path (e.g. "gems.impact.enabled"); missing or invalid entries get their default,
    // numbers outside their range are clamped.
    public void load(Map<String, ?> source) {
        for (ConfigValue<?> value : values) value.load(source.get(String.join(".", value.path)));
        loaded = true;
    }

    // Forgets the loaded values (a SERVER config when its world closes); get() fails again until the next load.
    public void unload() {
        loaded = false;
    }

    // Loads the values from TOML text (the config file); see load(Map).
    public void loadToml(String text) {
        load(new TomlReader(text).read());
    }

    // The config file: each value under its table, with its comment, holding the current (or default) value.
    public String toToml() {
        Map<String, List<ConfigValue<?>>> tables = new java.util.LinkedHashMap<>();
        tables.put("", new ArrayList<>());
        for (ConfigValue<?> value : values) {
            String table = String.join(".", value.path.subList(0, value.path.size() - 1));
            tables.computeIfAbsent(table, t -> new ArrayList<>()).add(value);
        }
        StringBuilder out = new StringBuilder();
        tables.forEach((table, inTable) -> {
            if (!table.isEmpty() && !inTable.isEmpty()) out.append('\n').append('[').append(table).append("]\n");
            for (ConfigValue<?> value : inTable) {
                for (String line : value.comment) out.append("# ").append(line).append('\n');
                out.append(value.path.get(value.path.size() - 1)).append(" = ");
                writeToml(out, loaded ? value.value : value.getDefault());
                out.append('\n');
            }
        });
        return out.toString();
    }

    private static void writeToml(StringBuilder out, Object value) {
        if (value instanceof String string) {
            out.append('"').append(string.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        } else if (value instanceof List<?> list) {
            out.append('[');
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) out.append(", ");
                writeToml(out, list.get(i));
            }
            out.append(']');
        } else {
            out.append(value);
        }
    }

    // Reads the TOML this project's config files use: [tables], key = value, booleans, numbers, strings, arrays.
    private static final class TomlReader {
        private final String text;
        private int pos;

        TomlReader(String text) {
            this.text = text;
        }

        Map<String, Object> read() {
            Map<String, Object> values = new java.util.LinkedHashMap<>();
            String table = "";
            while (skipBlank()) {
                if (text.charAt(pos) == '[') {
                    int end = text.indexOf(']', pos);
                    table = text.substring(pos + 1, end).trim();
                    pos = end + 1;
                    continue;
                }
                int eq = text.indexOf('=', pos);
                String key = text.substring(pos, eq).trim().replace("\"", "");
                pos = eq + 1;
                values.put(table.isEmpty() ? key : table + "." + key, value());
            }
            return values;
        }

        // Skips spaces, line ends and comments; false at the end of the text.
        private boolean skipBlank() {
            while (pos < text.length()) {
                char c = text.charAt(pos);
                if (c == '#') {
                    while (pos < text.length() && text.charAt(pos) != '\n') pos++;
                } else if (Character.isWhitespace(c) || c == ',') {
                    pos++;
                } else {
                    return true;
                }
            }
            return false;
        }

        private Object value() {
            skipBlank();
            char c = text.charAt(pos);
            if (c == '"' || c == '\'') {
                StringBuilder string = new StringBuilder();
                pos++;
                while (text.charAt(pos) != c) {
                    char next = text.charAt(pos++);
                    string.append(next == '\\' && c == '"' ? text.charAt(pos++) : next);
                }
                pos++;
                return string.toString();
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                pos++;
                while (skipBlank() && text.charAt(pos) != ']') list.add(value());
                pos++;
                return list;
            }
            int start = pos;
            while (pos < text.length() && "\n,]#".indexOf(text.charAt(pos)) < 0) pos++;
            String word = text.substring(start, pos).trim();
            if (word.equals("true") || word.equals("false")) return Boolean.parseBoolean(word);
            String number = word.replace("_", "");
            try {
                long integer = Long.parseLong(number);
                return integer == (int) integer ? (Object) (int) integer : (Object) integer;
            } catch (NumberFormatException notInteger) {
                try {
                    return Double.parseDouble(number);
                } catch (NumberFormatException notNumber) {
                    return word;
                }
            }
        }
    }

    public static class Builder {
        private final List<String> prefix = new ArrayList<>();
        private final List<ConfigValue<?>> defined = new ArrayList<>();
        private List<String> comment = List.of();

        public Builder comment(String... lines) {
            comment = List.of(lines);
            return this;
        }

        public Builder push(String path) {
            prefix.addAll(Arrays.asList(path.split("\\.")));
            comment = List.of();
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > prefix.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when only " + prefix.size() + " exist");
            for (int i = 0; i < count; i++) prefix.remove(prefix.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            defined.add(value);
            comment = List.of();
            return value;
        }

        private List<String> path(String key) {
            List<String> path = new ArrayList<>(prefix);
            path.addAll(Arrays.asList(key.split("\\.")));
            return path;
        }

        public <T> ConfigValue<T> define(String key, T defaultValue) {
            Class<?> type = defaultValue.getClass();
            return add(new ConfigValue<>(path(key), comment, () -> defaultValue, type::isInstance));
        }

        public <T> ConfigValue<T> define(String key, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(path(key), comment, () -> defaultValue, validator));
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(path(key), comment, () -> defaultValue));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(path(key), comment, () -> defaultValue, min, max));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(key), comment, () -> defaultValue, min, max));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String key, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return defineList(key, () -> defaultValue, elementValidator);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String key, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            return add(new ListValue<>(path(key), comment, defaultSupplier, elementValidator, false));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String key, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return defineListAllowEmpty(key, () -> defaultValue, elementValidator);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String key, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            return add(new ListValue<>(path(key), comment, defaultSupplier, elementValidator, true));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(defined);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final List<String> comment;
        private final Supplier<T> defaultSupplier;
        private final Predicate<Object> validator;
        ForgeConfigSpec spec;
        T value;

        ConfigValue(List<String> path, List<String> comment, Supplier<T> defaultSupplier, Predicate<Object> validator) {
            this.path = List.copyOf(path);
            this.comment = comment;
            this.defaultSupplier = defaultSupplier;
            this.validator = validator;
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return defaultSupplier.get();
        }

        // The loaded value; before its config is loaded there is none, as in the real loader.
        @Override
        public T get() {
            if (spec == null || !spec.isLoaded()) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return value;
        }

        @SuppressWarnings("unchecked")
        T correct(Object raw) {
            return raw != null && validator.test(raw) ? (T) raw : getDefault();
        }

        void load(Object raw) {
            value = correct(raw);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, List<String> comment, Supplier<Boolean> defaultSupplier) {
            super(path, comment, defaultSupplier, Boolean.class::isInstance);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(List<String> path, List<String> comment, Supplier<Integer> defaultSupplier, int min, int max) {
            super(path, comment, defaultSupplier, Number.class::isInstance);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer correct(Object raw) {
            if (!(raw instanceof Number number) || number.doubleValue() != Math.rint(number.doubleValue())) return getDefault();
            return (int) Math.max(min, Math.min(max, number.longValue()));
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(List<String> path, List<String> comment, Supplier<Double> defaultSupplier, double min, double max) {
            super(path, comment, defaultSupplier, Number.class::isInstance);
            this.min = min;
            this.max = max;
        }

        @Override
        Double correct(Object raw) {
            if (!(raw instanceof Number number) || Double.isNaN(number.doubleValue())) return getDefault();
            return Math.max(min, Math.min(max, number.doubleValue()));
        }
    }

    static class ListValue<T> extends ConfigValue<List<? extends T>> {
        private final Predicate<Object> elementValidator;
        private final boolean allowEmpty;

        ListValue(List<String> path, List<String> comment, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator, boolean allowEmpty) {
            super(path, comment, defaultSupplier, List.class::isInstance);
            this.elementValidator = elementValidator;
            this.allowEmpty = allowEmpty;
        }

        @Override
        @SuppressWarnings("unchecked")
        List<? extends T> correct(Object raw) {
            if (!(raw instanceof List<?> list)) return getDefault();
            List<Object> kept = new ArrayList<>();
            for (Object element : list) if (elementValidator.test(element)) kept.add(element);
            if (kept.isEmpty() && !allowEmpty) return getDefault();
            return (List<? extends T>) List.copyOf(kept);
        }
    }
}
