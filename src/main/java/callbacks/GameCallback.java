/*
 * One method with no arguments and no result, for classes that react to the tap.
 */
package callbacks;

/**
 * Told when a title tile's button is tapped.
 */
public interface GameCallback {
	void onSelected();
}
