// Stand-in for AttributesLib's AttributesLib (outside mod): only what this project calls.
package dev.shadowsoffire.attributeslib;

public class AttributesLib {
}
