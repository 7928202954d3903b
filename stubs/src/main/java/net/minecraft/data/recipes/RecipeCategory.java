// Stand-in for Minecraft's RecipeCategory (host program): only what this project calls.
package net.minecraft.data.recipes;

/** The recipe book group of a generated recipe; written as the recipe's "category". */
public enum RecipeCategory {
    MISC("misc");

    private final String recipeFolderName;

    RecipeCategory(String recipeFolderName) {
        this.recipeFolderName = recipeFolderName;
    }

    public String getFolderName() {
        return recipeFolderName;
    }
}
