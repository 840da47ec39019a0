/*
 * Plays one classic level. createStage builds the HUD, buttons and dialogs and calls buildBoard,
 * which places the layout's pieces, links them and deals faces in matching pairs. Taps go through
 * tap, which keeps at most one selection and removes a matching free pair; checkEnd then decides
 * win or loss from what is left. The clock, hint count and over flag are shared by render, pause,
 * resume, hint and checkEnd, and each createStage resets them.
 */
package app.mahjong.editor;

import java.util.Calendar;
import java.util.Comparator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Array;
import app.mahjong.AssetLoader;
import app.mahjong.GameApp;
import app.mahjong.GameData;
import app.mahjong.MusicPlayer;
import app.mahjong.assets.GameResources;
import app.screens.CompletedDialog;
import app.screens.ExitDialog;
import app.screens.FailedDialog;
import app.screens.MenuDialog;
import app.screens.MenuScreen;
import app.screens.NewChallengeDialog;
import app.screens.RateDialog;
import app.screens.ResetDialog;
import app.screens.ResultScreen;
import app.screens.SettingsDialog;
import app.screens.StatisticsDialog;
import board.Piece;
import levels.DateKey;
import levels.LevelLayouts;

/**
 * The board where a level is played. Each build deals the level's layout anew; a pair of free
 * pieces with the same face is removed and flies to the level label.
 */
public class MapScreen extends MainScreen {
	/**
	 * Holds the pieces and is scaled as a whole so that the layout fits between the HUD rows.
	 */
	public Group board;
	public Group effectLayer;
	public Actor target;
	/**
	 * A 0-based level index, or for a daily the folded yyyymmdd key from DateKey.
	 */
	private int level;
	private boolean daily;
	/**
	 * Pieces still on the board; a matched pair leaves it at once, and an empty array means the
	 * level is won.
	 */
	private Array<Piece> pieces;
	private Piece selected;
	private float time;
	private boolean running;
	private boolean over;
	/**
	 * 0 hints earns 3 stars, 1 earns 2, and more earn 1.
	 */
	private int hintsUsed;
	/**
	 * False only until the first createStage, so the new-challenge offer comes at most once per
	 * MapScreen.
	 */
	private boolean built;
	private Label timeLabel;
	private Label hintLabel;
	private ExitDialog exitDialog;
	private MenuDialog menuDialog;
	private SettingsDialog settingsDialog;
	public StatisticsDialog statisticsDialog;
	private ResetDialog resetDialog;
	private ResultScreen resultScreen;
	private CompletedDialog completedDialog;
	private FailedDialog failedDialog;
	private RateDialog rateDialog;
	private NewChallengeDialog newChallengeDialog;

	public MapScreen(GameApp game, Batch batch) {
		super(game, batch);
		level = GameData.instance.getNextLevelClamped();
	}

	/**
	 * The level built when the screen is next shown; a daily key is folded by DateKey.
	 */
	public void setLevel(int level, boolean daily) {
		this.daily = daily;
		// The daily 20210315 becomes "2021/3/15"; as the year is at least 2019 and March comes
		// before September, DateKey gives 20190315.
		this.level = daily ? DateKey.toDayIndex(level / 10000 + "/" + level / 100 % 100 + "/" + level % 100) : level;
	}

	public int getLevel() {
		return level;
	}

	@Override
	public InputProcessor createInputProcessor() {
		// The popup stage comes first, so an open popup gets touches and keys before the board.
		return new InputMultiplexer(popupStage, stage);
	}

	@Override
	public boolean isReady() {
		return GameResources.INSTANCE.loadGame();
	}

	@Override
	public void render(float dt) {
		super.render(dt);
		// The clock stands still while any popup is open and after pause; otherwise each frame's
		// dt is added to the seconds shown.
		if (running && popupStack.size == 0) {
			time += dt;
			timeLabel.setText(formatTime(time));
		}
		stage.act();
		popupStage.act();
		stage.draw();
		popupStage.draw();
	}

