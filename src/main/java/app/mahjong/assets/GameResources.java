/*
 * Owns the game's AssetManager as a singleton and loads assets in three phases: loadMainAssets for
 * shared fonts, atlases and music, loadMapAssets for interface images, and loadGame for the level
 * atlas and skeletons. Each phase queues only what is not yet queued, calls update once, and
 * builds its holder objects only when update returns true; false means loading is still under way
 * and nothing is built. Queued paths go into three lists shared by reference with the helper
 * objects, and each dispose method unloads one list. loadAssets must run first.
 */
package app.mahjong.assets;

import app.mahjong.AssetPaths;
import app.mahjong.GameData;
import app.mahjong.PlatformFacade;
import app.mahjong.loaders.FontLoader;
import app.mahjong.loaders.ScaledTextureLoader;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.utils.SkeletonDataLoader;

/**
 * 游戏资源集散中心
 * 在此类中集中管理资源文件
 * 通过dispose()方法卸载资源
 */
public class GameResources implements Disposable {

    /**字体*/
    public BitmapFont font01_48;
    public BitmapFont font02_48;
    public BitmapFont font03_48;
    public BitmapFont font04_48;
    public BitmapFont font05_36;
    public BitmapFont font07_30;
    public BitmapFont font08_48;
    public BitmapFont font09_48;
    public BitmapFont font11_36;
    public BitmapFont font12_48;
    public BitmapFont font13_32;
    public BitmapFont font14_36;

    /**只读单例*/
    public static final GameResources INSTANCE = new GameResources();

    /**资源管理器，在加载前赋值*/
    public AssetManager assetManager;

    /**公共资源卸载时一并卸载此路径的资源*/
    private String pendingPath;

    /**已知的公共资源路径列表，在卸载公共资源时卸载此路径的资源*/
    private Array<String> publicPaths;
    /**已知的关卡资源路径列表，在卸载关卡资源时卸载此路径的资源*/
    private Array<String> gamePaths;
    /**已知的选张资源路径列表，在卸载选张资源时卸载此路径的资源*/
    private Array<String> selectPaths;

    /**星星、胜利、皇冠、结束动画*/
    public SpineAnimations spineAnimations;
    /**背景音乐*/
    public BackgroundMusic bgm;
    /**音效*/
    public SoundEffects soundEffects;
    /**面板和按钮图片*/
    public GameBoardImages boardImages;
    /**
     * Shares publicPaths with bgm, so whatever either records is unloaded by disposePublicAssets.
     */
    public PendingAssets pendingAssets;
    public SelectAssets selectAssets;
    public LevelAssets levelAssets;
    /**麻将图片资源*/
    public MahjongRegions mahjongRegions;
    /**界面图片*/
    public MapImages mapImages;

    /**最近加入加载队列的关卡图集序号*/
    private int lastIndex;
    /**每次调用update()时传入的参数，低内存设备上为100*/
    private int targetProgress;

    /**
     * Only INSTANCE exists. Every other field stays null until loadAssets runs, so calling any
     * dispose method first throws NullPointerException on the path lists.
     */
    private GameResources() {}

    /**
     * 卸载全部资源
     */
    @Override
    public void dispose() {
        // The game and select groups go before the public group, and assetManager.dispose() runs
        // last, after all three lists are emptied.
        disposeGameAssets();
        disposeSelectAssets();
        disposePublicAssets();
        assetManager.dispose();
    }

    /**
     * Unloads only paths for which isLoaded is true, since unload throws for a name the manager
     * does not hold; the list is cleared either way, so these paths count as unqueued and are
     * queued anew on the next load.
     */
    public void disposeGameAssets() {
        System.out.println("disposeGame");
        for (int i = 0; i < gamePaths.size; i++) {
            if (assetManager.isLoaded(gamePaths.get(i))) assetManager.unload(gamePaths.get(i));
        }
        gamePaths.clear();
    }

