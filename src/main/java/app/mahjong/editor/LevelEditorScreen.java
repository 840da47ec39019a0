package app.mahjong.editor;

import a1.i_2;

import java.util.Comparator;

import app.mahjong.GameApp;
import app.mahjong.assets.GameResources;
import board.Piece;
import o1.m_2;
import p1.l_2;
import r0.j_2;

public class LevelEditorScreen extends GameScreen {

	public int currentLevel = 1;
	public o1.f_2[] levelButtons;
	public o1.f_2 saveButton;
	public o1.f_2 moveCountLabel;
	public int moveCount;
	public q1.a_2<Piece> tiles;
	private Comparator<Piece> tileSorter;
	private i_2 atlas;
	private m1.e_2 board;
	public o1.c_2 covers[][];
	public boolean occupied[][][];
	public int layer;
	private o1.f_2 upButton;
	private o1.f_2 downButton;
	private m_2 levelField;
	public q1.a_2<Integer> layers;
	public q1.a_2<Integer> positionsX;
	public q1.a_2<Integer> positionsY;
	public o1.f_2 layerLabel;

	public LevelEditorScreen (GameApp app, a1.h_2 commonBatch) {
		super(app, commonBatch);
	}

	@Override
	public j_2 createScreen () {
		return stage;
	}

	@Override
	public boolean isReady () {
		return GameResources.INSTANCE.loadGame();
	}

	@Override
	public void render (float delta) {
		super.render(delta);

		stage.u();
		stage.E();
	}

