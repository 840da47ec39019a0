package app.screens;

import app.mahjong.GameApp;
import app.mahjong.GameData;
import app.mahjong.assets.GameResources;
import app.mahjong.editor.MapScreen;

/**
 * Result board for a finished level; shows per-entry lock state, the run's time, the stored best
 * time and retry/menu/next buttons.
 */
public class ResultScreen extends BoardScreen
{
	o1.c_2 newRecordIcon;
	o1.d_2 menuButton;
	o1.d_2 nextButton;
	o1.d_2 retryButton;
	o1.f_2 resultTimeLabel;
	o1.f_2 bestTimeTitle;
	p1.l_2 unlockedLevelImage;
	p1.l_2 lockedLevelImage;
	MapScreen controller;
	String[] levelNames;
	o1.c_2[] levelButtons;
	o1.f_2[] levelLabels;
	o1.f_2 timeRecordTitle;
	o1.f_2 timeRecordLabel;
	o1.c_2 recordPanel;
	o1.c_2 bestPanel;
	o1.f_2.a_2 labelStyle;
	o1.f_2.a_2 levelStyle;

	public ResultScreen(MapScreen controller, String[] levelNames)
	{
		// controller and levelNames must be assigned before setupBoard, which reads
		// levelNames.length and wires listeners that use controller.
		this.controller = controller;
		this.levelNames = levelNames;
		this.setupBoard("CONGRATULATIONS");
	}

