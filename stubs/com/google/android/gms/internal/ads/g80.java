package com.google.android.gms.internal.ads;

import android.content.Context;

import app.ads.query.QueryInfo;
import app.ads.query.a_2;
import h2.b_2;
import n2.m3_2;

/**
 * Stand-in for the mobile ads SDK's query generator, which can't be had here: it builds the query
 * from the package, the ad format and the request, and hands it to the callback.
 */
public final class g80 {
   private final Context context;
   private final b_2 format;
   private final String request;

   public g80(Context context, b_2 format, String request) {
      this.context = context;
      this.format = format;
      this.request = request;
   }

   public void b(a_2 callback) {
      if(context == null) {
         callback.a("Internal Error, query info generator is null.");
         return;
      }
      String query = "package=" + context.getPackageName() + "&format=" + format + "&request=" + (request == null ? "" : request);
      callback.b(new QueryInfo(new m3_2(query)));
   }
}