	@Override
	public void createStage () {
		super.createStage();

		atlas = new i_2("atlas/edit.atlas");
		a1.j_2 img_t = atlas.k("mahjong", 0);
		o1.c_2 bg = new o1.c_2(atlas.g("bg"));
		stage.x(bg);

		board = new m1.e_2();
		// Neighbouring tile images overlap by 6 px across and 9 px down, so 12 columns and 11 rows
		// span (w - 6) * 12 + 6 by (h - 9) * 11 + 9. A 40 px wide image gives 414.
		board.d0((img_t.c() - 6) * 12 + 6, (img_t.b() - 9) * 11 + 9);
		board.Y(board.H() / 2.0F, board.w() / 2.0F);
		board.b0(0.6F);
		board.a0(240.0F - board.H() / 2.0F, 400.0F - board.w() / 2.0F);
		stage.x(board);

		// Slots sit on a half-tile lattice. The 23 positions across cover 12 tile widths, and j
		// counts down from the top of the board.
		final o1.c_2 slots[][] = new o1.c_2[23][21];
		for (int i = 0; i < slots.length; i++) {
			for (int j = 0; j < slots[i].length; j++) {
				slots[i][j] = new o1.c_2(img_t);
				slots[i][j].a0(i * (slots[i][j].H() - 6.0F) / 2.0F, board.w() - slots[i][j].w() - j * (slots[i][j].w() - 9.0F) / 2.0F);
			}
		}

		// The array is indexed by layer, slot, variant. Layers 0 to 9 match the UP and DOWN
		// limits.
		occupied = new boolean[10][23][21];
		covers = new o1.c_2[23][21];
		for (int i = 0; i < covers.length; i++) {
			for (int j = 0; j < covers[i].length; j++) {
				covers[i][j] = new o1.c_2(atlas.g("white_cover"));
				covers[i][j].d0(28.0F, 38.0F);
				covers[i][j].a0(slots[i][j].I() + slots[i][j].H() / 2.0F - covers[i][j].H() / 2.0F, slots[i][j].J() + slots[i][j].w() / 2.0F - covers[i][j].w() / 2.0F);
				covers[i][j].v().a = 0.5F;
				board.o0(covers[i][j]);
				final int x = i, y = j;
				covers[i][j].m(new m1.g_2() {
					@Override
					public boolean i (m1.f_2 event, float ex, float ey, int pointer, int button) {
						// A primary click places a tile and a secondary click removes one.
						if (button == 0) {
							if (tryPlaceTile(x, y)) {
								System.out.println("add " + x + " " + y);
							}
						} else if (button == 1) {
							if (tryRemoveTile(x, y)) {
								System.out.println("remove " + x + " " + y);
							}
						}
						return true;
					}
				});
			}
		}

		tiles = new q1.a_2();
		tileSorter = new Comparator<Piece>() {

			@Override
			public int compare (final Piece p1, final Piece p2) {
				// Pieces are ordered by layer, then by slot + variant. Within a layer this groups
				// anti-diagonals: slot 2, variant 3 ties with slot 4, variant 1, since both sum to
				// 5.
				if (p1.level == p2.level) {
					return p1.slot + p1.variant - p2.slot - p2.variant;
				}
				return p1.level - p2.level;
			}
		};

		final o1.f_2.a_2 labelStyle = new o1.f_2.a_2();
		labelStyle.b = new a1.a_2(r0.e_2.c.b("font/font_50.fnt"));

		levelButtons = new o1.f_2[10];
		for (int i = 0; i < levelButtons.length; i++) {
			levelButtons[i] = new o1.f_2((i + 1) + "", labelStyle);
			levelButtons[i].a0(30 + i * 40, 795.0F - levelButtons[i].w());
			stage.x(levelButtons[i]);

			if ((i + 1) == currentLevel) {
				levelButtons[i].W(z0.b_2.n);
			} else {
				levelButtons[i].W(z0.b_2.q);
			}

			final int idx = i;
			levelButtons[i].m(new p1.d_2() {
				@Override
				public void l (m1.f_2 event, float x, float y) {
					// Switching levels clears tiles and occupancy and resets the counter. The
					// loaded lists are left as they are.
					for (Piece p : tiles) {
						occupied[p.level][p.slot][p.variant] = false;
						p.T();
					}
					tiles.clear();

					currentLevel = idx + 1;
					for (int j = 0; j < levelButtons.length; j++) {
						if ((j + 1) == currentLevel) {
							levelButtons[j].W(z0.b_2.n);
						} else {
							levelButtons[j].W(z0.b_2.q);
						}
					}
					moveCount = 0;
					moveCountLabel.w0("" + moveCount);
				}
			});
		}

		saveButton = new o1.f_2("SAVE", labelStyle);
		saveButton.a0(240.0F - saveButton.H() / 2.0F, 30.0F);
		stage.x(saveButton);
		saveButton.m(new m1.g_2() {
			@Override
			public boolean i (m1.f_2 event, float x, float y, int pointer, int button) {
				saveButton.W(z0.b_2.n);
				return saveLevel();
			}

			@Override
			public void k (m1.f_2 event, float x, float y, int pointer, int button) {
				saveButton.W(z0.b_2.q);
			}
		});

		this.moveCount = 0;
		moveCountLabel = new o1.f_2("" + moveCount, labelStyle);
		moveCountLabel.s0(16);
		moveCountLabel.a0(450.0F - moveCountLabel.H(), 30.0F);
		stage.x(moveCountLabel);

		l_2 cursorT = new l_2(atlas.g("bg"));
		m_2.f_2 fieldStyle = new m_2.f_2(new a1.a_2(r0.e_2.c.b("font/font_40.fnt")), z0.b_2.q, cursorT, cursorT, cursorT);
		levelField = new m_2("", fieldStyle);
		levelField.D0("level");
		levelField.d0(400.0F, 30.0F);
		levelField.a0(20.0F, 700.0F);
		stage.x(levelField);
		levelField.H0(new m_2.e_2() {

			@Override
			public void a (m_2 textField, char c) {
				// This runs on every typed character, so each keystroke tries to load the level
				// named so far. The board is cleared first, so a failed load leaves it empty.
				try {
					layers.clear();
					positionsX.clear();
					positionsY.clear();
					for (Piece p : tiles) {
						occupied[p.level][p.slot][p.variant] = false;
						p.T();
					}
					tiles.clear();
					
					loadLevel(textField.x0());
					restoreTiles();
				} catch (Exception ex) {
					// names that do not lead to a readable level are ignored
				}
			}
		});

		// The field listener above only reads these lists on later input, after they exist.
		layers = new q1.a_2<Integer>();
		positionsX = new q1.a_2<Integer>();
		positionsY = new q1.a_2<Integer>();

		layer = 0;
		upButton = new o1.f_2("UP", labelStyle);
		upButton.a0(20.0F, 60.0F - upButton.w());
		stage.x(upButton);
		upButton.m(new p1.d_2() {
			@Override
			public void l (m1.f_2 event, float x, float y) {
				// Covers shift 6 px left and 9 px up per layer, the same offsets used for pieces,
				// so they line up over tiles on the shown layer.
				layer = layer < 9 ? layer + 1 : layer;

				for (int i = 0; i < covers.length; i++) {
					for (int j = 0; j < covers[i].length; j++) {
						covers[i][j].a0(slots[i][j].I() + slots[i][j].H() / 2.0F - covers[i][j].H() / 2.0F - layer * 6, slots[i][j].J() + slots[i][j].w() / 2.0F - covers[i][j].w() / 2.0F + layer * 9);
					}
				}
				layerLabel.w0("LAYER: " + layer);
			}
		});
		
		downButton = new o1.f_2("DOWN", labelStyle);
		downButton.a0(100.0F, upButton.J());
		stage.x(downButton);
		downButton.m(new p1.d_2() {
			@Override
			public void l (m1.f_2 event, float x, float y) {
				layer = layer > 0 ? layer - 1 : layer;

				for (int i = 0; i < covers.length; i++) {
					for (int j = 0; j < covers[i].length; j++) {
						covers[i][j].a0(slots[i][j].I() + slots[i][j].H() / 2.0F - covers[i][j].H() / 2.0F - layer * 6, slots[i][j].J() + slots[i][j].w() / 2.0F - covers[i][j].w() / 2.0F + layer * 9);
					}
				}
				layerLabel.w0("LAYER: " + layer);
			}
		});
		
		layerLabel = new o1.f_2("LAYER: " + layer, labelStyle);
		layerLabel.a0(270.0F, upButton.J());
		stage.x(layerLabel);
	}

