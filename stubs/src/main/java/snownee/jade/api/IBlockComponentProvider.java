// Stand-in for Jade's IBlockComponentProvider (outside mod): only what this project calls.
package snownee.jade.api;

public interface IBlockComponentProvider extends IComponentProvider<BlockAccessor> {
}
