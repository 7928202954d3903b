// Stand-in for Create's ScrollValueHandler (outside mod): only what this project calls.
package com.simibubi.create.foundation.blockEntity.behaviour.scrollValue;

public class ScrollValueHandler {
}
