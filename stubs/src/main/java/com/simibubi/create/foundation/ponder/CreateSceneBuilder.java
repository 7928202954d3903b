// Stand-in for Create's CreateSceneBuilder (outside mod): only what this project calls.
package com.simibubi.create.foundation.ponder;

public class CreateSceneBuilder {
}
