// Stand-in for Create's ItemHelper (outside mod): only what this project calls.
package com.simibubi.create.foundation.item;

public class ItemHelper {
}
