// Stand-in for Minecraft's ItemProperties (host program): only what this project calls.
// The model properties registered per item, looked up by the item model when it picks an override.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static ClampedItemPropertyFunction register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, property);
        return property;
    }

    public static ClampedItemPropertyFunction getProperty(Item item, ResourceLocation name) {
        // Minecraft also checks generic properties such as damage; this stub does not.
        Map<ResourceLocation, ClampedItemPropertyFunction> byName = PROPERTIES.get(item);
        return byName == null ? null : byName.get(name);
    }
}
