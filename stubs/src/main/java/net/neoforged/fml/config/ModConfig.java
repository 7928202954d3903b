// Stand-in for NeoForge's ModConfig (mod loader): only what this project calls.
package net.neoforged.fml.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.neoforge.common.ModConfigSpec;

// One registered config: its type, spec and owning mod; the file is <modid>-<type>.toml.
public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER;

        public String extension() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    private final Type type;
    private final ModConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, ModConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public Type getType() {
        return type;
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return modId;
    }

    public String getFileName() {
        return modId + "-" + type.extension() + ".toml";
    }

    // Reads <dir>/<file name> into the spec (missing or invalid entries get their defaults) and writes the
    // corrected file back.
    public void load(Path dir) throws IOException {
        Path file = dir.resolve(getFileName());
        spec.loadToml(Files.exists(file) ? Files.readString(file) : "");
        Files.createDirectories(dir);
        Files.writeString(file, spec.toToml());
    }
}
