// Stand-in for SimpleTMs' SimpleTMsItems (outside mod): only what this project calls.
package dragomordor.simpletms;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class SimpleTMsItems {
    public static final SimpleTMsItems INSTANCE = new SimpleTMsItems();

    /** One of the item simpletms:&lt;name&gt; (for example tm_thunderbolt); empty when there is none. */
    public ItemStack getItemStackFromName(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("simpletms", name);
        Item item = BuiltInRegistries.ITEM.containsKey(id) ? BuiltInRegistries.ITEM.get(id) : Items.AIR;
        return item == Items.AIR ? ItemStack.EMPTY : new ItemStack(item);
    }
}
