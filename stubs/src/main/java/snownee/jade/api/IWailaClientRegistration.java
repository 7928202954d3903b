// Stand-in for Jade's IWailaClientRegistration (outside mod): only what this project calls.
package snownee.jade.api;

public class IWailaClientRegistration {
}
