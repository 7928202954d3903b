// Stand-in for Create's DeployerBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.deployer;

public class DeployerBlockEntity {
}
