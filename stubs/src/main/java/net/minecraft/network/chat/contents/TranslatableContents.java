// Stand-in for Minecraft's TranslatableContents (host program): only what this project calls.
package net.minecraft.network.chat.contents;

public class TranslatableContents {
}
