// Stand-in for Create's DeployerRenderer (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.deployer;

public class DeployerRenderer {
}
