/*
 * Runs the daily challenge calendar: a month grid of day slots where the player picks a date and
 * launches that date's level on the map screen. createStage builds every actor once, fills 31
 * reusable day slots for the current month, and wires the arrows, the day taps and three buttons
 * that share one position. viewDate is the month cursor that the arrows move and that the slot
 * loops leave on a day of the shown month. selectedYear, selectedMonth and selectedDay are written
 * by day taps and read by every play path. refreshCalendar restyles and repositions the same 31
 * slots whenever the month changes.
 */
package app.mahjong.editor;

import java.util.Calendar;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.mahjong.AssetLoader;
import app.mahjong.EventTracker;
import app.mahjong.GameApp;
import app.mahjong.GameData;
import app.mahjong.MusicPlayer;
import app.mahjong.PlatformFacade;
import app.mahjong.assets.GameResources;
import app.screens.LevelTile;
import app.screens.MenuScreen;
import app.screens.NoVideoScreen;
import callbacks.GameCallback;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.InputMultiplexer;
import levels.DateKey;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;

/**
 * popupStage, popupStack and showPopup come from the superclass chain. The screen also implements
 * GameCallback, whose method playDaily is overridden here.
 */
public class DailyScreen extends MainScreen implements GameCallback {
	public TextButton playButton;
	public TextButton replayButton;
	/**
	 * Holds the same position as playButton and replayButton. Day taps show at most one of the
	 * three.
	 */
	public ImageTextButton playAdButton;
	private LevelTile challengeTitle;
	public NoVideoScreen noVideoDialog;
	
	/**
	 * Indexed directly by Calendar.MONTH, which runs 0 to 11.
	 */
	private final String[] monthNames = {"JANUARY", "FEBRUARY", "MARCH", "APRIL", 
			"MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"};
	
	/**
	 * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday (1) maps to index 0 and the leftmost column.
	 */
	private final String[] weekdayNames = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
	
	private Image background;
	private TextureRegionDrawable currentIcon;
	private TextureRegionDrawable passbyIcon;
	private Label[] weekdayLabels;
	/**
	 * Copies rather than shares GameData's calendar, so moving the cursor with add or set never
	 * changes the reference date.
	 */
	protected Calendar viewDate;
	/**
	 * minDate and maxDate bound the arrows. Both compare against viewDate by month through
	 * dayDiffBetweenStep.
	 */
	protected Calendar minDate;
	protected Calendar maxDate;
	
	/**
	 * selectedYear, selectedMonth and selectedDay start as the current date. Tapping a day icon
	 * overwrites them with the tapped date, and the play, replay and ad buttons read them.
	 * selectedMonth is 1-based, unlike Calendar months, which is why calls pass selectedMonth - 1.
	 */
	public int selectedYear, selectedMonth;
	public int selectedDay;
	public Label[] dayLabels;
	public Label.LabelStyle futureStyle;
	/**
	 * statusIcons, dayLabels and crownIcons are parallel 31-slot arrays: index i is day i + 1 of
	 * the shown month, and slots past the month's length stay hidden.
	 */
	public Image[] statusIcons;
	public Label.LabelStyle pastStyle;
	public Label.LabelStyle todayStyle;
	private Group calendarGroup;
	private Button prevButton;
	private Button nextButton;
	private Label monthLabel;
	private Image selectedMarker;
	/**
	 * Added to calendarGroup after all slots, so it draws over the icon of the marked day.
	 */
	public Image checkedIcon;
	private Image[] crownIcons;
	
	public DailyScreen(GameApp game, Batch batch) {
		super(game, batch);
	}
	
	@Override
	public void goBack() {
		// The 1 passed with mapScreen is the same argument every screen switch in this file uses.
		game.setScreen(game.mapScreen, 1);
	}
	
	@Override
	public InputProcessor createInputProcessor() {
		// popupStage is listed first, so popups get input before the calendar stage.
		return new InputMultiplexer(popupStage, stage);
	}

	@Override
	public boolean isReady() {
		// The screen is ready once loadMapAssets returns true.
		return GameResources.INSTANCE.loadMapAssets();
	}

	@Override
	public void render(float dt) {
		// The superclass render clears the screen first. popupStage is drawn after stage, so
		// popups and the title sit on top.
		super.render(dt);
		stage.act();
		popupStage.act();
		stage.draw();
		popupStage.draw();
	}
	
