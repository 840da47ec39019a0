package app.screens;

import static app.mahjong.assets.GameResources.INSTANCE;

import app.mahjong.editor.MapScreen;
import app.mahjong.GameApp;
import app.mahjong.GameData;

/**
 * Menu with NEW GAME, LEVELS and RESTART buttons. Each button is placed relative to the one
 * created before it.
 */
public class MenuDialog extends Dialog {
    MapScreen game;
    
    o1.l_2 newGameButton;
    
    o1.l_2 levelsButton;
    o1.l_2 restartButton;
    
    public MenuDialog(MapScreen game) {
        this.game = game;
        // 385 is passed as the size. super.setupDialogSized runs first, and the buttons below are
        // placed from H() and w() after it.
        setupDialogSized("MENU", INSTANCE.boardImages.menuBoard, 385);
    }
    
    @Override
    public void setupDialogSized(String title, a1.j_2 icon, float size) {
        super.setupDialogSized(title, icon, size);
        
        // NEW GAME
        o1.l_2.a_2 textButtonStyle = new o1.l_2.a_2();
        
        a1.c_2 cyan = new a1.c_2(INSTANCE.boardImages.buttonCyan, 12, 12, 0, 0);
        // Every patch in this menu gets 249, where the two-button dialogs use 102.
        cyan.p(249);
        textButtonStyle.j = new p1.i_2(cyan);
        textButtonStyle.o = INSTANCE.font03_48;
        
        a1.c_2 cyanDown = new a1.c_2(INSTANCE.boardImages.buttonCyanDown, 12, 12, 0, 0);
        cyanDown.p(249);
        textButtonStyle.d = new p1.i_2(cyanDown);
        textButtonStyle.p = INSTANCE.font03_48.w();
        
        textButtonStyle.n = new z0.b_2(INSTANCE.font03_48.w()).c(1f, 1f, 1f, 0.7f);
        
        newGameButton = new o1.l_2("NEW GAME", textButtonStyle);
        newGameButton.O0().u0(0.5f);
        newGameButton.h0(cyan.l());
        // NEW GAME is placed from w() minus 85 and its own w(). Each later button hangs 7 below
        // the previous one's J(), so the creation order must stay as it is.
        newGameButton.a0(
            H() / 2 - newGameButton.H() / 2,
            w() - 85 - newGameButton.w()
        );
        o0(newGameButton);
        newGameButton.m(new p1.d_2() {
            @Override
            public void l(m1.f_2 e, float x, float y) {
                GameApp app = game.getApp();
                // The level is set, with false, before the switch to mapScreen.
                app.mapScreen.setLevel(GameData.instance.getNextLevelClamped(), false);
                
                app.setScreen(app.mapScreen, 1);
            }
        });
        
        // LEVELS
        o1.l_2.a_2 textButtonStyle2 = new o1.l_2.a_2();
        
        a1.c_2 orange = new a1.c_2(INSTANCE.boardImages.buttonOrange, 12, 12, 0, 0);
        orange.p(249);
        textButtonStyle2.j = new p1.i_2(orange);
        textButtonStyle2.o = INSTANCE.font02_48;
        
        a1.c_2 orangeDown = new a1.c_2(INSTANCE.boardImages.buttonOrangeDown, 12, 12, 0, 0);
        orangeDown.p(249);
        textButtonStyle2.d = new p1.i_2(orangeDown);
        textButtonStyle2.p = INSTANCE.font02_48.w();
        
        textButtonStyle2.n = new z0.b_2(INSTANCE.font02_48.w()).c(1f, 1f, 1f, 0.7f);
        
        levelsButton = new o1.l_2("LEVELS", textButtonStyle2);
        levelsButton.O0().u0(0.5f);
        levelsButton.h0(orange.l());
        levelsButton.a0(
            H() / 2 - levelsButton.H() / 2,
            newGameButton.J() - 7 - levelsButton.w()
        );
        o0(levelsButton);
        levelsButton.m(new p1.d_2() {
            @Override
            public void l(m1.f_2 e, float x, float y) {
                GameApp app = game.getApp();
                app.setScreen(app.levelScreen, 1);
            }
        });
        
        // EXTRA
        o1.l_2.a_2 textButtonStyle3 = new o1.l_2.a_2();
        
        a1.c_2 orange2 = new a1.c_2(INSTANCE.boardImages.buttonOrange, 12, 12, 0, 0);
        orange2.p(249);
        textButtonStyle3.j = new p1.i_2(orange2);
        textButtonStyle3.o = INSTANCE.font02_48;
        
        a1.c_2 orange2Down = new a1.c_2(INSTANCE.boardImages.buttonOrangeDown, 12, 12, 0, 0);
        orange2Down.p(249);
        textButtonStyle3.d = new p1.i_2(orange2Down);
        textButtonStyle3.p = INSTANCE.font02_48.w();
        
        textButtonStyle3.n = new z0.b_2(INSTANCE.font02_48.w()).c(1f, 1f, 1f, 0.7f);
        
        // EXTRA
        o1.l_2.a_2 textButtonStyle4 = new o1.l_2.a_2();
        
        a1.c_2 orange3 = new a1.c_2(INSTANCE.boardImages.buttonOrange, 12, 12, 0, 0);
        orange3.p(249);
        textButtonStyle4.j = new p1.i_2(orange3);
        textButtonStyle4.o = INSTANCE.font02_48;
        
        a1.c_2 orange3Down = new a1.c_2(INSTANCE.boardImages.buttonOrangeDown, 12, 12, 0, 0);
        orange3Down.p(249);
        textButtonStyle4.d = new p1.i_2(orange3Down);
        textButtonStyle4.p = INSTANCE.font02_48.w();
        
        textButtonStyle4.n = new z0.b_2(INSTANCE.font02_48.w()).c(1f, 1f, 1f, 0.7f);
        
        // RESTART
        o1.l_2.a_2 textButtonStyle5 = new o1.l_2.a_2();
        
        a1.c_2 orange4 = new a1.c_2(INSTANCE.boardImages.buttonOrange, 12, 12, 0, 0);
        orange4.p(249);
        textButtonStyle5.j = new p1.i_2(orange4);
        textButtonStyle5.o = INSTANCE.font02_48;
        
        a1.c_2 orange4Down = new a1.c_2(INSTANCE.boardImages.buttonOrangeDown, 12, 12, 0, 0);
        orange4Down.p(249);
        textButtonStyle5.d = new p1.i_2(orange4Down);
        textButtonStyle5.p = INSTANCE.font02_48.w();
        
        textButtonStyle5.n = new z0.b_2(INSTANCE.font02_48.w()).c(1f, 1f, 1f, 0.7f);
        
        restartButton = new o1.l_2("RESTART", textButtonStyle5);
        restartButton.O0().u0(0.5f);
        restartButton.h0(orange4.l());
        // Hangs from levelsButton, so moving or removing LEVELS shifts RESTART as well.
        restartButton.a0(
            H() / 2 - restartButton.H() / 2,
            levelsButton.J() - 7 - restartButton.w()
        );
        o0(restartButton);
        restartButton.m(new p1.d_2() {
            @Override
            public void l(m1.f_2 e, float x, float y) {
                // Calls game.restart() directly and does not clear the open flag that onBack
                // clears.
                game.restart();
            }
        });
        
        // EXTRA
        o1.l_2.a_2 textButtonStyle6 = new o1.l_2.a_2();
        
        a1.c_2 orange5 = new a1.c_2(INSTANCE.boardImages.buttonOrange, 12, 12, 0, 0);
        orange5.p(249);
        textButtonStyle6.j = new p1.i_2(orange5);
        textButtonStyle6.o = INSTANCE.font02_48;
        
        a1.c_2 orange5Down = new a1.c_2(INSTANCE.boardImages.buttonOrangeDown, 12, 12, 0, 0);
        orange5Down.p(249);
        textButtonStyle6.d = new p1.i_2(orange5Down);
        textButtonStyle6.p = INSTANCE.font02_48.w();
        
        textButtonStyle6.n = new z0.b_2(INSTANCE.font02_48.w()).c(1f, 1f, 1f, 0.7f);
    }
    
    @Override
    public void onBack() {
        // Clears the open flag before resuming, the same two steps as ExitDialog.onBack.
        game.setDialogOpen(false);
        game.resume();
    }
}
