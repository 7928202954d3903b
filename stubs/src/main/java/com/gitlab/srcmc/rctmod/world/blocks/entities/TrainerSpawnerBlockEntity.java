// Stand-in for RCT's TrainerSpawnerBlockEntity (outside mod): only what this project calls.
package com.gitlab.srcmc.rctmod.world.blocks.entities;

public class TrainerSpawnerBlockEntity {
}
