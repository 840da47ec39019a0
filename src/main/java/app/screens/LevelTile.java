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
 * Map tile made of a thumbnail, a lock icon, a star count and a tap button. enabled is fixed when
 * the tile is built.
 */
public class LevelTile extends Group {

    public GameCallback listener;
    private boolean enabled;

    private Button tapButton;
    private Image thumbnail;
    private Image lockIcon;
    private Label scoreLabel;
    public Image starIcon;

    public LevelTile(GameCallback listener, String thumbnail, boolean enabled) {
        this.listener = listener;
        this.enabled = enabled;

        build(thumbnail);
    }

    private void build(String texturePath) {
        GameResources rc = GameResources.INSTANCE;

        NinePatch np = new NinePatch(rc.mapImages.topBar,100,100,0,0);
        // size follows the screen width in scaled units, less a margin
        np.setMiddleWidth(Gdx.graphics.getWidth() / GameData.instance.scale - 200);

        thumbnail = new Image(np);
        addActor(thumbnail);
        setSize(thumbnail.getWidth(), thumbnail.getHeight());
        this.thumbnail.setVisible(false);

        lockIcon = new Image(rc.mapImages.starNumPanel);
        // This position reads getWidth(), so it must come after setSize. scoreLabel and starIcon
        // are then placed relative to lockIcon.
        lockIcon.setPosition(getWidth()-lockIcon.getWidth()-12, thumbnail.getY()+20);
        addActor(lockIcon);
        lockIcon.setVisible(enabled);

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = rc.font11_36;
        // Read once at build time. The label does not follow later star changes unless the tile is
        // rebuilt.
        int score = GameData.instance.getTotalStars();
        scoreLabel = new Label(""+score, style);
        scoreLabel.setFontScale(0.5f);
        scoreLabel.setAlignment(Align.right);
        scoreLabel.setPosition(lockIcon.getRight()-scoreLabel.getWidth()-7, lockIcon.getY()+lockIcon.getHeight()/2-scoreLabel.getHeight()/2+3);
        addActor(scoreLabel);
        scoreLabel.setVisible(enabled);

        TextureAtlas.AtlasRegion starRegion = AssetLoader.instance.getRegion("images/star_s.png");
        starIcon = new Image(starRegion);
        starIcon.setPosition(lockIcon.getX()+3, lockIcon.getY());
        addActor(starIcon);
        starIcon.setVisible(enabled);

        Button.ButtonStyle bs = new Button.ButtonStyle();
        bs.up = new TextureRegionDrawable(rc.mapImages.backButton);
        bs.down = new TextureRegionDrawable(rc.mapImages.backButtonDown);
        tapButton = new Button(bs);
        tapButton.setPosition(-3,-2);
        // Added last. Clicks call listener.onSelected() whatever enabled holds, and the public
        // listener field is read at click time, so reassigning it takes effect.
        addActor(tapButton);
        tapButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                listener.onSelected();
            }
        });
    }
}
