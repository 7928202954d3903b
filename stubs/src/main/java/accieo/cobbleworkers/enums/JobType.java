// Stand-in for Cobbleworkers' JobType (outside mod): only what this project calls.
package accieo.cobbleworkers.enums;

/** Kinds of pasture work. */
public enum JobType {
    GENERIC
}
