// Shared part of the stand-ins for Forge's ForgeConfigSpec and NeoForge's ModConfigSpec (mod loader): only what this project calls.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

// A config spec: the values a Builder defined, with their defaults and limits; load() fills them.
public abstract class ConfigSpecBase {
    private final List<Value<?>> values;
    private boolean loaded;

    protected ConfigSpecBase(List<? extends Value<?>> values) {
        this.values = List.copyOf(values);
        for (Value<?> value : this.values) value.spec = this;
    }

    public boolean isLoaded() {
        return loaded;
    }

    // Loads values by dotted path (e.g. "gems.impact.enabled"); missing or invalid entries get their default,
    // numbers outside their range are clamped.
    public void load(Map<String, ?> source) {
        for (Value<?> value : values) value.load(source.get(String.join(".", value.path)));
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
        Map<String, List<Value<?>>> tables = new java.util.LinkedHashMap<>();
        tables.put("", new ArrayList<>());
        for (Value<?> value : values) {
            String table = String.join(".", value.path.subList(0, value.path.size() - 1));
            tables.computeIfAbsent(table, t -> new ArrayList<>()).add(value);
        }
        StringBuilder out = new StringBuilder();
        tables.forEach((table, inTable) -> {
            if (!table.isEmpty() && !inTable.isEmpty()) out.append('\n').append('[').append(table).append("]\n");
            for (Value<?> value : inTable) {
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
                    // A bare word is not valid TOML and a real parser rejects the file; here it is
                    // kept as a string.
                    return word;
                }
            }
        }
    }

    // Collects values under the pushed path, each with the comment given just before it.
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        private final List<String> prefix = new ArrayList<>();
        protected final List<Value<?>> defined = new ArrayList<>();
        protected List<String> comment = List.of();

        public B comment(String... lines) {
            comment = List.of(lines);
            return (B) this;
        }

        public B push(String path) {
            prefix.addAll(Arrays.asList(path.split("\\.")));
            // A comment given just before push is dropped here; Forge writes it above the pushed
            // table.
            comment = List.of();
            return (B) this;
        }

        public B pop() {
            return pop(1);
        }

        public B pop(int count) {
            if (count > prefix.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when only " + prefix.size() + " exist");
            for (int i = 0; i < count; i++) prefix.remove(prefix.size() - 1);
            return (B) this;
        }

        protected <V extends Value<?>> V add(V value) {
            defined.add(value);
            comment = List.of();
            return value;
        }

        protected List<String> path(String key) {
            List<String> path = new ArrayList<>(prefix);
            path.addAll(Arrays.asList(key.split("\\.")));
            return path;
        }
    }

    // How a value turns a loaded entry into its value; null where the entry is missing or invalid (the default is used).
    @SuppressWarnings("unchecked")
    protected static <T> Function<Object, T> validated(Predicate<Object> validator) {
        return raw -> raw != null && validator.test(raw) ? (T) raw : null;
    }

    // Whole numbers only, clamped to the range.
    protected static Function<Object, Integer> intInRange(int min, int max) {
        return raw -> !(raw instanceof Number number) || number.doubleValue() != Math.rint(number.doubleValue()) ? null
                : (Integer) (int) Math.max(min, Math.min(max, number.longValue()));
    }

    protected static Function<Object, Double> doubleInRange(double min, double max) {
        return raw -> !(raw instanceof Number number) || Double.isNaN(number.doubleValue()) ? null
                : (Double) Math.max(min, Math.min(max, number.doubleValue()));
    }

    // The valid elements of a list; an empty result counts as invalid unless allowEmpty.
    @SuppressWarnings("unchecked")
    protected static <T> Function<Object, List<? extends T>> listOf(Predicate<Object> elementValidator, boolean allowEmpty) {
        return raw -> {
            if (!(raw instanceof List<?> list)) return null;
            List<Object> kept = new ArrayList<>();
            for (Object element : list) if (elementValidator.test(element)) kept.add(element);
            if (kept.isEmpty() && !allowEmpty) return null;
            return (List<? extends T>) List.copyOf(kept);
        };
    }

    public static class Value<T> implements Supplier<T> {
        final List<String> path;
        final List<String> comment;
        private final Supplier<T> defaultSupplier;
        private final Function<Object, T> corrector;
        ConfigSpecBase spec;
        T value;

        protected Value(List<String> path, List<String> comment, Supplier<T> defaultSupplier, Function<Object, T> corrector) {
            this.path = List.copyOf(path);
            this.comment = comment;
            this.defaultSupplier = defaultSupplier;
            this.corrector = corrector;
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

        /** Changes the loaded value (as a server's admin would), corrected like a value read from the file. */
        public void set(T value) {
            // Corrected and defaulted here; Forge's set stores the value as given.
            load(value);
        }

        void load(Object raw) {
            T corrected = corrector.apply(raw);
            value = corrected != null ? corrected : getDefault();
        }
    }
}
