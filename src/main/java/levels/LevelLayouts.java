/*
 * Keeps one lazily filled cache slot per LevelTable entry. getLayout reads an entry's three number
 * lists on first use and returns the same Layout object afterwards, and read parses one file into
 * numbers.
 */
package levels;

import com.badlogic.gdx.Gdx;

/**
 * Reads the layouts listed in LevelTable, in the bracketed format LevelEditorScreen.saveLevel
 * writes. Levels and daily keys both pick a layout by their number modulo the count.
 */
public class LevelLayouts {
	public static final LevelLayouts instance = new LevelLayouts();

	public enum Mode {
		Classic
	}

	/**
	 * One tile per index: its layer, its slot (column) and its variant (row).
	 */
	public static class Layout {
		public int[] layers;
		public int[] columns;
		public int[] rows;
	}

	/**
	 * Slot i stays null until layout i is first asked for.
	 */
	private final Layout[] layouts = new Layout[LevelTable.entries.length];

	public Layout getLayout(Mode mode, int index) {
		// The index must be non-negative: Java's % keeps the sign, and a negative entry would be
		// out of range.
		int entry = index % layouts.length;
		if (layouts[entry] == null) {
			Layout layout = new Layout();
			layout.layers = read(LevelTable.entries[entry] + "_position_layer.txt");
			layout.columns = read(LevelTable.entries[entry] + "_position_x.txt");
			// The three arrays are parallel, one value per tile in each.
			layout.rows = read(LevelTable.entries[entry] + "_position_y.txt");
			layouts[entry] = layout;
		}
		return layouts[entry];
	}

	private int[] read(String path) {
		String content = Gdx.files.internal(path).readString().trim();
		// The first and last characters, the brackets, are dropped and the rest is split on
		// exactly ", ", so "[3, 0, 12]" gives 3, 0 and 12. An empty list "[]" leaves one empty
		// string, which parseInt rejects.
		String[] values = content.substring(1, content.length() - 1).split(", ");
		int[] numbers = new int[values.length];
		for (int i = 0; i < values.length; i++) {
			numbers[i] = Integer.parseInt(values[i]);
		}
		return numbers;
	}
}
