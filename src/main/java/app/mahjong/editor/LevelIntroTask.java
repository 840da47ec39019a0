package app.mahjong.editor;

import app.mahjong.MusicPlayer;
import app.mahjong.assets.GameResources;
import board.Piece;

/**
 * Runs once two pieces pair up: plays the pair sound, moves both pieces into a new group and
 * animates that group toward screen.target. The group field is passed in by the caller and is only
 * read later by ClearSelectionTask.
 */
class LevelIntroTask implements Runnable {
	final Piece piece;
	final Piece second;
	final m1.e_2 group;
	final MapScreen screen;

	LevelIntroTask(MapScreen mapScreen, Piece piece, Piece piece2,
			m1.e_2 group) {
		this.screen = mapScreen;
		this.piece = piece;
		this.second = piece2;
		this.group = group;
	}

	@Override
	public void run() {
		MusicPlayer.instance.applyVolume(GameResources.INSTANCE.soundEffects.pairSound);
		m1.e_2 group = new m1.e_2();
		// The 15 taken off twice piece.H() matches the 15 subtracted when second is placed below.
		group.d0(piece.H() * 2.0f - 15.0f, piece.w());
		group.Y(group.H() / 2.0f, group.w() / 2.0f);
		group.b0(screen.board.C());
		// The two coordinates use the same expression, one with I/H/x/C and the other with
		// J/w/y/D. A change to one should be mirrored in the other.
		group.a0(
				(screen.board.I() + screen.board.x())
						- screen.board.C()
								* (screen.board.x() - (piece.I() + group.H() / 2.0f))
						- group.H() / 2.0f,
				(screen.board.J() + screen.board.y())
						- screen.board.D()
								* (screen.board.y() - (piece.J() + group.w() / 2.0f))
						- group.w() / 2.0f);
		screen.effectLayer.o0(group);
		// piece is zeroed before second is placed, so second's position comes from piece.A() after
		// this reset.
		piece.a0(0.0f, 0.0f);
		group.o0(piece);
		second.a0(piece.A() - 15.0f, piece.J());
		group.o0(second);
		m1.e_2 group2 = new m1.e_2();
		// group2 copies group's values, so it must stay after group is fully set up.
		group2.a0(group.I(), group.J());
		group2.d0(group.H(), group.w());
		group2.Y(group.x(), group.y());
		group2.b0(group.C());
		screen.effectLayer.o0(group2);
		// The local group above shadows the field. ClearSelectionTask reads this.group, the
		// constructor argument, not the group being animated here.
		group.k(
				n1.a_2.w(
						n1.a_2.g(
								0.2f,
								n1.a_2.q(
										n1.a_2.p(screen.target.I()
												+ (screen.target.H() / 2.0f)
												- (group.H() / 2.0f), screen.target
												.J()
												+ (screen.target.w() / 2.0f)
												- (group.w() / 2.0f), 0.7f,
												j1.b_2.t),
										n1.a_2.v(0.6f, 0.6f, 0.7f, j1.b_2.t))),
						n1.a_2.s(new ClearSelectionTask(this))));
	}
}
