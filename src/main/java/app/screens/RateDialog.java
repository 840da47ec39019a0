/*
 * Asks the player to rate the game in a dialog on the big board, stretched to 350 high, with LATER
 * and 5STARS buttons. LATER and the close button both reach onBack, which closes the host's dialog
 * and logs a "rate_later" tap. 5STARS closes the same way, hides the banner, turns rateToggle on
 * and logs "rate_ok". The constructor stores host, then does all layout through the overridden
 * setupDialogSized.
 */
package app.screens;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.mahjong.EventTracker;
import app.mahjong.GameData;
import app.mahjong.PlatformFacade;
import app.mahjong.assets.GameResources;
import app.mahjong.editor.MainScreen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;

public class RateDialog extends Dialog {
    MainScreen host;
    Label message;
    TextButton laterButton;
    TextButton ratingButton;

    public RateDialog(MainScreen host) {
        this.host = host;

        final GameResources rc = GameResources.INSTANCE;

        // 350 becomes the board's height through the nine-patch in the base setup.
        setupDialogSized("ENJOY MAHJONG?", rc.boardImages.bigBoard,350f);
    }

    @Override
    public void setupDialogSized(String title, TextureRegion panelImage, float width) {
        // The base setup must run first. The message and buttons are placed from getWidth() and
        // getHeight(), which are read after its setSize call.
        super.setupDialogSized(title, panelImage, width);
        // Replaces the base title scale of 0.5, which is why it runs after the base has built the
        // label.
        titleLabel.setFontScale(0.45f);
        Label.LabelStyle style = new Label.LabelStyle();
        final GameResources rc = GameResources.INSTANCE;
        style.font = rc.font14_36;
        message = new Label("If you enjoy our game,don't forget to rate us!", style);
        message.setFontScale(0.8f);
        message.setWrap(true);
        // The first alignment places the wrapped text at the top center of the label; the second
        // aligns each wrapped line to the left.
        message.setAlignment(Align.top | Align.center, Align.left);
        message.setWidth(560);
        // The message's top sits 100 below the dialog's top edge. The width of 560 is set first so
        // the horizontal centering uses it.
        message.setPosition(getWidth() / 2 - message.getWidth() / 2, getHeight() -95 - message.getHeight() - 5);
        addActor(message);

        TextButton.TextButtonStyle laterStyle = new TextButton.TextButtonStyle();
        NinePatch up = new NinePatch(rc.boardImages.buttonCyan,12,12,0,0);
        // Insets of 12 on each side plus the 102 middle make the button 126 wide.
        up.setMiddleWidth(102);
        laterStyle.up = new NinePatchDrawable(up);
        laterStyle.font = rc.font03_48;
        NinePatch down = new NinePatch(rc.boardImages.buttonCyanDown,12,12,0,0);
        down.setMiddleWidth(102);
        laterStyle.down = new NinePatchDrawable(down);
        laterStyle.fontColor = rc.font03_48.getColor();
        // Copies the font color and scales only its alpha, so pressed text is 70% opaque and the
        // font's own color stays as it is.
        laterStyle.downFontColor = new Color(rc.font03_48.getColor()).mul(1f,1f,1f,0.7f);
        laterButton = new TextButton("LATER", laterStyle);
        laterButton.getLabel().setFontScale(0.5f);
        // setWidth takes up.getTotalWidth() after setMiddleWidth(102). down gets the same 102, so
        // change both together.
        laterButton.setWidth(up.getTotalWidth());
        // Centered 80 left of the dialog's middle, 58 above its bottom.
        laterButton.setPosition(getWidth() / 2 - 80 - laterButton.getWidth() / 2, 58);
        addActor(laterButton);
        laterButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onBack();
            }
        });

        TextButton.TextButtonStyle rateStyle = new TextButton.TextButtonStyle();
        up = new NinePatch(rc.boardImages.buttonOrange,12,12,0,0);
        up.setMiddleWidth(102);
        rateStyle.up = new NinePatchDrawable(up);
        rateStyle.font = rc.font02_48;
        down = new NinePatch(rc.boardImages.buttonOrangeDown,12,12,0,0);
        down.setMiddleWidth(102);
        rateStyle.down = new NinePatchDrawable(down);
        rateStyle.fontColor = rc.font02_48.getColor();
        rateStyle.downFontColor = new Color(rc.font02_48.getColor()).mul(1f,1f,1f,0.7f);
        ratingButton = new TextButton("5STARS", rateStyle);
        ratingButton.getLabel().setFontScale(0.5f);
        ratingButton.setWidth(up.getTotalWidth());
        // This reuses laterButton.getY(), so laterButton must be placed first. The buttons sit 160
        // apart, at getWidth()/2 - 80 and getWidth()/2 + 80.
        ratingButton.setPosition(getWidth() / 2 + 80 - ratingButton.getWidth() / 2, laterButton.getY());
        addActor(ratingButton);

        ratingButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Closes with the same false argument as onBack before the remaining steps.
                host.closeDialog(false);

                PlatformFacade.instance.hideBanner();

                // LATER leaves rateToggle unchanged; only this button turns it on.
                GameData.instance.rateToggle.set(true);
                EventTracker.instance.logEvent("View", "view_tap", "rate_ok");
            }
        });
    }

    @Override
    public void onBack() {
        host.closeDialog(false);
        EventTracker.instance.logEvent("View", "view_tap", "rate_later");

    }
}
