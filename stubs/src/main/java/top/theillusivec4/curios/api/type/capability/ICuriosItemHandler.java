// Stand-in for Curios' ICuriosItemHandler (outside mod): only what this project calls.
package top.theillusivec4.curios.api.type.capability;

public class ICuriosItemHandler {
}
