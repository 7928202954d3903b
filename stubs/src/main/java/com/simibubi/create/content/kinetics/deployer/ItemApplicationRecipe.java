// Stand-in for Create's ItemApplicationRecipe (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.deployer;

public class ItemApplicationRecipe {
}
