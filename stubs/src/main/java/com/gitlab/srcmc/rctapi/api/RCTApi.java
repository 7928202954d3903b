// Stand-in for RCT's RCTApi (outside mod): only what this project calls.
package com.gitlab.srcmc.rctapi.api;

import com.gitlab.srcmc.rctapi.api.events.EventContext;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One API instance per mod id that uses it. */
public class RCTApi {
    private static final Map<String, RCTApi> INSTANCES = new ConcurrentHashMap<>();
    private final EventContext eventContext = new EventContext();

    public static RCTApi getInstance(String modId) {
        return INSTANCES.computeIfAbsent(modId, k -> new RCTApi());
    }

    public EventContext getEventContext() {
        return eventContext;
    }
}