    public void disposePublicAssets() {
        System.out.println("disposePublic");
        for (int i = 0; i < publicPaths.size; i++) {
            if (assetManager.isLoaded(publicPaths.get(i))) assetManager.unload(publicPaths.get(i));
        }
        publicPaths.clear();
        // pendingPath is kept outside publicPaths; clearing it to null lets the next
        // loadMainAssets record a new one.
        if (assetManager.isLoaded(pendingPath)) assetManager.unload(pendingPath);
        pendingPath = null;
    }

    public void disposeSelectAssets() {
        System.out.println("disposeSelect");
        for (int i = 0; i < selectPaths.size; i++) {
            if (assetManager.isLoaded(selectPaths.get(i))) assetManager.unload(selectPaths.get(i));
        }
        // levelAssets and selectAssets hold this same list object, so they see it empty too.
        selectPaths.clear();
    }

    /**
     * 设置资源加载器，初始化成员变量
     */
    public void loadAssets(AssetManager assetManager) {
        this.assetManager = assetManager;
        InternalFileHandleResolver fileHandleResolver = new InternalFileHandleResolver();
        // Loaders must be registered before any path of their type is queued, because AssetManager
        // picks the loader when load is called.
        assetManager.setLoader(SkeletonData.class, new SkeletonDataLoader(fileHandleResolver));
        PlatformFacade platform = PlatformFacade.instance;
        // Every device except a low-memory Android one gets FontLoader for fonts; the low-memory
        // case replaces the Texture loader, keeps the default font loader, and raises
        // targetProgress from 0 to 100.
        if (!platform.isAndroid()) {
            assetManager.setLoader(BitmapFont.class, new FontLoader(fileHandleResolver));
        } else {
            if (platform.isLowMemory()) {
                assetManager.setLoader(Texture.class, new ScaledTextureLoader(fileHandleResolver, 0.5f, false));
                targetProgress = 100;
            } else {
                assetManager.setLoader(BitmapFont.class, new FontLoader(fileHandleResolver));
            }
        }
        // Lists are created here and passed by reference, so a helper's additions land in the list
        // its group's dispose method walks; calling loadAssets again starts all three empty.
        this.publicPaths = new Array<String>();
        pendingAssets = new PendingAssets(assetManager, publicPaths);
        bgm = new BackgroundMusic(assetManager, publicPaths);
        this.selectPaths = new Array<String>();
        levelAssets = new LevelAssets(assetManager, selectPaths);
        selectAssets = new SelectAssets(assetManager, selectPaths);
        this.gamePaths = new Array<String>();
        spineAnimations = new SpineAnimations(assetManager, gamePaths);
        soundEffects = new SoundEffects(assetManager, gamePaths);
    }

