// Stand-in for Cobblemon's PoseType (outside mod): only what this project calls.
package com.cobblemon.mod.common.entity;

public class PoseType {
}
