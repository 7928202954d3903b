// Stand-in for Apotheosis's GemRegistry (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem;

import dev.shadowsoffire.placebo.reload.DynamicRegistry;

/** Gems by id. */
public class GemRegistry extends DynamicRegistry<Gem> {
    public static final GemRegistry INSTANCE = new GemRegistry();
}
