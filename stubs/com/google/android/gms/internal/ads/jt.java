package com.google.android.gms.internal.ads;

/**
 * Stand-in for the mobile ads SDK's flags, which can't be had here: a flag holds a Boolean that
 * starts false and can be set.
 */
public final class jt {
   public static final jt k = new jt();
   private volatile Boolean value = Boolean.FALSE;

   public Object e() {
      return value;
   }

   public void set(boolean value) {
      this.value = value;
   }
}
