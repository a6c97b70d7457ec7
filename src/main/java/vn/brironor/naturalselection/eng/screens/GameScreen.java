/*
 * Runs one level of the spider game from setup to result. show builds a Box2D world from the
 * level's body file, creates the creatures PlayerManager lists and adds the HUD buttons to a
 * stage. render then steps physics, updates and draws every creature, the counters and the pause,
 * win or lose overlay. After drawing, it polls the game object for finished purchase, video,
 * comment and gift results and credits MoneyManager. A touch fires the spider's bullet, and the
 * contact listener plus a per-frame ray cast decide what the silk holds, which fly is eaten and
 * when the level ends. State is shared through static fields in Attr, PlayerManager and
 * MoneyManager, so show must run before render.
 */
package vn.brironor.naturalselection.eng.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import aurelienribon.bodyeditor.BodyEditorLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import vn.brironor.naturalselection.eng.Attr;
import vn.brironor.naturalselection.eng.IRequestHandler;
import vn.brironor.naturalselection.eng.MoneyManager;
import vn.brironor.naturalselection.eng.MyTimer;
import vn.brironor.naturalselection.eng.NSManager;
import vn.brironor.naturalselection.eng.NaturalSelection;
import vn.brironor.naturalselection.eng.PlayerManager;
import vn.brironor.naturalselection.eng.PopupLayer;
import vn.brironor.naturalselection.eng.PopupLayer_gift_coin;
import vn.brironor.naturalselection.eng.PopupLayer_gift_lucky;
import vn.brironor.naturalselection.eng.PopupLayer_gift_magic;
import vn.brironor.naturalselection.eng.PopupLayer_gift_wudi;
import vn.brironor.naturalselection.eng.Settings;
import vn.brironor.naturalselection.eng.insects.Adhesive;
import vn.brironor.naturalselection.eng.insects.Bee;
import vn.brironor.naturalselection.eng.insects.Beetle;
import vn.brironor.naturalselection.eng.insects.DragonFly;
import vn.brironor.naturalselection.eng.insects.EWater;
import vn.brironor.naturalselection.eng.insects.Fly;
import vn.brironor.naturalselection.eng.insects.FlySick;
import vn.brironor.naturalselection.eng.insects.Spider;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * show rebuilds the world, batch, stages, timer and creatures on every call, and hide frees them,
 * so one instance can be shown again for the next level without stale physics or textures.
 */
public class GameScreen implements Screen {
    private SpriteBatch spriteBatch;
    private World world;
    private Texture bgTexture, mapTexture;
    /**
     * Skeletal animation renderer wrapped around spriteBatch in show, so creature render calls
     * write into the same batch and must stay between its begin and end.
     */
    private vn.calridor.lib.bmspriter.libgdxrenderer.BMSLibgdxRenderer bmsLibgdxRenderer;
    /**
     * stage carries the pause button, item icons, end-of-level buttons, banners and popups;
     * winStage exists only after the final-level win background appears; luckStage is drawn only
     * while isShowLuck is true.
     */
    private Stage stage = null, winStage = null, luckStage;
    // Textures made by createTexture and the win background, freed in hide.
    private Array<Texture> textures = new Array<Texture>();
    /**
     * Level clock; show disposes any previous one before init builds a new one, so at most one
     * ticks per level.
     */
    private MyTimer myTimer;
    private Spider spider;
    /**
     * Creature arrays are sized from PlayerManager counts in createInsects and stay unassigned for
     * kinds with a zero count; every loop over them is bounded by the same count, so the counts
     * must not change while a level runs.
     */
    private Fly[] flies;
    private Bee[] bees;
    private Beetle[] beetles;
    private DragonFly[] dragonFlys;
    private Adhesive[] adhesives;
    private EWater[] eWaters;
    /**
     * Single sick fly, created and touched only when FLYSICK_NUMBER is above zero.
     */
    private FlySick flySick;

    /**
     * Screen-unit camera of Attr.WIDTH by Attr.HEIGHT, shared by the sprite batch, stage and
     * luckStage.
     */
    private OrthographicCamera camera;
    /**
     * Camera in Box2D units, used only for the debug outline pass.
     */
    private OrthographicCamera worldCamera;

    private Box2DDebugRenderer debugRender;

    private InputMultiplexer inputMultiplexer;

    private Image exitImage, boomImage;
    /**
     * buttonImages holds reset, play and menu at indexes 0 to 2; itemImages holds the three magic
     * icons; killImages holds the combo banners indexed by PlayerManager.BONUS from 0 to 2.
     */
    private Image[] buttonImages, itemImages, killImages;

    /**
     * Sheet-based overlays picked by GAME_STATE in render; all loop on stateTime.
     */
    private Animation<TextureRegion> sleepAnimation, winAnimation, loseAnimation;
    private TextureRegion pauseRegion;
    /**
     * Body the silk is pinned to; render teleports the silk onto it each frame, and a bullet
     * hitting the map clears it so the silk stays where it landed.
     */
    private Body jointBody;
    private TextureAtlas buttonAtlas;

    private BitmapFont timeBitmapFont, starBitmapFont, newtimeBitmapFont;

    private boolean isShowLuck;
    /**
     * Coin reward for the finished level; winGame sets -1 on a first clear or 200 on a replay, and
     * calculateResult turns -1 into 200 before crediting it.
     */
    private int bonus;

    /**
     * WScreen and HScreen come from resize and scale touches into world units; stateTime is the
     * running animation clock in seconds.
     */
    private float WScreen, HScreen, stateTime;

    private NaturalSelection game;

    /**
     * Only the game reference is kept here; every resource is created in show, since render and
     * the listeners assume show has run.
     */
    public GameScreen(NaturalSelection game) {
        this.game = game;

    }

    /**
     * Runs in a fixed order: physics step, creature updates, the first batch pass with background,
     * counters, map and creatures, a silk fix-up, a second pass for overlays, then the stages, the
     * silk ray cast and finally the reward polls.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Physics freezes only in the pause state; after a win or game over the world keeps
        // stepping. The step is a fixed 1/60 s with 6 velocity and 2 position iterations, whatever
        // the real frame time is.
        if (Attr.GAME_STATE != Attr.GAME_STATE_PAUSE) {
            world.step(1 / 60f, 6, 2);
            debugRender.render(world, worldCamera.combined);
            worldCamera.update();
        }

        camera.update();
        spriteBatch.setProjectionMatrix(camera.combined);
        // Creature updates take milliseconds, so the seconds delta is multiplied by 1000; a 0.016
        // s frame passes 16. They run even while paused, so each update decides for itself whether
        // to move.
        spider.updateRope();
        spider.updateSpider(Gdx.graphics.getDeltaTime() * 1000);
        for (int i = 0; i < PlayerManager.FLY_NUMBER; i++) {
            flies[i].update(Gdx.graphics.getDeltaTime() * 1000);
        }

        for (int i = 0; i < PlayerManager.BEE_NUMBER; i++) {
            bees[i].update(Gdx.graphics.getDeltaTime() * 1000);
        }

        for (int i = 0; i < PlayerManager.BEETLES_NUMBER; i++) {
            beetles[i].update(Gdx.graphics.getDeltaTime() * 1000);
        }

        for (int i = 0; i < PlayerManager.DRAGONFLY_NUMBER; i++) {
            dragonFlys[i].update(Gdx.graphics.getDeltaTime() * 1000);
        }

        if (PlayerManager.FLYSICK_NUMBER > 0) {
            flySick.update(Gdx.graphics.getDeltaTime() * 1000);
        }

        // The background goes first so the rope, counters, map art and creatures are layered above
        // it in the order drawn.
        spriteBatch.begin();
        spriteBatch.draw(bgTexture, 0, 0, Attr.WIDTH, Attr.HEIGHT);
        spider.drawRope(spriteBatch);
        
        
        
        // Each magic count is shifted 10 px left once it reaches two digits so it stays roughly
        // centred under its icon: 7 is drawn at x 485 and 12 at x 475; the same rule moves the
        // other two counters between 565/555 and 665/655.
        if (MoneyManager.MAGIC_1 > 9) {
            newtimeBitmapFont.draw(spriteBatch, MoneyManager.MAGIC_1 + "", 475, 445);
        } else {
            newtimeBitmapFont.draw(spriteBatch, MoneyManager.MAGIC_1 + "", 485, 445);
        }
                
        if (MoneyManager.MAGIC_2 > 9) {
            newtimeBitmapFont.draw(spriteBatch, MoneyManager.MAGIC_2 + "", 555, 445);
        } else {
            newtimeBitmapFont.draw(spriteBatch, MoneyManager.MAGIC_2 + "", 565, 445);
        }
        
        if (MoneyManager.MAGIC_3 > 9) {
            newtimeBitmapFont.draw(spriteBatch, MoneyManager.MAGIC_3 + "", 655, 445);
        } else {
            newtimeBitmapFont.draw(spriteBatch, MoneyManager.MAGIC_3 + "", 665, 445);
        }
        
        // The level map image is drawn over the full screen after the counters and before any
        // creature, so creatures appear in front of the terrain art.
        spriteBatch.draw(mapTexture, 0, 0, Attr.WIDTH, Attr.HEIGHT);
        // Adhesives and e-waters draw straight into spriteBatch, while the other kinds go through
        // the skeletal renderer that wraps the same batch.
        spider.render(bmsLibgdxRenderer, spriteBatch);
        for (int i = 0; i < PlayerManager.FLY_NUMBER; i++) {
            flies[i].render(bmsLibgdxRenderer, Gdx.graphics.getDeltaTime());
        }
        for (int i = 0; i < PlayerManager.BEE_NUMBER; i++) {
            bees[i].render(bmsLibgdxRenderer, Gdx.graphics.getDeltaTime());
        }
        for (int i = 0; i < PlayerManager.BEETLES_NUMBER; i++) {
            beetles[i].render(bmsLibgdxRenderer);
        }
        for (int i = 0; i < PlayerManager.DRAGONFLY_NUMBER; i++) {
            dragonFlys[i].render(bmsLibgdxRenderer);
        }
        for (int i = 0; i < PlayerManager.ADHESIVES_NUMBER; i++) {
            adhesives[i].render(spriteBatch, Gdx.graphics.getDeltaTime());
        }

        for (int i = 0; i < PlayerManager.EWATER_NUMBER; i++) {
            eWaters[i].render(spriteBatch, Gdx.graphics.getDeltaTime());
        }

        if (PlayerManager.FLYSICK_NUMBER > 0) {
            flySick.render(bmsLibgdxRenderer);
        }

        // The time text turns red once the remaining time falls below TIME_LIMIT; the colour is
        // reset to white right after so the level line and the next frame start white.
        if (myTimer.getTime() < MyTimer.TIME_LIMIT) {
            timeBitmapFont.setColor(Color.RED);
        }

        // The level shown is LEVEL_INDEX plus one because the index is zero-based.
        timeBitmapFont.draw(spriteBatch, "\u65f6\u95f4 : " + myTimer.getTime(), 5, 440);
        timeBitmapFont.setColor(1, 1, 1, 1);
        timeBitmapFont.draw(spriteBatch, "\u5173\u5361 : " + (PlayerManager.LEVEL_INDEX + 1), 5, 470);

        spriteBatch.end();

        // Done after the first batch ends and after world.step, so the silk takes the attached
        // body's position from this frame; waking it keeps a sleeping silk from staying behind.
        if (jointBody != null) {
            spider.getSilk().setTransform(jointBody.getPosition().x, jointBody.getPosition().y, 0);
            spider.getSilk().setAwake(true);
        }

        spriteBatch.begin();
        // The blurred backdrop covers the scene in every state other than play: pause, win and
        // game over.
        if (Attr.GAME_STATE != Attr.GAME_STATE_PLAY) {
            spriteBatch.draw(pauseRegion, 0, 0, Attr.WIDTH, Attr.HEIGHT);
        }
        if (Attr.GAME_STATE == Attr.GAME_STATE_PAUSE) {
            // sleepScale grows the overlay from the middle: x = 400 - 121*s and width 242*s keep
            // the sleep frame centred on x 400, and y = 140*s + 60 lifts it from 60 to 200. At s =
            // 0.5 the frame is 121 wide starting at x 339.5.
            spriteBatch.draw(sleepAnimation.getKeyFrame(stateTime, true), 400 - 121 * sleepScale, 140 * sleepScale + 60,
                    242 * sleepScale, 180 * sleepScale);
        } else if (Attr.GAME_STATE == Attr.GAME_STATE_WIN) {
            spriteBatch.draw(winAnimation.getKeyFrame(stateTime, true), 400 - 138 * sleepScale, 140 * sleepScale + 60,
                    276 * sleepScale, 153 * sleepScale);
            // The same star count is printed at three positions 50 px apart over the win overlay.
            starBitmapFont.draw(spriteBatch, "" + PlayerManager.STAR, 335, 410);
            starBitmapFont.draw(spriteBatch, "" + PlayerManager.STAR, 385, 410);
            starBitmapFont.draw(spriteBatch, "" + PlayerManager.STAR, 435, 410);
        } else if (Attr.GAME_STATE == Attr.GAME_STATE_GAME_OVER) {
            spriteBatch.draw(loseAnimation.getKeyFrame(stateTime, true), 400 - 96 * sleepScale, 140 * sleepScale + 60,
                    192 * sleepScale, 155 * sleepScale);
        }
        spriteBatch.end();
        // The clock advances after drawing, so the first frame after show uses key frame 0.
        stateTime += Gdx.graphics.getDeltaTime();
        // The stage is drawn after both batch passes so buttons, banners and popups sit above the
        // overlays.
        stage.act();
        stage.draw();
        // While the bullet is not in flight a ray from the spider to the silk position is cast
        // each frame; the callback either moves the silk to a map hit or pins it to a creature it
        // crosses.
        if (!spider.getShooted()) {
            world.rayCast(callback, spider.getPosition(), spider.getSilkPosition());
        }
        // The final-level background is drawn last so it covers the whole scene, including the
        // stage buttons.
        if (winStage != null) {
            winStage.act();
            winStage.draw();
        }

        if (isShowLuck) {
            luckStage.act();
            luckStage.draw();
        }

        if (true) {
            // Each poll credits the reward and then clears its flag, so a result is applied once;
            // if the clear were moved before the crediting or left out, the reward would be added
            // on every frame.
            if (this.game.NS_GetPayResult()) {
                // Each pay ID maps to a reward plus a number passed to NS_UM_Pay; ID 3, for
                // example, adds 7000 coins and reports 4. An ID outside 1 to 14 credits nothing
                // but still clears the flag.
                if (game.NS_GetPayID() == 1) {
                    MoneyManager.MONEY = MoneyManager.MONEY + 500;
                    this.game.saveMoney();
                    // ID 1 also stores GET_PAY_01 = 1, which showGift_01_Small checks before
                    // offering that purchase again on decline.
                    MoneyManager.GET_PAY_01 = 1;
                    this.game.NS_savePay_01();
                    this.game.NS_UM_Pay(1);
                } else if (game.NS_GetPayID() == 2) {
                    MoneyManager.MONEY = MoneyManager.MONEY + 3000;
                    this.game.saveMoney();

                    this.game.NS_UM_Pay(2);

                } else if (game.NS_GetPayID() == 3) {
                    MoneyManager.MONEY = MoneyManager.MONEY + 7000;
                    this.game.saveMoney();

                    this.game.NS_UM_Pay(4);

                } else if (game.NS_GetPayID() == 4) {
                    MoneyManager.MONEY = MoneyManager.MONEY + 12000;
                    this.game.saveMoney();

                    this.game.NS_UM_Pay(6);

                } else if (game.NS_GetPayID() == 5) {
                    MoneyManager.MONEY = MoneyManager.MONEY + 22000;
                    this.game.saveMoney();

                    this.game.NS_UM_Pay(10);

                } else if (game.NS_GetPayID() == 6) {
                    MoneyManager.MONEY = MoneyManager.MONEY + 30000;
                    this.game.saveMoney();

                    this.game.NS_UM_Pay(12);

                } else if (game.NS_GetPayID() == 7) {
                    MoneyManager.MONEY = MoneyManager.MONEY + 22000;
                    this.game.saveMoney();

                    this.game.NS_UM_Pay(8);

                } else if (game.NS_GetPayID() == 8) {
                    MoneyManager.MONEY = MoneyManager.MONEY + 68000;
                    this.game.saveMoney();

                    this.game.NS_UM_Pay(18);

                } else if (game.NS_GetPayID() == 9) {
                    // ID 9 opens the stage (NS_GetOpenMap() + 1) * 5 + 4; an open map of 2 gives
                    // 19. ID 10 opens 49, the index winGame treats as the last level.
                    this.game.NS_openStage((((game.NS_GetOpenMap() + 1) * 5) + 4));

                    this.game.NS_UM_Pay(4);

                } else if (game.NS_GetPayID() == 10) {
                    this.game.NS_openStage(49);

                    this.game.NS_UM_Pay(8);

                } else if (game.NS_GetPayID() == 11) {
                    // Magic rewards change all three counts and then save them together through
                    // NS_saveAllMagics.
                    MoneyManager.MAGIC_1 = MoneyManager.MAGIC_1 + 4;
                    MoneyManager.MAGIC_2 = MoneyManager.MAGIC_2 + 4;
                    MoneyManager.MAGIC_3 = MoneyManager.MAGIC_3 + 4;
                    this.game.NS_saveAllMagics();

                    this.game.NS_UM_Pay(15);

                } else if (game.NS_GetPayID() == 12) {
                    MoneyManager.MAGIC_1 = MoneyManager.MAGIC_1 + 6;
                    MoneyManager.MAGIC_2 = MoneyManager.MAGIC_2 + 6;
                    MoneyManager.MAGIC_3 = MoneyManager.MAGIC_3 + 4;
                    this.game.NS_saveAllMagics();

                    MoneyManager.LIFE = MoneyManager.LIFE + 0;
                    this.game.NS_saveLife();

                    this.game.NS_UM_Pay(20);

                } else if (game.NS_GetPayID() == 13) {
                    MoneyManager.LIFE = MoneyManager.LIFE + 0;
                    this.game.NS_saveLife();

                    this.game.NS_UM_Pay(6);

                } else if (game.NS_GetPayID() == 14) {
                    MoneyManager.LIFE = MoneyManager.LIFE + 0;
                    this.game.NS_saveLife();

                    this.game.NS_UM_Pay(4);

                }

                this.game.NS_SetPayResult(false);
            }
        }

        if (true) {
            // A finished video adds 500 coins; the createButton_PlayVideo button and the
            // empty-item path in createOther both request that video.
            if (this.game.NS_Get_Video_Result()) {
                MoneyManager.MONEY = MoneyManager.MONEY + 500;
                this.game.saveMoney();

                this.game.NS_Set_Video_Result(false);
            }
        }

        if (true) {
            // A finished comment adds 5000 coins; createButton_ShowCm starts that flow.
            if (this.game.NS_Get_Cm_Result()) {
                MoneyManager.MONEY = MoneyManager.MONEY + 5000;
                this.game.saveMoney();

                this.game.NS_Set_Cm_Result(false);
            }
        }

        if (true) {
            // External gift IDs 1 to 8 each map to coins, magic or both; ID 8 adds 3 to every
            // magic and 3000 coins. Unknown IDs give nothing but the flag is still cleared.
            if (this.game.NS_Get_Ex_Result()) {
                if (this.game.NS_get_Ex_Gift_ID() == 1) {
                    MoneyManager.MONEY = MoneyManager.MONEY + 3000;
                    this.game.saveMoney();
                } else if (this.game.NS_get_Ex_Gift_ID() == 2) {
                    MoneyManager.MAGIC_1 = MoneyManager.MAGIC_1 + 1;
                    MoneyManager.MAGIC_2 = MoneyManager.MAGIC_2 + 1;
                    MoneyManager.MAGIC_3 = MoneyManager.MAGIC_3 + 1;
                    this.game.NS_saveAllMagics();
                } else if (this.game.NS_get_Ex_Gift_ID() == 3) {
                    MoneyManager.MAGIC_1 = MoneyManager.MAGIC_1 + 3;
                    MoneyManager.MAGIC_3 = MoneyManager.MAGIC_3 + 3;
                    this.game.NS_saveAllMagics();
                } else if (this.game.NS_get_Ex_Gift_ID() == 4) {
                    MoneyManager.MAGIC_1 = MoneyManager.MAGIC_1 + 3;
                    MoneyManager.MAGIC_2 = MoneyManager.MAGIC_2 + 3;
                    this.game.NS_saveAllMagics();
                } else if (this.game.NS_get_Ex_Gift_ID() == 5) {
                    MoneyManager.MAGIC_2 = MoneyManager.MAGIC_2 + 3;
                    MoneyManager.MAGIC_3 = MoneyManager.MAGIC_3 + 3;
                    this.game.NS_saveAllMagics();
                } else if (this.game.NS_get_Ex_Gift_ID() == 6) {
                    MoneyManager.MONEY = MoneyManager.MONEY + 5000;
                    this.game.saveMoney();
                } else if (this.game.NS_get_Ex_Gift_ID() == 7) {
                    MoneyManager.MAGIC_1 = MoneyManager.MAGIC_1 + 2;
                    MoneyManager.MAGIC_2 = MoneyManager.MAGIC_2 + 2;
                    MoneyManager.MAGIC_3 = MoneyManager.MAGIC_3 + 2;
                    this.game.NS_saveAllMagics();
                } else if (this.game.NS_get_Ex_Gift_ID() == 8) {
                    MoneyManager.MAGIC_1 = MoneyManager.MAGIC_1 + 3;
                    MoneyManager.MAGIC_2 = MoneyManager.MAGIC_2 + 3;
                    MoneyManager.MAGIC_3 = MoneyManager.MAGIC_3 + 3;
                    this.game.NS_saveAllMagics();
                    MoneyManager.MONEY = MoneyManager.MONEY + 3000;
                    this.game.saveMoney();
                }

                this.game.NS_Set_Ex_Result(false);
            }
        }

    }

    /**
     * The size is stored only for inputAdapter, which divides raw touch coordinates by it to reach
     * world units.
     */
    @Override
    public void resize(int width, int height) {
        WScreen = width;
        HScreen = height;

    }

