// Stand-in for Ponder/Catnip's LerpedFloat (outside library): only what this project calls.
package net.createmod.catnip.animation;

public class LerpedFloat {
}
