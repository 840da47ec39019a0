package app.mahjong.editor;

import java.util.Calendar;

import a1.Batch;
import a1.NinePatch;
import a1.TextureAtlas;
import a1.TextureRegion;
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
import callback.GameCallback;
import m1.Actor;
import m1.Group;
import m1.InputEvent;
import m1.InputListener;
import m1.Touchable;
import o1.Button;
import o1.Image;
import o1.ImageTextButton;
import o1.Label;
import o1.TextButton;
import p1.ClickListener;
import p1.NinePatchDrawable;
import p1.TextureRegionDrawable;
import r0.Screen;
import r0.i_2;
import util.DateKey;
import z0.Color;

/**
 * Month calendar for daily challenges. The 31 day slots are built once in createStage and reused
 * for every month the arrows step to.
 */
public class DailyScreen extends MainScreen implements GameCallback {
	public TextButton playButton;
	public TextButton replayButton;
	public ImageTextButton playAdButton;
	private LevelTile challengeTitle;
	public NoVideoScreen challengeBoard;
	
	private final String[] monthNames = {"JANUARY", "FEBRUARY", "MARCH", "APRIL", 
			"MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"};
	
	private final String[] weekdayNames = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
	
	private Image background;
	private TextureRegionDrawable currentIcon;
	private TextureRegionDrawable passbyIcon;
	private Label[] weekdayLabels;
	protected Calendar viewDate;
	protected Calendar minDate;
	protected Calendar maxDate;
	
	/**
	 * todayYear, todayMonth and todayDay start as the current date. Tapping a day icon overwrites
	 * them with the tapped date, and the play, replay and ad buttons read them. todayMonth is
	 * 1-based, unlike Calendar months, which is why calls pass todayMonth - 1.
	 */
	public int todayYear, todayMonth;
	public int todayDay;
	public Label[] dayLabels;
	public Label.LabelStyle futureStyle;
	public Image[] statusIcons;
	public Label.LabelStyle pastStyle;
	public Label.LabelStyle todayStyle;
	private Group calendarGroup;
	private Button prevButton;
	private Button nextButton;
	private Label monthLabel;
	private Image selectedMarker;
	public Image checkedIcon;
	private Image[] crownIcons;
	
	public DailyScreen(GameApp game, Batch batch) {
		super(game, batch);
	}
	
	@Override
	public void goBack() {
		game.setScreen(game.mapScreen, 1);
	}
	
	@Override
	public Screen createScreen() {
		return new i_2(popupStage, stage);
	}

	@Override
	public boolean isReady() {
		return GameResources.INSTANCE.loadMapAssets();
	}

	@Override
	public void render(float dt) {
		super.render(dt);
		stage.u();
		popupStage.u();
		stage.E();
		popupStage.E();
	}
	
