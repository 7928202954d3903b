// Stand-in for Apotheosis's Purity (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.socket.gem;

public class Purity {
}
