// Stand-in for Create's GoggleOverlayRenderer (outside mod): only what this project calls.
package com.simibubi.create.content.equipment.goggles;

public class GoggleOverlayRenderer {
}
