// Stand-in for Curios' SlotAttribute (outside mod): only what this project calls.
package top.theillusivec4.curios.api;

public class SlotAttribute {
}
