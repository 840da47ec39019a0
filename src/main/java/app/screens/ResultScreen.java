/*
 * setupBoard builds every actor once and hides the star and goal rows. showResult then shows those
 * rows, styles each one by the star count, stores stars and best time in GameData, and fills both
 * time panels as mm:ss. Layout is chained: goal labels sit beside their stars, the best panel
 * under the record panel, titles and values inside their panels, and menu and next either side of
 * retry. Clicks go to the MapScreen controller, except next, which sets the app's map screen to
 * GameData's next level and switches to it.
 */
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
 * Result board for a finished level; shows a star for each goal met, the run's time, the stored
 * best time and retry/menu/next buttons.
 */
public class ResultScreen extends BoardScreen
{
	/**
	 * Made visible by showResult only when the value returned by recordBestTime equals the run's
	 * time.
	 */
	Image newRecordIcon;
	ImageButton menuButton;
	ImageButton nextButton;
	ImageButton retryButton;
	Label bestTimeLabel;
	Label bestTimeTitle;
	TextureRegionDrawable starImage;
	TextureRegionDrawable grayStarImage;
	MapScreen controller;
	/**
	 * Its length fixes the number of star and goal rows.
	 */
	String[] goalNames;
	Image[] starImages;
	Label[] goalLabels;
	Label timeRecordTitle;
	Label timeRecordLabel;
	Image recordPanel;
	Image bestPanel;
	Label.LabelStyle goalStyle;
	Label.LabelStyle missedGoalStyle;

	public ResultScreen(MapScreen controller, String[] goalNames)
	{
		// controller and goalNames must be assigned before setupBoard, which reads
		// goalNames.length and wires listeners that use controller.
		this.controller = controller;
		this.goalNames = goalNames;
		this.setupBoard("CONGRATULATIONS");
	}

