package app.mahjong.assets;

import app.mahjong.AssetPaths;
import app.mahjong.GameData;
import app.mahjong.PlatformFacade;
import app.mahjong.loaders.FontLoader;
import app.mahjong.loaders.ScaledTextureLoader;
import app.mahjong.loaders.SkeletonLoader;
import b2.n_2;
import java.util.Iterator;
import z0.l_2;

/**
 * 游戏资源集散中心
 * 在此类中集中管理资源文件
 * 通过a()方法卸载资源
 */
public class GameResources implements q1.h_2 {

    /**字体*/
    public a1.a_2 font01_48;
    /**
     * These font fields stay null until loadMainAssets returns true.
     */
    public a1.a_2 font02_48;
    public a1.a_2 font03_48;
    public a1.a_2 font04_48;
    public a1.a_2 font05_36;
    public a1.a_2 font07_30;
    public a1.a_2 font08_48;
    public a1.a_2 font09_48;
    public a1.a_2 font11_36;
    public a1.a_2 font12_48;
    public a1.a_2 font13_32;
    public a1.a_2 font14_36;

    /**只读单例*/
    public static final GameResources INSTANCE = new GameResources();

    /**资源管理器，在加载前赋值*/
    public s0.d_2 assetManager;

    /**公共资源卸载时一并卸载此路径的资源*/
    private String pendingPath;

    /**已知的公共资源路径列表，在卸载公共资源时卸载此路径的资源*/
    private q1.a_2 publicPaths;
    /**已知的关卡资源路径列表，在卸载关卡资源时卸载此路径的资源*/
    private q1.a_2 gamePaths;
    /**已知的选张资源路径列表，在卸载选张资源时卸载此路径的资源*/
    private q1.a_2 selectPaths;

    /**星星、胜利、皇冠、结束动画*/
    public SpineAnimations spineAnimations;
    /**背景音乐*/
    public BackgroundMusic bgm;
    /**音效*/
    public SoundEffects soundEffects;
    /**面板和按钮图片*/
    public GameBoardImages boardImages;
    /**
     * Built in loadAssets. pendingAssets records into publicPaths; levelAssets and selectAssets
     * record into selectPaths.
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
    /**每次调用K()时传入的参数，低内存设备上为100*/
    private int targetProgress;

    /**
     * Only INSTANCE exists. Every other field stays null until loadAssets runs, so calling a() or
     * any dispose method first throws NullPointerException on the path lists.
     */
    private GameResources() {};

    /**
     * 卸载全部资源
     */
    @Override
    public void a() {
        // The game and select groups go before the public group, and assetManager.a() runs last,
        // after all three lists are emptied.
        disposeGameAssets();
        disposeSelectAssets();
        disposePublicAssets();
        assetManager.a();
    }

    public void disposeGameAssets() {
        System.out.println("disposeGame");
        for (int i = 0; i < gamePaths.h; i++) {
            if (assetManager.B((String) gamePaths.get(i))) assetManager.I((String) gamePaths.get(i));
        }
        gamePaths.clear();
    }

    public void disposePublicAssets() {
        System.out.println("disposePublic");
        for (int i = 0; i < publicPaths.h; i++) {
            if (assetManager.B(((String) publicPaths.get(i)))) assetManager.I((String) publicPaths.get(i));
        }
        publicPaths.clear();
        // pendingPath is kept outside publicPaths, so it needs this separate step. Resetting it to
        // null lets the next loadMainAssets record a new one.
        if (assetManager.B(pendingPath)) assetManager.I(pendingPath);
        pendingPath = null;
    }

    public void disposeSelectAssets() {
        System.out.println("disposeSelect");
        for (int i = 0; i < selectPaths.h; i++) {
            if (assetManager.B((String) selectPaths.get(i))) assetManager.I((String) selectPaths.get(i));
        }
        selectPaths.clear();
    }

    /**
     * 设置资源加载器，初始化成员变量
     */
    public void loadAssets(s0.d_2 assetManager) {
        // Must run before any load or dispose call. Low-memory Android registers
        // ScaledTextureLoader at 0.5 instead of FontLoader and sets targetProgress to 100.
        // Everywhere else targetProgress keeps its default of 0.
        this.assetManager = assetManager;
        u0.a_2 fileHandleResolver = new u0.a_2();
        assetManager.G(n_2.class, new SkeletonLoader(fileHandleResolver));
        PlatformFacade platform = PlatformFacade.instance;
        if (!platform.isAndroid()) {
            assetManager.G(a1.a_2.class, new FontLoader(fileHandleResolver));
        } else {
            if (platform.isLowMemory()) {
                assetManager.G(l_2.class, new ScaledTextureLoader(fileHandleResolver, 0.5f, false));
                targetProgress = 100;
            } else {
                assetManager.G(a1.a_2.class, new FontLoader(fileHandleResolver));
            }
        }
        // Each list is shared by the helpers built right after it, so disposing a group covers
        // what those helpers queued. soundEffects records into gamePaths.
        this.publicPaths = new q1.a_2();
        pendingAssets = new PendingAssets(assetManager, publicPaths);
        bgm = new BackgroundMusic(assetManager, publicPaths);
        this.selectPaths = new q1.a_2();
        levelAssets = new LevelAssets(assetManager, selectPaths);
        selectAssets = new SelectAssets(assetManager, selectPaths);
        this.gamePaths = new q1.a_2();
        spineAnimations = new SpineAnimations(assetManager, gamePaths);
        soundEffects = new SoundEffects(assetManager, gamePaths);
    }

