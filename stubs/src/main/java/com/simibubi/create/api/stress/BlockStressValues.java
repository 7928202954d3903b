// Stand-in for Create's BlockStressValues (outside mod): only what this project calls.
package com.simibubi.create.api.stress;

public class BlockStressValues {
}
