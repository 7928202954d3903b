// Stand-in for Minecraft's CachedOutput (host program): only what this project calls.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/** Where a data provider's files go; the plain one writes a file unless it already holds the same bytes. */
@FunctionalInterface
public interface CachedOutput {
    CachedOutput NO_CACHE = (path, data) -> {
        // Equal bytes skip the write here, unlike Minecraft's NO_CACHE, which always writes.
        if (Files.exists(path) && Arrays.equals(Files.readAllBytes(path), data)) return;
        Path parent = path.getParent();
        if (parent != null) Files.createDirectories(parent);
        Files.write(path, data);
    };

    void writeIfNeeded(Path path, byte[] data) throws IOException;
}
