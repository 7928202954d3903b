// Stand-in for Create's PressingRecipe (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.press;

public class PressingRecipe {
}
