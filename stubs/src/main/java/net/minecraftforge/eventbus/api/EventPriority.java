// Stand-in for Forge's EventPriority (mod loader): only what this project calls.
package net.minecraftforge.eventbus.api;

// Listeners run from HIGHEST to LOWEST.
public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