	/**
	 * The screen is leaving or the app pauses: the clock stops.
	 */
	@Override
	public void pause() {
		running = false;
	}

	/**
	 * The screen became active or the app resumed: the clock runs until the level ends.
	 */
	@Override
	public void resume() {
		running = !over;
	}

	@Override
	public void createStage() {
		super.createStage();
		final GameResources rc = GameResources.INSTANCE;
		stage.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				// back key (F1 on the desktop): the top popup's back, or the exit dialog
				if (keycode == Input.Keys.BACK || keycode == Input.Keys.F1) {
					if (popupStack.size == 0) {
						goBack();
					} else if (popupStack.peek().getTouchable() == Touchable.enabled) {
						popupStack.peek().onBack();
					}
				}
				return super.keyDown(event, keycode);
			}
		});

		Image background = new Image(new TextureRegion(AssetLoader.instance.getRegion("images/bg.jpg")));
		stage.addActor(background);
		// Screen pixels divided by the game scale give virtual units: a 1080 by 1920 screen at
		// scale 2.25 gives 480 by 853.3, placed at (0, -26.7) so it centers on (240, 400).
		background.setSize(Gdx.graphics.getWidth() / GameData.instance.scale,
				Gdx.graphics.getHeight() / GameData.instance.scale);
		background.setPosition(240f - background.getWidth() / 2, 400f - background.getHeight() / 2);

		board = new Group();
		// The effect layer is added after the board, so effects draw over the pieces; buildBoard
		// runs on every createStage, so a restart deals a new board.
		stage.addActor(board);
		effectLayer = new Group();
		effectLayer.setTouchable(Touchable.disabled);
		stage.addActor(effectLayer);
		buildBoard();

		Label.LabelStyle hudStyle = new Label.LabelStyle();
		hudStyle.font = rc.font12_48;
		float top = GameData.instance.screenTop - 50;
		// Daily key 20190315 shows "DAILY 3/15"; level 0 shows "LEVEL 1".
		Label levelLabel = new Label(daily ? "DAILY " + level / 100 % 100 + "/" + level % 100 : "LEVEL " + (level + 1), hudStyle);
		levelLabel.setFontScale(0.5f);
		levelLabel.setPosition(20, top);
		stage.addActor(levelLabel);
		target = levelLabel;
		timeLabel = new Label(formatTime(0), hudStyle);
		timeLabel.setFontScale(0.5f);
		timeLabel.setPosition(210, top);
		stage.addActor(timeLabel);
		hintLabel = new Label("HINTS " + GameData.instance.getHintNum(), hudStyle);
		hintLabel.setFontScale(0.5f);
		hintLabel.setPosition(350, top);
		stage.addActor(hintLabel);

		float bottom = GameData.instance.screenBottom + 10;
		// Buttons are 109 wide, so x steps of 117 leave 8-unit gaps.
		addButton("MENU", rc.boardImages.buttonCyan, rc.boardImages.buttonCyanDown, 10, bottom, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				openMenu();
			}
		});
		addButton("HINT", rc.boardImages.buttonOrange, rc.boardImages.buttonOrangeDown, 127, bottom, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				hint();
			}
		});
		addButton("DAILY", rc.boardImages.buttonOrange, rc.boardImages.buttonOrangeDown, 244, bottom, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.setScreen(game.dailyScreen, 1);
			}
		});
		addButton("SETTINGS", rc.boardImages.buttonCyan, rc.boardImages.buttonCyanDown, 361, bottom, new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				showPopup(settingsDialog);
			}
		});

		exitDialog = addDialog(new ExitDialog(this));
		menuDialog = addDialog(new MenuDialog(this));
		settingsDialog = addDialog(new SettingsDialog(this));
		statisticsDialog = addDialog(new StatisticsDialog(this));
		resetDialog = addDialog(new ResetDialog(statisticsDialog));
		resultScreen = addDialog(new ResultScreen(this, new String[] {"NO HINT USED", "AT MOST 1 HINT", "LEVEL CLEARED"}));
		completedDialog = addDialog(new CompletedDialog(this));
		failedDialog = addDialog(new FailedDialog(this));
		rateDialog = addDialog(new RateDialog(this));
		newChallengeDialog = addDialog(new NewChallengeDialog(this));

		GameData.instance.addPlayed();
		MusicPlayer.instance.play(rc.bgm.music);
		Calendar today = GameData.instance.getCalendar();
		// Calendar months start at 0, hence the +1; the offer also needs today's daily to be
		// unfinished.
		if (!built && !GameData.instance.isDailyDoneOn(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE))) {
			showPopup(newChallengeDialog);
		}
		built = true;
	}

	private void addButton(String text, TextureRegion up, TextureRegion down, float x, float y, ClickListener listener) {
		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
		// Ends of 12 on the left and right and a middle stretched to 85 give a total width of 109,
		// with the ends never stretched.
		NinePatch upPatch = new NinePatch(up, 12, 12, 0, 0);
		upPatch.setMiddleWidth(85);
		style.up = new NinePatchDrawable(upPatch);
		NinePatch downPatch = new NinePatch(down, 12, 12, 0, 0);
		downPatch.setMiddleWidth(85);
		style.down = new NinePatchDrawable(downPatch);
		style.font = GameResources.INSTANCE.font02_48;
		style.fontColor = GameResources.INSTANCE.font02_48.getColor();
		// The pressed label keeps the same color at 70 percent of its alpha.
		style.downFontColor = new Color(GameResources.INSTANCE.font02_48.getColor()).mul(1f, 1f, 1f, 0.7f);
		TextButton button = new TextButton(text, style);
		button.getLabel().setFontScale(0.38f);
		button.setWidth(upPatch.getTotalWidth());
		button.setPosition(x, y);
		button.addListener(listener);
		stage.addActor(button);
	}

	private <T extends MenuScreen> T addDialog(T dialog) {
		dialog.setPosition(240 - dialog.getWidth() / 2, 400 - dialog.getHeight() / 2);
		popupStage.addActor(dialog);
		return dialog;
	}

	/**
	 * One piece per tile of the layout, on the editor's lattice and linked by its rule, dealt in
	 * pairs and scaled to fit between the HUD rows.
	 */
	private void buildBoard() {
		// Layouts repeat modulo their count: with six layouts, level 7 uses entry 1 and the daily
		// key 20190315 uses entry 3.
		LevelLayouts.Layout layout = LevelLayouts.instance.getLayout(LevelLayouts.Mode.Classic, level);
		pieces = new Array<Piece>();
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int i = 0; i < layout.layers.length; i++) {
			final Piece next = new Piece(layout.layers[i], layout.columns[i], layout.rows[i], game.renderer);
			// half-tile steps, 6 left and 9 up per layer; rows count down from the top
			next.setPosition(next.slot * (next.getWidth() - 6) / 2 - next.level * 6,
					-next.variant * (next.getHeight() - 9) / 2 + next.level * 9);
			for (Piece p : pieces) {
				// Every earlier piece is offered to LevelEditorScreen.link with the new one, so
				// each pair of pieces is considered once.
				LevelEditorScreen.link(next, p);
			}
			pieces.add(next);
			board.addActor(next);
			next.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					tap(next);
				}
			});
			// The bounds use positions from before the shift below, which moves the lowest left
			// corner to (0, 0).
			minX = Math.min(minX, next.getX());
			minY = Math.min(minY, next.getY());
			maxX = Math.max(maxX, next.getRight());
			maxY = Math.max(maxY, next.getTop());
		}
		// Each failed pass restores the links and starts over with a new shuffle and new faces.
		while (!deal()) {
		}
		for (Piece p : pieces) {
			p.moveBy(-minX, -minY);
		}
		board.setSize(maxX - minX, maxY - minY);
		// With the origin at the center, scaling shrinks the board about its middle, so the
		// placement below stays centered.
		board.setOrigin(board.getWidth() / 2, board.getHeight() / 2);
		// 85 units stay clear above the bottom edge and 85 below the top edge.
		float height = GameData.instance.screenTop - GameData.instance.screenBottom - 170;
		// The board is never enlarged: a 600 by 500 board with 630 units of height gets min(1,
		// 460/600, 630/500) = 0.767.
		board.setScale(Math.min(1f, Math.min(460f / board.getWidth(), height / board.getHeight())));
		board.setPosition(240 - board.getWidth() / 2, GameData.instance.screenBottom + 85 + height / 2 - board.getHeight() / 2);
		time = 0;
		hintsUsed = 0;
		selected = null;
		over = false;
	}

	/**
	 * LevelEditorScreen.saveLevel's pass: two free pieces get one random face and leave, until
	 * none are left. False when a single free piece was left over.
	 */
	private boolean deal() {
		Array<Piece> free = new Array<Piece>();
		for (Piece p : pieces) {
			// Links are saved because lift cuts them during the pass; restoreLinks after the loop
			// gives back the board unchanged apart from the faces.
			p.saveLinks();
			if (p.isAvailable())
				free.add(p);
		}
		boolean dealt = true;
		while (free.size != 0) {
			// A lone free piece has no partner, so the pass fails and buildBoard deals again.
			if (free.size < 2) {
				dealt = false;
				break;
			}
			free.shuffle();
			// After sorting by level, the last two pieces come from the highest layer still free;
			// the shuffle before it makes the pick among pieces of equal level random.
			free.sort(new Comparator<Piece>() {
				@Override
				public int compare(Piece a, Piece b) {
					return a.level - b.level;
				}
			});
			Piece first = free.peek();
			Piece second = free.get(free.size - 2);
			// MathUtils.random(int) includes its bound, so any index of the suit regions can be
			// chosen.
			int face = MathUtils.random(GameResources.INSTANCE.mahjongRegions.suitRegions.length - 1);
			first.setColorIndex(face);
			second.setColorIndex(face);
			// Pieces freed by taking this pair join the free list once: with 4 free, a pair that
			// frees 2 more leaves 4 after the removals below.
			for (Piece p : lift(first))
				if (p.isAvailable() && !free.contains(p, true))
					free.add(p);
			for (Piece p : lift(second))
				if (p.isAvailable() && !free.contains(p, true))
					free.add(p);
			// The pair is removed only after the lifts, so the contains checks still see it and
			// never add either piece twice.
			free.removeValue(first, true);
			free.removeValue(second, true);
		}
		for (Piece p : pieces)
			p.restoreLinks();
		return dealt;
	}

	/**
	 * The pieces around the given one drop their links to it; they are returned.
	 */
	private Array<Piece> lift(Piece piece) {
		// Only the neighbours' links back to the piece are cut; the piece's own lists are
		// untouched, so the returned array is still its full set of successors.
		for (Piece p : piece.getSuccessors()) {
			p.removePredecessor(piece);
			p.removeSuccessor(piece);
		}
		return piece.getSuccessors();
	}

	private void tap(Piece piece) {
		// Ignored after the end, while a popup is open, for a piece already removed but still
		// flying off, and for a second tap on the selected piece.
		if (over || popupStack.size > 0 || !pieces.contains(piece, true) || piece == selected)
			return;
		if (!piece.isAvailable()) {
			MusicPlayer.instance.playSound(GameResources.INSTANCE.soundEffects.noMoveSound);
			return;
		}
		if (selected != null && selected.getColorIndex() == piece.getColorIndex()) {
			lift(selected);
			lift(piece);
			pieces.removeValue(selected, true);
			pieces.removeValue(piece, true);
			// The task gets selected before the next line clears it; pieces has already lost both
			// pieces, so neither can be tapped again.
			new LevelIntroTask(this, selected, piece, new Group()).run();
			selected = null;
			checkEnd();
			return;
		}
		// A different face switches the selection: the old piece loses its highlight and the new
		// one is selected.
		if (selected != null)
			selected.onHoverExit();
		selected = piece;
		piece.select();
		MusicPlayer.instance.playSound(GameResources.INSTANCE.soundEffects.selectedSound);
	}

	/**
	 * Two free pieces with the same face, or null when there are none.
	 */
	private Piece[] freePair() {
		// Returns the first pair in board order; every pair is checked, so n pieces cost up to
		// n*(n-1)/2 tests.
		for (int i = 0; i < pieces.size; i++)
			for (int j = i + 1; j < pieces.size; j++)
				if (pieces.get(i).isAvailable() && pieces.get(j).isAvailable() && pieces.get(i).getColorIndex() == pieces.get(j).getColorIndex())
					return new Piece[] {pieces.get(i), pieces.get(j)};
		return null;
	}

	private void checkEnd() {
		GameData data = GameData.instance;
		if (pieces.size == 0) {
			over = true;
			MusicPlayer.instance.playSound(GameResources.INSTANCE.soundEffects.winSound);
			// A daily win shows its times but adds no win, no victory and no level advance.
			if (daily) {
				showPopup(completedDialog);
				completedDialog.updateTimes(time);
			} else {
				data.addWon();
				data.addVictory();
				// Only clearing the frontier level moves it on; replaying an earlier level changes
				// nothing here.
				if (level == data.getNextLevelClamped())
					data.advanceNextLevel();
				showPopup(resultScreen);
				// The star counts follow the result labels: 3 for "NO HINT USED", 2 for "AT MOST 1
				// HINT", 1 otherwise.
				resultScreen.showResult(hintsUsed == 0 ? 3 : hintsUsed == 1 ? 2 : 1, time);
				// The rate dialog is pushed over the result, which stays hidden until the rate
				// dialog is closed with back.
				if (data.shouldShowRate())
					showPopup(rateDialog);
			}
		} else if (freePair() == null) {
			over = true;
			MusicPlayer.instance.playSound(GameResources.INSTANCE.soundEffects.loseSound);
			data.resetStreak();
			showPopup(failedDialog);
		}
	}

	private void hint() {
		// useHint takes one stored hint and answers false when none are left.
		if (over || !GameData.instance.useHint())
			return;
		hintsUsed++;
		// Never null here: deal leaves a free pair at the start, and checkEnd sets over as soon as
		// none remains.
		Piece[] pair = freePair();
		pair[0].onHoverEnter();
		pair[1].onHoverEnter();
		refresh();
	}

	private String formatTime(float seconds) {
		// Hours are dropped: 3725 seconds gives 3725 % 3600 / 60 = 2 minutes and 3725 % 60 = 5
		// seconds, so "02:05".
		return String.format("%02d", (int) (seconds % 3600 / 60)) + ":" + String.format("%02d", (int) (seconds % 60));
	}

	/**
	 * Builds the same level again.
	 */
	public void restart() {
		game.setScreen(this, 1);
	}

	/**
	 * Back to where the level came from: the calendar for a daily, else the level's chapter.
	 */
	public void exitLevel() {
		if (daily) {
			game.setScreen(game.dailyScreen, 1);
		} else {
			// The chapter is the level divided by BoardScreen.levelCount, rounded down.
			game.boardScreen.setChapterIndex(level / BoardScreen.levelCount);
			game.setScreen(game.boardScreen, 1);
		}
	}

	@Override
	public void goBack() {
		showPopup(exitDialog);
	}

	public void openMenu() {
		showPopup(menuDialog);
	}

	public void refresh() {
		MusicPlayer.instance.loadVolumes();
		hintLabel.setText("HINTS " + GameData.instance.getHintNum());
	}

	public void showResetDialog() {
		showPopup(resetDialog);
	}
}
