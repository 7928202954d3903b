// Stand-in for Create's AllConfigs (outside mod): only what this project calls.
package com.simibubi.create.infrastructure.config;

public class AllConfigs {
}
