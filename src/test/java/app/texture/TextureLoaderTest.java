/*
 * Loads textures through an AssetManager on the headless harness, which is needed because textures
 * go through the mocked GL. The first test uses TextureLoader and checks that supplied cached data
 * replaces the file. The second uses ScaledTextureLoader and checks that each image is loaded at
 * half size. Expected widths come from decoding the same file directly.
 */
package app.texture;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.mahjong.GameHarness;
import app.mahjong.loaders.ScaledTextureLoader;

public class TextureLoaderTest {
	GameHarness harness;

	@Before
	public void start() {
		harness = new GameHarness();
	}

	@After
	public void stop() {
		harness.dispose();
	}

	/**
	 * Decodes the file into a Pixmap only to read its true width, then disposes it.
	 */
	int width(String path) {
		Pixmap image = new Pixmap(Gdx.files.internal(path));
		int width = image.getWidth();
		image.dispose();
		return width;
	}

	@Test
	public void loadsFromTheFileOrFromCachedData() {
		AssetManager manager = new AssetManager();
		manager.setLoader(Texture.class, new TextureLoader(new InternalFileHandleResolver()));
		manager.load("images/bg.png", Texture.class);
		TextureLoader.LoadOptions cached = new TextureLoader.LoadOptions();
		// An 8x4 pixmap is wrapped as texture data; the last argument asks for the pixmap to be
		// disposed once it is used.
		cached.cachedData = new PixmapTextureData(new Pixmap(8, 4, Pixmap.Format.RGBA8888), null, false, true);
		manager.load("images/game.png", Texture.class, cached);
		manager.finishLoading();
		assertEquals(width("images/bg.png"), manager.get("images/bg.png", Texture.class).getWidth());
		// Although a real file exists at this path, the texture takes the cached data's width of
		// 8.
		assertEquals("cached data wins over the file", 8, manager.get("images/game.png", Texture.class).getWidth());
		manager.dispose();
	}

	@Test
	public void theLowMemoryLoaderScalesEachImage() {
		AssetManager manager = new AssetManager();
		manager.setLoader(Texture.class, new ScaledTextureLoader(new InternalFileHandleResolver(), 0.5f, false));
		manager.load("images/bg.png", Texture.class);
		manager.finishLoading();
		// Integer division, so an odd width such as 481 expects 240.
		assertEquals(width("images/bg.png") / 2, manager.get("images/bg.png", Texture.class).getWidth());
		manager.dispose();
	}
}
