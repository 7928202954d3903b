// Stand-in for an outside mod's ModItems (outside mod): only what this project calls.
package net.xkcinnay.createmonballsoverhaul.item;

public class ModItems {
}
