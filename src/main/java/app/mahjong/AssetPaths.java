/*
 * Static lists of asset file paths grouped by kind: background atlases, tile front atlases and
 * sound effects. The class is abstract and holds only these arrays, so it is read statically and
 * never instantiated.
 */
package app.mahjong;

public abstract class AssetPaths {
   /**
    * The first two entries live under images/, and the numbered backgrounds bg0 to bg12 live under
    * atlas/.
    */
   public static final String[] atlasPaths = new String[]{"images/game.atlas", "images/bg.atlas", "atlas/bg0.atlas", "atlas/bg1.atlas", "atlas/bg2.atlas", "atlas/bg3.atlas", "atlas/bg4.atlas", "atlas/bg5.atlas", "atlas/bg6.atlas", "atlas/bg7.atlas", "atlas/bg8.atlas", "atlas/bg9.atlas", "atlas/bg10.atlas", "atlas/bg11.atlas", "atlas/bg12.atlas"};
   public static final String[] frontAtlasPaths = new String[]{"images/default_front.atlas", "atlas/front1.atlas", "atlas/front2.atlas", "atlas/front3.atlas", "atlas/front4.atlas", "atlas/front5.atlas", "atlas/front6.atlas"};
   public static final String[] soundPaths = new String[]{"sound/starEarned_01.mp3", "sound/starEarned_02.mp3", "sound/starEarned_03.mp3"};
}
