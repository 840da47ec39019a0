/*
 * Queues the looping background track and fetches it once loaded; its path goes into the list it
 * was given, which GameResources passes as publicPaths.
 */
package app.mahjong.assets;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

public class BackgroundMusic {

    private AssetManager assetManager;
    private Array<String> loadPaths;
    public Music music;

    public BackgroundMusic(AssetManager manager, Array<String> loadPaths) {
        this.assetManager = manager;
        this.loadPaths = loadPaths;
    }

    /**
     * Call only after queueMusic and a true update; setLooping(true) is applied on every bind.
     */
    public void bindMusic() {
        music = assetManager.get("sound/gamebgm.mp3", Music.class);
        music.setLooping(true);
    }

    public void queueMusic() {
        // The equals check keeps repeated loadMainAssets calls from queueing the track twice.
        if (!loadPaths.contains("sound/gamebgm.mp3", false)) {
            assetManager.load("sound/gamebgm.mp3", Music.class);
            loadPaths.add("sound/gamebgm.mp3");
        }
    }
}
