// Stand-in for Jade's IElement (outside mod): only what this project calls.
package snownee.jade.api.ui;

public class IElement {
}
