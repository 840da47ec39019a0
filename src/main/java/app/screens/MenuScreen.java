/*
 * Group base whose subclasses must implement show, hide, pause, resume and back handlers; holds no
 * state.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class MenuScreen extends Group {
    public abstract void onShow() ;
    public abstract void onHide() ;
    public abstract void onPause() ;
    public abstract void onResume() ;
    public abstract void onBack() ;
}
