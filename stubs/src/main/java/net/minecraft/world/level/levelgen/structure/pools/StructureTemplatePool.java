// Stand-in for Minecraft's StructureTemplatePool (host program): only what this project calls.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplatePool {
    // A pool named by id; the holder is bound when the pool registry is filled.
    public static final Codec<Holder<StructureTemplatePool>> CODEC = ResourceLocation.CODEC.xmap(
            id -> new Holder.Reference<>(ResourceKey.create(Registries.TEMPLATE_POOL, id), null),
            holder -> holder.unwrapKey().orElseThrow(() -> new IllegalStateException("Pool without id: " + holder)).location());
}
