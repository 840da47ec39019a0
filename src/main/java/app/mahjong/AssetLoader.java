/*
 * Maps an image path to a texture-atlas region from the shared asset manager, looking in the game
 * atlas and then in the background atlas. Both atlases must already be loaded, since the asset
 * manager's get throws for an asset it does not hold.
 */
package app.mahjong;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import app.mahjong.assets.GameResources;

/**
 * Finds an image by its path in the game and background atlases, which hold each image as a
 * region named by its file name.
 */
public class AssetLoader {
   public static final AssetLoader instance = new AssetLoader();

   private AssetLoader() {
   }

   /**
    * "images/big_board.png" is the region "big_board"; null when neither atlas has it.
    */
   public TextureAtlas.AtlasRegion getRegion(String path) {
      // With no slash, lastIndexOf gives -1 and the whole path is kept; a dot is required, or the
      // next substring gets an end of -1 and throws.
      String name = path.substring(path.lastIndexOf('/') + 1);
      name = name.substring(0, name.lastIndexOf('.'));
      // The game atlas is asked first, so its region wins when both atlases hold the name.
      TextureAtlas.AtlasRegion region = GameResources.INSTANCE.assetManager.get("images/game.atlas", TextureAtlas.class).findRegion(name);
      if(region == null) {
         region = GameResources.INSTANCE.assetManager.get("images/bg.atlas", TextureAtlas.class).findRegion(name);
      }
      return region;
   }
}
