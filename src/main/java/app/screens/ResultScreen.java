package app.screens;

import app.mahjong.GameApp;
import app.mahjong.GameData;
import app.mahjong.assets.GameResources;
import app.mahjong.editor.MapScreen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

/**
 * Result board for a finished level; shows per-entry lock state, the run's time, the stored best
 * time and retry/menu/next buttons.
 */
public class ResultScreen extends BoardScreen
{
	Image newRecordIcon;
	ImageButton menuButton;
	ImageButton nextButton;
	ImageButton retryButton;
	Label resultTimeLabel;
	Label bestTimeTitle;
	TextureRegionDrawable unlockedLevelImage;
	TextureRegionDrawable lockedLevelImage;
	MapScreen controller;
	String[] levelNames;
	Image[] levelButtons;
	Label[] levelLabels;
	Label timeRecordTitle;
	Label timeRecordLabel;
	Image recordPanel;
	Image bestPanel;
	Label.LabelStyle labelStyle;
	Label.LabelStyle levelStyle;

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
		this.unlockedLevelImage = new TextureRegionDrawable(res.mahjongRegions.middleStar);
		this.lockedLevelImage = new TextureRegionDrawable(res.mahjongRegions.middleStarGray);

		// labelStyle is shared by every level label; showResult swaps in levelStyle for entries
		// past the try count.
		this.labelStyle = new Label.LabelStyle();
		this.labelStyle.font = res.font11_36;

		this.levelStyle = new Label.LabelStyle();
		this.levelStyle.font = res.font08_48;
		this.levelStyle.fontColor = Color.valueOf("cccccc");

		this.levelButtons = new Image[this.levelNames.length];
		this.levelLabels = new Label[this.levelNames.length];

		// Entry i is offset by i * (height + 5) from getHeight() - 165 - height, so higher i moves
		// further from that edge with a 5 unit gap.
		for(int i = 0; i < this.levelButtons.length; i++)
		{
			this.levelButtons[i] = new Image(this.unlockedLevelImage);
			this.levelButtons[i].setPosition(80, getHeight() - 165 - this.levelButtons[i].getHeight() - i * (this.levelButtons[i].getHeight() + 5));
			this.addActor(this.levelButtons[i]);

			// Names are read in reverse: with 3 names, label 0 shows levelNames[2] and label 2
			// shows levelNames[0].
			this.levelLabels[i] = new Label(this.levelNames[this.levelButtons.length - i - 1], this.labelStyle);
			this.levelLabels[i].setFontScale(0.5f);
			this.levelLabels[i].setAlignment(Align.left);
			this.levelLabels[i].setPosition(this.levelButtons[i].getRight() + 10, this.levelButtons[i].getY() + this.levelButtons[i].getHeight() / 2 - this.levelLabels[i].getHeight() / 2);
			this.levelLabels[i].setVisible(false);
			this.levelButtons[i].setVisible(false);
			this.addActor(this.levelLabels[i]);
		}


		this.recordPanel = new Image(GameResources.INSTANCE.mahjongRegions.timeBoard);
		this.recordPanel.setPosition(getWidth() / 2 - this.recordPanel.getWidth() / 2, 215);
		this.addActor(this.recordPanel);

		this.bestPanel = new Image(GameResources.INSTANCE.mahjongRegions.timeBoard);
		// Depends on recordPanel already being placed: bestPanel sits 15 units before
		// recordPanel's getY() edge.
		this.bestPanel.setPosition(getWidth() / 2 - this.bestPanel.getWidth() / 2, this.recordPanel.getY() - 15 - this.bestPanel.getHeight());
		this.addActor(this.bestPanel);


		// titleStyle and valueStyle are each shared by two labels, so changing one changes both.
		Label.LabelStyle titleStyle = new Label.LabelStyle();
		titleStyle.font = res.font05_36;
		this.bestTimeTitle = new Label("BEST TIME", titleStyle);
		this.bestTimeTitle.setFontScale(0.5f);
		this.bestTimeTitle.setAlignment(Align.left);
		this.bestTimeTitle.setPosition(this.bestPanel.getX() + 10, this.bestPanel.getY() + this.bestPanel.getHeight() / 2 - this.bestTimeTitle.getHeight() / 2 + 2);
		this.addActor(this.bestTimeTitle);

