/*
 * Builds the level-select list for one chapter: a scroll pane of buttons, one per level, each with
 * a scaled miniature of that level's tile layout, a level number, three star slots and, once
 * recorded, the best time. createStage turns each button slot into a global level index using
 * chapterIndex, which LevelScreen sets before switching here. Clicking a button hands that index
 * to mapScreen and switches to it, and the back key or F1 returns to levelScreen. The title sits
 * on popupStage, which gets input first and is drawn last, so it stays over the scrolling list.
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
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import app.mahjong.AssetLoader;
import app.mahjong.GameApp;
import app.mahjong.GameData;
import app.mahjong.PlatformFacade;
import app.mahjong.assets.GameResources;
import app.screens.LevelTile;
import callbacks.GameCallback;
import levels.LevelLayouts;

public class BoardScreen extends MainScreen implements GameCallback {

	private Image		background;
	private ScrollPane	levelList;
	private Group			content;
	private Group[]			levelButtons;
	private Image[]			levelIcons;
	private Label[]			levelLabels;
	private Image[]			levelBadges;
	private Image[][]		levelTiles;
	/**
	 * Read only in createStage, so setChapterIndex must run before the screen is shown to take effect.
	 */
	private int				chapterIndex	= 0;
	private Image[][]		starBackgrounds;
	private Image[][]		starIcons;
	/**
	 * Entries stay null for levels with a best time of 0, because those get no label.
	 */
	private Label[]			bestTimeLabels;
	private LevelTile			title;

	/**
	 * Levels per chapter: it sizes each per-level array, and multiplied by chapterIndex it gives
	 * the chapter's first global level.
	 */
	public static int		levelCount		= 30;

	public BoardScreen(GameApp game, Batch batch) {
		super(game,batch);
	}

	/**
	 * Appends one entry per tile of the Classic layout at index to the three arrays, so entry j of
	 * each array describes the same tile; nothing is cleared first.
	 */
	private void loadLevelLayout(int index, Array<Integer> indices,
			Array<Integer> columnArray, Array<Integer> rowArray) {
		LevelLayouts.Layout levelDefinition = LevelLayouts.instance.getLayout(
				LevelLayouts.Mode.Classic, index);
		int[] indexData = levelDefinition.layers;
		int[] columnData = levelDefinition.columns;
		int[] rowData = levelDefinition.rows;
		for (int i = 0, ii = indexData.length; i < ii; ++i) {
			indices.add(indexData[i]);
			columnArray.add(columnData[i]);
			rowArray.add(rowData[i]);
		}
	}

	/**
	 * Scales and moves previewGroup so the bounding box of tiles, taken in the group's own
	 * coordinates, fits within 63 by 64 units and is centred 3 units above the target point. The
	 * first tile seeds each bound through the -1 checks, and later tiles only widen them.
	 */
	private void centerLevelPreview(Array<Image> tiles, Group previewGroup,
			float targetCenterX, float targetCenterY) {
		float minX = -1, minY = -1, maxX = -1, maxY = -1;
		for (int i = 0, ii = tiles.size; i < ii; ++i) {
			if (minX == -1) {
				minX = tiles.get(i).getX();
			}
			if (maxX == -1) {
				maxX = tiles.get(i).getRight();
			}
			if (maxY == -1) {
				maxY = tiles.get(i).getTop();
			}
			if (minY == -1) {
				minY = tiles.get(i).getY();
			}
			if (tiles.get(i).getX() < minX) {
				minX = tiles.get(i).getX();
			}
			if (tiles.get(i).getRight() > maxX) {
				maxX = tiles.get(i).getRight();
			}
			if (tiles.get(i).getTop() > maxY) {
				maxY = tiles.get(i).getTop();
			}
			if (tiles.get(i).getY() < minY) {
				minY = tiles.get(i).getY();
			}
		}
		float previewWidth = maxX - minX;
		float previewHeight = maxY - minY;
		Image tileImage = new Image(
				GameResources.INSTANCE.boardImages.blackCover);
		tileImage.getColor().a = 0.5f;
		tileImage.setSize(previewWidth, previewHeight);
		tileImage.setPosition(minX, minY);
		// Zoom is at most 1.2 and shrinks to fit: a 105 by 40 box gives limits 0.6 and 1.6, so
		// zoom is 0.6.
		float zoomLimitX = 63f / previewWidth;
		float zoomLimitY = 64f / previewHeight;
		float zoom = 1.2f;
		zoom = Math.min(Math.min(zoom, zoomLimitX), zoomLimitY);
		// The box centre after scaling by zoom about the origin. For example, origin 50, centre 80
		// and zoom 0.5 give 65.
		float previewCenterX = previewGroup.getOriginX()
				+ ((minX + previewWidth / 2) - previewGroup.getOriginX()) * zoom;
		float previewCenterY = previewGroup.getOriginY()
				+ ((minY + previewHeight / 2) - previewGroup.getOriginY()) * zoom;
		// Scaling is about the group's origin, so the box centre lands at the group position plus
		// previewCenter. Subtracting previewCenter from the target puts the centre on the target,
		// and the +3 moves it up by 3.
		previewGroup.setScale(zoom);
		previewGroup.setPosition(targetCenterX - previewCenterX, targetCenterY
				- previewCenterY + 3);
	}

	@Override
	public void goBack() {
		game.setScreen(game.levelScreen, 1);
	}

	@Override
	public InputProcessor createInputProcessor() {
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

		// Returning super.keyDown, which is false for a plain InputListener, leaves the key event
		// unhandled even after goBack runs.
		this.stage
				.addListener(new InputListener() {
					@Override
					public boolean keyDown(InputEvent event, int keyCode) {
						// back key, F1 on the desktop
						if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.F1) {
							BoardScreen.this.goBack();
						}
						return super.keyDown(event, keyCode);
					}
				});

		background = new Image(new TextureRegion(
				AssetLoader.instance.getRegion("images/bg.jpg")));
		this.stage.addActor(background);
		background
				.setSize(Gdx.graphics.getWidth() / GameData.instance.scale,
						Gdx.graphics.getHeight() / GameData.instance.scale);
		background.setPosition(
				240f - background.getWidth() / 2,
				400f - background.getHeight() / 2);

		content = new Group();
		levelButtons = new Group[levelCount];
		levelIcons = new Image[levelCount];
		levelBadges = new Image[levelCount];
		levelTiles = new Image[levelCount][];
		Label.LabelStyle levelLabelStyle = new Label.LabelStyle();
		levelLabelStyle.font = GameResources.INSTANCE.font12_48;
		levelLabels = new Label[levelCount];
		starBackgrounds = new Image[levelCount][3];
		starIcons = new Image[levelCount][3];
		Label.LabelStyle timeLabelStyle = new Label.LabelStyle();
		timeLabelStyle.font = GameResources.INSTANCE.font14_36;
		bestTimeLabels = new Label[levelCount];
		// Slot i maps to global level chapterIndex * levelCount + i; with levelCount 30, chapter 2
		// slot 4 is level 64.
		for (int i = 0; i < levelButtons.length; i++) {
			final int level = chapterIndex * levelCount + i;
			levelButtons[i] = new Group();
			content.addActor(levelButtons[i]);
			levelButtons[i].addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// setLevel runs before the screen switch, so mapScreen is prepared when it
					// appears.
					game.mapScreen.setLevel(level, false);
					game.setScreen(game.mapScreen, 1);
				}
			});
			levelIcons[i] = new Image(
					GameResources.INSTANCE.mapImages.selectBoard);
			levelButtons[i].addActor(levelIcons[i]);
			float buttonWidth = levelIcons[i].getWidth();
			float buttonHeight = levelIcons[i].getHeight();
			levelButtons[i].setSize(buttonWidth, buttonHeight);
			// The content height is recomputed on every pass with the same result, because the
			// button height is only known once an icon exists. With 100-unit buttons: 100 * 30 +
			// 150 - 290 = 2860.
			int margin = -10;
			float contentHeight = buttonHeight * levelCount
					+ 150 + (levelCount - 1) * margin;
			content.setSize(buttonWidth, contentHeight);
			float contentX = 0f;
			// Buttons stack downward from 12 units below the top, each step one height less 10, so
			// neighbours overlap by 10. With height 100 and content 2860, slot 0 sits at 2748 and
			// slot 1 at 2658.
			float contentY = content.getHeight() - 12
					- levelButtons[i].getHeight()
					- i
					* (levelButtons[i].getHeight() - 10);
			levelButtons[i].setPosition(contentX, contentY);
			levelBadges[i] = new Image(
					GameResources.INSTANCE.mapImages.mahjongPanel);
			levelBadges[i].setPosition(34f,
					levelButtons[i].getHeight() / 2 - levelBadges[i].getHeight() / 2 + 2);
			levelButtons[i].addActor(levelBadges[i]);
			Array<Integer> indices = new Array<Integer>();
			Array<Integer> columns = new Array<Integer>();
			Array<Integer> rows = new Array<Integer>();
			Array<Image> tiles = new Array<Image>();
			Group tileGroup = new Group();
			TextureRegion tileRegion = GameResources.INSTANCE.mapImages.mahjongIcon1;
			// The preview area spans 12 tile widths less 2 each by 11 tile heights less 5 each,
			// plus fixed margins. The origin is put at its centre so the zoom in
			// centerLevelPreview scales about the middle.
			float groupWidth = (tileRegion.getRegionWidth() - 2.0f) * 12.0f + 2.0f + 4.5f;
			float groupHeight = (tileRegion.getRegionHeight() - 5.0f) * 11.0f + 5.0f + 18.0f;
			tileGroup.setSize(groupWidth, groupHeight);
			tileGroup.setOrigin(tileGroup.getWidth() / 2, tileGroup.getHeight() / 2);
			levelButtons[i].addActor(tileGroup);
			loadLevelLayout(level, indices, columns, rows);
			levelTiles[i] = new Image[indices.size];
			for (int j = 0; j < levelTiles[i].length; ++j) {
				levelTiles[i][j] = new Image(tileRegion);
				float shadowOffsetX = 0.5f;
				float shadowOffset = 2f;
				// Columns advance in half-tile steps of width less 2; with a 22-wide tile, column
				// 3 sits at x 30.
				float xOffset = columns.get(j)
						* (levelTiles[i][j].getWidth() - 2.0f) / 2.0f;
				// Rows count downward from the top of the group in half-tile steps of height less
				// 5. Each layer below 9 shifts a tile 0.5 right and 2 down, so a layer-7 tile
				// moves 1 right and 4 down and higher layers look raised. Tiles are added in
				// layout order, so later entries draw over earlier ones.
				levelTiles[i][j]
						.setPosition(
								xOffset
										+ (9 - indices.get(j))
										* shadowOffsetX,
								tileGroup.getHeight()
										- levelTiles[i][j].getHeight()
										- rows.get(j)
										* (levelTiles[i][j].getHeight() - 5.0f)
										/ 2.0f
										- (9 - indices.get(j))
										* shadowOffset);
				tileGroup.addActor(levelTiles[i][j]);
				tiles.add(levelTiles[i][j]);
			}
			centerLevelPreview(tiles, tileGroup,
					levelBadges[i].getX() + levelBadges[i].getWidth() / 2,
					levelBadges[i].getY() + levelBadges[i].getHeight() / 2);
			// Numbered by slot, so each chapter's list starts again at LEVEL 1 while clicks still
			// use the global index.
			levelLabels[i] = new Label(
					"LEVEL " + (i + 1), levelLabelStyle);
			levelLabels[i].setFontScale(0.5f);
			levelLabels[i].setAlignment(Align.left);
			levelLabels[i].setPosition(levelBadges[i].getRight() + 10,
					levelBadges[i].getY() + levelBadges[i].getHeight() / 2
							- levelLabels[i].getHeight() / 2 + 2);
			levelButtons[i].addActor(levelLabels[i]);
			for (int j = 0; j < starBackgrounds[i].length; j++) {
				TextureAtlas.AtlasRegion starTexture = AssetLoader.instance
						.getRegion("images/star_s_bg.png");
				starBackgrounds[i][j] = new Image(starTexture);
				// Slots run right from x 310 with 5 units between them. Each icon sits 1 unit
				// below its slot and shows only while j is below the level's star count, so 2
				// stars light the first two.
				starBackgrounds[i][j]
						.setPosition(310 + j * (starBackgrounds[i][j].getWidth() + 5),
								63);
				levelButtons[i].addActor(starBackgrounds[i][j]);
				TextureAtlas.AtlasRegion iconTexture = AssetLoader.instance
						.getRegion("images/star_s.png");
				starIcons[i][j] = new Image(iconTexture);
				starIcons[i][j].setPosition(starBackgrounds[i][j].getX(),
						starBackgrounds[i][j].getY() - 1);
				levelButtons[i].addActor(starIcons[i][j]);
				starIcons[i][j].setVisible(j < GameData.instance.getStars(level));
			}
			// A best time of 0 counts as none recorded, so no label is made. Otherwise the label
			// shows minutes and seconds with hours dropped: 125.7 seconds gives 2 and 5, printed
			// as 02:05.
			float bestTime = GameData.instance.getBestTimeFor(level);
			if (bestTime != 0f) {
				bestTimeLabels[i] = new Label(
						"BEST TIME: "
								+ String.format("%02d", (int) (bestTime
										% 3600f / 60f))
								+ ":"
								+ String.format("%02d", (int) (bestTime % 60f)),
						timeLabelStyle);
				bestTimeLabels[i].setFontScale(0.5f);
				bestTimeLabels[i].setAlignment(Align.center);
				bestTimeLabels[i].setPosition(
						starIcons[i][1].getX() - bestTimeLabels[i].getWidth() / 2,
						45 - bestTimeLabels[i].getHeight() / 2);
				levelButtons[i].addActor(bestTimeLabels[i]);
			}
		}
		// The pane is as wide as the content and as tall as the screen band less 50, with its
		// bottom at screenBottom, so only part of the list shows at once and the rest scrolls.
		levelList = new ScrollPane(content);
		float listHeight = GameData.instance.screenTop
				- GameData.instance.screenBottom - 50f;
		levelList
				.setSize(content.getWidth(), listHeight);
		levelList.setPosition(240.0f - levelList.getWidth() / 2,
				GameData.instance.screenBottom);
		stage.addActor(levelList);
		title = new LevelTile(this, "LEVELS", true);
		title.setPosition(240.0f - title.getWidth() / 2,
				GameData.instance.screenTop - title.getHeight());
		popupStage.addActor(title);
		PlatformFacade.instance.maybeShowBanner();
	}

	public void setChapterIndex(int chapter) {
		chapterIndex = chapter;
	}
}
