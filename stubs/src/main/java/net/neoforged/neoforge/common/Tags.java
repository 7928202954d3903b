// Stand-in for NeoForge's Tags (mod loader): only what this project calls.
package net.neoforged.neoforge.common;

public class Tags {
}
