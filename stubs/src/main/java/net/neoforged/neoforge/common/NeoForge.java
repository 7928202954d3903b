// Stand-in for NeoForge's NeoForge (mod loader): only what this project calls.
// The game event bus.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public class NeoForge {
    // Gameplay, tick, player and client events; mod-bus events are refused here, as they belong on each mod's bus.
    public static final IEventBus EVENT_BUS = BusBuilder.builder().classChecker(eventType -> {
        if (IModBusEvent.class.isAssignableFrom(eventType)) {
            throw new IllegalArgumentException("IModBusEvent events are not allowed on the game bus: " + eventType.getName());
        }
    }).build();
}
