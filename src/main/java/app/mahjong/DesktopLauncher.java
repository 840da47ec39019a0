/*
 * Desktop entry point: builds a 480 by 800 window configuration and a GameApp on the base
 * platform, then hands both to the LWJGL3 backend.
 */
package app.mahjong;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in a desktop window; with the argument "editor" the level editor opens first.
 */
public class DesktopLauncher {
   public static void main(String[] args) {
      Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
      config.setTitle("Mahjong");
      config.setWindowedMode(480, 800);
      GameApp game = new GameApp(new PlatformApi());
      // Set before the application is made, because the backend's constructor runs the game loop
      // and returns only when the window closes.
      game.editorFirst = args.length > 0 && args[0].equals("editor");
      new Lwjgl3Application(game, config);
   }
}
