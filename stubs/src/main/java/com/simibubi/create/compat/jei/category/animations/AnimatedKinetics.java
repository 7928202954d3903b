// Stand-in for Create's AnimatedKinetics (outside mod): only what this project calls.
package com.simibubi.create.compat.jei.category.animations;

public class AnimatedKinetics {
}
