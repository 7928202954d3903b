// Stand-in for Create's DepotBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.depot;

public class DepotBlockEntity {
}
