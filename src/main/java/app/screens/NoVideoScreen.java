/*
 * Dialog titled NO VIDEO on the small board image, with a two-line centred message and an orange
 * OK button. Clicking OK and going back both call closeDialog(false) on the MainScreen passed in.
 * The constructor runs setupDialog, which builds the base dialog through super first and then
 * places the label and button relative to the resulting width.
 */
package app.screens;

import app.mahjong.assets.GameResources;
import app.mahjong.editor.MainScreen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;

public class NoVideoScreen extends Dialog
{
    TextButton okButton;
    Label messageLabel;
    MainScreen dialogListener;

    public NoVideoScreen(MainScreen dialogListener)
    {
        // Assigned before setupDialog so that onBack has a target as soon as the OK listener
        // exists.
        this.dialogListener = dialogListener;
        this.setupDialog("NO VIDEO", GameResources.INSTANCE.boardImages.smallBoard);
    }

    @Override
    public void setupDialog(String title, TextureRegion panelImage)
    {
        // Must run first, because getWidth() below centres the label and the button.
        super.setupDialog(title, panelImage);
        
        GameResources res = GameResources.INSTANCE;
        
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = res.font14_36;
        this.messageLabel = new Label("Video is preparing,\nplease try again later.", labelStyle);
        this.messageLabel.setFontScale(0.5f);
        this.messageLabel.setAlignment(Align.center);
        // x is half the dialog width minus half the label width, which centres the label; the
        // fixed y of 117 keeps it above the button at 48.
        this.messageLabel.setPosition(getWidth() / 2 - this.messageLabel.getWidth() / 2, 117);
        this.addActor(this.messageLabel);

        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
		// The patch has 12-unit left and right edges and no top or bottom split. After
		// setMiddleWidth(102) its total width is 12 + 102 + 12 = 126, and the button width below
		// copies that total.
		NinePatch buttonUp = new NinePatch(res.boardImages.buttonOrange, 12, 12, 0, 0);
		buttonUp.setMiddleWidth(102.0f);
		buttonStyle.up = new NinePatchDrawable(buttonUp);
        buttonStyle.font = res.font02_48;

		NinePatch buttonDown = new NinePatch(res.boardImages.buttonOrangeDown, 12, 12, 0, 0);
		buttonDown.setMiddleWidth(102.0f);
		buttonStyle.down = new NinePatchDrawable(buttonDown);
        buttonStyle.fontColor = res.font02_48.getColor();
        // Pressed text keeps the normal font colour with its alpha multiplied by 0.7.
        buttonStyle.downFontColor = new Color(res.font02_48.getColor()).mul(1, 1, 1, 0.7f);

        this.okButton = new TextButton("OK", buttonStyle);
        this.okButton.getLabel().setFontScale(0.5f);
        // Matches the button width to its background patch so that the centring on the next line
        // uses the real drawn width.
        this.okButton.setWidth(buttonUp.getTotalWidth());
        this.okButton.setPosition(getWidth() / 2 - this.okButton.getWidth() / 2, 48);
        this.addActor(this.okButton);

        this.okButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Goes through onBack so that clicks and back navigation share one close path.
                NoVideoScreen.this.onBack();
            }
        });
    }

    @Override
    public void onBack()
    {
        this.dialogListener.closeDialog(false);
    }
}
