/*
 * Top-level libGDX application listener that builds the shared batches and screens, then switches
 * screens through a small state machine. setScreen records the pending screen, pauses the active
 * one and blocks input. render then moves the pending screen through the outgoing, loading and
 * incoming states via advanceState until it becomes the active screen. While no switch is pending,
 * render only draws the active screen and streams the next sound. Lifecycle calls pause, resume
 * and resize go to whichever screens exist, and game data is saved on pause.
 */
package app.mahjong;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import app.mahjong.editor.BoardScreen;
import app.mahjong.editor.DailyScreen;
import app.mahjong.editor.GameScreen;
import app.mahjong.editor.LevelEditorScreen;
import app.mahjong.editor.LevelScreen;
import app.mahjong.editor.MainScreen;
import app.mahjong.editor.MapScreen;
import app.mahjong.assets.GameResources;
import util.Ticker;

public class GameApp implements ApplicationListener {
   public SpriteBatch batch;
   public LevelEditorScreen levelEditor;
   public BoardScreen boardScreen;
   public LevelScreen levelScreen;
   public DailyScreen dailyScreen;
   public MapScreen mapScreen;
   public GameScreen pendingScreen;
   public GameScreen activeScreen;
   public PolygonSpriteBatch renderer;
   public int renderCalls;
   // screen transition: render the outgoing screen, load the new one, then render it once before switching
   protected String stateOutgoing = "state1";
   protected String stateLoading = "state2";
   protected String stateIncoming = "state3";
   protected String state = "";
   private Stage stage;
   private int width;
   private int height;
   public static MainScreen mainScreen;
   private Ticker ticker;
   /** Set by the desktop start: the level editor opens first instead of the map. */
   public boolean editorFirst;

   /**
    * Platform services must be injected here, before create, because create already calls
    * PlatformFacade and each facade method dereferences the injected platform.
    */
   public GameApp(PlatformApi platform) {
      PlatformFacade.instance.setPlatform(platform);
      EventTracker.instance.setPlatform(platform);
   }

   @Override
   public void create() {
      this.width = Gdx.graphics.getWidth();
      this.height = Gdx.graphics.getHeight();
      this.batch = new SpriteBatch();
      this.renderer = new PolygonSpriteBatch();
      // This 480x800 camera only seeds the batch projection; render replaces it with the stage
      // camera's matrix during each screen switch.
      OrthographicCamera camera = new OrthographicCamera(480.0F, 800.0F);
      this.batch.setProjectionMatrix(camera.projection);
      this.stage = new Stage(new ExtendViewport(720.0F, 1280.0F));
      // Centering the camera at half the 720x1280 virtual size puts world coordinate 0,0 at the
      // bottom-left corner.
      this.stage.getCamera().position.set(360.0F, 640.0F, 0.0F);
      this.ticker = new Ticker();
      Gdx.input.setCatchBackKey(true);
      // The launch time is stored before load so that GameData records this login while it reads
      // preferences.
      GameData.instance.pendingLoginTime = System.currentTimeMillis();
      GameData.instance.load();
      GameResources.INSTANCE.loadAssets(new AssetManager());
      MusicPlayer.instance.reset();
      // Cancels pending reminders on start; dispose schedules them again.
      PlatformFacade.instance.cancelNotifications();
      this.levelScreen = new LevelScreen(this, this.batch);
      this.boardScreen = new BoardScreen(this, this.batch);
      this.dailyScreen = new DailyScreen(this, this.batch);
      this.mapScreen = new MapScreen(this, this.batch);
      this.levelEditor = new LevelEditorScreen(this, this.batch);
      // With no active screen yet, setScreen skips straight to the loading state.
      this.setScreen(this.editorFirst ? this.levelEditor : this.mapScreen, 0);
   }

   public void setScreen(GameScreen screen, int transition) {
      // Ad event callbacks read this static reference, so it points at the newest screen even
      // while the switch is still in progress.
      mainScreen = (MainScreen)screen;
      this.pendingScreen = screen;
      if(this.activeScreen != null) {
         this.activeScreen.pause();
      }

      // Clearing the input processor stops touches from reaching either screen mid-switch;
      // advanceState installs the new screen's processor at the end.
      Gdx.input.setInputProcessor(null);
      PlatformFacade.instance.onScreenChange();
      // A first screen has nothing to draw on its way out, so it starts in the loading state.
      if(this.activeScreen != null) {
         this.state = this.stateOutgoing;
      } else {
         this.state = this.stateLoading;
      }

   }

