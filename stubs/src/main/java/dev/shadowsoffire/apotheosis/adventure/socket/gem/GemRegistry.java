// Stand-in for Apotheosis's GemRegistry (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem;

import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.JsonOps;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.GemBonus;
import dev.shadowsoffire.placebo.reload.DynamicRegistry;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import org.slf4j.Logger;

/** Gems by id, read from the data packs' gems folders when the server loads its data. */
public class GemRegistry extends DynamicRegistry<Gem> {
    public static final GemRegistry INSTANCE = new GemRegistry();
    private static final Logger LOGGER = LogUtils.getLogger();

    /** Decodes each file (id to content) and registers it; a file that fails to decode or validate is logged and skipped. */
    public void loadJson(Map<ResourceLocation, JsonElement> files) {
        for (Map.Entry<ResourceLocation, JsonElement> file : files.entrySet()) {
            try {
                Gem gem = Gem.CODEC.parse(JsonOps.INSTANCE, file.getValue()).getOrThrow();
                gem.getBonuses().forEach(GemBonus::validate);
                register(file.getKey(), gem);
            } catch (RuntimeException e) {
                LOGGER.error("Failed parsing gem {}: {}", file.getKey(), e.getMessage());
            }
        }
    }
}
