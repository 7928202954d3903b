// Stand-in for Cobblemon's PastureLinkManager (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pasture;

public class PastureLinkManager {
}
