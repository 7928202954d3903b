package net.welsafen.allthemons.compat.cobbleworkers;

import accieo.cobbleworkers.enums.JobType;

/**
 * These job types start out null and are returned by each worker's getJobType.
 */
public class CustomJobType {
    public static JobType HEART_RIPPER;
    public static JobType EGG_HANDLER;
    public static JobType EGG_HATCHER;

    static {
        // Forces the JobType enum to be initialized
        JobType.values();
    }
}
