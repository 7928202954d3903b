// Stand-in for Ponder/Catnip's SceneBuildingUtil (outside library): only what this project calls.
package net.createmod.ponder.api.scene;

public class SceneBuildingUtil {
}
