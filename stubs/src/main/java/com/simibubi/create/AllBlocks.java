// Stand-in for Create's AllBlocks (outside mod): only what this project calls.
package com.simibubi.create;

public class AllBlocks {
}
