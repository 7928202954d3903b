// Stand-in for Create's IBE (outside mod): only what this project calls.
package com.simibubi.create.foundation.block;

public interface IBE<T> {
}
