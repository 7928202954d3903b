// Stand-in for Ponder/Catnip's Pointing (outside library): only what this project calls.
package net.createmod.catnip.math;

public class Pointing {
}
