// Stand-in for Create's ItemDrainBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.fluids.drain;

public class ItemDrainBlockEntity {
}
