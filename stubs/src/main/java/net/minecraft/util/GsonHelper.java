// Stand-in for Minecraft's GsonHelper (host program): only what this project calls.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class GsonHelper {
    public static JsonArray getAsJsonArray(JsonObject json, String key) {
        JsonElement e = json.get(key);
        if (e == null) throw new JsonSyntaxException("Missing " + key + ", expected to find a JsonArray");
        // Here the message prints the element itself, where Minecraft's names only its kind; the
        // number readers below do the same.
        if (!e.isJsonArray()) throw new JsonSyntaxException("Expected " + key + " to be a JsonArray, was " + e);
        return e.getAsJsonArray();
    }

    public static JsonArray m_13933_(JsonObject json, String key) { return getAsJsonArray(json, key); }

    public static int getAsInt(JsonObject json, String key, int fallback) {
        JsonElement e = json.get(key);
        if (e == null) return fallback;
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber())
            throw new JsonSyntaxException("Expected " + key + " to be a Int, was " + e);
        return e.getAsInt();
    }

    public static int m_13824_(JsonObject json, String key, int fallback) { return getAsInt(json, key, fallback); }

    public static double getAsDouble(JsonObject json, String key, double fallback) {
        JsonElement e = json.get(key);
        if (e == null) return fallback;
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber())
            throw new JsonSyntaxException("Expected " + key + " to be a Double, was " + e);
        return e.getAsDouble();
    }

    public static double m_144742_(JsonObject json, String key, double fallback) { return getAsDouble(json, key, fallback); }
}
