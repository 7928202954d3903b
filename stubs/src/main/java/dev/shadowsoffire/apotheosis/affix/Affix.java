// Stand-in for Apotheosis's Affix (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.affix;

public class Affix {
}
