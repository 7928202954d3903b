// Stand-in for Cobbleworkers' JobType (outside mod): only what this project calls.
package accieo.cobbleworkers.enums;

public class JobType {
}
