/*
 * Declares a disposable interface whose only own method turns a float progress into a long time.
 */
package playback;

import com.badlogic.gdx.utils.Disposable;

public interface Timeline extends Disposable {

    long timeAt(float progress);
}
