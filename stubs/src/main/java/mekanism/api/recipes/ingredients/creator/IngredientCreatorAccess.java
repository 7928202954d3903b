// Stand-in for Mekanism's IngredientCreatorAccess (outside mod): only what this project calls.
package mekanism.api.recipes.ingredients.creator;

import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.recipes.ingredients.ChemicalStackIngredient;
import mekanism.api.recipes.ingredients.ItemStackIngredient;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.crafting.SizedIngredient;

public class IngredientCreatorAccess {
    private static final ItemCreator ITEM = new ItemCreator();
    private static final ChemicalCreator CHEMICAL = new ChemicalCreator();

    public static ItemCreator item() { return ITEM; }
    public static ChemicalCreator chemicalStack() { return CHEMICAL; }

    public static class ItemCreator {
        public ItemStackIngredient from(ItemLike item) {
            return from(item, 1);
        }

        public ItemStackIngredient from(ItemLike item, int count) {
            return ItemStackIngredient.of(SizedIngredient.of(item, count));
        }
    }

    public static class ChemicalCreator {
        public ChemicalStackIngredient from(ChemicalStack stack) {
            return new ChemicalStackIngredient(stack);
        }

        public ChemicalStackIngredient from(Holder<Chemical> chemical, long amount) {
            return new ChemicalStackIngredient(new ChemicalStack(chemical, amount));
        }

        public ChemicalStackIngredient from(Chemical chemical, long amount) {
            return new ChemicalStackIngredient(new ChemicalStack(chemical, amount));
        }
    }
}
