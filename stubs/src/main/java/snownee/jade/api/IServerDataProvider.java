// Stand-in for Jade's IServerDataProvider (outside mod): only what this project calls.
package snownee.jade.api;

public interface IServerDataProvider<T> {
}