	@Override
	public void setupBoard(String title)
	{
		super.setupBoard(title);

		GameResources res = GameResources.INSTANCE;
		this.starImage = new TextureRegionDrawable(res.mahjongRegions.middleStar);
		this.grayStarImage = new TextureRegionDrawable(res.mahjongRegions.middleStarGray);

		// goalStyle is shared by every goal label; showResult swaps in missedGoalStyle for entries
		// past the star count.
		this.goalStyle = new Label.LabelStyle();
		this.goalStyle.font = res.font11_36;

		this.missedGoalStyle = new Label.LabelStyle();
		this.missedGoalStyle.font = res.font08_48;
		this.missedGoalStyle.fontColor = Color.valueOf("cccccc");

		// Both arrays are sized from goalNames. An empty array creates no rows, and showResult
		// then only records the result and formats the times.
		this.starImages = new Image[this.goalNames.length];
		this.goalLabels = new Label[this.goalNames.length];

		// Entry i is offset by i * (height + 5) from getHeight() - 165 - height, so higher i moves
		// further from that edge with a 5 unit gap.
		for(int i = 0; i < this.starImages.length; i++)
		{
			this.starImages[i] = new Image(this.starImage);
			// Worked example: with a star height of 30 and getHeight() of 400, row 0 sits at y 205
			// and row 1 at 205 - 35 = 170.
			this.starImages[i].setPosition(80, getHeight() - 165 - this.starImages[i].getHeight() - i * (this.starImages[i].getHeight() + 5));
			this.addActor(this.starImages[i]);

			// Names are read in reverse: with 3 names, label 0 shows goalNames[2] and label 2
			// shows goalNames[0].
			this.goalLabels[i] = new Label(this.goalNames[this.starImages.length - i - 1], this.goalStyle);
			this.goalLabels[i].setFontScale(0.5f);
			this.goalLabels[i].setAlignment(Align.left);
			// x is 10 units past the star's right edge, and y centres the label on the star's
			// vertical midpoint.
			this.goalLabels[i].setPosition(this.starImages[i].getRight() + 10, this.starImages[i].getY() + this.starImages[i].getHeight() / 2 - this.goalLabels[i].getHeight() / 2);
			// Both row actors stay hidden until showResult runs.
			this.goalLabels[i].setVisible(false);
			this.starImages[i].setVisible(false);
			this.addActor(this.goalLabels[i]);
		}


		this.recordPanel = new Image(GameResources.INSTANCE.mahjongRegions.timeBoard);
		// Centred horizontally at a fixed y of 215; the best panel, titles, values and new-record
		// icon are all placed from this panel.
		this.recordPanel.setPosition(getWidth() / 2 - this.recordPanel.getWidth() / 2, 215);
		this.addActor(this.recordPanel);

		this.bestPanel = new Image(GameResources.INSTANCE.mahjongRegions.timeBoard);
		// Depends on recordPanel already being placed: bestPanel sits 15 units before
		// recordPanel's getY() edge.
		this.bestPanel.setPosition(getWidth() / 2 - this.bestPanel.getWidth() / 2, this.recordPanel.getY() - 15 - this.bestPanel.getHeight());
		this.addActor(this.bestPanel);


		Label.LabelStyle titleStyle = new Label.LabelStyle();
		titleStyle.font = res.font05_36;
		this.bestTimeTitle = new Label("BEST TIME", titleStyle);
		this.bestTimeTitle.setFontScale(0.5f);
		this.bestTimeTitle.setAlignment(Align.left);
		// Centred vertically on the panel and raised by 2 units; the other titles, values and the
		// icon use the same raise.
		this.bestTimeTitle.setPosition(this.bestPanel.getX() + 10, this.bestPanel.getY() + this.bestPanel.getHeight() / 2 - this.bestTimeTitle.getHeight() / 2 + 2);
		this.addActor(this.bestTimeTitle);

		Label.LabelStyle valueStyle = new Label.LabelStyle();
		valueStyle.font = res.font14_36;
		this.bestTimeLabel = new Label("00:00", valueStyle);
		this.bestTimeLabel.setFontScale(0.5f);
		this.bestTimeLabel.setAlignment(Align.right);
		// Sits 10 units inside the panel's right edge at the title's y. The x is worked out from
		// the width of the initial 00:00 text.
		this.bestTimeLabel.setPosition(this.bestPanel.getRight() - this.bestTimeLabel.getWidth() - 10, this.bestTimeTitle.getY());
		this.addActor(this.bestTimeLabel);

		this.timeRecordTitle = new Label("TIME RECORD", titleStyle);
		this.timeRecordTitle.setFontScale(0.5f);
		this.timeRecordTitle.setAlignment(Align.left);
		// Shares bestTimeTitle's x so that both titles line up on the same left edge.
		this.timeRecordTitle.setPosition(this.bestTimeTitle.getX(), this.recordPanel.getY() + this.recordPanel.getHeight() / 2 - this.timeRecordTitle.getHeight() / 2 + 2);
		this.addActor(this.timeRecordTitle);

		this.timeRecordLabel = new Label("00:00", valueStyle);
		this.timeRecordLabel.setFontScale(0.5f);
		this.timeRecordLabel.setAlignment(Align.right);
		this.timeRecordLabel.setPosition(this.recordPanel.getRight() - this.timeRecordLabel.getWidth() - 10, this.timeRecordTitle.getY());
		this.addActor(this.timeRecordLabel);

		this.newRecordIcon = new Image(res.mahjongRegions.iconNew);
		// Placed 115 units into the best panel and centred on the panel's midline, using getTop()
		// minus half the height.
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
		// The pressed icon sets the batch colour to alpha 0.7 before the default draw; the menu
		// and next buttons repeat this pattern.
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
		// Horizontally centred at y 60; menu and next take this y.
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
				// Unlike retry and menu, this does not call a controller action. It sets the level
				// on the app's map screen directly and switches to that screen.
				GameApp app = controller.getApp();
				app.mapScreen.setLevel(GameData.instance.getNextLevelClamped(), false);
				app.setScreen(app.mapScreen, 1);
			}
		});
	}

	/**
	 * Entries with index >= stars are switched to the gray star and dimmed style, the others back
	 * to the earned star; stars 0 grays all, stars >= length grays none.
	 */
	public void showResult(int stars, float time)
	{
		// Worked example: with 3 rows and stars 2, rows 0 and 1 get the earned star at scale 0.5,
		// and row 2 gets the gray star and dimmed style at scale 0.375.
		for(int i = 0; i < this.starImages.length; i++)
		{
			// Rows are shown here because setupBoard creates them hidden.
			this.starImages[i].setVisible(true);
			this.goalLabels[i].setVisible(true);
			if(i >= stars)
			{
				this.starImages[i].setDrawable(this.grayStarImage);
				this.goalLabels[i].setStyle(this.missedGoalStyle);
				this.goalLabels[i].setFontScale(0.375f);
			}
			else
			{
				this.starImages[i].setDrawable(this.starImage);
				this.goalLabels[i].setStyle(this.goalStyle);
				this.goalLabels[i].setFontScale(0.5f);
			}
		}


		// Stars are recorded before the best time, and both are keyed by controller.getLevel().
		GameData.instance.recordStars(this.controller.getLevel(), stars);

		// The returned value fills BEST TIME. An exact float match with this run's time turns the
		// new-record icon on, and any other value turns it off.
		final float bestTime = GameData.instance.recordBestTime(this.controller.getLevel(), time);
		this.newRecordIcon.setVisible(bestTime == time);

		// Formats seconds as mm:ss: minutes are (t % 3600) / 60 and seconds are t % 60, each
		// truncated to int and zero-padded. For example, 3725.4 gives 02:05, so whole hours are
		// dropped.
		this.bestTimeLabel.setText(String.format("%02d", ((int)(bestTime % 3600 / 60))) + ":" + String.format("%02d", ((int)(bestTime % 60))));
		this.timeRecordLabel.setText(String.format("%02d", ((int)(time % 3600 / 60))) + ":" + String.format("%02d", ((int)(time % 60))));
	}

	@Override
	public void onBack()
	{
		// Back navigation is delegated to the controller's goBack.
		this.controller.goBack();
	}
}
