// Stand-in for Ponder/Catnip's UIRenderHelper (outside library): only what this project calls.
package net.createmod.catnip.gui;

public class UIRenderHelper {
}
