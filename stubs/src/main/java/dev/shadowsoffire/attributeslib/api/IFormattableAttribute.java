// Stand-in for AttributesLib's IFormattableAttribute (outside mod): only what this project calls.
package dev.shadowsoffire.attributeslib.api;

public class IFormattableAttribute {
}
