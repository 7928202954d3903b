// Stand-in for Create's BlazeBurnerBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.processing.burner;

public class BlazeBurnerBlockEntity {
}