    /**
     * 将关卡图集和骨骼动画加入加载队列，加载完成时返回true
     */
    public boolean loadGame() {
        // If getRestoreCost() returns 2, frontAtlasPaths[2] is queued, recorded in gamePaths and
        // stored in lastIndex; later calls skip this while the path stays listed.
        if (!gamePaths.contains(AssetPaths.frontAtlasPaths[GameData.instance.getRestoreCost()], false)) {
            assetManager.load(AssetPaths.frontAtlasPaths[GameData.instance.getRestoreCost()], TextureAtlas.class);
            gamePaths.add(AssetPaths.frontAtlasPaths[GameData.instance.getRestoreCost()]);
            lastIndex = GameData.instance.getRestoreCost();
        }
        spineAnimations.queueSkeletons();
        // targetProgress is a time budget in milliseconds, and true means the manager's entire
        // queue is done, including assets other phases queued.
        boolean done = assetManager.update(targetProgress);
        if (done) {
            TextureAtlas atlas = assetManager.get(AssetPaths.frontAtlasPaths[GameData.instance.getRestoreCost()]);
            for (Texture texture : atlas.getTextures()) {
                // Every texture of the atlas gets setFilter(Linear, Linear) before MahjongRegions
                // reads its regions.
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
            // Rebuilt on each true return, after the filters are set.
            mahjongRegions = new MahjongRegions(atlas);
            spineAnimations.resolveSkeletons();
        }
        return done;
    }


    /**
     * 创建公共资源队列
     */
    public boolean loadMainAssets() {
        // Only atlasPaths[0] goes into publicPaths. The getRestoreBonus() atlas is queued only
        // when not yet queued or loaded, and held in pendingPath, only the first one, while
        // pendingPath is null.
        if (!assetManager.isLoaded(AssetPaths.atlasPaths[0])) {
            assetManager.load(AssetPaths.atlasPaths[0], TextureAtlas.class);
            publicPaths.add(AssetPaths.atlasPaths[0]);
        }
        // contains is also true for a queued asset, so this atlas is queued once until unloaded;
        // if getRestoreBonus() returns 0, it matches atlasPaths[0] from above and nothing is
        // added.
        if (!assetManager.contains(AssetPaths.atlasPaths[GameData.instance.getRestoreBonus()])) {
            assetManager.load(AssetPaths.atlasPaths[GameData.instance.getRestoreBonus()], TextureAtlas.class);
            if (pendingPath == null) pendingPath = AssetPaths.atlasPaths[GameData.instance.getRestoreBonus()];
        }
        // These two atlases enter no path list, so only assetManager.dispose() unloads them.
        if (!assetManager.isLoaded("images/bg.atlas")) {
            assetManager.load("images/bg.atlas", TextureAtlas.class);
        }
        if (!assetManager.isLoaded("images/game.atlas")) {
            assetManager.load("images/game.atlas", TextureAtlas.class);
        }

        String[] fonts = {"font/zt_b_03_48.fnt", "font/zt_b_02_48.fnt", "font/zt_b_04_48.fnt",
                "font/zt_b_01_48.fnt", "font/zt_b_12_48.fnt", "font/zt_b_05_36.fnt", "font/zt_b_08_48.fnt",
                "font/zt_b_11_36.fnt", "font/zt_b_07_30.fnt", "font/zt_b_13_32.fnt", "font/zt_b_14_36.fnt",
                "font/zt_b_09_48.fnt"};
        // Each font is queued once while its path stays in publicPaths; after disposePublicAssets
        // clears the list they are queued again.
        for (String path : fonts) {
            if (!publicPaths.contains(path, false)) {
                assetManager.load(path, BitmapFont.class);
                publicPaths.add(path);
            }
        }

        pendingAssets.release();
        bgm.queueMusic();
        boolean done = assetManager.update(targetProgress);
        if (done) {

            // Holders and fonts are set only on a true return; while update returns false they
            // keep their earlier values, or null on the first pass.
            boardImages = new GameBoardImages(null, null, null);

            pendingAssets.prepare();
            bgm.bindMusic();
            // get(path) infers the type from the field and throws if the font is not loaded, which
            // the true return rules out here.
            font03_48 = assetManager.get("font/zt_b_03_48.fnt");
            font02_48 = assetManager.get("font/zt_b_02_48.fnt");
            font04_48 = assetManager.get("font/zt_b_04_48.fnt");
            font01_48 = assetManager.get("font/zt_b_01_48.fnt");
            font12_48 = assetManager.get("font/zt_b_12_48.fnt");
            font05_36 = assetManager.get("font/zt_b_05_36.fnt");
            font08_48 = assetManager.get("font/zt_b_08_48.fnt");
            font11_36 = assetManager.get("font/zt_b_11_36.fnt");
            // Only this font gets setUseIntegerPositions(false).
            font11_36.setUseIntegerPositions(false);
            font07_30 = assetManager.get("font/zt_b_07_30.fnt");
            font13_32 = assetManager.get("font/zt_b_13_32.fnt");
            font14_36 = assetManager.get("font/zt_b_14_36.fnt");
            font09_48 = assetManager.get("font/zt_b_09_48.fnt");

        }
        return done;
    }

    /**
     * 创建界面资源队列
     */
    public boolean loadMapAssets() {

        // Both release calls are empty, so done depends only on update.
        levelAssets.release();
        selectAssets.release();
        boolean done = assetManager.update(targetProgress);
        if (done) {
            mapImages = new MapImages(null);
            levelAssets.prepare();
            selectAssets.prepare();
        }
        return done;
    }

}
