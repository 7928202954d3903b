// Stand-in for NeoForge's ExistingFileHelper (mod loader): only what this project calls.
package net.neoforged.neoforge.common.data;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

// Answers whether a resource already exists in the mod's own resources (the data run's input folders).
public class ExistingFileHelper {
    private final List<Path> resourceRoots;
    // A data run checks files only when asked to validate (--validate); otherwise every file counts as existing.
    private final boolean enabled;

    public ExistingFileHelper(List<Path> resourceRoots) {
        this(resourceRoots, true);
    }

    public ExistingFileHelper(List<Path> resourceRoots, boolean enabled) {
        this.resourceRoots = List.copyOf(resourceRoots);
        this.enabled = enabled;
    }

    // packFolder is "assets" or "data"; the file is <root>/<packFolder>/<namespace>/<prefix>/<path><suffix>.
    public boolean exists(ResourceLocation location, String packFolder, String pathSuffix, String pathPrefix) {
        if (!enabled) return true;
        // Only these roots are searched; NeoForge also finds vanilla and --existing-mod resources.
        for (Path root : resourceRoots) {
            Path file = root.resolve(packFolder).resolve(location.getNamespace()).resolve(pathPrefix).resolve(location.getPath() + pathSuffix);
            if (Files.isRegularFile(file)) return true;
        }
        return false;
    }
}
