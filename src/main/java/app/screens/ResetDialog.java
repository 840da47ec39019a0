package app.screens;

import a1.NinePatch;
import a1.TextureRegion;
import app.mahjong.GameData;
import app.mahjong.assets.GameResources;
import m1.InputEvent;
import o1.Label;
import o1.TextButton;
import p1.ClickListener;
import p1.NinePatchDrawable;
import z0.Color;

/**
 * Confirms a statistics reset. Both answers close through the StatisticsDialog's owner with
 * closeDialog(true).
 */
public class ResetDialog extends Dialog {
    StatisticsDialog statistics;
    Label question;
    TextButton yesButton;
    TextButton noButton;

    /**
     * statistics must be set before setupDialog runs, because both button handlers dereference it
     * when clicked.
     */
    public ResetDialog(StatisticsDialog statisticsDialog) {
        this.statistics = statisticsDialog;

        final GameResources rc = GameResources.INSTANCE;

        setupDialog("RESET", rc.boardImages.resetPanel);
    }

    @Override
    public void setupDialog(String title, TextureRegion panelImage) {
        super.setupDialog(title, panelImage);

        super.setupDialog(title, panelImage);
        Label.LabelStyle style = new Label.LabelStyle();
        final GameResources rc = GameResources.INSTANCE;
        style.b = rc.font14_36;
        style.c = new Color(0.91764706f, 0.7411765f, 0.42745098f, 1.0f);
        question = new Label("Are you sure you want to\nreset statistics?", style);
        question.u0(0.5f);
        // centre
        question.s0(1);
        question.a0(H() / 2 - question.H() / 2, 117);
        o0(question);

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
        noButton = new TextButton("NO", ls);
        noButton.O0().u0(0.5f);
        noButton.h0(up.l());
        noButton.a0(H() / 2 - 80 - noButton.H() / 2, 48);
        o0(noButton);

        noButton.m(new ClickListener() {
            @Override
            public void l(InputEvent event, float x, float y) {
                onBack();
            }
        });

        TextButton.TextButtonStyle rts = new TextButton.TextButtonStyle();
        up = new NinePatch(rc.boardImages.primaryButtonUp,12,12,0,0);
        up.p(102);
        rts.j = new NinePatchDrawable(up);
        rts.o = rc.font02_48;
        down = new NinePatch(rc.boardImages.primaryButtonDown,12,12,0,0);
        down.p(102);
        rts.d = new NinePatchDrawable(down);
        rts.p = rc.font02_48.w();
        rts.n = new Color(rc.font02_48.w()).c(1f,1f,1f,0.7f);
        yesButton = new TextButton("YES", rts);
        yesButton.O0().u0(0.5f);
        yesButton.h0(up.l());
        // This reuses noButton.J(), so noButton must be placed first.
        yesButton.a0(H() / 2 + 80 - yesButton.H() / 2, noButton.J());
        o0(yesButton);

        yesButton.m(new ClickListener() {
            @Override
            public void l(InputEvent event, float x, float y) {
                // Order matters: clear the stats, let the StatisticsDialog re-read them, then
                // close. Skipping updateValues would leave the old numbers shown.
                GameData.instance.resetStats();

                statistics.updateValues();

                statistics.getOwner().closeDialog(true);
            }
        });
    }

    @Override
    public void onBack() {
        statistics.getOwner().closeDialog(true);
    }
}
