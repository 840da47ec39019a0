package app.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.mahjong.AssetLoader;
import app.mahjong.assets.GameResources;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public abstract class BoardScreen extends BaseDialog {
    protected Label title;

    public void setupBoard(String text) {
        board = new Image(new TextureRegion(AssetLoader.instance.getRegion("images/common_board.png")));
        addActor(board);
        // setSize gets the board's own size. The title below is placed from getWidth() and
        // getHeight(), so it must come after this.
        setSize(board.getWidth(), board.getHeight());

        Label.LabelStyle ls = new Label.LabelStyle();
        ls.font = GameResources.INSTANCE.font01_48;
        title = new Label(text, ls);
        title.setFontScale(0.5f);
        title.setAlignment(Align.center);
        title.setPosition(getWidth() / 2 - title.getWidth() / 2, getHeight()-title.getHeight()-3);
        addActor(title);
        super.resetPosition();
    }
}
