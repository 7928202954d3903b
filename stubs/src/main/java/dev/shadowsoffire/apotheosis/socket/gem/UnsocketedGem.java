// Stand-in for Apotheosis's UnsocketedGem (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.socket.gem;

public class UnsocketedGem {
}
