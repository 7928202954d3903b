// Stand-in for Minecraft's ShapedRecipe (host program): only what this project calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ShapedRecipe {
    /** A result stack from {"item": id, "count": n}; the count defaults to 1. */
    public static ItemStack itemStackFromJson(JsonObject json) {
        if (!json.has("item")) throw new JsonSyntaxException("Missing item, expected to find a string");
        ResourceLocation id = ResourceLocation.parse(json.get("item").getAsString());
        Item item = BuiltInRegistries.ITEM.getValueExact(id);
        if (item == null || item == Items.AIR) throw new JsonSyntaxException("Unknown item '" + id + "'");
        int count = json.has("count") ? json.get("count").getAsInt() : 1;
        if (count < 1) throw new JsonSyntaxException("Invalid output count: " + count);
        return new ItemStack(item, count);
    }

    public static ItemStack m_151274_(JsonObject json) {
        return itemStackFromJson(json);
    }
}
