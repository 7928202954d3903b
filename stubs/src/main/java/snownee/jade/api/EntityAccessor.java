// Stand-in for Jade's EntityAccessor (outside mod): only what this project calls.
package snownee.jade.api;

public interface EntityAccessor {
}
