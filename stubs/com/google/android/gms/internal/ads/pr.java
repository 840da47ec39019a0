package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * Stand-in for the mobile ads SDK's flag table, which can't be had here: G9 is one more flag, and
 * a(context) keeps the application context the flags were read for.
 */
public final class pr {
   public static final jt G9 = new jt();
   public static Context context;

   public static void a(Context context) {
      if(context != null) {
         pr.context = context.getApplicationContext();
      }
   }
}
