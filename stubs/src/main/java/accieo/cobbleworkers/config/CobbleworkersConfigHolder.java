// Stand-in for Cobbleworkers' CobbleworkersConfigHolder (outside mod): only what this project calls.
package accieo.cobbleworkers.config;

public class CobbleworkersConfigHolder {
    public static final CobbleworkersConfigHolder INSTANCE = new CobbleworkersConfigHolder();
    private CobbleworkersConfig config = new CobbleworkersConfig();

    public CobbleworkersConfig getConfig() {
        return config;
    }

    public void setConfig(CobbleworkersConfig config) {
        this.config = config;
    }
}
