// Stand-in for Productive Lib's TintedItemRenderTypeBuffer (outside mod): only what this project calls.
package cy.jdkdigital.productivemetalworks.util;

public class TintedItemRenderTypeBuffer {
}
