// Stand-in for Create's WrenchItem (outside mod): only what this project calls.
package com.simibubi.create.content.equipment.wrench;

public class WrenchItem {
}
