// Stand-in for Create's StandardProcessingRecipe (outside mod): only what this project calls.
package com.simibubi.create.content.processing.recipe;

public class StandardProcessingRecipe {
}
