// Stand-in for NeoForge's LanguageProvider (mod loader): only what this project calls.
package net.neoforged.neoforge.common.data;

public class LanguageProvider {
}
