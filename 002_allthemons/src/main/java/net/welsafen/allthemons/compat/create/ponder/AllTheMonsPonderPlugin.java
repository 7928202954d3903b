/*
 * Registers the mod with Ponder under the "allthemons" id, handing scene registration to
 * AllTheMonsPonderScenes and tag registration to AllTheMonsPonderTags.
 */
package net.welsafen.allthemons.compat.create.ponder;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class AllTheMonsPonderPlugin implements PonderPlugin
{
    @Override
    public @NotNull String getModId()
    {
        // The same namespace is used for the PIKA_POWER_BLOCKS tag id in AllTheMonsPonderTags.
        return "allthemons";
    }

    @Override
    public void registerScenes(@NotNull PonderSceneRegistrationHelper<ResourceLocation> helper)
    {
        AllTheMonsPonderScenes.register(helper);
    }

    @Override
    public void registerTags(@NotNull PonderTagRegistrationHelper<ResourceLocation> helper)
    {
        AllTheMonsPonderTags.register(helper);
    }
}
