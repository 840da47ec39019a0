/*
 * Runs the game on libGDX's headless backend so that JUnit tests can drive it one frame at a time.
 * The first constructor call builds a single HeadlessApplication that lives for the rest of the
 * JVM. Every constructor call then replaces the Gdx globals, wipes the stored game data, creates a
 * fresh GameApp and renders until its first screen is up. Tests then act through click, key and
 * frames, which all advance 15 frames afterwards so that actions can finish. They read the result
 * through the static tree searches and the reflective field reader, and they call dispose when
 * done.
 */
package app.mahjong;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * GameApp on libGDX's headless backend, driven frame by frame on the test thread, with a mocked
 * GL that compiles every shader and a 480x800 screen. Preferences start empty, in a folder of their
 * own, so the desktop game's save under ~/.prefs/ is left alone.
 */
public class GameHarness {
   /**
    * Static and created only once, so the configuration from the first harness (no update loop,
    * the separate preferences folder) applies to every later harness in the same JVM.
    */
   private static HeadlessApplication application;
   public final GameApp game;

   public GameHarness() {
      this(false);
   }

   public GameHarness(boolean editorFirst) {
      if(application == null) {
         HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
         // no render loop: the test thread renders
         config.updatesPerSecond = -1;
         config.preferencesDirectory = ".prefs-tests/";
         application = new HeadlessApplication(new ApplicationAdapter() {
         }, config);
      }
      // All globals are reassigned on every construction because another test may have pointed
      // them elsewhere; PlatformAndroidTest, for one, sets Gdx.app to an Android activity.
      Gdx.app = application;
      Gdx.files = new HeadlessFiles();
      Gdx.audio = new MockAudio();
      Gdx.gl = Gdx.gl20 = mockGl();
      Gdx.graphics = new MockGraphics() {
         @Override
         public int getWidth() {
            return 480;
         }

         @Override
         public int getHeight() {
            return 800;
         }

         @Override
         public float getDeltaTime() {
            return 1 / 30f;
         }
      };
      // Remembers the processor the game installs, so that click and key can feed events straight
      // into it.
      Gdx.input = new MockInput() {
         InputProcessor processor;

         @Override
         public void setInputProcessor(InputProcessor processor) {
            this.processor = processor;
         }

         @Override
         public InputProcessor getInputProcessor() {
            return processor;
         }
      };
      // Clearing and then flushing writes the empty state out before GameApp reads its data, so no
      // test sees progress from an earlier one.
      Gdx.app.getPreferences("Mahjong GameData").clear();
      Gdx.app.getPreferences("Mahjong GameData").flush();
      game = new GameApp(new PlatformApi());
      // Set before create(), so the choice already applies to the screen the game opens on.
      game.editorFirst = editorFirst;
      game.create();
      settle();
   }

   /**
    * Mockito answers every unstubbed GL call with 0 or nothing, so only the calls that shader
    * setup checks are stubbed. Shaders and programs get handle 1. Any glGetShaderiv query writes 1
    * into the buffer, so compile status reads as success. glGetProgramiv writes 1 only for
    * GL_LINK_STATUS and 0 for every other parameter, such as attribute or uniform counts.
    */
   public static GL20 mockGl() {
      GL20 gl = mock(GL20.class);
      when(gl.glCreateShader(anyInt())).thenReturn(1);
      when(gl.glCreateProgram()).thenReturn(1);
      doAnswer(call -> ((IntBuffer)call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
      doAnswer(call -> ((IntBuffer)call.getArgument(2)).put(0, (int)call.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0)).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
      return gl;
   }

   public void frames(int count) {
      for(int i = 0; i < count; i++) {
         // Posted runnables run before the frame renders, much as the real backend does them at
         // the start of its loop; without this, work handed to the render thread would never
         // happen.
         application.executeRunnables();
         game.render();
      }
   }

   /**
    * Renders until a screen switch is done, then long enough for popups to finish popping in.
    */
   public void settle() {
      // Stops as soon as no switch is pending and a screen is active. The cap of 500 frames (about
      // 16.7 s of game time at 1/30 s) keeps a switch that never finishes from hanging the test.
      for(int i = 0; i < 500 && (game.pendingScreen != null || game.activeScreen == null); i++) {
         frames(1);
      }
      frames(15);
   }

   /**
    * A tap at the actor's centre, through the input processor the game set.
    */
   public void click(Actor actor) {
      // The centre is taken in the actor's own space, moved to stage space and then to screen
      // space, where y points down; the input processor expects these screen coordinates.
      Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
      actor.getStage().stageToScreenCoordinates(point);
      InputProcessor input = Gdx.input.getInputProcessor();
      // Pointer 0, button 0; down and up at the same point make a tap with no drag.
      input.touchDown((int)point.x, (int)point.y, 0, 0);
      input.touchUp((int)point.x, (int)point.y, 0, 0);
      frames(15);
   }

   public void key(int keycode) {
      // Only keyDown is sent; no keyUp follows.
      Gdx.input.getInputProcessor().keyDown(keycode);
      frames(15);
   }

   /**
    * The visible text button with this word, anywhere under the root.
    */
   public static TextButton button(Group root, String text) {
      // Searches depth first in child order and returns the first match. A hidden group is never
      // entered, so buttons inside it are never found; returns null when nothing matches.
      for(Actor actor : root.getChildren()) {
         if(actor instanceof TextButton && actor.isVisible() && ((TextButton)actor).getText().toString().equals(text)) {
            return (TextButton)actor;
         }
         if(actor instanceof Group && actor.isVisible()) {
            TextButton found = button((Group)actor, text);
            if(found != null) {
               return found;
            }
         }
      }
      return null;
   }

   /**
    * Whether a visible label under the root shows this text.
    */
   public static boolean shows(Group root, String text) {
      // Text must match exactly. A hidden actor skips its whole subtree, so a label under an
      // invisible parent counts as not shown.
      for(Actor actor : root.getChildren()) {
         if(!actor.isVisible()) {
            continue;
         }
         if(actor instanceof Label && ((Label)actor).getText().toString().equals(text)) {
            return true;
         }
         if(actor instanceof Group && shows((Group)actor, text)) {
            return true;
         }
      }
      return false;
   }

   /**
    * A field of the object or its class's ancestors, private ones too.
    */
   @SuppressWarnings("unchecked")
   public static <T> T field(Object object, String name) {
      // Walks from the runtime class up to Object; the first class that declares the name wins, so
      // a subclass field hides a superclass field of the same name.
      for(Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
         try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return (T)field.get(object);
         } catch(NoSuchFieldException e) {
            // declared further up
         } catch(IllegalAccessException e) {
            throw new IllegalStateException(e);
         }
      }
      // Reached only when no class in the chain declares the name.
      throw new IllegalArgumentException(name);
   }

   public void dispose() {
      // Disposes the game only; the shared HeadlessApplication stays alive for the next harness.
      game.dispose();
   }
}
