/*
 * Builds the in-game menu panel: a big board, sized 385, with three stacked full-width buttons.
 * NEW GAME loads the level from GameData.instance.getNextLevelClamped() into mapScreen and shows
 * it. LEVELS shows levelScreen, and RESTART calls game.restart(). onBack closes the dialog and
 * resumes the game. Layout happens once, in setupDialogSized, and depends on the size the
 * superclass applies first.
 */
package app.screens;

import static app.mahjong.assets.GameResources.INSTANCE;

import app.mahjong.editor.MapScreen;
import app.mahjong.GameApp;
import app.mahjong.GameData;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class MenuDialog extends Dialog {
    MapScreen game;
    
    TextButton newGameButton;
    
    TextButton levelsButton;
    TextButton restartButton;
    
    public MenuDialog(MapScreen game) {
        this.game = game;
        // 385 is passed as the size. super.setupDialogSized runs first, and the buttons below are
        // placed from getWidth() and getHeight() after it.
        setupDialogSized("MENU", INSTANCE.boardImages.bigBoard, 385);
    }
    
    @Override
    public void setupDialogSized(String title, TextureRegion panelImage, float size) {
        // Must run first, because every button position below reads getWidth() and getHeight().
        super.setupDialogSized(title, panelImage, size);
        
        // NEW GAME
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        
        NinePatch cyan = new NinePatch(INSTANCE.boardImages.buttonCyan, 12, 12, 0, 0);
        // A 249 middle width with 12 on each side gives a total of 273, the width all three
        // buttons take.
        cyan.setMiddleWidth(249);
        textButtonStyle.up = new NinePatchDrawable(cyan);
        textButtonStyle.font = INSTANCE.font03_48;
        
        NinePatch cyanDown = new NinePatch(INSTANCE.boardImages.buttonCyanDown, 12, 12, 0, 0);
        cyanDown.setMiddleWidth(249);
        textButtonStyle.down = new NinePatchDrawable(cyanDown);
        textButtonStyle.fontColor = INSTANCE.font03_48.getColor();
        
        // The Color copy keeps mul from changing the font's own colour; the pressed text is drawn
        // at 70% alpha.
        textButtonStyle.downFontColor = new Color(INSTANCE.font03_48.getColor()).mul(1f, 1f, 1f, 0.7f);
        
        newGameButton = new TextButton("NEW GAME", textButtonStyle);
        newGameButton.getLabel().setFontScale(0.5f);
        // The button width is 273, so the x of getWidth() / 2 minus 136.5 centres it.
        newGameButton.setWidth(cyan.getTotalWidth());
        // NEW GAME is placed from getHeight() minus 85 and its own getHeight(). Each later button
        // hangs 7 below the previous one's getY(), so the creation order must stay as it is.
        newGameButton.setPosition(
            getWidth() / 2 - newGameButton.getWidth() / 2,
            getHeight() - 85 - newGameButton.getHeight()
        );
        addActor(newGameButton);
        newGameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                GameApp app = game.getApp();
                // The false flag is passed with the next level, whereas the daily challenge dialog
                // passes true; the screen switch follows once the level is set.
                app.mapScreen.setLevel(GameData.instance.getNextLevelClamped(), false);
                
                app.setScreen(app.mapScreen, 1);
            }
        });
        
        // LEVELS
        TextButton.TextButtonStyle textButtonStyle2 = new TextButton.TextButtonStyle();
        
        NinePatch orange = new NinePatch(INSTANCE.boardImages.buttonOrange, 12, 12, 0, 0);
        orange.setMiddleWidth(249);
        textButtonStyle2.up = new NinePatchDrawable(orange);
        textButtonStyle2.font = INSTANCE.font02_48;
        
        NinePatch orangeDown = new NinePatch(INSTANCE.boardImages.buttonOrangeDown, 12, 12, 0, 0);
        orangeDown.setMiddleWidth(249);
        textButtonStyle2.down = new NinePatchDrawable(orangeDown);
        textButtonStyle2.fontColor = INSTANCE.font02_48.getColor();
        
        textButtonStyle2.downFontColor = new Color(INSTANCE.font02_48.getColor()).mul(1f, 1f, 1f, 0.7f);
        
        levelsButton = new TextButton("LEVELS", textButtonStyle2);
        levelsButton.getLabel().setFontScale(0.5f);
        levelsButton.setWidth(orange.getTotalWidth());
        // With a button height H, NEW GAME sits at getHeight() - 85 - H. LEVELS sits at
        // getHeight() - 92 - 2H, and RESTART at getHeight() - 99 - 3H.
        levelsButton.setPosition(
            getWidth() / 2 - levelsButton.getWidth() / 2,
            newGameButton.getY() - 7 - levelsButton.getHeight()
        );
        addActor(levelsButton);
        levelsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                GameApp app = game.getApp();
                // Switches straight to levelScreen, without calling closeDialog or resume here.
                app.setScreen(app.levelScreen, 1);
            }
        });
        
        // EXTRA
        TextButton.TextButtonStyle textButtonStyle3 = new TextButton.TextButtonStyle();
        
        NinePatch orange2 = new NinePatch(INSTANCE.boardImages.buttonOrange, 12, 12, 0, 0);
        orange2.setMiddleWidth(249);
        textButtonStyle3.up = new NinePatchDrawable(orange2);
        textButtonStyle3.font = INSTANCE.font02_48;
        
        NinePatch orange2Down = new NinePatch(INSTANCE.boardImages.buttonOrangeDown, 12, 12, 0, 0);
        orange2Down.setMiddleWidth(249);
        textButtonStyle3.down = new NinePatchDrawable(orange2Down);
        textButtonStyle3.fontColor = INSTANCE.font02_48.getColor();
        
        textButtonStyle3.downFontColor = new Color(INSTANCE.font02_48.getColor()).mul(1f, 1f, 1f, 0.7f);
        
        // EXTRA
        TextButton.TextButtonStyle textButtonStyle4 = new TextButton.TextButtonStyle();
        
        NinePatch orange3 = new NinePatch(INSTANCE.boardImages.buttonOrange, 12, 12, 0, 0);
        orange3.setMiddleWidth(249);
        textButtonStyle4.up = new NinePatchDrawable(orange3);
        textButtonStyle4.font = INSTANCE.font02_48;
        
        NinePatch orange3Down = new NinePatch(INSTANCE.boardImages.buttonOrangeDown, 12, 12, 0, 0);
        orange3Down.setMiddleWidth(249);
        textButtonStyle4.down = new NinePatchDrawable(orange3Down);
        textButtonStyle4.fontColor = INSTANCE.font02_48.getColor();
        
        textButtonStyle4.downFontColor = new Color(INSTANCE.font02_48.getColor()).mul(1f, 1f, 1f, 0.7f);
        
        // RESTART
        TextButton.TextButtonStyle textButtonStyle5 = new TextButton.TextButtonStyle();
        
        NinePatch orange4 = new NinePatch(INSTANCE.boardImages.buttonOrange, 12, 12, 0, 0);
        orange4.setMiddleWidth(249);
        textButtonStyle5.up = new NinePatchDrawable(orange4);
        textButtonStyle5.font = INSTANCE.font02_48;
        
        NinePatch orange4Down = new NinePatch(INSTANCE.boardImages.buttonOrangeDown, 12, 12, 0, 0);
        orange4Down.setMiddleWidth(249);
        textButtonStyle5.down = new NinePatchDrawable(orange4Down);
        textButtonStyle5.fontColor = INSTANCE.font02_48.getColor();
        
        textButtonStyle5.downFontColor = new Color(INSTANCE.font02_48.getColor()).mul(1f, 1f, 1f, 0.7f);
        
        restartButton = new TextButton("RESTART", textButtonStyle5);
        restartButton.getLabel().setFontScale(0.5f);
        // orange4 also has a middle width of 249, so RESTART matches the 273 width of the buttons
        // above it.
        restartButton.setWidth(orange4.getTotalWidth());
        restartButton.setPosition(
            getWidth() / 2 - restartButton.getWidth() / 2,
            levelsButton.getY() - 7 - restartButton.getHeight()
        );
        addActor(restartButton);
        restartButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                // Restarts the level through game.restart(), the same call the end-of-level
                // dialogs use.
                game.restart();
            }
        });
        
        // EXTRA
        TextButton.TextButtonStyle textButtonStyle6 = new TextButton.TextButtonStyle();
        
        NinePatch orange5 = new NinePatch(INSTANCE.boardImages.buttonOrange, 12, 12, 0, 0);
        orange5.setMiddleWidth(249);
        textButtonStyle6.up = new NinePatchDrawable(orange5);
        textButtonStyle6.font = INSTANCE.font02_48;
        
        NinePatch orange5Down = new NinePatch(INSTANCE.boardImages.buttonOrangeDown, 12, 12, 0, 0);
        orange5Down.setMiddleWidth(249);
        textButtonStyle6.down = new NinePatchDrawable(orange5Down);
        textButtonStyle6.fontColor = INSTANCE.font02_48.getColor();
        
        textButtonStyle6.downFontColor = new Color(INSTANCE.font02_48.getColor()).mul(1f, 1f, 1f, 0.7f);
    }
    
    @Override
    public void onBack() {
        // Closes before resuming, in the same order as ExitDialog.
        game.closeDialog(false);
        game.resume();
    }
}
