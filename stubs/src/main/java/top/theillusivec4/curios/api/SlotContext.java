// Stand-in for Curios' SlotContext (outside mod): only what this project calls.
package top.theillusivec4.curios.api;

public class SlotContext {
}
