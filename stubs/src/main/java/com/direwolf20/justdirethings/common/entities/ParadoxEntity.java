// Stand-in for an outside mod's ParadoxEntity (outside mod): only what this project calls.
package com.direwolf20.justdirethings.common.entities;

public class ParadoxEntity {
}
