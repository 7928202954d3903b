/*
 * Client-side setup on the mod event bus. During client setup it queues registration of a Ponder
 * plugin and of screen factories for three menus, then subscribes five client handler classes to
 * the Forge runtime bus. When the renderer registration event fires, it binds renderers to two
 * block entity types.
 */
package com.jalvedex.apokinetics.client;

import com.jalvedex.apokinetics.client.ponder.AKPonderPlugin;
import com.jalvedex.apokinetics.content.pylon.KineticPylonMenu;
import com.jalvedex.apokinetics.content.pylon.KineticPylonScreen;
import com.jalvedex.apokinetics.content.socket.MachineSocketMenu;
import com.jalvedex.apokinetics.content.socket.MachineSocketScreen;
import com.jalvedex.apokinetics.content.table.ApokineticTableMenu;
import com.jalvedex.apokinetics.content.table.ApokineticTableScreen;
import com.jalvedex.apokinetics.registry.AKRegistries;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "apokinetics", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ApokineticsClient {

    /**
     * Guards the Forge bus registration below. It is static and never cleared, so it lasts for the
     * whole client session.
     */
    private static boolean runtimeEventsRegistered;

    private ApokineticsClient() {
    }

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // Queued work runs later on the main client thread instead of the setup event's thread, so
        // the plugin and screen tables are changed from one thread.
        event.enqueueWork(() -> {
            AKPonderPlugin plugin =
                    new AKPonderPlugin();
            PonderIndex.addPlugin(plugin);
            // Each menu type from the registry is paired with the screen constructor used when
            // that menu opens.
            MenuScreens.<MachineSocketMenu, MachineSocketScreen>m_96206_(AKRegistries.SOCKET_MENU.get(),
                    MachineSocketScreen::new);
            MenuScreens.<ApokineticTableMenu, ApokineticTableScreen>m_96206_(AKRegistries.APOKINETIC_TABLE_MENU.get(),
                    ApokineticTableScreen::new);
            MenuScreens.<KineticPylonMenu, KineticPylonScreen>m_96206_(AKRegistries.KINETIC_PYLON_MENU.get(),
                    KineticPylonScreen::new);
        });

        // Runtime (Forge bus) listeners are registered only once, even if setup fires again.
        if (!runtimeEventsRegistered) {
            runtimeEventsRegistered = true;
            // Class objects are registered, so only the static @SubscribeEvent methods of these
            // classes are picked up.
            MinecraftForge.EVENT_BUS.register(FactoryLocatorClient.class);
            MinecraftForge.EVENT_BUS.register(GemRotationClientEvents.class);
            MinecraftForge.EVENT_BUS.register(KineticPylonClientEvents.class);
            MinecraftForge.EVENT_BUS.register(DonationPromptClient.class);
            MinecraftForge.EVENT_BUS.register(MachineGemWorldOutlineRenderer.class);
        }
    }

    @SubscribeEvent
    public static void registerBlockEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(AKRegistries.APOKINETIC_TABLE_BE.get(), ApokineticTableRenderer::new);
        event.registerBlockEntityRenderer(AKRegistries.KINETIC_PYLON_BE.get(), KineticPylonRenderer::new);
    }
}
