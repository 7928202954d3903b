// Stand-in for Create's AllItems (outside mod): only what this project calls.
package com.simibubi.create;

public class AllItems {
}
