/*
 * Android entry point: creates the GameApp on the Android platform under the default backend
 * configuration, then registers the platform facade's event listener.
 */
package com.classic.boardgame.mahjong.free;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import app.mahjong.GameApp;
import app.mahjong.PlatformAndroid;
import app.mahjong.PlatformFacade;

public class MainActivity extends AndroidApplication {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // initialize creates the game first, so the listener below is registered only once the
      // GameApp exists.
      initialize(new GameApp(new PlatformAndroid()), new AndroidApplicationConfiguration());
      // Ad events reach the current screen through GameApp.mainScreen.
      PlatformFacade.instance.registerEventListener();
   }
}
