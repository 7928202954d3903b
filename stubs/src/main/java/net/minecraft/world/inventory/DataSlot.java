// Stand-in for Minecraft's DataSlot (host program): only what this project calls.
package net.minecraft.world.inventory;

/**
 * One int a menu syncs to its client copy. 1.20.1 code overrides the internal names, so the
 * readable get/set route there.
 */
public abstract class DataSlot {
    private int prevValue;

    public int get() {
        return m_6501_();
    }

    /**
     * Abstract in Minecraft; here an unoverridden one throws when called.
     */
    public int m_6501_() {
        throw new UnsupportedOperationException(getClass().getName() + " does not implement get");
    }

    public void set(int value) {
        m_6422_(value);
    }

    public void m_6422_(int value) {
        throw new UnsupportedOperationException(getClass().getName() + " does not implement set");
    }

    /** True once per change of the value since the last check. */
    public boolean checkAndClearUpdateFlag() {
        int value = get();
        boolean changed = value != prevValue;
        prevValue = value;
        return changed;
    }

    /** A slot that just holds its value. */
    public static DataSlot standalone() {
        return new DataSlot() {
            private int value;

            @Override
            public int m_6501_() {
                return value;
            }

            @Override
            public void m_6422_(int value) {
                this.value = value;
            }
        };
    }

    public static DataSlot m_39401_() {
        return standalone();
    }
}
