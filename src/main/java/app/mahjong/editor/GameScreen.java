/*
 * Base class for screens: it keeps the app and the shared Batch, and owns a Stage that subclasses
 * build in createStage and that hide disposes. Subclasses supply their input processor and
 * readiness check. The pause, resize and resume hooks do nothing here.
 */
package app.mahjong.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import app.mahjong.GameApp;

public abstract class GameScreen {
	protected GameApp game;
	protected Batch batch;
	protected Stage stage;
	
	public GameScreen(GameApp game, Batch batch) {
		this.game = game;
		this.batch = batch;
	}

	/**
	 * Guards against a hide that arrives before any createStage call.
	 */
	public void disposeStage() {
		if (stage != null)
			stage.dispose();
	}
	
	public GameApp getApp() {
		return game;
	}
	
	public abstract InputProcessor createInputProcessor();

	public abstract boolean isReady();

	public void createStage() {
		// 480x800 design area, camera centred on it
		stage = new Stage(new ExtendViewport(480f, 800f), batch);	
		stage.getCamera().position.set(240f, 400f, 0);	
	}
	
	public void pause() {
	}
	
	/**
	 * A hidden screen releases its stage, so it needs createStage again before it is shown.
	 */
	public void hide() {
		disposeStage();
	}

	public void render(float dt) {
		// Clears to opaque black. Subclasses call this before drawing their stages.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}
	
	public void resize(int width, int height) {
	}

	public void resume() {
	}
}
