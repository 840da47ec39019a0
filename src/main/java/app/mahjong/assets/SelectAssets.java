/*
 * Holds the asset manager plus selectPaths, the list it shares with LevelAssets; loadMapAssets
 * runs release before update and prepare after update returns true.
 */
package app.mahjong.assets;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.assets.AssetManager;

public class SelectAssets {

    private AssetManager assetManager;
    private Array<String> loadPaths;

    public SelectAssets(AssetManager manager, Array<String> loadPaths) {
        this.assetManager = manager;
        this.loadPaths = loadPaths;
    }

    public void prepare() {
    }

    public void release() {
    }
}
