// Stand-in for Create's DoubleItemIcon (outside mod): only what this project calls.
package com.simibubi.create.compat.jei;

import java.util.function.Supplier;
import mezz.jei.api.gui.drawable.IDrawable;
import net.minecraft.world.item.ItemStack;

/** A JEI icon of two items, the second drawn smaller over the first. */
public class DoubleItemIcon implements IDrawable {
    private final Supplier<ItemStack> primarySupplier;
    private final Supplier<ItemStack> secondarySupplier;

    public DoubleItemIcon(Supplier<ItemStack> primary, Supplier<ItemStack> secondary) {
        this.primarySupplier = primary;
        this.secondarySupplier = secondary;
    }

    public ItemStack getPrimary() {
        return primarySupplier.get();
    }

    public ItemStack getSecondary() {
        return secondarySupplier.get();
    }

    @Override
    public int getWidth() {
        return 18;
    }

    @Override
    public int getHeight() {
        return 18;
    }
}
