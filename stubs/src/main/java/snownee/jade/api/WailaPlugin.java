// Stand-in for Jade's WailaPlugin (outside mod): only what this project calls.
package snownee.jade.api;

public @interface WailaPlugin {
}
