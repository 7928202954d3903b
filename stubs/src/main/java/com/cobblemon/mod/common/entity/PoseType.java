// Stand-in for Cobblemon's PoseType (outside mod): only what this project calls.
package com.cobblemon.mod.common.entity;

public enum PoseType {
    STAND, WALK, SLEEP, HOVER, FLY, FLOAT, SWIM, SHOULDER_LEFT, SHOULDER_RIGHT, PROFILE, PORTRAIT, NONE
}
