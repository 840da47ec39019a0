package app.mahjong.assets;

import b2.n_2;
import q1.a_2;
import s0.d_2;

public class SpineAnimations {
    public n_2 starSkeleton, winSkeleton,
            crownSkeleton, overSkeleton;

    private d_2 assetManager;

    private a_2 loadPaths;

    public SpineAnimations(d_2 manager, a_2 logPaths) {
        this.assetManager = manager;
        this.loadPaths = logPaths;
    }
    /**
     * Call only after the queued skeletons have loaded; loadGame does so once K returns true.
     */
    public void resolveSkeletons() {
        starSkeleton = (n_2) assetManager.r("spine/star.skel", n_2.class);
        winSkeleton = (n_2) assetManager.r("spine/win.skel", n_2.class);
        crownSkeleton = (n_2) assetManager.r("spine/crown.skel", n_2.class);
        overSkeleton = (n_2) assetManager.r("spine/over.skel", n_2.class);
    }

    /**
     * Paths already in loadPaths are skipped, so loadGame can call this on every attempt without
     * queueing twice.
     */
    public void queueSkeletons() {
        String[] paths = {
                "spine/star.skel",
                "spine/win.skel",
                "spine/crown.skel",
                "spine/over.skel",
        };
        for (int i = 0; i < paths.length; i++) {
            String path = paths[i];
            if (!loadPaths.m(path, false)) {
                assetManager.C(path, n_2.class);
                loadPaths.i(path);
            }
        }
    }
}
