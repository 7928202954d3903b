// Stand-in for Cobblemon's OpenPCPacket (outside mod): only what this project calls.
package com.cobblemon.mod.common.net.messages.client.storage.pc;

import com.cobblemon.mod.common.api.storage.pc.PCStore;
import java.util.UUID;

/** Server to client: open the PC screen of a store. */
public record OpenPCPacket(UUID storeID) {
    public OpenPCPacket(PCStore pc) {
        this(pc.getUuid());
    }
}