	@Override
	public void createStage() {
		super.createStage();

		// key codes 4 and 131: back and escape
		stage.y(new InputListener() {
			@Override
			public boolean f(InputEvent event, int keycode) {
				if (keycode == 4 || keycode == 131)
					goBack();
				return super.f(event, keycode);
			}
		});
		popupStage.y(new InputListener() {
			@Override
			public boolean f(InputEvent event, int keycode) {
				if (keycode == 4 || keycode == 131) {
					// With the popup stack empty the key does nothing here. Otherwise only the top
					// entry's onBack runs, and only while it is Touchable.enabled.
					if (popupStack.h > 0) {
						MenuScreen menu = (MenuScreen)popupStack.q();
						if (menu.G() == Touchable.enabled)
							menu.onBack();
					}
				}
				return super.f(event, keycode);
			}
		});

		// background
		background = new Image(new TextureRegion(AssetLoader.instance.getRegion("images/bg.jpg")));
		stage.x(background);
		background.d0(
			(float)r0.Gdx.h.getWidth() / GameData.instance.scale,
			(float)r0.Gdx.h.getHeight() / GameData.instance.scale);
		// Centres the background on 240,400, the middle of the 480x800 design area.
		background.a0(240 - background.H() / 2
				, 400 - background.w() / 2);
		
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
		// startCal is 1 August 2019. When viewDate compares above it, minDate becomes today minus
		// 11 months, a span of twelve months counting the current one. Otherwise minDate is pinned
		// to 1 September 2018. maxDate stays at today.
		if (GameData.instance.dayDiffBetweenStep(viewDate, startCal, Calendar.MONTH) > 0) {
			minDate.add(Calendar.MONTH, -11);
		} else {
			minDate.set(2018, Calendar.SEPTEMBER, 1);
		}
		
		Label.LabelStyle titleStyle = new Label.LabelStyle();
		titleStyle.b = GameResources.INSTANCE.font12_48;
		monthLabel = new Label(monthNames[viewDate.get(Calendar.MONTH)], titleStyle);
		monthLabel.u0(0.5f);
		monthLabel.s0(1);
		monthLabel.a0(240 - monthLabel.H() / 2, 720 - monthLabel.w() / 2);
		stage.x(monthLabel);
		
		Button.ButtonStyle prevBtnStyle = new Button.ButtonStyle();
		prevBtnStyle.j = new TextureRegionDrawable(GameResources.INSTANCE.boardImages.arrow);
		prevBtnStyle.d = new TextureRegionDrawable(GameResources.INSTANCE.boardImages.arrowPressed);
		prevButton = new Button(prevBtnStyle) {
			@Override
			public Actor L(float x, float y, boolean touchable) {
				if (touchable && G() != Touchable.enabled) return null;
				// The accepted box reaches 50 units before x = 0, 5 units past H(), and 10 units
				// beyond both y edges. The next arrow below uses 50 on each side.
				return x >= -50 && x < H() + 5 && y >= -10 && y < w() + 10 ? this : null;
			}
		};
		prevButton.a0(140 - prevButton.H() / 2
				, monthLabel.J() + monthLabel.w() / 2 - prevButton.w() / 2 - 1);
		stage.x(prevButton);
		prevButton.m(new ClickListener() {		
			@Override
			public void l(InputEvent event, float x, float y) {
				if (GameData.instance.dayDiffBetweenStep(viewDate, minDate, Calendar.MONTH) > 0) {
					// viewDate rests on the viewed month's last day here. Calendar.add clamps the
					// day, so 31 March minus one month gives the end of February rather than a
					// date in March. refreshCalendar then resets the day.
					viewDate.add(Calendar.MONTH, -1);
					refreshCalendar();
				}
			}
		});
		prevButton.g0(GameData.instance.dayDiffBetweenStep(viewDate, minDate, Calendar.MONTH) > 0);
		
		Button.ButtonStyle nextBtnStyle = new Button.ButtonStyle();
		TextureRegion region1 = new TextureRegion(GameResources.INSTANCE.boardImages.arrow);
		region1.a(true, false);
		TextureRegion region2 = new TextureRegion(GameResources.INSTANCE.boardImages.arrowPressed);
		region2.a(true, false);
		nextBtnStyle.j = new TextureRegionDrawable(region1);
		nextBtnStyle.d = new TextureRegionDrawable(region2);
		nextButton = new Button(nextBtnStyle) {
			@Override
			public Actor L(float x, float y, boolean touchable) {
				if (touchable && G() != Touchable.enabled) return null;
				return x >= -50 && x < H() + 50 && y >= -10 && y < w() + 10 ? this : null;
			}
		};
		nextButton.a0(340 - nextButton.H() / 2, prevButton.J());
		stage.x(nextButton);
		nextButton.m(new ClickListener() {		
			@Override
			public void l(InputEvent event, float x, float y) {
				if (GameData.instance.dayDiffBetweenStep(viewDate, maxDate, Calendar.MONTH) < 0) {
					viewDate.add(Calendar.MONTH, 1);
					refreshCalendar();
				}
			}
		});
		nextButton.g0(GameData.instance.dayDiffBetweenStep(viewDate, maxDate, Calendar.MONTH) < 0);
		
		calendarGroup = new Group();
		stage.x(calendarGroup);
		selectedMarker = new Image(GameResources.INSTANCE.mapImages.calendarPanel);
		calendarGroup.o0(selectedMarker);
		calendarGroup.d0(selectedMarker.H(), selectedMarker.w());	
		calendarGroup.a0(240 - calendarGroup.H() / 2
				, monthLabel.J() - 7 - calendarGroup.w());
		
		Label.LabelStyle dateStyle = new Label.LabelStyle();
		dateStyle.b = GameResources.INSTANCE.font14_36;
		dateStyle.c = new Color(0.91764706f, 0.7411765f, 0.42745098f, 1);
		weekdayLabels = new Label[7];
		for (int i = 0; i < weekdayLabels.length; ++i) {
			weekdayLabels[i] = new Label(weekdayNames[i], dateStyle);
			weekdayLabels[i].u0(0.5f);
			weekdayLabels[i].s0(1);
			// Columns are 60 apart around the group's centre. SUN at index 0 sits 180 left, WED is
			// centred and SAT is 180 right.
			weekdayLabels[i].a0(calendarGroup.H() / 2 + (i - 3) * 60 - weekdayLabels[i].H() / 2
					, calendarGroup.w() - 10 - weekdayLabels[i].w());
			calendarGroup.o0(weekdayLabels[i]);
		}
		
		TextureAtlas.AtlasRegion passbyRegion = AssetLoader.instance
				.getRegion("images/daily_passby.png");
		TextureAtlas.AtlasRegion currentRegion = AssetLoader.instance
				.getRegion("images/daily_current.png");
		passbyIcon = new TextureRegionDrawable(passbyRegion);
		currentIcon = new TextureRegionDrawable(currentRegion);
		statusIcons = new Image[31];
		futureStyle = new Label.LabelStyle();
		futureStyle.b = GameResources.INSTANCE.font09_48;
		todayStyle = new Label.LabelStyle();
		todayStyle.b = GameResources.INSTANCE.font12_48;
		futureStyle = new Label.LabelStyle();
		futureStyle.b = GameResources.INSTANCE.font09_48;
		pastStyle = new Label.LabelStyle();
		pastStyle.b = GameResources.INSTANCE.font01_48;
		dayLabels = new Label[31];
		
		// Rolling day 1 back by one wraps within the same month to its last day. For February 2020
		// dayTotal is 29. From here on viewDate's month is the viewed month.
		viewDate.set(Calendar.DAY_OF_MONTH, 1);
		viewDate.roll(Calendar.DAY_OF_MONTH, -1);
		int dayTotal = viewDate.get(Calendar.DAY_OF_MONTH);
		
		TextureAtlas.AtlasRegion checkedRegion = AssetLoader.instance.getRegion("images/daily_checked.png");
		checkedIcon = new Image(checkedRegion);
	
		todayYear = calendar.get(Calendar.YEAR);
		todayMonth = calendar.get(Calendar.MONTH) + 1;
		todayDay = calendar.get(Calendar.DATE);
		
		crownIcons = new Image[31];
		
		// All 31 slots are filled. For i >= dayTotal viewDate is not moved, so those slots land on
		// the last day's cell and always get false from i < dayTotal. After the loop viewDate is
		// left on the last day.
		for (int i = 0; i < dayLabels.length; ++i) {
			if (i < dayTotal)
				viewDate.set(Calendar.DAY_OF_MONTH, i + 1);
			
			if (GameData.instance.dayDiffBetween(viewDate, calendar) < 0) {
				dayLabels[i] = new Label("" + (i + 1), futureStyle);
			} else if (GameData.instance.dayDiffBetween(viewDate, calendar) == 0) {
				dayLabels[i] = new Label("" + (i + 1), todayStyle);
			} else if (GameData.instance.dayDiffBetween(viewDate, calendar) > 0) {
				dayLabels[i] = new Label("" + (i + 1), pastStyle);
			}
			dayLabels[i].u0(0.5f);
			dayLabels[i].s0(1);
			// DAY_OF_WEEK runs 1 (Sunday) to 7, hence -1 to index weekdayLabels. Rows start 46
			// below the weekday row and step 53 per WEEK_OF_MONTH.
			dayLabels[i].a0(weekdayLabels[viewDate.get(Calendar.DAY_OF_WEEK) - 1].I() + weekdayLabels[viewDate.get(Calendar.DAY_OF_WEEK) - 1].H()/2 - dayLabels[i].H()/2 , weekdayLabels[viewDate.get(Calendar.DAY_OF_WEEK) - 1].J() - 46 - (viewDate.get(Calendar.WEEK_OF_MONTH) - 1) * 53);
		
			if (GameData.instance.dayDiffBetween(viewDate, calendar) == 0) {
				statusIcons[i] = new Image(currentIcon);
			} else {
				statusIcons[i] = new Image(passbyIcon);
			}
			statusIcons[i].a0(dayLabels[i].I() + dayLabels[i].H() / 2 - statusIcons[i].H() / 2
					, dayLabels[i].J() + dayLabels[i].w() / 2 - statusIcons[i].w() / 2 - 3);
			calendarGroup.o0(statusIcons[i]);
			
			final int dayIndex = i;
			statusIcons[i].m(new ClickListener() {		
				@Override
				public void l(InputEvent event, float x, float y) {
					// Tapping a day moves the check mark onto it and makes it the selected date
					// for the buttons below.
					checkedIcon.a0(statusIcons[dayIndex].I() + statusIcons[dayIndex].H() / 2 - checkedIcon.H() / 2
						, statusIcons[dayIndex].J() + statusIcons[dayIndex].w() / 2 - checkedIcon.w() / 2);
					checkedIcon.g0(true);
					// Year and month come from viewDate, which still holds the viewed month.
					todayYear = viewDate.get(Calendar.YEAR);
					todayMonth = viewDate.get(Calendar.MONTH) + 1;
					todayDay = dayIndex + 1;	
					for (int i = 0; i < dayLabels.length; ++i) {
						if (GameData.instance.dayDiffFromDateStep(viewDate, todayYear, todayMonth - 1, todayDay, Calendar.MONTH) == 0
							&& i == dayIndex) {
							dayLabels[i].v0(todayStyle);
						} else {
							if (GameData.instance.dayDiffFromDate(calendar
									, viewDate.get(Calendar.YEAR), viewDate.get(Calendar.MONTH), i + 1) < 0) {
								dayLabels[i].v0(pastStyle);
							} else {
								dayLabels[i].v0(futureStyle);
							}
						}
					}
					
					// A finished day gives true only to replayButton. Otherwise playButton gets
					// true when the tapped day equals the calendar date, and playAdButton gets
					// true for any other day.
					if (GameData.instance.isDailyDoneOn(todayYear, todayMonth, todayDay)) {
						replayButton.g0(true);
						playButton.g0(false);
						playAdButton.g0(false);
					} else {
						replayButton.g0(false);
						playButton.g0(GameData.instance.dayDiffFromDate(calendar
								, viewDate.get(Calendar.YEAR), viewDate.get(Calendar.MONTH), dayIndex + 1) == 0);
						playAdButton.g0(GameData.instance.dayDiffFromDate(calendar
								, viewDate.get(Calendar.YEAR), viewDate.get(Calendar.MONTH), dayIndex + 1) != 0);
					}
				}
			});
			// True only for real days of the month whose comparison with the calendar date is the
			// one that picks futureStyle or todayStyle above.
			statusIcons[i].g0(GameData.instance.dayDiffBetween(viewDate, calendar) <= 0 && i < dayTotal);
			
			calendarGroup.o0(dayLabels[i]);
			dayLabels[i].g0(i < dayTotal);
			dayLabels[i].f0(Touchable.disabled);
			
			if (GameData.instance.dayDiffBetween(viewDate, calendar) == 0) {
				checkedIcon.a0(statusIcons[i].I() + statusIcons[i].H() / 2 - checkedIcon.H() / 2
						, statusIcons[i].J() + statusIcons[i].w() / 2 - checkedIcon.w() / 2);
			}
			
			crownIcons[i] = new Image(new TextureRegion(AssetLoader.instance
					.getRegion("images/middle_crown.png")));
			crownIcons[i].Y(crownIcons[i].H() / 2, crownIcons[i].w() / 2);
			crownIcons[i].b0(0.65f);
			crownIcons[i].a0(dayLabels[i].I() + dayLabels[i].H() / 2 - crownIcons[i].H() / 2 + 1
					, dayLabels[i].J() + dayLabels[i].w() / 2 - crownIcons[i].w() / 2 - 3);
			calendarGroup.o0(crownIcons[i]);
	
			// isDailyDoneOn takes a 1-based month. For a finished day the crown takes the number's
			// place, so the label gets false.
			if (GameData.instance.isDailyDoneOn(viewDate.get(Calendar.YEAR), viewDate.get(Calendar.MONTH) + 1, i + 1)) {
				crownIcons[i].g0(true);
				dayLabels[i].g0(false);
			} else {
				crownIcons[i].g0(false);
			}
			crownIcons[i].f0(Touchable.disabled);
		}
		
		calendarGroup.o0(checkedIcon);
		
		TextButton.TextButtonStyle greenStyle = new TextButton.TextButtonStyle();
		NinePatch green_1 = new NinePatch(new TextureRegion(AssetLoader.instance.getRegion("images/button_orange.png")), 12, 12, 0, 0);
		float green_1_offset = 160;
		green_1.p(green_1_offset);
		greenStyle.j = new NinePatchDrawable(green_1);
		greenStyle.o = GameResources.INSTANCE.font02_48;
		NinePatch green_2 = new NinePatch(new TextureRegion(AssetLoader.instance.getRegion("images/button_orange_down.png")), 12, 12, 0, 0);
		float green_2_offset = 160;
		green_2.p(green_2_offset);
		greenStyle.d = new NinePatchDrawable(green_2);
		greenStyle.p = GameResources.INSTANCE.font03_48.w();
		greenStyle.n = new Color(GameResources.INSTANCE.font02_48.w())
							.c(1f, 1f, 1f, 0.7f);
		playButton = new TextButton("PLAY", greenStyle);
		playButton.O0()
			.u0(0.5f);
		playButton.h0(green_1.l());
		playButton.a0(calendarGroup.I() + calendarGroup.H() / 2 - playButton.H() / 2
			, calendarGroup.J() - 20 - playButton.w());
		stage.x(playButton);
		playButton.m(new ClickListener() {		
			@Override
			public void l(InputEvent event, float x, float y) {
				int year = todayYear;
				int month = todayMonth;
				int day = todayDay;
				// Folds the year into the September 2018 to August 2019 span, which is where
				// minDate starts. For year 2019 or later, months 9 to 12 map to 2018 and months 1
				// to 8 map to 2019. For example, 2021/3/5 becomes 2019/3/5 and 2020/10/2 becomes
				// 2018/10/2. Years before 2019 are kept. The replay and playDaily paths repeat the
				// same loop.
				for (int i = year; i > 2019 || (i >= 2019 && month >= 9); --i) {
					--year;
				}
				String target = year + "/" + month + "/" + day;
				int targetTime = DateKey.parse(target);
				game.mapScreen.selectDaily(targetTime, true);
				game.setScreen(game.mapScreen, 1);
				EventTracker.instance.logEvent("Daily", "daily_play", "playCur");
			}
		});
		playButton.g0(!GameData.instance.isDailyDoneOn(todayYear, todayMonth, todayDay));
		
		TextButton.TextButtonStyle yellowStyle = new TextButton.TextButtonStyle();
		NinePatch yellow_1 = new NinePatch(new TextureRegion(AssetLoader.instance.getRegion("images/button_orange.png")), 12, 12, 0, 0);
		float yellow_1_offset = 160;
		yellow_1.p(yellow_1_offset);
		yellowStyle.j = new NinePatchDrawable(yellow_1);
		yellowStyle.o = GameResources.INSTANCE.font02_48;
		NinePatch yellow_2 = new NinePatch(new TextureRegion(AssetLoader.instance.getRegion("images/button_orange_down.png")), 12, 12, 0, 0);
		float yellow_2_offset = 160;
		yellow_2.p(yellow_2_offset);
		yellowStyle.d = new NinePatchDrawable(yellow_2);
		yellowStyle.p = GameResources.INSTANCE.font03_48.w();
		yellowStyle.n = new Color(GameResources.INSTANCE.font02_48.w())
							.c(1f, 1f, 1f, 0.7f);
		replayButton = new TextButton("REPLAY", yellowStyle);
		replayButton.O0()
			.u0(0.5f);
		replayButton.h0(yellow_1.l());
		replayButton.a0(playButton.I(), playButton.J());
		stage.x(replayButton);
		replayButton.m(new ClickListener() {		
			@Override
			public void l(InputEvent event, float x, float y) {
				int year = todayYear;
				int month = todayMonth;
				int day = todayDay;
				for (int i = year; i > 2019 || (i >= 2019 && month >= 9); --i) {
					--year;
				}
				String target = year + "/" + todayMonth + "/" + todayDay;
				int targetTime = DateKey.parse(target);

				game.mapScreen.selectDaily(targetTime, true);
				game.setScreen(game.mapScreen, 1);
				EventTracker.instance.logEvent("Daily", "daily_play", "replay");
			}
		});
		replayButton.g0(GameData.instance.isDailyDoneOn(todayYear, todayMonth, todayDay));
		
		ImageTextButton.ImageTextButtonStyle buttonStyle = new ImageTextButton.ImageTextButtonStyle();
		NinePatch video_1 = new NinePatch(new TextureRegion(AssetLoader.instance.getRegion("images/button_orange.png")), 12, 12, 0, 0);
		float video_1_offset = 160;
		video_1.p(video_1_offset);
		buttonStyle.j = new NinePatchDrawable(video_1);
		buttonStyle.o = GameResources.INSTANCE.font02_48;
		NinePatch video_2 = new NinePatch(new TextureRegion(AssetLoader.instance.getRegion("images/button_orange_down.png")), 12, 12, 0, 0);
		float video_2_offset = 160;
		video_2.p(video_2_offset);
		buttonStyle.d = new NinePatchDrawable(video_2);
		buttonStyle.p = GameResources.INSTANCE.font03_48.w();
		buttonStyle.n = new Color(GameResources.INSTANCE.font02_48.w())
							.c(1f, 1f, 1f, 0.7f);
		buttonStyle.w = new TextureRegionDrawable(new TextureRegion(AssetLoader.instance
								.getRegion("images/icon_video_ad.png"))) {
			@Override
			public void g(Batch b, float x, float y, float w, float h) {
				super.g(b, x + 2, y + 3, w, h);
			}
		};
		buttonStyle.u = new TextureRegionDrawable(new TextureRegion(AssetLoader.instance
								.getRegion("images/icon_video_ad.png"))) {
			@Override
			public void g(Batch b, float x, float y, float w, float h) {
				b.B(1f, 1f, 1f, 0.7f);
				super.g(b, x + 2, y + 3, w, h);
			}
		};
		buttonStyle.h = -1;
		buttonStyle.f = -1;
		playAdButton = new ImageTextButton("  PLAY", buttonStyle);
		playAdButton.O0()
			.u0(0.5f);
		playAdButton.h0(video_1.l());
		playAdButton.a0(playButton.I(), playButton.J());
		stage.x(playAdButton);
		playAdButton.m(new ClickListener() {		
			@Override
			public void l(InputEvent event, float x, float y) {
				// Off Android playDaily runs straight away. On Android without a network the
				// challengeBoard popup is shown instead.
				if (!PlatformFacade.instance.isAndroid()) {
					playDaily();
				} else {
					if (PlatformFacade.instance.isNetworkReady()) {
						PlatformFacade.instance.onDestroy();
					} else {
						showPopup(challengeBoard);
					}
				}
				EventTracker.instance.logEvent("View", "view_tap", "dailyPlay");
				EventTracker.instance.logEvent("Ad", "ad_video", "dailytap");
			}
		});
		playAdButton.g0(false);
		
		challengeTitle = new LevelTile(this, "DAILY CHALLENGE", false);
		challengeTitle.a0(240 - challengeTitle.H() / 2
				, GameData.instance.bottomY - challengeTitle.w());
		popupStage.x(challengeTitle);
		
		challengeBoard = new NoVideoScreen(this);
		challengeBoard.a0(240 - challengeBoard.H() / 2
				, 450 - challengeBoard.w() / 2);
		popupStage.x(challengeBoard);
		MusicPlayer.instance.play(GameResources.INSTANCE.bgm.theme);
		
		PlatformFacade.instance.startSession();
	}
	
