/*
 * Gathers sixteen interface regions, from the back buttons to the top bar texture, by image path
 * through AssetLoader.instance. loadMapAssets builds a new instance each time update reports the
 * queue finished.
 */
package app.mahjong.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.mahjong.AssetLoader;

public class MapImages {

    /**
     * Each field is set exactly once by the constructor, from the image file of the matching name,
     * e.g. mahjongIcon1 from images/mahjongicon1.png.
     */
    public TextureRegion dailyProgressUp, dailyProgressDown, chapterImageBg, backButton,
            mahjongPanel, selectBoard, dateBoard, topBar, backButtonDown, topTexture, starPanel,
            mahjongIcon1, starNumPanel, completedUp,completedUnder, middleCrownShadow;

    /**
     * Every region comes from AssetLoader.instance and the atlas argument is never dereferenced,
     * so loadMapAssets can pass null.
     */
    public MapImages(TextureAtlas atlas) {
        backButton = AssetLoader.instance.getRegion("images/button_back.png");
        backButtonDown = AssetLoader.instance.getRegion("images/button_back_down.png");
        chapterImageBg = AssetLoader.instance.getRegion("images/chapter_image_bg.png");
        completedUnder = AssetLoader.instance.getRegion("images/completed_under.png");
        completedUp = AssetLoader.instance.getRegion("images/completed_up.png");
        dailyProgressDown = AssetLoader.instance.getRegion("images/daily_progress_down.png");
        dailyProgressUp = AssetLoader.instance.getRegion("images/daily_progress_up.png");
        dateBoard = AssetLoader.instance.getRegion("images/date_board.png");
        mahjongPanel = AssetLoader.instance.getRegion("images/mahjong_panel.png");
        mahjongIcon1 = AssetLoader.instance.getRegion("images/mahjongicon1.png");
        middleCrownShadow = AssetLoader.instance.getRegion("images/middle_crown_shadow.png");
        selectBoard = AssetLoader.instance.getRegion("images/select_board.png");
        starNumPanel = AssetLoader.instance.getRegion("images/star_num_panel.png");
        starPanel = AssetLoader.instance.getRegion("images/star_panel.png");
        topBar = AssetLoader.instance.getRegion("images/top_bar.png");
        topTexture = AssetLoader.instance.getRegion("images/top_texture.png");
    }
}
