// Stand-in for Minecraft's RecipeSerializer (host program): only what this project calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/**
 * Reads and writes one recipe class in both shapes. The host reads JSON through fromJson and
 * sends recipes through toNetwork/fromNetwork: 1.20.1 serializers override those (internal
 * names); for 1.21.1 serializers the defaults go through codec() and streamCodec().
 */
public interface RecipeSerializer<T extends Recipe<?>> {
    /**
     * Abstract in Minecraft 1.21.1; here a serializer that overrides neither codec fails on first
     * use.
     */
    default MapCodec<T> codec() {
        throw new UnsupportedOperationException(getClass().getName() + " has no codec");
    }

    default StreamCodec<RegistryFriendlyByteBuf, T> streamCodec() {
        throw new UnsupportedOperationException(getClass().getName() + " has no stream codec");
    }

    default T fromJson(ResourceLocation id, JsonObject json) {
        return m_6729_(id, json);
    }

    default T m_6729_(ResourceLocation id, JsonObject json) {
        return codec().codec().parse(JsonOps.INSTANCE, json).getOrThrow();
    }

    default T fromNetwork(ResourceLocation id, FriendlyByteBuf buf) {
        return m_8005_(id, buf);
    }

    default T m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
        if (buf instanceof RegistryFriendlyByteBuf registryBuf) return streamCodec().decode(registryBuf);
        RegistryFriendlyByteBuf view = new RegistryFriendlyByteBuf(buf, null);
        T recipe = streamCodec().decode(view);
        buf.readerIndex(view.readerIndex());
        return recipe;
    }

    default void toNetwork(FriendlyByteBuf buf, T recipe) {
        m_6178_(buf, recipe);
    }

    /** A plain buffer is written through a registry-aware view, whose position is then copied back. */
    default void m_6178_(FriendlyByteBuf buf, T recipe) {
        if (buf instanceof RegistryFriendlyByteBuf registryBuf) {
            streamCodec().encode(registryBuf, recipe);
            return;
        }
        RegistryFriendlyByteBuf view = new RegistryFriendlyByteBuf(buf, null);
        streamCodec().encode(view, recipe);
        buf.writerIndex(view.writerIndex());
    }
}
