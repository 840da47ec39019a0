package board;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.mahjong.assets.GameResources;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import app.mahjong.MusicPlayer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * An image that scales up while it is pressed and plays a click sound when it is clicked.
 */
public class ToggleButton extends Image {

    /**
     * Internal click-listener that plays the click sound and tracks whether the pointer is over the button
     */
    private ClickListener hoverTracker;
    /**
     * True if the button is currently pressed, false otherwise.
     */
    protected boolean pressed;

    /**
     * Creates a new instance and sets the given region.
     * @param drawable the region to display
     */
    public ToggleButton(TextureRegion drawable) {
        super(drawable);
        InputListener listener = new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                press();
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Keeps the pressed state in step with whether the pointer is over the button
                // while it moves. The pressed flag stops press or release from being queued again
                // when nothing changed.
                if (isHoverActive() && ! pressed) {
                    press();
                } else if (! isHoverActive() && pressed) {
                    release();
                }
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Runs whether or not the button is still pressed, even after a move already
                // released it.
                release();
            }
        };
        ClickListener clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicPlayer.instance.playSound(GameResources.INSTANCE.soundEffects.buttonClickSound);
            }
        };
        // Kept so isHoverActive can query the same listener that plays the click sound.
        hoverTracker = clickListener;
        addListener(clickListener);
        addListener(listener);
    }

    /**
     * Checks whether the pointer is over this button, as tracked by the click listener.
     * @return true if the pointer is over this button, false otherwise
     */
    private boolean isHoverActive() {
        return hoverTracker.isOver();
    }

    /**
     * Performs the button scaling to indicate that this button was pressed
     */
    public void press() {
        pressed = true;
        clearActions();
        // Press and release share the duration 0.15 and the interpolation Interpolation.sineOut. They differ
        // only in the target, 1.1 against 1.0.
        addAction(Actions.scaleTo(1.1f, 1.1f, 0.15f, Interpolation.sineOut));
    }

    /**
     * Performs the button scaling to indicate that this button was released
     */
    public void release() {
        pressed = false;
        addAction(Actions.scaleTo(1.0f, 1.0f, 0.15f, Interpolation.sineOut));
    }
}
