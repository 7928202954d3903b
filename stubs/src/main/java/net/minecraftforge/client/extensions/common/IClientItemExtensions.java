// Stand-in for Forge's IClientItemExtensions (mod loader): only what this project calls.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

// Client-only behaviour an item hands to the host through Item.initializeClient.
public interface IClientItemExtensions {
    /**
     * Abstract here, unlike Forge's default method.
     */
    BlockEntityWithoutLevelRenderer getCustomRenderer();
}
