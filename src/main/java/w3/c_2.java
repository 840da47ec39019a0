/*
 * Subclass of d3.a_2.a_3 whose a(...) passes obj to f.d_2.a, reads x3.a_2.M and then throws, so it
 * never returns.
 */
package w3;

import android.content.Context;
import android.os.Looper;

final class c_2 extends d3.a_2.a_3 {
    @Override
    public final d3.a_2.f_2 a(Context context, Looper looper, f3.d_2 settings, Object obj, d3.e_2.a_2 callbacks, d3.e_2.b_2 listener) {
        f.d_2.a(obj);
        int i = x3.a_2.M;
        // Always throws a NullPointerException.
        throw null;
    }
}
