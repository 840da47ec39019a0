package app.mahjong.editor;

import app.mahjong.AssetLoader;
import app.mahjong.GameApp;
import app.mahjong.GameData;
import app.mahjong.PlatformFacade;
import app.mahjong.assets.GameResources;
import app.screens.LevelTile;
import callbacks.GameCallback;
import levels.LevelLayouts;

/**
 * Lists levelCount levels of one chapter. Level i of chapter c has the global number c *
 * levelCount + i.
 */
public class BoardScreen extends MainScreen implements GameCallback {

	private o1.c_2		background;
	private o1.g_2	levelList;
	private m1.e_2			content;
	private m1.e_2[]			levelButtons;
	private o1.c_2[]			levelIcons;
	private o1.f_2[]			levelLabels;
	private o1.c_2[]			levelBadges;
	private o1.c_2[][]		levelTiles;
	/**
	 * Read only in show(), so setChapterIndex must run before the screen is shown to take effect.
	 */
	private int				chapterIndex	= 0;
	private o1.c_2[][]		starBackgrounds;
	private o1.c_2[][]		starIcons;
	private o1.f_2[]			bestTimeLabels;
	private LevelTile			title;

	/**
	 * Sizes every per-level array and the scroll content height.
	 */
	public static int		levelCount		= 30;

	public BoardScreen(GameApp game, a1.h_2 batch) {
		super(game,batch);
	}

	/**
	 * Appends one entry per tile of the Classic layout. The three lists stay index-aligned, and
	 * columns and rows must be at least as long as layers. An empty layout leaves the lists
	 * unchanged.
	 */
	private void loadLevelLayout(int index, q1.a_2 indices,
			q1.a_2 columnArray, q1.a_2 rowArray) {
		LevelLayouts.Layout levelDefinition = LevelLayouts.instance.getLayout(
				LevelLayouts.Mode.Classic, index);
		int[] indexData = levelDefinition.layers;
		int[] columnData = levelDefinition.columns;
		int[] rowData = levelDefinition.rows;
		for (int i = 0, ii = indexData.length; i < ii; ++i) {
			indices.i(indexData[i]);
			columnArray.i(columnData[i]);
			rowArray.i(rowData[i]);
		}
	}

	/**
	 * -1 marks an unset bound. With no tiles the width and height come out 0, both float limits
	 * become Infinity, and zoom stays 1.2.
	 */
	private void centerLevelPreview(q1.a_2 tiles, m1.e_2 previewGroup,
			float targetCenterX, float targetCenterY) {
		float minX = -1, minY = -1, maxX = -1, maxY = -1;
		for (int i = 0, ii = tiles.h; i < ii; ++i) {
			if (minX == -1) {
				minX = ((o1.c_2) tiles.get(i)).I();
			}
			if (maxX == -1) {
				maxX = ((o1.c_2) tiles.get(i)).A();
			}
			if (maxY == -1) {
				maxY = ((o1.c_2) tiles.get(i)).F();
			}
			if (minY == -1) {
				minY = ((o1.c_2) tiles.get(i)).J();
			}
			if (((o1.c_2) tiles.get(i)).I() < minX) {
				minX = ((o1.c_2) tiles.get(i)).I();
			}
			if (((o1.c_2) tiles.get(i)).A() > maxX) {
				maxX = ((o1.c_2) tiles.get(i)).A();
			}
			if (((o1.c_2) tiles.get(i)).F() > maxY) {
				maxY = ((o1.c_2) tiles.get(i)).F();
			}
			if (((o1.c_2) tiles.get(i)).J() < minY) {
				minY = ((o1.c_2) tiles.get(i)).J();
			}
		}
		float previewWidth = maxX - minX;
		float previewHeight = maxY - minY;
		o1.c_2 tileImage = new o1.c_2(
				GameResources.INSTANCE.boardImages.previewBackground);
		tileImage.v().a = 0.5f;
		tileImage.d0(previewWidth, previewHeight);
		tileImage.a0(minX, minY);
		// zoom = min(1.2, 63/width, 64/height). For example, a 105 x 80 box gives min(1.2, 0.6,
		// 0.8) = 0.6.
		float zoomLimitX = 63f / previewWidth;
		float zoomLimitY = 64f / previewHeight;
		float zoom = 1.2f;
		zoom = Math.min(Math.min(zoom, zoomLimitX), zoomLimitY);
		// The box centre after scaling by zoom about (x(), y()). For example, x() = 50, centre 80
		// and zoom 0.5 give 65.
		float previewCenterX = previewGroup.x()
				+ ((minX + previewWidth / 2) - previewGroup.x()) * zoom;
		float previewCenterY = previewGroup.y()
				+ ((minY + previewHeight / 2) - previewGroup.y()) * zoom;
		previewGroup.b0(zoom);
		previewGroup.a0(targetCenterX - previewCenterX, targetCenterY
				- previewCenterY + 3);
	}

