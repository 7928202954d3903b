// Stand-in for Create's DoubleItemIcon (outside mod): only what this project calls.
package com.simibubi.create.compat.jei;

public class DoubleItemIcon {
}
