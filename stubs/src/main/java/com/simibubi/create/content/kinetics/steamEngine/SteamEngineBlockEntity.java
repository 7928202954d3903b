// Stand-in for Create's SteamEngineBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.steamEngine;

public class SteamEngineBlockEntity {
}
