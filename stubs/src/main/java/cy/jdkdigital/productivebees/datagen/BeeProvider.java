// Stand-in for Productive Bees's BeeProvider (outside mod): only what this project calls.
package cy.jdkdigital.productivebees.datagen;

import com.google.gson.JsonObject;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/** Writes each bee config as data/productivebees/productivebees/&lt;name&gt;.json. */
public abstract class BeeProvider implements DataProvider {
    private final PackOutput.PathProvider path;

    public BeeProvider(PackOutput output) {
        this.path = output.createPathProvider(PackOutput.Target.DATA_PACK, "productivebees");
    }

    protected abstract List<BeeConfig> getBeeConfigs();

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return CompletableFuture.allOf(getBeeConfigs().stream()
            .map(c -> DataProvider.saveStable(cache, c.toJson(), path.json(ResourceLocation.fromNamespaceAndPath("productivebees", c.name))))
            .toArray(CompletableFuture[]::new));
    }

    /** One bee type's settings. */
    public static class BeeConfig {
        private final String name;
        private final JsonObject json = new JsonObject();

        public BeeConfig(String name) {
            this.name = name;
        }

        public BeeConfig flowerBlock(String block) { json.addProperty("flowerBlock", block); return this; }
        public BeeConfig primaryColor(String color) { json.addProperty("primaryColor", color); return this; }
        public BeeConfig secondaryColor(String color) { json.addProperty("secondaryColor", color); return this; }
        public BeeConfig tertiaryColor(String color) { json.addProperty("tertiaryColor", color); return this; }
        public BeeConfig particleColor(String color) { json.addProperty("particleColor", color); return this; }
        public BeeConfig renderer(String renderer) { json.addProperty("renderer", renderer); return this; }
        public BeeConfig size(double size) { json.addProperty("size", size); return this; }
        public BeeConfig noSelfBreed() { json.addProperty("selfbreed", false); return this; }
        public BeeConfig onlySpawnegg() { json.addProperty("onlySpawnegg", true); return this; }

        public JsonObject toJson() {
            return json.deepCopy();
        }
    }
}
