// Stand-in for Cobbleworkers' CobbleworkersInventoryUtils (outside mod): only what this project calls.
package accieo.cobbleworkers.utilities;

public class CobbleworkersInventoryUtils {
}
