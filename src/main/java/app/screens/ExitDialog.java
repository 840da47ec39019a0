/*
 * Builds a small confirmation panel that asks whether to exit. Answering NO goes through onBack,
 * which closes the dialog through game.closeDialog(false) and then resumes the game. Answering YES
 * ends the application through Gdx.app.exit(). The layout is built once, in setupDialog, which the
 * constructor calls.
 */
package app.screens;

import static app.mahjong.assets.GameResources.INSTANCE;

import app.mahjong.editor.MapScreen;
import app.mahjong.AssetLoader;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;

public class ExitDialog extends Dialog {
    MapScreen game;
    Label exitMessage;
    TextButton yesButton;
    TextButton noButton;
    
    public ExitDialog(MapScreen game) {
        this.game = game;
        // The panel region is fetched from AssetLoader by path on each construction and wrapped in
        // a new TextureRegion.
        setupDialog("EXIT", new TextureRegion(AssetLoader.instance.getRegion("images/small_board.png")));
    }
    
    @Override
    public void setupDialog(String title, TextureRegion panelImage) {
        super.setupDialog(title, panelImage);
        
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = INSTANCE.font14_36;
        labelStyle.fontColor = new Color(0.91764706f, 0.7411765f, 0.42745098f, 1f);
        
        exitMessage = new Label("Do you want to EXIT?", labelStyle);
        exitMessage.setFontScale(0.5f);
        exitMessage.setAlignment(Align.center);
        // Centred from the label's own width at a fixed y of 128, above the buttons at y 48.
        exitMessage.setPosition(
            getWidth() / 2 - exitMessage.getWidth() / 2,
            128
        );
        addActor(exitMessage);
        
        // All four patches are created first; each middle width is set below before getTotalWidth
        // is read for a button width.
        NinePatch cyan = new NinePatch(new TextureRegion(AssetLoader.instance.getRegion("images/button_cyan.png")), 12, 12, 0, 0);
        NinePatch cyanDown = new NinePatch(new TextureRegion(AssetLoader.instance.getRegion("images/button_cyan_down.png")), 12, 12, 0, 0);
        NinePatch orange = new NinePatch(new TextureRegion(AssetLoader.instance.getRegion("images/button_orange.png")), 12, 12, 0, 0);
        NinePatch orangeDown = new NinePatch(new TextureRegion(AssetLoader.instance.getRegion("images/button_orange_down.png")), 12, 12, 0, 0);
        
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        cyan.setMiddleWidth(102);
        textButtonStyle.up = new NinePatchDrawable(cyan);
        textButtonStyle.font = INSTANCE.font03_48;
        cyanDown.setMiddleWidth(102);
        textButtonStyle.down = new NinePatchDrawable(cyanDown);
        textButtonStyle.fontColor = INSTANCE.font03_48.getColor();
        // new Color copies the font colour, so mul lowers only the copy's alpha to 70%. The font's
        // own colour, which fontColor refers to, stays unchanged.
        textButtonStyle.downFontColor = new Color(INSTANCE.font03_48.getColor()).mul(1f, 1f, 1f, 0.7f);
        
        noButton = new TextButton("NO", textButtonStyle);
        noButton.getLabel().setFontScale(0.5f);
        // Sizes the button to the patch total: 12 + 102 + 12 = 126.
        noButton.setWidth(cyan.getTotalWidth());
        // NO and YES sit 80 either side of the same getWidth() / 2 term, and YES copies NO's
        // getY().
        noButton.setPosition(
            getWidth() / 2 - 80 - noButton.getWidth() / 2,
            48
        );
        addActor(noButton);
        noButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                onBack();
            }
        });
        
        TextButton.TextButtonStyle textButtonStyle2 = new TextButton.TextButtonStyle();
        orange.setMiddleWidth(102);
        textButtonStyle2.up = new NinePatchDrawable(orange);
        textButtonStyle2.font = INSTANCE.font02_48;
        orangeDown.setMiddleWidth(102);
        textButtonStyle2.down = new NinePatchDrawable(orangeDown);
        textButtonStyle2.fontColor = INSTANCE.font02_48.getColor();
        textButtonStyle2.downFontColor = new Color(INSTANCE.font02_48.getColor()).mul(1f, 1f, 1f, 0.7f);
        
        yesButton = new TextButton("YES", textButtonStyle2);
        yesButton.getLabel().setFontScale(0.5f);
        yesButton.setWidth(orange.getTotalWidth());
        yesButton.setPosition(
            getWidth() / 2 + 80 - yesButton.getWidth() / 2,
            noButton.getY()
        );
        addActor(yesButton);
        yesButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                // Calls the libGDX application exit directly, without closeDialog or any other
                // cleanup in this class.
                Gdx.app.exit();
            }
        });
    }
    
    @Override
    public void onBack() {
        // The dialog is closed before game.resume() is called; NO reaches this same method.
        game.closeDialog(false);
        game.resume();
    }
}
