// Stand-in for Cobbleworkers' CobbleworkersCacheManager (outside mod): only what this project calls.
package accieo.cobbleworkers.cache;

public class CobbleworkersCacheManager {
}
