package app.ads.query;

import android.content.Context;

import com.google.android.gms.internal.ads.g80;

import h2.AdRequest;

/**
 * Executor task for QueryInfo.a; run repeats the direct branch's g80 call with the captured
 * arguments.
 */
public final class b_2 implements Runnable {
    public final Context e;
    public final h2.b_2 f;
    public final AdRequest g;
    public final a_2 h;

    public b_2(Context context, h2.b_2 adFormat, AdRequest adRequest, a_2 callback) {
        this.e = context;
        this.f = adFormat;
        this.g = adRequest;
        this.h = callback;
    }

    @Override
    public final void run() {
        Context context = this.e;
        h2.b_2 adFormat = this.f;
        AdRequest adRequest = this.g;
        final a_2 queryInfoCallback = this.h;
        // A null request becomes null here too, matching the synchronous path.
        new g80(context, adFormat, adRequest == null ? null : adRequest.a()).b(queryInfoCallback);
    }
}
