/*
 * Builds the chapter-select list: a scroll pane of chapterCount buttons, each showing the chapter
 * number, a progress bar and percentage for the stars earned on that page out of a fixed 90, and
 * the same count beside a star panel. Clicking a button sets boardScreen's chapter and switches to
 * it; the back key or F1 returns to mapScreen. Every actor is held only in locals of createStage,
 * so nothing is kept between builds. Building the stage also starts the background music and calls
 * the platform's onScreenChange.
 */
package app.mahjong.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import app.mahjong.AssetLoader;
import app.mahjong.GameApp;
import app.mahjong.GameData;
import app.mahjong.MusicPlayer;
import app.mahjong.PlatformFacade;
import app.mahjong.assets.GameResources;
import app.screens.LevelTile;
import board.AnimatedSprite;
import callbacks.GameCallback;

public class LevelScreen extends MainScreen implements GameCallback {
	/**
	 * Number of chapter buttons, and the size of every per-chapter array in createStage.
	 */
	public static int	chapterCount	= 29;

	public LevelScreen(GameApp game, Batch batch) {
		super(game,batch);
	}

	@Override
	public void goBack() {
		game.setScreen(game.mapScreen, 1);
	}

	@Override
	public InputProcessor createInputProcessor() {
		// popupStage gets input first, so the title sees events before the list does.
		return new InputMultiplexer(this.popupStage, this.stage);
	}

	@Override
	public boolean isReady() {
		return GameResources.INSTANCE.loadMapAssets();
	}

	@Override
	public void render(float deltaTime) {
		super.render(deltaTime);
		stage.act();
		popupStage.act();
		stage.draw();
		popupStage.draw();
	}

	@Override
	public void createStage() {
		super.createStage();

		// The key event stays unhandled, because a plain InputListener's keyDown returns false.
		this.stage
				.addListener(new InputListener() {
					@Override
					public boolean keyDown(InputEvent event, int keyCode) {
						// back key, F1 on the desktop
						if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.F1) {
							LevelScreen.this.goBack();
						}
						return super.keyDown(event, keyCode);
					}
				});

		Image background = new Image(new TextureRegion(
						AssetLoader.instance.getRegion("images/bg.jpg")));
		this.stage.addActor(background);
		background
				.setSize(Gdx.graphics.getWidth() / GameData.instance.scale,
						Gdx.graphics.getHeight() / GameData.instance.scale);
		background.setPosition(
				240f - background.getWidth() / 2,
				400f - background.getHeight() / 2);

		Group content = new Group();
		Group[] levelButtons = new Group[chapterCount];
		Image[] levelIcons = new Image[chapterCount];
		Image[] levelBadges = new Image[chapterCount];
		Image[] levelTiles = new Image[chapterCount];
		Label.LabelStyle levelLabelStyle = new Label.LabelStyle();
		levelLabelStyle.font = GameResources.INSTANCE.font12_48;
		Label[] levelLabels = new Label[chapterCount];
		AnimatedSprite[] progressBars = new AnimatedSprite[chapterCount];
		Label.LabelStyle progressLabelStyle = new Label.LabelStyle();
		progressLabelStyle.font = GameResources.INSTANCE.font14_36;
		Label[] progressLabels = new Label[chapterCount];
		Image[] starBackgrounds = new Image[chapterCount];
		Image[] starIcons = new Image[chapterCount];
		Label[] progressValueLabels = new Label[chapterCount];
		Label.LabelStyle starTotalStyle = new Label.LabelStyle();
		starTotalStyle.font = GameResources.INSTANCE.font11_36;
		Label[] starTotalLabels = new Label[chapterCount];

