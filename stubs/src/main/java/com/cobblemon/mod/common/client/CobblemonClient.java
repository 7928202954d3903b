// Stand-in for Cobblemon's CobblemonClient (outside mod): only what this project calls.
package com.cobblemon.mod.common.client;

public class CobblemonClient {
}
