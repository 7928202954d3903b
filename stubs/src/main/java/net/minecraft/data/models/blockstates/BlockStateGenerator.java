// Stand-in for Minecraft's BlockStateGenerator (host program): only what this project calls.
package net.minecraft.data.models.blockstates;

import com.google.gson.JsonElement;
import net.minecraft.world.level.block.Block;

import java.util.function.Supplier;

/** Builds the blockstate JSON of one block. */
public interface BlockStateGenerator extends Supplier<JsonElement> {
    Block getBlock();
}
