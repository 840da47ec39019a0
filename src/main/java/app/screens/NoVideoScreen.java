package app.screens;

import app.mahjong.assets.GameResources;
import app.mahjong.editor.MainScreen;

/**
 * Dialog shown when no video is available; both the OK button and back close it through the
 * listener.
 */
public class NoVideoScreen extends Dialog
{
    o1.l_2 okButton;
    o1.f_2 messageLabel;
    MainScreen dialogListener;

    /**
     * dialogListener is assigned before setupDialog so the OK listener and onBack have a target.
     */
    public NoVideoScreen(MainScreen dialogListener)
    {
        this.dialogListener = dialogListener;
        this.setupDialog("NO VIDEO", GameResources.INSTANCE.boardImages.noVideoIcon);
    }

    @Override
    public void setupDialog(String title, a1.j_2 image)
    {
        super.setupDialog(title, image);
        
        GameResources res = GameResources.INSTANCE;
        
        o1.f_2.a_2 labelStyle = new o1.f_2.a_2();
        labelStyle.b = res.font14_36;
        // The \n splits the message over two lines.
        this.messageLabel = new o1.f_2("Video is preparing,\nplease try again later.", labelStyle);
        this.messageLabel.u0(0.5f);
        this.messageLabel.s0(1);
        this.messageLabel.a0(H() / 2 - this.messageLabel.H() / 2, 117);
        this.o0(this.messageLabel);

        o1.l_2.a_2 buttonStyle = new o1.l_2.a_2();
		a1.c_2 buttonUp = new a1.c_2(res.boardImages.buttonUp, 12, 12, 0, 0);
		buttonUp.p(102.0f);
		buttonStyle.j = new p1.i_2(buttonUp);
        buttonStyle.o = res.font02_48;

		a1.c_2 buttonDown = new a1.c_2(res.boardImages.buttonDown, 12, 12, 0, 0);
		buttonDown.p(102.0f);
		buttonStyle.d = new p1.i_2(buttonDown);
        buttonStyle.p = res.font02_48.w();
        buttonStyle.n = new z0.b_2(res.font02_48.w()).c(1, 1, 1, 0.7f);

        this.okButton = new o1.l_2("OK", buttonStyle);
        this.okButton.O0().u0(0.5f);
        this.okButton.h0(buttonUp.l());
        this.okButton.a0(H() / 2 - this.okButton.H() / 2, 48);
        this.o0(this.okButton);

        this.okButton.m(new p1.d_2()
        {
            @Override
            public void l(m1.f_2 event, float x, float y)
            {
                // Routed through onBack so OK and back close the dialog the same way.
                NoVideoScreen.this.onBack();
            }
        });
    }

    @Override
    public void onBack()
    {
        // Passing false asks the listener to hide this dialog.
        this.dialogListener.showNoVideo(false);
    }
}
