// Stand-in for RCT's TrainerSpawner (outside mod): only what this project calls.
package com.gitlab.srcmc.rctmod.api.service;

public class TrainerSpawner {
}
