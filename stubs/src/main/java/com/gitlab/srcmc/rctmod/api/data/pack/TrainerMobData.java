// Stand-in for RCT's TrainerMobData (outside mod): only what this project calls.
package com.gitlab.srcmc.rctmod.api.data.pack;

public class TrainerMobData {
}
