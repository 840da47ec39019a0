/*
 * Lets the player switch music, sound and notifications on or off, and open the statistics dialog,
 * on the big board stretched to 560 high. Each addToggleRow call binds one GameData.Toggle to a
 * label and a button whose texture and ON or OFF text follow the toggle. Only the music and sound
 * rows reload MusicPlayer volumes after a flip. STATISTICS refreshes the owner's statistics dialog
 * and shows it as a popup, and onBack closes through the owner and then refreshes it.
 */
package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.mahjong.GameData;
import app.mahjong.MusicPlayer;
import app.mahjong.assets.GameResources;
import app.mahjong.editor.MapScreen;
import board.ToggleButton;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class SettingsDialog extends Dialog {
    MapScreen owner;

    public SettingsDialog(MapScreen owner) {
        this.owner = owner;

        final GameResources rc = GameResources.INSTANCE;

        setupDialogSized("SETTINGS",rc.boardImages.bigBoard, 560f);
    }

    @Override
    public void setupDialogSized(String title, TextureRegion panelImage, float width) {
        // Must run first, since every row and the button below are placed from getWidth() and
        // getHeight().
        super.setupDialogSized(title, panelImage, width);

        GameData data = GameData.instance;
        addToggleRow("MUSIC", data.musicToggle, 0, true);
        addToggleRow("SOUND", data.soundToggle, 1, true);
        // Rows 0 to 2 stack downward. The notifications row passes false, so it skips the volume
        // reload.
        addToggleRow("NOTIFICATIONS", data.notificationToggle, 2, false);

        final GameResources rc = GameResources.INSTANCE;
        TextButton.TextButtonStyle statisticsStyle = new TextButton.TextButtonStyle();
        NinePatch up = new NinePatch(rc.boardImages.buttonOrange,12,12,0,0);
        // 12 + 186 + 12 makes this button 210 wide, wider than the 126-wide buttons of the
        // two-button dialogs.
        up.setMiddleWidth(186);
        statisticsStyle.up = new NinePatchDrawable(up);
        statisticsStyle.font = rc.font02_48;
        NinePatch down = new NinePatch(rc.boardImages.buttonOrangeDown,12,12,0,0);
        down.setMiddleWidth(186);
        statisticsStyle.down = new NinePatchDrawable(down);
        statisticsStyle.fontColor = rc.font02_48.getColor();
        statisticsStyle.downFontColor = new Color(rc.font02_48.getColor()).mul(1f,1f,1f,0.7f);
        TextButton statisticsButton = new TextButton("STATISTICS", statisticsStyle);
        statisticsButton.getLabel().setFontScale(0.5f);
        statisticsButton.setWidth(up.getTotalWidth());
        statisticsButton.setPosition(getWidth() / 2 - statisticsButton.getWidth() / 2, 58);
        addActor(statisticsButton);
        statisticsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Refreshes first so the popup shows current figures.
                owner.statisticsDialog.updateValues();
                owner.showPopup(owner.statisticsDialog);
            }
        });
    }

    /**
     * A label and a button showing ON or OFF; a click flips the toggle and stores it, and for
     * music and sound applies the volumes at once.
     */
    private void addToggleRow(String name, final GameData.Toggle toggle, int row, final boolean volumes) {
        final GameResources rc = GameResources.INSTANCE;
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = rc.font14_36;
        Label label = new Label(name, style);
        label.setFontScale(0.6f);
        label.setAlignment(Align.left);
        // Each row drops by 90, so rows 0, 1 and 2 sit 170, 260 and 350 below the dialog's top.
        label.setPosition(50, getHeight() - 170 - row * 90);
        addActor(label);

        // Cyan means on and the pressed orange texture means off; the click handler uses the same
        // mapping.
        final ToggleButton button = new ToggleButton(toggle.isOn() ? rc.boardImages.buttonCyan : rc.boardImages.buttonOrangeDown);
        button.setSize(110, 56);
        // The origin is the center of the 110 by 56 button, and subtracting 28 centers the button
        // on the label vertically.
        button.setOrigin(55, 28);
        button.setPosition(getWidth() - 160, label.getY() + label.getHeight() / 2 - 28);
        addActor(button);

        Label.LabelStyle wordStyle = new Label.LabelStyle();
        wordStyle.font = rc.font02_48;
        final Label word = new Label(toggle.isOn() ? "ON" : "OFF", wordStyle);
        word.setFontScale(0.5f);
        word.setAlignment(Align.center);
        word.setSize(button.getWidth(), button.getHeight());
        word.setPosition(button.getX(), button.getY());
        // The word is added after the button and drawn over it. Disabling touch lets clicks reach
        // the button beneath.
        word.setTouchable(Touchable.disabled);
        addActor(word);

        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Flips first, so the texture, text and volumes below read the new state.
                toggle.set(!toggle.isOn());
                button.setDrawable(new TextureRegionDrawable(toggle.isOn() ? rc.boardImages.buttonCyan : rc.boardImages.buttonOrangeDown));
                word.setText(toggle.isOn() ? "ON" : "OFF");
                if (volumes) {
                    MusicPlayer.instance.loadVolumes();
                }
            }
        });
    }

    @Override
    public void onBack() {
        owner.closeDialog(false);
        owner.refresh();
    }
}
