// Stand-in for Curios' CuriosApi (outside mod): only what this project calls.
package top.theillusivec4.curios.api;

public class CuriosApi {
}
