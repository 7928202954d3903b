// Stand-in for Create's AllGuiTextures (outside mod): only what this project calls.
package com.simibubi.create.foundation.gui;

public class AllGuiTextures {
}
