// Stand-in for NeoForge's MutableDataComponentHolder (mod loader): only what this project calls.
package net.neoforged.neoforge.common;

import net.minecraft.core.component.DataComponentType;

// Something holding data components that can be read and changed (an ItemStack).
public interface MutableDataComponentHolder {
    <T> T get(DataComponentType<? extends T> type);

    <T> T set(DataComponentType<? super T> type, T value);
}