	@Override
	public void playDaily() {
		int y = todayYear;
		int m = todayMonth;
		int d = todayDay;
		for (int i = y; i > 2019 || (i >= 2019 && m >= 9); --i) {
			--y;
		}
		String month = String.format("%02d", m);
		String day = String.format("%02d", d);
		String target = y + "/" + m + "/" + d;
		int targetTime = DateKey.parse(target);
		game.mapScreen.selectDaily(targetTime, true);
		game.setScreen(game.mapScreen, 1);
		
		EventTracker.instance.logEvent("Daily", "daily_play", "playPre");
		EventTracker.instance.logEvent("View", "view_daily", "view_daily");
		
		EventTracker.instance.logEvent("Ad", "ad_video", "dailysuccess");
	}
	
	/**
	 * Re-lays the 31 slots for the month in viewDate. It must run after every change to viewDate's
	 * month, because it also recomputes dayTotal and the arrows' state.
	 */
	public void refreshCalendar() {
		monthLabel.w0(monthNames[viewDate.get(Calendar.MONTH)]);
		viewDate.set(Calendar.DAY_OF_MONTH, 1);
		viewDate.roll(Calendar.DAY_OF_MONTH, -1);
		int dayTotal = viewDate.get(Calendar.DAY_OF_MONTH);
		
		Calendar today = GameData.instance.getCalendar();
		
		for (int i = 0; i < dayLabels.length; ++i) {
			if (i < dayTotal)
				viewDate.set(Calendar.DAY_OF_MONTH, i + 1);
			// Past or future style is set first. The selected date then overrides it with
			// todayStyle, so the highlight follows the last tapped day, not the calendar date.
			if (GameData.instance.dayDiffBetween(viewDate, today) <= 0) {
				dayLabels[i].v0(futureStyle);
			} else {
				dayLabels[i].v0(pastStyle);
			}
			if (GameData.instance.dayDiffFromDate(viewDate, todayYear, todayMonth - 1, todayDay) == 0) {
				dayLabels[i].v0(todayStyle);
			}
			dayLabels[i].w0("" + (i + 1));
			dayLabels[i].a0(weekdayLabels[viewDate.get(Calendar.DAY_OF_WEEK) - 1].I() + weekdayLabels[viewDate.get(Calendar.DAY_OF_WEEK) - 1].H()/2 - dayLabels[i].H()/2 , weekdayLabels[viewDate.get(Calendar.DAY_OF_WEEK) - 1].J() - 46 - (viewDate.get(Calendar.WEEK_OF_MONTH) - 1) * 53);
			dayLabels[i].g0(i < dayTotal);
			
			if (GameData.instance.dayDiffBetween(viewDate, today) == 0) {
				statusIcons[i].r0(currentIcon);
			} else {
				statusIcons[i].r0(passbyIcon);
			}
			statusIcons[i].a0(dayLabels[i].I() + dayLabels[i].H() / 2 - statusIcons[i].H() / 2
					, dayLabels[i].J() + dayLabels[i].w() / 2 - statusIcons[i].w() / 2 - 3);
			statusIcons[i].g0(GameData.instance.dayDiffBetween(viewDate, today) <= 0 && i < dayTotal);
			
			crownIcons[i].a0(dayLabels[i].I() + dayLabels[i].H() / 2 - crownIcons[i].H() / 2 + 1
					, dayLabels[i].J() + dayLabels[i].w() / 2 - crownIcons[i].w() / 2 - 3);
			if (GameData.instance.isDailyDoneOn(viewDate.get(Calendar.YEAR), viewDate.get(Calendar.MONTH) + 1, i + 1)) {
				crownIcons[i].g0(true);
				dayLabels[i].g0(false);
			} else {
				crownIcons[i].g0(false);
			}
		}
		
		// The check mark only gets true while the viewed month is the month of the selected date.
		checkedIcon.g0(GameData.instance.dayDiffFromDateStep(viewDate, todayYear, todayMonth - 1, todayDay, Calendar.MONTH) == 0);
		
		prevButton.g0(GameData.instance.dayDiffBetweenStep(viewDate, minDate, Calendar.MONTH) > 0);
		nextButton.g0(GameData.instance.dayDiffBetweenStep(viewDate, maxDate, Calendar.MONTH) < 0);
	}
	
}
