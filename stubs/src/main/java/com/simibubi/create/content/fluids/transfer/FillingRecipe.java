// Stand-in for Create's FillingRecipe (outside mod): only what this project calls.
package com.simibubi.create.content.fluids.transfer;

public class FillingRecipe {
}
