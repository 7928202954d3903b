// Stand-in for Apotheosis's Apoth (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis;

public class Apoth {
}
