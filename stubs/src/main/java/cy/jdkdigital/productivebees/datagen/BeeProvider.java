// Stand-in for Productive Bees' BeeProvider (outside mod): only what this project calls.
package cy.jdkdigital.productivebees.datagen;

public class BeeProvider {
}
