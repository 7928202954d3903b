// Stand-in for Apotheosis's SocketedGems (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.socket;

public class SocketedGems {
}
