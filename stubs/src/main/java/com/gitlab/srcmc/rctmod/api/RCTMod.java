// Stand-in for RCT's RCTMod (outside mod): only what this project calls.
package com.gitlab.srcmc.rctmod.api;

public class RCTMod {
}
