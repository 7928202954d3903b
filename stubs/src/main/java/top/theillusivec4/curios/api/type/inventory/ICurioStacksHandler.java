// Stand-in for Curios' ICurioStacksHandler (outside mod): only what this project calls.
package top.theillusivec4.curios.api.type.inventory;

public class ICurioStacksHandler {
}
