/*
 * Holds the asset manager and publicPaths shared with BackgroundMusic; loadMainAssets calls
 * release before update and prepare once the public queue has loaded.
 */
package app.mahjong.assets;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.assets.AssetManager;

public class PendingAssets {
    private AssetManager assetManager;
    private Array<String> loadPaths;

    public PendingAssets(AssetManager manager, Array<String> loadPaths) {
        this.assetManager = manager;
        this.loadPaths = loadPaths;
    }

    public void prepare() {
    }

    public void release() {
    }
}
