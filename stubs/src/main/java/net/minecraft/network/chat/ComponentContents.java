// Stand-in for Minecraft's ComponentContents (host program): only what this project calls.
package net.minecraft.network.chat;

public interface ComponentContents {
    // The text these contents stand for (translation resolved), without siblings.
    String text();
}
