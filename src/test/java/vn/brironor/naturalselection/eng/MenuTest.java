package vn.brironor.naturalselection.eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import launcher.Phone;
import vn.brironor.naturalselection.eng.screens.GifScreen;
import vn.brironor.naturalselection.eng.screens.LevelMenu;
import vn.brironor.naturalselection.eng.screens.MainMenu;
import vn.brironor.naturalselection.eng.screens.ShopMenu;
import vn.brironor.naturalselection.eng.screens.StageMenu;

// Taps are window coordinates (origin top left) at the centres the screens lay their buttons out at.
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private static SharedPreferences data() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("DATA", 0);
	}

	@Test
	public void startReachesMainMenu() throws Throwable {
		Phone.play(phone -> {
			assertTrue(phone.shows(MainMenu.class, 30));
			phone.onLoop(() -> { // play pressed, then released off it: the menu stays
				Gdx.input.getInputProcessor().touchDown(400, 285, 0, 0);
				return Gdx.input.getInputProcessor().touchUp(40, 240, 0, 0);
			});
			assertFalse(phone.shows(StageMenu.class, 1));
		});
	}

	@Test
	public void playReachesStageAndLevelMenusAndShopBuysWithCoins() throws Throwable {
		// Level 5 reached, so the shop shows no level-1 intro popup over its buttons.
		data().edit().putInt("MONEY", 3500).putInt("LEVEL", 4).commit();
		PlayerManager.STAGE_INDEX = 0;
		Phone.play(phone -> {
			assertTrue(phone.shows(MainMenu.class, 30));
			phone.tap(400, 285); // play: 130x130 at (335, 130), scaled 1.2 about its centre
			assertTrue("stage menu", phone.shows(StageMenu.class, 5));
			phone.onLoop(() -> { // a swipe that starts on stage 1 only scrolls, and snaps back to it
				Gdx.input.getInputProcessor().touchDown(400, 209, 0, 0);
				Gdx.input.getInputProcessor().touchDragged(700, 209, 0);
				return Gdx.input.getInputProcessor().touchUp(700, 209, 0, 0);
			});
			Thread.sleep(500);
			assertTrue("swiped", phone.shows(StageMenu.class, 1));
			phone.tap(400, 209); // stage 1: 267x172 at (267, 185)
			assertTrue("level menu", phone.shows(LevelMenu.class, 5));
			phone.tap(347, 430); // level 1: star 80x80 at (307, 10)
			assertTrue("shop", phone.shows(ShopMenu.class, 5));
			phone.tap(141, 324); // first item's buy: 142x56 at (70, 128), costs 3000
			phone.onLoop(() -> {
				assertEquals(500, MoneyManager.MONEY);
				assertEquals(1, MoneyManager.MAGIC_1);
				assertEquals(500, data().getInt("MONEY", -1));
				assertEquals(1, data().getInt("MAGIC_1", -1));
				return null;
			});
			phone.tap(705, 420); // play spends a life
			assertEquals(MoneyManager.LIFE_DEFAULT - 1, data().getInt("LIFE", -1));
		});
	}

	@Test
	public void settingsToggleIsSaved() throws Throwable {
		Phone.play(phone -> {
			assertTrue(phone.shows(MainMenu.class, 30));
			phone.tap(105, 440); // settings: 60x60 at (75, 10)
			Thread.sleep(500); // the panel zooms in for 0.2 s
			phone.tap(625, 165); // vibrate box: 50x60 at (600, 285)
			phone.tap(400, 398); // confirm: 142x64 at (329, 50)
			phone.onLoop(() -> {
				assertFalse(Settings.isVibrate);
				assertFalse(data().getBoolean("VIBRATE", true));
				return null;
			});
		});
	}

	@Test
	public void achievementPaysOnce() throws Throwable {
		SharedPreferences.Editor ed = data().edit().putInt("MONEY", 100);
		for (int i = 0; i < 5; i++)
			ed.putString("STAR" + i, "3"); // stage 1 all three stars: achievement 1, 300 coins
		ed.commit();
		Phone.play(phone -> {
			assertTrue(phone.shows(MainMenu.class, 30));
			phone.tap(40, 440); // gifts: 60x60 at (10, 10)
			assertTrue(phone.shows(GifScreen.class, 5));
			phone.tap(618, 276); // second row's box: 104x78 at (525, 20) of its row in the scroll pane
			phone.tap(618, 276);
			phone.onLoop(() -> {
				assertEquals(400, MoneyManager.MONEY);
				assertEquals(400, data().getInt("MONEY", -1));
				assertTrue(data().getBoolean("ACHI_REC1", false));
				assertEquals(1, ShadowToast.shownToastCount());
				return null;
			});
		});
	}

	@Test
	public void lifeOfZeroComesBackOnceItsRefillTimeHasPassed() throws Throwable {
		// Refill time today 23:59:59: not passed yet.
		Calendar now = Calendar.getInstance();
		data().edit().putInt("LIFE", 0).putInt("year", now.get(Calendar.YEAR)).putInt("month", now.get(Calendar.MONTH) + 1)
				.putInt("date", now.get(Calendar.DAY_OF_MONTH)).putInt("hour", 23).putInt("min", 59).putInt("second", 59).commit();
		Phone.play(phone -> {
			assertTrue(phone.shows(MainMenu.class, 30));
			phone.onLoop(() -> {
				((NaturalSelection) phone.activity.getApplicationListener()).showShopMenu();
				return null;
			});
			assertTrue(phone.shows(ShopMenu.class, 5));
			phone.frames(5);
			assertEquals("refill time not passed", 0, (int) phone.onLoop(() -> MoneyManager.LIFE));
			phone.onLoop(() -> { // the refill time is now 00:00:00, passed
				MoneyManager.KEY_TIME_3 = MoneyManager.KEY_TIME_4 = MoneyManager.KEY_TIME_5 = 0;
				return null;
			});
			assertTrue("the shop goes on to the stage menu", phone.shows(StageMenu.class, 5));
			assertEquals(6, (int) phone.onLoop(() -> MoneyManager.LIFE));
		});
	}
}
