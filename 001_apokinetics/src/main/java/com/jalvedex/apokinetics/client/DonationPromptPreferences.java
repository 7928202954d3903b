/*
 * Keeps the set of world keys whose prompt is hidden, stored in a properties file in the Forge
 * config directory. The file is read lazily into memory on first use. Each newly hidden key
 * rewrites the whole file from the in-memory set.
 */
package com.jalvedex.apokinetics.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Base64;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import net.minecraftforge.fml.loading.FMLPaths;

final class DonationPromptPreferences {

    private static final String FILE_NAME = "apokinetics-donation-prompt.properties";
    private static final String HIDDEN_PREFIX = "hiddenWorld.";

    private static final Set<String> HIDDEN_WORLDS = new HashSet<>();
    /**
     * Set before reading, so a failed or partial load is never retried during the session.
     */
    private static boolean loaded;

    private DonationPromptPreferences() {}

    static boolean isEnabled(String worldKey) {
        ensureLoaded();
        return worldKey != null && !HIDDEN_WORLDS.contains(encode(worldKey));
    }

    static void disable(String worldKey) {
        if (worldKey == null) return;
        ensureLoaded();
        // add returns false for a key already present, so duplicates do not rewrite the file.
        if (HIDDEN_WORLDS.add(encode(worldKey))) save();
    }

    private static void ensureLoaded() {
        if (loaded) return;
        loaded = true;
        Path path = configPath();
        if (!Files.exists(path)) return;

        Properties properties = new Properties();
        try (InputStream input = Files.newInputStream(path)) {
            properties.load(input);
            for (String key : properties.stringPropertyNames()) {
                // Only prefixed keys whose value parses as true count, so an entry set to false or
                // to any other text leaves the world shown.
                if (key.startsWith(HIDDEN_PREFIX) && Boolean.parseBoolean(properties.getProperty(key))) {
                    HIDDEN_WORLDS.add(key.substring(HIDDEN_PREFIX.length()));
                }
            }
        } catch (IOException ignored) {
        }
    }

    private static void save() {
        Path path = configPath();
        Properties properties = new Properties();
        for (String world : HIDDEN_WORLDS) {
            properties.setProperty(HIDDEN_PREFIX + world, "true");
        }

        try {
            // Write errors are ignored, so the in-memory set still hides the world for this
            // session even if the file was not updated.
            Files.createDirectories(path.getParent());
            try (OutputStream output = Files.newOutputStream(path,
                    StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING,
                    StandardOpenOption.WRITE)) {
                properties.store(output, "Apokinetics donation prompt preferences by world");
            }
        } catch (IOException ignored) {
        }
    }

    // World keys are Base64-encoded so they are safe to use inside property keys.
    private static String encode(String worldKey) {
        // The URL-safe alphabet without padding keeps the characters +, / and = out of the stored
        // keys.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(worldKey.getBytes(StandardCharsets.UTF_8));
    }

    private static Path configPath() {
        return FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
    }
}
