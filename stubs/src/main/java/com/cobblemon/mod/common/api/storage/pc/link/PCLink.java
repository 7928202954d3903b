// Stand-in for Cobblemon's PCLink (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.storage.pc.link;

import com.cobblemon.mod.common.api.storage.pc.PCStore;
import java.util.UUID;

/** Lets one player use a PC store while the link lasts. */
public class PCLink {
    private final PCStore pc;
    private final UUID playerID;

    public PCLink(PCStore pc, UUID playerID) {
        this.pc = pc;
        this.playerID = playerID;
    }

    public PCStore getPc() { return pc; }
    public UUID getPlayerID() { return playerID; }
}