    /**
     * 将关卡图集和骨骼动画加入加载队列，加载完成时返回true
     */
    public boolean loadGame() {
        // Meant to be called repeatedly until it returns true. getRestoreCost() must be a valid
        // index into frontAtlasPaths and must not change between calls, since it is read again
        // when the atlas is fetched.
        if (!gamePaths.m(AssetPaths.frontAtlasPaths[GameData.instance.getRestoreCost()], false)) {
            assetManager.C(AssetPaths.frontAtlasPaths[GameData.instance.getRestoreCost()], a1.i_2.class);
            gamePaths.i(AssetPaths.frontAtlasPaths[GameData.instance.getRestoreCost()]);
            lastIndex = GameData.instance.getRestoreCost();
        }
        spineAnimations.queueSkeletons();
        boolean done = assetManager.K(targetProgress);
        if (done) {
            a1.i_2 atlas = (a1.i_2) assetManager.q(AssetPaths.frontAtlasPaths[GameData.instance.getRestoreCost()]);
            Iterator iterator = atlas.q().iterator();
            while (iterator.hasNext()) {
                l_2 texture = (l_2) iterator.next();
                // Every texture of the atlas gets v(Linear, Linear) before MahjongRegions reads
                // its regions.
                texture.v(l_2.b_2.Linear, l_2.b_2.Linear);
            }
            mahjongRegions = new MahjongRegions(atlas);
            spineAnimations.resolveSkeletons();
        }
        return done;
    }


    /**
     * 创建公共资源队列
     */
    public boolean loadMainAssets() {
        // Only atlasPaths[0] goes into publicPaths. The getRestoreBonus() atlas is held in
        // pendingPath, and only the first one, while pendingPath is null.
        if (!assetManager.B(AssetPaths.atlasPaths[0])) {
            assetManager.C(AssetPaths.atlasPaths[0], a1.i_2.class);
            publicPaths.i(AssetPaths.atlasPaths[0]);
        }
        if (!assetManager.B(AssetPaths.atlasPaths[GameData.instance.getRestoreBonus()])) {
            assetManager.C(AssetPaths.atlasPaths[GameData.instance.getRestoreBonus()], a1.i_2.class);
            if (pendingPath == null) pendingPath = AssetPaths.atlasPaths[GameData.instance.getRestoreBonus()];
        }
        // bg.atlas and game.atlas are recorded in no list, so none of the dispose methods unloads
        // them.
        if (!assetManager.B("images/bg.atlas")) {
            assetManager.C("images/bg.atlas", a1.i_2.class);
        }
        if (!assetManager.B("images/game.atlas")) {
            assetManager.C("images/game.atlas", a1.i_2.class);
        }

        String[] fonts = {"font/zt_b_03_48.fnt", "font/zt_b_02_48.fnt", "font/zt_b_04_48.fnt",
                "font/zt_b_01_48.fnt", "font/zt_b_12_48.fnt", "font/zt_b_05_36.fnt", "font/zt_b_08_48.fnt",
                "font/zt_b_11_36.fnt", "font/zt_b_07_30.fnt", "font/zt_b_13_32.fnt", "font/zt_b_14_36.fnt",
                "font/zt_b_09_48.fnt"};
        for (String path : fonts) {
            if (!publicPaths.m(path, false)) {
                assetManager.C(path, a1.a_2.class);
                publicPaths.i(path);
            }
        }

        pendingAssets.release();
        bgm.queueMusic();
        boolean done = assetManager.K(targetProgress);
        if (done) {

            // GameBoardImages ignores all three arguments, so nulls are passed.
            boardImages = new GameBoardImages(null, null, null);

            pendingAssets.prepare();
            bgm.bindMusic();
            font03_48 = (a1.a_2) assetManager.q("font/zt_b_03_48.fnt");
            font02_48 = (a1.a_2) assetManager.q("font/zt_b_02_48.fnt");
            font04_48 = (a1.a_2) assetManager.q("font/zt_b_04_48.fnt");
            font01_48 = (a1.a_2) assetManager.q("font/zt_b_01_48.fnt");
            font12_48 = (a1.a_2) assetManager.q("font/zt_b_12_48.fnt");
            font05_36 = (a1.a_2) assetManager.q("font/zt_b_05_36.fnt");
            font08_48 = (a1.a_2) assetManager.q("font/zt_b_08_48.fnt");
            font11_36 = (a1.a_2) assetManager.q("font/zt_b_11_36.fnt");
            // Only this font gets L(false).
            font11_36.L(false);
            font07_30 = (a1.a_2) assetManager.q("font/zt_b_07_30.fnt");
            font13_32 = (a1.a_2) assetManager.q("font/zt_b_13_32.fnt");
            font14_36 = (a1.a_2) assetManager.q("font/zt_b_14_36.fnt");
            font09_48 = (a1.a_2) assetManager.q("font/zt_b_09_48.fnt");

        }
        return done;
    }

    /**
     * 创建界面资源队列
     */
    public boolean loadMapAssets() {

        // Both release calls are empty, so done depends only on K.
        levelAssets.release();
        selectAssets.release();
        boolean done = assetManager.K(targetProgress);
        if (done) {
            mapImages = new MapImages(null);
            levelAssets.prepare();
            selectAssets.prepare();
        }
        return done;
    }

}
