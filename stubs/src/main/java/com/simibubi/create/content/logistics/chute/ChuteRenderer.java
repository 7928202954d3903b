// Stand-in for Create's ChuteRenderer (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.chute;

public class ChuteRenderer {
}
