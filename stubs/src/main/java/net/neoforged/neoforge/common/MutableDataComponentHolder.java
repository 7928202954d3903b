// Stand-in for NeoForge's MutableDataComponentHolder (mod loader): only what this project calls.
package net.neoforged.neoforge.common;

public class MutableDataComponentHolder {
}
