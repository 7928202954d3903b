// Stand-in for Create's CreateRecipeCategory (outside mod): only what this project calls.
package com.simibubi.create.compat.jei.category;

public class CreateRecipeCategory {
}
