package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the mobile ads SDK's background executors, which can't be had here.
 */
public final class bf0 {
   public static final Executor b = Executors.newSingleThreadExecutor(runnable -> {
      Thread thread = new Thread(runnable, "ads-background");
      thread.setDaemon(true);
      return thread;
   });
}
