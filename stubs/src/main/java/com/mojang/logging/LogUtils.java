// Stand-in for Mojang's LogUtils (library of the host program): only what this project calls.
package com.mojang.logging;

public class LogUtils {
}
