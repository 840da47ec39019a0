/*
 * Wraps an m3_2 whose a() supplies the string that b() returns. The static a() starts a g80
 * request with the callback in one of two ways. When jt.k and the pr.G9 flag are both true, the
 * request runs through a b_2 submitted to the bf0.b executor; otherwise g80 is built and called
 * directly.
 */
package app.ads.query;

import android.content.Context;

import com.google.android.gms.internal.ads.bf0;
import com.google.android.gms.internal.ads.g80;
import com.google.android.gms.internal.ads.jt;
import com.google.android.gms.internal.ads.pr;

import h2.AdRequest;

import n2.m3_2;
import n2.y_2;

public class QueryInfo {
    private final m3_2 queryGenerator;

    public QueryInfo(m3_2 queryGenerator) {
        this.queryGenerator = queryGenerator;
    }

    public static void a(final Context context, final h2.b_2 adFormat, final AdRequest adRequest, final a_2 callback) {
        pr.a(context);
        if ((Boolean) jt.k.e() && (Boolean) y_2.c().b(pr.G9)) {
            bf0.b.execute(new b_2(context, adFormat, adRequest, callback));
        } else {
            // A null adRequest passes null to g80 instead of calling adRequest.a().
            new g80(context, adFormat, adRequest == null ? null : adRequest.a()).b(callback);
        }
    }

    public String b() {
        return this.queryGenerator.a();
    }
}
