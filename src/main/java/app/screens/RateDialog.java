package app.screens;

import a1.NinePatch;
import a1.TextureRegion;
import app.mahjong.EventTracker;
import app.mahjong.GameData;
import app.mahjong.PlatformFacade;
import app.mahjong.assets.GameResources;
import app.mahjong.editor.MainScreen;
import m1.InputEvent;
import o1.Label;
import o1.TextButton;
import p1.ClickListener;
import p1.NinePatchDrawable;
import z0.Color;

/**
 * Rating prompt. The LATER button and the close button both go through onBack(), so both log
 * "rate_later".
 */
public class RateDialog extends Dialog {
    MainScreen host;
    Label message;
    TextButton laterButton;
    TextButton ratingButton;

    /**
     * host must be set before setupDialogSized runs, because the listeners built there call host
     * when clicked.
     */
    public RateDialog(MainScreen host) {
        this.host = host;

        final GameResources rc = GameResources.INSTANCE;

        setupDialogSized("ENJOY MAHJONG?", rc.boardImages.dialogPanel,350f);
    }

    @Override
    public void setupDialogSized(String title, TextureRegion panelImage, float width) {
        // The base setup must run first. The message and buttons are placed from H() and w(),
        // which are read after its d0 call.
        super.setupDialogSized(title, panelImage, width);
        titleLabel.u0(0.45f);
        Label.LabelStyle style = new Label.LabelStyle();
        final GameResources rc = GameResources.INSTANCE;
        style.b = rc.font14_36;
        message = new Label("If you enjoy our game,don't forget to rate us!", style);
        message.u0(0.8f);
        message.x0(true);
        // centre-top label, left-aligned lines
        message.t0(3, 8);
        message.h0(560);
        message.a0(H() / 2 - message.H() / 2, w() -95 - message.w() - 5);
        o0(message);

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
        laterButton = new TextButton("LATER", ls);
        laterButton.O0().u0(0.5f);
        // h0 takes up.l() after p(102). down gets the same 102, so change both together.
        laterButton.h0(up.l());
        laterButton.a0(H() / 2 - 80 - laterButton.H() / 2, 58);
        o0(laterButton);
        laterButton.m(new ClickListener() {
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
        ratingButton = new TextButton("5STARS", rts);
        ratingButton.O0().u0(0.5f);
        ratingButton.h0(up.l());
        // This reuses laterButton.J(), so laterButton must be placed first. The buttons sit 160
        // apart, at H()/2 - 80 and H()/2 + 80.
        ratingButton.a0(H() / 2 + 80 - ratingButton.H() / 2, laterButton.J());
        o0(ratingButton);

        ratingButton.m(new ClickListener() {
            @Override
            public void l(InputEvent event, float x, float y) {
                // In order, this closes the dialog, hides the banner, stores true in rateToggle
                // and logs "rate_ok". Nothing else changes here.
                host.closeDialog(false);

                PlatformFacade.instance.hideBanner();

                GameData.instance.rateToggle.setValue(true);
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
