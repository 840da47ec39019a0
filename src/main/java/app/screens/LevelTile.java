package app.screens;

import a1.NinePatch;
import app.mahjong.AssetLoader;
import app.mahjong.GameData;
import app.mahjong.assets.GameResources;
import callbacks.GameCallback;
import m1.Group;
import m1.InputEvent;
import o1.Button;
import o1.Image;
import o1.Label;
import p1.ClickListener;
import r0.Gdx;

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

        NinePatch np = new NinePatch(rc.mapImages.tilePanel,100,100,0,0);
        // size follows the screen width in scaled units, less a margin
        np.p(Gdx.h.getWidth() / GameData.instance.scale - 200);

        thumbnail = new Image(np);
        o0(thumbnail);
        d0(thumbnail.H(), thumbnail.w());
        this.thumbnail.g0(false);

        lockIcon = new Image(rc.mapImages.lockIcon);
        // This position reads H(), so it must come after d0. scoreLabel and starIcon are then
        // placed relative to lockIcon.
        lockIcon.a0(H()-lockIcon.H()-12, thumbnail.J()+20);
        o0(lockIcon);
        lockIcon.g0(enabled);

        Label.LabelStyle style = new Label.LabelStyle();
        style.b = rc.font11_36;
        // Read once at build time. The label does not follow later star changes unless the tile is
        // rebuilt.
        int score = GameData.instance.getTotalStars();
        scoreLabel = new Label(""+score, style);
        scoreLabel.u0(0.5f);
        // right
        scoreLabel.s0(16);
        scoreLabel.a0(lockIcon.A()-scoreLabel.H()-7, lockIcon.J()+lockIcon.w()/2-scoreLabel.w()/2+3);
        o0(scoreLabel);
        scoreLabel.g0(enabled);

        a1.i_2.b_2 starRegion = AssetLoader.instance.getRegion("images/star_s.png");
        starIcon = new Image(starRegion);
        starIcon.a0(lockIcon.I()+3, lockIcon.J()+0);
        o0(starIcon);
        starIcon.g0(enabled);

        Button.ButtonStyle bs = new Button.ButtonStyle();
        bs.j = new p1.l_2(rc.mapImages.tileButtonUp);
        bs.d = new p1.l_2(rc.mapImages.tileButtonDown);
        tapButton = new Button(bs);
        tapButton.a0(-3,-2);
        // Added last. Clicks call listener.onSelected() whatever enabled holds, and the public
        // listener field is read at click time, so reassigning it takes effect.
        o0(tapButton);
        tapButton.m(new ClickListener() {
            @Override
            public void l(InputEvent event, float x, float y) {
                listener.onSelected();
            }
        });
    }
}
