/*
 * Lets DonationPromptClient claim component clicks before Screen handles them. At the head of
 * handleComponentClicked, a true result from handleDonationClick makes the method return true at
 * once.
 */
package com.jalvedex.apokinetics.mixin.client;

import com.jalvedex.apokinetics.client.DonationPromptClient;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Style;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Screen.class)
public abstract class DonationPromptClickMixin {
    @Inject(method = "handleComponentClicked", at = @At("HEAD"), cancellable = true)
    private void apokinetics$handleDonationClick(Style style, CallbackInfoReturnable<Boolean> cir) {
        // A false result leaves the click to Screen's normal handling.
        if (DonationPromptClient.handleDonationClick(style)) {
            cir.setReturnValue(true);
        }
    }
}
