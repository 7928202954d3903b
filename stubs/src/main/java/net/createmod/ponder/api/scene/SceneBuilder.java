// Stand-in for Ponder/Catnip's SceneBuilder (outside library): only what this project calls.
package net.createmod.ponder.api.scene;

public class SceneBuilder {
}
