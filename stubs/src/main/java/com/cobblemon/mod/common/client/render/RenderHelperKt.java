// Stand-in for Cobblemon's RenderHelperKt (outside mod): only what this project calls.
package com.cobblemon.mod.common.client.render;

public class RenderHelperKt {
}
