// Stand-in for NeoForge's ExistingFileHelper (mod loader): only what this project calls.
package net.neoforged.neoforge.common.data;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

// Answers whether a resource already exists in the mod's own resources (the data run's input folders).
public class ExistingFileHelper {
    private final List<Path> resourceRoots;

    public ExistingFileHelper(List<Path> resourceRoots) {
        this.resourceRoots = List.copyOf(resourceRoots);
    }

    // packFolder is "assets" or "data"; the file is <root>/<packFolder>/<namespace>/<prefix>/<path><suffix>.
    public boolean exists(ResourceLocation location, String packFolder, String pathSuffix, String pathPrefix) {
        for (Path root : resourceRoots) {
            Path file = root.resolve(packFolder).resolve(location.getNamespace()).resolve(pathPrefix).resolve(location.getPath() + pathSuffix);
            if (Files.isRegularFile(file)) return true;
        }
        return false;
    }
}
