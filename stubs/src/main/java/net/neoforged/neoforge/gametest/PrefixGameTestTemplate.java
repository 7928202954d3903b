// Stand-in for NeoForge's PrefixGameTestTemplate (mod loader): only what this project calls.
package net.neoforged.neoforge.gametest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Whether test template names are prefixed with the class name.
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface PrefixGameTestTemplate {
    // No default here, unlike NeoForge's true.
    boolean value();
}
