// Stand-in for Forge's ScreenEvent (mod loader): only what this project calls.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    public ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public static class MouseScrolled extends ScreenEvent {
        private final double scrollDelta;

        public MouseScrolled(Screen screen, double scrollDelta) {
            super(screen);
            this.scrollDelta = scrollDelta;
        }

        public double getScrollDelta() {
            return scrollDelta;
        }

        // Posted before the screen handles the scroll; canceling stops the screen from seeing it.
        public static class Pre extends MouseScrolled {
            public Pre(Screen screen, double scrollDelta) {
                super(screen, scrollDelta);
            }

            @Override
            public boolean isCancelable() {
                return true;
            }
        }
    }

    // Posted when a screen is about to open; a listener may open another screen in its place.
    public static class Opening extends ScreenEvent {
        private Screen newScreen;

        /**
         * This stub is not cancelable, unlike Forge's, where canceling keeps the screen from
         * opening.
         */
        public Opening(Screen newScreen) {
            super(newScreen);
            this.newScreen = newScreen;
        }

        public Screen getNewScreen() {
            return newScreen;
        }

        public void setNewScreen(Screen newScreen) {
            this.newScreen = newScreen;
        }
    }
}
