package playback;

import q1.h_2;

public interface Timeline extends h_2 {

    /**
     * Returns the time that corresponds to the given progress value.
     */
    long timeAt(float progress);
}
