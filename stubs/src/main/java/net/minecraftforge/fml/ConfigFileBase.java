// Shared part of the stand-ins for Forge's and NeoForge's ModConfig (mod loader): only what this project calls.
package net.minecraftforge.fml;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.common.ConfigSpecBase;

// One registered config: its type, spec and owning mod; the file is <modid>-<type>.toml.
public abstract class ConfigFileBase<T extends Enum<T>, S extends ConfigSpecBase> {
    private final T type;
    private final S spec;
    private final String modId;

    protected ConfigFileBase(T type, S spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public T getType() {
        return type;
    }

    public S getSpec() {
        return spec;
    }

    public String getModId() {
        return modId;
    }

    public String getFileName() {
        return modId + "-" + type.name().toLowerCase(java.util.Locale.ROOT) + ".toml";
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
