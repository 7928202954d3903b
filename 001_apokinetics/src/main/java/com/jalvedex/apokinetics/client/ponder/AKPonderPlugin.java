/*
 * Connects the mod to the Ponder library by giving its mod id and passing the scene and tag
 * registration helpers to two separate registration classes.
 */
package com.jalvedex.apokinetics.client.ponder;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.minecraft.resources.ResourceLocation;

public class AKPonderPlugin implements PonderPlugin {

    @Override
    public String getModId() {
        // Fixed mod id string that Ponder ties to this plugin.
        return "apokinetics";
    }

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        // This plugin only passes the helper on; it keeps no state.
        AKPonderScenes.register(helper);
    }

    @Override
    public void registerTags(PonderTagRegistrationHelper<ResourceLocation> helper) {
        AKPonderTags.register(helper);
    }
}
