// Stand-in for JEI's JeiRuntime (outside mod): only what this project calls.
// What the host needs to run the mods' JEI plugins. It finds @JeiPlugin classes, calls them in JEI's
// order and records what they register: categories, recipes per type, catalysts per type, ingredient
// info. layout() runs a category's setRecipe/createRecipeExtras against a builder that records the
// slots and widgets.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.placement.IPlaceable;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IIngredientManager;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class JeiRuntime implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
        IJeiHelpers, IGuiHelper, IIngredientManager {
    public record IngredientInfo(Object ingredient, IIngredientType<?> type, List<Component> description) {}

    public final List<IModPlugin> plugins = new ArrayList<>();
    public final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    public final List<IngredientInfo> ingredientInfo = new ArrayList<>();

    /** Instantiates the @JeiPlugin IModPlugin classes among the given ones and runs them all. */
    public static JeiRuntime load(Collection<Class<?>> classes) throws ReflectiveOperationException {
        JeiRuntime runtime = new JeiRuntime();
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(JeiPlugin.class) && IModPlugin.class.isAssignableFrom(c)) {
                runtime.plugins.add((IModPlugin) c.getDeclaredConstructor().newInstance());
            }
        }
        for (IModPlugin plugin : runtime.plugins) plugin.registerCategories(runtime);
        // Each of these three passes is a plain loop over the plugins, so an exception from any
        // plugin propagates out of load and stops the rest, whereas JEI logs a plugin's error and
        // goes on with the other plugins.
        for (IModPlugin plugin : runtime.plugins) plugin.registerRecipes(runtime);
        for (IModPlugin plugin : runtime.plugins) plugin.registerRecipeCatalysts(runtime);
        return runtime;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        for (IRecipeCategory<?> category : added) {
            if (categories.putIfAbsent(category.getRecipeType(), category) != null) {
                throw new IllegalArgumentException("Duplicate recipe category " + category.getRecipeType());
            }
        }
    }

    @Override
    public IJeiHelpers getJeiHelpers() { return this; }

    @Override
    public IGuiHelper getGuiHelper() { return this; }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> added) {
        recipes.computeIfAbsent(recipeType, t -> new ArrayList<>()).addAll(added);
    }

    @Override
    public <T> void addIngredientInfo(T ingredient, IIngredientType<T> type, Component... description) {
        ingredientInfo.add(new IngredientInfo(ingredient, type, List.of(description)));
    }

    @Override
    public void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> type : recipeTypes) catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(catalyst);
    }

    @Override
    public IIngredientManager getIngredientManager() { return this; }

    @Override
    @SuppressWarnings("unchecked")
    public <V> IIngredientHelper<V> getIngredientHelper(IIngredientType<V> type) {
        // Only item stacks are known here, and their helper checks nothing but emptiness; any
        // other type throws, whereas JEI also serves fluids and every other registered ingredient
        // type.
        if (type.getIngredientClass() == ItemStack.class) {
            return ingredient -> !((ItemStack) ingredient).isEmpty();
        }
        throw new IllegalArgumentException("Unknown ingredient type " + type);
    }

    @Override
    public IDrawable createBlankDrawable(int width, int height) { return new Drawable(width, height); }

    /**
     * The size is fixed at 16x16 and draw is the interface's empty default, so nothing is drawn,
     * unlike JEI, which renders the given ingredient.
     */
    @Override
    public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) { return new Drawable(16, 16); }

    private record Drawable(int width, int height) implements IDrawable {
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
    }

    /** One slot a category put in a recipe's layout. */
    public static final class Slot implements IRecipeSlotBuilder {
        public final RecipeIngredientRole role;
        public final int x, y;
        public final List<Object> ingredients = new ArrayList<>();
        public IDrawable background;

        Slot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack stack) { ingredients.add(stack); return this; }

        @Override
        public IRecipeSlotBuilder addIngredients(net.minecraft.world.item.crafting.Ingredient ingredient) {
            ingredients.add(ingredient);
            return this;
        }

        @Override
        public IRecipeSlotBuilder setBackground(IDrawable background, int xOffset, int yOffset) {
            this.background = background;
            return this;
        }
    }

    /** An animated arrow a category added to a recipe's layout. */
    public static final class Arrow implements IPlaceable<Arrow> {
        public final int ticksPerCycle;
        public int x, y;

        Arrow(int ticksPerCycle) { this.ticksPerCycle = ticksPerCycle; }

        @Override
        public Arrow setPosition(int x, int y) { this.x = x; this.y = y; return this; }
    }

    /** What a category laid out for one recipe. */
    public static final class Layout implements IRecipeLayoutBuilder, IRecipeExtrasBuilder {
        public final List<Slot> slots = new ArrayList<>();
        public final List<Arrow> arrows = new ArrayList<>();

        @Override
        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            Slot slot = new Slot(role, x, y);
            slots.add(slot);
            return slot;
        }

        @Override
        public IPlaceable<?> addAnimatedRecipeArrow(int ticksPerCycle) {
            Arrow arrow = new Arrow(ticksPerCycle);
            arrows.add(arrow);
            return arrow;
        }
    }

    public static <T> Layout layout(IRecipeCategory<T> category, T recipe) {
        Layout layout = new Layout();
        // Both calls get IFocusGroup.EMPTY, so a layout never reflects what the player looked up,
        // whereas JEI passes the current focuses.
        category.setRecipe(layout, recipe, IFocusGroup.EMPTY);
        category.createRecipeExtras(layout, recipe, IFocusGroup.EMPTY);
        return layout;
    }
}
