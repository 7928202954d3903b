/*
 * Adds the Pika Power ponder scenes to the Pika Power base block. Both storyboards use the same
 * "pika_power" schematic and are listed under the PIKA_POWER_BLOCKS tag.
 */
package net.welsafen.allthemons.compat.create.ponder;

import net.welsafen.allthemons.compat.create.ponder.scenes.PikaPowerScenes;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;

public class AllTheMonsPonderScenes
{
    public static void register(PonderSceneRegistrationHelper<ResourceLocation> helper)
    {
        // Rekeys the helper so components can be passed as DeferredHolders, each resolved to its
        // registry id.
        PonderSceneRegistrationHelper<DeferredHolder<Block, Block>> HELPER = helper.withKeyFunction(DeferredHolder::getId);
        // The storyboards are chained, so building is added before powering.
        HELPER.forComponents(AllTheMonsRegistrator.PIKA_POWER_BASE_BLOCK)
            .addStoryBoard("pika_power", PikaPowerScenes::building, AllTheMonsPonderTags.PIKA_POWER_BLOCKS)
            .addStoryBoard("pika_power", PikaPowerScenes::powering, AllTheMonsPonderTags.PIKA_POWER_BLOCKS);
    }
}
