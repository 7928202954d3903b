// Stand-in for Apotheosis's GemCaseMenu (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.socket.gem.storage;

public class GemCaseMenu {
}
