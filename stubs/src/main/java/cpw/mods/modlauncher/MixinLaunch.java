// Stand-in for ModLauncher's Mixin launch plugin (the launcher both loaders run in): starts Mixin with the mixin
// configs that the mods' metadata names, and runs the transformer over each class the game loads.
package cpw.mods.modlauncher;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinLaunch {
    /** Metadata files of both loaders; each [[mixins]] entry names a config. */
    static final List<String> MOD_FILES = List.of("META-INF/mods.toml", "META-INF/neoforge.mods.toml");
    /**
     * Finds any line of the form config = "name" anywhere in the file, while the loaders read each
     * [[mixins]] table's config as TOML.
     */
    private static final Pattern MIXIN_CONFIG = Pattern.compile("(?m)^\\s*config\\s*=\\s*\"([^\"]+)\"");
    private static final ThreadLocal<Boolean> STARTING = ThreadLocal.withInitial(() -> false);
    private static volatile IMixinTransformer transformer;
    private static final List<String> CONFIGS = Collections.synchronizedList(new ArrayList<>());

    private MixinLaunch() {
    }

    static byte[] transform(String name, byte[] bytes) {
        if (transformer == null) {
            // Mixin starts lazily on the first class read here, not before the game as under
            // ModLauncher, and classes the starting thread loads meanwhile pass through
            // untransformed.
            if (STARTING.get()) {
                return bytes;
            }
            start();
        }
        return transformer.transformClassBytes(name, name, bytes);
    }

    /** The mixin configs the mods' metadata named, in the order they were added. */
    public static List<String> configs() {
        return List.copyOf(CONFIGS);
    }

    private static synchronized void start() {
        if (transformer != null) {
            return;
        }
        STARTING.set(true);
        try {
            MixinBootstrap.init();
            MixinExtrasBootstrap.init();
            for (String config : findConfigs()) {
                Mixins.addConfiguration(config);
                CONFIGS.add(config);
            }
            // Always CLIENT here, while under ModLauncher the side follows the launch target.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = MixinServiceStandIn.transformer();
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Mixin could not start", e);
        } finally {
            STARTING.set(false);
        }
    }

    private static List<String> findConfigs() throws IOException {
        List<String> configs = new ArrayList<>();
        for (String file : MOD_FILES) {
            Enumeration<URL> found = ClassLoader.getSystemClassLoader().getResources(file);
            while (found.hasMoreElements()) {
                try (InputStream in = found.nextElement().openStream()) {
                    Matcher matcher = MIXIN_CONFIG.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (matcher.find()) {
                        configs.add(matcher.group(1));
                    }
                }
            }
        }
        return configs;
    }
}
