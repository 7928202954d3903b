/*
 * Routes a scanner snapshot on the client. If f_91080_ is already a FactoryScannerScreen, that
 * screen receives the snapshot in place; otherwise a new screen is built from it and passed to
 * m_91152_.
 */
package com.jalvedex.apokinetics.client;

import com.jalvedex.apokinetics.content.scanner.FactoryScannerSnapshot;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class FactoryScannerClient {
    private FactoryScannerClient() {}

    public static void handleSnapshot(FactoryScannerSnapshot snapshot) {
        Minecraft minecraft = Minecraft.m_91087_();

        if (minecraft.f_91080_ instanceof FactoryScannerScreen scannerScreen) {
            scannerScreen.updateSnapshot(snapshot);
        } else {
            minecraft.m_91152_(new FactoryScannerScreen(snapshot));
        }
    }
}
