package app.screens;

import a1.TextureRegion;
import app.mahjong.AssetLoader;
import app.mahjong.assets.GameResources;
import o1.Image;
import o1.Label;

public abstract class BoardScreen extends BaseDialog {
    protected Label title;

    public void setupBoard(String text) {
        board = new Image(new TextureRegion(AssetLoader.instance.getRegion("images/common_board.png")));
        o0(board);
        // d0 gets the board's own size. The title below is placed from H() and w(), so it must
        // come after this.
        d0(board.H(), board.w());

        Label.LabelStyle ls = new Label.LabelStyle();
        ls.b = GameResources.INSTANCE.font01_48;
        title = new Label(text, ls);
        title.u0(0.5f);
        // centre
        title.s0(1);
        title.a0(H() / 2 - title.H() / 2, w()-title.w()-3);
        o0(title);
        super.resetPosition();
    }
}
