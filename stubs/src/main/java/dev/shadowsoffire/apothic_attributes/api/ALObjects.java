// Stand-in for AttributesLib's ALObjects (outside mod): only what this project calls.
package dev.shadowsoffire.apothic_attributes.api;

public class ALObjects {
}
