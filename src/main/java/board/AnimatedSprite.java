package board;

import a1.h_2;
import a1.j_2;

/**
 * Draws a texture and, at an offset on top of it, the part of a second region that runs from its
 * left edge up to the current progress fraction of its width.
 */
public class AnimatedSprite extends m1.b_2 {

    /**
     * The region that is revealed according to the progress
     */
    private j_2 region;
    /**
     * The texture drawn at the actor's position
     */
    private j_2 texture;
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
    public AnimatedSprite(j_2 progressIndicator, j_2 texture, float x, float y) {
        this.region = progressIndicator;
        this.texture = texture;
        d0(texture.c(), texture.b());
        this.x = x;
        this.y = y;
    }

    /**
     * Defines the progress
     * @param value a value between 0.0 and 1.0 that represents the fraction of the region to show
     */
    public void setProgress(float value) {
        // Stored without clamping and used directly as the multiplier in s, so values outside 0.0
        // to 1.0 are not limited here.
        progress = value;
    }

    @Override
    public void s(h_2 batch, float parentAlpha) {
        z0.b_2 color = v();
        // The alpha is the actor color's alpha times parentAlpha, and this one color applies to
        // both the texture and the quad.
        batch.B(color.d, color.c, color.b, color.a * parentAlpha);


        if (N()) {
            // The texture is drawn first so the quad built next lies over it. The array holds four
            // vertices of five floats each, hence the count of 20. With progress 0.25 and
            // region.c() of 80, the second and third vertices sit 20 units right of the first and
            // fourth.
            batch.k(this.texture, I(), J());

            // a quad covering the region from its left edge up to the progress fraction of its width
            batch.u(region.f(), new float[] {
                    I() + x + region.c() * 0,
                    J() + y + region.b() * 0,
                    batch.x().i(),
                    region.g() + (region.h() - region.g()) * 0.0f,
                    region.i() + (region.j() - region.i()) * 1.0f,
                    I() + x + region.c() * progress,
                    J() + y + region.b() * 0,
                    batch.x().i(),
                    region.g() + (region.h() - region.g()) * progress,
                    region.i() + (region.j() - region.i()) * 1.0f,
                    I() + x + region.c() * progress,
                    J() + y + region.b() * 1,
                    batch.x().i(),
                    region.g() + (region.h() - region.g()) * progress,
                    region.i() + (region.j() - region.i()) * 0.0f,
                    I() + x + region.c() * 0,
                    J() + y + region.b() * 1,
                    batch.x().i(),
                    region.g() + (region.h() - region.g()) * 0.0f,
                    region.i() + (region.j() - region.i()) * 0.0f
            }, 0, 20);
        }
    }


}
