/*
 * Keeps the asset manager and the selectPaths list GameResources hands it; loadMapAssets calls
 * release before each update and prepare once update returns true.
 */
package app.mahjong.assets;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.assets.AssetManager;

public class LevelAssets {

    private AssetManager assetManager;
    private Array<String> loadPaths;

    public LevelAssets(AssetManager manager, Array<String> loadPaths) {
        this.assetManager = manager;
        this.loadPaths = loadPaths;
    }

    public void prepare() {
    }

    public void release() {
    }
}
