/*
 * Loads the game sound effects one path at a time and resolves them into public Sound fields. The
 * constructor fixes the load order in soundPaths: seven fixed sounds, then every tile sound from
 * AssetPaths.soundPaths, then win and lose. loadNextSound queues the next unqueued path into the
 * shared list it was given, which GameResources passes as gamePaths, and resolveSounds reads
 * whatever has loaded so far.
 */
package app.mahjong.assets;

import app.mahjong.AssetPaths;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

public class SoundEffects {

    private AssetManager assetManager;

    private Array<String> loadPaths;
    public Sound[] tileSounds;
    public Sound selectedSound, noMoveSound, picktileSound, getKeySound;
    public Sound winSound, shuffleSound, popUpSound, buttonClickSound;
    public Sound loseSound;
    private Array<String> soundPaths;

    public SoundEffects(AssetManager manager, Array<String> loadPaths) {
        this.assetManager = manager;
        this.loadPaths = loadPaths;
        soundPaths = new Array<String>();
        soundPaths.add("sound/shuffle.ogg");
        soundPaths.add("sound/selected.ogg");
        soundPaths.add("sound/no_move.mp3");
        soundPaths.add("sound/picktile.mp3");
        soundPaths.add("sound/button_click.ogg");
        soundPaths.add("sound/pop_up.ogg");
        soundPaths.add("sound/get_key.mp3");
        for (int i = 0; i < AssetPaths.soundPaths.length; i++) {
            soundPaths.add(AssetPaths.soundPaths[i]);
        }
        soundPaths.add("sound/win.mp3");
        // lose.ogg must stay the last entry: loadNextSound treats its path as the sign that every
        // path is queued, and its sound as the sign that loading finished.
        soundPaths.add("sound/lose.ogg");
    }

    /**
     * Returns null for any path isLoaded rejects, so any sound field may be null.
     */
    private Sound getSound(String path){
        if (assetManager.isLoaded(path)) {
            return assetManager.get(path, Sound.class);
        }
        return null;
    }

    public void resolveSounds() {
        selectedSound = getSound("sound/selected.ogg");

        noMoveSound = getSound("sound/no_move.mp3");

        picktileSound = getSound("sound/picktile.mp3");

        shuffleSound = getSound("sound/shuffle.ogg");

        getKeySound = getSound("sound/get_key.mp3");

        // The array is created once, sized from AssetPaths.soundPaths, and refilled in place on
        // each call; e.g. with 3 tile paths, slots 0 to 2 get whichever of them are loaded.
        if (tileSounds == null) {
            tileSounds = new Sound[AssetPaths.soundPaths.length];
        }
        for (int i = 0; i < tileSounds.length; i++) {
            tileSounds[i] = getSound(AssetPaths.soundPaths[i]);
        }

        winSound = getSound("sound/win.mp3");

        buttonClickSound =getSound("sound/button_click.ogg");

        popUpSound = getSound("sound/pop_up.ogg");

        loseSound = getSound("sound/lose.ogg");
    }

    /**
     * Queues at most one new path per call and stops once the last path is recorded. With 3 tile
     * sounds, soundPaths holds 7 + 3 + 2 = 12 entries, so 12 calls queue them all. Until loseSound
     * resolves, each call runs finishLoading and resolveSounds again.
     */
    public void loadNextSound () {
        // contains with identity false compares by equals; since disposeGameAssets clears the
        // shared list, queueing restarts from the first path afterwards.
        if (!loadPaths.contains(soundPaths.get(soundPaths.size - 1), false)) {
            for (int i = 0; i < soundPaths.size; i++) {
                String path = soundPaths.get(i);
                if (!loadPaths.contains(path, false)) {
                    assetManager.load(path, Sound.class);
                    loadPaths.add(path);
                    break;
                }
            }
        }
        // finishLoading blocks until the manager's whole queue, not only sounds, has loaded.
        if (loseSound == null) {
            assetManager.finishLoading();
            resolveSounds();
        }
    }
}
