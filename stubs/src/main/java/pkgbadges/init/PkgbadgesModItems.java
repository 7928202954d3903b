// Stand-in for an outside mod's PkgbadgesModItems (outside mod): only what this project calls.
package pkgbadges.init;

public class PkgbadgesModItems {
}
