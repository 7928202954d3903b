// Stand-in for Jade's BlockAccessor (outside mod): only what this project calls.
package snownee.jade.api;

public interface BlockAccessor {
}
