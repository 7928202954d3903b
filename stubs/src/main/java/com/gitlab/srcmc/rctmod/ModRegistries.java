// Stand-in for RCT's ModRegistries (outside mod): only what this project calls.
package com.gitlab.srcmc.rctmod;

public class ModRegistries {
}
