// Stand-in for Minecraft's StructureType (host program): only what this project calls.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.MapCodec;

public interface StructureType<S> {
    MapCodec<S> codec();
}
