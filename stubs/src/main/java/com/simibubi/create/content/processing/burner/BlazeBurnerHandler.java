// Stand-in for Create's BlazeBurnerHandler (outside mod): only what this project calls.
package com.simibubi.create.content.processing.burner;

public class BlazeBurnerHandler {
}
