// Stand-in for Minecraft's ClientLevel (host program): only what this project calls.
// The client's view of the world; everything the mods read from it is Level behaviour.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.protocol.game.ClientboundUpdateRecipesPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    // The client's recipes: empty until the server sends its own (on join).
    private final RecipeManager recipeManager = new RecipeManager();

    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess) {
        super(dimension, true, registryAccess);
    }

    @Override
    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    // The client's handling of the recipe packet (in the game, its connection's listener does this).
    public void handleUpdateRecipes(ClientboundUpdateRecipesPacket packet) {
        recipeManager.replaceRecipes(packet.getRecipes());
    }
}
