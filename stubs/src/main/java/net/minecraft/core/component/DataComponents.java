// Stand-in for Minecraft's DataComponents (host program): only what this project calls.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

// Vanilla components, registered under their ids.
public class DataComponents {
    // The stand-in has no text codec, so a custom name is kept on the stack but not saved.
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", DataComponentType.<Component>builder());
    /**
     * Neither sets a network codec here, unlike Minecraft's, which also syncs both to clients.
     */
    public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = register("enchantment_glint_override", DataComponentType.<Boolean>builder().persistent(Codec.BOOL));
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", DataComponentType.<Integer>builder().persistent(Codec.intRange(1, 99)));

    private static <T> DataComponentType<T> register(String name, DataComponentType.Builder<T> builder) {
        return Registry.register(BuiltInRegistries.getOrCreate(Registries.DATA_COMPONENT_TYPE), ResourceLocation.withDefaultNamespace(name), builder.build());
    }
}
