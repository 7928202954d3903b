/*
 * Mod entry point, run once when the mod loads. The constructor adds registries, fan processing
 * types, network messages and gem codecs to the mod event bus. It then registers five event
 * handler classes on the Forge bus, and a server and a client config. A setup listener added here
 * runs later in the load and ties the table block's stress impact to the server config. loc builds
 * every namespaced id under MODID.
 */
package com.jalvedex.apokinetics;

import com.jalvedex.apokinetics.compat.apotheosis.ApotheosisGemCompat;
import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.locator.FactoryLocatorEvents;
import com.jalvedex.apokinetics.content.pylon.KineticPylonPlayerEvents;
import com.jalvedex.apokinetics.content.pylon.KineticPylonWorldEvents;
import com.jalvedex.apokinetics.content.socket.MachineGemGameplayEvents;
import com.jalvedex.apokinetics.content.socket.MachineSocketEvents;
import com.jalvedex.apokinetics.network.AKNetwork;
import com.jalvedex.apokinetics.registry.AKFanProcessingTypes;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.mojang.logging.LogUtils;
import com.simibubi.create.api.stress.BlockStressValues;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(Apokinetics.MODID)
public class Apokinetics {
    public static final String MODID = "apokinetics";

    public static final Logger LOGGER = LogUtils.getLogger();

    public Apokinetics() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        AKRegistries.register(modEventBus);
        AKFanProcessingTypes.register(modEventBus);
        AKNetwork.register();
        ApotheosisGemCompat.registerCodecs();

        // commonSetup runs after the constructor, once the registries are filled, so
        // APOKINETIC_TABLE.get() inside it can resolve.
        modEventBus.addListener(this::commonSetup);

        // Passing classes rather than instances means only their static @SubscribeEvent methods
        // receive events.
        MinecraftForge.EVENT_BUS.register(FactoryLocatorEvents.class);
        MinecraftForge.EVENT_BUS.register(KineticPylonPlayerEvents.class);
        MinecraftForge.EVENT_BUS.register(KineticPylonWorldEvents.class);
        MinecraftForge.EVENT_BUS.register(MachineGemGameplayEvents.class);
        MinecraftForge.EVENT_BUS.register(MachineSocketEvents.class);

        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, AKConfig.SERVER_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, AKConfig.CLIENT_SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork runs the block on the main thread instead of a parallel setup worker.
        event.enqueueWork(() -> {
            // The method reference makes Create read the config each time it asks. The server
            // config is not loaded yet during common setup, so reading it here would fail.
            BlockStressValues.IMPACTS.register(AKRegistries.APOKINETIC_TABLE.get(), AKConfig.APOKINETIC_TABLE_STRESS_IMPACT::get);
            LOGGER.info("Loaded Apokinetic machine socket compatibility.");
        });
    }

    /**
     * For example, loc("block/apokinetic_table/axis") gives
     * apokinetics:block/apokinetic_table/axis.
     */
    public static ResourceLocation loc(String path) {
        return new ResourceLocation(MODID, path);
    }
}
