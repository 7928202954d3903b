package net.welsafen.allthemons.mixin.cobblemon;

import com.cobblemon.mod.common.client.net.pasture.OpenPastureHandler;

import net.welsafen.allthemons.client.PikaPowerTitleMarker;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * A pasture screen opened by a Pika Power (the title payload arrives just before) is titled
 * "Pika Power" instead of the pasture's name.
 */
@Mixin(OpenPastureHandler.class)
public abstract class MixinOpenPastureHandler {
    /**
     * Every Component.translatable(String) call inside handle comes through here; the key is kept
     * unless the marker is set.
     */
    @Redirect(method = "handle", at = @At(value = "INVOKE", target = "Lnet/minecraft/network/chat/Component;translatable(Ljava/lang/String;)Lnet/minecraft/network/chat/MutableComponent;"))
    private MutableComponent allthemons$pikaPowerTitle(String key) {
        // consume() clears the marker, so only the next pasture screen after the payload is renamed.
        return Component.translatable(PikaPowerTitleMarker.consume() ? "allthemons.gui.pika_power" : key);
    }
}