    /**
     * Builds per-level state in dependency order: cameras, batch and stages first, because init
     * adds actors to stage and passes it to creatures; then init; then music, input and the
     * contact listener.
     */
    @Override
    public void show() {

        // An old timer from a previous level is disposed before init makes a new one.
        if (myTimer != null) {
            myTimer.dispose();
        }
        worldCamera = new OrthographicCamera();
        worldCamera.setToOrtho(false, Attr.WORLD_WIDTH, Attr.WORLD_HEIGHT);
        spriteBatch = new SpriteBatch();
        camera = new OrthographicCamera();
        camera.setToOrtho(false, Attr.WIDTH, Attr.HEIGHT);
        stage = new Stage(new StretchViewport(Attr.WIDTH, Attr.HEIGHT));
        stage.getViewport().setCamera(camera);
        bmsLibgdxRenderer = new vn.calridor.lib.bmspriter.libgdxrenderer.BMSLibgdxRenderer(spriteBatch);
        luckStage = new Stage(new StretchViewport(Attr.WIDTH, Attr.HEIGHT));
        luckStage.getViewport().setCamera(camera);
        Settings.stopMainMusic();
        init();

        // The last result starts as true and only gameOver turns it false.
        game.NS_setLastGameResult(true);

        // Math.random() * 4 lies in [0, 4), so adding 1 and truncating yields 1 to 4, choosing one
        // of four tracks evenly; level 1 then always overrides the choice.
        int ram_Music = (int) ((Math.random() * 4) + 1);
        if (ram_Music == 1) {
            Settings.gameMusic = NSManager.getMusic("music/game2.mp3");
        } else if (ram_Music == 2) {
            Settings.gameMusic = NSManager.getMusic("music/game3.mp3");
        } else if (ram_Music == 3) {
            Settings.gameMusic = NSManager.getMusic("music/game4.mp3");
        } else if (ram_Music == 4) {
            Settings.gameMusic = NSManager.getMusic("music/game10.mp3");

        }

        if ((PlayerManager.LEVEL_INDEX + 1) == 1) {
            Settings.gameMusic = NSManager.getMusic("music/game2.mp3");
        }

        // The track is assigned even when music is off; later stop and pause calls are likewise
        // guarded by isMusic.
        if (Settings.isMusic) {
            Settings.gameMusic.setLooping(true);
            Settings.gameMusic.play();
        }
        // The stage comes first, so a tap on a button whose listener handles touchDown is consumed
        // there and only taps elsewhere reach inputAdapter and fire the bullet.
        inputMultiplexer = new InputMultiplexer(stage, inputAdapter);

        Gdx.input.setInputProcessor(inputMultiplexer);

        // Set here rather than earlier because the world is created inside init.
        world.setContactListener(contactListener);

    }

    /**
     * Must run after stage exists; createWorld precedes createInsects because creatures are built
     * in that world, and initInsects fills the counts and positions createInsects reads.
     */
    private void init() {
        createWorld();
        PlayerManager.STAR = 0;
        PlayerManager.SCORE = 0;
        PlayerManager.BONUS = 0;
        PlayerManager.initInsects();
        createInsects();
        // The button atlas is loaded before createOther, which takes the reset, play and menu
        // regions from it.
        buttonAtlas = NSManager.getTextureAtlas("images/buttons/buttons.atlas");
        exitImage = new Image(buttonAtlas.findRegion("pause"));
        exitImage.setSize(50, 50);
        exitImage.setPosition(748, 420);
        stage.addActor(exitImage);
        // The pause button reacts only in play: a press shrinks it and a release still over it
        // pauses. The scale is not restored here, because pauseGame hides it at 0 and resumeGame
        // sets it back to 1.
        exitImage.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (Attr.GAME_STATE == Attr.GAME_STATE_PLAY) {
                    exitImage.setScale(0.9f, 0.9f);
                    Settings.playButtonSound();
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (isOver(event.getListenerActor(), x, y) && Attr.GAME_STATE == Attr.GAME_STATE_PLAY) {
                    pauseGame();
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });

        createOther();
        // The overlay starts at zero so nothing shows until a pause, win or loss grows it.
        sleepScale = 0;
        timeBitmapFont = NSManager.getBitmapFont("fonts/font_MS_25_outline.fnt");
        newtimeBitmapFont = NSManager.getBitmapFont("fonts/new2.fnt");
        myTimer = new MyTimer(this);
        starBitmapFont = NSManager.getBitmapFont("fonts/font_b.fnt");
        // Play state is entered only after every object exists, since render, inputAdapter and the
        // contact listener all branch on it.
        Attr.GAME_STATE = Attr.GAME_STATE_PLAY;

        System.out.println(">> MAGIC_1 = " + MoneyManager.MAGIC_1);
        System.out.println(">> MAGIC_2= " + MoneyManager.MAGIC_2);
        System.out.println(">> MAGIC_3 = " + MoneyManager.MAGIC_3);
        System.out.println(">> LIFE = " + MoneyManager.LIFE);

        this.game.NS_saveMagic_1();
        this.game.NS_saveMagic_2();
        this.game.NS_saveMagic_3();

        // Runs only while GAME_FIRST is 0: the six values from game.getTime() are copied into
        // GAME_TIME_0 to 5 and saved, and GAME_FIRST is then raised so the block never repeats.
        if (MoneyManager.GAME_FIRST == 0) {
            MoneyManager.GAME_TIME_0 = this.game.getTime()[0];
            MoneyManager.GAME_TIME_1 = this.game.getTime()[1];
            MoneyManager.GAME_TIME_2 = this.game.getTime()[2];
            MoneyManager.GAME_TIME_3 = this.game.getTime()[3];
            MoneyManager.GAME_TIME_4 = this.game.getTime()[4];
            MoneyManager.GAME_TIME_5 = this.game.getTime()[5];
            this.game.NS_saveGameAllTiime();
            MoneyManager.GAME_FIRST = MoneyManager.GAME_FIRST + 1;
            this.game.NS_saveGameFirst();
        }

        // Level 1 starts the three-step intro chain; levels 4 and 5 show the item toast.
        if ((PlayerManager.LEVEL_INDEX + 1) == 1) {
            showIntro_level_1_1();
        }
        
        if ((PlayerManager.LEVEL_INDEX + 1) == 4) {
            showToastItem_1();
        }

        if ((PlayerManager.LEVEL_INDEX + 1) == 5) {
            showToastItem_1();
        }

    }

