// Stand-in for Cobblemon's PastureLink (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.pasture;

public class PastureLink {
}
