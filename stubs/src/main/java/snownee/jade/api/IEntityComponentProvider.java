// Stand-in for Jade's IEntityComponentProvider (outside mod): only what this project calls.
package snownee.jade.api;

public interface IEntityComponentProvider extends IComponentProvider<EntityAccessor> {
}
