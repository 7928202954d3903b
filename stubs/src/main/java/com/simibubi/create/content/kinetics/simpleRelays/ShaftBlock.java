// Stand-in for Create's ShaftBlock (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.simpleRelays;

public class ShaftBlock {
}
