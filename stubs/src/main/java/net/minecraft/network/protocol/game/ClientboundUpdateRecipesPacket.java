// Stand-in for Minecraft's ClientboundUpdateRecipesPacket (host program): only what this project calls.
package net.minecraft.network.protocol.game;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeSerializer;

// The server's recipes sent to a joining client: each as its serializer's id, its own id and the serializer's network form.
public class ClientboundUpdateRecipesPacket implements Packet<ClientGamePacketListener> {
    private final List<RecipeHolder<?>> recipes;

    public ClientboundUpdateRecipesPacket(Collection<RecipeHolder<?>> recipes) {
        this.recipes = List.copyOf(recipes);
    }

    public ClientboundUpdateRecipesPacket(FriendlyByteBuf buf) {
        int count = buf.readVarInt();
        List<RecipeHolder<?>> read = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ResourceLocation serializerId = buf.readResourceLocation();
            ResourceLocation id = buf.readResourceLocation();
            RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValueExact(serializerId);
            if (serializer == null) throw new IllegalArgumentException("Unknown recipe serializer " + serializerId);
            read.add(new RecipeHolder<>(id, serializer.fromNetwork(id, buf)));
        }
        this.recipes = read;
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeVarInt(recipes.size());
        for (RecipeHolder<?> holder : recipes) write(buf, holder);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Recipe<?>> void write(FriendlyByteBuf buf, RecipeHolder<T> holder) {
        RecipeSerializer<T> serializer = (RecipeSerializer<T>) holder.value().getSerializer();
        ResourceLocation serializerId = BuiltInRegistries.RECIPE_SERIALIZER.getKey(serializer);
        if (serializerId == null) throw new IllegalArgumentException("Recipe " + holder.id() + " has an unregistered serializer");
        buf.writeResourceLocation(serializerId);
        buf.writeResourceLocation(holder.id());
        serializer.toNetwork(buf, holder.value());
    }

    public List<RecipeHolder<?>> getRecipes() {
        return recipes;
    }
}
