/*
 * Decodes each image into a pixmap, redraws it at scale times its size and hands the smaller
 * pixmap to TextureLoader as cached texture data, so only the reduced copy becomes a texture. The
 * scale and the mipmap choice are fixed per loader.
 */
package app.mahjong.loaders;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

import app.texture.TextureLoader;

/**
 * Texture loader for low-memory devices: each image is scaled by scale before its texture is
 * made, handed to TextureLoader as cached data.
 */
public class ScaledTextureLoader extends TextureLoader {
   private final float scale;
   private final boolean generateMipmaps;

   public ScaledTextureLoader(FileHandleResolver resolver, float scale, boolean generateMipmaps) {
      super(resolver);
      this.scale = scale;
      this.generateMipmaps = generateMipmaps;
   }

   @Override
   public void prepareDecoder(AssetManager manager, String fileName, FileHandle file, LoadOptions options) {
      Pixmap source = new Pixmap(file);
      // Sizes round down with a floor of 1: 1024 by 512 at 0.5 gives 512 by 256, and 3 by 1 at
      // 0.25 gives 1 by 1 instead of an empty pixmap.
      Pixmap scaled = new Pixmap(Math.max(1, (int)(source.getWidth() * scale)), Math.max(1, (int)(source.getHeight() * scale)), source.getFormat());
      // Set before drawing, so the stretch blends neighbouring pixels rather than picking the
      // nearest one.
      scaled.setFilter(Pixmap.Filter.BiLinear);
      scaled.drawPixmap(source, 0, 0, source.getWidth(), source.getHeight(), 0, 0, scaled.getWidth(), scaled.getHeight());
      // The full-size pixmap is freed as soon as its copy has been drawn.
      source.dispose();
      LoadOptions scaledOptions = new LoadOptions();
      if(options != null) {
         // A texture passed in is kept, so a reload can reuse it.
         scaledOptions.cachedTexture = options.cachedTexture;
      }
      // A null format keeps the pixmap's own format, and the last flag lets the texture data
      // dispose the scaled pixmap once it has been used.
      scaledOptions.cachedData = new PixmapTextureData(scaled, null, generateMipmaps, true);
      super.prepareDecoder(manager, fileName, file, scaledOptions);
   }
}
