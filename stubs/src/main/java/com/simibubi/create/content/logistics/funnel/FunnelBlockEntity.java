// Stand-in for Create's FunnelBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.funnel;

public class FunnelBlockEntity {
}
