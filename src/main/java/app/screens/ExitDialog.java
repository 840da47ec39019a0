package app.screens;

import static app.mahjong.assets.GameResources.INSTANCE;

import app.mahjong.editor.MapScreen;
import app.mahjong.AssetLoader;

/**
 * Dialog with NO and YES buttons. NO leads to onBack.
 */
public class ExitDialog extends Dialog {
    MapScreen game;
    o1.f_2 exitMessage;
    o1.l_2 yesButton;
    o1.l_2 noButton;
    
    public ExitDialog(MapScreen game) {
        this.game = game;
        // setupDialog runs from the constructor, so every widget and listener exists once the
        // constructor returns.
        setupDialog("EXIT", new a1.j_2(AssetLoader.instance.getTexture("images/small_board.png")));
    }
    
    @Override
    public void setupDialog(String title, a1.j_2 icon) {
        super.setupDialog(title, icon);
        
        o1.f_2.a_2 labelStyle = new o1.f_2.a_2();
        labelStyle.b = INSTANCE.font14_36;
        labelStyle.c = new z0.b_2(0.91764706f, 0.7411765f, 0.42745098f, 1f);
        
        exitMessage = new o1.f_2("Do you want to EXIT?", labelStyle);
        exitMessage.u0(0.5f);
        exitMessage.s0(1);
        // Placed at a fixed 128 rather than from another widget.
        exitMessage.a0(
            H() / 2 - exitMessage.H() / 2,
            128
        );
        o0(exitMessage);
        
        a1.c_2 cyan = new a1.c_2(new a1.j_2(AssetLoader.instance.getTexture("images/button_cyan.png")), 12, 12, 0, 0);
        a1.c_2 cyanDown = new a1.c_2(new a1.j_2(AssetLoader.instance.getTexture("images/button_cyan_down.png")), 12, 12, 0, 0);
        a1.c_2 orange = new a1.c_2(new a1.j_2(AssetLoader.instance.getTexture("images/button_orange.png")), 12, 12, 0, 0);
        a1.c_2 orangeDown = new a1.c_2(new a1.j_2(AssetLoader.instance.getTexture("images/button_orange_down.png")), 12, 12, 0, 0);
        
        o1.l_2.a_2 textButtonStyle = new o1.l_2.a_2();
        // Up and down patches both get 102, which keeps the two states consistent.
        cyan.p(102);
        textButtonStyle.j = new p1.i_2(cyan);
        textButtonStyle.o = INSTANCE.font03_48;
        cyanDown.p(102);
        textButtonStyle.d = new p1.i_2(cyanDown);
        textButtonStyle.p = INSTANCE.font03_48.w();
        textButtonStyle.n = new z0.b_2(INSTANCE.font03_48.w()).c(1f, 1f, 1f, 0.7f);
        
        noButton = new o1.l_2("NO", textButtonStyle);
        noButton.O0().u0(0.5f);
        noButton.h0(cyan.l());
        // NO and YES sit 80 either side of the same H() / 2 term, and YES copies NO's J().
        noButton.a0(
            H() / 2 - 80 - noButton.H() / 2,
            48
        );
        o0(noButton);
        noButton.m(new p1.d_2() {
            @Override
            public void l(m1.f_2 e, float x, float y) {
                onBack();
            }
        });
        
        o1.l_2.a_2 textButtonStyle2 = new o1.l_2.a_2();
        orange.p(102);
        textButtonStyle2.j = new p1.i_2(orange);
        textButtonStyle2.o = INSTANCE.font02_48;
        orangeDown.p(102);
        textButtonStyle2.d = new p1.i_2(orangeDown);
        textButtonStyle2.p = INSTANCE.font02_48.w();
        textButtonStyle2.n = new z0.b_2(INSTANCE.font02_48.w()).c(1f, 1f, 1f, 0.7f);
        
        yesButton = new o1.l_2("YES", textButtonStyle2);
        yesButton.O0().u0(0.5f);
        yesButton.h0(orange.l());
        yesButton.a0(
            H() / 2 + 80 - yesButton.H() / 2,
            noButton.J()
        );
        o0(yesButton);
        yesButton.m(new p1.d_2() {
            @Override
            public void l(m1.f_2 e, float x, float y) {
                r0.e_2.a.b();
            }
        });
    }
    
    @Override
    public void onBack() {
        // Clears the open flag before resuming. MenuDialog.onBack does the same two steps in the
        // same order.
        game.setDialogOpen(false);
        game.resume();
    }
}
