package app.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.mahjong.assets.GameResources;
import app.mahjong.editor.MapScreen;

public class SettingsDialog extends Dialog {
    MapScreen owner;

    public SettingsDialog(MapScreen owner) {
        this.owner = owner;

        final GameResources rc = GameResources.INSTANCE;

        setupDialogSized("SETTINGS",rc.boardImages.dialogPanel, 560f);
    }

    @Override
    public void setupDialogSized(String title, TextureRegion panelImage, float width) {
        super.setupDialogSized(title, panelImage, width);
    }

    @Override
    public void onBack() {
        // Closes first, then refreshes the owning MapScreen.
        owner.closeDialog(false);
        owner.refresh();
    }
}
