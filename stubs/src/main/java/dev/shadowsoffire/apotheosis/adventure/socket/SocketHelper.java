// Stand-in for Apotheosis's SocketHelper (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.socket;

public class SocketHelper {
}
