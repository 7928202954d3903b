// Stand-in for Curios' CurioStacksHandler (outside mod): only what this project calls.
// The slots of one curio slot type of one wearer. Its size is the base size plus the amounts of its
// slot modifiers.
package top.theillusivec4.curios.common;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class CurioStacksHandler implements ICurioStacksHandler, IDynamicStackHandler {
    private final int baseSize;
    private final Set<AttributeModifier> modifiers = new LinkedHashSet<>();
    private final List<ItemStack> stacks = new ArrayList<>();
    private final List<Boolean> renders = new ArrayList<>();

    public CurioStacksHandler(int baseSize) {
        this.baseSize = baseSize;
        resize();
    }

    void addModifier(AttributeModifier modifier) { if (modifiers.add(modifier)) resize(); }

    void removeModifier(AttributeModifier modifier) { if (modifiers.remove(modifier)) resize(); }

    private void resize() {
        double size = baseSize;
        // Each modifier's amount is added straight to the size whatever its operation, unlike
        // Curios, which applies the multiplying operations as multipliers.
        for (AttributeModifier modifier : modifiers) size += modifier.getAmount();
        int slots = Math.max(0, (int) size);
        while (stacks.size() < slots) { stacks.add(ItemStack.EMPTY); renders.add(true); }
        while (stacks.size() > slots) { stacks.remove(stacks.size() - 1); renders.remove(renders.size() - 1); }
    }

    @Override
    public IDynamicStackHandler getStacks() { return this; }

    @Override
    public NonNullList<Boolean> getRenders() {
        NonNullList<Boolean> list = NonNullList.withSize(renders.size(), Boolean.TRUE);
        for (int i = 0; i < renders.size(); i++) list.set(i, renders.get(i));
        return list;
    }

    @Override
    public int getSlots() { return stacks.size(); }

    @Override
    public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); }
}
