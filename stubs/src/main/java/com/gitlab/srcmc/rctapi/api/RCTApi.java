// Stand-in for RCT's RCTApi (outside mod): only what this project calls.
package com.gitlab.srcmc.rctapi.api;

public class RCTApi {
}
