package app.mahjong.assets;

import q1.a_2;
import s0.d_2;

public class SelectAssets {

    private d_2 assetManager;
    private a_2 loadPaths;

    public SelectAssets(d_2 manager, a_2 logPaths) {
        this.assetManager = manager;
        this.loadPaths = logPaths;
    }

    /**
     * Empty; loadMapAssets calls it only after loading completes.
     */
    public void prepare() {
    }

    public void release() {
    }
}
