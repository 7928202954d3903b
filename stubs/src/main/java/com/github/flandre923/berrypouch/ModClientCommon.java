// Stand-in for an outside mod's ModClientCommon (outside mod): only what this project calls.
package com.github.flandre923.berrypouch;

public class ModClientCommon {
}
