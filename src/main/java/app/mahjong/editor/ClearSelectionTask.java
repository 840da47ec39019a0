package app.mahjong.editor;

class ClearSelectionTask implements Runnable {
	final LevelIntroTask intro;

	ClearSelectionTask(LevelIntroTask levelIntro) {
		this.intro = levelIntro;
	}

	@Override
	public void run() {
		m1.e_2 group = intro.group;
		// Does nothing for a null group and never changes screen.board itself.
		if (group != null && !group.equals(intro.screen.board)) {
			intro.group.g0(false);
		}
	}
}
