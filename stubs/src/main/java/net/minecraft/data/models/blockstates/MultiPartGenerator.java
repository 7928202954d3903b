// Stand-in for Minecraft's MultiPartGenerator (host program): only what this project calls.
package net.minecraft.data.models.blockstates;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.world.level.block.Block;

import java.util.ArrayList;
import java.util.List;

/** A multipart blockstate: each case applies its variant when its condition holds. */
public class MultiPartGenerator implements BlockStateGenerator {
    private final Block block;
    private final List<JsonObject> parts = new ArrayList<>();

    private MultiPartGenerator(Block block) {
        this.block = block;
    }

    public static MultiPartGenerator multiPart(Block block) {
        return new MultiPartGenerator(block);
    }

    /**
     * Unlike Minecraft, which checks each condition against the block's state properties when the
     * JSON is built, this stub never checks the conditions.
     */
    public MultiPartGenerator with(Condition condition, Variant variant) {
        JsonObject part = new JsonObject();
        part.add("when", condition.get());
        part.add("apply", variant.get());
        parts.add(part);
        return this;
    }

    @Override
    public Block getBlock() {
        return block;
    }

    @Override
    public JsonElement get() {
        JsonArray array = new JsonArray();
        parts.forEach(array::add);
        JsonObject json = new JsonObject();
        json.add("multipart", array);
        return json;
    }
}
