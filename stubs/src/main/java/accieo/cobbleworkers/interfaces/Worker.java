// Stand-in for Cobbleworkers' Worker (outside mod): only what this project calls.
package accieo.cobbleworkers.interfaces;

public interface Worker {
}