   @Override
   public void dispose() {
      // Both screens are hidden because dispose can arrive mid-switch, when a pending screen
      // exists alongside the active one.
      if(this.activeScreen != null) {
         this.activeScreen.hide();
      }

      if(this.pendingScreen != null) {
         this.pendingScreen.hide();
      }

      this.batch.dispose();
      this.renderer.dispose();
      this.stage.dispose();
      GameResources.INSTANCE.dispose();
      MusicPlayer.instance.dispose();
      // Runs after resources are freed; the platform decides from the notification toggle whether
      // anything is scheduled.
      PlatformFacade.instance.scheduleNotifications();
   }

   @Override
   public synchronized void render() {
      // Each frame either advances the pending switch or, when none is pending, draws the active
      // screen.
      float delta = Gdx.graphics.getDeltaTime();
      if(this.pendingScreen != null) {
         // Outgoing: the old screen draws one last frame, then advanceState hides it and moves to
         // loading.
         if(this.state.equals(this.stateOutgoing)) {
            System.out.println("111");
            if(this.activeScreen != null) {
               this.activeScreen.render(delta);
            }

            this.advanceState();
         } else if(this.state.equals(this.stateLoading)) {
            // Loading repeats every frame until the asset manager reports the main assets done and
            // the screen reports ready. Only then is its stage built and sized with the latest
            // width and height cached by resize.
            if(GameResources.INSTANCE.loadMainAssets() && this.pendingScreen.isReady()) {
               Gdx.input.setInputProcessor(null);
               System.out.println("time1:" + System.currentTimeMillis());
               this.pendingScreen.createStage();
               this.pendingScreen.resize(this.width, this.height);
               // The screen is paused here and resumed by advanceState, so it gets a matched pause
               // and resume around activation.
               this.pendingScreen.pause();
               System.out.println("time2:" + System.currentTimeMillis());
               this.state = this.stateIncoming;
               // advanceState in the incoming state promotes the pending screen to active and
               // clears pendingScreen at once, so the next frame takes the plain render path.
               this.advanceState();
            }
         } else if(this.state.equals(this.stateIncoming)) {
            System.out.println("333");
            this.pendingScreen.render(delta);
         }
         this.stage.getCamera().update();
         this.batch.setProjectionMatrix(this.stage.getCamera().combined);
         this.renderer.setProjectionMatrix(this.batch.getProjectionMatrix());
         this.renderer.setTransformMatrix(this.batch.getTransformMatrix());
         this.renderer.begin();
         this.renderer.end();
      } else if(this.activeScreen != null) {
         // Sounds load one per frame, and only while no switch is in progress.
         GameResources.INSTANCE.soundEffects.loadNextSound();
         this.activeScreen.render(delta);
      }

      // Copies the draw-call count of the batch's last run into a public field.
      this.renderCalls = this.batch.renderCalls;
   }

   /**
    * Moves the state machine one step: outgoing becomes loading and hides the old screen, and
    * incoming activates the pending screen. In the loading state it does nothing.
    */
   void advanceState() {
      if(this.state.equals(this.stateOutgoing)) {
         this.state = this.stateLoading;
         if(this.activeScreen != null) {
            this.activeScreen.hide();
         }
      } else if(this.state.equals(this.stateIncoming)) {
         this.pendingScreen.resume();
         // A processor is installed only if none was set during the switch.
         if(Gdx.input.getInputProcessor() == null) {
            Gdx.input.setInputProcessor(this.pendingScreen.createInputProcessor());
         }

         this.activeScreen = this.pendingScreen;
         this.pendingScreen = null;
      }

   }

   @Override
   public void pause() {
      if(this.activeScreen != null) {
         this.activeScreen.pause();
      }

      // Saving on pause matters because on mobile the process can be killed after pause without
      // dispose being called.
      GameData.instance.saveState();
   }

   @Override
   public void resume() {
      if(this.activeScreen != null) {
         this.activeScreen.resume();
      }

   }

   @Override
   public void resize(int width, int height) {
      // The size is cached so that a screen still loading can be sized correctly later in render.
      this.width = width;
      this.height = height;
      if(this.activeScreen != null) {
         this.activeScreen.resize(width, height);
      }

      if(this.pendingScreen != null) {
         this.pendingScreen.resize(width, height);
      }
   }
}
