// Stand-in for Apotheosis's GemView (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.socket.gem;

public class GemView {
}
