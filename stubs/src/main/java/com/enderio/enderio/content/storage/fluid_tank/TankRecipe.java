// Stand-in for EnderIO's TankRecipe (outside mod): only what this project calls.
package com.enderio.enderio.content.storage.fluid_tank;

public class TankRecipe {
}
