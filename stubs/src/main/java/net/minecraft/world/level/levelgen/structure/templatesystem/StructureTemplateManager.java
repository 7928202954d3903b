// Stand-in for Minecraft's StructureTemplateManager (host program): only what this project calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

// The data packs' structure templates (data/<namespace>/structure/<path>.nbt on the class path), read when first asked for.
public class StructureTemplateManager {
    private final Map<ResourceLocation, Optional<StructureTemplate>> templates = new HashMap<>();

    public Optional<StructureTemplate> get(ResourceLocation id) {
        return templates.computeIfAbsent(id, StructureTemplateManager::read);
    }

    private static Optional<StructureTemplate> read(ResourceLocation id) {
        try (InputStream in = ClassLoader.getSystemResourceAsStream("data/" + id.getNamespace() + "/structure/" + id.getPath() + ".nbt")) {
            if (in == null) return Optional.empty();
            StructureTemplate template = new StructureTemplate();
            template.load(NbtIo.readCompressed(in, NbtAccounter.unlimitedHeap()));
            return Optional.of(template);
        } catch (IOException e) {
            // A read error throws here. Minecraft logs it and treats the template as absent.
            throw new UncheckedIOException(e);
        }
    }
}
