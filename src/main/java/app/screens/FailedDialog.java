/*
 * Builds the panel shown when a level is failed. It sits on BoardScreen's titled board and adds a
 * looping animation with retry and back buttons beneath it. Retry calls game.restart(). Back calls
 * onBack, which hands control to game.exitLevel(). Nothing is updated after construction.
 */
package app.screens;

import static app.mahjong.assets.GameResources.INSTANCE;

import actors.AnimationActor;
import app.mahjong.editor.MapScreen;
import app.mahjong.AssetLoader;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class FailedDialog extends BoardScreen {
    MapScreen game;
    ImageButton backButton;
    ImageButton retryButton;
    AnimationActor animation;
    
    public FailedDialog(MapScreen game) {
        // game is set before setupBoard because setupBoard reads game.getApp() for the animation
        // renderer.
        this.game = game;
        setupBoard("YOU FAILED");
    }
    
    @Override
    public void setupBoard(String title) {
        super.setupBoard(title);
        
        animation = new AnimationActor(game.getApp().renderer, INSTANCE.spineAnimations.overSkeleton);
        // Placed at a fixed y of 295 rather than measured from the board's top.
        animation.setPosition(getWidth() / 2, 295);
        addActor(animation);
        animation.setAnimation("animation", true);
        
        ImageButton.ImageButtonStyle retryButtonStyle = new ImageButton.ImageButtonStyle();
        
        // The button patches come from the preloaded INSTANCE.boardImages regions, while the icons
        // are fetched from AssetLoader by path. A 102 middle with 12 on each side gives a total of
        // 126.
        NinePatch orange = new NinePatch(INSTANCE.boardImages.buttonOrange, 12, 12, 0, 0);
        orange.setMiddleWidth(102);
        retryButtonStyle.up = new NinePatchDrawable(orange);
        retryButtonStyle.imageUp = new TextureRegionDrawable(new TextureRegion(AssetLoader.instance.getRegion("images/icon_retry.png")));
        
        NinePatch orangeDown = new NinePatch(INSTANCE.boardImages.buttonOrangeDown, 12, 12, 0, 0);
        orangeDown.setMiddleWidth(102);
        retryButtonStyle.down = new NinePatchDrawable(orangeDown);
        // The pressed icon is drawn with the batch colour set to alpha 0.7, so it is dimmed while
        // held.
        retryButtonStyle.imageDown = new TextureRegionDrawable(new TextureRegion(AssetLoader.instance.getRegion("images/icon_retry.png"))) {
            @Override
            public void draw(Batch batch, float x, float y, float width, float height) {
                batch.setColor(1, 1, 1, 0.7f);
                super.draw(batch, x, y, width, height);
            }
        };
        
        retryButton = new ImageButton(retryButtonStyle);
        // Retry and back use +75 and -75 around the same getWidth() / 2 term, and back copies
        // retry's getY().
        retryButton.setPosition(
            getWidth() / 2 + 75 - retryButton.getWidth() / 2,
            60
        );
        addActor(retryButton);
        retryButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                // Retries the level through game.restart(), the same call the completed dialog's
                // retry makes.
                game.restart();
            }
        });
        
        ImageButton.ImageButtonStyle backButtonStyle = new ImageButton.ImageButtonStyle();
        
        NinePatch cyan = new NinePatch(INSTANCE.boardImages.buttonCyan, 12, 12, 0, 0);
        cyan.setMiddleWidth(102);
        backButtonStyle.up = new NinePatchDrawable(cyan);
        backButtonStyle.imageUp = new TextureRegionDrawable(new TextureRegion(AssetLoader.instance.getRegion("images/icon_back.png")));
        
        NinePatch cyanDown = new NinePatch(INSTANCE.boardImages.buttonCyanDown, 12, 12, 0, 0);
        cyanDown.setMiddleWidth(102);
        backButtonStyle.down = new NinePatchDrawable(cyanDown);
        backButtonStyle.imageDown = new TextureRegionDrawable(new TextureRegion(AssetLoader.instance.getRegion("images/icon_back.png"))) {
            @Override
            public void draw(Batch batch, float x, float y, float width, float height) {
                batch.setColor(1, 1, 1, 0.7f);
                super.draw(batch, x, y, width, height);
            }
        };
        
        backButton = new ImageButton(backButtonStyle);
        backButton.setPosition(
            getWidth() / 2 - 75 - backButton.getWidth() / 2,
            retryButton.getY()
        );
        addActor(backButton);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                onBack();
            }
        });
    }

    @Override
    public void onBack() {
        // Leaves through game.exitLevel(), whereas the completed dialog switches to mapScreen
        // itself.
        game.exitLevel();
    }
}
