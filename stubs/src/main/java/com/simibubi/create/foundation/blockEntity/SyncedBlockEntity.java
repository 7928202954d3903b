// Stand-in for Create's SyncedBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.foundation.blockEntity;

public class SyncedBlockEntity {
}
