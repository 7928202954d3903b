// Stand-in for an outside mod's IndustrialForegoingSouls (outside mod): only what this project calls.
package com.buuz135.industrialforegoingsouls;

public class IndustrialForegoingSouls {
}
