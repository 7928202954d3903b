// Stand-in for Apotheosis's GemRegistry (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.socket.gem;

public class GemRegistry {
}
