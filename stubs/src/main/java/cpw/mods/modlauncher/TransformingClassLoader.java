// Stand-in for ModLauncher's TransformingClassLoader (the launcher both loaders run in): the class loader through
// which the game's classes, the stand-ins and the mods, are loaded with their mixins applied.
package cpw.mods.modlauncher;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Installed as the system class loader (-Djava.system.class.loader), so the start, the tests and everything they
 * reach load through it. Libraries and the launcher itself come from the parent; every other class is read from
 * the class path, passed through Mixin's transformer and defined here. Mixin is started on the first such class.
 */
public class TransformingClassLoader extends ClassLoader {
    private static final List<String> PARENT_PACKAGES = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.",
            "cpw.mods.modlauncher.", "org.spongepowered.", "com.llamalad7.mixinextras.", "org.objectweb.asm.",
            "org.slf4j.", "org.apache.", "com.google.", "it.unimi.", "org.joml.", "io.netty.", "kotlin.",
            "org.jetbrains.", "org.intellij.", "net.neoforged.bus.", "net.jodah.", "com.electronwill.", "org.junit.",
            "org.opentest4j.", "org.apiguardian.", "org.apache.maven.");

    static {
        registerAsParallelCapable();
    }

    public TransformingClassLoader(ClassLoader parent) {
        super(parent);
    }

    /**
     * This is decided by name prefix alone, whereas ModLauncher's own loader decides by module
     * layer.
     */
    static boolean fromParent(String name) {
        for (String prefix : PARENT_PACKAGES) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (fromParent(name)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = readClass(name);
                if (bytes == null) {
                    return super.loadClass(name, resolve);
                }
                bytes = MixinLaunch.transform(name, bytes);
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    boolean isLoaded(String name) {
        return findLoadedClass(name) != null;
    }

    /** The untransformed bytes of a class on the class path, or null when there is none. */
    byte[] readClass(String name) throws ClassNotFoundException {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
