package app.screens;

import static app.mahjong.assets.GameResources.INSTANCE;

import actors.AnimationActor;
import app.mahjong.editor.MapScreen;
import app.mahjong.AssetLoader;

/**
 * Dialog titled "YOU FAILED". Retry calls game.restart() and back calls game.exitLevel().
 */
public class FailedDialog extends BoardScreen {
    MapScreen game;
    o1.d_2 backButton;
    o1.d_2 retryButton;
    AnimationActor animation;
    
    public FailedDialog(MapScreen game) {
        // setupBoard reads game.getApp() for the animation, so game must be set before it.
        this.game = game;
        setupBoard("YOU FAILED");
    }
    
    @Override
    public void setupBoard(String title) {
        super.setupBoard(title);
        
        animation = new AnimationActor(game.getApp().renderer, INSTANCE.spineAnimations.failed);
        // The animation is placed at a fixed 295 rather than from another widget.
        animation.a0(H() / 2, 295);
        o0(animation);
        animation.setAnimation("animation", true);
        
        o1.d_2.a_2 retryButtonStyle = new o1.d_2.a_2();
        
        a1.c_2 cyan = new a1.c_2(INSTANCE.boardImages.buttonOrange, 12, 12, 0, 0);
        cyan.p(102);
        retryButtonStyle.j = new p1.i_2(cyan);
        retryButtonStyle.p = new p1.l_2(new a1.j_2(AssetLoader.instance.getTexture("images/icon_retry.png")));
        
        a1.c_2 cyanDown = new a1.c_2(INSTANCE.boardImages.buttonOrangeDown, 12, 12, 0, 0);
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
        
        // The back button uses the cyan images. The local names orange and orangeDown refer to
        // those images.
        a1.c_2 orange = new a1.c_2(INSTANCE.boardImages.buttonCyan, 12, 12, 0, 0);
        orange.p(102);
        backButtonStyle.j = new p1.i_2(orange);
        backButtonStyle.p = new p1.l_2(new a1.j_2(AssetLoader.instance.getTexture("images/icon_back.png")));
        
        a1.c_2 orangeDown = new a1.c_2(INSTANCE.boardImages.buttonCyanDown, 12, 12, 0, 0);
        orangeDown.p(102);
        backButtonStyle.d = new p1.i_2(orangeDown);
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

    @Override
    public void onBack() {
        // Leaves the level through game, whereas the retry listener restarts it.
        game.exitLevel();
    }
}
