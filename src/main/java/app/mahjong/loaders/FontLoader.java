/*
 * An asset-manager loader that turns a TrueType file into a BitmapFont, taking the pixel size from
 * the last underscore-separated part of the file name. Being synchronous, load runs on the render
 * thread, where the glyph textures can be created, and nothing else needs to be loaded first.
 */
package app.mahjong.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;

/**
 * Each font file is a TrueType font kept under its .fnt name; the font is generated at the pixel
 * size the name ends with, so "zt_b_03_48.fnt" gives a 48 px font.
 */
public class FontLoader extends SynchronousAssetLoader<BitmapFont, AssetLoaderParameters<BitmapFont>> {
   public FontLoader(FileHandleResolver resolver) {
      super(resolver);
   }

   @Override
   public BitmapFont load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<BitmapFont> parameter) {
      String name = file.nameWithoutExtension();
      FreeTypeFontGenerator.FreeTypeFontParameter size = new FreeTypeFontGenerator.FreeTypeFontParameter();
      // "zt_b_03_48" gives 48; a name whose last part is not a number makes parseInt throw, and
      // the asset fails to load.
      size.size = Integer.parseInt(name.substring(name.lastIndexOf('_') + 1));
      FreeTypeFontGenerator generator = new FreeTypeFontGenerator(file);
      BitmapFont font = generator.generateFont(size);
      // The generator is only needed to build the font, so it is freed at once; the returned font
      // keeps its own textures.
      generator.dispose();
      return font;
   }

   @Override
   public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<BitmapFont> parameter) {
      // No dependencies, so the asset manager loads nothing before this font.
      return null;
   }
}
