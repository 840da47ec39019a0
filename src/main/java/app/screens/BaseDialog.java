package app.screens;

public abstract class BaseDialog extends MenuScreen {
    protected o1.c_2 board;
    
    @Override
    public void onShow() {
        // Every hook in this class acts only when u().h is 0; for any other value it does nothing.
        if (u().h == 0) g0(false);
    }
    
    @Override
    public void onHide() {
        if (u().h == 0) g0(false);
    }
    
    @Override
    public void onPause() {
        // Same sequence as onResume: the two z calls wrap the q, A and q steps, and the steps keep
        // this order.
        if (u().h == 0) k(n1.a_2.y(
            n1.a_2.z(m1.i_2.disabled),
            n1.a_2.q(n1.a_2.c(0), n1.a_2.t(0.7f, 0.7f)),
            n1.a_2.A(true),
            n1.a_2.q(n1.a_2.h(0.1f), n1.a_2.u(1, 1, 0.2f)),
            n1.a_2.z(m1.i_2.enabled)
        ));
    }
    
    @Override
    public void onResume() {
        if (u().h == 0) k(n1.a_2.y(
            n1.a_2.z(m1.i_2.disabled),
            n1.a_2.q(n1.a_2.c(0), n1.a_2.t(0.7f, 0.7f)),
            n1.a_2.A(true),
            n1.a_2.q(n1.a_2.h(0.1f), n1.a_2.u(1, 1, 0.2f)),
            n1.a_2.z(m1.i_2.enabled)
        ));
    }
    
    public void resetPosition() {
        // g0(false) runs before Y is given half of H() and half of w().
        g0(false);
        Y(H() / 2, w() / 2);
    }
}
