package playback;

import com.badlogic.gdx.utils.Disposable;

/**
 * Extends Disposable with looping, pausing, rewinding, speed and stop controls.
 */
public interface Player extends Disposable {

    void setLooping(boolean looping);

    boolean isPlaying();

    void rewind();

    void pause();

    void setSpeed(float timeScale);

    void stop();
}
