// Stand-in for Placebo's BlockEntityMenu (outside library): only what this project calls.
package dev.shadowsoffire.placebo.menu;

public class BlockEntityMenu {
}