	@Override
	public void createStage() {
		super.createStage();

		// the back key, F1 on the desktop
		stage.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode == Input.Keys.BACK || keycode == Input.Keys.F1)
					goBack();
				// InputListener's default keyDown returns false and leaves the event unhandled, so
				// the multiplexer still passes the key on to the next processor.
				return super.keyDown(event, keycode);
			}
		});
		popupStage.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode == Input.Keys.BACK || keycode == Input.Keys.F1) {
					// Only the topmost popup gets onBack, and only when it currently accepts
					// touches.
					if (popupStack.size > 0) {
						MenuScreen menu = popupStack.peek();
						if (menu.getTouchable() == Touchable.enabled)
							menu.onBack();
					}
				}
				return super.keyDown(event, keycode);
			}
		});

		// background
		background = new Image(new TextureRegion(AssetLoader.instance.getRegion("images/bg.jpg")));
		stage.addActor(background);
		// Screen pixels divided by the game scale give the size in design units. Centring on (240,
		// 400) matches the camera centre set in GameScreen.createStage.
		background.setSize(
			Gdx.graphics.getWidth() / GameData.instance.scale,
			Gdx.graphics.getHeight() / GameData.instance.scale);
		background.setPosition(240 - background.getWidth() / 2
				, 400 - background.getHeight() / 2);
		
		// All three Calendar copies take year, month and day from this calendar. Their time of day
		// stays as Calendar.getInstance left it.
		Calendar calendar = GameData.instance.getCalendar();
		viewDate = Calendar.getInstance();
		viewDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
		minDate = Calendar.getInstance();
		minDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
		maxDate = Calendar.getInstance();
		maxDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
		
		Calendar startCal = Calendar.getInstance();
		// month 19 rolls over into the following year
		startCal.set(2018, 19, 1);
		// When the month difference from startCal is positive, the earliest month is 11 months
		// before the current one. Otherwise it is pinned to 1 September 2018.
		if (GameData.instance.dayDiffBetweenStep(viewDate, startCal, Calendar.MONTH) > 0) {
			minDate.add(Calendar.MONTH, -11);
		} else {
			minDate.set(2018, Calendar.SEPTEMBER, 1);
		}
		
		Label.LabelStyle titleStyle = new Label.LabelStyle();
		titleStyle.font = GameResources.INSTANCE.font12_48;
		monthLabel = new Label(monthNames[viewDate.get(Calendar.MONTH)], titleStyle);
		monthLabel.setFontScale(0.5f);
		monthLabel.setAlignment(Align.center);
		// Centred at x = 240 and y = 720, about the top of the 800-unit design height.
		monthLabel.setPosition(240 - monthLabel.getWidth() / 2, 720 - monthLabel.getHeight() / 2);
		stage.addActor(monthLabel);
		
		Button.ButtonStyle prevBtnStyle = new Button.ButtonStyle();
		prevBtnStyle.up = new TextureRegionDrawable(GameResources.INSTANCE.boardImages.buttonArrow);
		prevBtnStyle.down = new TextureRegionDrawable(GameResources.INSTANCE.boardImages.buttonArrowDown);
		prevButton = new Button(prevBtnStyle) {
			@Override
			public Actor hit(float x, float y, boolean touchable) {
				if (touchable && getTouchable() != Touchable.enabled) return null;
				// The accepted box reaches 50 units before x = 0, 5 units past getWidth(), and 10
				// units beyond both y edges. The next arrow below uses 50 on each side.
				return x >= -50 && x < getWidth() + 5 && y >= -10 && y < getHeight() + 10 ? this : null;
			}
		};
		// Sits 100 units left of centre. The - 1 lines its centre up with the month label's
		// centre.
		prevButton.setPosition(140 - prevButton.getWidth() / 2
				, monthLabel.getY() + monthLabel.getHeight() / 2 - prevButton.getHeight() / 2 - 1);
		stage.addActor(prevButton);
		prevButton.addListener(new ClickListener() {		
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The arrow only steps back while viewDate's month is still after minDate's. The
				// same test decides whether the arrow is visible at all.
				if (GameData.instance.dayDiffBetweenStep(viewDate, minDate, Calendar.MONTH) > 0) {
					viewDate.add(Calendar.MONTH, -1);
					refreshCalendar();
				}
			}
		});
		prevButton.setVisible(GameData.instance.dayDiffBetweenStep(viewDate, minDate, Calendar.MONTH) > 0);
		
		Button.ButtonStyle nextBtnStyle = new Button.ButtonStyle();
		// The next arrow reuses the previous arrow's art, mirrored horizontally. The copies keep
		// the shared regions unflipped.
		TextureRegion nextUp = new TextureRegion(GameResources.INSTANCE.boardImages.buttonArrow);
		nextUp.flip(true, false);
		TextureRegion nextDown = new TextureRegion(GameResources.INSTANCE.boardImages.buttonArrowDown);
		nextDown.flip(true, false);
		nextBtnStyle.up = new TextureRegionDrawable(nextUp);
		nextBtnStyle.down = new TextureRegionDrawable(nextDown);
		nextButton = new Button(nextBtnStyle) {
			@Override
			public Actor hit(float x, float y, boolean touchable) {
				if (touchable && getTouchable() != Touchable.enabled) return null;
				return x >= -50 && x < getWidth() + 50 && y >= -10 && y < getHeight() + 10 ? this : null;
			}
		};
		// Mirrors prevButton at 100 units right of centre.
		nextButton.setPosition(340 - nextButton.getWidth() / 2, prevButton.getY());
		stage.addActor(nextButton);
		nextButton.addListener(new ClickListener() {		
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// maxDate equals the current date, so the shown month can advance only up to the
				// present month.
				if (GameData.instance.dayDiffBetweenStep(viewDate, maxDate, Calendar.MONTH) < 0) {
					viewDate.add(Calendar.MONTH, 1);
					refreshCalendar();
				}
			}
		});
		nextButton.setVisible(GameData.instance.dayDiffBetweenStep(viewDate, maxDate, Calendar.MONTH) < 0);
		
		calendarGroup = new Group();
		stage.addActor(calendarGroup);
		// The date board image fixes the size of calendarGroup, and every slot is positioned
		// relative to that group.
		selectedMarker = new Image(GameResources.INSTANCE.mapImages.dateBoard);
		calendarGroup.addActor(selectedMarker);
		calendarGroup.setSize(selectedMarker.getWidth(), selectedMarker.getHeight());	
		calendarGroup.setPosition(240 - calendarGroup.getWidth() / 2
				, monthLabel.getY() - 7 - calendarGroup.getHeight());
		
		Label.LabelStyle dateStyle = new Label.LabelStyle();
		dateStyle.font = GameResources.INSTANCE.font14_36;
		dateStyle.fontColor = new Color(0.91764706f, 0.7411765f, 0.42745098f, 1);
		weekdayLabels = new Label[7];
		for (int i = 0; i < weekdayLabels.length; ++i) {
			weekdayLabels[i] = new Label(weekdayNames[i], dateStyle);
			weekdayLabels[i].setFontScale(0.5f);
			weekdayLabels[i].setAlignment(Align.center);
			// Columns are 60 units apart around the board's centre. For example, i = 3 (WED) sits
			// at the centre and i = 0 (SUN) sits 180 units left of it.
			weekdayLabels[i].setPosition(calendarGroup.getWidth() / 2 + (i - 3) * 60 - weekdayLabels[i].getWidth() / 2
					, calendarGroup.getHeight() - 10 - weekdayLabels[i].getHeight());
			calendarGroup.addActor(weekdayLabels[i]);
		}
		
		TextureAtlas.AtlasRegion passbyRegion = AssetLoader.instance
				.getRegion("images/daily_passby.png");
		TextureAtlas.AtlasRegion currentRegion = AssetLoader.instance
				.getRegion("images/daily_current.png");
		passbyIcon = new TextureRegionDrawable(passbyRegion);
		currentIcon = new TextureRegionDrawable(currentRegion);
		// These three label styles differ only in font.
		statusIcons = new Image[31];
		futureStyle = new Label.LabelStyle();
		futureStyle.font = GameResources.INSTANCE.font09_48;
		todayStyle = new Label.LabelStyle();
		todayStyle.font = GameResources.INSTANCE.font12_48;
		pastStyle = new Label.LabelStyle();
		pastStyle.font = GameResources.INSTANCE.font01_48;
		dayLabels = new Label[31];
		
		viewDate.set(Calendar.DAY_OF_MONTH, 1);
		// roll changes the day without carrying into the month, so rolling day 1 back by one wraps
		// to the last day. In February 2019 that gives dayTotal = 28.
		viewDate.roll(Calendar.DAY_OF_MONTH, -1);
		int dayTotal = viewDate.get(Calendar.DAY_OF_MONTH);
		
		TextureAtlas.AtlasRegion checkedRegion = AssetLoader.instance.getRegion("images/daily_checked.png");
		checkedIcon = new Image(checkedRegion);
	
		selectedYear = calendar.get(Calendar.YEAR);
		// Converts Calendar's 0-based month to the 1-based selectedMonth. For example, MARCH (2)
		// becomes 3.
		selectedMonth = calendar.get(Calendar.MONTH) + 1;
		selectedDay = calendar.get(Calendar.DATE);
		
		crownIcons = new Image[31];
		
		for (int i = 0; i < dayLabels.length; ++i) {
			// For slots past the month's length, viewDate stays on the last day. Those slots are
			// placed over it but hidden below.
			if (i < dayTotal)
				viewDate.set(Calendar.DAY_OF_MONTH, i + 1);
			
			// The sign of dayDiffBetween against the reference calendar picks the style: negative
			// gives futureStyle, zero gives todayStyle, positive gives pastStyle.
			if (GameData.instance.dayDiffBetween(viewDate, calendar) < 0) {
				dayLabels[i] = new Label("" + (i + 1), futureStyle);
			} else if (GameData.instance.dayDiffBetween(viewDate, calendar) == 0) {
				dayLabels[i] = new Label("" + (i + 1), todayStyle);
			} else if (GameData.instance.dayDiffBetween(viewDate, calendar) > 0) {
				dayLabels[i] = new Label("" + (i + 1), pastStyle);
			}
			dayLabels[i].setFontScale(0.5f);
			dayLabels[i].setAlignment(Align.center);
			// x comes from the weekday column of this date. y starts 46 units below the weekday
			// header and drops 53 units for each WEEK_OF_MONTH row after the first.
			dayLabels[i].setPosition(weekdayLabels[viewDate.get(Calendar.DAY_OF_WEEK) - 1].getX() + weekdayLabels[viewDate.get(Calendar.DAY_OF_WEEK) - 1].getWidth()/2 - dayLabels[i].getWidth()/2 , weekdayLabels[viewDate.get(Calendar.DAY_OF_WEEK) - 1].getY() - 46 - (viewDate.get(Calendar.WEEK_OF_MONTH) - 1) * 53);
		
			// Only the slot whose difference is zero gets currentIcon. Every other slot gets
			// passbyIcon.
			if (GameData.instance.dayDiffBetween(viewDate, calendar) == 0) {
				statusIcons[i] = new Image(currentIcon);
			} else {
				statusIcons[i] = new Image(passbyIcon);
			}
			statusIcons[i].setPosition(dayLabels[i].getX() + dayLabels[i].getWidth() / 2 - statusIcons[i].getWidth() / 2
					, dayLabels[i].getY() + dayLabels[i].getHeight() / 2 - statusIcons[i].getHeight() / 2 - 3);
			calendarGroup.addActor(statusIcons[i]);
			
			final int dayIndex = i;
			// The listener reads viewDate when clicked, not when it is created, so after the
			// arrows move it still refers to the month on screen.
			statusIcons[i].addListener(new ClickListener() {		
				@Override
				public void clicked(InputEvent event, float x, float y) {
					checkedIcon.setPosition(statusIcons[dayIndex].getX() + statusIcons[dayIndex].getWidth() / 2 - checkedIcon.getWidth() / 2
						, statusIcons[dayIndex].getY() + statusIcons[dayIndex].getHeight() / 2 - checkedIcon.getHeight() / 2);
					checkedIcon.setVisible(true);
					// The tapped date becomes the selection that playButton, replayButton and
					// playDaily all read.
					selectedYear = viewDate.get(Calendar.YEAR);
					selectedMonth = viewDate.get(Calendar.MONTH) + 1;
					selectedDay = dayIndex + 1;	
					// The tapped slot gets todayStyle when the month of viewDate matches the new
					// selection. The other slots get pastStyle or futureStyle from the sign of
					// dayDiffFromDate against the reference calendar.
					for (int i = 0; i < dayLabels.length; ++i) {
						if (GameData.instance.dayDiffFromDateStep(viewDate, selectedYear, selectedMonth - 1, selectedDay, Calendar.MONTH) == 0
							&& i == dayIndex) {
							dayLabels[i].setStyle(todayStyle);
						} else {
							if (GameData.instance.dayDiffFromDate(calendar
									, viewDate.get(Calendar.YEAR), viewDate.get(Calendar.MONTH), i + 1) < 0) {
								dayLabels[i].setStyle(pastStyle);
							} else {
								dayLabels[i].setStyle(futureStyle);
							}
						}
					}
					
					// A date whose daily is done shows only REPLAY. Otherwise PLAY shows when the
					// tapped date's difference from the reference calendar is zero, and the ad
					// button shows for any other date.
					if (GameData.instance.isDailyDoneOn(selectedYear, selectedMonth, selectedDay)) {
						replayButton.setVisible(true);
						playButton.setVisible(false);
						playAdButton.setVisible(false);
					} else {
						replayButton.setVisible(false);
						playButton.setVisible(GameData.instance.dayDiffFromDate(calendar
								, viewDate.get(Calendar.YEAR), viewDate.get(Calendar.MONTH), dayIndex + 1) == 0);
						playAdButton.setVisible(GameData.instance.dayDiffFromDate(calendar
								, viewDate.get(Calendar.YEAR), viewDate.get(Calendar.MONTH), dayIndex + 1) != 0);
					}
				}
			});
			// Icons are tappable only for in-month dates whose difference is zero or negative.
			// Hidden actors receive no taps.
			statusIcons[i].setVisible(GameData.instance.dayDiffBetween(viewDate, calendar) <= 0 && i < dayTotal);
			
			calendarGroup.addActor(dayLabels[i]);
			dayLabels[i].setVisible(i < dayTotal);
			// Labels and crowns ignore touches, so taps fall through to the status icon
			// underneath.
			dayLabels[i].setTouchable(Touchable.disabled);
			
			// At build time checkedIcon starts over the reference date's slot.
			if (GameData.instance.dayDiffBetween(viewDate, calendar) == 0) {
				checkedIcon.setPosition(statusIcons[i].getX() + statusIcons[i].getWidth() / 2 - checkedIcon.getWidth() / 2
						, statusIcons[i].getY() + statusIcons[i].getHeight() / 2 - checkedIcon.getHeight() / 2);
			}
			
			crownIcons[i] = new Image(new TextureRegion(AssetLoader.instance
					.getRegion("images/middle_crown.png")));
			// Scaling around the centre shrinks the crown in place at 0.65 of its size.
			crownIcons[i].setOrigin(crownIcons[i].getWidth() / 2, crownIcons[i].getHeight() / 2);
			crownIcons[i].setScale(0.65f);
			crownIcons[i].setPosition(dayLabels[i].getX() + dayLabels[i].getWidth() / 2 - crownIcons[i].getWidth() / 2 + 1
					, dayLabels[i].getY() + dayLabels[i].getHeight() / 2 - crownIcons[i].getHeight() / 2 - 3);
			calendarGroup.addActor(crownIcons[i]);
	
			// isDailyDoneOn takes a 1-based month. A done date shows the crown instead of its
			// number.
			if (GameData.instance.isDailyDoneOn(viewDate.get(Calendar.YEAR), viewDate.get(Calendar.MONTH) + 1, i + 1)) {
				crownIcons[i].setVisible(true);
				dayLabels[i].setVisible(false);
			} else {
				crownIcons[i].setVisible(false);
			}
			crownIcons[i].setTouchable(Touchable.disabled);
		}
		
		// Added after the slot loop so it is drawn above every slot.
		calendarGroup.addActor(checkedIcon);
		
		TextButton.TextButtonStyle playStyle = new TextButton.TextButtonStyle();
		// The 12-unit left and right edges stay fixed while the middle stretches. With a middle
		// width of 160, getTotalWidth gives 12 + 160 + 12 = 184.
		NinePatch playUp = new NinePatch(new TextureRegion(AssetLoader.instance.getRegion("images/button_orange.png")), 12, 12, 0, 0);
		playUp.setMiddleWidth(160);
		playStyle.up = new NinePatchDrawable(playUp);
		playStyle.font = GameResources.INSTANCE.font02_48;
		NinePatch playDown = new NinePatch(new TextureRegion(AssetLoader.instance.getRegion("images/button_orange_down.png")), 12, 12, 0, 0);
		playDown.setMiddleWidth(160);
		playStyle.down = new NinePatchDrawable(playDown);
		playStyle.fontColor = GameResources.INSTANCE.font03_48.getColor();
		// mul scales each component, so the pressed text keeps the font02 colour at 70% of its
		// alpha.
		playStyle.downFontColor = new Color(GameResources.INSTANCE.font02_48.getColor())
							.mul(1f, 1f, 1f, 0.7f);
		playButton = new TextButton("PLAY", playStyle);
		playButton.getLabel()
			.setFontScale(0.5f);
		playButton.setWidth(playUp.getTotalWidth());
		playButton.setPosition(calendarGroup.getX() + calendarGroup.getWidth() / 2 - playButton.getWidth() / 2
			, calendarGroup.getY() - 20 - playButton.getHeight());
		stage.addActor(playButton);
		playButton.addListener(new ClickListener() {		
			@Override
			public void clicked(InputEvent event, float x, float y) {
				int year = selectedYear;
				int month = selectedMonth;
				int day = selectedDay;
				// Folds the selected year onto a fixed cycle. Starting from 2019 or later,
				// September to December become 2018 and January to August become 2019; for
				// example, 2021 with month 10 ends at 2018. Years before 2019 are left unchanged.
				for (int i = year; i > 2019 || (i >= 2019 && month >= 9); --i) {
					--year;
				}
				String target = year + "/" + month + "/" + day;
				// The "year/month/day" string uses the 1-based month and goes to
				// DateKey.toDayIndex. The resulting index is the level that mapScreen opens.
				int targetTime = DateKey.toDayIndex(target);
				game.mapScreen.setLevel(targetTime, true);
				game.setScreen(game.mapScreen, 1);
				EventTracker.instance.logEvent("Daily", "daily_play", "playCur");
			}
		});
		// The initial visibility of PLAY and REPLAY depends only on whether the current date's
		// daily is done. The ad button starts hidden.
		playButton.setVisible(!GameData.instance.isDailyDoneOn(selectedYear, selectedMonth, selectedDay));
		
		TextButton.TextButtonStyle replayStyle = new TextButton.TextButtonStyle();
		NinePatch replayUp = new NinePatch(new TextureRegion(AssetLoader.instance.getRegion("images/button_orange.png")), 12, 12, 0, 0);
		replayUp.setMiddleWidth(160);
		replayStyle.up = new NinePatchDrawable(replayUp);
		replayStyle.font = GameResources.INSTANCE.font02_48;
		NinePatch replayDown = new NinePatch(new TextureRegion(AssetLoader.instance.getRegion("images/button_orange_down.png")), 12, 12, 0, 0);
		replayDown.setMiddleWidth(160);
		replayStyle.down = new NinePatchDrawable(replayDown);
		replayStyle.fontColor = GameResources.INSTANCE.font03_48.getColor();
		replayStyle.downFontColor = new Color(GameResources.INSTANCE.font02_48.getColor())
							.mul(1f, 1f, 1f, 0.7f);
		replayButton = new TextButton("REPLAY", replayStyle);
		replayButton.getLabel()
			.setFontScale(0.5f);
		replayButton.setWidth(replayUp.getTotalWidth());
		// Shares PLAY's position, so toggling visibility swaps which button occupies the slot.
		replayButton.setPosition(playButton.getX(), playButton.getY());
		stage.addActor(replayButton);
		replayButton.addListener(new ClickListener() {		
			@Override
			public void clicked(InputEvent event, float x, float y) {
				int year = selectedYear;
				int month = selectedMonth;
				// Uses the same year folding as playButton and playDaily. Only the logged label
				// differs.
				for (int i = year; i > 2019 || (i >= 2019 && month >= 9); --i) {
					--year;
				}
				String target = year + "/" + selectedMonth + "/" + selectedDay;
				int targetTime = DateKey.toDayIndex(target);

				game.mapScreen.setLevel(targetTime, true);
				game.setScreen(game.mapScreen, 1);
				EventTracker.instance.logEvent("Daily", "daily_play", "replay");
			}
		});
		replayButton.setVisible(GameData.instance.isDailyDoneOn(selectedYear, selectedMonth, selectedDay));
		
		ImageTextButton.ImageTextButtonStyle playAdStyle = new ImageTextButton.ImageTextButtonStyle();
		NinePatch playAdUp = new NinePatch(new TextureRegion(AssetLoader.instance.getRegion("images/button_orange.png")), 12, 12, 0, 0);
		playAdUp.setMiddleWidth(160);
		playAdStyle.up = new NinePatchDrawable(playAdUp);
		playAdStyle.font = GameResources.INSTANCE.font02_48;
		NinePatch playAdDown = new NinePatch(new TextureRegion(AssetLoader.instance.getRegion("images/button_orange_down.png")), 12, 12, 0, 0);
		playAdDown.setMiddleWidth(160);
		playAdStyle.down = new NinePatchDrawable(playAdDown);
		playAdStyle.fontColor = GameResources.INSTANCE.font03_48.getColor();
		playAdStyle.downFontColor = new Color(GameResources.INSTANCE.font02_48.getColor())
							.mul(1f, 1f, 1f, 0.7f);
		// Shifts the video icon 2 units right and 3 units up inside the space the button gives it.
		playAdStyle.imageUp = new TextureRegionDrawable(new TextureRegion(AssetLoader.instance
								.getRegion("images/icon_video_ad.png"))) {
			@Override
			public void draw(Batch b, float x, float y, float w, float h) {
				super.draw(b, x + 2, y + 3, w, h);
			}
		};
		playAdStyle.imageDown = new TextureRegionDrawable(new TextureRegion(AssetLoader.instance
								.getRegion("images/icon_video_ad.png"))) {
			@Override
			public void draw(Batch b, float x, float y, float w, float h) {
				// Tints the batch to 70% alpha before drawing the pressed icon.
				b.setColor(1f, 1f, 1f, 0.7f);
				super.draw(b, x + 2, y + 3, w, h);
			}
		};
		// Moves the button content 1 unit left and 1 unit down while it is pressed.
		playAdStyle.pressedOffsetX = -1;
		playAdStyle.pressedOffsetY = -1;
		playAdButton = new ImageTextButton("  PLAY", playAdStyle);
		playAdButton.getLabel()
			.setFontScale(0.5f);
		playAdButton.setWidth(playAdUp.getTotalWidth());
		playAdButton.setPosition(playButton.getX(), playButton.getY());
		stage.addActor(playAdButton);
		playAdButton.addListener(new ClickListener() {		
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Off Android playDaily runs straight away. On Android without a network the
				// noVideoDialog popup is shown instead.
				if (!PlatformFacade.instance.isAndroid()) {
					playDaily();
				} else {
					if (PlatformFacade.instance.isNetworkReady()) {
						PlatformFacade.instance.showInterstitial();
					} else {
						showPopup(noVideoDialog);
					}
				}
				EventTracker.instance.logEvent("View", "view_tap", "dailyPlay");
				EventTracker.instance.logEvent("Ad", "ad_video", "dailytap");
			}
		});
		// Hidden until a day tap selects a date whose difference from the reference calendar is
		// not zero.
		playAdButton.setVisible(false);
		
		// Both the title and noVideoDialog live on popupStage, so they draw above the calendar and
		// take input first.
		challengeTitle = new LevelTile(this, "DAILY CHALLENGE", false);
		challengeTitle.setPosition(240 - challengeTitle.getWidth() / 2
				, GameData.instance.screenTop - challengeTitle.getHeight());
		popupStage.addActor(challengeTitle);
		
		noVideoDialog = new NoVideoScreen(this);
		noVideoDialog.setPosition(240 - noVideoDialog.getWidth() / 2
				, 450 - noVideoDialog.getHeight() / 2);
		popupStage.addActor(noVideoDialog);
		MusicPlayer.instance.play(GameResources.INSTANCE.bgm.music);
		
		// Called last, after all actors are built and the music has started.
		PlatformFacade.instance.onScreenChange();
	}
	
	/**
	 * Within this screen, playDaily is called only by the ad button when not running on Android.
	 */
	@Override
	public void playDaily() {
		int y = selectedYear;
		int m = selectedMonth;
		int d = selectedDay;
		// Same year folding as the PLAY button: 2019 or later with a month of 9 or more becomes
		// 2018; 2019 or later with an earlier month becomes 2019.
		for (int i = y; i > 2019 || (i >= 2019 && m >= 9); --i) {
			--y;
		}
		String target = y + "/" + m + "/" + d;
		int targetTime = DateKey.toDayIndex(target);
		game.mapScreen.setLevel(targetTime, true);
		game.setScreen(game.mapScreen, 1);
		
		EventTracker.instance.logEvent("Daily", "daily_play", "playPre");
		EventTracker.instance.logEvent("View", "view_daily", "view_daily");
		
		EventTracker.instance.logEvent("Ad", "ad_video", "dailysuccess");
	}
	
	/**
	 * Called by the arrows after viewDate has moved by one month. It reuses the 31 slots built in
	 * createStage instead of creating new actors.
	 */
	public void refreshCalendar() {
		monthLabel.setText(monthNames[viewDate.get(Calendar.MONTH)]);
		// Same roll trick as in createStage. For example, April gives dayTotal = 30.
		viewDate.set(Calendar.DAY_OF_MONTH, 1);
		viewDate.roll(Calendar.DAY_OF_MONTH, -1);
		int dayTotal = viewDate.get(Calendar.DAY_OF_MONTH);
		
		Calendar today = GameData.instance.getCalendar();
		
		for (int i = 0; i < dayLabels.length; ++i) {
			if (i < dayTotal)
				viewDate.set(Calendar.DAY_OF_MONTH, i + 1);
			// Here a difference of zero or less gives futureStyle and a positive difference gives
			// pastStyle. The selected date then overrides either with todayStyle.
			if (GameData.instance.dayDiffBetween(viewDate, today) <= 0) {
				dayLabels[i].setStyle(futureStyle);
			} else {
				dayLabels[i].setStyle(pastStyle);
			}
			if (GameData.instance.dayDiffFromDate(viewDate, selectedYear, selectedMonth - 1, selectedDay) == 0) {
				dayLabels[i].setStyle(todayStyle);
			}
			dayLabels[i].setText("" + (i + 1));
			dayLabels[i].setPosition(weekdayLabels[viewDate.get(Calendar.DAY_OF_WEEK) - 1].getX() + weekdayLabels[viewDate.get(Calendar.DAY_OF_WEEK) - 1].getWidth()/2 - dayLabels[i].getWidth()/2 , weekdayLabels[viewDate.get(Calendar.DAY_OF_WEEK) - 1].getY() - 46 - (viewDate.get(Calendar.WEEK_OF_MONTH) - 1) * 53);
			dayLabels[i].setVisible(i < dayTotal);
			
			if (GameData.instance.dayDiffBetween(viewDate, today) == 0) {
				// setDrawable swaps the texture on the existing image, so its click listener stays
				// attached.
				statusIcons[i].setDrawable(currentIcon);
			} else {
				statusIcons[i].setDrawable(passbyIcon);
			}
			statusIcons[i].setPosition(dayLabels[i].getX() + dayLabels[i].getWidth() / 2 - statusIcons[i].getWidth() / 2
					, dayLabels[i].getY() + dayLabels[i].getHeight() / 2 - statusIcons[i].getHeight() / 2 - 3);
			statusIcons[i].setVisible(GameData.instance.dayDiffBetween(viewDate, today) <= 0 && i < dayTotal);
			
			crownIcons[i].setPosition(dayLabels[i].getX() + dayLabels[i].getWidth() / 2 - crownIcons[i].getWidth() / 2 + 1
					, dayLabels[i].getY() + dayLabels[i].getHeight() / 2 - crownIcons[i].getHeight() / 2 - 3);
			// The crown is rechecked for the newly shown month and replaces the day number when
			// that daily is done.
			if (GameData.instance.isDailyDoneOn(viewDate.get(Calendar.YEAR), viewDate.get(Calendar.MONTH) + 1, i + 1)) {
				crownIcons[i].setVisible(true);
				dayLabels[i].setVisible(false);
			} else {
				crownIcons[i].setVisible(false);
			}
		}
		
		// checkedIcon is only shown or hidden here, never moved. It stays visible only while the
		// shown month matches the month of the selection.
		checkedIcon.setVisible(GameData.instance.dayDiffFromDateStep(viewDate, selectedYear, selectedMonth - 1, selectedDay, Calendar.MONTH) == 0);
		
		// Rechecks both arrow bounds so an arrow disappears once the shown month reaches minDate
		// or maxDate.
		prevButton.setVisible(GameData.instance.dayDiffBetweenStep(viewDate, minDate, Calendar.MONTH) > 0);
		nextButton.setVisible(GameData.instance.dayDiffBetweenStep(viewDate, maxDate, Calendar.MONTH) < 0);
	}
	
}
