// Stand-in for Apotheosis's SocketTooltipRenderer (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.client;

public class SocketTooltipRenderer {
}
