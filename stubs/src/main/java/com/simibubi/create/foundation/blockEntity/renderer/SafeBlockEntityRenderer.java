// Stand-in for Create's SafeBlockEntityRenderer (outside mod): only what this project calls.
package com.simibubi.create.foundation.blockEntity.renderer;

public class SafeBlockEntityRenderer<T> {
}
