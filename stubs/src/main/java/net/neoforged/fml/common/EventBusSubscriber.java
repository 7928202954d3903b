// Stand-in for NeoForge's EventBusSubscriber (mod loader): only what this project calls.
package net.neoforged.fml.common;

public @interface EventBusSubscriber {
}
