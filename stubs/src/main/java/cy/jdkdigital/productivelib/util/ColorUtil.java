// Stand-in for Productive Lib's ColorUtil (outside mod): only what this project calls.
package cy.jdkdigital.productivelib.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ColorUtil {
    private static final Map<String, Integer> CACHE = new ConcurrentHashMap<>();

    /** The RGB value of a "#rrggbb" string, parsed once and cached. */
    public static Integer getCacheColor(String hex) {
        return CACHE.computeIfAbsent(hex, h -> Integer.parseInt(h.startsWith("#") ? h.substring(1) : h, 16));
    }
}
