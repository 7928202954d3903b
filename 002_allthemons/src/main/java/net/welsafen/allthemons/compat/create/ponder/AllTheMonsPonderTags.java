/*
 * Defines the PIKA_POWER_BLOCKS ponder tag, registers it with a title, description and the base
 * block as its item, then puts three items in it.
 */
package net.welsafen.allthemons.compat.create.ponder;

import com.simibubi.create.AllItems;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

public class AllTheMonsPonderTags
{
    public static final ResourceLocation PIKA_POWER_BLOCKS = ResourceLocation.fromNamespaceAndPath("allthemons", "pika_power_blocks");

    public static void register(PonderTagRegistrationHelper<ResourceLocation> helper)
    {
        // Maps any ItemLike to its item registry key, so items from Create, vanilla and this mod
        // can be added directly.
        PonderTagRegistrationHelper<ItemLike> HELPER = helper.withKeyFunction(item -> BuiltInRegistries.ITEM.getKey(item.asItem()));

        // The tag is defined through the ResourceLocation-keyed helper before any items are added
        // to it.
        helper.registerTag(PIKA_POWER_BLOCKS)
            .addToIndex()
            .item(AllTheMonsRegistrator.PIKA_POWER_BASE_BLOCK.get(), true, false)
            .title("Pika Power")
            .description("Blocks used to build a Pika Power generator")
            .register();

        // Adds the base block, Create's belt connector and the vanilla lightning rod, one call per
        // item.
        HELPER.addToTag(PIKA_POWER_BLOCKS).add(AllTheMonsRegistrator.PIKA_POWER_BASE_BLOCK.get());
        HELPER.addToTag(PIKA_POWER_BLOCKS).add(AllItems.BELT_CONNECTOR.get());
        HELPER.addToTag(PIKA_POWER_BLOCKS).add(Items.LIGHTNING_ROD);
    }
}
