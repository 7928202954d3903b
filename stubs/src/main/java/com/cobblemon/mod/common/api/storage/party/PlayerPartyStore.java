// Stand-in for Cobblemon's PlayerPartyStore (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.storage.party;

public class PlayerPartyStore {
}
