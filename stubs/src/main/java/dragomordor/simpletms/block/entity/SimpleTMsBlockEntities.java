// Stand-in for an outside mod's SimpleTMsBlockEntities (outside mod): only what this project calls.
package dragomordor.simpletms.block.entity;

public class SimpleTMsBlockEntities {
}
