// Stand-in for NeoForge's PayloadRegistrar (mod loader): only what this project calls.
package net.neoforged.neoforge.network.registration;

public class PayloadRegistrar {
}
