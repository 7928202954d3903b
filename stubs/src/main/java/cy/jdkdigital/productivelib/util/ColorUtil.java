// Stand-in for Productive Lib's ColorUtil (outside mod): only what this project calls.
package cy.jdkdigital.productivelib.util;

public class ColorUtil {
}
