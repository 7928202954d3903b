// Stand-in for Cobblemon's PCBox (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.storage.pc;

public class PCBox {
}
