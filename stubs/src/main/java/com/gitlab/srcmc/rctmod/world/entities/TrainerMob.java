// Stand-in for RCT's TrainerMob (outside mod): only what this project calls.
package com.gitlab.srcmc.rctmod.world.entities;

public class TrainerMob {
}
