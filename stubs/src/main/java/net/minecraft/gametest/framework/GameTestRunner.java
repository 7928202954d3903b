// Stand-in for Minecraft's GameTestRunner (host program): only what this project calls.
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Runs one game test method in the host's world. */
public final class GameTestRunner {
    private GameTestRunner() {
    }

    /**
     * Calls the static @GameTest method with the helper, then each tick advances the world
     * (tickWorld) and runs the helper's actions due at that tick, until the test calls succeed().
     * An exception from the test, or reaching its timeoutTicks first, fails it.
     */
    public static void run(Method test, GameTestHelper helper, Runnable tickWorld) throws Throwable {
        GameTest info = test.getAnnotation(GameTest.class);
        if (info == null) throw new IllegalArgumentException(test + " is not a @GameTest method");
        try {
            test.invoke(null, helper);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        while (!helper.hasSucceeded()) {
            if (helper.getTick() > info.timeoutTicks()) {
                throw new IllegalStateException("Game test " + test.getName() + " timed out after " + info.timeoutTicks() + " ticks");
            }
            tickWorld.run();
            helper.tick();
        }
    }
}
