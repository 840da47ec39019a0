/*
 * Runs an interactive editor for stacked tile layouts on a half-step grid of 23 columns, 21 rows
 * and 10 layers. A click on a translucent cover goes to tryPlaceTile or tryRemoveTile. These keep
 * the occupied grid and the tiles list in step, and call placeTile or removeTile to create or drop
 * pieces, link neighbours and recolour them. SAVE runs saveLevel, which pairs free pieces until
 * none remain and then writes layer, x and y lists to three text files. Typing a name into the
 * text field reads such files back through loadLevel and rebuilds the board with restoreTiles. All
 * of these share tiles, occupied, covers, layer and moveCount, so createStage must run first.
 */
package app.mahjong.editor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Comparator;

import app.mahjong.GameApp;
import app.mahjong.assets.GameResources;
import board.Piece;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;

public class LevelEditorScreen extends MainScreen {

	/**
	 * Ranges from 1 to 10 as chosen by the level labels; saveLevel puts it into the output file
	 * names.
	 */
	public int currentLevel = 1;
	public Label[] levelButtons;
	public Label saveButton;
	public Label moveCountLabel;
	/**
	 * placeTile adds one, removeTile subtracts one, restoreTiles sets it to the loaded count and a
	 * level click resets it to 0; its parity before each change decides whether a lone free piece
	 * turns red.
	 */
	public int moveCount;
	/**
	 * Re-sorted by tileSorter after each addition; each entry's level, slot and variant match one
	 * true cell in occupied.
	 */
	public Array<Piece> tiles;
	private Comparator<Piece> tileSorter;
	private TextureAtlas atlas;
	private Group board;
	public Image covers[][];
	/**
	 * Indexed [layer][x][y]; a true cell is a tile's centre, and the tile spans the 3 by 3 block
	 * of half-step cells around it.
	 */
	public boolean occupied[][][];
	/**
	 * The layer the covers are drawn on, from 0 to 9; it moves only the drawing offset and never
	 * decides which layer tryPlaceTile picks.
	 */
	public int layer;
	private Label upButton;
	private Label downButton;
	private TextField levelField;
	/**
	 * Parallel lists: entry i of layers, positionsX and positionsY describes one tile.
	 */
	public Array<Integer> layers;
	public Array<Integer> positionsX;
	public Array<Integer> positionsY;
	public Label layerLabel;

	public LevelEditorScreen (GameApp app, Batch commonBatch) {
		super(app, commonBatch);
	}

	@Override
	public InputProcessor createInputProcessor () {
		return stage;
	}

	@Override
	public boolean isReady () {
		// The screen counts as ready only once GameResources reports the game assets loaded.
		return GameResources.INSTANCE.loadGame();
	}

	@Override
	public void render (float delta) {
		super.render(delta);

		stage.act();
		stage.draw();
	}

