// Stand-in for an outside mod's MobImprisonmentToolItem (outside mod): only what this project calls.
package com.buuz135.industrial.item;

public class MobImprisonmentToolItem {
}
