/*
 * Fetches fourteen panel, button and cover regions by image path from AssetLoader.instance and
 * holds them in public fields. All the work happens in the constructor, and each field gets
 * exactly one lookup, so a new instance reflects whatever AssetLoader returns when it is built.
 */
package app.mahjong.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.mahjong.AssetLoader;

public class GameBoardImages {

    /**
     * Each field is named after its image file, e.g. buttonCloseDown comes from
     * images/button_close_down.png and titleBar from images/title_bar.png.
     */
    public TextureRegion bigBoard, buttonCyan, buttonCyanDown,
            buttonOrange, buttonOrangeDown, iconVideo, imageLock,
            smallBoard, titleBar, buttonClose, buttonCloseDown, buttonArrow,
            buttonArrowDown, blackCover;

    /**
     * All three atlas arguments are ignored, and GameResources passes null for each. Built in
     * loadMainAssets only after update returns true, and rebuilt every time that happens.
     */
    public GameBoardImages(TextureAtlas atlas, TextureAtlas backgroundsAtlas, TextureAtlas gameAtlas) {
            // Each line dereferences AssetLoader.instance, so it must be set before loadMainAssets
            // finishes its queue.
            bigBoard = AssetLoader.instance.getRegion("images/big_board.png");
            buttonCyan = AssetLoader.instance.getRegion("images/button_cyan.png");
            buttonCyanDown = AssetLoader.instance.getRegion("images/button_cyan_down.png");
            buttonOrange = AssetLoader.instance.getRegion("images/button_orange.png");
            buttonOrangeDown = AssetLoader.instance.getRegion("images/button_orange_down.png");
            iconVideo = AssetLoader.instance.getRegion("images/icon_video.png");
            imageLock = AssetLoader.instance.getRegion("images/image_lock.png");
            smallBoard = AssetLoader.instance.getRegion("images/small_board.png");
            buttonClose = AssetLoader.instance.getRegion("images/button_close.png");
            buttonCloseDown = AssetLoader.instance.getRegion("images/button_close_down.png");
            buttonArrow = AssetLoader.instance.getRegion("images/button_arrow.png");
            buttonArrowDown = AssetLoader.instance.getRegion("images/button_arrow_down.png");
            titleBar = AssetLoader.instance.getRegion("images/title_bar.png");
            blackCover = AssetLoader.instance.getRegion("images/black_cover.png");
    }
}
