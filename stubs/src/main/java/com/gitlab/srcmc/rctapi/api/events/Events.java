// Stand-in for RCT's Events (outside mod): only what this project calls.
package com.gitlab.srcmc.rctapi.api.events;

public class Events {
}
