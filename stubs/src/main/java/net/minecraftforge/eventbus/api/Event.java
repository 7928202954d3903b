// Stand-in for Forge's Event (mod loader): only what this project calls.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    // Subclasses that Forge marks cancelable override this to return true.
    public boolean isCancelable() {
        return false;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
        }
        canceled = cancel;
    }
}
