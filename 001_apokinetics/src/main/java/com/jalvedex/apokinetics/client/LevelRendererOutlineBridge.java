/*
 * Declares one no-argument hook, apokinetics$requestOutlineEffect, returning nothing.
 */
package com.jalvedex.apokinetics.client;

public interface LevelRendererOutlineBridge {
    void apokinetics$requestOutlineEffect();
}