		for (int i = 0; i < levelButtons.length; i++) {
			// Copied to a final local so each click listener keeps its own chapter number.
			final int chapter = i;
			levelButtons[i] = new Group();
			content.addActor(levelButtons[i]);
			levelButtons[i].addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The chapter is set before the switch because BoardScreen reads chapterIndex
					// when it builds its stage.
					game.boardScreen
							.setChapterIndex(chapter);
					game.setScreen(game.boardScreen, 1);
				}
			});
			levelIcons[i] = new Image(
					GameResources.INSTANCE.mapImages.selectBoard);
			levelButtons[i].addActor(levelIcons[i]);
			float buttonWidth = levelIcons[i].getWidth();
			float buttonHeight = levelIcons[i].getHeight();
			levelButtons[i].setSize(buttonWidth, buttonHeight);
			int margin = -10;
			// Reserves chapterCount + 1 button heights, one more than the buttons use. With 29
			// chapters and 100-unit buttons: 100 * 30 + 150 - 290 = 2860.
			float contentHeight = buttonHeight * (chapterCount + 1)
					+ 150 + chapterCount * margin;
			content.setSize(buttonWidth, contentHeight);
			float contentX = 0f;
			// Same stacking as the level list: the first button is 12 units below the top, and
			// each step is one height less 10.
			float contentY = content.getHeight() - 12
					- levelButtons[i].getHeight()
					- i
					* (levelButtons[i].getHeight() - 10);
			levelButtons[i].setPosition(contentX, contentY);
			levelLabels[i] = new Label(
					"CHAPTER " + (i + 1), levelLabelStyle);
			levelLabels[i].setFontScale(0.5f);
			levelLabels[i].setAlignment(Align.left);
			levelLabels[i].setPosition(46, 90 - levelLabels[i].getHeight() / 2);
			levelButtons[i].addActor(levelLabels[i]);
			// Stars earned on page i are measured against 90 for both the bar and the percentage,
			// so 45 stars fill the bar halfway.
			int progress = GameData.instance.getPageStars(i);
			progressBars[i] = new AnimatedSprite(
					GameResources.INSTANCE.mapImages.dailyProgressUp,
					GameResources.INSTANCE.mapImages.dailyProgressDown, 2, 3);
			progressBars[i].setPosition(levelLabels[i].getX() - 2, 45);
			levelButtons[i].addActor(progressBars[i]);
			progressBars[i].setProgress(progress
					/ 90.0f);
			// progress * 100 is integer math before the float divide; 45 stars give 50.0, printed
			// as 50%.
			progressLabels[i] = new Label(
					String.format("%.0f", (progress * 100 / 90.0f))
							+ "%", progressLabelStyle);
			progressLabels[i].setFontScale(0.5f);
			progressLabels[i].setAlignment(Align.center);
			progressLabels[i].setPosition(
					progressBars[i].getX() + progressBars[i].getWidth()
							/ 2 - progressLabels[i].getWidth()
							/ 2,
					progressBars[i].getY() + progressBars[i].getHeight()
							/ 2 - progressLabels[i].getHeight()
							/ 2 + 2);
			levelButtons[i].addActor(progressLabels[i]);
			starBackgrounds[i] = new Image(
					GameResources.INSTANCE.mapImages.starPanel);
			// The star panel is right-aligned 40 units in from the button's right edge and centred
			// vertically. The icon's 0.8 scale is about its default origin, so it shrinks toward
			// its lower-left corner.
			starBackgrounds[i].setPosition(
					levelButtons[i].getWidth() - starBackgrounds[i].getWidth() - 40,
					levelButtons[i].getHeight() / 2 - starBackgrounds[i].getHeight() / 2);
			levelButtons[i].addActor(starBackgrounds[i]);
			TextureAtlas.AtlasRegion iconTexture = AssetLoader.instance
					.getRegion("images/star_s.png");
			starIcons[i] = new Image(iconTexture);
			starIcons[i].setScale(0.8f);
			starIcons[i]
					.setPosition(starBackgrounds[i].getX() + 1, starBackgrounds[i].getY() + 4);
			levelButtons[i].addActor(starIcons[i]);
			// Together with the 90 label this reads, for example, as 45 / 90 inside the panel.
			progressValueLabels[i] = new Label(progress + " /", progressLabelStyle);
			progressValueLabels[i].setAlignment(Align.right);
			progressValueLabels[i].setFontScale(0.5f);
			levelButtons[i].addActor(progressValueLabels[i]);
			starTotalLabels[i] = new Label("90", starTotalStyle);
			starTotalLabels[i].setFontScale(0.5f);
			starTotalLabels[i].setAlignment(Align.right);
			levelButtons[i].addActor(starTotalLabels[i]);
			// Must come before progressValueLabels is placed, which copies this label's getY().
			starTotalLabels[i].setPosition(starBackgrounds[i].getRight() - starTotalLabels[i].getWidth() - 7,
							starBackgrounds[i].getY() + starBackgrounds[i].getHeight() / 2
									- starTotalLabels[i].getHeight() / 2 + 2);
			// Right-aligned 30 units in from the panel's right edge, which leaves room for the 90
			// label placed 7 units in.
			progressValueLabels[i].setPosition(starBackgrounds[i].getRight() - progressValueLabels[i].getWidth() - 30,
							starTotalLabels[i].getY());
		}
		// The pane is as tall as the screen band less 50 and sits on screenBottom, so the list
		// scrolls beneath the title on popupStage.
		ScrollPane scrollView = new ScrollPane(content);
		float listHeight = GameData.instance.screenTop
				- GameData.instance.screenBottom - 50f;
		scrollView
				.setSize(content.getWidth(), listHeight);
		scrollView.setPosition(240.0f - scrollView.getWidth() / 2,
				GameData.instance.screenBottom);
		stage.addActor(scrollView);
		LevelTile title = new LevelTile(this, "CHAPTERS", true);
		title.setPosition(240.0f - title.getWidth() / 2,
				GameData.instance.screenTop - title.getHeight());
		popupStage.addActor(title);
		// The music starts whenever this stage is built.
		MusicPlayer.instance
				.play(GameResources.INSTANCE.bgm.music);
		PlatformFacade.instance.onScreenChange();
	}
}
