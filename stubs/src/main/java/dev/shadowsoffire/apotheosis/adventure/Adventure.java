// Stand-in for Apotheosis's Adventure (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure;

public class Adventure {
}
