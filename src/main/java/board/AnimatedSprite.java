package board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws a texture and, at an offset on top of it, the part of a second region that runs from its
 * left edge up to the current progress fraction of its width.
 */
public class AnimatedSprite extends Actor {

    /**
     * The region that is revealed according to the progress
     */
    private TextureRegion region;
    /**
     * The texture drawn at the actor's position
     */
    private TextureRegion texture;
    /**
     * The x offset of the progress region.
     */
    private float x;
    /**
     * The y offset of the progress region.
     */
    private float y;
    /**
     * A value between 0.0 and 1.0 indicating the progress
     */
    private float progress = 1.0f;

    /**
     * Creates the sprite and sizes it to the texture
     * @param progressIndicator the region that is revealed according to the progress
     * @param texture the texture drawn at the actor's position
     * @param x the x offset of the progress region
     * @param y the y offset of the progress region
     */
    public AnimatedSprite(TextureRegion progressIndicator, TextureRegion texture, float x, float y) {
        this.region = progressIndicator;
        this.texture = texture;
        setSize(texture.getRegionWidth(), texture.getRegionHeight());
        this.x = x;
        this.y = y;
    }

    /**
     * Defines the progress
     * @param value a value between 0.0 and 1.0 that represents the fraction of the region to show
     */
    public void setProgress(float value) {
        // Stored without clamping and used directly as the multiplier in draw, so values outside
        // 0.0 to 1.0 are not limited here.
        progress = value;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // The alpha is the actor color's alpha times parentAlpha, and this one color applies to
        // both the texture and the quad.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);


        if (isVisible()) {
            // The texture is drawn first so the quad built next lies over it. The array holds four
            // vertices of five floats each, hence the count of 20. With progress 0.25 and
            // region.getRegionWidth() of 80, the second and third vertices sit 20 units right of
            // the first and fourth.
            batch.draw(this.texture, getX(), getY());

            // a quad covering the region from its left edge up to the progress fraction of its width
            batch.draw(region.getTexture(), new float[] {
                    getX() + x + region.getRegionWidth() * 0,
                    getY() + y + region.getRegionHeight() * 0,
                    batch.getColor().toFloatBits(),
                    region.getU() + (region.getU2() - region.getU()) * 0.0f,
                    region.getV() + (region.getV2() - region.getV()) * 1.0f,
                    getX() + x + region.getRegionWidth() * progress,
                    getY() + y + region.getRegionHeight() * 0,
                    batch.getColor().toFloatBits(),
                    region.getU() + (region.getU2() - region.getU()) * progress,
                    region.getV() + (region.getV2() - region.getV()) * 1.0f,
                    getX() + x + region.getRegionWidth() * progress,
                    getY() + y + region.getRegionHeight() * 1,
                    batch.getColor().toFloatBits(),
                    region.getU() + (region.getU2() - region.getU()) * progress,
                    region.getV() + (region.getV2() - region.getV()) * 0.0f,
                    getX() + x + region.getRegionWidth() * 0,
                    getY() + y + region.getRegionHeight() * 1,
                    batch.getColor().toFloatBits(),
                    region.getU() + (region.getU2() - region.getU()) * 0.0f,
                    region.getV() + (region.getV2() - region.getV()) * 0.0f
            }, 0, 20);
        }
    }


}
