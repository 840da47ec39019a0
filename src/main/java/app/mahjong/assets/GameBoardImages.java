package app.mahjong.assets;

import a1.i_2;
import a1.j_2;
import app.mahjong.AssetLoader;

/**
 * Panel and button regions, each looked up by image path through AssetLoader.
 */
public class GameBoardImages {

    public j_2 bigBoard, buttonCyan, buttonCyanDown,
            buttonOrange, buttonOrangeDown, iconVideo, imageLock,
            smallBoard, titleBar, buttonClose, buttonCloseDown, buttonArrow,
            buttonArrowDown, blackCover;

    /**
     * All three atlas arguments are ignored, and GameResources passes null for each. Built in
     * loadMainAssets only after K returns true, and rebuilt every time that happens.
     */
    public GameBoardImages(i_2 atlas, i_2 backgroundsAtlas, i_2 gameAtlas) {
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
