// Stand-in for NeoForge's RegisterCapabilitiesEvent (mod loader): only what this project calls.
package net.neoforged.neoforge.capabilities;

public class RegisterCapabilitiesEvent {
}
