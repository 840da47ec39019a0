/*
 * Checks AnimatedSprite's drawing with a mocked Batch and Texture. The sprite draws the whole back
 * region at its position, then a single quad that shows the progress region cut at the progress
 * fraction, and it draws nothing while hidden. The expected numbers follow from a 200x100 texture,
 * an 80x20 progress region, offsets (2, 3) and progress 0.25.
 */
package board;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class AnimatedSpriteTest {
	@Test
	public void theQuadRevealsTheRegionUpToTheProgress() {
		Texture texture = mock(Texture.class);
		// With a 200x100 texture, u = x / 200 and v = y / 100, so the progress region spans u from
		// 0 to 0.4 and v from 0 to 0.2.
		when(texture.getWidth()).thenReturn(200);
		when(texture.getHeight()).thenReturn(100);
		TextureRegion progress = new TextureRegion(texture, 0, 0, 80, 20);
		TextureRegion back = new TextureRegion(texture, 100, 0, 100, 30);
		Batch batch = mock(Batch.class);
		when(batch.getColor()).thenReturn(new Color(Color.WHITE));
		// The last two arguments shift the quad by (2, 3) from the sprite position: (10, 20)
		// becomes (12, 23).
		AnimatedSprite sprite = new AnimatedSprite(progress, back, 2, 3);
		sprite.setPosition(10, 20);
		sprite.setProgress(0.25f);

		sprite.draw(batch, 1);
		verify(batch).draw(back, 10, 20);
		ArgumentCaptor<float[]> quad = ArgumentCaptor.forClass(float[].class);
		// Offset 0 and count 20 are four corners of five floats each.
		verify(batch).draw(eq(texture), quad.capture(), eq(0), eq(20));
		float[] v = quad.getValue();
		// x, y, colour, u, v for each corner: bottom left, bottom right, top right, top left
		assertEquals(12, v[0], 0.001f);
		assertEquals(23, v[1], 0.001f);
		assertEquals(32, v[5], 0.001f);
		// At 0.25 progress the quad is 80·0.25 = 20 wide, so its right edge is at 32 and its right
		// u is 0.4·0.25 = 0.1. Its full height of 20 puts the top at 43, with v 0.2 at the bottom
		// and 0 at the top.
		assertEquals(0.1f, v[8], 0.001f);
		assertEquals(32, v[10], 0.001f);
		assertEquals(43, v[11], 0.001f);
		assertEquals(0.2f, v[9], 0.001f);
		assertEquals(0f, v[14], 0.001f);

		Batch hidden = mock(Batch.class);
		when(hidden.getColor()).thenReturn(new Color(Color.WHITE));
		sprite.setVisible(false);
		sprite.draw(hidden, 1);
		// A hidden sprite draws neither the back region nor the quad.
		verify(hidden, never()).draw(any(TextureRegion.class), anyFloat(), anyFloat());
	}
}
