package app.mahjong.editor;

import app.mahjong.AssetLoader;
import app.mahjong.GameApp;
import app.mahjong.GameData;
import app.mahjong.MusicPlayer;
import app.mahjong.PlatformFacade;
import app.mahjong.assets.GameResources;
import app.screens.LevelTile;
import board.AnimatedSprite;
import callbacks.GameCallback;

/**
 * One button per chapter. Each button opens BoardScreen for that chapter.
 */
public class LevelScreen extends MainScreen implements GameCallback {
	public static int	chapterCount	= 29;

	public LevelScreen(GameApp game, a1.h_2 batch) {
		super(game,batch);
	}

	@Override
	public void goBack() {
		game.setScreen(game.mapScreen, 1);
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
							LevelScreen.this.goBack();
						}
						return super.f(event, keyCode);
					}
				});

		o1.c_2 background = new o1.c_2(new a1.j_2(
						AssetLoader.instance.getRegion("images/bg.jpg")));
		this.stage.x(background);
		background
				.d0(r0.e_2.h.getWidth() / GameData.instance.scale,
						r0.e_2.h.getHeight() / GameData.instance.scale);
		background.a0(
				240f - background.H() / 2,
				400f - background.w() / 2);

		m1.e_2 content = new m1.e_2();
		m1.e_2[] levelButtons = new m1.e_2[chapterCount];
		o1.c_2[] levelIcons = new o1.c_2[chapterCount];
		o1.c_2[] levelBadges = new o1.c_2[chapterCount];
		o1.c_2[] levelTiles = new o1.c_2[chapterCount];
		o1.f_2.a_2 levelLabelStyle = new o1.f_2.a_2();
		levelLabelStyle.b = GameResources.INSTANCE.font12_48;
		o1.f_2[] levelLabels = new o1.f_2[chapterCount];
		AnimatedSprite[] progressBars = new AnimatedSprite[chapterCount];
		o1.f_2.a_2 progressLabelStyle = new o1.f_2.a_2();
		progressLabelStyle.b = GameResources.INSTANCE.font14_36;
		o1.f_2[] progressLabels = new o1.f_2[chapterCount];
		o1.c_2[] starBackgrounds = new o1.c_2[chapterCount];
		o1.c_2[] starIcons = new o1.c_2[chapterCount];
		o1.f_2[] progressValueLabels = new o1.f_2[chapterCount];
		o1.f_2.a_2 starTotalStyle = new o1.f_2.a_2();
		starTotalStyle.b = GameResources.INSTANCE.font11_36;
		o1.f_2[] starTotalLabels = new o1.f_2[chapterCount];

		for (int i = 0; i < levelButtons.length; i++) {
			final int chapter = i;
			levelButtons[i] = new m1.e_2();
			content.o0(levelButtons[i]);
			levelButtons[i].m(new p1.d_2() {
				@Override
				public void l(m1.f_2 event, float x, float y) {
					game.boardScreen
							.setChapterIndex(chapter);
					game.setScreen(game.boardScreen, 1);
				}
			});
			levelIcons[i] = new o1.c_2(
					GameResources.INSTANCE.mapImages.buttonBackground);
			levelButtons[i].o0(levelIcons[i]);
			float buttonWidth = levelIcons[i].H();
			float buttonHeight = levelIcons[i].w();
			levelButtons[i].d0(buttonWidth, buttonHeight);
			int margin = -10;
			// This reserves one button slot more than BoardScreen's formula. With a height of 100:
			// 100 * 30 + 150 - 290 = 2860.
			float contentHeight = buttonHeight * (chapterCount + 1)
					+ 150 + chapterCount * margin;
			content.d0(buttonWidth, contentHeight);
			float contentX = 0f;
			float contentY = content.w() - 12
					- levelButtons[i].w()
					- i
					* (levelButtons[i].w() - 10);
			levelButtons[i].a0(contentX, contentY);
			levelLabels[i] = new o1.f_2(
					"CHAPTER " + (i + 1), levelLabelStyle);
			levelLabels[i].u0(0.5f);
			levelLabels[i].s0(8);
			levelLabels[i].a0(46, 90 - levelLabels[i].w() / 2);
			levelButtons[i].o0(levelLabels[i]);
			// The 90 here and in the labels below is 30 levels times 3 stars, as laid out in
			// BoardScreen. It is a literal, so it does not follow levelCount.
			int progress = GameData.instance.getStarsFor(i);
			progressBars[i] = new AnimatedSprite(
					GameResources.INSTANCE.mapImages.progressBackground,
					GameResources.INSTANCE.mapImages.progressFill, 2, 3);
			progressBars[i].a0(levelLabels[i].I() - 2, 45);
			levelButtons[i].o0(progressBars[i]);
			// For example, 45 stars gives 0.5.
			progressBars[i].setProgress(progress
					/ 90.0f);
			progressLabels[i] = new o1.f_2(
					String.format("%.0f", (progress * 100 / 90.0f))
							+ "%", progressLabelStyle);
			progressLabels[i].u0(0.5f);
			progressLabels[i].s0(1);
			progressLabels[i].a0(
					progressBars[i].I() + progressBars[i].H()
							/ 2 - progressLabels[i].H()
							/ 2,
					progressBars[i].J() + progressBars[i].w()
							/ 2 - progressLabels[i].w()
							/ 2 + 2);
			levelButtons[i].o0(progressLabels[i]);
			starBackgrounds[i] = new o1.c_2(
					GameResources.INSTANCE.mapImages.starFrame);
			starBackgrounds[i].a0(
					levelButtons[i].H() - starBackgrounds[i].H() - 40,
					levelButtons[i].w() / 2 - starBackgrounds[i].w() / 2);
			levelButtons[i].o0(starBackgrounds[i]);
			a1.i_2.b_2 iconTexture = AssetLoader.instance
					.getRegion("images/star_s.png");
			starIcons[i] = new o1.c_2(iconTexture);
			starIcons[i].b0(0.8f);
			starIcons[i]
					.a0(starBackgrounds[i].I() + 1, starBackgrounds[i].J() + 4);
			levelButtons[i].o0(starIcons[i]);
			progressValueLabels[i] = new o1.f_2(progress + " /", progressLabelStyle);
			progressValueLabels[i].s0(16);
			progressValueLabels[i].u0(0.5f);
			levelButtons[i].o0(progressValueLabels[i]);
			starTotalLabels[i] = new o1.f_2("90", starTotalStyle);
			starTotalLabels[i].u0(0.5f);
			starTotalLabels[i].s0(16);
			levelButtons[i].o0(starTotalLabels[i]);
			// Must come before progressValueLabels is placed, which copies this label's J().
			starTotalLabels[i].a0(starBackgrounds[i].A() - starTotalLabels[i].H() - 7,
							starBackgrounds[i].J() + starBackgrounds[i].w() / 2
									- starTotalLabels[i].w() / 2 + 2);
			progressValueLabels[i].a0(starBackgrounds[i].A() - progressValueLabels[i].H() - 30,
							starTotalLabels[i].J());
		}
		o1.g_2 scrollView = new o1.g_2(content);
		float listHeight = GameData.instance.bottomY
				- GameData.instance.bottomMargin - 50f;
		scrollView
				.d0(content.H(), listHeight);
		scrollView.a0(240.0f - scrollView.H() / 2,
				GameData.instance.bottomMargin);
		stage.x(scrollView);
		LevelTile title = new LevelTile(this, "CHAPTERS", true);
		title.a0(240.0f - title.H() / 2,
				GameData.instance.bottomY - title.w());
		hudStage.x(title);
		MusicPlayer.instance
				.play(GameResources.INSTANCE.bgm.menuTheme);
		// Runs on every show, not once per launch.
		PlatformFacade.instance.startSession();
	}
}