	@Override
	public void createStage () {
		super.createStage();

		atlas = new TextureAtlas("atlas/edit.atlas");
		TextureRegion tileRegion = atlas.findRegion("mahjong", 0);
		Image bg = new Image(atlas.findRegion("bg"));
		stage.addActor(bg);

		board = new Group();
		// Tiles overlap by 6 pixels sideways and 9 vertically, so 23 half-step columns span 11
		// steps plus one tile, 12 * (w - 6) + 6, and 21 rows span 11 * (h - 9) + 9; the group fits
		// the grid exactly.
		board.setSize((tileRegion.getRegionWidth() - 6) * 12 + 6, (tileRegion.getRegionHeight() - 9) * 11 + 9);
		board.setOrigin(board.getWidth() / 2.0F, board.getHeight() / 2.0F);
		board.setScale(0.6F);
		board.setPosition(240.0F - board.getWidth() / 2.0F, 400.0F - board.getHeight() / 2.0F);
		stage.addActor(board);

		// Used only as position templates and never added to the stage; row 0 lies at the top and
		// row 20 ends at y = 0.
		final Image slots[][] = new Image[23][21];
		for (int i = 0; i < slots.length; i++) {
			for (int j = 0; j < slots[i].length; j++) {
				slots[i][j] = new Image(tileRegion);
				slots[i][j].setPosition(i * (slots[i][j].getWidth() - 6.0F) / 2.0F, board.getHeight() - slots[i][j].getHeight() - j * (slots[i][j].getHeight() - 9.0F) / 2.0F);
			}
		}

		occupied = new boolean[10][23][21];
		covers = new Image[23][21];
		for (int i = 0; i < covers.length; i++) {
			for (int j = 0; j < covers[i].length; j++) {
				covers[i][j] = new Image(atlas.findRegion("white_cover"));
				covers[i][j].setSize(28.0F, 38.0F);
				// Centres each cover on its slot; the UP and DOWN handlers repeat this formula
				// with a per-layer offset added.
				covers[i][j].setPosition(slots[i][j].getX() + slots[i][j].getWidth() / 2.0F - covers[i][j].getWidth() / 2.0F, slots[i][j].getY() + slots[i][j].getHeight() / 2.0F - covers[i][j].getHeight() / 2.0F);
				covers[i][j].getColor().a = 0.5F;
				board.addActor(covers[i][j]);
				final int x = i, y = j;
				covers[i][j].addListener(new InputListener() {
					@Override
					public boolean touchDown (InputEvent event, float ex, float ey, int pointer, int button) {
						if (button == Input.Buttons.LEFT) {
							if (tryPlaceTile(x, y)) {
								System.out.println("add " + x + " " + y);
							}
						} else if (button == Input.Buttons.RIGHT) {
							if (tryRemoveTile(x, y)) {
								System.out.println("remove " + x + " " + y);
							}
						}
						// Returning true claims the touch, so the rest of this press goes to this
						// cover.
						return true;
					}
				});
			}
		}

		tiles = new Array<Piece>();
		tileSorter = new Comparator<Piece>() {

			@Override
			public int compare (final Piece p1, final Piece p2) {
				if (p1.level == p2.level) {
					// Within a level, a larger slot plus variant is drawn later and so on top; for
					// example (4, 6) with sum 10 is drawn over (3, 5) with sum 8.
					return p1.slot + p1.variant - p2.slot - p2.variant;
				}
				return p1.level - p2.level;
			}
		};

		final Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = new BitmapFont(Gdx.files.internal("font/font_50.fnt"));

		levelButtons = new Label[10];
		for (int i = 0; i < levelButtons.length; i++) {
			levelButtons[i] = new Label((i + 1) + "", labelStyle);
			levelButtons[i].setPosition(30 + i * 40, 795.0F - levelButtons[i].getHeight());
			stage.addActor(levelButtons[i]);

			if ((i + 1) == currentLevel) {
				levelButtons[i].setColor(Color.YELLOW);
			} else {
				levelButtons[i].setColor(Color.WHITE);
			}

			final int idx = i;
			levelButtons[i].addListener(new ClickListener() {
				@Override
				public void clicked (InputEvent event, float x, float y) {
					// Clears every piece and its occupied cell so the new level starts empty; the
					// layers and position lists are left unchanged.
					for (Piece p : tiles) {
						occupied[p.level][p.slot][p.variant] = false;
						p.remove();
					}
					tiles.clear();

					currentLevel = idx + 1;
					for (int j = 0; j < levelButtons.length; j++) {
						if ((j + 1) == currentLevel) {
							levelButtons[j].setColor(Color.YELLOW);
						} else {
							levelButtons[j].setColor(Color.WHITE);
						}
					}
					moveCount = 0;
					moveCountLabel.setText("" + moveCount);
				}
			});
		}

		saveButton = new Label("SAVE", labelStyle);
		saveButton.setPosition(240.0F - saveButton.getWidth() / 2.0F, 30.0F);
		stage.addActor(saveButton);
		saveButton.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				saveButton.setColor(Color.YELLOW);
				// On false the stage sends no touchUp to this listener, so the label keeps the red
				// set in saveLevel's catch block until the next press.
				return saveLevel();
			}

			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				saveButton.setColor(Color.WHITE);
			}
		});

		this.moveCount = 0;
		moveCountLabel = new Label("" + moveCount, labelStyle);
		moveCountLabel.setAlignment(Align.right);
		moveCountLabel.setPosition(450.0F - moveCountLabel.getWidth(), 30.0F);
		stage.addActor(moveCountLabel);

		TextureRegionDrawable cursorT = new TextureRegionDrawable(atlas.findRegion("bg"));
		TextField.TextFieldStyle fieldStyle = new TextField.TextFieldStyle(new BitmapFont(Gdx.files.internal("font/font_40.fnt")), Color.WHITE, cursorT, cursorT, cursorT);
		levelField = new TextField("", fieldStyle);
		levelField.setMessageText("level");
		levelField.setSize(400.0F, 30.0F);
		levelField.setPosition(20.0F, 700.0F);
		stage.addActor(levelField);
		levelField.setTextFieldListener(new TextField.TextFieldListener() {

			@Override
			public void keyTyped (TextField textField, char c) {
				// Runs on every typed character, so each partial name is tried; a name whose files
				// cannot be read or parsed throws here and leaves the board empty.
				try {
					layers.clear();
					positionsX.clear();
					positionsY.clear();
					for (Piece p : tiles) {
						occupied[p.level][p.slot][p.variant] = false;
						p.remove();
					}
					tiles.clear();
					
					// The text is a path prefix; typing mahjong_txt/level_3 reads the three files
					// saveLevel writes for level 3.
					loadLevel(textField.getText());
					restoreTiles();
				} catch (Exception ex) {
					// names that do not lead to a readable level are ignored
				}
			}
		});

		// These lists are created after the text field listener that uses them, which works
		// because that listener runs only on later key input.
		layers = new Array<Integer>();
		positionsX = new Array<Integer>();
		positionsY = new Array<Integer>();

		layer = 0;
		upButton = new Label("UP", labelStyle);
		upButton.setPosition(20.0F, 60.0F - upButton.getHeight());
		stage.addActor(upButton);
		upButton.addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) {
				// Capped at 9; each layer step shifts the covers 6 left and 9 up, the same
				// per-layer offset used for pieces.
				layer = layer < 9 ? layer + 1 : layer;

				for (int i = 0; i < covers.length; i++) {
					for (int j = 0; j < covers[i].length; j++) {
						covers[i][j].setPosition(slots[i][j].getX() + slots[i][j].getWidth() / 2.0F - covers[i][j].getWidth() / 2.0F - layer * 6, slots[i][j].getY() + slots[i][j].getHeight() / 2.0F - covers[i][j].getHeight() / 2.0F + layer * 9);
					}
				}
				layerLabel.setText("LAYER: " + layer);
			}
		});
		
		downButton = new Label("DOWN", labelStyle);
		downButton.setPosition(100.0F, upButton.getY());
		stage.addActor(downButton);
		downButton.addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) {
				layer = layer > 0 ? layer - 1 : layer;

				for (int i = 0; i < covers.length; i++) {
					for (int j = 0; j < covers[i].length; j++) {
						covers[i][j].setPosition(slots[i][j].getX() + slots[i][j].getWidth() / 2.0F - covers[i][j].getWidth() / 2.0F - layer * 6, slots[i][j].getY() + slots[i][j].getHeight() / 2.0F - covers[i][j].getHeight() / 2.0F + layer * 9);
					}
				}
				layerLabel.setText("LAYER: " + layer);
			}
		});
		
		layerLabel = new Label("LAYER: " + layer, labelStyle);
		layerLabel.setPosition(270.0F, upButton.getY());
		stage.addActor(layerLabel);
	}

	/**
	 * Picks the lowest layer that fits, not the shown one; with a tile on layer 0 at (5, 5), a
	 * click on (5, 5) fails layer 0 because its block is taken and lands on layer 1, supported
	 * from below.
	 */
	public boolean tryPlaceTile (final int x, final int y) {
		for (int l = 0; l < occupied.length; l++) {
			// Any tile centred within one half-step of (x, y) on this layer would overlap, so the
			// whole 3 by 3 block must be empty.
			if (!isOccupied(occupied[l], x - 1, y + 1) && !isOccupied(occupied[l], x, y + 1) && !isOccupied(occupied[l], x + 1, y + 1) && !isOccupied(occupied[l], x - 1, y) && !isOccupied(occupied[l], x, y) && !isOccupied(occupied[l], x + 1, y) && !isOccupied(occupied[l], x - 1, y - 1) && !isOccupied(occupied[l], x, y - 1) && !isOccupied(occupied[l], x + 1, y - 1)) {
				// the top layer takes no tiles, and the layer above must be free around the cell
				if (l >= 9 || isOccupied(occupied[l + 1], x - 1, y + 1) || isOccupied(occupied[l + 1], x, y + 1) || isOccupied(occupied[l + 1], x + 1, y + 1) || isOccupied(occupied[l + 1], x - 1, y) || isOccupied(occupied[l + 1], x, y) || isOccupied(occupied[l + 1], x + 1, y) || isOccupied(occupied[l + 1], x - 1, y - 1) || isOccupied(occupied[l + 1], x, y - 1) || isOccupied(occupied[l + 1], x + 1, y - 1)) {
					continue;
				}

				if (l == 0) {
					occupied[l][x][y] = true;
					placeTile(l, x, y);
					return true;
				}

				// weighted support from the layer below
				int count = 0;
				if (isOccupied(occupied[l - 1], x - 1, y - 1)) {
					count += 1;
				}
				if (isOccupied(occupied[l - 1], x, y - 1)) {
					count += 2;
				}
				if (isOccupied(occupied[l - 1], x + 1, y - 1)) {
					count += 1;
				}
				if (isOccupied(occupied[l - 1], x - 1, y)) {
					count += 2;
				}
				if (isOccupied(occupied[l - 1], x, y)) {
					count += 4;
				}
				if (isOccupied(occupied[l - 1], x + 1, y)) {
					count += 2;
				}
				if (isOccupied(occupied[l - 1], x - 1, y + 1)) {
					count += 1;
				}
				if (isOccupied(occupied[l - 1], x, y + 1)) {
					count += 2;
				}
				if (isOccupied(occupied[l - 1], x + 1, y + 1)) {
					count += 1;
				}
				// The weights never change the outcome: one occupied cell gives at least 1, so a
				// single corner overlap below is enough.
				if (count >= 1) {
					occupied[l][x][y] = true;
					placeTile(l, x, y);
					return true;
				}
			}
		}
		// Reached when every layer is blocked or the lowest free layer has nothing beneath; layer
		// 9 never receives a tile because its pass always continues.
		return false;
	}

	private boolean isOccupied (boolean occupied[][], int x, int y) {
		// Cells outside the grid count as free, so edge cells can test neighbours at -1, 21 or 23
		// without an index error.
		if (x < 0 || x > occupied.length - 1 || y < 0 || y > occupied[0].length - 1) {
			return false;
		}
		return occupied[x][y];
	}

	private void placeTile (int level, int slot, int variant) {
		Piece next = new Piece(game.renderer);
		// The covers already stand shifted by the shown layer, so only the difference is added.
		next.setPosition(covers[slot][variant].getX() + covers[slot][variant].getWidth() / 2.0F - next.getWidth() / 2.0F - (level - layer) * 6, covers[slot][variant].getY() + covers[slot][variant].getHeight() / 2.0F - next.getHeight() / 2.0F + (level - layer) * 9);
		// For example, with layer 2 shown the covers are shifted by -12, +18; a level 3 piece gets
		// a further -6, +9, for -18, +27, which is 3 * 6 and 3 * 9.
		next.initialize(level, slot, variant);
		// Disabled so clicks pass through the piece to the cover beneath it.
		next.setTouchable(Touchable.disabled);

		tiles.add(next);
		tiles.sort(tileSorter);
		// tryPlaceTile leaves nothing overlapping next on the layer above, so link only needs next
		// above or beside p; pairing next with itself matches neither rule in link.
		if (moveCount > 0) {
			for (Piece p : tiles) {
				link(next, p);
			}
		}

		// Pieces that can be taken are drawn at full brightness and the rest at 0.65. A piece
		// already coloured Color.RED keeps that colour. Pieces are re-added to the board in
		// tileSorter order.
		int availableCount = 0;
		Piece available = null;
		for (Piece p : tiles) {
			p.remove();
			if (p.isAvailable()) {
				availableCount++;
				if (p.getColor() != Color.RED) {
					p.setColor(1.0F, 1.0F, 1.0F, 1.0F);
				}
				available = p;
			} else {
				if (p.getColor() != Color.RED) {
					p.setColor(0.65F, 0.65F, 0.65F, 1.0F);
				}
			}
			board.addActor(p);
		}

		// A non-null available means exactly one free piece; it turns red when moveCount is odd
		// before the increment, for example on the fourth tile placed.
		if (available != null && availableCount <= 1) {
			if (moveCount % 2 == 1) {
				available.setColor(Color.RED);
			}
		}

		moveCount++;
		
		moveCountLabel.setText("" + moveCount);
	}

	/**
	 * Same layer, two half-steps apart sideways and at most one row off: the two pieces are linked
	 * both ways. One layer below and overlapping: p records next as predecessor and next records p
	 * as successor. The game's boards are linked by the same rule.
	 */
	static void link (Piece next, Piece p) {
		// dl is next's level minus p's, so only next lying one layer above p takes the second
		// branch; the reverse order is not linked here.
		int dl = next.level - p.level;
		int ds = Math.abs(next.slot - p.slot);
		int dv = Math.abs(next.variant - p.variant);
		// Two half-steps sideways is one tile width, so the two pieces sit edge to edge.
		if (dl == 0 && ds == 2 && dv <= 1) {
			p.addPredecessor(next);
			next.addSuccessor(p);
			next.addPredecessor(p);
			p.addSuccessor(next);
		} else if (dl == 1 && ds <= 1 && dv <= 1) {
			p.addPredecessor(next);
			next.addSuccessor(p);
		}
	}

	/**
	 * Searches from the top layer down and needs the tile's own centre cell; a click on a cell
	 * reached only by a tile's edge removes nothing.
	 */
	public boolean tryRemoveTile (final int x, final int y) {
		for (int l = occupied.length - 1; l >= 0; l--) {
			if (isOccupied(occupied[l], x, y)) {
				if (l == occupied.length - 1) {
					occupied[l][x][y] = false;
					removeTile(l, x, y);
					return true;
				}
				// only removable when the layer above is free around the cell
				if (!isOccupied(occupied[l + 1], x - 1, y + 1) && !isOccupied(occupied[l + 1], x, y + 1) && !isOccupied(occupied[l + 1], x + 1, y + 1) && !isOccupied(occupied[l + 1], x - 1, y) && !isOccupied(occupied[l + 1], x, y) && !isOccupied(occupied[l + 1], x + 1, y) && !isOccupied(occupied[l + 1], x - 1, y - 1) && !isOccupied(occupied[l + 1], x, y - 1) && !isOccupied(occupied[l + 1], x + 1, y - 1)) {
					occupied[l][x][y] = false;
					removeTile(l, x, y);
					return true;
				}
			}
		}
		// Reached when no layer has a tile centred at (x, y) or the topmost such tile is covered
		// from above.
		return false;
	}

	private void removeTile (int level, int slot, int variant) {
		// indexOf with identity false compares with equals, so this new piece finds the stored one
		// only through Piece's equals.
		final Piece piece = new Piece(level, slot, variant, game.renderer);
		// The piece leaves the board first and the list last, because the lookups below still need
		// it in tiles.
		tiles.get(tiles.indexOf(piece, false)).remove();
		for (Piece p : tiles.get(tiles.indexOf(piece, false)).getSuccessors()) {
			p.removePredecessor(tiles.get(tiles.indexOf(piece, false)));
			p.removeSuccessor(tiles.get(tiles.indexOf(piece, false)));
		}
		tiles.removeIndex(tiles.indexOf(piece, false));

		// Board order is unchanged by a removal, so unlike placeTile there is no remove-and-add
		// pass.
		int availableCount = 0;
		Piece available = null;
		for (Piece p : tiles) {
			if (p.isAvailable()) {
				availableCount++;
				if (p.getColor() != Color.RED) {
					p.setColor(1.0F, 1.0F, 1.0F, 1.0F);
				}
				available = p;
			} else {
				if (p.getColor() != Color.RED) {
					p.setColor(0.65F, 0.65F, 0.65F, 1.0F);
				}
			}
		}

		// Reads moveCount before the decrement below.
		if (available != null && availableCount <= 1) {
			if (moveCount % 2 == 1) {
				available.setColor(Color.RED);
			}
		}

		moveCount--;
		
		moveCountLabel.setText("" + moveCount);
	}

	/**
	 * Rebuilds pieces in list order; lists written by saveLevel are in tileSorter order, so each
	 * new piece sits at the same or a higher level than those before it and link catches every
	 * overlap.
	 */
	public void restoreTiles () {
		for (int i = 0; i < layers.size; i++) {
			Piece next = new Piece(game.renderer);
			next.setPosition(covers[positionsX.get(i)][positionsY.get(i)].getX() + covers[positionsX.get(i)][positionsY.get(i)].getWidth() / 2.0F - next.getWidth() / 2.0F - (layers.get(i) - layer) * 6, covers[positionsX.get(i)][positionsY.get(i)].getY() + covers[positionsX.get(i)][positionsY.get(i)].getHeight() / 2.0F - next.getHeight() / 2.0F + (layers.get(i) - layer) * 9);
			next.initialize(layers.get(i), positionsX.get(i), positionsY.get(i));
			next.setTouchable(Touchable.disabled);

			tiles.add(next);
			tiles.sort(tileSorter);
			// Marked without the checks of tryPlaceTile, so a loaded layout is taken as given.
			occupied[layers.get(i)][positionsX.get(i)][positionsY.get(i)] = true;

			for (Piece p : tiles) {
				link(next, p);
			}
		}

		int availableCount = 0;
		Piece available = null;
		for (Piece p : tiles) {
			p.remove();
			if (p.isAvailable()) {
				availableCount++;
				if (p.getColor() != Color.RED) {
					p.setColor(1.0F, 1.0F, 1.0F, 1.0F);
				}
				available = p;
			} else {
				if (p.getColor() != Color.RED) {
					p.setColor(0.65F, 0.65F, 0.65F, 1.0F);
				}
			}
			board.addActor(p);
		}

		// moveCount here still holds its value from before this call, since it is set only below.
		if (available != null && availableCount <= 1) {
			if (moveCount % 2 == 1) {
				available.setColor(Color.RED);
			}
		}

		this.moveCount = layers.size;
		moveCountLabel.setText("" + moveCount);
	}
	
	/**
	 * Each file holds a libGDX Array's toString text, such as [0, 0, 1]; dropping the brackets and
	 * splitting on ", " gives the numbers. A missing file throws from readString, and [] leaves
	 * one empty string that Integer.valueOf rejects.
	 */
	public void loadLevel (String levelName) {
		String level_position_layer = Gdx.files.local(levelName + "_position_layer.txt").readString();
		for (String index : level_position_layer.substring(1, level_position_layer.length() - 1).split(", ")) {
			layers.add(Integer.valueOf(index));
		}
		
		String level_position_x = Gdx.files.local(levelName + "_position_x.txt").readString();
		for (String index : level_position_x.substring(1, level_position_x.length() - 1).split(", ")) {
			positionsX.add(Integer.valueOf(index));
		}
		
		String level_position_y = Gdx.files.local(levelName + "_position_y.txt").readString();
		for (String index : level_position_y.substring(1, level_position_y.length() - 1).split(", ")) {
			positionsY.add(Integer.valueOf(index));
		}
	}
	
	/**
	 * Checks that the layout clears in pairs by taking two free pieces at a time and freeing what
	 * they uncover, and only then writes the files; both the success and failure paths restore the
	 * links the check changed.
	 */
	public boolean saveLevel () {
		try {
			Array<Piece> freeTiles = new Array<Piece>();
			for (Piece p : tiles) {
				p.saveLinks();
				if (p.isAvailable()) {
					freeTiles.add(p);
				}
			}

			Comparator<Piece> levelSorter = new Comparator<Piece>() {
				@Override
				public int compare (final Piece p1, final Piece p2) {
					// Ties keep the order of the shuffle before the sort, which is stable.
					return p1.level - p2.level;
				}
			};
			
			while (freeTiles.size != 0) {
				freeTiles.shuffle();
				// After the shuffle and the stable level sort, the last two entries are among the
				// highest-level free pieces, chosen at random among ties.
				freeTiles.sort(levelSorter);
				
				System.out.println(freeTiles.size);
				for (Piece p : freeTiles) {
					System.out.println("test " + p.level);
				}
				
				Piece p1 = freeTiles.peek();
				System.out.println(p1.slot + " " + p1.variant);
				// With one free piece left, index size - 2 is -1 and the access throws, so an odd
				// count ends in the catch block.
				Piece p2 = freeTiles.get(freeTiles.size - 2);
				System.out.println(p2.slot + " " + p2.variant);
				
				// MathUtils.random(0, 0) is inclusive at both ends, so both pieces get index 0.
				int colorIndex = MathUtils.random(0, 0);
				p1.setColorIndex(colorIndex);
				p2.setColorIndex(colorIndex);
				
				// check new available pieces
				for (Piece p : p1.getSuccessors()) {
					p.removePredecessor(p1);
					p.removeSuccessor(p1);
					// contains prevents adding a piece twice when p1 and p2 both uncover it.
					if (p.isAvailable() && !freeTiles.contains(p, false)) {
						System.out.println("add1");
						freeTiles.add(p);
					}
				}
				for (Piece p : p2.getSuccessors()) {
					p.removePredecessor(p2);
					p.removeSuccessor(p2);
					if (p.isAvailable() && !freeTiles.contains(p, false)) {
						System.out.println("add2");
						freeTiles.add(p);
					}
				}

				// Removed only after the successor loops, which may append newly freed pieces.
				freeTiles.removeValue(p1, false);
				freeTiles.removeValue(p2, false);
			}
			
			// Rebuilt from tiles in draw order, so the files list tiles the way restoreTiles reads
			// them back.
			layers.clear();
			positionsX.clear();
			positionsY.clear();
			if (tiles.size > 0) {
				tiles.sort(tileSorter);
				for (Piece p : tiles) {
					layers.add(p.level);
					positionsX.add(p.slot);
					positionsY.add(p.variant);
				}
			}
			
			// false overwrites any earlier file; for level 3 this writes
			// mahjong_txt/level_3_position_layer.txt and its _position_x and _position_y siblings.
			Gdx.files.local("mahjong_txt/level_" + currentLevel + "_position_layer.txt").writeString(layers.toString(), false);
			Gdx.files.local("mahjong_txt/level_" + currentLevel + "_position_x.txt").writeString(positionsX.toString(), false);
			Gdx.files.local("mahjong_txt/level_" + currentLevel + "_position_y.txt").writeString(positionsY.toString(), false);
			
			// Undoes the unlinking done by the pairing loop, so the editor's pieces link as they
			// did before the save.
			for (Piece p : tiles) {
				p.restoreLinks();
			}
			return true;
		} catch (Exception ex) {
			// Red marks a failed save, such as an odd tile count; returning false keeps touchUp
			// from setting it back to white.
			saveButton.setColor(Color.RED);
			for (Piece p : tiles) {
				p.restoreLinks();
			}
			return false;
		}
	}
}
