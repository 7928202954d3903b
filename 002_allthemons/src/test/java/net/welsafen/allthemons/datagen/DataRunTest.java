package net.welsafen.allthemons.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Job 24: the README's data run (Main --data <folder>, which calls GameSession.runData) writes recipes of every
// supported mod, tags, language, models, sounds and jukebox songs. It runs in its own JVM, as the README runs it:
// the tests' shared game has the mod loaded already, and a data run loads it from the start.
class DataRunTest {
    @Test
    void dataRunWritesRecipesTagsAssetsAndSongs(@TempDir Path dir) throws Exception {
        Path out = dir.resolve("generated");
        // Surefire's test class path when set, else this JVM's own.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        // The child runs with the same java executable and class path, with modlauncher's
        // TransformingClassLoader as system class loader and class sharing off.
        Process process = new ProcessBuilder(ProcessHandle.current().info().command().orElseThrow(), "-Xshare:off",
                "-Djava.system.class.loader=cpw.mods.modlauncher.TransformingClassLoader", "-cp", classPath,
                "net.minecraft.client.main.Main", "--gameDir", dir.toString(), "--data", out.toString())
                .redirectErrorStream(true).redirectOutput(dir.resolve("data.log").toFile()).start();
        // False if the data run has not ended within 180 s.
        assertTrue(process.waitFor(180, TimeUnit.SECONDS));
        String log = Files.readString(dir.resolve("data.log"));
        // The full log is the failure message.
        assertEquals(0, process.exitValue(), log);
        assertTrue(log.contains("files written by net.welsafen.allthemons.AllTheMons"), log);

        Path data = out.resolve("data/allthemons");
        // Mekanism's sawmill cuts Cobblemon's apricorn into Createmon Balls Overhaul's halves.
        JsonObject sawing = json(data.resolve("recipe/mekanism/sawing/half_red_apricorn.json"));
        assertEquals("mekanism:sawing", sawing.get("type").getAsString());
        assertEquals("cobblemon:red_apricorn", sawing.getAsJsonObject("input").getAsJsonObject("ingredient").get("item").getAsString());
        assertEquals("createmonballsoverhaul:half_red_apricorn", sawing.getAsJsonObject("main_output").get("id").getAsString());
        // Files.list throws if a folder was not written at all; each must hold at least one file.
        for (String folder : List.of("recipe/fossil", "recipe/pnc/chamber", "recipe/enderio/tank_fill", "recipe/atomic_forge", "jukebox_song")) {
            assertTrue(Files.list(data.resolve(folder)).findAny().isPresent(), folder);
        }
        assertTrue(json(data.resolve("tags/entity_type/replaceable_animals.json")).getAsJsonArray("values").toString().contains("minecraft:cow"));
        Path assets = out.resolve("assets/allthemons");
        // More than 50 language keys.
        assertTrue(json(assets.resolve("lang/en_us.json")).size() > 50);
        assertTrue(json(assets.resolve("sounds.json")).size() > 0);
        assertTrue(Files.exists(assets.resolve("models/item/allthemodium_ball.json")));
        // The egg model's level overrides match the item property, level / 5.
        assertEquals(3 / 5f, json(assets.resolve("models/item/pokemon_egg.json")).getAsJsonArray("overrides").get(2).getAsJsonObject()
                .getAsJsonObject("predicate").get("level").getAsFloat());
        // No recipe names an item that no mod registered (an unknown id reads as air).
        try (var files = Files.walk(out.resolve("data/allthemons/recipe"))) {
            // Any recipe naming air fails, with the file in the message.
            for (Path file : files.filter(Files::isRegularFile).toList()) assertTrue(!Files.readString(file).contains("minecraft:air"), file.toString());
        }
    }

    private static JsonObject json(Path file) throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }
}