	@Override
	public void goBack() {
		game.setScreen(game.levelScreen, 1);
	}

	@Override
	public r0.j_2 createRenderer() {
		return new r0.i_2(this.hudStage, this.stage);
	}

	@Override
	public boolean isLoaded() {
		return GameResources.INSTANCE.loadMapAssets();
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		stage.u();
		hudStage.u();
		stage.E();
		hudStage.E();
	}

	@Override
	public void show() {
		super.show();

		this.stage
				.y(new m1.g_2() {
					@Override
					public boolean f(m1.f_2 event, int keyCode) {
						// back or escape key
						if (keyCode == 4 || keyCode == 131) {
							BoardScreen.this.goBack();
						}
						return super.f(event, keyCode);
					}
				});

		background = new o1.c_2(new a1.j_2(
				AssetLoader.instance.getRegion("images/bg.jpg")));
		this.stage.x(background);
		background
				.d0(r0.e_2.h.getWidth() / GameData.instance.scale,
						r0.e_2.h.getHeight() / GameData.instance.scale);
		background.a0(
				240f - background.H() / 2,
				400f - background.w() / 2);

		content = new m1.e_2();
		levelButtons = new m1.e_2[levelCount];
		levelIcons = new o1.c_2[levelCount];
		levelBadges = new o1.c_2[levelCount];
		levelTiles = new o1.c_2[levelCount][];
		o1.f_2.a_2 levelLabelStyle = new o1.f_2.a_2();
		levelLabelStyle.b = GameResources.INSTANCE.font12_48;
		levelLabels = new o1.f_2[levelCount];
		starBackgrounds = new o1.c_2[levelCount][3];
		starIcons = new o1.c_2[levelCount][3];
		o1.f_2.a_2 timeLabelStyle = new o1.f_2.a_2();
		timeLabelStyle.b = GameResources.INSTANCE.font14_36;
		bestTimeLabels = new o1.f_2[levelCount];
		for (int i = 0; i < levelButtons.length; i++) {
			// For example, chapter 2 with i = 5 gives level 65.
			final int level = chapterIndex * levelCount + i;
			levelButtons[i] = new m1.e_2();
			content.o0(levelButtons[i]);
			levelButtons[i].m(new p1.d_2() {
				@Override
				public void l(m1.f_2 event, float x, float y) {
					// startLevel runs before the screen switch, so mapScreen is prepared when it
					// appears.
					game.mapScreen.startLevel(level, false);
					game.setScreen(game.mapScreen, 1);
				}
			});
			levelIcons[i] = new o1.c_2(
					GameResources.INSTANCE.mapImages.buttonBackground);
			levelButtons[i].o0(levelIcons[i]);
			float buttonWidth = levelIcons[i].H();
			float buttonHeight = levelIcons[i].w();
			levelButtons[i].d0(buttonWidth, buttonHeight);
			int margin = -10;
			// The value is the same on every pass. With a height of 100: 100 * 30 + 150 - 290 =
			// 2860.
			float contentHeight = buttonHeight * levelCount
					+ 150 + (levelCount - 1) * margin;
			content.d0(buttonWidth, contentHeight);
			float contentX = 0f;
			// Uses the same -10 margin. With content 2860 and button 100, i = 0 gives 2748, and
			// each next button sits 90 lower.
			float contentY = content.w() - 12
					- levelButtons[i].w()
					- i
					* (levelButtons[i].w() - 10);
			levelButtons[i].a0(contentX, contentY);
			levelBadges[i] = new o1.c_2(
					GameResources.INSTANCE.mapImages.levelBadge);
			levelBadges[i].a0(34f,
					levelButtons[i].w() / 2 - levelBadges[i].w() / 2 + 2);
			levelButtons[i].o0(levelBadges[i]);
			q1.a_2 indices = new q1.a_2();
			q1.a_2 columns = new q1.a_2();
			q1.a_2 rows = new q1.a_2();
			q1.a_2 tiles = new q1.a_2();
			m1.e_2 tileGroup = new m1.e_2();
			a1.j_2 tileRegion = GameResources.INSTANCE.mapImages.tile;
			// The extra 4.5 and 18 equal (9 - 0) * 0.5 and (9 - 0) * 2, the largest layer shift
			// below. Indices above 9 would give negative shifts.
			float groupWidth = (tileRegion.c() - 2.0f) * 12.0f + 2.0f + 4.5f;
			float groupHeight = (tileRegion.b() - 5.0f) * 11.0f + 5.0f + 18.0f;
			tileGroup.d0(groupWidth, groupHeight);
			tileGroup.Y(tileGroup.H() / 2, tileGroup.w() / 2);
			levelButtons[i].o0(tileGroup);
			loadLevelLayout(level, indices, columns, rows);
			levelTiles[i] = new o1.c_2[indices.h];
			for (int j = 0; j < levelTiles[i].length; ++j) {
				levelTiles[i][j] = new o1.c_2(tileRegion);
				float shadowOffsetX = 0.5f;
				float shadowOffset = 2f;
				// Each column unit moves half a tile width less 2.
				float xOffset = ((Integer) columns.get(j)).intValue()
						* (levelTiles[i][j].H() - 2.0f) / 2.0f;
				levelTiles[i][j]
						.a0(
								xOffset
										+ (9 - ((Integer) indices.get(j)).intValue())
										* shadowOffsetX,
								tileGroup.w()
										- levelTiles[i][j].w()
										- ((Integer) rows.get(j)).intValue()
										* (levelTiles[i][j].w() - 5.0f)
										/ 2.0f
										- (9 - ((Integer) indices.get(j)).intValue())
										* shadowOffset);
				tileGroup.o0(levelTiles[i][j]);
				tiles.i(levelTiles[i][j]);
			}
			// Centres the scaled preview on the badge's middle.
			centerLevelPreview(tiles, tileGroup,
					levelBadges[i].I() + levelBadges[i].H() / 2,
					levelBadges[i].J() + levelBadges[i].w() / 2);
			levelLabels[i] = new o1.f_2(
					"LEVEL " + (i + 1), levelLabelStyle);
			levelLabels[i].u0(0.5f);
			levelLabels[i].s0(8);
			levelLabels[i].a0(levelBadges[i].A() + 10,
					levelBadges[i].J() + levelBadges[i].w() / 2
							- levelLabels[i].w() / 2 + 2);
			levelButtons[i].o0(levelLabels[i]);
			for (int j = 0; j < starBackgrounds[i].length; j++) {
				a1.i_2.b_2 starTexture = AssetLoader.instance
						.getRegion("images/star_s_bg.png");
				starBackgrounds[i][j] = new o1.c_2(starTexture);
				starBackgrounds[i][j]
						.a0(310 + j * (starBackgrounds[i][j].H() + 5),
								63);
				levelButtons[i].o0(starBackgrounds[i][j]);
				a1.i_2.b_2 iconTexture = AssetLoader.instance
						.getRegion("images/star_s.png");
				starIcons[i][j] = new o1.c_2(iconTexture);
				starIcons[i][j].a0(starBackgrounds[i][j].I(),
						starBackgrounds[i][j].J() - 1);
				levelButtons[i].o0(starIcons[i][j]);
				// Star j shows only when j < stars. For example, 2 stars shows the first two.
				starIcons[i][j].g0(j < GameData.instance.getStars(level));
			}
			float bestTime = GameData.instance.getBestTimeFor(level);
			// A best time of 0 means no record, and bestTimeLabels[i] stays null.
			if (bestTime != 0f) {
				bestTimeLabels[i] = new o1.f_2(
						"BEST TIME: "
								+ String.format("%02d", (int) (bestTime
										% 3600f / 60f))
								+ ":"
								+ String.format("%02d", (int) (bestTime % 60f)),
						timeLabelStyle);
				bestTimeLabels[i].u0(0.5f);
				bestTimeLabels[i].s0(1);
				bestTimeLabels[i].a0(
						starIcons[i][1].I() - bestTimeLabels[i].H() / 2,
						45 - bestTimeLabels[i].w() / 2);
				levelButtons[i].o0(bestTimeLabels[i]);
			}
		}
		levelList = new o1.g_2(content);
		float listHeight = GameData.instance.bottomY
				- GameData.instance.bottomMargin - 50f;
		levelList
				.d0(content.H(), listHeight);
		levelList.a0(240.0f - levelList.H() / 2,
				GameData.instance.bottomMargin);
		stage.x(levelList);
		title = new LevelTile(this, "LEVELS", true);
		title.a0(240.0f - title.H() / 2,
				GameData.instance.bottomY - title.w());
		hudStage.x(title);
		PlatformFacade.instance.maybeShowBanner();
	}

	public void setChapterIndex(int chapter) {
		chapterIndex = chapter;
	}
}
