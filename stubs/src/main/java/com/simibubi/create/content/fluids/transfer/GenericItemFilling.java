// Stand-in for Create's GenericItemFilling (outside mod): only what this project calls.
package com.simibubi.create.content.fluids.transfer;

public class GenericItemFilling {
}
