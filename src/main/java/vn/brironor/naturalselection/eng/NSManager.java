/*
 * Keeps every file path for the game in one place and loads the files through two shared libGDX
 * AssetManagers. The assets manager holds textures, atlases, bitmap fonts and the SCML animation
 * file, and msAssets holds music and sounds. load and loadMusic only queue files. The caller then
 * calls update repeatedly until it returns true, using getProgress as a percentage for a loading
 * bar. Only after that may it use the get methods, since AssetManager.get fails for a file that
 * has not finished loading. Both managers are null until their load method runs, so both methods
 * must run before update or any accessor.
 */
package vn.brironor.naturalselection.eng;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import vn.calridor.lib.bmspriter.BMSSCMLFile;
import vn.calridor.lib.bmspriter.libgdxrenderer.BMSLibgdxSCMLAssetLoader;

public class NSManager {

    /**
     * Static and shared by every screen; each load method replaces the manager it fills with a
     * new, empty one.
     */
    public static AssetManager assets = null;
    public static AssetManager msAssets = null;
    // music and sounds
    public static final String MUSIC_GAME = "music/game";
    public static final String MUSIC_MAINMENU = "music/mainmenu.mp3";
    public static final String MUSIC_WIN = "music/win.mp3";
    public static final String MUSIC_LOSE = "music/lose.mp3";

    public static final String SOUND_BUTTON = "music/button.mp3";
    public static final String SOUND_SHOOT = "music/shoot.mp3";
    public static final String SOUND_FLY = "music/silk_fly.mp3";
    public static final String SOUND_FLY_DEAD = "music/fly_dead.mp3";
    public static final String SOUND_SPIDER_DEAD = "music/spider_dead.mp3";
    public static final String SOUND_SILK = "music/silk.mp3";
    public static final String SOUND_CONTACT = "music/silk_contact.mp3";
    public static final String SOUND_B = "music/silk_b.mp3";
    public static final String SOUND_TICTAC = "music/tictac.mp3";
    public static final String SOUND_CUT = "music/cut.mp3";
    public static final String SOUND_DRAGON = "music/chuonchuon.mp3";

    public static final String BG_MAIN = "images/menu/bg_main.jpg";
    public static final String BG_LEVEL = "images/menu/bg_level.png";
    public static final String SHARE = "images/share.png";
    public static final String WIN = "images/menu/win.jpg";

    /**
     * These three are path prefixes that load does not queue, so the caller appends the rest. For
     * example, MAP plus 3 gives images/maps/levels/Level 3 before any extension, with the space
     * kept.
     */
    public static final String BG_STAGE_NET = "images/maps/bgs/bg_stage_";
    public static final String BG_GAME_NHOE = "images/maps/bgs/bg_";
    public static final String MAP = "images/maps/levels/Level ";


    public static final String BG_STAGE = "images/menu/bg_stage.jpg";
    public static final String BG_BLUR = "images/menu/bg_blur.png";
    public static final String ATLAS_BUTTONS = "images/buttons/buttons.atlas";
    public static final String ATLAS_SETTING = "images/setting/setting.atlas";
    public static final String ATLAS_STAGE_MENU = "images/menu/stage/stage_menu.atlas";
    public static final String ATLAS_STORE = "images/menu/store/store.atlas";
    public static final String ATLAS_SHOP = "images/menu/shop/shop.atlas";
    public static final String ATLAS_ITEMS = "images/menu/items.atlas";
    public static final String ATLAS_ACHI = "images/menu/achi/achiv.atlas";


    //insects
    public static final String ATLAS_INSECTS = "images/insects/insects.atlas";
    public static final String SCML_INSECTS = "images/insects/insects.scml";
    public static final String SPIDER_WIN = "images/insects/win.png";
    public static final String SPIDER_SLEEP = "images/insects/sleep.png";
    public static final String SPIDER_LOSE = "images/insects/lose.png";
    public static final String GAMEWARING = "images/game_waring.png";
    public static final String CONTACT = "images/call_number.png";
    public static final String BOOM = "images/insects/boom.png";
    public static final String KILL_ONE = "images/kill/kill1.png";
    public static final String KILL_TWO = "images/kill/kill2.png";
    public static final String KILL_THREE = "images/kill/kill3.png";
    public static final String TOAST_ITEM = "images/intros/toast_item.png";

