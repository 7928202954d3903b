// Stand-in for Minecraft's GameTestRunner (host program): only what this project calls.
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Runs one game test method in the host's world. */
public final class GameTestRunner {
    private GameTestRunner() {
    }

    /**
     * Places the test's structure template at the helper's origin (a missing template fails the test), calls the
     * static @GameTest method with the helper, then each tick advances the world (tickWorld) and runs the helper's
     * actions due at that tick, until the test calls succeed(). An exception from the test, or reaching its
     * timeoutTicks first, fails it.
     */
    public static void run(Method test, GameTestHelper helper, Runnable tickWorld) throws Throwable {
        GameTest info = test.getAnnotation(GameTest.class);
        if (info == null) throw new IllegalArgumentException(test + " is not a @GameTest method");
        ResourceLocation id = templateId(test, info);
        StructureTemplate template = helper.getLevel().getServer().getStructureManager().get(id)
                .orElseThrow(() -> new IllegalStateException("Game test " + test.getName() + ": missing structure template " + id));
        template.placeInWorld(helper.getLevel(), helper.absolutePos(BlockPos.ZERO));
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

    // templateNamespace:template, the name prefixed with the class's lowercase name and a dot unless
    // @PrefixGameTestTemplate(false) is on the class.
    private static ResourceLocation templateId(Method test, GameTest info) {
        PrefixGameTestTemplate prefix = test.getDeclaringClass().getAnnotation(PrefixGameTestTemplate.class);
        String name = prefix == null || prefix.value() ? test.getDeclaringClass().getSimpleName().toLowerCase(Locale.ROOT) + "." + info.template() : info.template();
        return ResourceLocation.fromNamespaceAndPath(info.templateNamespace(), name);
    }
}
