// Stand-in for Curios' ICurioStacksHandler (outside mod): only what this project calls.
package top.theillusivec4.curios.api.type.inventory;

import net.minecraft.core.NonNullList;

public interface ICurioStacksHandler {
    /** The stacks in this slot type's slots. */
    IDynamicStackHandler getStacks();

    /** Per slot: whether the worn item is rendered. */
    NonNullList<Boolean> getRenders();
}
