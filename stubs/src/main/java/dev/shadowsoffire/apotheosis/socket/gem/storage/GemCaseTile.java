// Stand-in for Apotheosis's GemCaseTile (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.socket.gem.storage;

public class GemCaseTile {
}
