// Stand-in for Jade's IPluginConfig (outside mod): only what this project calls.
package snownee.jade.api.config;

public class IPluginConfig {
}
