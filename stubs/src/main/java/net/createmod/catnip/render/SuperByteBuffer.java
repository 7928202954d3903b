// Stand-in for Ponder/Catnip's SuperByteBuffer (outside library): only what this project calls.
package net.createmod.catnip.render;

public class SuperByteBuffer {
}
