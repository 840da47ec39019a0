/*
 * Builds a framed dialog from a panel image, a title bar straddling the panel's top edge, a title
 * label centered on that bar, and a close button whose click calls onBack. setupDialog shows the
 * panel region as is, while setupDialogSized stretches it vertically as a nine-patch. Subclasses
 * call one setup from their constructor and add their own actors afterwards, once getWidth() and
 * getHeight() are final. Each setup ends with the base class's resetPosition.
 */
package app.screens;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.mahjong.assets.GameResources;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public abstract class Dialog extends BaseDialog {
    protected Label titleLabel;
    protected Image icon;
    protected Button button;

    public void setupDialog(String title, TextureRegion panelImage) {
        board = new Image(panelImage);
        addActor(board);

        icon = new Image(GameResources.INSTANCE.boardImages.titleBar);
        // Centers the bar on the panel horizontally and on the panel's top edge vertically, then
        // lowers it by 9, so it overhangs the panel by half its height less 9.
        icon.setPosition(board.getWidth() / 2 - icon.getWidth() / 2,
                board.getTop() - icon.getHeight() / 2 - 9);
        addActor(icon);

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = GameResources.INSTANCE.font04_48;
        titleLabel = new Label(title, style);
        titleLabel.setFontScale(0.5f);
        titleLabel.setAlignment(Align.center);
        // This depends on the bar's final position. The extra 5 lifts the text slightly above the
        // bar's center.
        titleLabel.setPosition(icon.getX() + icon.getWidth() / 2 - titleLabel.getWidth() / 2,
                icon.getY() + icon.getHeight() / 2 - titleLabel.getHeight() / 2 + 5);
        addActor(titleLabel);

        // This call reads icon.getTop(), so it must come after icon is placed. The close button
        // below reads this dialog's getWidth() and getHeight(), so it must come after this call.
        setSize(board.getWidth(), icon.getTop());

        Button.ButtonStyle bs = new Button.ButtonStyle();
        bs.up = new TextureRegionDrawable(GameResources.INSTANCE.boardImages.buttonClose);
        bs.down = new TextureRegionDrawable(GameResources.INSTANCE.boardImages.buttonCloseDown);
        button = new Button(bs);
        // Measured from the dialog's top-right corner, and the dialog's height includes the bar's
        // overhang.
        button.setPosition(getWidth() - 60, getHeight() - 88);
        addActor(button);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Subclasses decide what closing does by overriding onBack.
                onBack();
            }
        });
        super.resetPosition();
    }

    public void setupDialogSized(String title, TextureRegion panelImage, float width) {
        // setMiddleHeight gets width less 250, which is the sum of the two 125 values here. For
        // example, a width of 350 gives 100.
        NinePatch np = new NinePatch(panelImage, 0, 0, 125, 125);
        // With insets of 0, 0, 125 and 125, the total height is 125 + (width - 250) + 125 = width,
        // while the board keeps the region's own width.
        np.setMiddleHeight(width-250);
        board = new Image(np);
        addActor(board);

        icon = new Image(GameResources.INSTANCE.boardImages.titleBar);
        icon.setPosition(board.getWidth() / 2 - icon.getWidth() / 2,
                board.getTop() - icon.getHeight() / 2 - 9);
        addActor(icon);

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = GameResources.INSTANCE.font04_48;
        titleLabel = new Label(title, style);
        titleLabel.setFontScale(0.5f);
        titleLabel.setAlignment(Align.center);
        titleLabel.setPosition(icon.getX() + icon.getWidth() / 2 - titleLabel.getWidth() / 2,
                icon.getY() + icon.getHeight() / 2 - titleLabel.getHeight() / 2 + 5);
        addActor(titleLabel);

        // Same ordering rule as in setupDialog: after the bar, before the close button.
        setSize(board.getWidth(), icon.getTop());

        Button.ButtonStyle bs = new Button.ButtonStyle();
        bs.up = new TextureRegionDrawable(GameResources.INSTANCE.boardImages.buttonClose);
        bs.down = new TextureRegionDrawable(GameResources.INSTANCE.boardImages.buttonCloseDown);
        button = new Button(bs);
        button.setPosition(getWidth() - 60, getHeight() - 88);
        addActor(button);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onBack();
            }
        });
        super.resetPosition();
    }
}
