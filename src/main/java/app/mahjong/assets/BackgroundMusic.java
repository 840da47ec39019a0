package app.mahjong.assets;

import q1.a_2;
import s0.d_2;

public class BackgroundMusic {

    private d_2 assetManager;
    private a_2 loadPaths;
    public v0.a_2 music;

    public BackgroundMusic(d_2 manager, a_2 logPaths) {
        this.assetManager = manager;
        this.loadPaths = logPaths;
    }

    /**
     * Call only after queueMusic and a true K; e(true) is applied on every bind.
     */
    public void bindMusic() {
        music = (v0.a_2) assetManager.r("sound/gamebgm.mp3", v0.a_2.class);
        music.e(true);
    }

    /**
     * Records into publicPaths, so disposePublicAssets covers it.
     */
    public void queueMusic() {
        if (!loadPaths.m("sound/gamebgm.mp3", false)) {
            assetManager.C("sound/gamebgm.mp3", v0.a_2.class);
            loadPaths.i("sound/gamebgm.mp3");
        }
    }
}
