/*
 * Queues the star, win, crown and over skeletons and, once loaded, exposes them as SkeletonData
 * fields. queueSkeletons records each path in the list GameResources passes as gamePaths, and
 * resolveSkeletons fetches them after loadGame sees update finish.
 */
package app.mahjong.assets;

import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.utils.SkeletonDataLoader;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.assets.AssetManager;

public class SpineAnimations {
    public SkeletonData starSkeleton, winSkeleton,
            crownSkeleton, overSkeleton;

    private AssetManager assetManager;

    private Array<String> loadPaths;

    public SpineAnimations(AssetManager manager, Array<String> loadPaths) {
        this.assetManager = manager;
        this.loadPaths = loadPaths;
    }
    /**
     * Call only after the queued skeletons have loaded; loadGame does so once update returns true.
     */
    public void resolveSkeletons() {
        starSkeleton = assetManager.get("spine/star.skel", SkeletonData.class);
        winSkeleton = assetManager.get("spine/win.skel", SkeletonData.class);
        crownSkeleton = assetManager.get("spine/crown.skel", SkeletonData.class);
        overSkeleton = assetManager.get("spine/over.skel", SkeletonData.class);
    }

    public void queueSkeletons() {
        String[] paths = {
                "spine/star.skel",
                "spine/win.skel",
                "spine/crown.skel",
                "spine/over.skel",
        };
        for (int i = 0; i < paths.length; i++) {
            String path = paths[i];
            if (!loadPaths.contains(path, false)) {
                // Each skeleton loads with an atlas path made by swapping the extension, e.g.
                // spine/star.skel uses spine/star.atlas; the contains guard keeps repeated calls
                // from queueing it twice.
                assetManager.load(path, SkeletonData.class, new SkeletonDataLoader.SkeletonDataParameter(path.replace(".skel", ".atlas")));
                loadPaths.add(path);
            }
        }
    }
}
