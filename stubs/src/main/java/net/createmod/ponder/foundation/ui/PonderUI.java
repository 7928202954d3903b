// Stand-in for Ponder's PonderUI (outside library): only what this project calls.
package net.createmod.ponder.foundation.ui;

import java.util.List;

import net.createmod.ponder.foundation.PonderIndex;
import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** The screen that plays a list of scenes; drawing is a no-op here. */
public class PonderUI extends Screen {
    private final List<PonderScene> scenes;
    private ItemStack item = ItemStack.EMPTY;
    private int index;

    public PonderUI(List<PonderScene> scenes) {
        super(Component.literal("Ponder"));
        this.scenes = List.copyOf(scenes);
    }

    /** Pondering an item (the ponder key held over it): every scene registered for the item's id. */
    public static PonderUI of(ItemStack stack) {
        PonderUI ui = new PonderUI(PonderIndex.compile(BuiltInRegistries.ITEM.getKey(stack.getItem())));
        ui.item = stack;
        return ui;
    }

    /** The item this screen was opened for (empty when opened from a list of scenes). */
    public ItemStack getPonderedItem() {
        return item;
    }

    public List<PonderScene> getScenes() {
        return scenes;
    }

    public PonderScene getActiveScene() {
        return scenes.isEmpty() ? null : scenes.get(index);
    }

    public void nextScene() {
        if (index + 1 < scenes.size()) index++;
    }
}
