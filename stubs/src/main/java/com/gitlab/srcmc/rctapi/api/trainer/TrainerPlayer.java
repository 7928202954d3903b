// Stand-in for RCT's TrainerPlayer (outside mod): only what this project calls.
package com.gitlab.srcmc.rctapi.api.trainer;

public class TrainerPlayer {
}