	public boolean tryPlaceTile (final int x, final int y) {
		for (int l = 0; l < occupied.length; l++) {
			// Layers are tried bottom up and the tile goes on the lowest layer that fits. The
			// layer field is not read here, so the shown layer does not pick the target. A layer
			// fits only if the 3x3 block around the cell is empty on it.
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
				// Any occupied neighbour below passes, so the weights never change the outcome. A
				// single diagonal neighbour gives count 1 and is enough.
				if (count >= 1) {
					occupied[l][x][y] = true;
					placeTile(l, x, y);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Cells outside the grid count as free, so edge cells have no neighbours beyond the border.
	 * The column count is read from row 0, so the grid must be rectangular.
	 */
	private boolean isOccupied (boolean occupied[][], int x, int y) {
		if (x < 0 || x > occupied.length - 1 || y < 0 || y > occupied[0].length - 1) {
			return false;
		}
		return occupied[x][y];
	}

	private void placeTile (int level, int slot, int variant) {
		Piece next = new Piece(app.assets);
		next.a0(covers[slot][variant].I() + covers[slot][variant].H() / 2.0F - next.H() / 2.0F - level * 6, covers[slot][variant].J() + covers[slot][variant].w() / 2.0F - next.w() / 2.0F + level * 9);
		next.initialize(level, slot, variant);
		next.f0(m1.i_2.disabled);

		tiles.i(next);
		tiles.sort(tileSorter);
		// With moveCount 0 the list holds only the new piece, so there is nothing to link.
		if (moveCount > 0) {
			for (Piece p : tiles) {
				int dl = next.level - p.level;
				int ds = Math.abs(next.slot - p.slot);
				int dv = Math.abs(next.variant - p.variant);
				// Same layer, two half-steps apart sideways and at most one row off: the two
				// pieces are linked both ways. One layer below and overlapping: p records next as
				// predecessor and next records p as successor.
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
		}

		// Pieces that can be taken are drawn at full brightness and the rest at 0.65. A piece
		// already coloured z0.b_2.p keeps that colour. Pieces are re-added to the board in
		// tileSorter order.
		int availableCount = 0;
		Piece available = null;
		for (Piece p : tiles) {
			p.T();
			if (p.isAvailable()) {
				availableCount++;
				if (p.v() != z0.b_2.p) {
					p.V(1.0F, 1.0F, 1.0F, 1.0F);
				}
				available = p;
			} else {
				if (p.v() != z0.b_2.p) {
					p.V(0.65F, 0.65F, 0.65F, 1.0F);
				}
			}
			board.o0(p);
		}

		if (available != null && availableCount <= 1) {
			// This parity is read before the counter changes below.
			if (moveCount % 2 == 1) {
				available.W(z0.b_2.p);
			}
		}

		moveCount++;
		
		moveCountLabel.w0("" + moveCount);
	}

	public boolean tryRemoveTile (final int x, final int y) {
		// Searched top down. A covered tile also covers everything beneath it at this cell, so
		// only the topmost tile here can be removed.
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
		return false;
	}

	private void removeTile (int level, int slot, int variant) {
		final Piece piece = new Piece(level, slot, variant, app.assets);
		// The probe is matched by value, not identity, so it only needs the same level, slot and
		// variant as the stored piece.
		tiles.get(tiles.o(piece, false)).T();
		for (Piece p : tiles.get(tiles.o(piece, false)).getSuccessors()) {
			p.removePredecessor(tiles.get(tiles.o(piece, false)));
			p.removeSuccessor(tiles.get(tiles.o(piece, false)));
		}
		tiles.s(tiles.o(piece, false));

		int availableCount = 0;
		Piece available = null;
		for (Piece p : tiles) {
			if (p.isAvailable()) {
				availableCount++;
				if (p.v() != z0.b_2.p) {
					p.V(1.0F, 1.0F, 1.0F, 1.0F);
				}
				available = p;
			} else {
				if (p.v() != z0.b_2.p) {
					p.V(0.65F, 0.65F, 0.65F, 1.0F);
				}
			}
		}

		if (available != null && availableCount <= 1) {
			if (moveCount % 2 == 1) {
				available.W(z0.b_2.p);
			}
		}

		moveCount--;
		
		moveCountLabel.w0("" + moveCount);
	}

	public void restoreTiles () {
		// The three lists run in parallel: index i describes one tile.
		for (int i = 0; i < layers.h; i++) {
			Piece next = new Piece(app.assets);
			next.a0(covers[positionsX.get(i)][positionsY.get(i)].I() + covers[positionsX.get(i)][positionsY.get(i)].H() / 2.0F - next.H() / 2.0F - layers.get(i) * 6, covers[positionsX.get(i)][positionsY.get(i)].J() + covers[positionsX.get(i)][positionsY.get(i)].w() / 2.0F - next.w() / 2.0F + layers.get(i) * 9);
			next.initialize(layers.get(i), positionsX.get(i), positionsY.get(i));
			next.f0(m1.i_2.disabled);

			tiles.i(next);
			tiles.sort(tileSorter);
			occupied[layers.get(i)][positionsX.get(i)][positionsY.get(i)] = true;

			for (Piece p : tiles) {
				int dl = next.level - p.level;
				int ds = Math.abs(next.slot - p.slot);
				int dv = Math.abs(next.variant - p.variant);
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
		}

		int availableCount = 0;
		Piece available = null;
		for (Piece p : tiles) {
			p.T();
			if (p.isAvailable()) {
				availableCount++;
				if (p.v() != z0.b_2.p) {
					p.V(1.0F, 1.0F, 1.0F, 1.0F);
				}
				available = p;
			} else {
				if (p.v() != z0.b_2.p) {
					p.V(0.65F, 0.65F, 0.65F, 1.0F);
				}
			}
			board.o0(p);
		}

		if (available != null && availableCount <= 1) {
			if (moveCount % 2 == 1) {
				available.W(z0.b_2.p);
			}
		}

		// The counter becomes the tile count. The parity check above still used the old value.
		this.moveCount = layers.h;
		moveCountLabel.w0("" + moveCount);
	}
	
	public void loadLevel (String levelName) {
		String level_position_layer;
		
		String level_position_content = r0.e_2.c.f(levelName + "_position_layer.txt").o();
		level_position_layer = level_position_content;
		// Each file holds a list's toString, for example "[3, 0, 7]". The brackets are cut off and
		// the rest is split on ", ". An empty list "[]" leaves "" and Integer.valueOf throws.
		for (String index : level_position_layer.substring(1, level_position_layer.length() - 1).split(", ")) {
			layers.i(Integer.valueOf(index));
		}
		
		String level_position_x;
		level_position_content = r0.e_2.c.f(levelName + "_position_x.txt").o();
		level_position_x = level_position_content;
		for (String index : level_position_x.substring(1, level_position_x.length() - 1).split(", ")) {
			positionsX.i(Integer.valueOf(index));
		}
		
		String level_position_y;
		level_position_content = r0.e_2.c.f(levelName + "_position_y.txt").o();
		level_position_y = level_position_content;
		for (String index : level_position_y.substring(1, level_position_y.length() - 1).split(", ")) {
			positionsY.i(Integer.valueOf(index));
		}
	}
	
	public boolean saveLevel () {
		try {
			q1.a_2<Piece> tilesAll = new q1.a_2<Piece>();
			// Links are saved before the pairing pass below removes them. They are restored on
			// both the success path and the failure path.
			for (Piece p : tiles) {
				p.saveLinks();
				if (p.isAvailable()) {
					tilesAll.i(p);
				}
			}

			Comparator<Piece> h1Sorter = new Comparator<Piece>() {
				@Override
				public int compare (final Piece p1, final Piece p2) {
					if (p1.level == p2.level) {
						return j1.c_2.g(-1, 1);
					}
					return p1.level - p2.level;
				}
			};
			
			while (tilesAll.h != 0) {
				tilesAll.sort(h1Sorter);
				
				System.out.println(tilesAll.h);
				for (Piece p : tilesAll) {
					System.out.println("test " + p.level);
				}
				
				Piece p1 = tilesAll.q();
				System.out.println(p1.slot + " " + p1.variant);
				Piece p2 = tilesAll.get(tilesAll.h - 2);
				System.out.println(p2.slot + " " + p2.variant);
				
				// Both pieces of a pair get the same colour index.
				int colorIndex = j1.c_2.g(0, 0);
				p1.setColorIndex(colorIndex);
				p2.setColorIndex(colorIndex);
				
				// check new available pieces
				for (Piece p : p1.getSuccessors()) {
					p.removePredecessor(p1);
					p.removeSuccessor(p1);
					if (p.isAvailable() && !tilesAll.m(p, false)) {
						System.out.println("add1");
						tilesAll.i(p);
					}
				}
				for (Piece p : p2.getSuccessors()) {
					p.removePredecessor(p2);
					p.removeSuccessor(p2);
					if (p.isAvailable() && !tilesAll.m(p, false)) {
						System.out.println("add2");
						tilesAll.i(p);
					}
				}

				tilesAll.t(p1, false);
				tilesAll.t(p2, false);
			}
			
			layers.clear();
			positionsX.clear();
			positionsY.clear();
			if (tiles.h > 0) {
				tiles.sort(tileSorter);
				for (Piece p : tiles) {
					layers.i(p.level);
					positionsX.i(p.slot);
					positionsY.i(p.variant);
				}
			}
			
			// These files are written in tileSorter order, in the same bracketed format that
			// loadLevel parses.
			r0.e_2.c.f("mahjong_txt/level_" + currentLevel + "_position_layer.txt").s(layers.toString(), false);
			r0.e_2.c.f("mahjong_txt/level_" + currentLevel + "_position_x.txt").s(positionsX.toString(), false);
			r0.e_2.c.f("mahjong_txt/level_" + currentLevel + "_position_y.txt").s(positionsY.toString(), false);
			
			for (Piece p : tiles) {
				p.restoreLinks();
			}
			return true;
		} catch (Exception ex) {
			saveButton.W(z0.b_2.p);
			for (Piece p : tiles) {
				p.restoreLinks();
			}
			return false;
		}
	}
}
