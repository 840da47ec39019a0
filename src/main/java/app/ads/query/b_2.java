/*
 * Runnable that holds the four arguments of QueryInfo.a so that the same g80 request can be built
 * and run later on an executor.
 */
package app.ads.query;

import android.content.Context;

import com.google.android.gms.internal.ads.g80;

import h2.AdRequest;

public final class b_2 implements Runnable {
    public final Context context;
    public final h2.b_2 adFormat;
    public final AdRequest adRequest;
    public final a_2 callback;

    public b_2(Context context, h2.b_2 adFormat, AdRequest adRequest, a_2 callback) {
        this.context = context;
        this.adFormat = adFormat;
        this.adRequest = adRequest;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The call is the same as QueryInfo.a's direct branch, so a null adRequest gives g80 a
        // null third argument.
        new g80(context, adFormat, adRequest == null ? null : adRequest.a()).b(callback);
    }
}
