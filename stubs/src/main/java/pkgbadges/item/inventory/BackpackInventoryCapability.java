// Stand-in for an outside mod's BackpackInventoryCapability (outside mod): only what this project calls.
package pkgbadges.item.inventory;

public class BackpackInventoryCapability {
}
