// Stand-in for Placebo's DynamicHolder (outside library): only what this project calls.
package dev.shadowsoffire.placebo.reload;

public class DynamicHolder<T> {
}
