/*
 * Builds the panel shown when a level is completed. It sits on BoardScreen's titled board and adds
 * a looping crown animation, two time boards with title and value labels, a "new" icon, and retry
 * and back buttons. The constructor lays everything out once. updateTimes is then called with the
 * run's time: it marks the level done, records the best time and fills both labels. Retry calls
 * game.restart(), and back switches the app to its mapScreen.
 */
package app.screens;

import static app.mahjong.assets.GameResources.INSTANCE;

import actors.AnimationActor;
import app.mahjong.editor.MapScreen;
import app.mahjong.AssetLoader;
import app.mahjong.GameApp;
import app.mahjong.GameData;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class CompletedDialog extends BoardScreen {
    /**
     * Read inside setupBoard, both for the animation renderer and by the button listeners, so it
     * must be set before setupBoard runs.
     */
    MapScreen game;
    Image bestBoard;
    Image timeBoard;
    Label bestTimeTitle;
    Label bestTimeValue;
    Label timeRecordTitle;
    Label timeValue;
    /**
     * Shown or hidden by updateTimes, depending on whether this run set the best time.
     */
    Image newIcon;
    ImageButton backButton;
    ImageButton retryButton;
    AnimationActor animation;
    
    public CompletedDialog(MapScreen game) {
        // Assigned before setupBoard because setupBoard calls game.getApp() for the animation
        // renderer; with the calls swapped, that access would hit a null field.
        this.game = game;
        setupBoard("COMPLETED!");
    }
    
    @Override
    public void setupBoard(String title) {
        super.setupBoard(title);
        
        // Anchored at the horizontal centre and 180 below the top of the board, and it loops
        // because setAnimation is passed true.
        animation = new AnimationActor(game.getApp().renderer, INSTANCE.spineAnimations.crownSkeleton);
        animation.setPosition(getWidth() / 2, getHeight() - 180);
        addActor(animation);
        animation.setAnimation("animation", true);
        
        // Centred horizontally at a fixed y of 215; bestBoard below is measured from this y.
        timeBoard = new Image(new TextureRegion(AssetLoader.instance.getRegion("images/time_board.png")));
        timeBoard.setPosition(getWidth() / 2 - timeBoard.getWidth() / 2, 215);
        addActor(timeBoard);
        
        bestBoard = new Image(new TextureRegion(AssetLoader.instance.getRegion("images/time_board.png")));
        // Placed from timeBoard.getY() with a gap of 15, so timeBoard has to be positioned first.
        bestBoard.setPosition(getWidth() / 2 - bestBoard.getWidth() / 2, timeBoard.getY() - 15 - bestBoard.getHeight());
        addActor(bestBoard);
        
        // labelStyle is shared by both title labels and style2 by both value labels, so changing
        // either style restyles a pair.
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = INSTANCE.font05_36;
        
        bestTimeTitle = new Label("BEST TIME", labelStyle);
        bestTimeTitle.setFontScale(0.5f);
        bestTimeTitle.setAlignment(Align.left);
        // Vertically centred on bestBoard, raised by 2: the board's middle y, minus half the label
        // height, plus 2.
        bestTimeTitle.setPosition(
            bestBoard.getX() + 10,
            bestBoard.getY() + bestBoard.getHeight() / 2 - bestTimeTitle.getHeight() / 2 + 2
        );
        addActor(bestTimeTitle);
        
        Label.LabelStyle style2 = new Label.LabelStyle();
        style2.font = INSTANCE.font14_36;
        
        bestTimeValue = new Label("00:00", style2);
        bestTimeValue.setFontScale(0.5f);
        bestTimeValue.setAlignment(Align.right);
        // Uses the width the label has with its initial "00:00" text, so its right edge sits 10
        // inside bestBoard's right edge; y copies the title so both share a baseline.
        bestTimeValue.setPosition(
            bestBoard.getRight() - bestTimeValue.getWidth() - 10,
            bestTimeTitle.getY()
        );
        addActor(bestTimeValue);
        
        timeRecordTitle = new Label("TIME RECORD", labelStyle);
        timeRecordTitle.setFontScale(0.5f);
        timeRecordTitle.setAlignment(Align.left);
        // Takes bestTimeTitle.getX(), so bestTimeTitle must be placed before this; both titles then
        // share that coordinate.
        timeRecordTitle.setPosition(
            bestTimeTitle.getX(),
            timeBoard.getY() + timeBoard.getHeight() / 2 - timeRecordTitle.getHeight() / 2 + 2
        );
        addActor(timeRecordTitle);
        
        timeValue = new Label("00:00", style2);
        timeValue.setFontScale(0.5f);
        timeValue.setAlignment(Align.right);
        timeValue.setPosition(
            timeBoard.getRight() - timeValue.getWidth() - 10,
            timeRecordTitle.getY()
        );
        addActor(timeValue);
        
        newIcon = new Image(new TextureRegion(AssetLoader.instance.getRegion("images/icon_new.png")));
        // Measured from bestBoard rather than timeBoard, at an offset of 115 from its getX().
        newIcon.setPosition(
            bestBoard.getX() + 115,
            bestBoard.getTop() - bestBoard.getHeight() / 2 - newIcon.getHeight() / 2 + 2
        );
        addActor(newIcon);
        
        ImageButton.ImageButtonStyle retryButtonStyle = new ImageButton.ImageButtonStyle();
        
        // The 12/12/0/0 split stretches only horizontally; a middle width of 102 gives a total of
        // 12 + 102 + 12 = 126.
        NinePatch orange = new NinePatch(new TextureRegion(AssetLoader.instance.getRegion("images/button_orange.png")), 12, 12, 0, 0);
        orange.setMiddleWidth(102);
        retryButtonStyle.up = new NinePatchDrawable(orange);
        retryButtonStyle.imageUp = new TextureRegionDrawable(new TextureRegion(AssetLoader.instance.getRegion("images/icon_retry.png")));
        
        NinePatch orangeDown = new NinePatch(new TextureRegion(AssetLoader.instance.getRegion("images/button_orange_down.png")), 12, 12, 0, 0);
        orangeDown.setMiddleWidth(102);
        retryButtonStyle.down = new NinePatchDrawable(orangeDown);
        // The pressed icon sets the batch colour to alpha 0.7 before drawing, so it shows at 70%
        // opacity while held.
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
                // Retry delegates to game.restart(), with no other work in this dialog.
                game.restart();
            }
        });
        
        ImageButton.ImageButtonStyle backButtonStyle = new ImageButton.ImageButtonStyle();
        
        NinePatch cyan = new NinePatch(new TextureRegion(AssetLoader.instance.getRegion("images/button_cyan.png")), 12, 12, 0, 0);
        cyan.setMiddleWidth(102);
        backButtonStyle.up = new NinePatchDrawable(cyan);
        backButtonStyle.imageUp = new TextureRegionDrawable(new TextureRegion(AssetLoader.instance.getRegion("images/icon_back.png")));
        
        NinePatch cyanDown = new NinePatch(new TextureRegion(AssetLoader.instance.getRegion("images/button_cyan_down.png")), 12, 12, 0, 0);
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
                // Goes through onBack, so any other caller of onBack gets the same screen change.
                onBack();
            }
        });
    }
    
    public void updateTimes(float time) {
        GameData data = GameData.instance;
        // markDailyDone runs before recordBestTime, and both receive the same game.getLevel()
        // value.
        data.markDailyDone(game.getLevel());
        
        // Both the icon check and the best-time label use this returned value rather than the
        // stored data.
        float best = data.recordBestTime(game.getLevel(), time);
        // setVisible gets true only when the returned best equals this run's time exactly,
        // compared as floats.
        newIcon.setVisible(best == time);
        
        // Whole minutes modulo 60 and whole seconds, each zero-padded to two digits. For 125.7:
        // 125.7 % 3600 / 60 = 2.095, giving 2, and 125.7 % 60 = 5.7, giving 5, so the text is
        // "02:05". Hours are dropped, so 3725 also shows "02:05".
        bestTimeValue.setText(
            String.format("%02d", (int) (best % 3600 / 60)) + ":" +
            String.format("%02d", (int) (best % 60))
        );
        timeValue.setText(
            String.format("%02d", (int) (time % 3600 / 60)) + ":" +
            String.format("%02d", (int) (time % 60))
        );
    }

    @Override
    public void onBack() {
        GameApp app = game.getApp();
        // The second argument, 1, is passed through unchanged to setScreen, as it is in the other
        // dialogs that switch screens.
        app.setScreen(app.mapScreen, 1);
    }
}
