// Stand-in for Curios' IDynamicStackHandler (outside mod): only what this project calls.
package top.theillusivec4.curios.api.type.inventory;

public class IDynamicStackHandler {
}