		Label.LabelStyle valueStyle = new Label.LabelStyle();
		valueStyle.font = res.font14_36;
		this.resultTimeLabel = new Label("00:00", valueStyle);
		this.resultTimeLabel.setFontScale(0.5f);
		this.resultTimeLabel.setAlignment(Align.right);
		this.resultTimeLabel.setPosition(this.bestPanel.getRight() - this.resultTimeLabel.getWidth() - 10, this.bestTimeTitle.getY());
		this.addActor(this.resultTimeLabel);

		this.timeRecordTitle = new Label("TIME RECORD", titleStyle);
		this.timeRecordTitle.setFontScale(0.5f);
		this.timeRecordTitle.setAlignment(Align.left);
		this.timeRecordTitle.setPosition(this.bestTimeTitle.getX(), this.recordPanel.getY() + this.recordPanel.getHeight() / 2 - this.timeRecordTitle.getHeight() / 2 + 2);
		this.addActor(this.timeRecordTitle);

		this.timeRecordLabel = new Label("00:00", valueStyle);
		this.timeRecordLabel.setFontScale(0.5f);
		this.timeRecordLabel.setAlignment(Align.right);
		this.timeRecordLabel.setPosition(this.recordPanel.getRight() - this.timeRecordLabel.getWidth() - 10, this.timeRecordTitle.getY());
		this.addActor(this.timeRecordLabel);

		this.newRecordIcon = new Image(res.mahjongRegions.iconNew);
		this.newRecordIcon.setPosition(this.bestPanel.getX() + 115, this.bestPanel.getTop() - this.bestPanel.getHeight() / 2 - this.newRecordIcon.getHeight() / 2 + 2);
		this.addActor(this.newRecordIcon);


		/* RETRY button
		 */
		ImageButton.ImageButtonStyle retryButtonStyle = new ImageButton.ImageButtonStyle();

		NinePatch retryButtonUp = new NinePatch(res.boardImages.buttonOrange, 12, 12, 0, 0);
		retryButtonUp.setMiddleWidth(56f);
		retryButtonStyle.up = new NinePatchDrawable(retryButtonUp);
		retryButtonStyle.imageUp = new TextureRegionDrawable(res.mahjongRegions.iconRetry);

		NinePatch retryButtonDown = new NinePatch(res.boardImages.buttonOrangeDown, 12, 12, 0, 0);
		retryButtonDown.setMiddleWidth(56f);
		retryButtonStyle.down = new NinePatchDrawable(retryButtonDown);
		// The three buttons use the same pressed-icon override passing (1, 1, 1, 0.7f) to the
		// batch; keep them matched.
		retryButtonStyle.imageDown = new TextureRegionDrawable(res.mahjongRegions.iconRetry)
		{
			@Override
			public void draw(Batch batch, float x, float y, float width, float height)
			{
				batch.setColor(1, 1, 1, 0.7f);
				super.draw(batch, x, y, width, height);
			}
		};

		this.retryButton = new ImageButton(retryButtonStyle);
		this.retryButton.setPosition(getWidth() / 2 - this.retryButton.getWidth() / 2, 60);
		this.addActor(this.retryButton);

