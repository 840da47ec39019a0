package app.screens;

import static app.mahjong.assets.GameResources.INSTANCE;

import actors.AnimationActor;
import app.mahjong.editor.MapScreen;
import app.mahjong.AssetLoader;
import app.mahjong.GameApp;
import app.mahjong.GameData;

/**
 * Dialog titled "COMPLETED!" with retry and back buttons. After construction, updateTimes changes
 * only the two time labels and newIcon.
 */
public class CompletedDialog extends BoardScreen {
    MapScreen game;
    o1.c_2 bestBoard;
    o1.c_2 timeBoard;
    o1.f_2 bestTimeTitle;
    o1.f_2 bestTimeValue;
    o1.f_2 timeRecordTitle;
    o1.f_2 timeValue;
    o1.c_2 newIcon;
    o1.d_2 backButton;
    o1.d_2 retryButton;
    AnimationActor animation;
    
    public CompletedDialog(MapScreen game) {
        // game must be assigned before setupBoard runs, because setupBoard reads game.getApp() for
        // the animation.
        this.game = game;
        setupBoard("COMPLETED!");
    }
    
    @Override
    public void setupBoard(String title) {
        super.setupBoard(title);
        
        animation = new AnimationActor(game.getApp().renderer, INSTANCE.spineAnimations.completed);
        animation.a0(H() / 2, w() - 180);
        o0(animation);
        animation.setAnimation("animation", true);
        
        timeBoard = new o1.c_2(new a1.j_2(AssetLoader.instance.getTexture("images/time_board.png")));
        timeBoard.a0(H() / 2 - timeBoard.H() / 2, 215);
        o0(timeBoard);
        
        bestBoard = new o1.c_2(new a1.j_2(AssetLoader.instance.getTexture("images/time_board.png")));
        // Placed from timeBoard.J() with a gap of 15, so timeBoard has to be positioned first.
        bestBoard.a0(H() / 2 - bestBoard.H() / 2, timeBoard.J() - 15 - bestBoard.w());
        o0(bestBoard);
        
        o1.f_2.a_2 labelStyle = new o1.f_2.a_2();
        labelStyle.b = INSTANCE.font05_36;
        
        bestTimeTitle = new o1.f_2("BEST TIME", labelStyle);
        bestTimeTitle.u0(0.5f);
        bestTimeTitle.s0(8);
        bestTimeTitle.a0(
            bestBoard.I() + 10,
            bestBoard.J() + bestBoard.w() / 2 - bestTimeTitle.w() / 2 + 2
        );
        o0(bestTimeTitle);
        
        o1.f_2.a_2 style2 = new o1.f_2.a_2();
        style2.b = INSTANCE.font14_36;
        
        bestTimeValue = new o1.f_2("00:00", style2);
        bestTimeValue.u0(0.5f);
        bestTimeValue.s0(16);
        bestTimeValue.a0(
            bestBoard.A() - bestTimeValue.H() - 10,
            bestTimeTitle.J()
        );
        o0(bestTimeValue);
        
        timeRecordTitle = new o1.f_2("TIME RECORD", labelStyle);
        timeRecordTitle.u0(0.5f);
        timeRecordTitle.s0(8);
        // Takes bestTimeTitle.I(), so bestTimeTitle must be placed before this; both titles then
        // share that coordinate.
        timeRecordTitle.a0(
            bestTimeTitle.I(),
            timeBoard.J() + timeBoard.w() / 2 - timeRecordTitle.w() / 2 + 2
        );
        o0(timeRecordTitle);
        
        timeValue = new o1.f_2("00:00", style2);
        timeValue.u0(0.5f);
        timeValue.s0(16);
        timeValue.a0(
            timeBoard.A() - timeValue.H() - 10,
            timeRecordTitle.J()
        );
        o0(timeValue);
        
        newIcon = new o1.c_2(new a1.j_2(AssetLoader.instance.getTexture("images/icon_new.png")));
        // Measured from bestBoard rather than timeBoard, at an offset of 115 from its I().
        newIcon.a0(
            bestBoard.I() + 115,
            bestBoard.F() - bestBoard.w() / 2 - newIcon.w() / 2 + 2
        );
        o0(newIcon);
        
        o1.d_2.a_2 retryButtonStyle = new o1.d_2.a_2();
        
        a1.c_2 cyan = new a1.c_2(new a1.j_2(AssetLoader.instance.getTexture("images/button_orange.png")), 12, 12, 0, 0);
        cyan.p(102);
        retryButtonStyle.j = new p1.i_2(cyan);
        retryButtonStyle.p = new p1.l_2(new a1.j_2(AssetLoader.instance.getTexture("images/icon_retry.png")));
        
        a1.c_2 cyanDown = new a1.c_2(new a1.j_2(AssetLoader.instance.getTexture("images/button_orange_down.png")), 12, 12, 0, 0);
        cyanDown.p(102);
        retryButtonStyle.d = new p1.i_2(cyanDown);
        retryButtonStyle.n = new p1.l_2(new a1.j_2(AssetLoader.instance.getTexture("images/icon_retry.png"))) {
            @Override
            public void g(a1.h_2 batch, float x, float y, float width, float height) {
                batch.B(1, 1, 1, 0.7f);
                super.g(batch, x, y, width, height);
            }
        };
        
        retryButton = new o1.d_2(retryButtonStyle);
        // Retry and back use +75 and -75 around the same H() / 2 term, and back copies retry's
        // J().
        retryButton.a0(
            H() / 2 + 75 - retryButton.H() / 2,
            60
        );
        o0(retryButton);
        retryButton.m(new p1.d_2() {
            @Override
            public void l(m1.f_2 e, float x, float y) {
                game.restart();
            }
        });
        
        o1.d_2.a_2 backButtonStyle = new o1.d_2.a_2();
        
        a1.c_2 cyan2 = new a1.c_2(new a1.j_2(AssetLoader.instance.getTexture("images/button_cyan.png")), 12, 12, 0, 0);
        cyan2.p(102);
        backButtonStyle.j = new p1.i_2(cyan2);
        backButtonStyle.p = new p1.l_2(new a1.j_2(AssetLoader.instance.getTexture("images/icon_back.png")));
        
        a1.c_2 cyanDown2 = new a1.c_2(new a1.j_2(AssetLoader.instance.getTexture("images/button_cyan_down.png")), 12, 12, 0, 0);
        cyanDown2.p(102);
        backButtonStyle.d = new p1.i_2(cyanDown2);
        backButtonStyle.n = new p1.l_2(new a1.j_2(AssetLoader.instance.getTexture("images/icon_back.png"))) {
            @Override
            public void g(a1.h_2 batch, float x, float y, float width, float height) {
                batch.B(1, 1, 1, 0.7f);
                super.g(batch, x, y, width, height);
            }
        };
        
        backButton = new o1.d_2(backButtonStyle);
        backButton.a0(
            H() / 2 - 75 - backButton.H() / 2,
            retryButton.J()
        );
        o0(backButton);
        backButton.m(new p1.d_2() {
            @Override
            public void l(m1.f_2 e, float x, float y) {
                onBack();
            }
        });
    }
    
    /**
     * Shows minutes and seconds only. The % 3600 drops whole hours and the int cast drops
     * fractions, so 125.7 gives "02:05" and 3725 also gives "02:05".
     */
    public void updateTimes(float time) {
        GameData data = GameData.instance;
        // Runs on every call, before the best time is read.
        data.markDailyDone(game.getLevel());
        
        float best = data.updateBestTime(game.getLevel(), time);
        // g0 gets true only when the returned best equals this run's time exactly, compared as
        // floats.
        newIcon.g0(best == time);
        
        bestTimeValue.w0(
            String.format("%02d", (int) (best % 3600 / 60)) + ":" +
            String.format("%02d", (int) (best % 60))
        );
        timeValue.w0(
            String.format("%02d", (int) (time % 3600 / 60)) + ":" +
            String.format("%02d", (int) (time % 60))
        );
    }

    /**
     * Back goes to app.mapScreen with 1 and does not go through game.
     */
    @Override
    public void onBack() {
        GameApp app = game.getApp();
        app.setScreen(app.mapScreen, 1);
    }
}
