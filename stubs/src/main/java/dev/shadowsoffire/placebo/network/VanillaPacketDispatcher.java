// Stand-in for Placebo's VanillaPacketDispatcher (outside library): only what this project calls.
package dev.shadowsoffire.placebo.network;

public class VanillaPacketDispatcher {
}
