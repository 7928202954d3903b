// Stand-in for Ponder/Catnip's AngleHelper (outside library): only what this project calls.
package net.createmod.catnip.math;

public class AngleHelper {
}
