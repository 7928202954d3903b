// Stand-in for RCT's ModClient (outside mod): only what this project calls.
package com.gitlab.srcmc.rctmod.client;

public class ModClient {
}
