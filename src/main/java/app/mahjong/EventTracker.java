/*
 * Singleton that sends analytics events through AdManager: logEvent wraps one key and value in a
 * fresh map and passes it on with the event name.
 */
package app.mahjong;

import java.util.HashMap;
import java.util.Map;

import ads.AdManager;

public class EventTracker {
   public static final EventTracker instance = new EventTracker();
   private PlatformApi platform;

   private EventTracker() {
   }

   public void logEvent(String event, String key, String value) {
      Map<String, String> params = new HashMap<>();
      params.put(key, value);
      AdManager.getInstance().logEvent(event, params);
   }

   public void setPlatform(PlatformApi platform) {
      this.platform = platform;
   }
}
