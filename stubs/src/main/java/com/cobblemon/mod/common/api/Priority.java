// Stand-in for Cobblemon's Priority (outside mod): only what this project calls.
package com.cobblemon.mod.common.api;

/** Order of event handlers: HIGHEST runs first. */
public enum Priority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
