/*
 * Builds a small panel announcing a new daily challenge. OK turns the current calendar date into a
 * level index, loads it into mapScreen, shows that screen and logs the click. LATER goes through
 * onBack, which closes the dialog and logs the choice. Both outcomes report to EventTracker under
 * the "Daily" category with the "daily_notice" action.
 */
package app.screens;

import static app.mahjong.assets.GameResources.INSTANCE;

import java.util.Calendar;
import app.mahjong.editor.MapScreen;
import app.mahjong.EventTracker;
import app.mahjong.GameData;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;

public class NewChallengeDialog extends Dialog {
    MapScreen game;
    Label noticeLabel;
    TextButton okButton;
    TextButton laterButton;
    
    public NewChallengeDialog(MapScreen game) {
        this.game = game;
        setupDialog("NEW CHALLENGE", INSTANCE.boardImages.smallBoard);
    }
    
    @Override
    public void setupDialog(String title, TextureRegion panelImage) {
        super.setupDialog(title, panelImage);
        // Shrinks the inherited title label to 0.45. It runs after super.setupDialog, which
        // receives the title string.
        titleLabel.setFontScale(0.45f);
        
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = INSTANCE.font14_36;
        
        noticeLabel = new Label("New Daily Challenge is ready", labelStyle);
        noticeLabel.setFontScale(0.5f);
        noticeLabel.setAlignment(Align.center);
        // Centred from the label's width at y 128, above the buttons at y 48.
        noticeLabel.setPosition(
            getWidth() / 2 - noticeLabel.getWidth() / 2,
            128
        );
        addActor(noticeLabel);
        
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        
        NinePatch cyan = new NinePatch(INSTANCE.boardImages.buttonCyan, 12, 12, 0, 0);
        cyan.setMiddleWidth(102);
        textButtonStyle.up = new NinePatchDrawable(cyan);
        textButtonStyle.font = INSTANCE.font03_48;
        
        NinePatch cyanDown = new NinePatch(INSTANCE.boardImages.buttonCyanDown, 12, 12, 0, 0);
        cyanDown.setMiddleWidth(102);
        textButtonStyle.down = new NinePatchDrawable(cyanDown);
        textButtonStyle.fontColor = INSTANCE.font03_48.getColor();
        
        textButtonStyle.downFontColor = new Color(INSTANCE.font03_48.getColor()).mul(1f, 1f, 1f, 0.7f);
        
        laterButton = new TextButton("LATER", textButtonStyle);
        laterButton.getLabel().setFontScale(0.5f);
        // Width 12 + 102 + 12 = 126; LATER sits 80 left of centre and OK 80 right, at the same y.
        laterButton.setWidth(cyan.getTotalWidth());
        laterButton.setPosition(
            getWidth() / 2 - 80 - laterButton.getWidth() / 2,
            48
        );
        addActor(laterButton);
        laterButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                onBack();
            }
        });
        
        TextButton.TextButtonStyle textButtonStyle2 = new TextButton.TextButtonStyle();
        
        NinePatch orange = new NinePatch(INSTANCE.boardImages.buttonOrange, 12, 12, 0, 0);
        orange.setMiddleWidth(102);
        textButtonStyle2.up = new NinePatchDrawable(orange);
        textButtonStyle2.font = INSTANCE.font02_48;
        
        NinePatch orangeDown = new NinePatch(INSTANCE.boardImages.buttonOrangeDown, 12, 12, 0, 0);
        orangeDown.setMiddleWidth(102);
        textButtonStyle2.down = new NinePatchDrawable(orangeDown);
        textButtonStyle2.fontColor = INSTANCE.font02_48.getColor();
        
        // Copying before mul keeps the font's colour intact while the pressed text uses 70% alpha.
        textButtonStyle2.downFontColor = new Color(INSTANCE.font02_48.getColor()).mul(1f, 1f, 1f, 0.7f);
        
        okButton = new TextButton("OK", textButtonStyle2);
        okButton.getLabel().setFontScale(0.5f);
        okButton.setWidth(orange.getTotalWidth());
        okButton.setPosition(
            getWidth() / 2 + 80 - okButton.getWidth() / 2,
            laterButton.getY()
        );
        addActor(okButton);
        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                Calendar cal = GameData.instance.getCalendar();
                // Concatenates the year, the month plus 1 (Calendar months count from 0) and the
                // day of the month, each padded to two digits, then parses the result. A
                // zero-based month of 2 and a day of 9 append "03" and "09" after the year.
                int dailyIndex = Integer.valueOf(cal.get(Calendar.YEAR) + String.format("%02d", cal.get(Calendar.MONTH) + 1) + String.format("%02d", cal.get(Calendar.DATE)));
                
                System.out.println("set_level " + dailyIndex);
                // Passes true with the date index, unlike the false passed with the next level in
                // MenuDialog. The screen switch comes after the level is set.
                game.getApp().mapScreen.setLevel(dailyIndex, true);
                game.getApp().setScreen(game.getApp().mapScreen, 1);
                
                // Logged after the navigation calls, so it runs only if they return normally.
                EventTracker.instance.logEvent("Daily", "daily_notice", "clickOK");
            }
        });
    }
    
    @Override
    public void onBack() {
        // Closes with closeDialog(false) but does not call game.resume(), unlike ExitDialog and
        // MenuDialog; LATER reaches this same path.
        this.game.closeDialog(false);
        EventTracker.instance.logEvent("Daily", "daily_notice", "later");
    }
}
