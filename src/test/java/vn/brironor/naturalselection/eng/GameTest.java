package vn.brironor.naturalselection.eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import launcher.Phone;
import vn.brironor.naturalselection.eng.insects.Spider;
import vn.brironor.naturalselection.eng.screens.GameScreen;
import vn.brironor.naturalselection.eng.screens.Intro;
import vn.brironor.naturalselection.eng.screens.LevelMenu;
import vn.brironor.naturalselection.eng.screens.MainMenu;
import vn.brironor.naturalselection.eng.screens.ShopMenu;
import vn.brironor.naturalselection.eng.screens.StageMenu;
import vn.calridor.lib.bmspriter.libgdxrenderer.BMSLibgdxAnimationInstance;
import vn.calridor.lib.bmspriter.libgdxrenderer.BMSLibgdxRenderer;

/** The game screen in the window: levels load, the silk sticks, a level is won and lost. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	// Body user data: 1 map, 2 spider, 5 fly, 6 bee, 7 dragonfly, 8 beetle, 9 adhesive, 10 e-water, 11 sick fly.
	private static final int MAP = 1, FLY = 5, BEE = 6, TOP = 70;

	@Test
	public void everyLevelLoadsItsShapeAndInsects() throws Throwable {
		Phone.play(phone -> {
			assertTrue(phone.shows(MainMenu.class, 30));
			int[] textures = { -1 };
			for (int level = 0; level < PlayerManager.TOTAL_LEVELS; level++) {
				final int index = level;
				phone.onLoop(() -> {
					PlayerManager.LEVEL_INDEX = index;
					PlayerManager.STAGE_INDEX = index / 5;
					((NaturalSelection) phone.activity.getApplicationListener()).showGameNormal();
					return null;
				});
				phone.frames(1);
				phone.onLoop(() -> {
					String name = "level " + (index + 1);
					assertTrue(name, phone.screen() instanceof GameScreen);
					int[] kinds = new int[12];
					for (Body body : bodies(phone))
						if (body.getUserData() != null)
							kinds[(Integer) body.getUserData()]++;
					Body map = body(phone, MAP, 0);
					assertTrue(name, map.getFixtureList().size > 0);
					int[] counts = { PlayerManager.FLY_NUMBER, PlayerManager.BEE_NUMBER, PlayerManager.DRAGONFLY_NUMBER,
							PlayerManager.BEETLES_NUMBER, PlayerManager.ADHESIVES_NUMBER, PlayerManager.EWATER_NUMBER,
							PlayerManager.FLYSICK_NUMBER };
					for (int kind = FLY; kind <= 11; kind++)
						assertEquals(name + " kind " + kind, counts[kind - FLY], kinds[kind]);
					assertEquals("level 9 places a sick fly", 1, index == 8 ? kinds[11] : 1);
					// The level left behind has freed its background and map.
					if (textures[0] < 0)
						textures[0] = Texture.getNumManagedTextures();
					assertEquals(name, textures[0], Texture.getNumManagedTextures());
					// The spider and each insect start in the open, not inside the level's shape.
					for (Body body : bodies(phone))
						for (Fixture f : map.getFixtureList())
							assertFalse(name, body != map && body.getUserData() != null && f.testPoint(body.getPosition()));
					return null;
				});
			}
		});
	}

	@Test
	public void silkSticksToTheShapeAndWinningLevel2SavesItAndOpensLevel3() throws Throwable {
		SharedPreferences data = seed(1);
		Phone.play(phone -> {
			playFromMainMenu(phone, 440);
			assertTrue(phone.shows(GameScreen.class, 5));
			Spider spider = phone.onLoop(() -> ((GameScreen) phone.screen()).getSpider());
			// A touch left of the spider: the silk sticks to the level's left wall and pulls the spider there.
			phone.tap(0, 380);
			assertTrue(phone.waitFor(() -> !spider.getShooted() && spider.getSilkPosition().x < 0.1f, 5));
			assertTrue(phone.waitFor(() -> spider.getPosition().dst(spider.getSilkPosition()) < 0.5f, 5));

			// The listener takes the fly's index from its fixture's density (8 + index): the silk
			// follows the fly that was hit, here the second one.
			float first = -1;
			for (int shot = 0; shot < 3 && first < 0; shot++)
				first = shoot(phone, FLY, 9);
			assertEquals(9, first, 0);
			catchFlies(phone);
			assertTrue(phone.waitFor(() -> Attr.GAME_STATE == 3, 5));
			int score = phone.onLoop(() -> PlayerManager.SCORE);
			Map<String, ?> saved = phone.onLoop(data::getAll);
			// The score counts 100 a fly and 99 x level a second left.
			assertEquals(score, saved.get("SCORE1"));
			assertEquals(0, (score - 200) % (99 * 2));
			assertEquals(stars(120 - (score - 200) / (99 * 2)), saved.get("STAR1"));
			assertEquals(2, saved.get("LEVEL"));
			assertEquals(200, saved.get("MONEY"));

			phone.tap(400, 350);
			assertTrue(phone.shows(ShopMenu.class, 5));
			assertEquals(2, (int) phone.onLoop(() -> PlayerManager.LEVEL_INDEX));
			// Level 3 won after more than 40 s: the next band.
			phone.tap(705, 420);
			assertTrue(phone.shows(GameScreen.class, 5));
			Thread.sleep(41000);
			catchFlies(phone);
			assertTrue(phone.waitFor(() -> Attr.GAME_STATE == 3, 5));
			saved = phone.onLoop(data::getAll);
			int used = 120 - ((Integer) saved.get("SCORE2") - 300) / (99 * 3);
			assertTrue(used > 40);
			assertEquals(stars(used), saved.get("STAR2"));
		});
	}

	@Test
	public void level4ShowsItsIntroAndALossKeepsTheSavedLevel() throws Throwable {
		SharedPreferences data = seed(4); // level 5 open: the shop shows no popups before level 4
		Phone.play(phone -> {
			playFromMainMenu(phone, 626);
			assertTrue(phone.shows(Intro.class, 5));
			phone.tap(400, 240);
			assertTrue(phone.shows(GameScreen.class, 2));
			// The silk on the bee pulls the spider onto it: a deadly contact.
			for (int shot = 0; shot < 5 && !phone.onLoop(() -> Attr.GAME_STATE == 4); shot++) {
				shoot(phone, BEE, 10);
				phone.waitFor(() -> Attr.GAME_STATE == 4, 5);
			}
			Map<String, ?> saved = phone.onLoop(data::getAll);
			assertEquals(4, (int) phone.onLoop(() -> Attr.GAME_STATE));
			// The dying spider is drawn at its body's angle, in degrees.
			Spider spider = phone.onLoop(() -> ((GameScreen) phone.screen()).getSpider());
			float[] drawn = new float[2];
			phone.onLoop(() -> { spider.render(new BMSLibgdxRenderer(null) {
				@Override
				public void render(BMSLibgdxAnimationInstance instance, float x, float y, float originX, float originY, float scaleX, float scaleY, float angle) {
					drawn[0] = angle;
				}
			}, null); return drawn[1] = spider.getBody().getAngle() * MathUtils.radiansToDegrees; });
			assertEquals(drawn[1], drawn[0], 1e-3);
			assertEquals(4, saved.get("LEVEL"));
			assertEquals(4, (int) phone.onLoop(() -> PlayerManager.LEVEL_INDEX_SAVED));
			assertFalse(saved.containsKey("STAR3"));
			// Back on the lose screen asks to leave for the map; no stays.
			phone.onLoop(() -> { phone.activity.onBackPressed(); return null; });
			phone.frames(2);
			assertTrue(phone.onLoop(() -> ShadowDialog.getLatestDialog().isShowing()));
			phone.answer(DialogInterface.BUTTON_NEGATIVE);
			// Retry goes back to the level's shop.
			phone.tap(400, 350);
			assertTrue(phone.shows(ShopMenu.class, 5));
		});
	}

	/** Star bands by the seconds used of the 120: up to 40, 80, 120. */
	private static String stars(int used) {
		return used <= 40 ? "3" : used <= 80 ? "2" : "1";
	}

	/** Seeds DATA with the last open level and lives; clears the items and stage that other tests left. */
	private static SharedPreferences seed(int level) {
		SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences("DATA", 0);
		data.edit().putInt("LEVEL", level).putInt("LIFE", 10).commit();
		Attr.resetItems();
		PlayerManager.STAGE_INDEX = 0;
		return data;
	}

	/** Main menu, play, the first stage, the level's star at x, then the shop's start button. */
	private static void playFromMainMenu(Phone phone, int levelX) throws Exception {
		assertTrue(phone.shows(MainMenu.class, 30));
		phone.tap(400, 285);
		assertTrue(phone.shows(StageMenu.class, 5));
		phone.tap(400, 210);
		assertTrue(phone.shows(LevelMenu.class, 5));
		phone.tap(levelX, 430);
		assertTrue(phone.shows(ShopMenu.class, 5));
		phone.tap(705, 420);
	}

	/** Shoots at the flies in turn until all are caught, climbing up the silk after a miss (a caught fly beside the spider takes the silk). */
	private static void catchFlies(Phone phone) throws Exception {
		int flies = phone.onLoop(() -> PlayerManager.FLY_NUMBER);
		for (int shot = 0; shot < 20 && phone.onLoop(() -> PlayerManager.FLY_REMAIN) > 0; shot++) {
			int remain = phone.onLoop(() -> PlayerManager.FLY_REMAIN);
			shoot(phone, FLY, 8 + shot % flies);
			if (!phone.waitFor(() -> PlayerManager.FLY_REMAIN < remain, 5)) {
				Spider spider = phone.onLoop(() -> ((GameScreen) phone.screen()).getSpider());
				phone.tap((int) (phone.onLoop(() -> spider.getPosition().x) * 100), TOP);
				phone.waitFor(() -> !spider.getShooted() && spider.getPosition().dst(spider.getSilkPosition()) < 0.5f, 3);
			}
		}
		assertEquals(0, (int) phone.onLoop(() -> PlayerManager.FLY_REMAIN));
	}

	/**
	 * Touches where the insect will be when the silk gets there, unless that is under the items
	 * and pause button at the top; returns the density of the body the silk then sits on, or -1.
	 */
	private static float shoot(Phone phone, int kind, float density) throws Exception {
		int[] xy = phone.onLoop(() -> {
			Body target = body(phone, kind, density);
			Vector2 from = ((GameScreen) phone.screen()).getSpider().getPosition(), at = target.getPosition().cpy();
			for (int i = 0; i < 3; i++) // the silk flies at |(10, 10)| a second
				at = target.getPosition().cpy().mulAdd(target.getLinearVelocity(), at.dst(from) / 14.14f);
			return new int[] { (int) (at.x * 100), (int) (480 - at.y * 100) };
		});
		if (xy[1] < TOP)
			return -1;
		phone.tap(xy[0], xy[1]);
		// Read as soon as the silk lands: later the silk moves on to any fly it crosses.
		Spider spider = phone.onLoop(() -> ((GameScreen) phone.screen()).getSpider());
		float[] followed = { -1 };
		phone.waitFor(() -> {
			followed[0] = -1;
			for (Body body : bodies(phone))
				if (Integer.valueOf(kind).equals(body.getUserData()) && body.getPosition().epsilonEquals(spider.getSilkPosition(), 0.001f))
					followed[0] = body.getFixtureList().get(0).getDensity();
			return !spider.getShooted();
		}, 2);
		return followed[0];
	}

	private static Array<Body> bodies(Phone phone) {
		Array<Body> bodies = new Array<>();
		((GameScreen) phone.screen()).getSpider().getBody().getWorld().getBodies(bodies);
		return bodies;
	}

	private static Body body(Phone phone, int kind, float density) {
		for (Body body : bodies(phone))
			if (Integer.valueOf(kind).equals(body.getUserData()) && (kind == MAP || body.getFixtureList().get(0).getDensity() == density))
				return body;
		throw new AssertionError("no body " + kind + "/" + density);
	}
}
