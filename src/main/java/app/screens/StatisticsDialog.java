package app.screens;

import a1.NinePatch;
import a1.TextureRegion;
import app.mahjong.AssetLoader;
import app.mahjong.GameData;
import app.mahjong.assets.GameResources;
import app.mahjong.editor.MapScreen;
import m1.InputEvent;
import o1.Image;
import o1.Label;
import o1.TextButton;
import p1.ClickListener;
import p1.NinePatchDrawable;
import z0.Color;

/**
 * Statistics panel with six rows. updateValues() fills the rows, and ResetDialog calls it again
 * after a reset.
 */
public class StatisticsDialog extends Dialog {
    MapScreen owner;
    Image[] bars;
    Label[] labels;
    Label[] values;
    TextButton okButton;
    TextButton resetButton;

    public StatisticsDialog(MapScreen owner) {
        this.owner = owner;

        setupDialog("STATISTICS", GameResources.INSTANCE.boardImages.dialogPanel);
    }

    @Override
    public void setupDialog(String title, TextureRegion panelImage) {
        super.setupDialog(title, panelImage);

        // labels and values take this length. The six texts set after the loop use indexes 0 to 5,
        // so change them together with this.
        bars = new Image[6];

        final GameResources rc = GameResources.INSTANCE;

        Label.LabelStyle style = new Label.LabelStyle();
        style.b = rc.font14_36;

        labels = new Label[bars.length];

        Label.LabelStyle vstyle = new Label.LabelStyle();
        vstyle.b = rc.font05_36;

        values = new Label[bars.length];

        for(int i = 0; i < bars.length; i++) {
            bars[i] = new Image(new TextureRegion(AssetLoader.instance.getRegion("images/gray_bar.png")));
            // Each row shifts by the bar's w() plus 25, starting from w() - 145. For example, with
            // a bar w() of 40 the rows sit at w()-145, w()-210, w()-275.
            bars[i].a0(H()/2 - bars[i].H()/2, w()-145-i*(bars[i].w()+25));
            o0(bars[i]);

            labels[i] = new Label("1", style);
            labels[i].u0(0.5f);
            // left
            labels[i].s0(8);
            labels[i].a0(bars[i].I(), bars[i].J()+bars[i].w()/2-labels[i].w()/2+2);
            o0(labels[i]);

            values[i] = new Label("1", vstyle);
            values[i].u0(0.5f);
            // right
            values[i].s0(16);
            values[i].a0(bars[i].A()-values[i].H()-2, labels[i].J());
            o0(values[i]);
        }

        labels[0].w0("GAMES PLAYED");
        labels[1].w0("GAMES WON");
        labels[2].w0("WINNING STREAK");
        labels[3].w0("WIN RATE");
        labels[4].w0("3 STARS WON");
        labels[5].w0("BEST TIME");

        // Must follow the loop, because values[0..5] stay null until then.
        updateValues();

        TextButton.TextButtonStyle ls = new TextButton.TextButtonStyle();
        NinePatch up = new NinePatch(rc.boardImages.secondaryButtonUp,12,12,0,0);
        up.p(102);
        ls.j = new NinePatchDrawable(up);
        ls.o = rc.font03_48;
        NinePatch down = new NinePatch(rc.boardImages.secondaryButtonDown,12,12,0,0);
        down.p(102);
        ls.d = new NinePatchDrawable(down);
        ls.p = rc.font03_48.w();
        ls.n = new Color(rc.font03_48.w()).c(1f,1f,1f,0.7f);
        resetButton = new TextButton("RESET", ls);
        resetButton.O0().u0(0.5f);
        resetButton.h0(up.l());
        resetButton.a0(H() / 2 - 80 - resetButton.H() / 2, 58);
        o0(resetButton);

        resetButton.m(new ClickListener() {
            @Override
            public void l(InputEvent event, float x, float y) {
                owner.showResetDialog();
            }
        });

        TextButton.TextButtonStyle oks = new TextButton.TextButtonStyle();
        up = new NinePatch(rc.boardImages.primaryButtonUp,12,12,0,0);
        up.p(102);
        oks.j = new NinePatchDrawable(up);
        oks.o = rc.font02_48;
        down = new NinePatch(rc.boardImages.primaryButtonDown,12,12,0,0);
        down.p(102);
        oks.d = new NinePatchDrawable(down);
        oks.p = rc.font02_48.w();
        oks.n = new Color(rc.font02_48.w()).c(1f,1f,1f,0.7f);
        okButton = new TextButton("OK", oks);
        okButton.O0().u0(0.5f);
        okButton.h0(up.l());
        okButton.a0(H() / 2 + 80 - okButton.H() / 2, resetButton.J());
        o0(okButton);

        okButton.m(new ClickListener() {
            @Override
            public void l(InputEvent event, float x, float y) {
                onBack();
            }
        });
    }

    public MapScreen getOwner() {
        return owner;
    }

    public void updateValues() {
        final GameData rc = GameData.instance;

        values[0].w0(""+rc.getPlayedNum());
        values[1].w0(""+rc.getWonNum());
        values[2].w0(""+rc.getBestStreak());
        // With no games played, the float division would print NaN or Infinity, so "-%" is shown
        // instead. %.0f rounds: 3 of 4 gives "75%", 2 of 3 gives "67%".
        if(rc.getPlayedNum()!=0)
            values[3].w0(String.format("%.0f", rc.getWonNum()*100f/rc.getPlayedNum()) + "%");
        else
            values[3].w0("-%");
        values[4].w0(""+rc.getPerfectNum());

        // 0 counts as no best time. Hours and fractions are dropped: 125.7 shows "02:05", and so
        // does 3725.
        float time = rc.getBestTime();
        if(time == 0.0f)
            values[5].w0("-:-");
        else
            values[5].w0(String.format("%02d", (int)(time%3600/60)) + ":" + String.format("%02d", (int)(time%60)));
    }

    @Override
    public void onBack() {
        // Closes with true, then refreshes the owner.
        owner.closeDialog(true);
        owner.refresh();
    }
}
