package app.screens;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import app.mahjong.AssetLoader;
import app.mahjong.GameData;
import app.mahjong.assets.GameResources;
import callbacks.GameCallback;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

/**
 * Title bar made of a bar image, a star panel with the total star count and a back button; the
 * title text is not drawn. enabled is fixed when the bar is built.
 */
public class LevelTile extends Group {

    public GameCallback listener;
    private boolean enabled;

    private Button backButton;
    private Image bar;
    private Image starPanel;
    private Label scoreLabel;
    public Image starIcon;

    public LevelTile(GameCallback listener, String title, boolean enabled) {
        this.listener = listener;
        this.enabled = enabled;

        build(title);
    }

    private void build(String title) {
        GameResources rc = GameResources.INSTANCE;

        NinePatch np = new NinePatch(rc.mapImages.topBar,100,100,0,0);
        // size follows the screen width in scaled units, less a margin
        np.setMiddleWidth(Gdx.graphics.getWidth() / GameData.instance.scale - 200);

        bar = new Image(np);
        addActor(bar);
        setSize(bar.getWidth(), bar.getHeight());
        this.bar.setVisible(false);

        starPanel = new Image(rc.mapImages.starNumPanel);
        // This position reads getWidth(), so it must come after setSize. scoreLabel and starIcon
        // are then placed relative to starPanel.
        starPanel.setPosition(getWidth()-starPanel.getWidth()-12, bar.getY()+20);
        addActor(starPanel);
        starPanel.setVisible(enabled);

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = rc.font11_36;
        // Read once at build time. The label does not follow later star changes unless the tile is
        // rebuilt.
        int score = GameData.instance.getTotalStars();
        scoreLabel = new Label(""+score, style);
        scoreLabel.setFontScale(0.5f);
        scoreLabel.setAlignment(Align.right);
        scoreLabel.setPosition(starPanel.getRight()-scoreLabel.getWidth()-7, starPanel.getY()+starPanel.getHeight()/2-scoreLabel.getHeight()/2+3);
        addActor(scoreLabel);
        scoreLabel.setVisible(enabled);

        TextureAtlas.AtlasRegion starRegion = AssetLoader.instance.getRegion("images/star_s.png");
        starIcon = new Image(starRegion);
        starIcon.setPosition(starPanel.getX()+3, starPanel.getY());
        addActor(starIcon);
        starIcon.setVisible(enabled);

        Button.ButtonStyle bs = new Button.ButtonStyle();
        bs.up = new TextureRegionDrawable(rc.mapImages.backButton);
        bs.down = new TextureRegionDrawable(rc.mapImages.backButtonDown);
        backButton = new Button(bs);
        backButton.setPosition(-3,-2);
        // Added last. Clicks call listener.onSelected() whatever enabled holds, and the public
        // listener field is read at click time, so reassigning it takes effect.
        addActor(backButton);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                listener.onSelected();
            }
        });
    }
}
