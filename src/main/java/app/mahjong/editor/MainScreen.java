/*
 * Extends GameScreen with a popup stage that shares the screen's batch and a 480 by 800 virtual
 * space. showPopup pushes a popup and hides the one beneath it, and closeDialog pops one popup or
 * all of them. onAdEvent moves work from another thread onto the render thread. createStage must
 * run before any popup call, and hide disposes the popup stage again.
 */
package app.mahjong.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import app.mahjong.GameApp;
import app.mahjong.MusicPlayer;
import app.mahjong.assets.GameResources;
import app.screens.MenuScreen;

/**
 * A screen with a second stage over its own, for popups and title bars. The popups shown are
 * stacked, top last; only the top one is visible.
 */
public abstract class MainScreen extends GameScreen {
	protected Stage popupStage;
	/**
	 * Emptied on every createStage, since the popups of an earlier stage go with it.
	 */
	protected Array<MenuScreen> popupStack = new Array<MenuScreen>();

	public MainScreen(GameApp game, Batch batch) {
		super(game, batch);
	}

	@Override
	public void createStage() {
		super.createStage();
		popupStage = new Stage(new ExtendViewport(480f, 800f), batch);
		// Centering the camera on (240, 400) keeps the 480 by 800 design area in the middle, while
		// the extend viewport turns any extra screen into margin.
		popupStage.getCamera().position.set(240f, 400f, 0);
		popupStack.clear();
	}

	@Override
	public void hide() {
		super.hide();
		// Null before the first createStage; after dispose, createStage must build a new stage
		// before the screen shows again.
		if (popupStage != null)
			popupStage.dispose();
	}

	public void goBack() {
	}

	public void onSelected() {
		goBack();
	}

	/**
	 * Pops the popup in over the one it covers, which is hidden.
	 */
	public void showPopup(MenuScreen popup) {
		// A popup already on this stage is not added again; MapScreen adds its dialogs up front.
		if (popup.getStage() != popupStage)
			popupStage.addActor(popup);
		if (popupStack.size > 0)
			popupStack.peek().onHide();
		popupStack.add(popup);
		popup.toFront();
		popup.onResume();
		MusicPlayer.instance.playSound(GameResources.INSTANCE.soundEffects.popUpSound);
	}

	/**
	 * Hides the top popup. With back the one under it shows again; otherwise every popup closes.
	 */
	public void closeDialog(boolean back) {
		if (popupStack.size == 0)
			return;
		popupStack.pop().onHide();
		// With [menu, settings] stacked, closeDialog(true) hides settings and shows menu again;
		// closeDialog(false) hides settings and then menu, leaving the stack empty.
		if (back && popupStack.size > 0) {
			popupStack.peek().onResume();
		} else {
			while (popupStack.size > 0)
				popupStack.pop().onHide();
		}
	}

	public void playDaily() {
	}

	/**
	 * Called from the ad layer's thread; the daily starts on the render thread.
	 */
	public void onAdEvent() {
		// Runs on a later frame on the render thread, where scene2d and GL calls are allowed.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				playDaily();
			}
		});
	}
}
