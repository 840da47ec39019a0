package app.screens;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public abstract class BaseDialog extends MenuScreen {
    protected Image board;
    
    @Override
    public void onShow() {
        // Every hook in this class acts only when getActions().size is 0; for any other value it
        // does nothing.
        if (getActions().size == 0) setVisible(false);
    }
    
    @Override
    public void onHide() {
        if (getActions().size == 0) setVisible(false);
    }
    
    @Override
    public void onPause() {
        // Same sequence as onResume: the two touchable actions wrap the parallel, visible and
        // parallel steps, and the steps keep this order.
        if (getActions().size == 0) addAction(Actions.sequence(
            Actions.touchable(Touchable.disabled),
            Actions.parallel(Actions.alpha(0), Actions.scaleTo(0.7f, 0.7f)),
            Actions.visible(true),
            Actions.parallel(Actions.fadeIn(0.1f), Actions.scaleTo(1, 1, 0.2f)),
            Actions.touchable(Touchable.enabled)
        ));
    }
    
    @Override
    public void onResume() {
        if (getActions().size == 0) addAction(Actions.sequence(
            Actions.touchable(Touchable.disabled),
            Actions.parallel(Actions.alpha(0), Actions.scaleTo(0.7f, 0.7f)),
            Actions.visible(true),
            Actions.parallel(Actions.fadeIn(0.1f), Actions.scaleTo(1, 1, 0.2f)),
            Actions.touchable(Touchable.enabled)
        ));
    }
    
    public void resetPosition() {
        // setVisible(false) runs before setOrigin is given half of getWidth() and half of
        // getHeight().
        setVisible(false);
        setOrigin(getWidth() / 2, getHeight() / 2);
    }
}
