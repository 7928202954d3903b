// Stand-in for RCT's PlayerState (outside mod): only what this project calls.
package com.gitlab.srcmc.rctmod.api.data.sync;

public class PlayerState {
}
