package app.mahjong.assets;

import a1.i_2;
import a1.j_2;
import app.mahjong.AssetLoader;

/**
 * Built by loadGame each time the level atlas finishes loading.
 */
public class MahjongRegions {
    /**麻将花色区域*/
    public i_2.b_2[] suitRegions = new i_2.b_2[42];
    /**背景区域*/
    public i_2.b_2 bgRegion;
    public i_2.b_2 bgNoShadowRegion;

    /**中间的星星*/
    public j_2 middleStar, middleStarGray;
    /**
     * 时间面板和图标
     */
    public j_2 timeBoard, iconNew, iconRetry, iconBack, iconNext;

    public MahjongRegions(i_2 atlas) {
        bgRegion = atlas.g("mahjong_bg");
        bgNoShadowRegion = atlas.g("mahjong_bg_noshadow");
        // Fills indices 0 to 41 from "mahjong_suit" with the same index, so the array size fixes
        // the count.
        for (int i = 0; i < suitRegions.length; i++) {
            suitRegions[i] = atlas.k("mahjong_suit", i);
        }
        // These regions come from AssetLoader, not from the passed atlas.
        middleStar = AssetLoader.instance.getRegion("images/middle_star.png");
        middleStarGray = AssetLoader.instance.getRegion("images/middle_star_gray.png");
        timeBoard = AssetLoader.instance.getRegion("images/time_board.png");
        iconNew = AssetLoader.instance.getRegion("images/icon_new.png");
        iconRetry = AssetLoader.instance.getRegion("images/icon_retry.png");
        iconBack = AssetLoader.instance.getRegion("images/icon_back.png");
        iconNext = AssetLoader.instance.getRegion("images/icon_next.png");
    }
}
