// Stand-in for Jade's ITooltip (outside mod): only what this project calls.
package snownee.jade.api;

public class ITooltip {
}
