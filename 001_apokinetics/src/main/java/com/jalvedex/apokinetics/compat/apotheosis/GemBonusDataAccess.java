/*
 * Reads a number from any object by calling a no-argument method named at runtime, caching each
 * found Method per class and name; a null object, a failed lookup or call, or a result that is not
 * a Number all become 0.
 */
package com.jalvedex.apokinetics.compat.apotheosis;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads numeric values from bonus data objects through cached reflective accessors.
 */
public final class GemBonusDataAccess {
    private static final Map<String, Method> ACCESSORS = new ConcurrentHashMap<>();

    private GemBonusDataAccess() {
    }

    public static float floatValue(Object data, String accessor) {
        Object value = invoke(data, accessor);
        return value instanceof Number number ? number.floatValue() : 0.0F;
    }

    public static int intValue(Object data, String accessor) {
        Object value = invoke(data, accessor);
        return value instanceof Number number ? number.intValue() : 0;
    }

    private static Object invoke(Object data, String accessor) {
        if (data == null) return null;

        // The key joins class and method name, as in "pkg.Data#value", so the same method name on
        // different classes is cached separately.
        String key = data.getClass().getName() + "#" + accessor;
        try {
            Method method = ACCESSORS.computeIfAbsent(key, ignored -> {
                try {
                    // getDeclaredMethod finds only methods declared on the object's own class, not
                    // inherited ones.
                    Method found = data.getClass().getDeclaredMethod(accessor);
                    found.setAccessible(true);
                    return found;
                } catch (ReflectiveOperationException ex) {
                    // Throwing here stores no map entry, so the lookup is retried on the next
                    // call, and the outer catch turns the failure into null.
                    throw new IllegalStateException(ex);
                }
            });
            return method.invoke(data);
        } catch (ReflectiveOperationException | IllegalStateException ex) {
            return null;
        }
    }
}
