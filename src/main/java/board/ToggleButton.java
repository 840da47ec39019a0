package board;

import a1.j_2;
import app.mahjong.assets.GameResources;
import m1.f_2;
import m1.g_2;
import app.mahjong.MusicPlayer;
import o1.c_2;
import p1.d_2;

/**
 * An image that scales up while it is pressed and plays a click sound when it is clicked.
 */
public class ToggleButton extends c_2 {

    /**
     * Internal click-listener that plays the click sound and tracks whether the pointer is over the button
     */
    private d_2 hoverTracker;
    /**
     * True if the button is currently pressed, false otherwise.
     */
    protected boolean pressed;

    /**
     * Creates a new instance and sets the given region.
     * @param drawable the region to display
     */
    public ToggleButton(j_2 drawable) {
        super(drawable);
        g_2 listener = new g_2() {
            @Override
            public boolean i(f_2 event, float x, float y, int pointer, int button) {
                press();
                return true;
            }

            @Override
            public void j(f_2 event, float x, float y, int pointer) {
                // Keeps the pressed state in step with whether the pointer is over the button
                // while it moves. The pressed flag stops press or release from being queued again
                // when nothing changed.
                if (isHoverActive() && ! pressed) {
                    press();
                } else if (! isHoverActive() && pressed) {
                    release();
                }
                super.j(event, x, y, pointer);
            }

            @Override
            public void k(f_2 event, float x, float y, int pointer, int button) {
                // Runs whether or not the button is still pressed, even after a move already
                // released it.
                release();
            }
        };
        d_2 clickListener = new d_2() {
            @Override
            public void l(f_2 event, float x, float y) {
                MusicPlayer.instance.applyVolume(GameResources.INSTANCE.soundEffects.click);
            }
        };
        // Kept so isHoverActive can query the same listener that plays the click sound.
        hoverTracker = clickListener;
        m(clickListener);
        m(listener);
    }

    /**
     * Checks whether the pointer is over this button, as tracked by the click listener.
     * @return true if the pointer is over this button, false otherwise
     */
    private boolean isHoverActive() {
        return hoverTracker.r();
    }

    /**
     * Performs the button scaling to indicate that this button was pressed
     */
    public void press() {
        pressed = true;
        o();
        // Press and release share the duration 0.15 and the interpolation j1.b_2.t. They differ
        // only in the target, 1.1 against 1.0.
        k(n1.a_2.v(1.1f, 1.1f, 0.15f, j1.b_2.t));
    }

    /**
     * Performs the button scaling to indicate that this button was released
     */
    public void release() {
        pressed = false;
        k(n1.a_2.v(1.0f, 1.0f, 0.15f, j1.b_2.t));
    }
}
