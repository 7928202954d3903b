// Stand-in for Create's EjectorBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.depot;

public class EjectorBlockEntity {
}
