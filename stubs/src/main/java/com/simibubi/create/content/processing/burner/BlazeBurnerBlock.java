// Stand-in for Create's BlazeBurnerBlock (outside mod): only what this project calls.
package com.simibubi.create.content.processing.burner;

public class BlazeBurnerBlock {
}
