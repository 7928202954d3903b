// Stand-in for Create's CreateRegistries (outside mod): only what this project calls.
package com.simibubi.create.api.registry;

public class CreateRegistries {
}