    //MAIN
    public static final String SPIDER_MAIN = "images/insects/main/spider_main.png";
    public static final String BEE_MAIN = "images/insects/main/bee_main.png";
    public static final String FLY_MAIN = "images/insects/main/fly_main.png";
    public static final String KHOI = "images/insects/main/khoi.png";
    public static final String XOET = "images/insects/main/xoet.png";
    public static final String SHADOW = "images/insects/main/shadow.png";
    public static final String ROPE = "images/insects/rope.png";
    public static final String SMOKER_SPIDER = "images/insects/khoi.png";
    public static final String ADHESIVE = "images/insects/adhesive.png";
    public static final String EWATER = "images/insects/shock.png";

    //introduce
    public static final String INTRO_13 = "images/intros/intro7.jpg";
    public static final String INTRO_12 = "images/intros/intro6.jpg";
    public static final String INTRO_11 = "images/intros/intro5.jpg";
    public static final String INTRO_10 = "images/intros/intro4.jpg";
    public static final String INTRO_9 = "images/intros/intro3.jpg";
    public static final String INTRO_8 = "images/intros/intro2.jpg";
    public static final String INTRO_7 = "images/intros/intro7.jpg";
    public static final String INTRO_6 = "images/intros/intro6.jpg";
    public static final String INTRO_5 = "images/intros/intro5.jpg";
    public static final String INTRO_4 = "images/intros/intro4.jpg";
    public static final String INTRO_3 = "images/intros/intro3.jpg";
    public static final String INTRO_2 = "images/intros/intro2.jpg";
    public static final String INTRO_1 = "images/intros/intro1.jpg";

    // Fonts
    public static final String FONT_NEW_IMAGE = "fonts/new.png";
    public static final String FONT_NEW2_IMAGE = "fonts/new2.png";

    public static final String FONT_A_IMAGE = "fonts/font_a_1.png";
    public static final String FONT_A = "fonts/font_a_1.fnt";
    public static final String FONT_B = "fonts/font_b.fnt";
    public static final String FONT_C = "fonts/font_c.fnt";
    public static final String FONT_NEW = "fonts/new.fnt";
    public static final String FONT_NEW2 = "fonts/new2.fnt";
    public static final String FONT_NEW3_IMAGE = "fonts/font_MS_25_outline.png";
    public static final String FONT_NEW3 = "fonts/font_MS_25_outline.fnt";

    /**
     * Queues seven music tracks and eleven sounds into a fresh msAssets; any name not queued here
     * makes getMusic or getSound fail.
     */
    public static void loadMusic() {
        msAssets = new AssetManager();
        msAssets
                .load(MUSIC_MAINMENU, Music.class);
        msAssets
                .load(MUSIC_GAME + "2.mp3", Music.class);
        msAssets
                .load(MUSIC_GAME + "3.mp3", Music.class);
        msAssets
                .load(MUSIC_GAME + "4.mp3", Music.class);

        msAssets
                .load(MUSIC_GAME + "10.mp3", Music.class);

        msAssets
                .load(MUSIC_WIN, Music.class);
        msAssets
                .load(MUSIC_LOSE, Music.class);
        msAssets
                .load(SOUND_BUTTON, Sound.class);
        msAssets
                .load(SOUND_SHOOT, Sound.class);
        msAssets
                .load(SOUND_FLY, Sound.class);
        msAssets
                .load(SOUND_FLY_DEAD, Sound.class);
        msAssets
                .load(SOUND_SPIDER_DEAD, Sound.class);
        msAssets
                .load(SOUND_SILK, Sound.class);
        msAssets
                .load(SOUND_CONTACT, Sound.class);
        msAssets
                .load(SOUND_B, Sound.class);
        msAssets
                .load(SOUND_TICTAC, Sound.class);
        msAssets
                .load(SOUND_CUT, Sound.class);
        msAssets
                .load(SOUND_DRAGON, Sound.class);
    }

