// Stand-in for Create's BlockHelper (outside mod): only what this project calls.
package com.simibubi.create.foundation.utility;

public class BlockHelper {
}
