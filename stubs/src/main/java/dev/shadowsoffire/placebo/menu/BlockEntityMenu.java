// Stand-in for Placebo's BlockEntityMenu (outside mod): only what this project calls.
package dev.shadowsoffire.placebo.menu;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntity;

/** A menu opened on a block entity. */
public abstract class BlockEntityMenu<T extends BlockEntity> extends AbstractContainerMenu {
    protected final T tile;

    protected BlockEntityMenu(MenuType<?> type, int id, T tile) {
        super(type, id);
        this.tile = tile;
    }

    public T getTile() {
        return tile;
    }
}