    /**
     * Queues textures, atlases, the SCML file and fonts into a fresh assets manager; nothing is
     * actually loaded until update runs.
     */
    public static void load(NaturalSelection game) {
        assets = new AssetManager();
        // Textures
        assets
                .load(BG_MAIN, Texture.class);
        assets
                .load(BG_BLUR, Texture.class);

        assets
                .load(SPIDER_MAIN, Texture.class);
        assets
                .load(BEE_MAIN, Texture.class);
        assets
                .load(FLY_MAIN, Texture.class);
        assets
                .load(KHOI, Texture.class);
        assets
                .load(XOET, Texture.class);
        assets
                .load(SHADOW, Texture.class);

        assets
                .load(BG_STAGE, Texture.class);
        assets
                .load(BG_LEVEL, Texture.class);
        assets
                .load(SHARE, Texture.class);
        // Atlas
        assets
                .load(ATLAS_BUTTONS, TextureAtlas.class);

        assets
                .load(ATLAS_SETTING, TextureAtlas.class);
        assets
                .load(ATLAS_STAGE_MENU, TextureAtlas.class);
        assets
                .load(ATLAS_SHOP, TextureAtlas.class);
        assets
                .load(ATLAS_STORE, TextureAtlas.class);
        assets
                .load(ATLAS_ITEMS, TextureAtlas.class);
        assets
                .load(ATLAS_ACHI, TextureAtlas.class);
        assets
                .load(ATLAS_INSECTS, TextureAtlas.class);


        // The SCML loader must be registered before the SCML file is queued, since
        // AssetManager.load rejects a type it has no loader for.
        assets
                .setLoader(BMSSCMLFile.class, new BMSLibgdxSCMLAssetLoader());
        assets
                .load(SCML_INSECTS, BMSSCMLFile.class);

        assets
                .load(ROPE, Texture.class);

        assets
                .load(SPIDER_WIN, Texture.class);

        assets
                .load(SPIDER_SLEEP, Texture.class);

        assets
                .load(SPIDER_LOSE, Texture.class);

        assets
                .load(BOOM, Texture.class);
        assets
                .load(SMOKER_SPIDER, Texture.class);

        assets
                .load(KILL_ONE, Texture.class);

        assets
                .load(KILL_TWO, Texture.class);

        assets
                .load(KILL_THREE, Texture.class);

        assets
                .load(TOAST_ITEM, Texture.class);
        assets
                .load(ADHESIVE, Texture.class);
        assets
                .load(EWATER, Texture.class);

        // Fonts
        assets
                .load(FONT_A, BitmapFont.class);
        assets
                .load(FONT_B, BitmapFont.class);
        assets
                .load(FONT_C, BitmapFont.class);

        assets
                .load(FONT_NEW, BitmapFont.class);
        assets
                .load(FONT_NEW2, BitmapFont.class);
        assets
                .load(FONT_NEW3, BitmapFont.class);
    }

    /**
     * Reports only the assets queue, scaled from 0 to 1 into 0 to 100, so 0.35 shows as 35; the
     * music queue is not counted.
     */
    public static float getProgress() {
        return assets.getProgress() * 100;
    }

    /**
     * The && short-circuits, so msAssets.update runs only once assets.update returns true and
     * sound and music load after the graphics. The result is true only when both queues are done,
     * and each call loads one step.
     */
    public static boolean update() {
        return assets.update() && msAssets.update();
    }

    /**
     * Returns the manager's shared instance, so the linear filter is set on the same texture for
     * every caller; linear filtering smooths it when it is scaled.
     */
    public static Texture getTexture(String name) {

        Texture texture = assets.get(name, Texture.class);
        texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        return texture;
    }

    /**
     * Loads the file at once from path, outside both managers, so no manager will dispose it and
     * the caller owns it.
     */
    public static Texture createTexture(NaturalSelection game, String path) {
        Texture texture = new Texture(path);
        texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        return texture;
    }

    public static TextureAtlas getTextureAtlas(String name) {
        return assets.get(name, TextureAtlas.class);
    }

    /**
     * getRegion returns the first page region, so only that page's texture gets linear filtering.
     */
    public static BitmapFont getBitmapFont(String name) {
        BitmapFont font = assets
                .get(name, BitmapFont.class);
        font.getRegion().getTexture()
                .setFilter(TextureFilter.Linear, TextureFilter.Linear);

        return font;
    }

    /**
     * Needs load to have registered the BMSLibgdxSCMLAssetLoader and to have finished loading
     * SCML_INSECTS.
     */
    public static BMSSCMLFile getBMSSCMLFile(String name) {

        return assets.get(name, BMSSCMLFile.class);
    }

    public static Music getMusic(String name) {

        // Music and sounds come from msAssets, not assets, so loadMusic must have run and its
        // queue must be finished.
        return msAssets.get(name, Music.class);
    }

    public static Sound getSound(String fileName) {

        return msAssets.get(fileName, Sound.class);
    }
}
