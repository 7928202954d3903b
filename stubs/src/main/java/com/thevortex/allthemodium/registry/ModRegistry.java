// Stand-in for an outside mod's ModRegistry (outside mod): only what this project calls.
package com.thevortex.allthemodium.registry;

public class ModRegistry {
}
