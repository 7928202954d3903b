// Stand-in for Ponder/Catnip's PonderPalette (outside library): only what this project calls.
package net.createmod.ponder.api;

public class PonderPalette {
}
