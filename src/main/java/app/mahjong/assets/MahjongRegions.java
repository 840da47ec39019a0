/*
 * Collects the mahjong images: the backgrounds and 42 suit regions come from the level atlas
 * passed in, and the star, time board and icon regions from AssetLoader.instance by image path.
 * loadGame builds it after setting linear filtering on that atlas's textures.
 */
package app.mahjong.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.mahjong.AssetLoader;

public class MahjongRegions {
    /**麻将花色区域*/
    public TextureAtlas.AtlasRegion[] suitRegions = new TextureAtlas.AtlasRegion[42];
    /**背景区域*/
    public TextureAtlas.AtlasRegion bgRegion;
    public TextureAtlas.AtlasRegion bgNoShadowRegion;

    /**中间的星星*/
    public TextureRegion middleStar, middleStarGray;
    /**
     * 时间面板和图标
     */
    public TextureRegion timeBoard, iconNew, iconRetry, iconBack, iconNext;

    public MahjongRegions(TextureAtlas atlas) {
        bgRegion = atlas.findRegion("mahjong_bg");
        bgNoShadowRegion = atlas.findRegion("mahjong_bg_noshadow");
        for (int i = 0; i < suitRegions.length; i++) {
            // findRegion(name, index) matches the region named mahjong_suit with that index, e.g.
            // i = 5 gives mahjong_suit with index 5; a missing one leaves null in that slot.
            suitRegions[i] = atlas.findRegion("mahjong_suit", i);
        }
        middleStar = AssetLoader.instance.getRegion("images/middle_star.png");
        middleStarGray = AssetLoader.instance.getRegion("images/middle_star_gray.png");
        timeBoard = AssetLoader.instance.getRegion("images/time_board.png");
        iconNew = AssetLoader.instance.getRegion("images/icon_new.png");
        iconRetry = AssetLoader.instance.getRegion("images/icon_retry.png");
        iconBack = AssetLoader.instance.getRegion("images/icon_back.png");
        iconNext = AssetLoader.instance.getRegion("images/icon_next.png");
    }
}
