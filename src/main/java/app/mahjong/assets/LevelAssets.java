package app.mahjong.assets;

import q1.a_2;
import s0.d_2;

public class LevelAssets {

    private d_2 assetManager;
    private a_2 loadPaths;

    public LevelAssets(d_2 manager, a_2 logPaths) {
        this.assetManager = manager;
        this.loadPaths = logPaths;
    }

    /**
     * Empty; loadMapAssets calls it before selectAssets.prepare.
     */
    public void prepare() {
    }

    public void release() {
    }
}
