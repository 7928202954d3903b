// Stand-in for Create's AllSpriteShifts (outside mod): only what this project calls.
package com.simibubi.create;

public class AllSpriteShifts {
}
