// Stand-in for Ponder/Catnip's CachedBuffers (outside library): only what this project calls.
package net.createmod.catnip.render;

public class CachedBuffers {
}