	@Override
	public void setupBoard(String title)
	{
		super.setupBoard(title);

		GameResources res = GameResources.INSTANCE;
		this.unlockedLevelImage = new p1.l_2(res.mahjongRegions.levelUnlocked);
		this.lockedLevelImage = new p1.l_2(res.mahjongRegions.levelLocked);

		// labelStyle is shared by every level label; showResult swaps in levelStyle for entries
		// past the try count.
		this.labelStyle = new o1.f_2.a_2();
		this.labelStyle.b = res.font11_36;

		this.levelStyle = new o1.f_2.a_2();
		this.levelStyle.b = res.font08_48;
		this.levelStyle.c = z0.b_2.k("cccccc");

		this.levelButtons = new o1.c_2[this.levelNames.length];
		this.levelLabels = new o1.f_2[this.levelNames.length];

		// Entry i is offset by i * (width + 5) from w() - 165 - width, so higher i moves further
		// from that edge with a 5 unit gap.
		for(int i = 0; i < this.levelButtons.length; i++)
		{
			this.levelButtons[i] = new o1.c_2(this.unlockedLevelImage);
			this.levelButtons[i].a0(80, w() - 165 - this.levelButtons[i].w() - i * (this.levelButtons[i].w() + 5));
			this.o0(this.levelButtons[i]);

			// Names are read in reverse: with 3 names, label 0 shows levelNames[2] and label 2
			// shows levelNames[0].
			this.levelLabels[i] = new o1.f_2(this.levelNames[this.levelButtons.length - i - 1], this.labelStyle);
			this.levelLabels[i].u0(0.5f);
			this.levelLabels[i].s0(8);
			this.levelLabels[i].a0(this.levelButtons[i].A() + 10, this.levelButtons[i].J() + this.levelButtons[i].w() / 2 - this.levelLabels[i].w() / 2);
			this.levelLabels[i].g0(false);
			this.levelButtons[i].g0(false);
			this.o0(this.levelLabels[i]);
		}


		this.recordPanel = new o1.c_2(GameResources.INSTANCE.mahjongRegions.timePanel);
		this.recordPanel.a0(H() / 2 - this.recordPanel.H() / 2, 215);
		this.o0(this.recordPanel);

		this.bestPanel = new o1.c_2(GameResources.INSTANCE.mahjongRegions.timePanel);
		// Depends on recordPanel already being placed: bestPanel sits 15 units before
		// recordPanel's J() edge.
		this.bestPanel.a0(H() / 2 - this.bestPanel.H() / 2, this.recordPanel.J() - 15 - this.bestPanel.w());
		this.o0(this.bestPanel);


		// titleStyle and valueStyle are each shared by two labels, so changing one changes both.
		o1.f_2.a_2 titleStyle = new o1.f_2.a_2();
		titleStyle.b = res.font05_36;
		this.bestTimeTitle = new o1.f_2("BEST TIME", titleStyle);
		this.bestTimeTitle.u0(0.5f);
		this.bestTimeTitle.s0(8);
		this.bestTimeTitle.a0(this.bestPanel.I() + 10, this.bestPanel.J() + this.bestPanel.w() / 2 - this.bestTimeTitle.w() / 2 + 2);
		this.o0(this.bestTimeTitle);

		o1.f_2.a_2 valueStyle = new o1.f_2.a_2();
		valueStyle.b = res.font14_36;
		this.resultTimeLabel = new o1.f_2("00:00", valueStyle);
		this.resultTimeLabel.u0(0.5f);
		this.resultTimeLabel.s0(16);
		this.resultTimeLabel.a0(this.bestPanel.A() - this.resultTimeLabel.H() - 10, this.bestTimeTitle.J());
		this.o0(this.resultTimeLabel);

		this.timeRecordTitle = new o1.f_2("TIME RECORD", titleStyle);
		this.timeRecordTitle.u0(0.5f);
		this.timeRecordTitle.s0(8);
		this.timeRecordTitle.a0(this.bestTimeTitle.I(), this.recordPanel.J() + this.recordPanel.w() / 2 - this.timeRecordTitle.w() / 2 + 2);
		this.o0(this.timeRecordTitle);

		this.timeRecordLabel = new o1.f_2("00:00", valueStyle);
		this.timeRecordLabel.u0(0.5f);
		this.timeRecordLabel.s0(16);
		this.timeRecordLabel.a0(this.recordPanel.A() - this.timeRecordLabel.H() - 10, this.timeRecordTitle.J());
		this.o0(this.timeRecordLabel);

		this.newRecordIcon = new o1.c_2(res.mahjongRegions.newRecord);
		this.newRecordIcon.a0(this.bestPanel.I() + 115, this.bestPanel.F() - this.bestPanel.w() / 2 - this.newRecordIcon.w() / 2 + 2);
		this.o0(this.newRecordIcon);


		/* RETRY button
		 */
		o1.d_2.a_2 retryButtonStyle = new o1.d_2.a_2();

		a1.c_2 retryButtonUp = new a1.c_2(res.boardImages.buttonUp, 12, 12, 0, 0);
		retryButtonUp.p(56f);
		retryButtonStyle.j = new p1.i_2(retryButtonUp);
		retryButtonStyle.p = new p1.l_2(res.mahjongRegions.retryIcon);

		a1.c_2 retryButtonDown = new a1.c_2(res.boardImages.buttonDown, 12, 12, 0, 0);
		retryButtonDown.p(56f);
		retryButtonStyle.d = new p1.i_2(retryButtonDown);
		// The three buttons use the same pressed-icon override passing (1, 1, 1, 0.7f) to the
		// batch; keep them matched.
		retryButtonStyle.n = new p1.l_2(res.mahjongRegions.retryIcon)
		{
			@Override
			public void g(a1.h_2 batch, float x, float y, float width, float height)
			{
				batch.B(1, 1, 1, 0.7f);
				super.g(batch, x, y, width, height);
			}
		};

		this.retryButton = new o1.d_2(retryButtonStyle);
		this.retryButton.a0(H() / 2 - this.retryButton.H() / 2, 60);
		this.o0(this.retryButton);

		this.retryButton.m(new p1.d_2()
		{
			@Override
			public void l(m1.f_2 event, float x, float y)
			{
				controller.retryLevel();
			}
		});


		/* MENU button
		 */
		o1.d_2.a_2 menuButtonStyle = new o1.d_2.a_2();

		a1.c_2 menuButtonUp = new a1.c_2(res.boardImages.altButtonUp, 12, 12, 0, 0);
		menuButtonUp.p(56f);
		menuButtonStyle.j = new p1.i_2(menuButtonUp);
		menuButtonStyle.p = new p1.l_2(res.mahjongRegions.menuIcon);

		a1.c_2 menuButtonDown = new a1.c_2(res.boardImages.altButtonDown, 12, 12, 0, 0);
		menuButtonDown.p(56f);
		menuButtonStyle.d = new p1.i_2(menuButtonDown);
		menuButtonStyle.n = new p1.l_2(res.mahjongRegions.menuIcon)
		{
			@Override
			public void g(a1.h_2 batch, float x, float y, float width, float height)
			{
				batch.B(1, 1, 1, 0.7f);
				super.g(batch, x, y, width, height);
			}
		};

		this.menuButton = new o1.d_2(menuButtonStyle);
		// The ±95 offsets put menu and next symmetrically either side of retry's centre, sharing
		// retry's J().
		this.menuButton.a0(H() / 2 - 95 - this.menuButton.H() / 2, this.retryButton.J());
		this.o0(this.menuButton);

		this.menuButton.m(new p1.d_2()
		{
			@Override
			public void l(m1.f_2 event, float x, float y)
			{
				controller.openMenu();
			}
		});


		/* NEXT button
		 */
		o1.d_2.a_2 nextButtonStyle = new o1.d_2.a_2();

		a1.c_2 nextButtonUp = new a1.c_2(res.boardImages.buttonUp, 12, 12, 0, 0);
		nextButtonUp.p(56f);
		nextButtonStyle.j = new p1.i_2(nextButtonUp);
		nextButtonStyle.p = new p1.l_2(res.mahjongRegions.nextIcon);

		a1.c_2 nextButtonDown = new a1.c_2(res.boardImages.buttonDown, 12, 12, 0, 0);
		nextButtonDown.p(56f);
		nextButtonStyle.d = new p1.i_2(nextButtonDown);
		nextButtonStyle.n = new p1.l_2(res.mahjongRegions.nextIcon)
		{
			@Override
			public void g(a1.h_2 batch, float x, float y, float width, float height)
			{
				batch.B(1, 1, 1, 0.7f);
				super.g(batch, x, y, width, height);
			}
		};

		this.nextButton = new o1.d_2(nextButtonStyle);
		this.nextButton.a0(H() / 2 + 95 - this.nextButton.H() / 2, this.retryButton.J());
		this.o0(this.nextButton);

		this.nextButton.m(new p1.d_2()
		{
			@Override
			public void l(m1.f_2 event, float x, float y)
			{
				GameApp app = controller.getGame();
				// The next level is opened before the screen switch, so mapScreen already has it
				// when shown.
				app.mapScreen.openLevel(GameData.INSTANCE.getNextLevelClamped(), false);
				app.setScreen(app.mapScreen, 1);
			}
		});
	}

