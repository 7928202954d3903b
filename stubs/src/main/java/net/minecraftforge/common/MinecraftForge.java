// Stand-in for Forge's MinecraftForge (mod loader): only what this project calls.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    // The game bus: gameplay, tick, player and client events.
    public static final IEventBus EVENT_BUS = new EventBus();
}
