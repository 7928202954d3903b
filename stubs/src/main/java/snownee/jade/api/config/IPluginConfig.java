// Stand-in for Jade's IPluginConfig (outside mod): only what this project calls.
// The player's Jade options; the project reads none.
package snownee.jade.api.config;

public interface IPluginConfig {
}
