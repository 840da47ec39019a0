/*
 * Shows six statistics rows, each a gray bar with a name on the left and a value on the right,
 * plus RESET and OK buttons, on the big board at its own size. updateValues reads the values from
 * GameData; it runs once during setup, again from SettingsDialog before showing, and from
 * ResetDialog after a reset. RESET asks the owner for the reset dialog. OK and the close button
 * reach onBack, which closes with true and refreshes the owner, and getOwner lets ResetDialog
 * close through the same owner.
 */
package app.screens;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.mahjong.AssetLoader;
import app.mahjong.GameData;
import app.mahjong.assets.GameResources;
import app.mahjong.editor.MapScreen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;

public class StatisticsDialog extends Dialog {
    MapScreen owner;
    Image[] bars;
    Label[] labels;
    Label[] values;
    TextButton okButton;
    TextButton resetButton;

    public StatisticsDialog(MapScreen owner) {
        this.owner = owner;

        setupDialog("STATISTICS", GameResources.INSTANCE.boardImages.bigBoard);
    }

    @Override
    public void setupDialog(String title, TextureRegion panelImage) {
        super.setupDialog(title, panelImage);

        // labels and values are sized from bars.length, so the three arrays stay in step.
        // updateValues writes indices 0 to 5 by position, so it must match this order.
        bars = new Image[6];

        final GameResources rc = GameResources.INSTANCE;

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = rc.font14_36;

        labels = new Label[bars.length];

        Label.LabelStyle valueStyle = new Label.LabelStyle();
        valueStyle.font = rc.font05_36;

        values = new Label[bars.length];

        for(int i = 0; i < bars.length; i++) {
            bars[i] = new Image(new TextureRegion(AssetLoader.instance.getRegion("images/gray_bar.png")));
            // Each row shifts by the bar's getHeight() plus 25, starting from getHeight() - 145.
            // For example, with a bar height of 40 the rows sit at -145, -210 and -275 from the
            // top.
            bars[i].setPosition(getWidth()/2 - bars[i].getWidth()/2, getHeight()-145-i*(bars[i].getHeight()+25));
            addActor(bars[i]);

            // "1" is a placeholder that gives the label a one-line height for the centering below;
            // the text is replaced after the loop.
            labels[i] = new Label("1", style);
            labels[i].setFontScale(0.5f);
            labels[i].setAlignment(Align.left);
            // Vertically centered on the bar, then raised by 2.
            labels[i].setPosition(bars[i].getX(), bars[i].getY()+bars[i].getHeight()/2-labels[i].getHeight()/2+2);
            addActor(labels[i]);

            values[i] = new Label("1", valueStyle);
            values[i].setFontScale(0.5f);
            values[i].setAlignment(Align.right);
            // Placed using the width of "1". Align.right keeps later, wider text ending 2 inside
            // the bar's right edge.
            values[i].setPosition(bars[i].getRight()-values[i].getWidth()-2, labels[i].getY());
            addActor(values[i]);
        }

        labels[0].setText("GAMES PLAYED");
        labels[1].setText("GAMES WON");
        labels[2].setText("WINNING STREAK");
        labels[3].setText("WIN RATE");
        labels[4].setText("3 STARS WON");
        labels[5].setText("BEST TIME");

        // Must follow the loop, since it writes into every element of values.
        updateValues();

        TextButton.TextButtonStyle resetStyle = new TextButton.TextButtonStyle();
        NinePatch up = new NinePatch(rc.boardImages.buttonCyan,12,12,0,0);
        up.setMiddleWidth(102);
        resetStyle.up = new NinePatchDrawable(up);
        resetStyle.font = rc.font03_48;
        NinePatch down = new NinePatch(rc.boardImages.buttonCyanDown,12,12,0,0);
        down.setMiddleWidth(102);
        resetStyle.down = new NinePatchDrawable(down);
        resetStyle.fontColor = rc.font03_48.getColor();
        resetStyle.downFontColor = new Color(rc.font03_48.getColor()).mul(1f,1f,1f,0.7f);
        resetButton = new TextButton("RESET", resetStyle);
        resetButton.getLabel().setFontScale(0.5f);
        resetButton.setWidth(up.getTotalWidth());
        // RESET sits 80 left of the middle and OK 80 right of it, both 58 above the bottom.
        resetButton.setPosition(getWidth() / 2 - 80 - resetButton.getWidth() / 2, 58);
        addActor(resetButton);

        resetButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                owner.showResetDialog();
            }
        });

        TextButton.TextButtonStyle okStyle = new TextButton.TextButtonStyle();
        up = new NinePatch(rc.boardImages.buttonOrange,12,12,0,0);
        up.setMiddleWidth(102);
        okStyle.up = new NinePatchDrawable(up);
        okStyle.font = rc.font02_48;
        down = new NinePatch(rc.boardImages.buttonOrangeDown,12,12,0,0);
        down.setMiddleWidth(102);
        okStyle.down = new NinePatchDrawable(down);
        okStyle.fontColor = rc.font02_48.getColor();
        okStyle.downFontColor = new Color(rc.font02_48.getColor()).mul(1f,1f,1f,0.7f);
        okButton = new TextButton("OK", okStyle);
        okButton.getLabel().setFontScale(0.5f);
        okButton.setWidth(up.getTotalWidth());
        // Reuses resetButton's y, so RESET must be placed first.
        okButton.setPosition(getWidth() / 2 + 80 - okButton.getWidth() / 2, resetButton.getY());
        addActor(okButton);

        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onBack();
            }
        });
    }

    public MapScreen getOwner() {
        // Exposes the owner so ResetDialog can close through it.
        return owner;
    }

    public void updateValues() {
        final GameData data = GameData.instance;

        values[0].setText(""+data.getPlayedNum());
        values[1].setText(""+data.getWonNum());
        values[2].setText(""+data.getBestStreak());
        // Guards the division: with no games played, the rate shows "-%". For example, 2 won of 3
        // played gives 66.67, printed as "67%".
        if(data.getPlayedNum()!=0)
            values[3].setText(String.format("%.0f", data.getWonNum()*100f/data.getPlayedNum()) + "%");
        else
            values[3].setText("-%");
        values[4].setText(""+data.getPerfectNum());

        float time = data.getBestTime();
        // Zero is taken as no best time yet and shows "-:-". Otherwise the time is treated as
        // seconds and whole hours are dropped: 754 gives 12 and 34, shown as "12:34", and 3700
        // gives "01:40".
        if(time == 0.0f)
            values[5].setText("-:-");
        else
            values[5].setText(String.format("%02d", (int)(time%3600/60)) + ":" + String.format("%02d", (int)(time%60)));
    }

    @Override
    public void onBack() {
        // Passes true to closeDialog, where SettingsDialog passes false, then refreshes the owner.
        owner.closeDialog(true);
        owner.refresh();
    }
}
