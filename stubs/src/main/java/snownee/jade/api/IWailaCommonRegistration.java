// Stand-in for Jade's IWailaCommonRegistration (outside mod): only what this project calls.
package snownee.jade.api;

public class IWailaCommonRegistration {
}
