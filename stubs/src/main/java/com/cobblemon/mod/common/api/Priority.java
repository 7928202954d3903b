// Stand-in for Cobblemon's Priority (outside mod): only what this project calls.
package com.cobblemon.mod.common.api;

public class Priority {
}
