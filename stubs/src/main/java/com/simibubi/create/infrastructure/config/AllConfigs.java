// Stand-in for Create's AllConfigs (outside mod): only what this project calls.
package com.simibubi.create.infrastructure.config;

/** Create's server settings the project reads, at their default values. */
public class AllConfigs {
    private static final CServer SERVER = new CServer();

    public static CServer server() {
        return SERVER;
    }

    /** An int setting with its current value. */
    public static class ConfigInt {
        private int value;

        public ConfigInt(int value) {
            this.value = value;
        }

        public Integer get() {
            return value;
        }

        public void set(int value) {
            this.value = value;
        }
    }

    public static class CServer {
        public final CKinetics kinetics = new CKinetics();
        public final CLogistics logistics = new CLogistics();
    }

    public static class CLogistics {
        /** How far a mechanical arm reaches, in blocks. */
        public final ConfigInt mechanicalArmRange = new ConfigInt(5);
    }

    public static class CKinetics {
        /** Furthest an ejector throws, in blocks. */
        public final ConfigInt maxEjectorDistance = new ConfigInt(32);
        /** Sail blocks a windmill needs per RPM. */
        public final ConfigInt windmillSailsPerRPM = new ConfigInt(8);
        /** Ticks an air current takes to process an item. */
        public final ConfigInt fanProcessingTime = new ConfigInt(150);
        /** Longest rope a rope pulley lowers, in blocks. */
        public final ConfigInt maxRopeLength = new ConfigInt(256);
        /** Most blocks one contraption moves. */
        public final ConfigInt maxBlocksMoved = new ConfigInt(2048);
    }
}
