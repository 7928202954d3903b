// Stand-in for Create's GoggleOverlayRenderer (outside mod): only what this project calls.
package com.simibubi.create.content.equipment.goggles;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import java.util.List;
import net.minecraft.network.chat.Component;

/** The goggle overlay. */
public class GoggleOverlayRenderer {
    /** Draws the goggle overlay: asks the looked-at block entity for its lines. */
    public static void renderOverlay(IHaveGoggleInformation information, List<Component> tooltip, boolean isPlayerSneaking) {
        // Unlike Create's overlay, this stub draws nothing and only fills the tooltip list.
        information.addToGoggleTooltip(tooltip, isPlayerSneaking);
    }
}
