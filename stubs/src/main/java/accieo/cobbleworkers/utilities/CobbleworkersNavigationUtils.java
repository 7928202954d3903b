// Stand-in for Cobbleworkers' CobbleworkersNavigationUtils (outside mod): only what this project calls.
package accieo.cobbleworkers.utilities;

public class CobbleworkersNavigationUtils {
}
