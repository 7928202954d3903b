// Stand-in for Minecraft's MultiVariantGenerator (host program): only what this project calls.
package net.minecraft.data.models.blockstates;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.world.level.block.Block;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A "variants" blockstate: a base variant combined with each property dispatch added; the keys
 * are the property selections ("facing=east,lit=true"), the values the merged variants.
 */
public class MultiVariantGenerator implements BlockStateGenerator {
    private final Block block;
    private Map<String, Variant> variants = new LinkedHashMap<>();

    private MultiVariantGenerator(Block block, Variant base) {
        this.block = block;
        variants.put("", base);
    }

    public static MultiVariantGenerator multiVariant(Block block) {
        return new MultiVariantGenerator(block, Variant.variant());
    }

    public static MultiVariantGenerator multiVariant(Block block, Variant base) {
        return new MultiVariantGenerator(block, base);
    }

    public MultiVariantGenerator with(PropertyDispatch dispatch) {
        // No check that a dispatch repeats a property or fits the block; Minecraft's throws on
        // either.
        Map<String, Variant> combined = new LinkedHashMap<>();
        variants.forEach((key, variant) -> dispatch.entries().forEach((selector, selected) ->
                combined.put(key.isEmpty() ? selector : selector.isEmpty() ? key : key + "," + selector,
                        Variant.merge(variant, selected))));
        variants = combined;
        return this;
    }

    @Override
    public Block getBlock() {
        return block;
    }

    @Override
    public JsonElement get() {
        JsonObject byState = new JsonObject();
        variants.forEach((key, variant) -> byState.add(key, variant.get()));
        JsonObject json = new JsonObject();
        json.add("variants", byState);
        return json;
    }
}
