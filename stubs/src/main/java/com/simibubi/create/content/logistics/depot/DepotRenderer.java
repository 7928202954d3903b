// Stand-in for Create's DepotRenderer (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.depot;

public class DepotRenderer {
}
