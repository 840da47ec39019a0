/*
 * Wraps a Spine skeleton as a scene2d actor. act advances the animation state and poses the bones,
 * and draw copies the actor's position, scale and alpha onto the skeleton before rendering it.
 * Drawing pauses the stage's batch, runs the skeleton through its own polygon batch with the same
 * matrices, then resumes the stage batch.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * Plays a Spine animation at the actor's position. The skeleton is drawn through the given
 * renderer, under the matrices of the batch that draws the actor.
 */
public class AnimationActor extends Actor {
	/**
	 * Supplied by the caller and never disposed here; it is only begun and ended inside draw.
	 */
	private final PolygonSpriteBatch renderer;
	private final SkeletonRenderer skeletonRenderer = new SkeletonRenderer();
	private final Skeleton skeleton;
	private final AnimationState state;

	public AnimationActor(PolygonSpriteBatch renderer, SkeletonData data) {
		this.renderer = renderer;
		skeleton = new Skeleton(data);
		state = new AnimationState(new AnimationStateData(data));
	}

	public void setAnimation(String name, boolean loop) {
		// Only track 0 is used, so each call replaces whatever was playing there.
		state.setAnimation(0, name, loop);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		state.update(delta);
		// update only moves time forward; apply writes the resulting pose into the bones, whose
		// world positions are computed later in draw.
		state.apply(skeleton);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The stage batch is ended first and begun again at the end, so the two batches never draw
		// at once and the stage can go on drawing later actors.
		batch.end();
		skeleton.setPosition(getX(), getY());
		skeleton.setScale(getScaleX(), getScaleY());
		// An actor alpha of 0.5 inside a parent drawn at 0.8 gives 0.4.
		skeleton.getColor().a = getColor().a * parentAlpha;
		// Must follow the position and scale changes, or the bones draw with the previous frame's
		// transforms.
		skeleton.updateWorldTransform();
		// Copying both matrices puts the skeleton in the same camera space as the stage.
		renderer.setProjectionMatrix(batch.getProjectionMatrix());
		renderer.setTransformMatrix(batch.getTransformMatrix());
		renderer.begin();
		skeletonRenderer.draw(renderer, skeleton);
		renderer.end();
		batch.begin();
	}
}
