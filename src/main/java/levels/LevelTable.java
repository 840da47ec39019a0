/*
 * Six entries, so layouts repeat: level index 6 uses level_1 again.
 */
package levels;

/**
 * The shipped level layouts, each the common prefix of its three files in the editor's format.
 */
public class LevelTable {
	public static final String[] entries = {"mahjong_txt/level_1", "mahjong_txt/level_2", "mahjong_txt/level_3",
			"mahjong_txt/level_4", "mahjong_txt/level_5", "mahjong_txt/level_6"};
}
