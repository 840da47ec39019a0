package app.mahjong.assets;

import app.mahjong.AssetPaths;
import q1.a_2;
import s0.d_2;
import playback.b_2;

public class SoundEffects {

    private d_2 assetManager;

    private a_2 loadPaths;
    public b_2[] tileSounds;
    public b_2 selectedSound, noMoveSound, picktileSound, getKeySound;
    public b_2 winSound, shuffleSound, popUpSound, buttonClickSound;
    public b_2 loseSound;
    /**
     * Order matters: lose.ogg is added last, and loadNextSound treats it as the done marker.
     */
    private a_2 soundPaths;

    public SoundEffects(d_2 manager, a_2 logPaths) {
        this.assetManager = manager;
        this.loadPaths = logPaths;
        soundPaths = new a_2();
        soundPaths.i("sound/shuffle.ogg");
        soundPaths.i("sound/selected.ogg");
        soundPaths.i("sound/no_move.mp3");
        soundPaths.i("sound/picktile.mp3");
        soundPaths.i("sound/button_click.ogg");
        soundPaths.i("sound/pop_up.ogg");
        soundPaths.i("sound/get_key.mp3");
        for (int i = 0; i < AssetPaths.soundPaths.length; i++) {
            soundPaths.i(AssetPaths.soundPaths[i]);
        }
        soundPaths.i("sound/win.mp3");
        soundPaths.i("sound/lose.ogg");
    }

    /**
     * Returns null for any path B rejects, so any sound field may be null.
     */
    private b_2 getSound(String path){
        if (assetManager.B(path)) {
            return (b_2) assetManager.r(path, b_2.class);
        }
        return null;
    }

    public void resolveSounds() {
        selectedSound = getSound("sound/selected.ogg");

        noMoveSound = getSound("sound/no_move.mp3");

        picktileSound = getSound("sound/picktile.mp3");

        shuffleSound = getSound("sound/shuffle.ogg");

        getKeySound = getSound("sound/get_key.mp3");

        // Allocated once, sized to AssetPaths.soundPaths.
        if (tileSounds == null) {
            tileSounds = new b_2[AssetPaths.soundPaths.length];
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
     * resolves, each call runs J and resolveSounds again.
     */
    public void loadNextSound () {
        if (!loadPaths.m((String) soundPaths.get(soundPaths.h - 1), false)) {
            for (int i = 0; i < soundPaths.h; i++) {
                String path = (String) soundPaths.get(i);
                if (!loadPaths.m(path, false)) {
                    assetManager.C(path, b_2.class);
                    loadPaths.i(path);
                    break;
                }
            }
        }
        if (loseSound == null) {
            assetManager.J();
            resolveSounds();
        }
    }
}
