// Stand-in for Jade's TextElement (outside mod): only what this project calls.
package snownee.jade.impl.ui;

public class TextElement {
}
