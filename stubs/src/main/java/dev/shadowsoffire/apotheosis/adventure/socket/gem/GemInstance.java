// Stand-in for Apotheosis's GemInstance (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem;

public class GemInstance {
}
