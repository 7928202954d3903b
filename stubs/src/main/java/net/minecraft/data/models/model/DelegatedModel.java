// Stand-in for Minecraft's DelegatedModel (host program): only what this project calls.
package net.minecraft.data.models.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

import java.util.function.Supplier;

/** A model that only names its parent. */
public class DelegatedModel implements Supplier<JsonElement> {
    private final ResourceLocation parent;

    public DelegatedModel(ResourceLocation parent) {
        this.parent = parent;
    }

    @Override
    public JsonElement get() {
        JsonObject json = new JsonObject();
        json.addProperty("parent", parent.toString());
        return json;
    }
}
