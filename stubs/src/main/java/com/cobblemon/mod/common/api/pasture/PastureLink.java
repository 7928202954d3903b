// Stand-in for Cobblemon's PastureLink (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pasture;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/** A player's open link to a pasture: which PC and where the pasture is. */
public record PastureLink(UUID linkId, UUID pcId, ResourceLocation dimension, BlockPos pos, PasturePermissions permissions) {
}