		this.retryButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				controller.restart();
			}
		});


		/* MENU button
		 */
		ImageButton.ImageButtonStyle menuButtonStyle = new ImageButton.ImageButtonStyle();

		NinePatch menuButtonUp = new NinePatch(res.boardImages.buttonCyan, 12, 12, 0, 0);
		menuButtonUp.setMiddleWidth(56f);
		menuButtonStyle.up = new NinePatchDrawable(menuButtonUp);
		menuButtonStyle.imageUp = new TextureRegionDrawable(res.mahjongRegions.iconBack);

		NinePatch menuButtonDown = new NinePatch(res.boardImages.buttonCyanDown, 12, 12, 0, 0);
		menuButtonDown.setMiddleWidth(56f);
		menuButtonStyle.down = new NinePatchDrawable(menuButtonDown);
		menuButtonStyle.imageDown = new TextureRegionDrawable(res.mahjongRegions.iconBack)
		{
			@Override
			public void draw(Batch batch, float x, float y, float width, float height)
			{
				batch.setColor(1, 1, 1, 0.7f);
				super.draw(batch, x, y, width, height);
			}
		};

		this.menuButton = new ImageButton(menuButtonStyle);
		// The ±95 offsets put menu and next symmetrically either side of retry's centre, sharing
		// retry's getY().
		this.menuButton.setPosition(getWidth() / 2 - 95 - this.menuButton.getWidth() / 2, this.retryButton.getY());
		this.addActor(this.menuButton);

		this.menuButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				controller.openMenu();
			}
		});


		/* NEXT button
		 */
		ImageButton.ImageButtonStyle nextButtonStyle = new ImageButton.ImageButtonStyle();

		NinePatch nextButtonUp = new NinePatch(res.boardImages.buttonOrange, 12, 12, 0, 0);
		nextButtonUp.setMiddleWidth(56f);
		nextButtonStyle.up = new NinePatchDrawable(nextButtonUp);
		nextButtonStyle.imageUp = new TextureRegionDrawable(res.mahjongRegions.iconNext);

		NinePatch nextButtonDown = new NinePatch(res.boardImages.buttonOrangeDown, 12, 12, 0, 0);
		nextButtonDown.setMiddleWidth(56f);
		nextButtonStyle.down = new NinePatchDrawable(nextButtonDown);
		nextButtonStyle.imageDown = new TextureRegionDrawable(res.mahjongRegions.iconNext)
		{
			@Override
			public void draw(Batch batch, float x, float y, float width, float height)
			{
				batch.setColor(1, 1, 1, 0.7f);
				super.draw(batch, x, y, width, height);
			}
		};

		this.nextButton = new ImageButton(nextButtonStyle);
		this.nextButton.setPosition(getWidth() / 2 + 95 - this.nextButton.getWidth() / 2, this.retryButton.getY());
		this.addActor(this.nextButton);

		this.nextButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				GameApp app = controller.getApp();
				// The next level is opened before the screen switch, so mapScreen already has it
				// when shown.
				app.mapScreen.setLevel(GameData.instance.getNextLevelClamped(), false);
				app.setScreen(app.mapScreen, 1);
			}
		});
	}

	/**
	 * Entries with index >= tries are switched to the locked image and dimmed style, the others
	 * back to the unlocked ones; tries 0 locks all, tries >= length locks none.
	 */
	public void showResult(int tries, float time)
	{
		for(int i = 0; i < this.levelButtons.length; i++)
		{
			this.levelButtons[i].setVisible(true);
			this.levelLabels[i].setVisible(true);
			if(i >= tries)
			{
				this.levelButtons[i].setDrawable(this.lockedLevelImage);
				this.levelLabels[i].setStyle(this.levelStyle);
				this.levelLabels[i].setFontScale(0.375f);
			}
			else
			{
				this.levelButtons[i].setDrawable(this.unlockedLevelImage);
				this.levelLabels[i].setStyle(this.labelStyle);
				this.levelLabels[i].setFontScale(0.5f);
			}
		}


		// Stars are recorded before the best time is updated.
		GameData.instance.recordStars(this.controller.getLevel(), tries);

		final float bestTime = GameData.instance.recordBestTime(this.controller.getLevel(), time);
		// Exact float compare: the icon shows when the stored best equals this run, including a
		// tie.
		this.newRecordIcon.setVisible(bestTime == time);

		// Hours are dropped: 3725.4 s gives 3725.4 % 3600 / 60 = 2.09 and 3725.4 % 60 = 5.4, shown
		// as "02:05".
		this.resultTimeLabel.setText(String.format("%02d", ((int)(bestTime % 3600 / 60))) + ":" + String.format("%02d", ((int)(bestTime % 60))));
		this.timeRecordLabel.setText(String.format("%02d", ((int)(time % 3600 / 60))) + ":" + String.format("%02d", ((int)(time % 60))));
	}

	@Override
	public void onBack()
	{
		this.controller.goBack();
	}
}
