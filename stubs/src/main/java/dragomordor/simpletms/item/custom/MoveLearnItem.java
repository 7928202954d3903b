// Stand-in for an outside mod's MoveLearnItem (outside mod): only what this project calls.
package dragomordor.simpletms.item.custom;

public class MoveLearnItem {
}
