// Stand-in for Ponder's PonderStoryBoard (outside library): only what this project calls.
package net.createmod.ponder.api.scene;

/** A scene's script: writes its steps into the scene builder. */
@FunctionalInterface
public interface PonderStoryBoard {
    void program(SceneBuilder scene, SceneBuildingUtil util);
}
