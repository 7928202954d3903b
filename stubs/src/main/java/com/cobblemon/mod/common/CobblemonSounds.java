// Stand-in for Cobblemon's CobblemonSounds (outside mod): only what this project calls.
package com.cobblemon.mod.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class CobblemonSounds {
    /**
     * This sound is never registered here, unlike Cobblemon's sounds.
     */
    public static final SoundEvent PC_ON = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("cobblemon", "pc.on"));
}
