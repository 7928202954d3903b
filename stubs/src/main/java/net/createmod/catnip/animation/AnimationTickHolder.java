// Stand-in for Ponder/Catnip's AnimationTickHolder (outside library): only what this project calls.
package net.createmod.catnip.animation;

public class AnimationTickHolder {
}
