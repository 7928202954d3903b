// Stand-in for Minecraft's DataProvider (host program): only what this project calls.
package net.minecraft.data;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

/** One part of a data run: writes its files through the CachedOutput. */
public interface DataProvider {
    CompletableFuture<?> run(CachedOutput output);

    String getName();

    /** Writes the JSON pretty-printed with object keys sorted ("type" and "parent" first), so the file is the same on every run. */
    static CompletableFuture<?> saveStable(CachedOutput output, JsonElement json, Path path) {
        String text = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(sorted(json)) + "\n";
        try {
            output.writeIfNeeded(path, text.getBytes(StandardCharsets.UTF_8));
            return CompletableFuture.completedFuture(null);
        } catch (IOException e) {
            // A write error fails the future here; Minecraft's only logs it.
            return CompletableFuture.failedFuture(new UncheckedIOException("Failed to save file to " + path, e));
        }
    }

    private static JsonElement sorted(JsonElement json) {
        if (json instanceof JsonObject object) {
            Map<String, JsonElement> entries = new TreeMap<>(
                    Comparator.comparingInt((String k) -> k.equals("type") ? 0 : k.equals("parent") ? 1 : 2).thenComparing(k -> k));
            object.entrySet().forEach(e -> entries.put(e.getKey(), sorted(e.getValue())));
            JsonObject out = new JsonObject();
            entries.forEach(out::add);
            return out;
        }
        if (json instanceof JsonArray array) {
            JsonArray out = new JsonArray();
            array.forEach(e -> out.add(sorted(e)));
            return out;
        }
        return json;
    }
}
