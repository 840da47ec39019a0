/*
 * Runs when a pair's move animation ends and hides the animated group, unless that group is the
 * screen's board.
 */
package app.mahjong.editor;

import com.badlogic.gdx.scenes.scene2d.Group;

class ClearSelectionTask implements Runnable {
	final LevelIntroTask intro;

	ClearSelectionTask(LevelIntroTask levelIntro) {
		this.intro = levelIntro;
	}

	@Override
	public void run() {
		Group group = intro.group;
		if (group != null && !group.equals(intro.screen.board)) {
			intro.group.setVisible(false);
		}
	}
}
