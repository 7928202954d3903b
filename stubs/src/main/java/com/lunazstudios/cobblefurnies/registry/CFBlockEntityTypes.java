// Stand-in for an outside mod's CFBlockEntityTypes (outside mod): only what this project calls.
package com.lunazstudios.cobblefurnies.registry;

public class CFBlockEntityTypes {
}
