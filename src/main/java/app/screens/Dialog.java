package app.screens;

import a1.NinePatch;
import a1.TextureRegion;
import app.mahjong.assets.GameResources;
import m1.InputEvent;
import o1.Button;
import o1.Image;
import o1.Label;
import p1.ClickListener;

/**
 * Base for dialogs with a title ribbon and a close button. The close button calls onBack(), which
 * each subclass supplies.
 */
public abstract class Dialog extends BaseDialog {
    protected Label titleLabel;
    protected Image icon;
    protected Button button;

    /**
     * setupDialog and setupDialogSized differ only in how board is built, so keep the rest of the
     * two methods in step.
     */
    public void setupDialog(String title, TextureRegion panelImage) {
        board = new Image(panelImage);
        o0(board);

        icon = new Image(GameResources.INSTANCE.boardImages.titleRibbon);
        icon.a0(board.H() / 2 - icon.H() / 2,
                board.F() - icon.w() / 2 - 9);
        o0(icon);

        Label.LabelStyle style = new Label.LabelStyle();
        style.b = GameResources.INSTANCE.font04_48;
        titleLabel = new Label(title, style);
        titleLabel.u0(0.5f);
        // centre
        titleLabel.s0(1);
        titleLabel.a0(icon.I() + icon.H() / 2 - titleLabel.H() / 2,
                icon.J() + icon.w() / 2 - titleLabel.w() / 2 + 5);
        o0(titleLabel);

        // This call reads icon.F(), so it must come after icon is placed. The close button below
        // reads this dialog's H() and w(), so it must come after this call.
        d0(board.H(), icon.F());

        Button.ButtonStyle bs = new Button.ButtonStyle();
        bs.j = new p1.l_2(GameResources.INSTANCE.boardImages.closeButtonUp);
        bs.d = new p1.l_2(GameResources.INSTANCE.boardImages.closeButtonDown);
        button = new Button(bs);
        button.a0(H() - 60, w() - 88);
        o0(button);
        button.m(new ClickListener() {
            @Override
            public void l(InputEvent event, float x, float y) {
                onBack();
            }
        });
        // Runs once all children here have been added. Subclasses add their own children after
        // this returns.
        super.resetPosition();
    }

    public void setupDialogSized(String title, TextureRegion panelImage, float width) {
        // o() below gets width less 250, which is the sum of the two 125 values here. For example,
        // a width of 350 gives 100.
        NinePatch np = new NinePatch(panelImage, 0, 0, 125, 125);
        np.o(width-250);
        board = new Image(np);
        o0(board);

        icon = new Image(GameResources.INSTANCE.boardImages.titleRibbon);
        icon.a0(board.H() / 2 - icon.H() / 2,
                board.F() - icon.w() / 2 - 9);
        o0(icon);

        Label.LabelStyle style = new Label.LabelStyle();
        style.b = GameResources.INSTANCE.font04_48;
        titleLabel = new Label(title, style);
        titleLabel.u0(0.5f);
        // centre
        titleLabel.s0(1);
        titleLabel.a0(icon.I() + icon.H() / 2 - titleLabel.H() / 2,
                icon.J() + icon.w() / 2 - titleLabel.w() / 2 + 5);
        o0(titleLabel);

        d0(board.H(), icon.F());

        Button.ButtonStyle bs = new Button.ButtonStyle();
        bs.j = new p1.l_2(GameResources.INSTANCE.boardImages.closeButtonUp);
        bs.d = new p1.l_2(GameResources.INSTANCE.boardImages.closeButtonDown);
        button = new Button(bs);
        button.a0(H() - 60, w() - 88);
        o0(button);
        button.m(new ClickListener() {
            @Override
            public void l(InputEvent event, float x, float y) {
                onBack();
            }
        });
        super.resetPosition();
    }
}
