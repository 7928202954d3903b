// Stand-in for an outside mod's SimpleTMsItems (outside mod): only what this project calls.
package dragomordor.simpletms;

public class SimpleTMsItems {
}