    /**
     * Builds the combo banners, overlay animations and backdrop, the three magic icons with their
     * use logic, and the end-of-level buttons. It relies on buttonAtlas and stage already being
     * set.
     */
    private void createOther() {
        Texture killTexture1 = NSManager.getTexture("images/kill/kill1.png");
        Texture killTexture2 = NSManager.getTexture("images/kill/kill2.png");
        Texture killTexture3 = NSManager.getTexture("images/kill/kill3.png");
        killTexture1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        killTexture2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        killTexture3.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // Each banner's position plus origin lands on (400, 240): 302 + 98 and 145 + 95, 264 + 136
        // and 129 + 111, 162 + 238 and 120 + 120. Scaling from 0 or 5 therefore pulses around the
        // same screen point.
        killImages = new Image[3];
        killImages[0] = new Image(killTexture1);
        killImages[0].setPosition(302, 145);
        killImages[0].setOrigin(98, 95);
        killImages[1] = new Image(killTexture2);
        killImages[1].setPosition(264, 129);
        killImages[1].setOrigin(136, 111);
        killImages[2] = new Image(killTexture3);
        killImages[2].setPosition(162, 120);
        killImages[2].setOrigin(238, 120);

        for (int i = 0; i < 3; i++) {
            killImages[i].setScale(0);
            stage.addActor(killImages[i]);
        }

        Texture sleepTexture = NSManager.getTexture("images/insects/sleep.png");
        sleepTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // The sheet is cut into 242 by 250 cells and the first two rows of five are used, giving
        // 10 frames at 0.1 s, a one-second loop.
        TextureRegion textureRegionSleep[][] = TextureRegion.split(sleepTexture, 242, 250);
        TextureRegion sleepFrames[] = new TextureRegion[10];
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 5; j++) {
                sleepFrames[i * 5 + j] = textureRegionSleep[i][j];
            }
        }
        sleepAnimation = new Animation<TextureRegion>(0.1f, sleepFrames);

        Texture winTexture = NSManager.getTexture("images/insects/win.png");
        winTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // The win sheet gives 4 by 4 cells of 276 by 153, so 16 frames at 0.05 s loop every 0.8 s;
        // the lose sheet below gives 16 cells of 192 by 155 at 0.1 s, a 1.6 s loop.
        TextureRegion textureRegionWin[][] = TextureRegion.split(winTexture, 276, 153);
        TextureRegion winFrames[] = new TextureRegion[16];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                winFrames[i * 4 + j] = textureRegionWin[i][j];
            }
        }
        winAnimation = new Animation<TextureRegion>(0.05f, winFrames);

        Texture loseTexture = NSManager.getTexture("images/insects/lose.png");
        loseTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        TextureRegion textureRegionLose[][] = TextureRegion.split(loseTexture, 192, 155);
        TextureRegion loseFrames[] = new TextureRegion[16];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                loseFrames[i * 4 + j] = textureRegionLose[i][j];
            }
        }
        loseAnimation = new Animation<TextureRegion>(0.1f, loseFrames);
        Texture bgpause = NSManager.getTexture("images/menu/bg_blur.png");
        bgpause.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        pauseRegion = new TextureRegion(bgpause);

        // The icons use the pressed-state regions item1_down to item3_down from the shop atlas.
        TextureAtlas itemAtlas = NSManager.getTextureAtlas("images/menu/shop/shop.atlas");
        TextureRegion[] itemRegions = new TextureRegion[3];
        for (int i = 0; i < 3; i++) {
            itemRegions[i] = itemAtlas.findRegion("item" + (i + 1) + "_down");
        }

        String[] itemDescriptions = {"\u9b54\u529b\u6c99\u6f0f\u53ef\u4ee5\u57285\u79d2\u5185\u9ebb\u75f9\u654c\u4eba\uff0c\u4f7f\u5176\u4e0d\u80fd\u52a8\u5f39",
                "\u8ff7\u9b42\u70df\u96fe\u53ef\u4ee5\u8ba9\u8718\u86db\u572815\u79d2\u5185\u9690\u5f62\uff0c\u6765\u65e0\u5f71\u53bb\u65e0\u8e2a",
                "\u559d\u4e86\u80fd\u91cf\u996e\u6599\uff0c\u8718\u86db\u4fa0\u572810\u79d2\u5185\u4e0d\u53d7\u4efb\u4f55\u653b\u51fb"};
        itemImages = new Image[3];
        for (int i = 0; i < 3; i++) {
            final int index = i;
            final Image itemImage = new Image(itemRegions[i]);

            // All three icons are shown at 0.4 scale on y 420, at x 500, 580 and 680, just left of
            // their counters drawn at y 445.
            itemImage.setScale(0.4f);
            if (i == 0) {
                itemImage.setPosition(500, 420);
            } else if (i == 1) {
                itemImage.setPosition(580, 420);
            } else {
                itemImage.setPosition(680, 420);
            }

            stage.addActor(itemImage);
            itemImage.addListener(new ClickListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Only the first finger is handled; other pointers and any touch outside play
                    // return true, so they are consumed without triggering a click or reaching the
                    // shooting adapter.
                    if (pointer > 0) {
                        return true;
                    }
                    if (Attr.GAME_STATE != Attr.GAME_STATE_PLAY) {
                        return true;
                    }
                    itemImage.setScale(0.4f);

                    // The icon is darkened while held and restored to white on release, whether or
                    // not the release lands on it.
                    itemImage.setColor(0.3f, 0.3f, 0.3f, 1);
                    Settings.playButtonSound();
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (pointer > 0) {
                        return;
                    }
                    if (Attr.GAME_STATE == Attr.GAME_STATE_PLAY) {
                        itemImage.setScale(0.4f);
                        itemImage.setColor(1, 1, 1, 1);
                        if (!isOver(event.getListenerActor(), x, y)) {
                            super.touchUp(event, x, y, pointer, button);
                            return;
                        }
                        if (index == 0) {
                            // Using an item takes one from its count, saves it, sets ITEMS_USING
                            // and clears ITEMS_BUY for that slot, then calls resumeGame.
                            // resumeGame reads ITEMS_USING and starts the effect: slot 0 runs 5 s,
                            // slot 1 runs 15 s, and slot 2 sets the spider to STATE_VANG for 10 s.
                            // With a zero count it may request a video instead.
                            if (MoneyManager.MAGIC_1 > 0) {
                                MoneyManager.MAGIC_1 = MoneyManager.MAGIC_1 - 1;
                                game.NS_saveAllMagics();
                                Attr.ITEMS_USING[index] = true;
                                Attr.ITEMS_BUY[index] = false;
                                itemImage.setScale(0.4f);

                                resumeGame();
                                PlayerManager.ACHI_CLOCK = PlayerManager.ACHI_CLOCK + 1;
                                game.saveAchiCounter();
                            } else {
                                if (game.NS_get_Show_Video_Button() == 1) {
                                    game.NS_show_Inter_Video_Ad(1);
                                }
                            }
                        } else if (index == 1) {
                            if (MoneyManager.MAGIC_2 > 0) {
                                MoneyManager.MAGIC_2 = MoneyManager.MAGIC_2 - 1;
                                game.NS_saveAllMagics();
                                Attr.ITEMS_USING[index] = true;
                                Attr.ITEMS_BUY[index] = false;
                                itemImage.setScale(0.4f);
                                resumeGame();
                                PlayerManager.ACHI_SMOKE = PlayerManager.ACHI_SMOKE + 1;
                                game.saveAchiCounter();

                            } else {
                                if (game.NS_get_Show_Video_Button() == 1) {
                                    game.NS_show_Inter_Video_Ad(1);
                                }
                            }
                        } else if (index == 2) {
                            if (MoneyManager.MAGIC_3 > 0) {
                                MoneyManager.MAGIC_3 = MoneyManager.MAGIC_3 - 1;
                                game.NS_saveAllMagics();
                                Attr.ITEMS_USING[index] = true;
                                Attr.ITEMS_BUY[index] = false;
                                itemImage.setScale(0.4f);
                                resumeGame();
                                PlayerManager.ACHI_WATER = PlayerManager.ACHI_WATER + 1;
                                game.saveAchiCounter();
                            } else {
                                if (game.NS_get_Show_Video_Button() == 1) {
                                    game.NS_show_Inter_Video_Ad(1);
                                }
                            }
                        }

                        super.touchUp(event, x, y, pointer, button);
                    }
                }

            });
            itemImages[index] = itemImage;

        }
        // The three buttons start at scale 0 and grow only when pauseGame, winGame or gameOver
        // scale them up.
        buttonImages = new Image[3];
        buttonImages[0] = new Image(buttonAtlas.findRegion("reset"));
        buttonImages[1] = new Image(buttonAtlas.findRegion("play_up"));
        buttonImages[2] = new Image(buttonAtlas.findRegion("menu"));
        float[] buttonX = {500, 335, 240};
        float[] buttonY = {100, 65, 100};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            buttonImages[i].setScale(0);
            buttonImages[i].setPosition(buttonX[i], buttonY[i]);
            stage.addActor(buttonImages[i]);
            buttonImages[i].addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (pointer > 0) {
                        return true;
                    }
                    buttonImages[index].setScale(0.9f);
                    Settings.playButtonSound();
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (pointer > 0) {
                        return;
                    }
                    buttonImages[index].setScale(1);

                    if (!isOver(event.getListenerActor(), x, y)) {
                        super.touchUp(event, x, y, pointer, button);
                        return;
                    }
                    // Reset clears items, stops the timer, opens the shop and sets SUB_MONEY. Play
                    // resumes a pause or, after a win, advances LEVEL_INDEX and opens the shop.
                    // Menu asks for confirmation before returning to the stage menu.
                    switch (index) {
                        case 0:
                            Attr.resetItems();
                            myTimer.stopTimer();

                            game.showShopMenu();
                            MoneyManager.SUB_MONEY = true;
                            break;
                        case 1:
                            if (Attr.GAME_STATE == Attr.GAME_STATE_PAUSE) {
                                resumeGame();
                            } else if (Attr.GAME_STATE == Attr.GAME_STATE_WIN) {
                                Attr.resetItems();
                                myTimer.stopTimer();
                                PlayerManager.LEVEL_INDEX++;
                                game.showShopMenu();
                            }
                            break;
                        case 2:
                            game.showDialog(new IRequestHandler() {
                                @Override
                                public void yes() {
                                    game.showStageMenu();
                                }

                                @Override
                                public void no() {
                                }
                            }, "\u8718\u86db\u4ed4\u8c46\u8c46",
                                    "\u4eb2\uff0c\u786e\u5b9a\u8981\u8fd4\u56de\u5230\u5730\u56fe\u754c\u9762\u5417?", "\u786e\u5b9a", "\u53d6\u6d88");

                            break;
                        default:
                            break;
                    }

                    super.touchUp(event, x, y, pointer, button);
                }
            });
        }
        // The origins are set after the loop to the centres of 60 px and 130 px images, so press
        // and grow scaling happen about each button's middle.
        buttonImages[0].setOrigin(30, 30);
        buttonImages[1].setOrigin(65, 65);
        buttonImages[2].setOrigin(30, 30);
    }

    /**
     * Called from the contact listener when the spider dies. The pause button is hidden and its
     * first listener removed, then input goes to the stage alone so taps can no longer shoot. The
     * clock is stopped before the ad and extra buttons are set up.
     */
    public void gameOver() {
        exitImage.setScale(0);

        exitImage.removeListener(exitImage.getListeners().get(0));
        Attr.GAME_STATE = Attr.GAME_STATE_GAME_OVER;

        if (Settings.isMusic) {
            Settings.gameMusic.stop();
            Settings.playLoseMusic();
        }

        game.NS_setLastGameResult(false);

        MoneyManager.SUB_MONEY = true;

        sleepScale = 0;
        // The overlay grows by a fixed 0.05 per stage act, not per second, so it reaches full size
        // after about 20 frames; returning true removes the action.
        stage.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (sleepScale >= 1) {
                    return true;
                } else {
                    sleepScale = sleepScale + 0.05f;
                    return false;
                }
            }
        });
        // Reset is moved to x 370 and grown to 1.7 as the main retry button, menu grows to 1, and
        // play stays hidden because there is no level to continue.
        buttonImages[0].setPosition(370, 100);
        buttonImages[0].addAction(scaleTo(1.7f, 1.7f, 0.5f));
        buttonImages[2].addAction(scaleTo(1f, 1f, 0.5f));
        Gdx.input.setInputProcessor(stage);

        myTimer.dispose();

        // The interstitial is scheduled 0.5 s later through a libGDX Timer rather than shown at
        // once.
        Timer timer = new Timer();
        Timer.Task timerTask = new Timer.Task() {

            @Override
            public void run() {
                game.NS_show_Inter_Ad();
            }
        };
        timer.scheduleTask(timerTask, 0.5f);

        if (game.NS_get_Show_Video_Button() == 1) {
            createButton_PlayVideo();
        }

        if (game.NS_get_Show_Cm_Button() == 1) {
            createButton_ShowCm();
        }

        if (game.NS_get_Show_Hutui_Button() == 1) {
            createButton_ShowHutui();
        }

    }

    /**
     * Called when the last fly is eaten. The life reward grows with the level index: below 3 gives
     * +1, below 11 +2, below 21 +3, and otherwise +4, so index 5 gives 2.
     */
    private void winGame() {
        Attr.GAME_STATE = Attr.GAME_STATE_WIN;
        if (Settings.isMusic) {
            Settings.gameMusic.stop();
            Settings.playWinMusic();
        }

        if (PlayerManager.LEVEL_INDEX < 3) {
            MoneyManager.LIFE = MoneyManager.LIFE + 1;
            System.out.println(">> Life +1   = " + MoneyManager.LIFE);
        } else if (PlayerManager.LEVEL_INDEX < 11) {
            MoneyManager.LIFE = MoneyManager.LIFE + 2;
            System.out.println(">> Life +2   = " + MoneyManager.LIFE);
        } else if (PlayerManager.LEVEL_INDEX < 21) {
            MoneyManager.LIFE = MoneyManager.LIFE + 3;
            System.out.println(">> Life +3   = " + MoneyManager.LIFE);
        } else {
            MoneyManager.LIFE = MoneyManager.LIFE + 4;
            System.out.println(">> Life +4   = " + MoneyManager.LIFE);
        }

        game.NS_saveLife();

        sleepScale = 0;
        // When the overlay reaches full size on the last level, and only if that level was already
        // the saved one, the final background is shown.
        stage.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (sleepScale >= 1) {
                    if (PlayerManager.LEVEL_INDEX == 49 && PlayerManager.LEVEL_INDEX_SAVED == 49) {
                        showWinBackGround();
                    }
                    return true;
                } else {
                    sleepScale = sleepScale + 0.05f;
                    return false;
                }
            }
        });


        // A first clear unlocks the next level: with index 7 and a saved value of 7, the saved
        // value becomes 8 and bonus is marked -1. Replays, or a saved value already at 49, keep
        // the saved value and mark bonus 200.
        if (PlayerManager.LEVEL_INDEX >= PlayerManager.LEVEL_INDEX_SAVED
                && PlayerManager.LEVEL_INDEX_SAVED < 49) {

            PlayerManager.LEVEL_INDEX_SAVED = PlayerManager.LEVEL_INDEX + 1;

            game.saveLevel();
            bonus = -1;

        } else {
            bonus = 200;
        }


        buttonImages[0].addAction(scaleTo(1f, 1f, 0.5f));
        // On the final level the play button stays hidden because there is no next level to start.
        if (PlayerManager.LEVEL_INDEX == PlayerManager.LEVEL_INDEX_SAVED
                && PlayerManager.LEVEL_INDEX_SAVED == 49) {
            buttonImages[1].setScale(0);
        } else {
            buttonImages[1].addAction(scaleTo(1f, 1f, 0.5f));
        }
        buttonImages[2].addAction(scaleTo(1f, 1f, 0.5f));
        exitImage.setScale(0);

        // calculateResult reads the remaining time, so it has to run before myTimer is disposed
        // below.
        calculateResult();
        // With the saved value at 49 the input processor is left alone; the multiplexer still
        // reaches stage, its shooting adapter ignores touches outside play, and showWinBackGround
        // later hands input to winStage.
        if (PlayerManager.LEVEL_INDEX_SAVED != 49) {
            Gdx.input.setInputProcessor(stage);
        }

        if (myTimer != null) {
            myTimer.dispose();
        }

        if (PlayerManager.LEVEL_INDEX < 3) {

        } else if (PlayerManager.LEVEL_INDEX < 11) {

        } else if (PlayerManager.LEVEL_INDEX < 21) {

        } else {

        }

        Timer timer = new Timer();
        Timer.Task timerTask = new Timer.Task() {

            @Override
            public void run() {
                game.NS_show_Inter_Ad();
            }
        };
        timer.scheduleTask(timerTask, 0.5f);


        if (game.NS_get_Show_Video_Button() == 1) {
            createButton_PlayVideo();
        }

        if (game.NS_get_Show_Cm_Button() == 1) {
            createButton_ShowCm();
        }

        if (game.NS_get_Show_Hutui_Button() == 1) {
            createButton_ShowHutui();
        }

    }

    /**
     * The image turns five times while growing from 0 to 1 over one second. A tap runs the
     * reverse, and the trailing action returns input to stage on its first act, at the start of
     * the fade rather than its end. The texture is added to textures so hide frees it.
     */
    private void showWinBackGround() {
        winStage = new Stage(new StretchViewport(Attr.WIDTH, Attr.HEIGHT));
        Texture winTexture = new Texture(Gdx.files.internal("images/menu/win.jpg"));
        textures.add(winTexture);
        winTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        final Image winImage = new Image(winTexture);
        winImage.setOrigin(400, 240);
        winImage.setScale(0);
        winImage.addAction(parallel(scaleTo(1, 1, 1), Actions.rotateBy(360 * 5, 1)));
        winStage.addActor(winImage);
        winImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                winImage.addAction(parallel(scaleTo(0, 0, 1), Actions.rotateBy(360 * 5, 1), new Action() {
                    @Override
                    public boolean act(float delta) {
                        Gdx.input.setInputProcessor(stage);
                        return true;
                    }
                }));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        Gdx.input.setInputProcessor(winStage);
    }

    /**
     * Stars come from time spent, TIME_DEFAULT minus time left: 1 to 40 gives 3, 41 to 80 gives 2,
     * 81 to 120 gives 1, and any other value leaves STAR as it was. Score adds left * 99 * (level
     * + 1), so 30 s left on index 2 adds 8910. Only a higher score replaces the stored best, while
     * the star entry is always overwritten.
     */
    private void calculateResult() {
        int timeSpent = MyTimer.TIME_DEFAULT - myTimer.getTime();

        if (timeSpent > 0 && timeSpent <= 40) {
            PlayerManager.STAR = 3;
        } else if (40 < timeSpent && timeSpent <= 80) {
            PlayerManager.STAR = 2;
        } else if (80 < timeSpent && timeSpent <= 120) {
            PlayerManager.STAR = 1;
        }
        PlayerManager.SCORE = PlayerManager.SCORE + myTimer.getTime() * 99 * (PlayerManager.LEVEL_INDEX + 1);
        if (bonus == -1) {
            bonus = 200;
        }
        MoneyManager.MONEY = MoneyManager.MONEY + bonus;
        game.saveMoney();
        if (PlayerManager.SCORES.get(PlayerManager.LEVEL_INDEX) < PlayerManager.SCORE) {
            PlayerManager.SCORES.set(PlayerManager.LEVEL_INDEX, PlayerManager.SCORE);
            game.saveScoreAtIndex(PlayerManager.LEVEL_INDEX);
        }
        PlayerManager.STARS.set(PlayerManager.LEVEL_INDEX, PlayerManager.STAR + "");
        game.saveStarAtIndex(PlayerManager.LEVEL_INDEX);

    }

    /**
     * Shared overlay scale from 0 to 1, driven by the pause, resume, win and game-over actions and
     * read by render to size the overlay frames.
     */
    private float sleepScale = 0;

    /**
     * Reached from the pause button, the back key and the app pause callback. It hides the pause
     * button, gives input to stage alone so taps cannot shoot, pauses music, grows the overlay,
     * shows the three buttons and requests an interstitial.
     */
    protected void pauseGame() {
        Attr.GAME_STATE = Attr.GAME_STATE_PAUSE;

        exitImage.setScale(0);
        Gdx.input.setInputProcessor(stage);
        if (Settings.isMusic) {
            Settings.gameMusic.pause();
        }

        sleepScale = 0;
        stage.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (sleepScale >= 1) {
                    return true;
                } else {
                    sleepScale += 0.05f;
                    return false;
                }
            }
        });

        for (int i = 0; i < 3; i++) {
            buttonImages[i].addAction(scaleTo(1, 1, 0.5f));
        }

        game.NS_show_Inter_Ad();
    }

    /**
     * Also called after an item is used during play. It undoes a pause by shrinking the overlay
     * and buttons, restoring the pause button and the shooting multiplexer, and then starts each
     * item flagged in ITEMS_USING with its duration in seconds.
     */
    private void resumeGame() {
        Attr.GAME_STATE = Attr.GAME_STATE_PLAY;
        if (Settings.isMusic) {
            Settings.gameMusic.play();
        }
        sleepScale = 1;
        stage.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (sleepScale <= 0) {
                    return true;
                } else {
                    sleepScale -= 0.05f;
                    return false;
                }
            }
        });
        for (int i = 0; i < 3; i++) {
            buttonImages[i].addAction(scaleTo(0, 0, 0.2f));
        }
        exitImage.setScale(1);

        Gdx.input.setInputProcessor(inputMultiplexer);
        if (Attr.ITEMS_USING[2]) {

            spider.setState(Spider.STATE_VANG);
            myTimer.setTimeItem2(10);
        }
        if (Attr.ITEMS_USING[0]) {
            myTimer.setTimeItem0(5);
        }
        if (Attr.ITEMS_USING[1]) {
            myTimer.setTimeItem1(15);
        }

    }

    /**
     * Gravity is 9.81 downward and bodies may sleep. The level's outline becomes fixtures on one
     * static body tagged as map, scaled to WORLD_WIDTH, with friction 0.1. The level number in
     * both file names is LEVEL_INDEX + 1, and the map image's name has a space before it while the
     * body file's does not.
     */
    private void createWorld() {

        world = new World(new Vector2(0, -9.81f), true);
        debugRender = new Box2DDebugRenderer();
        BodyEditorLoader loader = new BodyEditorLoader(
                Gdx.files.internal("images/maps/levels/Level" + (PlayerManager.LEVEL_INDEX + 1)));
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.StaticBody;
        Body body = world.createBody(bodyDef);
        body.setUserData(Attr.USER_DATA_MAP);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.friction = 0.1f;
        loader.attachFixture(body, "Level" + (PlayerManager.LEVEL_INDEX + 1), fixtureDef, Attr.WORLD_WIDTH);
        // The background follows the stage index and the map image follows the level index; both
        // are loaded directly and disposed in hide.
        bgTexture = new Texture(Gdx.files.internal("images/maps/bgs/bg_" + (PlayerManager.STAGE_INDEX + 1) + ".jpg"));
        bgTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        mapTexture = new Texture(
                Gdx.files.internal("images/maps/levels/Level " + (PlayerManager.LEVEL_INDEX + 1) + ".png"));
        mapTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        mapTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    }

    private void createInsects() {
        // Every animated creature shares one atlas and one animation file, so all of them take the
        // same producer.
        TextureAtlas insectAtlas = NSManager.getTextureAtlas("images/insects/insects.atlas");
        vn.calridor.lib.bmspriter.BMSRenderObjectProducer producer = new vn.calridor.lib.bmspriter.libgdxrenderer.BMSLibgdxROP_TextureAtlas(
                insectAtlas);
        vn.calridor.lib.bmspriter.BMSSCMLFile bmsscmlFile = NSManager.getBMSSCMLFile("images/insects/insects.scml");

        spider = new Spider(world);
        spider.setAnimations(bmsscmlFile, producer);
        if (PlayerManager.FLY_NUMBER > 0) {
            flies = new Fly[PlayerManager.FLY_NUMBER];
            float[] fliesX = PlayerManager.FLIES_X;
            float[] fliesY = PlayerManager.FLIES_Y;
            for (int i = 0; i < PlayerManager.FLY_NUMBER; i++) {
                // Level positions are in screen units and are converted with WORLD_TO_BOX before
                // the bodies are built; each creature also gets its array index and the stage.
                flies[i] = new Fly(world, stage, fliesX[i] * Attr.WORLD_TO_BOX, fliesY[i] * Attr.WORLD_TO_BOX, i);
                flies[i].setAnimations(bmsscmlFile, producer);
            }
        }
        if (PlayerManager.BEE_NUMBER > 0) {
            bees = new Bee[PlayerManager.BEE_NUMBER];
            float[] beesX = PlayerManager.BEES_X;
            float[] beesY = PlayerManager.BEES_Y;
            for (int i = 0; i < PlayerManager.BEE_NUMBER; i++) {
                bees[i] = new Bee(world, stage, beesX[i] * Attr.WORLD_TO_BOX, beesY[i] * Attr.WORLD_TO_BOX, i, this);
                bees[i].setAnimations(bmsscmlFile, producer);
            }
        }
        if (PlayerManager.BEETLES_NUMBER > 0) {
            beetles = new Beetle[PlayerManager.BEETLES_NUMBER];
            float[] beetleX = PlayerManager.BEETLES_X;
            float[] beetleY = PlayerManager.BEETLES_Y;
            for (int i = 0; i < PlayerManager.BEETLES_NUMBER; i++) {
                beetles[i] = new Beetle(world, stage, beetleX[i] * Attr.WORLD_TO_BOX, beetleY[i] * Attr.WORLD_TO_BOX, i, this);
                beetles[i].setAnimations(bmsscmlFile, producer);
            }
        }
        if (PlayerManager.DRAGONFLY_NUMBER > 0) {
            dragonFlys = new DragonFly[PlayerManager.DRAGONFLY_NUMBER];
            float[] dragonX = PlayerManager.DRAGONFLY_X;
            float[] dragonY = PlayerManager.DRAGONFLY_Y;
            for (int i = 0; i < PlayerManager.DRAGONFLY_NUMBER; i++) {
                dragonFlys[i] = new DragonFly(world, stage, dragonX[i] * Attr.WORLD_TO_BOX, dragonY[i] * Attr.WORLD_TO_BOX, i, this);
                dragonFlys[i].setAnimations(bmsscmlFile, producer);
            }

        }

        // Adhesives and e-waters get no skeletal animations; render draws them straight into
        // spriteBatch.
        if (PlayerManager.ADHESIVES_NUMBER > 0) {
            adhesives = new Adhesive[PlayerManager.ADHESIVES_NUMBER];
            float[] adhesiveX = PlayerManager.ADHESIVESX;
            float[] adhesiveY = PlayerManager.ADHESIVESY;
            for (int i = 0; i < PlayerManager.ADHESIVES_NUMBER; i++) {
                adhesives[i] = new Adhesive(world, stage, adhesiveX[i] * Attr.WORLD_TO_BOX, adhesiveY[i] * Attr.WORLD_TO_BOX, i, this);
            }

        }

        if (PlayerManager.EWATER_NUMBER > 0) {
            eWaters = new EWater[PlayerManager.EWATER_NUMBER];

            float[] eWaterX = PlayerManager.EWATERX;
            float[] eWaterY = PlayerManager.EWATERY;
            for (int i = 0; i < PlayerManager.EWATER_NUMBER; i++) {
                eWaters[i] = new EWater(world, stage, eWaterX[i] * Attr.WORLD_TO_BOX, eWaterY[i] * Attr.WORLD_TO_BOX, i, this);
            }
        }

        if (PlayerManager.FLYSICK_NUMBER > 0) {
            flySick = new FlySick(world, stage, PlayerManager.FLY_SICK_X * Attr.WORLD_TO_BOX, PlayerManager.FLY_SICK_Y * Attr.WORLD_TO_BOX);
            flySick.setAnimations(bmsscmlFile, producer);
        }
        // The explosion image starts hidden at scale 0, with its origin at (40, 40) so showBoom
        // can centre it on a point.
        Texture boomTexture = NSManager.getTexture("images/insects/boom.png");
        boomImage = new Image(boomTexture);
        boomImage.setOrigin(40, 40);
        boomImage.setScale(0);
        stage.addActor(boomImage);

    }

    // Body user data: 1 map, 2 spider, 3 bullet, 5 fly, 6 bee, 7 dragonfly, 8 beetle, 9 adhesive,
    // 10 e-water, 11 sick fly. Fixture density minus a per-kind offset gives the insect index.
    private ContactListener contactListener = new ContactListener() {

        @Override
        public void preSolve(Contact contact, Manifold oldManifold) {
        }

        @Override
        public void postSolve(Contact contact, ContactImpulse impulse) {

        }

        @Override
        public void endContact(Contact contact) {
        }

        // Each pair is matched in both fixture orders, and its creature is found from fixture
        // density as described above. A return inside any block ends the whole callback, which is
        // harmless only because no two blocks match the same pair.
        @Override
        public void beginContact(Contact contact) {
            // Once the game is over no contact changes state, so bodies still colliding after
            // death cannot trigger a second loss or a win.
            if (Attr.GAME_STATE == Attr.GAME_STATE_GAME_OVER) {
                return;
            }

            Body bodyA = contact.getFixtureA().getBody();
            Body bodyB = contact.getFixtureB().getBody();

            int userDataA = -1;
            int userDataB = -1;
            // A body without Integer user data fails the unboxing and the error is caught; its
            // value stays -1, which matches no pair below.
            try {
                userDataA = (Integer) bodyA.getUserData();
            } catch (Exception e) {
                Gdx.app.log("BULLET", "Khong Phai bodyA");
            }

            try {
                userDataB = (Integer) bodyB.getUserData();
            } catch (Exception e) {
                Gdx.app.log("BULLET", "Khong Phai bodyB");
            }
            // BULLET and MAP
            if ((userDataA == Attr.USER_DATA_BULLET && userDataB == Attr.USER_DATA_MAP) || (userDataB == Attr.USER_DATA_BULLET && userDataA == Attr.USER_DATA_MAP)) {
                // A hit only counts while a bullet is in flight and the spider is not in
                // STATE_CHET, so repeated contacts after landing are ignored.
                if (spider.getState() == Spider.STATE_CHET || !spider.getShooted()) {
                    return;
                }
                Settings.playContactSound();
                Gdx.app.log("ContactListener", "Bullet and Map");
                final Vector2 position = spider.getBulletPosition();
                jointBody = null;
                // The silk is moved in a posted runnable because Box2D does not allow changing a
                // transform inside a contact callback while the world is stepping; jointBody is
                // cleared first so render stops dragging the silk back to an old creature.
                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        synchronized (spider.getSilk()) {
                            spider.setShooted(false);
                            spider.getSilk().setTransform(position.x, position.y, 0);
                            spider.getSilk().setAwake(true);
                        }
                    }
                });
            }
            // BULLET and FLY
            if ((userDataA == Attr.USER_DATA_BULLET && userDataB == Attr.USER_DATA_FLY) || (userDataB == Attr.USER_DATA_BULLET && userDataA == Attr.USER_DATA_FLY)) {
                // Hitting a fly ends the flight, pins the silk to that fly through jointBody and
                // marks spider and fly as jointed; the buzz plays only for a fly still alive.
                if (spider.getState() == Spider.STATE_CHET) {
                    return;
                }

                Gdx.app.log("ContactListener", "Bullet anh Fly");
                if (!spider.getShooted()) {
                    return;
                }
                spider.setShooted(false);
                float dens = 0;
                if (userDataA == Attr.USER_DATA_FLY) {
                    dens = contact.getFixtureA().getDensity();
                } else {
                    dens = contact.getFixtureB().getDensity();
                }
                Fly f = flies[(int) (dens - Attr.DENSITY_FLY)];
                f.setJointed(true);
                jointBody = f.getBody();
                spider.setJointFly(true);
                Settings.playSilkSound();
                if (!f.getDead()) {
                    Settings.playFlySound();
                }
            }

            // BULLET AND BEE
            if ((userDataA == Attr.USER_DATA_BULLET && userDataB == Attr.USER_DATA_BEE) || (userDataB == Attr.USER_DATA_BULLET && userDataA == Attr.USER_DATA_BEE)) {
                // Bees, beetles and dragonflies are grabbed the same way as flies, with a
                // different sound and without marking the spider as holding a fly.
                if (spider.getState() == Spider.STATE_CHET || !spider.getShooted()) {
                    return;
                }
                Settings.playSilkBSound();
                spider.setShooted(false);
                float dens = 0;
                if (userDataA == Attr.USER_DATA_BEE) {
                    dens = contact.getFixtureA().getDensity();
                } else {
                    dens = contact.getFixtureB().getDensity();
                }
                Bee b = bees[(int) (dens - Attr.DENSITY_BEE)];

                b.setJointed(true);
                jointBody = b.getBody();
            }

            // BULLET AND BEETLE
            if ((userDataA == Attr.USER_DATA_BULLET && userDataB == Attr.USER_DATA_BEETLES) || (userDataA == Attr.USER_DATA_BEETLES && userDataB == Attr.USER_DATA_BULLET)) {
                if (spider.getState() == Spider.STATE_CHET || !spider.getShooted()) {
                    return;
                }
                Settings.playSilkBSound();
                spider.setShooted(false);
                float dens = 0;
                if (userDataA == Attr.USER_DATA_BEETLES) {
                    dens = contact.getFixtureA().getDensity();
                } else {
                    dens = contact.getFixtureB().getDensity();
                }
                Beetle b = beetles[(int) (dens - Attr.DENSITY_BEETLE)];
                b.setJointed(true);
                jointBody = b.getBody();
            }

            // FLY AND BEETLE
            if ((userDataA == Attr.USER_DATA_BEETLES && userDataB == Attr.USER_DATA_FLY) || (userDataA == Attr.USER_DATA_FLY && userDataB == Attr.USER_DATA_BEETLES)) {
                // A beetle touching an eaten fly brings it back: FLY_REMAIN goes up by one, the
                // score drops 100 and the fly returns to STATE_THUONG, undoing the kill.
                if (spider.getState() == Spider.STATE_CHET || Attr.GAME_STATE != Attr.GAME_STATE_PLAY) {
                    return;
                }
                float dens = 0;
                if (userDataA == Attr.USER_DATA_FLY) {
                    dens = contact.getFixtureA().getDensity();
                } else {
                    dens = contact.getFixtureB().getDensity();
                }
                Fly f = flies[(int) (dens - Attr.DENSITY_FLY)];
                if (f.getDead()) {
                    PlayerManager.FLY_REMAIN = PlayerManager.FLY_REMAIN + 1;
                    PlayerManager.SCORE = PlayerManager.SCORE - 100;
                    Settings.playCutSound();
                    f.setDead(false);
                    f.setState(Fly.STATE_THUONG);
                }
            }

            // BULLET AND DRAGONFLY
            if ((userDataA == Attr.USER_DATA_BULLET && userDataB == Attr.USER_DATA_DRAGONFLY) || (userDataA == Attr.USER_DATA_DRAGONFLY && userDataB == Attr.USER_DATA_BULLET)) {
                if (spider.getState() == Spider.STATE_CHET || !spider.getShooted()) {
                    return;
                }
                Settings.playSilkBSound();
                spider.setShooted(false);
                float dens = 0;
                if (userDataA == Attr.USER_DATA_DRAGONFLY) {
                    dens = contact.getFixtureA().getDensity();
                } else {
                    dens = contact.getFixtureB().getDensity();
                }
                DragonFly b = dragonFlys[(int) (dens - Attr.DENSITY_DRAGONFLY)];
                b.setJointed(true);
                jointBody = b.getBody();
            }

            // SPIDER AND FLY
            if ((userDataA == Attr.USER_DATA_SPIDER && userDataB == Attr.USER_DATA_FLY) || (userDataA == Attr.USER_DATA_FLY && userDataB == Attr.USER_DATA_SPIDER)) {
                // The spider eats a fly only if the fly is held by silk and still alive; each kill
                // lowers FLY_REMAIN, adds 100 points, shows the explosion at the fly converted to
                // screen units and vibrates for 300 ms.
                if (spider.getState() == Spider.STATE_CHET) {
                    return;
                }
                Gdx.app.log("ContactListener", "SPIDER_FLY");
                spider.setShooted(false);
                float dens = 0;
                if (userDataA == Attr.USER_DATA_SPIDER) {
                    dens = contact.getFixtureB().getDensity();
                } else {
                    dens = contact.getFixtureA().getDensity();
                }
                Fly f = flies[(int) (dens - Attr.DENSITY_FLY)];
                if (f.getJointed() && !f.getDead()) {
                    f.setDead(true);

                    f.setState(Fly.STATE_TROI);
                    PlayerManager.FLY_REMAIN = PlayerManager.FLY_REMAIN - 1;
                    PlayerManager.SCORE = PlayerManager.SCORE + 100;
                    if (Settings.isSound) {
                        Settings.playFlyDead();
                    }
                    showBoom(f.getBody().getPosition().x * Attr.BOX_TO_WORLD, f.getBody().getPosition().y * Attr.BOX_TO_WORLD);
                    Settings.vibrate(300);

                    // Kills while the timer counter is under 5 chain a combo: BONUS rises and is
                    // capped at 2, so three quick kills show banners 1, 2 and then 2 again. A
                    // slower kill resets BONUS to 0. The counter is zeroed on every kill.
                    if (myTimer.getCounter() < 5) {
                        myTimer.setCounter(0);
                        PlayerManager.BONUS++;
                        if (PlayerManager.BONUS > 2) {
                            PlayerManager.BONUS = 2;
                        }

                        // The banner starts five times larger, snaps to normal size in 0.1 s,
                        // holds for 1 s and shrinks away in 0.3 s.
                        killImages[PlayerManager.BONUS].setScale(5);
                        killImages[PlayerManager.BONUS].addAction(
                                sequence(scaleTo(1, 1, 0.1f), scaleTo(1, 1, 1), scaleTo(0, 0, 0.3f)));

                    } else {
                        myTimer.setCounter(0);
                        PlayerManager.BONUS = 0;

                        killImages[PlayerManager.BONUS].setScale(5);
                        killImages[0].addAction(
                                sequence(scaleTo(1, 1, 0.1f), scaleTo(1, 1, 1), scaleTo(0, 0, 0.3f)));
                    }

                    // Reaching zero remaining flies ends the level as a win inside this same
                    // callback.
                    if (PlayerManager.FLY_REMAIN <= 0) {
                        winGame();
                    }

                }
            }

            // SPIDER AND BEE
            if ((userDataA == Attr.USER_DATA_SPIDER && userDataB == Attr.USER_DATA_BEE) || (userDataA == Attr.USER_DATA_BEE && userDataB == Attr.USER_DATA_SPIDER)) {

                // A bee kills the spider only during play and not while it is dead or in
                // STATE_VANG, which resumeGame sets while the third item runs. The joint is
                // dropped before gameOver so the spider no longer hangs from the silk.
                if (Attr.GAME_STATE != Attr.GAME_STATE_PLAY) {
                    return;
                }
                if (spider.getState() == Spider.STATE_CHET || spider.getState() == Spider.STATE_VANG) {
                    return;
                }

                spider.setState(Spider.STATE_ONG);

                spider.setShooted(false);
                spider.deleteJoint();
                Settings.playSpiderDeadSound();
                Settings.vibrate(300);
                showBoom(spider.getBody().getPosition().x * Attr.BOX_TO_WORLD, spider.getBody().getPosition().y * Attr.BOX_TO_WORLD);

                gameOver();
            }

            // BULLET AND ADHESIVE
            if ((userDataA == Attr.USER_DATA_BULLET && userDataB == Attr.USER_DATA_ADHESIVE) || (userDataA == Attr.USER_DATA_ADHESIVE && userDataB == Attr.USER_DATA_BULLET)) {
                // Adhesives and e-waters hit by the bullet are grabbed like creatures but play the
                // map contact sound.
                if (spider.getState() == Spider.STATE_CHET || !spider.getShooted()) {
                    return;
                }
                Settings.playContactSound();
                spider.setShooted(false);
                float dens = 0;
                if (userDataA == Attr.USER_DATA_ADHESIVE) {
                    dens = contact.getFixtureA().getDensity();
                } else {
                    dens = contact.getFixtureB().getDensity();
                }
                Adhesive b = adhesives[(int) (dens - Attr.DENSITY_ADHESIVE)];
                b.setJointed(true);
                jointBody = b.getBody();

            }

            // BULLET AND EWATER
            if ((userDataA == Attr.USER_DATA_BULLET && userDataB == Attr.USER_DATA_EWATER) || (userDataB == Attr.USER_DATA_BULLET && userDataA == Attr.USER_DATA_EWATER)) {
                if (spider.getState() == Spider.STATE_CHET || !spider.getShooted()) {
                    return;
                }
                Settings.playContactSound();
                spider.setShooted(false);
                float dens = 0;
                if (userDataA == Attr.USER_DATA_EWATER) {
                    dens = contact.getFixtureA().getDensity();
                } else {
                    dens = contact.getFixtureB().getDensity();
                }
                EWater b = eWaters[(int) (dens - Attr.DENSITY_EWATER)];
                b.setJointed(true);
                jointBody = b.getBody();
            }

            // TOUCH ADHESIVERS
            if ((userDataA == Attr.USER_DATA_ADHESIVE
                    && ((userDataB == Attr.USER_DATA_SPIDER) || (userDataB == Attr.USER_DATA_FLY) || (userDataB == Attr.USER_DATA_BEE) || (userDataB == Attr.USER_DATA_BEETLES) || (userDataB == Attr.USER_DATA_DRAGONFLY)
                            || (userDataB == Attr.USER_DATA_FLY_SICK)))) {
                // The first spider or creature to touch an adhesive is stuck to it; the sticky
                // flag stops a second joint, and the other body of the pair is the one joined.
                float dens = contact.getFixtureA().getDensity();
                Adhesive ader = adhesives[(int) (dens - Attr.DENSITY_ADHESIVE)];
                if (!ader.getSticky()) {
                    ader.setSticky(true);
                    ader.createJoint(bodyB);
                }
            }
            if ((userDataB == Attr.USER_DATA_ADHESIVE
                    && ((userDataA == Attr.USER_DATA_SPIDER) || (userDataA == Attr.USER_DATA_FLY) || (userDataA == Attr.USER_DATA_BEE) || (userDataA == Attr.USER_DATA_BEETLES) || (userDataA == Attr.USER_DATA_DRAGONFLY)
                            || (userDataA == Attr.USER_DATA_FLY_SICK)))) {
                float dens = contact.getFixtureB().getDensity();
                Adhesive ader = adhesives[(int) (dens - Attr.DENSITY_ADHESIVE)];
                if (!ader.getSticky()) {
                    ader.setSticky(true);
                    ader.createJoint(bodyA);
                }
            }

            // SPIDER AND E WATER
            if ((userDataA == Attr.USER_DATA_EWATER && userDataB == Attr.USER_DATA_SPIDER) || (userDataA == Attr.USER_DATA_SPIDER && userDataB == Attr.USER_DATA_EWATER)) {

                // The e-water is deadly on its own: the same state checks as the bee apply, but no
                // explosion is shown.
                if (Attr.GAME_STATE != Attr.GAME_STATE_PLAY) {
                    return;
                }
                if (spider.getState() == Spider.STATE_CHET || spider.getState() == Spider.STATE_VANG) {
                    return;
                }
                spider.setState(Spider.STATE_ONG);
                spider.setShooted(false);
                spider.deleteJoint();
                // When the e-water is body A it is deactivated on the next frame through a posted
                // runnable, since body state cannot change during the step.
                if (userDataA == Attr.USER_DATA_EWATER) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            bodyA.setActive(false);
                        }
                    });
                }
                Settings.playSpiderDeadSound();
                Settings.vibrate(300);
                gameOver();

            }

            // TOUCH EWATERS
            if ((userDataA == Attr.USER_DATA_EWATER && (userDataB == Attr.USER_DATA_BEE || (userDataB == Attr.USER_DATA_BEETLES) || (userDataB == Attr.USER_DATA_FLY_SICK) || (userDataB == Attr.USER_DATA_DRAGONFLY)
                    || (userDataB == Attr.USER_DATA_FLY)))) {
                // Any creature except the spider that touches an e-water first is joined to it,
                // using the same once-only sticky flag as adhesives.
                float dens = contact.getFixtureA().getDensity();
                EWater eWater = eWaters[(int) (dens - Attr.DENSITY_EWATER)];

                if (!eWater.getSticky()) {
                    eWater.setSticky(true);
                    eWater.createJoint(bodyB);
                }
            }
            if ((userDataB == Attr.USER_DATA_EWATER && (userDataA == Attr.USER_DATA_BEE || (userDataA == Attr.USER_DATA_BEETLES) || (userDataA == Attr.USER_DATA_FLY_SICK) || (userDataA == Attr.USER_DATA_DRAGONFLY)
                    || (userDataA == Attr.USER_DATA_FLY)))) {
                float dens = contact.getFixtureB().getDensity();
                EWater eWater = eWaters[(int) (dens - Attr.DENSITY_EWATER)];

                if (!eWater.getSticky()) {
                    eWater.setSticky(true);
                    eWater.createJoint(bodyA);
                }
            }

            // BULLET AND FLY SICK
            if ((userDataA == Attr.USER_DATA_BULLET && userDataB == Attr.USER_DATA_FLY_SICK) || (userDataB == Attr.USER_DATA_BULLET && userDataA == Attr.USER_DATA_FLY_SICK)) {
                // The sick fly is a single object, so it is grabbed directly without a density
                // lookup.
                if (spider.getState() == Spider.STATE_CHET || !spider.getShooted()) {
                    return;
                }
                Settings.playSilkBSound();
                spider.setShooted(false);
                flySick.setJointed(true);
                jointBody = flySick.getBody();

            }

            // SPIDER AND FLY SICK
            if ((userDataA == Attr.USER_DATA_SPIDER && userDataB == Attr.USER_DATA_FLY_SICK) || (userDataA == Attr.USER_DATA_FLY_SICK && userDataB == Attr.USER_DATA_SPIDER)) {

                if (Attr.GAME_STATE != Attr.GAME_STATE_PLAY) {
                    return;
                }
                if (spider.getState() == Spider.STATE_CHET || spider.getState() == Spider.STATE_VANG) {
                    return;
                }
                // The sick fly kills the spider only when it is held by silk; a free sick fly can
                // touch the spider without effect.
                if (!flySick.getJointed()) {
                    return;
                }

                spider.setState(Spider.STATE_ONG);
                spider.setShooted(false);
                spider.deleteJoint();

                Settings.playSpiderDeadSound();
                Settings.vibrate(300);
                showBoom(spider.getBody().getPosition().x * Attr.BOX_TO_WORLD, spider.getBody().getPosition().y * Attr.BOX_TO_WORLD);

                gameOver();
            }

        }
    };
    
    public Spider getSpider() {
        return spider;
    }

    /**
     * Fires the bullet toward the touch in play state only. Screen pixels are mapped to world
     * units with y flipped: on an 800 by 480 screen, a touch at (400, 120) maps to half the world
     * width and three quarters of its height. All creature joints are released first, so the new
     * shot starts free.
     */
    private InputAdapter inputAdapter = new InputAdapter() {
        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            if (Attr.GAME_STATE != Attr.GAME_STATE_PLAY) {
                return true;
            }
            float touchX = screenX / WScreen * Attr.WORLD_WIDTH;
            float touchY = (HScreen - screenY) / HScreen * Attr.WORLD_HEIGHT;

            isPlaySoundFly = false;

            spider.setShooted(true);
            for (int i = 0; i < PlayerManager.FLY_NUMBER; i++) {
                flies[i].setJointed(false);
            }
            for (int i = 0; i < PlayerManager.BEE_NUMBER; i++) {
                bees[i].setJointed(false);
            }
            for (int i = 0; i < PlayerManager.BEETLES_NUMBER; i++) {
                beetles[i].setJointed(false);
            }

            for (int i = 0; i < PlayerManager.DRAGONFLY_NUMBER; i++) {
                dragonFlys[i].setJointed(false);
            }

            if (PlayerManager.FLYSICK_NUMBER > 0) {
                flySick.setJointed(false);
            }

            Gdx.app.log("Touched", touchX + " : " + touchY);

            Vector2 spiderPosition = spider.getPosition();

            // The direction's angle in degrees is converted to radians only for the log; the
            // bullet itself uses the degrees.
            Vector2 direction = new Vector2(touchX - spiderPosition.x, touchY - spiderPosition.y);
            float angleDegrees = direction.angle();
            double angle = (angleDegrees * Math.PI) / 180;
            Gdx.app.log("Angle", "Angle  :" + angle);
            spider.getBullet().setTransform(spiderPosition.x, spiderPosition.y, 0);
            spider.getBullet().setAwake(true);

            // setAngle keeps the vector's length, so every shot flies at sqrt(10^2 + 10^2), about
            // 14.14 world units per second, in the touch direction.
            Vector2 velocity = new Vector2(10, 10);
            velocity.setAngle(angleDegrees);
            spider.getBullet().setLinearVelocity(velocity);
            spider.setJointFly(false);

            Settings.playShootSound();

            return super.touchDown(screenX, screenY, pointer, button);
        }
    };

    /**
     * Every fixture on the ray is reported because the callback returns -1, which tells Box2D to
     * ignore it and continue. When several creatures lie on the ray, the one reported last is what
     * jointBody ends up holding.
     */
    private RayCastCallback callback = new RayCastCallback() {
        @Override
        public float reportRayFixture(Fixture fixture, final Vector2 point, Vector2 normal, float fraction) {
            // After game over nothing on the ray is handled.
            if (Attr.GAME_STATE == Attr.GAME_STATE_GAME_OVER) {
                return -1;
            }
            final Vector2 dstVect = point;
            int fixtureData = -1;
            try {
                fixtureData = (Integer) fixture.getBody().getUserData();
            } catch (Exception e) {
            }
            // The try around all branches swallows any failure in a lookup, such as a density
            // index outside its array, so one bad fixture cannot end the frame.
            try {
                if (fixtureData == Attr.USER_DATA_MAP) {

                    Gdx.app.postRunnable(new Runnable() {

                        @Override
                        public void run() {
                            synchronized (spider.getSilk()) {
                                spider.getSilk().setTransform(dstVect.x, dstVect.y, 0);
                                spider.getSilk().setAwake(true);
                                Gdx.app.log("RayCast", "Raycasting");
                            }
                        }
                    });

                }

                if (fixtureData == Attr.USER_DATA_FLY) {
                    float density = fixture.getDensity();
                    int index = (int) (density - Attr.DENSITY_FLY);
                    Fly f = flies[index];
                    jointBody = f.getBody();
                    f.setJointed(true);
                    spider.setJointFly(true);
                    // Because the ray is cast every frame, the buzz would repeat; isPlaySoundFly
                    // limits it to once per shot.
                    if (!isPlaySoundFly && !f.getDead()) {
                        Settings.playFlySound();
                        isPlaySoundFly = true;
                    }

                }

                if (fixtureData == Attr.USER_DATA_FLY_SICK) {
                    jointBody = flySick.getBody();
                    flySick.setJointed(true);
                    if (!isPlaySoundFly) {
                        Settings.playFlySound();
                        isPlaySoundFly = true;
                    }

                }

                if (fixtureData == Attr.USER_DATA_BEE) {
                    float density = fixture.getDensity();
                    int index = (int) (density - Attr.DENSITY_BEE);
                    Bee b = bees[index];
                    jointBody = b.getBody();
                    b.setJointed(true);
                }

                if (fixtureData == Attr.USER_DATA_BEETLES) {
                    float density = fixture.getDensity();
                    int index = (int) (density - Attr.DENSITY_BEETLE);
                    Beetle b = beetles[index];
                    jointBody = b.getBody();
                    b.setJointed(true);
                }

                if (fixtureData == Attr.USER_DATA_DRAGONFLY) {
                    float density = fixture.getDensity();
                    int index = (int) (density - Attr.DENSITY_DRAGONFLY);
                    DragonFly b = dragonFlys[index];
                    jointBody = b.getBody();
                    b.setJointed(true);
                }

                if (fixtureData == Attr.USER_DATA_ADHESIVE) {
                    float density = fixture.getDensity();
                    int index = (int) (density - Attr.DENSITY_ADHESIVE);
                    Adhesive b = adhesives[index];
                    jointBody = b.getBody();
                    b.setJointed(true);
                }

                if (fixtureData == Attr.USER_DATA_EWATER) {
                    float density = fixture.getDensity();
                    int index = (int) (density - Attr.DENSITY_EWATER);
                    EWater b = eWaters[index];
                    jointBody = b.getBody();
                    b.setJointed(true);
                }

            } catch (Exception e) {
            }

            return -1;
        }
    };

    /**
     * Cleared by every shot in inputAdapter and set once a fly buzz has played.
     */
    private boolean isPlaySoundFly;


    
    
    /**
     * Frees everything show created for this level, plus the textures from createTexture and the
     * win background. Any error while disposing the timer is swallowed so the rest still runs.
     */
    @Override
    public void hide() {
        try {
            if (myTimer != null) {
                myTimer.dispose();
            }
        } catch (Exception e) {
        }
        // Each show builds these anew.
        world.dispose();
        debugRender.dispose();
        bgTexture.dispose();
        mapTexture.dispose();
        stage.dispose();
        luckStage.dispose();
        if (winStage != null) {
            winStage.dispose();
            winStage = null;
        }
        spriteBatch.dispose();
        for (Texture t : textures)
            t.dispose();
        textures.clear();
    }

    /**
     * When the app pauses during play, pauseGame runs on the render thread through a posted
     * runnable, so the level is paused when the app comes back.
     */
    @Override
    public void pause() {
        if (Attr.GAME_STATE == Attr.GAME_STATE_PLAY) {
            Gdx.app.postRunnable(new Runnable() {

                @Override
                public void run() {
                    pauseGame();

                }
            });
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        stage.dispose();
        spriteBatch.dispose();
    }

    /**
     * The explosion is centred on (x, y) by subtracting its 40 px half size, shown at full size
     * for 0.3 s and then shrunk away in 0.1 s.
     */
    private void showBoom(float x, float y) {
        boomImage.setPosition(x - 40, y - 40);
        boomImage.setScale(1, 1);
        boomImage.addAction(sequence(scaleTo(1f, 1f, 0.3f), scaleTo(0, 0, 0.1f)));
    }

    /**
     * The back key pauses during play; in pause, win or game over it asks for confirmation and, on
     * yes, opens the stage menu.
     */
    public void proccessKeyback() {
        System.out.println(">> proccessKeyback()~~~~~~~~~");
        if (Attr.GAME_STATE == Attr.GAME_STATE_PLAY) {
            pauseGame();
        } else if (Attr.GAME_STATE == Attr.GAME_STATE_GAME_OVER || Attr.GAME_STATE == Attr.GAME_STATE_PAUSE
                || Attr.GAME_STATE == Attr.GAME_STATE_WIN) {
            game.showDialog(new IRequestHandler() {
                @Override
                public void yes() {
                    game.showStageMenu();
                }

                @Override
                public void no() {
                }
            }, "\u9000\u51fa", "\u4eb2\uff0c\u786e\u5b9a\u8981\u8fd4\u56de\u5730\u56fe\u754c\u9762\u5417?", "\u786e\u5b9a", "\u53d6\u6d88");
        }
    }

    /**
     * The toast pops in over 0.2 s, slides between x 70 and 120 in eight one-second moves and then
     * vanishes, so it stays on screen for about 8.3 s.
     */
    private void showToastItem_1() {
        Texture toastTexture = NSManager.getTexture("images/intros/toast_item.png");
        Image toastImage = new Image(toastTexture);
        toastImage.setPosition(100, 400);
        stage.addActor(toastImage);
        toastImage.setScale(0);
        toastImage.addAction(sequence(scaleTo(1, 1, 0.2f), moveTo(70, 400, 1),
                moveTo(120, 400, 1), moveTo(70, 400, 1),
                moveTo(120, 400, 1), moveTo(70, 400, 1),
                moveTo(120, 400, 1), moveTo(70, 400, 1),
                moveTo(120, 400, 1), scaleTo(0, 0, 0.1f)));
    }

    /**
     * This variant and the next show the same toast at (160, 380), hold it for 2 s and then hide
     * it.
     */
    private void showToastItem_2() {
        Texture toastTexture = NSManager.getTexture("images/intros/toast_item.png");
        Image toastImage = new Image(toastTexture);
        toastImage.setPosition(160, 380);
        stage.addActor(toastImage);
        toastImage.setScale(0);
        toastImage.addAction(sequence(scaleTo(1, 1, 0.2f), scaleTo(1, 1, 2),
                scaleTo(0, 0, 0.1f)));
    }

    private void showToastItem_3() {
        Texture toastTexture = NSManager.getTexture("images/intros/toast_item.png");
        Image toastImage = new Image(toastTexture);
        toastImage.setPosition(160, 380);
        stage.addActor(toastImage);
        toastImage.setScale(0);
        toastImage.addAction(sequence(scaleTo(1, 1, 0.2f), scaleTo(1, 1, 2),
                scaleTo(0, 0, 0.1f)));
    }

    /**
     * Each gift or extra button uses one pattern: a texture from createTexture so hide frees it,
     * first-finger-only handling, and a release over the image to trigger. The wiggle is six 0.1 s
     * swings to plus or minus 10 degrees plus 0.05 s back to 0, then a pause, so a 1.2 s delay
     * gives a 1.85 s cycle.
     */
    private void createButton_LuckyGift() {
        final Image btImage = new Image(createTexture("add/gift_lucky_Button.png"));
        btImage.setPosition(10, 340);
        btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
        stage.addActor(btImage);
        btImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) {
                    return true;
                }
                btImage.setScale(0.9f);
                Settings.playButtonSound();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) {
                    return;
                }
                btImage.setScale(1f);
                if (isOver(event.getListenerActor(), x, y))
                    showGift_Lucky();
                super.touchUp(event, x, y, pointer, button);
            }
        });

        btImage.addAction(forever(sequence(Actions.rotateTo(10, 0.1f, Interpolation.sine),
                Actions.rotateTo(-10, 0.1f, Interpolation.sine), Actions.rotateTo(10, 0.1f, Interpolation.sine),
                Actions.rotateTo(-10, 0.1f, Interpolation.sine), Actions.rotateTo(10, 0.1f, Interpolation.sine),
                Actions.rotateTo(-10, 0.1f, Interpolation.sine), Actions.rotateTo(0, 0.05f, Interpolation.sine),
                Actions.delay(1.2f))));
    }

    /**
     * The popup grows from 0.1 to full size over 0.3 s around (400, 240). Result 1 starts purchase
     * 7 and records 7 as the pay ID; render's pay branch applies the reward for whatever
     * NS_GetPayID returns. Result 0 only closes the popup.
     */
    public void showGift_Lucky() {

        final PopupLayer_gift_lucky popupLayer = new PopupLayer_gift_lucky(" ", false, game);
        popupLayer.setScale(0.1f);
        popupLayer.setVisible(true);

        popupLayer.addPopupListener(new PopupLayer_gift_lucky.IPopupListener() {
            @Override
            public void buttonClicked(int result) {
                if (result == 1) {
                    popupLayer.clear();
                    popupLayer.remove();
                    popupLayer.dispose();

                    game.NS_SDKPay(7);

                    game.NS_SetPayID(7);
                } else if (result == 0) {

                    popupLayer.clear();
                    popupLayer.remove();
                    popupLayer.dispose();
                }

                Settings.playButtonSound();

                System.gc();
            }
        });
        stage.addActor(popupLayer);
        popupLayer.setOrigin(400, 240);
        popupLayer.addAction(scaleTo(1, 1, 0.3f));

    }

    private void createButton_CoinGift() {
        final Image btImage = new Image(createTexture("add/gift_coin_Button.png"));
        btImage.setPosition(1, -10);
        btImage.setScale(0.8f);
        btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
        stage.addActor(btImage);
        btImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) {
                    return true;
                }
                Settings.playButtonSound();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) {
                    return;
                }
                if (isOver(event.getListenerActor(), x, y))
                    showGift_Coin();
                super.touchUp(event, x, y, pointer, button);
            }
        });

        btImage.addAction(forever(sequence(Actions.rotateTo(10, 0.1f, Interpolation.sine),
                Actions.rotateTo(-10, 0.1f, Interpolation.sine), Actions.rotateTo(10, 0.1f, Interpolation.sine),
                Actions.rotateTo(-10, 0.1f, Interpolation.sine), Actions.rotateTo(10, 0.1f, Interpolation.sine),
                Actions.rotateTo(-10, 0.1f, Interpolation.sine), Actions.rotateTo(0, 0.05f, Interpolation.sine),
                Actions.delay(7.2f))));
    }

    /**
     * Result 1 starts purchase 8. Any other result closes the popup and also starts purchase 8
     * when NS_getNoTest() and NS_get_18_Gift() both return 1.
     */
    public void showGift_Coin() {

        final PopupLayer_gift_coin popupLayer = new PopupLayer_gift_coin(" ", false, game);
        popupLayer.setScale(0.1f);
        popupLayer.setVisible(true);

        popupLayer.addPopupListener(new PopupLayer_gift_coin.IPopupListener() {
            @Override
            public void buttonClicked(int result) {
                if (result == 1) {
                    popupLayer.clear();
                    popupLayer.remove();
                    popupLayer.dispose();

                    game.NS_SDKPay(8);

                    game.NS_SetPayID(8);
                } else {

                    popupLayer.clear();
                    popupLayer.remove();
                    popupLayer.dispose();

                    if (game.NS_getNoTest() == 1) {
                        if (game.NS_get_18_Gift() == 1) {
                            game.NS_SDKPay(8);

                            game.NS_SetPayID(8);
                        }

                    }

                }

                Settings.playButtonSound();

                System.gc();
            }
        });
        stage.addActor(popupLayer);
        popupLayer.setOrigin(400, 240);
        popupLayer.addAction(scaleTo(1, 1, 0.3f));

    }

    private void createButton_MagicGift() {
        final Image btImage = new Image(createTexture("add/gift_magic_Button.png"));
        btImage.setPosition(10, 200);
        btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
        stage.addActor(btImage);
        btImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) {
                    return true;
                }
                Settings.playButtonSound();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) {
                    return;
                }
                if (isOver(event.getListenerActor(), x, y))
                    showGift_Magic();
                super.touchUp(event, x, y, pointer, button);
            }
        });

        btImage.addAction(forever(sequence(Actions.rotateTo(10, 0.1f, Interpolation.sine),
                Actions.rotateTo(-10, 0.1f, Interpolation.sine), Actions.rotateTo(10, 0.1f, Interpolation.sine),
                Actions.rotateTo(-10, 0.1f, Interpolation.sine), Actions.rotateTo(10, 0.1f, Interpolation.sine),
                Actions.rotateTo(-10, 0.1f, Interpolation.sine), Actions.rotateTo(0, 0.05f, Interpolation.sine),
                Actions.delay(1.2f))));
    }

    /**
     * Same flow as showGift_Coin with purchase 11, where the decline path depends on
     * NS_get_15_Gift().
     */
    public void showGift_Magic() {

        final PopupLayer_gift_magic popupLayer = new PopupLayer_gift_magic(" ", false, game);
        popupLayer.setScale(0.1f);
        popupLayer.setVisible(true);

        popupLayer.addPopupListener(new PopupLayer_gift_magic.IPopupListener() {
            @Override
            public void buttonClicked(int result) {
                if (result == 1) {
                    popupLayer.clear();
                    popupLayer.remove();
                    popupLayer.dispose();

                    game.NS_SDKPay(11);

                    game.NS_SetPayID(11);
                } else {

                    popupLayer.clear();
                    popupLayer.remove();
                    popupLayer.dispose();

                    if (game.NS_getNoTest() == 1) {
                        if (game.NS_get_15_Gift() == 1) {
                            game.NS_SDKPay(11);

                            game.NS_SetPayID(11);
                        }

                    }

                }

                Settings.playButtonSound();

                System.gc();
            }
        });
        stage.addActor(popupLayer);
        popupLayer.setOrigin(400, 240);
        popupLayer.addAction(scaleTo(1, 1, 0.3f));

    }

    private void createButton_WudiGift() {
        final Image btImage = new Image(createTexture("add/gift_wudi_Button.png"));
        btImage.setPosition(70, -10);
        btImage.setScale(0.8f);
        btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
        stage.addActor(btImage);
        btImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) {
                    return true;
                }
                Settings.playButtonSound();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) {
                    return;
                }
                if (isOver(event.getListenerActor(), x, y))
                    showGift_Wudi();
                super.touchUp(event, x, y, pointer, button);
            }
        });

        btImage.addAction(forever(sequence(Actions.rotateTo(10, 0.1f, Interpolation.sine),
                Actions.rotateTo(-10, 0.1f, Interpolation.sine), Actions.rotateTo(10, 0.1f, Interpolation.sine),
                Actions.rotateTo(-10, 0.1f, Interpolation.sine), Actions.rotateTo(10, 0.1f, Interpolation.sine),
                Actions.rotateTo(-10, 0.1f, Interpolation.sine), Actions.rotateTo(0, 0.05f, Interpolation.sine),
                Actions.delay(1.2f))));
    }

    /**
     * Same flow with purchase 12, where the decline path depends on NS_get_20_Gift().
     */
    public void showGift_Wudi() {

        final PopupLayer_gift_wudi popupLayer = new PopupLayer_gift_wudi(" ", false, game);
        popupLayer.setScale(0.1f);
        popupLayer.setVisible(true);

        popupLayer.addPopupListener(new PopupLayer_gift_wudi.IPopupListener() {
            @Override
            public void buttonClicked(int result) {
                if (result == 1) {
                    popupLayer.clear();
                    popupLayer.remove();
                    popupLayer.dispose();

                    game.NS_SDKPay(12);

                    game.NS_SetPayID(12);
                } else {

                    popupLayer.clear();
                    popupLayer.remove();
                    popupLayer.dispose();

                    if (game.NS_getNoTest() == 1) {
                        if (game.NS_get_20_Gift() == 1) {
                            game.NS_SDKPay(12);

                            game.NS_SetPayID(12);
                        }

                    }

                }

                Settings.playButtonSound();

                System.gc();
            }
        });
        stage.addActor(popupLayer);
        popupLayer.setOrigin(400, 240);
        popupLayer.addAction(scaleTo(1, 1, 0.3f));

    }

    /**
     * Every texture loaded here is registered in textures, so hide disposes it along with the
     * level.
     */
    public Texture createTexture(String path) {
        Texture btTexture = new Texture(Gdx.files.internal(path));
        btTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        textures.add(btTexture);
        return btTexture;
    }
    
    /**
     * The three intro popups form a chain: closing each one builds and shows the next, and the
     * third ends it.
     */
    public void showIntro_level_1_1() {

        final PopupLayer popupLayer = new PopupLayer("\u6b22\u8fce\u6765\u5230\u8718\u86db\u4ed4\u8c46\u8c46\u4e16\u754c\uff01", false, this.game, false);

        stage.addActor(popupLayer);

        popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
            @Override
            public void buttonClicked(int result) {

                popupLayer.clear();
                popupLayer.dispose();
                popupLayer.remove();
                showIntro_level_1_2();

            }
        });

        popupLayer.setVisible(true);
    }

    public void showIntro_level_1_2() {

        final PopupLayer popupLayer = new PopupLayer("\u4f60\u53ef\u4ee5\u50cf\u8718\u86db\u4fa0\u90a3\u6837..\u968f\u610f\u5410\u4e1d\uff0c\u98de\u6765\u98de\u53bb", false, this.game, false);

        stage.addActor(popupLayer);

        popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
            @Override
            public void buttonClicked(int result) {

                popupLayer.clear();
                popupLayer.dispose();
                popupLayer.remove();
                showIntro_level_1_3();

            }
        });

        popupLayer.setVisible(true);
    }

    public void showIntro_level_1_3() {

        final PopupLayer popupLayer = new PopupLayer("\u8718\u86db\u4ed4\u8c46\u8c46\u6700\u559c\u6b22\u5403\u7f8e\u5473\u7684\u868a\u5b50..\u8bd5\u8bd5\u5410\u4e1d\u6293\u868a\u5b50\u5427\uff01", false, this.game, false);

        stage.addActor(popupLayer);

        popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
            @Override
            public void buttonClicked(int result) {

                popupLayer.clear();
                popupLayer.dispose();
                popupLayer.remove();

            }
        });

        popupLayer.setVisible(true);
    }

    /**
     * Closing this popup opens the life popup, so both appear in order.
     */
    public void showGameWin_GetCoin() {

        final PopupLayer popupLayer = new PopupLayer("\u6311\u6218\u6210\u529f\uff0c\u83b7\u5f97 500 \u91d1\u5e01", false, this.game, false);

        stage.addActor(popupLayer);

        popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
            @Override
            public void buttonClicked(int result) {

                popupLayer.clear();
                popupLayer.dispose();
                popupLayer.remove();
                showGameWin_GetLife();
            }
        });

        popupLayer.setVisible(true);
    }

    /**
     * The life text follows the same index thresholds as winGame's reward, 3, 11 and 21, so the
     * popup matches the lives that were added.
     */
    public void showGameWin_GetLife() {
        String text = null;
        if (PlayerManager.LEVEL_INDEX < 3) {
            text = "\u83b7\u5f97 1 \u4e2a\u4f53\u529b\uff0c\u7ee7\u7eed\u52a0\u6cb9";
        } else if (PlayerManager.LEVEL_INDEX < 11) {
            text = "\u83b7\u5f97 2 \u4e2a\u4f53\u529b\uff0c\u7ee7\u7eed\u52a0\u6cb9";
        } else if (PlayerManager.LEVEL_INDEX < 21) {
            text = "\u83b7\u5f97 3 \u4e2a\u4f53\u529b\uff0c\u7ee7\u7eed\u52a0\u6cb9";
        } else {
            text = "\u83b7\u5f97  4  \u4e2a\u4f53\u529b\uff0c\u7ee7\u7eed\u52a0\u6cb9";
        }

        final PopupLayer popupLayer = new PopupLayer(text, false, this.game, false);

        stage.addActor(popupLayer);

        popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
            @Override
            public void buttonClicked(int result) {

                popupLayer.clear();
                popupLayer.dispose();
                popupLayer.remove();
                
                // From level number 6 on, when NS_getNoTest() returns 1, there is a one-in-two
                // chance, since ram_M is 1 or 2, of showing one of three offers picked evenly by
                // ram_N from 1 to 3.
                if (game.NS_getNoTest() == 1) {
                    if ((PlayerManager.LEVEL_INDEX + 1) >= 6) {
                        int ram_M = (int) ((Math.random() * 2) + 1);
                        System.out.println(">> ra_M = " + ram_M);
                        if (ram_M == 2) {

                            int ram_N = (int) ((Math.random() * 3) + 1);
                            if (ram_N == 1) {
                                showGift_Coin_Small();
                            } else if (ram_N == 2) {
                                showGift_Magic_Small();
                            } else if (ram_N == 3) {
                                showGift_Wudi_Small();
                            }

                        }
                    }
                }

            }
        });

        popupLayer.setVisible(true);
    }

    public void showGameFail_GetCoin() {

        final PopupLayer popupLayer = new PopupLayer("\u6311\u6218\u5931\u8d25\uff0c\u83b7\u5f97  0  \u91d1\u5e01", false, this.game, false);

        stage.addActor(popupLayer);

        popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
            @Override
            public void buttonClicked(int result) {

                popupLayer.clear();
                popupLayer.dispose();
                popupLayer.remove();
                showGameFail_GetLife();
            }
        });

        popupLayer.setVisible(true);
    }

    /**
     * Follows the same random offer logic as the win path but starts from level number 5.
     */
    public void showGameFail_GetLife() {
        String text = "\u83b7\u5f97 0 \u4e2a\u4f53\u529b\uff0c\u7ee7\u7eed\u52a0\u6cb9";

        final PopupLayer popupLayer = new PopupLayer(text, false, this.game, false);

        stage.addActor(popupLayer);

        popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
            @Override
            public void buttonClicked(int result) {

                popupLayer.clear();
                popupLayer.dispose();
                popupLayer.remove();
                System.out.println(">> <<" + result);
                if (game.NS_getNoTest() == 1) {
                    if ((PlayerManager.LEVEL_INDEX + 1) >= 5) {
                        int ram_M = (int) ((Math.random() * 2) + 1);
                        System.out.println(">> ra_M = " + ram_M);
                        if (ram_M == 2) {

                            int ram_N = (int) ((Math.random() * 3) + 1);
                            if (ram_N == 1) {
                                showGift_Coin_Small();
                            } else if (ram_N == 2) {
                                showGift_Magic_Small();
                            } else if (ram_N == 3) {
                                showGift_Wudi_Small();
                            }

                        }
                    }
                }

            }
        });

        popupLayer.setVisible(true);

    }

    /**
     * The final true argument to PopupLayer sets this apart from the plain info popups. Accepting
     * starts purchase 8; declining starts it too when NS_getNoTest() and NS_get_18_Gift() both
     * return 1.
     */
    public void showGift_Coin_Small() {

        final PopupLayer popupLayer = new PopupLayer("\u5e78\u8fd0\u5927\u7279\u60e0\u91d1\u5e01\u5927\u653e\u9001\u5927\u793c\u5305\u4ec5\u9700\u5341\u516b\u5143\u9a6c\u4e0a\u6765\u4f53\u9a8c", false, game, true);

        stage.addActor(popupLayer);

        popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
            @Override
            public void buttonClicked(int result) {

                popupLayer.clear();
                popupLayer.dispose();
                popupLayer.remove();

                if (result == 1) {
                    game.NS_SDKPay(8);
                    game.NS_SetPayID(8);
                } else {
                    if (game.NS_getNoTest() == 1) {
                        if (game.NS_get_18_Gift() == 1) {
                            game.NS_SDKPay(8);
                            game.NS_SetPayID(8);
                        }

                    }
                }

            }
        });

        popupLayer.setVisible(true);
    }

    /**
     * Only an accept with result 1 starts purchase 7; every other result just closes the popup.
     */
    public void showGift_Lucky_Small() {

        final PopupLayer popupLayer = new PopupLayer("\u5e78\u8fd0\u5927\u7279\u60e0\u5e78\u8fd0\u5927\u793c\u5305\u4ec5\u9700\u516b\u5143\u9a6c\u4e0a\u6765\u4f53\u9a8c", false, game, true);

        stage.addActor(popupLayer);

        popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
            @Override
            public void buttonClicked(int result) {

                popupLayer.clear();
                popupLayer.dispose();
                popupLayer.remove();
                System.out.println(">> <<" + result);
                if (result == 1) {
                    game.NS_SDKPay(7);
                    game.NS_SetPayID(7);
                }
            }
        });

        popupLayer.setVisible(true);
    }

    /**
     * Accepting starts purchase 11, and the decline path depends on NS_get_15_Gift().
     */
    public void showGift_Magic_Small() {

        final PopupLayer popupLayer = new PopupLayer("\u5e78\u8fd0\u5927\u7279\u60e0\u795e\u5947\u7ec4\u5408\u4f53\u5927\u793c\u5305\u4ec5\u9700\u5341\u4e94\u5143\u9a6c\u4e0a\u6765\u4f53\u9a8c", false, game, true);

        stage.addActor(popupLayer);

        popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
            @Override
            public void buttonClicked(int result) {

                popupLayer.clear();
                popupLayer.dispose();
                popupLayer.remove();

                System.out.println(">> <<" + result);
                if (result == 1) {
                    game.NS_SDKPay(11);
                    game.NS_SetPayID(11);
                } else {
                    if (game.NS_getNoTest() == 1) {
                        if (game.NS_get_15_Gift() == 1) {
                            game.NS_SDKPay(11);
                            game.NS_SetPayID(11);
                        }

                    }
                }
            }
        });

        popupLayer.setVisible(true);
    }

    /**
     * Accepting starts purchase 12, and the decline path depends on NS_get_20_Gift().
     */
    public void showGift_Wudi_Small() {

        final PopupLayer popupLayer = new PopupLayer("\u5e78\u8fd0\u5927\u7279\u60e0\u8d85\u7ea7\u65e0\u654c\u5927\u5927\u793c\u5305\u4ec5\u9700\u4e8c\u5341\u5143\u9a6c\u4e0a\u6765\u4f53\u9a8c", false, game, true);

        stage.addActor(popupLayer);

        popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
            @Override
            public void buttonClicked(int result) {

                popupLayer.clear();
                popupLayer.dispose();
                popupLayer.remove();
                System.out.println(">> <<" + result);
                if (result == 1) {
                    game.NS_SDKPay(12);
                    game.NS_SetPayID(12);
                } else {
                    if (game.NS_getNoTest() == 1) {
                        if (game.NS_get_20_Gift() == 1) {
                            game.NS_SDKPay(12);
                            game.NS_SetPayID(12);
                        }

                    }
                }

            }
        });

        popupLayer.setVisible(true);
    }

    /**
     * The decline path starts purchase 1 only while GET_PAY_01 is still 0; render sets it to 1
     * once the ID 1 reward has been credited.
     */
    public void showGift_01_Small() {

        final PopupLayer popupLayer = new PopupLayer("\u5e78\u8fd0\u7279\u60e0500\u91d1\u5e01\u4ec5\u97000.1\u5143\u9a6c\u4e0a\u6765\u4f53\u9a8c", false, game, true);

        stage.addActor(popupLayer);

        popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
            @Override
            public void buttonClicked(int result) {

                popupLayer.clear();
                popupLayer.dispose();
                popupLayer.remove();

                if (result == 1) {
                    game.NS_SDKPay(1);
                    game.NS_SetPayID(1);
                } else {
                    if (game.NS_getNoTest() == 1) {
                        if (game.NS_get_01_Gift() == 1) {
                            if (MoneyManager.GET_PAY_01 == 0) {
                                game.NS_SDKPay(1);
                                game.NS_SetPayID(1);
                            }
                        }

                    }
                }

            }
        });

        popupLayer.setVisible(true);
    }

    /**
     * Added after a win or loss when the video flag is 1. A tap requests the video, and render
     * credits 500 coins when its result arrives; the wiggle cycle is 0.65 + 1.5 = 2.15 s.
     */
    private void createButton_PlayVideo() {
        final Image btImage = new Image(createTexture("add/gift_video_Button.png"));
        btImage.setPosition(600, 80);
        btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
        stage.addActor(btImage);
        btImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) {
                    return true;
                }
                btImage.setScale(0.9f);
                Settings.playButtonSound();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) {
                    return;
                }
                btImage.setScale(1f);
                if (isOver(event.getListenerActor(), x, y))
                    game.NS_show_Inter_Video_Ad(1);
                super.touchUp(event, x, y, pointer, button);
            }
        });

        btImage.addAction(forever(sequence(Actions.rotateTo(10, 0.1f, Interpolation.sine),
                Actions.rotateTo(-10, 0.1f, Interpolation.sine), Actions.rotateTo(10, 0.1f, Interpolation.sine),
                Actions.rotateTo(-10, 0.1f, Interpolation.sine), Actions.rotateTo(10, 0.1f, Interpolation.sine),
                Actions.rotateTo(-10, 0.1f, Interpolation.sine), Actions.rotateTo(0, 0.05f, Interpolation.sine),
                Actions.delay(1.5f))));
    }

    /**
     * The comment button sits at (100, 80) with a 5.15 s wiggle cycle; render credits 5000 coins
     * when the comment result arrives.
     */
    private void createButton_ShowCm() {
        final Image btImage = new Image(createTexture("add/gift_comment_Button.png"));
        btImage.setPosition(100, 80);
        btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
        stage.addActor(btImage);
        btImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) {
                    return true;
                }
                btImage.setScale(0.9f);
                Settings.playButtonSound();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) {
                    return;
                }
                btImage.setScale(1f);
                if (isOver(event.getListenerActor(), x, y))
                    game.NS_show_Cm_Dialog(1);

                super.touchUp(event, x, y, pointer, button);
            }
        });

        btImage.addAction(forever(sequence(Actions.rotateTo(10, 0.1f, Interpolation.sine),
                Actions.rotateTo(-10, 0.1f, Interpolation.sine), Actions.rotateTo(10, 0.1f, Interpolation.sine),
                Actions.rotateTo(-10, 0.1f, Interpolation.sine), Actions.rotateTo(10, 0.1f, Interpolation.sine),
                Actions.rotateTo(-10, 0.1f, Interpolation.sine), Actions.rotateTo(0, 0.05f, Interpolation.sine),
                Actions.delay(4.5f))));

    }

    /**
     * The last extra button sits at (600, 220) with an 8.85 s wiggle cycle, and a tap calls
     * NS_go_To_Hutui_App_Detail.
     */
    private void createButton_ShowHutui() {
        final Image btImage = new Image(createTexture("add/gift_hutui_Button.png"));
        btImage.setPosition(600, 220);
        btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
        stage.addActor(btImage);
        btImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) {
                    return true;
                }
                btImage.setScale(0.9f);
                Settings.playButtonSound();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) {
                    return;
                }
                btImage.setScale(1f);
                if (isOver(event.getListenerActor(), x, y))
                    game.NS_go_To_Hutui_App_Detail();

                super.touchUp(event, x, y, pointer, button);
            }
        });

        btImage.addAction(forever(sequence(Actions.rotateTo(10, 0.1f, Interpolation.sine),
                Actions.rotateTo(-10, 0.1f, Interpolation.sine), Actions.rotateTo(10, 0.1f, Interpolation.sine),
                Actions.rotateTo(-10, 0.1f, Interpolation.sine), Actions.rotateTo(10, 0.1f, Interpolation.sine),
                Actions.rotateTo(-10, 0.1f, Interpolation.sine), Actions.rotateTo(0, 0.05f, Interpolation.sine),
                Actions.delay(8.2f))));

    }

}
