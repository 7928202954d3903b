// Stand-in for Minecraft's VariantProperty (host program): only what this project calls.
package net.minecraft.data.models.blockstates;

import com.google.gson.JsonElement;

import java.util.function.Function;

/** One entry of a blockstate variant: its JSON key and how its value is written. */
public class VariantProperty<T> {
    final String key;
    final Function<T, JsonElement> serializer;

    public VariantProperty(String key, Function<T, JsonElement> serializer) {
        this.key = key;
        this.serializer = serializer;
    }
}
