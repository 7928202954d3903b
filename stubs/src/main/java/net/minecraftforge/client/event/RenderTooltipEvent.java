// Stand-in for Forge's RenderTooltipEvent (mod loader): only what this project calls.
package net.minecraftforge.client.event;

import com.mojang.datafixers.util.Either;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

/** Posted while the client builds the tooltip of a stack. */
public abstract class RenderTooltipEvent extends Event {
    private final ItemStack itemStack;

    protected RenderTooltipEvent(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    /**
     * Before the tooltip's parts become client components: its lines (FormattedText in the game; the stand-in's lines
     * are Components) and components, which listeners may add to.
     */
    public static class GatherComponents extends RenderTooltipEvent {
        private final List<Either<Component, TooltipComponent>> tooltipElements;

        /**
         * This stub is not cancelable, unlike Forge's, which listeners may cancel.
         */
        public GatherComponents(ItemStack itemStack, List<Either<Component, TooltipComponent>> tooltipElements) {
            super(itemStack);
            this.tooltipElements = tooltipElements;
        }

        public List<Either<Component, TooltipComponent>> getTooltipElements() {
            return tooltipElements;
        }
    }
}
