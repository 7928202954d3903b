// Stand-in for Create's IRotate (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.base;

public class IRotate {
}