	/**
	 * Entries with index >= tries are switched to the locked image and dimmed style; tries 0 locks
	 * all, tries >= length locks none.
	 */
	public void showResult(int tries, float time)
	{
		for(int i = 0; i < this.levelButtons.length; i++)
		{
			if(i >= tries)
			{
				this.levelButtons[i].r0(this.lockedLevelImage);
				this.levelLabels[i].v0(this.levelStyle);
				this.levelLabels[i].u0(0.375f);
			}
		}


		// Stars are recorded before the best time is updated.
		GameData.INSTANCE.recordStars(this.controller.getLevel(), tries);

		final float bestTime = GameData.INSTANCE.updateBestTime(this.controller.getLevel(), time);
		// Exact float compare: the icon shows when the stored best equals this run, including a
		// tie.
		this.newRecordIcon.g0(bestTime == time);

		// Hours are dropped: 3725.4 s gives 3725.4 % 3600 / 60 = 2.09 and 3725.4 % 60 = 5.4, shown
		// as "02:05".
		this.resultTimeLabel.w0(String.format("%02d", ((int)(bestTime % 3600 / 60))) + ":" + String.format("%02d", ((int)(bestTime % 60))));
		this.timeRecordLabel.w0(String.format("%02d", ((int)(time % 3600 / 60))) + ":" + String.format("%02d", ((int)(time % 60))));
	}

	@Override
	public void onBack()
	{
		this.controller.goBack();
	}
}
