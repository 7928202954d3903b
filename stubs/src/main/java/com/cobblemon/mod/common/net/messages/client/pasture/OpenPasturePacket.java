// Stand-in for Cobblemon's OpenPasturePacket (outside mod): only what this project calls.
package com.cobblemon.mod.common.net.messages.client.pasture;

public class OpenPasturePacket {
}
