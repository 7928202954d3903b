// Stand-in for Minecraft's Variant (host program): only what this project calls.
package net.minecraft.data.models.blockstates;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/** A model choice of a blockstate (model, rotation...). */
public class Variant implements Supplier<JsonElement> {
    private final Map<String, JsonElement> values = new LinkedHashMap<>();

    public static Variant variant() {
        return new Variant();
    }

    public <T> Variant with(VariantProperty<T> property, T value) {
        if (values.put(property.key, property.serializer.apply(value)) != null) {
            throw new IllegalStateException("Replacing value of " + property.key + " with " + value);
        }
        return this;
    }

    /** A variant holding the entries of both. */
    public static Variant merge(Variant a, Variant b) {
        Variant merged = new Variant();
        merged.values.putAll(a.values);
        merged.values.putAll(b.values);
        return merged;
    }

    @Override
    public JsonElement get() {
        JsonObject json = new JsonObject();
        values.forEach(json::add);
        return json;
    }
}
