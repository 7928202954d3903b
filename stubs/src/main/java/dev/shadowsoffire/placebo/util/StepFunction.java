// Stand-in for Placebo's StepFunction (outside library): only what this project calls.
package dev.shadowsoffire.placebo.util;

public class StepFunction {
}
