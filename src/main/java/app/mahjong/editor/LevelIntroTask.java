package app.mahjong.editor;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.mahjong.MusicPlayer;
import app.mahjong.assets.GameResources;
import board.Piece;

/**
 * Runs once two pieces pair up: plays the pair sound, moves both pieces into the given group and
 * animates that group toward screen.target. The group is passed in by the caller, and
 * ClearSelectionTask hides it at the end.
 */
class LevelIntroTask implements Runnable {
	final Piece piece;
	final Piece second;
	final Group group;
	final MapScreen screen;

	LevelIntroTask(MapScreen mapScreen, Piece piece, Piece second,
			Group group) {
		this.screen = mapScreen;
		this.piece = piece;
		this.second = second;
		this.group = group;
	}

	@Override
	public void run() {
		MusicPlayer.instance.playSound(GameResources.INSTANCE.soundEffects.picktileSound);
		Group group = this.group;
		// The 15 taken off twice piece.getWidth() matches the 15 subtracted when second is placed
		// below.
		group.setSize(piece.getWidth() * 2.0f - 15.0f, piece.getHeight());
		group.setOrigin(group.getWidth() / 2.0f, group.getHeight() / 2.0f);
		group.setScale(screen.board.getScaleX());
		// The two coordinates use the same expression, one with getX/getWidth/getOriginX/getScaleX
		// and the other with getY/getHeight/getOriginY/getScaleY. A change to one should be
		// mirrored in the other.
		group.setPosition(
				(screen.board.getX() + screen.board.getOriginX())
						- screen.board.getScaleX()
								* (screen.board.getOriginX() - (piece.getX() + group.getWidth() / 2.0f))
						- group.getWidth() / 2.0f,
				(screen.board.getY() + screen.board.getOriginY())
						- screen.board.getScaleY()
								* (screen.board.getOriginY() - (piece.getY() + group.getHeight() / 2.0f))
						- group.getHeight() / 2.0f);
		screen.effectLayer.addActor(group);
		// piece is zeroed before second is placed, so second's position comes from piece.getRight()
		// after this reset.
		piece.setPosition(0.0f, 0.0f);
		group.addActor(piece);
		second.setPosition(piece.getRight() - 15.0f, piece.getY());
		group.addActor(second);
		Group group2 = new Group();
		// group2 copies group's values, so it must stay after group is fully set up.
		group2.setPosition(group.getX(), group.getY());
		group2.setSize(group.getWidth(), group.getHeight());
		group2.setOrigin(group.getOriginX(), group.getOriginY());
		group2.setScale(group.getScaleX());
		screen.effectLayer.addActor(group2);
		// ClearSelectionTask hides this group once it has reached the target.
		group.addAction(
				Actions.sequence(
						Actions.delay(
								0.2f,
								Actions.parallel(
										Actions.moveTo(screen.target.getX()
												+ (screen.target.getWidth() / 2.0f)
												- (group.getWidth() / 2.0f), screen.target
												.getY()
												+ (screen.target.getHeight() / 2.0f)
												- (group.getHeight() / 2.0f), 0.7f,
												Interpolation.sineOut),
										Actions.scaleTo(0.6f, 0.6f, 0.7f, Interpolation.sineOut))),
						Actions.run(new ClearSelectionTask(this))));
	}
}
