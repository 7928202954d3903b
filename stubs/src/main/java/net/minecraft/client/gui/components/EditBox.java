// Stand-in for Minecraft's EditBox (host program): only what this project calls.
package net.minecraft.client.gui.components;

public class EditBox {
}
