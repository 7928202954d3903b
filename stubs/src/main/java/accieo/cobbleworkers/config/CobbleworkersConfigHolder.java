// Stand-in for Cobbleworkers' CobbleworkersConfigHolder (outside mod): only what this project calls.
package accieo.cobbleworkers.config;

public class CobbleworkersConfigHolder {
}
