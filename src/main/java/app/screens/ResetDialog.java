/*
 * Confirms a statistics reset in a dialog on the small board, shown at its own size. YES resets
 * the stats in GameData, refreshes the statistics dialog's value labels and closes through the
 * statistics dialog's owner. NO and the close button go to onBack, which only closes. Both paths
 * pass true to closeDialog.
 */
package app.screens;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.mahjong.GameData;
import app.mahjong.assets.GameResources;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;

public class ResetDialog extends Dialog {
    /**
     * The dialog this one refreshes after a reset; its getOwner() also does the closing.
     */
    StatisticsDialog statistics;
    Label question;
    TextButton yesButton;
    TextButton noButton;

    public ResetDialog(StatisticsDialog statisticsDialog) {
        this.statistics = statisticsDialog;

        final GameResources rc = GameResources.INSTANCE;

        // Unlike the stretched dialogs, the panel keeps its region size.
        setupDialog("RESET", rc.boardImages.smallBoard);
    }

    @Override
    public void setupDialog(String title, TextureRegion panelImage) {
        super.setupDialog(title, panelImage);
        Label.LabelStyle style = new Label.LabelStyle();
        final GameResources rc = GameResources.INSTANCE;
        style.font = rc.font14_36;
        // A fixed, fully opaque color set on this label's style only.
        style.fontColor = new Color(0.91764706f, 0.7411765f, 0.42745098f, 1.0f);
        // The line break splits the question in two, and Align.center centers each line.
        question = new Label("Are you sure you want to\nreset statistics?", style);
        question.setFontScale(0.5f);
        question.setAlignment(Align.center);
        // Horizontally centered. 117 is a fixed height above the dialog's bottom, unlike the
        // title, which follows the board.
        question.setPosition(getWidth() / 2 - question.getWidth() / 2, 117);
        addActor(question);

        TextButton.TextButtonStyle noStyle = new TextButton.TextButtonStyle();
        NinePatch up = new NinePatch(rc.boardImages.buttonCyan,12,12,0,0);
        up.setMiddleWidth(102);
        noStyle.up = new NinePatchDrawable(up);
        noStyle.font = rc.font03_48;
        NinePatch down = new NinePatch(rc.boardImages.buttonCyanDown,12,12,0,0);
        down.setMiddleWidth(102);
        noStyle.down = new NinePatchDrawable(down);
        noStyle.fontColor = rc.font03_48.getColor();
        noStyle.downFontColor = new Color(rc.font03_48.getColor()).mul(1f,1f,1f,0.7f);
        noButton = new TextButton("NO", noStyle);
        noButton.getLabel().setFontScale(0.5f);
        // Insets of 12 each plus the 102 middle make the button 126 wide, matching RateDialog's
        // buttons.
        noButton.setWidth(up.getTotalWidth());
        // NO sits 80 left of the middle and YES 80 right of it, both 48 above the bottom.
        noButton.setPosition(getWidth() / 2 - 80 - noButton.getWidth() / 2, 48);
        addActor(noButton);

        noButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onBack();
            }
        });

        TextButton.TextButtonStyle yesStyle = new TextButton.TextButtonStyle();
        up = new NinePatch(rc.boardImages.buttonOrange,12,12,0,0);
        up.setMiddleWidth(102);
        yesStyle.up = new NinePatchDrawable(up);
        yesStyle.font = rc.font02_48;
        down = new NinePatch(rc.boardImages.buttonOrangeDown,12,12,0,0);
        down.setMiddleWidth(102);
        yesStyle.down = new NinePatchDrawable(down);
        yesStyle.fontColor = rc.font02_48.getColor();
        yesStyle.downFontColor = new Color(rc.font02_48.getColor()).mul(1f,1f,1f,0.7f);
        yesButton = new TextButton("YES", yesStyle);
        yesButton.getLabel().setFontScale(0.5f);
        yesButton.setWidth(up.getTotalWidth());
        // This reuses noButton.getY(), so noButton must be placed first.
        yesButton.setPosition(getWidth() / 2 + 80 - yesButton.getWidth() / 2, noButton.getY());
        addActor(yesButton);

        yesButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The reset comes before updateValues so the labels read the new figures; closing
                // comes last.
                GameData.instance.resetStats();

                statistics.updateValues();

                statistics.getOwner().closeDialog(true);
            }
        });
    }

    @Override
    public void onBack() {
        // Closes without touching the stats.
        statistics.getOwner().closeDialog(true);
    }
}
