// Stand-in for Apotheosis's GemCaseSlot (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.socket.gem.storage;

public class GemCaseSlot {
}
