package app.mahjong.editor;

import a1.Batch;
import app.mahjong.GameApp;
import m1.Stage;
import r0.Screen;

public abstract class GameScreen {
	protected GameApp game;
	protected Batch batch;
	protected Stage stage;
	
	public GameScreen(GameApp game, Batch batch) {
		this.game = game;
		this.batch = batch;
	}

	/**
	 * Does nothing until createStage has assigned a stage. The field is not cleared afterwards, so
	 * a later call reaches the same stage again.
	 */
	public void disposeStage() {
		if (stage != null)
			stage.a();
	}
	
	public GameApp getGame() {
		return game;
	}
	
	public abstract Screen createScreen();

	public abstract boolean isReady();

	public void createStage() {
		// 480x800 design area, camera centred on it
		stage = new Stage(480f, 800f, true, batch);	
		stage.H().g.j(240f, 400f, 0);	
	}
	
	public void show() {
	}
	
	public void hide() {
		disposeStage();
	}

	/**
	 * Subclasses call this first, so each frame is cleared to opaque black before their stages
	 * draw.
	 */
	public void render(float dt) {
		r0.Gdx.d.glClearColor(0, 0, 0, 1);
		// colour buffer bit
		r0.Gdx.d.glClear(16384);
	}
	
	public void resize(int width, int height) {
	}

	public void pause() {
	}
}
