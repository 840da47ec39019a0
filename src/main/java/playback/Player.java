package playback;

import q1.h_2;

/**
 * Extends h_2 with looping, pausing, rewinding, speed and stop controls.
 */
public interface Player extends h_2 {

    void setLooping(boolean looping);

    boolean isPlaying();

    void rewind();

    void pause();

    void setSpeed(float timeScale);

    void stop();
}
