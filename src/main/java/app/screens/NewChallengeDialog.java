package app.screens;

import static app.mahjong.assets.GameResources.INSTANCE;

import java.util.Calendar;
import app.mahjong.editor.MapScreen;
import app.mahjong.EventTracker;
import app.mahjong.GameData;

/**
 * Notice with LATER and OK buttons. LATER leads to onBack; OK opens the daily level. Both paths
 * log a "Daily" event.
 */
public class NewChallengeDialog extends Dialog {
    MapScreen game;
    o1.f_2 noticeLabel;
    o1.l_2 okButton;
    o1.l_2 laterButton;
    
    public NewChallengeDialog(MapScreen game) {
        this.game = game;
        setupDialog("NEW CHALLENGE", INSTANCE.boardImages.challengeBoard);
    }
    
    @Override
    public void setupDialog(String title, a1.j_2 icon) {
        super.setupDialog(title, icon);
        // This must come after super.setupDialog, because titleLabel is used here and the 0.45 has
        // to apply to the finished title.
        titleLabel.u0(0.45f);
        
        o1.f_2.a_2 labelStyle = new o1.f_2.a_2();
        labelStyle.b = INSTANCE.font14_36;
        
        noticeLabel = new o1.f_2("New Daily Challenge is ready", labelStyle);
        noticeLabel.u0(0.5f);
        noticeLabel.s0(1);
        noticeLabel.a0(
            H() / 2 - noticeLabel.H() / 2,
            128
        );
        o0(noticeLabel);
        
        o1.l_2.a_2 textButtonStyle = new o1.l_2.a_2();
        
        a1.c_2 orange = new a1.c_2(INSTANCE.boardImages.buttonCyan, 12, 12, 0, 0);
        orange.p(102);
        textButtonStyle.j = new p1.i_2(orange);
        textButtonStyle.o = INSTANCE.font03_48;
        
        a1.c_2 orangeDown = new a1.c_2(INSTANCE.boardImages.buttonCyanDown, 12, 12, 0, 0);
        orangeDown.p(102);
        textButtonStyle.d = new p1.i_2(orangeDown);
        textButtonStyle.p = INSTANCE.font03_48.w();
        
        textButtonStyle.n = new z0.b_2(INSTANCE.font03_48.w()).c(1f, 1f, 1f, 0.7f);
        
        laterButton = new o1.l_2("LATER", textButtonStyle);
        laterButton.O0().u0(0.5f);
        laterButton.h0(orange.l());
        laterButton.a0(
            H() / 2 - 80 - laterButton.H() / 2,
            48
        );
        o0(laterButton);
        laterButton.m(new p1.d_2() {
            @Override
            public void l(m1.f_2 e, float x, float y) {
                onBack();
            }
        });
        
        o1.l_2.a_2 textButtonStyle2 = new o1.l_2.a_2();
        
        a1.c_2 orange2 = new a1.c_2(INSTANCE.boardImages.buttonOrange, 12, 12, 0, 0);
        orange2.p(102);
        textButtonStyle2.j = new p1.i_2(orange2);
        textButtonStyle2.o = INSTANCE.font02_48;
        
        a1.c_2 orange2Down = new a1.c_2(INSTANCE.boardImages.buttonOrangeDown, 12, 12, 0, 0);
        orange2Down.p(102);
        textButtonStyle2.d = new p1.i_2(orange2Down);
        textButtonStyle2.p = INSTANCE.font02_48.w();
        
        textButtonStyle2.n = new z0.b_2(INSTANCE.font02_48.w()).c(1f, 1f, 1f, 0.7f);
        
        okButton = new o1.l_2("OK", textButtonStyle2);
        okButton.O0().u0(0.5f);
        okButton.h0(orange2.l());
        okButton.a0(
            H() / 2 + 80 - okButton.H() / 2,
            laterButton.J()
        );
        o0(okButton);
        okButton.m(new p1.d_2() {
            @Override
            public void l(m1.f_2 e, float x, float y) {
                Calendar cal = GameData.instance.getCalendar();
                // Builds an eight-digit year, month, day number. MONTH is zero-based, hence the
                // +1, and month and day are zero-padded, so month index 0 becomes "01". The
                // largest possible value, 99991231, fits in an int.
                int dailyIndex = Integer.valueOf(cal.get(Calendar.YEAR) + String.format("%02d", cal.get(Calendar.MONTH) + 1) + String.format("%02d", cal.get(Calendar.DATE)));
                
                System.out.println("set_level " + dailyIndex);
                // Passes true, where NEW GAME passes false. The level is set before the screen
                // switch.
                game.getApp().mapScreen.setLevel(dailyIndex, true);
                game.getApp().setScreen(game.getApp().mapScreen, 1);
                
                // Logged after the screen switch has been requested.
                EventTracker.instance.logEvent("Daily", "daily_notice", "clickOK");
            }
        });
    }
    
    @Override
    public void onBack() {
        // Only clears the open flag. Unlike ExitDialog and MenuDialog, this does not call
        // game.resume().
        this.game.setDialogOpen(false);
        EventTracker.instance.logEvent("Daily", "daily_notice", "later");
    }
}
