// Stand-in for Apotheosis's GemItem (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.socket.gem;

public class GemItem {
}
