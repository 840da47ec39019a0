/*
 * Asset loader for textures that the libGDX AssetManager runs in two phases. loadAsync decodes the
 * file into TextureData off the render thread, and loadSync then builds or reloads the Texture on
 * the render thread and applies the filter and wrap settings. The two phases share the single
 * state field, so one loader handles one file at a time and loadSync must follow the loadAsync for
 * the same file. LoadOptions can supply ready TextureData or an existing Texture to reuse.
 */
package app.texture;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.glutils.ETC1TextureData;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.utils.Array;

public class TextureLoader extends AsynchronousAssetLoader<Texture, TextureLoader.LoadOptions> {
   /**
    * Per-load options: a fresh instance uses nearest filtering and edge clamping, and a null
    * format is passed unchanged to FileTextureData.
    */
   public static class LoadOptions extends AssetLoaderParameters<Texture> {
      public Pixmap.Format format = null;
      public boolean generateMipmaps = false;
      public Texture cachedTexture = null;
      public TextureData cachedData = null;
      public Texture.TextureFilter minFilter;
      public Texture.TextureFilter magFilter;
      public Texture.TextureWrap wrapU;
      public Texture.TextureWrap wrapV;

      public LoadOptions() {
         this.magFilter = this.minFilter = Texture.TextureFilter.Nearest;
         this.wrapU = this.wrapV = Texture.TextureWrap.ClampToEdge;
      }
   }

   /**
    * Hand-off between the async and sync phases: the decoded data, the texture to reload if any,
    * and the file name.
    */
   public static class LoadState {
      TextureData data;
      Texture texture;
      String path;
   }

   LoadState state = new LoadState();

   public TextureLoader(FileHandleResolver resolver) {
      super(resolver);
   }

   public Array<AssetDescriptor> findDependencies(String fileName, FileHandle file, LoadOptions options) {
      // Textures need nothing else loaded first, so there are no dependencies.
      return null;
   }

   public void prepareDecoder(AssetManager manager, String fileName, FileHandle file, LoadOptions options) {
      state.path = fileName;
      if(options != null) {
         TextureData data = options.cachedData;
         // Supplied data skips file decoding entirely, and it is prepared only when it is not
         // already.
         if(data != null) {
            state.data = data;
            if(!data.isPrepared()) {
               this.state.data.prepare();
            }

            // A cached texture is passed on so buildTexture reloads it in place instead of
            // allocating a new one.
            this.state.texture = options.cachedTexture;
            return;
         }
      }

      Pixmap.Format format = null;
      // Cleared so that a texture from an earlier load is not reused when options are absent.
      state.texture = null;
      boolean generateMipmaps;
      if(options != null) {
         format = options.format;
         generateMipmaps = options.generateMipmaps;
         state.texture = options.cachedTexture;
      } else {
         generateMipmaps = false;
      }

      // The decode path is chosen from the file name: .etc1 anywhere in it takes the ETC1 path,
      // .cim reads through PixmapIO, and anything else decodes as a regular image.
      if(!fileName.contains(".etc1")) {
         // ".cim" files are stored in the compressed image format
         Pixmap pixmap = fileName.contains(".cim") ? PixmapIO.readCIM(file) : new Pixmap(file);
         this.state.data = new FileTextureData(file, pixmap, format, generateMipmaps);
      } else {
         this.state.data = new ETC1TextureData(file, generateMipmaps);
      }
   }

   public Texture buildTexture(AssetManager manager, String fileName, FileHandle file, LoadOptions options) {
      if(this.state == null) {
         return null;
      } else {
         Texture texture;
         // Reloading into an existing texture keeps the same object, so anyone holding it sees the
         // new image.
         if(this.state.texture != null) {
            texture = this.state.texture;
            texture.load(this.state.data);
         } else {
            texture = new Texture(this.state.data);
         }

         // Without options, the texture keeps libGDX's own defaults for filter and wrap.
         if(options != null) {
            texture.setFilter(options.minFilter, options.magFilter);
            texture.setWrap(options.wrapU, options.wrapV);
         }

         return texture;
      }
   }

   @Override
   public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, LoadOptions parameter) {
      return this.findDependencies(fileName, file, parameter);
   }

   @Override
   public void loadAsync(AssetManager manager, String fileName, FileHandle file, LoadOptions parameter) {
      // AssetManager runs this off the render thread, so it only decodes and never touches GL.
      this.prepareDecoder(manager, fileName, file, parameter);
   }

   @Override
   public Texture loadSync(AssetManager manager, String fileName, FileHandle file, LoadOptions parameter) {
      // This runs on the render thread, where creating and uploading a Texture is allowed.
      return this.buildTexture(manager, fileName, file, parameter);
   }
}
