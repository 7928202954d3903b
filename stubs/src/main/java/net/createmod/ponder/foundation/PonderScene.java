// Stand-in for Ponder/Catnip's PonderScene (outside library): only what this project calls.
package net.createmod.ponder.foundation;

public class PonderScene {
}
