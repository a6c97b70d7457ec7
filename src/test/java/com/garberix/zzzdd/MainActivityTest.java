package com.garberix.zzzdd;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;

import com.garberix.zzzddd.mi.R;
import com.xiaomi.hy.dj.PaidHyDJ;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import launcher.Phone;
import vn.brironor.naturalselection.eng.IRequestHandler;
import vn.brironor.naturalselection.eng.MoneyManager;
import vn.brironor.naturalselection.eng.NaturalSelection;
import vn.brironor.naturalselection.eng.PlayerManager;
import vn.brironor.naturalselection.eng.Settings;
import vn.brironor.naturalselection.eng.screens.MainMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	private SharedPreferences data() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("DATA", 0);
	}

	// Starts MainActivity as Android does (without the window) and gives its game.
	private NaturalSelection start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		return (NaturalSelection) activity.getApplicationListener();
	}

	// Presses a button of the latest dialog and lets Android deliver the click.
	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void savedStateComesBackOnStart() {
		data().edit().putInt("MONEY", 1234).putInt("LEVEL", 7).putString("STAR3", "2").commit();
		start();
		assertEquals(1234, MoneyManager.MONEY);
		assertEquals(7, PlayerManager.LEVEL_INDEX_SAVED);
		assertEquals("2", PlayerManager.STARS.get(3));
	}

	@Test
	public void saveThroughTheGameLandsInData() {
		NaturalSelection game = start();
		MoneyManager.MONEY = 4321;
		game.saveMoney();
		assertEquals(4321, data().getInt("MONEY", 0));
	}

	@Test
	public void purchaseUnpaidToastsAndPaidSetsTheFlag() {
		NaturalSelection game = start();
		game.NS_SDKPay(4);
		assertEquals(activity.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(game.NS_GetPayResult());
		PaidHyDJ.answerPaid(true);
		try {
			game.NS_SDKPay(4);
		} finally {
			PaidHyDJ.answerPaid(false);
		}
		assertTrue(game.NS_GetPayResult());
	}

	@Test
	public void dialogAnswersReachTheGameAndBackOnMainMenuExits() throws Throwable {
		List<String> answers = new CopyOnWriteArrayList<>();
		IRequestHandler handler = new IRequestHandler() {
			public void yes() {
				answers.add("yes");
			}

			public void no() {
				answers.add("no");
			}
		};
		Phone.play(phone -> {
			NaturalSelection game = (NaturalSelection) phone.activity.getApplicationListener();
			assertTrue(phone.waitFor(() -> game.getScreen() instanceof MainMenu, 30));
			// A dialog: its buttons in the order the game passes them, each answer on the game's loop.
			assertEquals("Y", phone.onLoop(() -> {
				game.showDialog(handler, "T", "M", "Y", "N");
				return ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).getText().toString();
			}));
			phone.answer(BUTTON_POSITIVE);
			phone.onLoop(() -> {
				game.showDialog(handler, "T", "M", "Y", "N");
				return null;
			});
			phone.answer(BUTTON_NEGATIVE);
			assertTrue(phone.waitFor(() -> answers.size() == 2, 5));
			assertEquals(List.of("yes", "no"), answers);
			// Back on the main menu asks to exit; yes finishes the activity.
			String exit = phone.activity.getString(R.string.exit_message);
			phone.onLoop(() -> {
				phone.activity.onBackPressed();
				return null;
			});
			assertTrue(phone.waitFor(() -> exit.equals(
					String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 5));
			assertTrue(phone.onLoop(() -> {
				press(BUTTON_POSITIVE);
				return phone.activity.isFinishing();
			}));
		});
	}

	@Test
	public void knownGiftCodeSetsTheGiftAndAnEmptyOneOnlyToasts() {
		NaturalSelection game = start();
		game.NS_show_Ex_Dialog();
		press(BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.ex_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(game.NS_Get_Ex_Result());
		assertEquals(0, game.NS_get_Ex_Gift_ID());
		game.NS_show_Ex_Dialog();
		Phone.findEditText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).setText("MAGIC222");
		press(BUTTON_POSITIVE);
		assertTrue(game.NS_Get_Ex_Result());
		assertEquals(7, game.NS_get_Ex_Gift_ID());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void rewardedVideoSetsTheVideoFlag() {
		NaturalSelection game = start();
		game.NS_show_Inter_Video_Ad(0);
		assertTrue(game.NS_Get_Video_Result());
	}

	// Sets the default time zone so that the local time now is hour:min (the seconds run on).
	private static void clockAt(int hour, int min) throws InterruptedException {
		while (System.currentTimeMillis() / 1000 % 60 > 55)
			Thread.sleep(500);
		long off = ((hour * 60 + min - System.currentTimeMillis() / 60000) % 1440 + 1440) % 1440;
		if (off > 720)
			off -= 1440;
		TimeZone.setDefault(TimeZone.getTimeZone(
				String.format("GMT%c%02d:%02d", off < 0 ? '-' : '+', Math.abs(off) / 60, Math.abs(off) % 60)));
	}

	// Out of life until the given day (year, month, date) at hour:min:second, as the shop stores it.
	private static void outOfLifeUntil(int[] day, int hour, int min, int second) {
		MoneyManager.LIFE = 0;
		MoneyManager.KEY_TIME_0 = day[0];
		MoneyManager.KEY_TIME_1 = day[1];
		MoneyManager.KEY_TIME_2 = day[2];
		MoneyManager.KEY_TIME_3 = hour;
		MoneyManager.KEY_TIME_4 = min;
		MoneyManager.KEY_TIME_5 = second;
	}

	// The day that is days after the one of time (year, month, date, ...).
	private static int[] day(int[] time, int days) {
		Calendar c = new GregorianCalendar(time[0], time[1] - 1, time[2] + days);
		return new int[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH) };
	}

	@Test
	public void lifeRefillTimeAcrossTheHourAndTheDay() throws Exception {
		// Out of life, saved refill time 10:58:59 (its seconds past the clock's own).
		data().edit().putInt("LIFE", 0).putInt("hour", 10).putInt("min", 58).putInt("second", 59).commit();
		NaturalSelection game = start();
		TimeZone zone = TimeZone.getDefault();
		try {
			clockAt(11, 1);
			int[] today = day(game.getTime(), 0);
			MoneyManager.KEY_TIME_0 = today[0];
			MoneyManager.KEY_TIME_1 = today[1];
			MoneyManager.KEY_TIME_2 = today[2];
			game.checkFullPower();
			assertEquals(6, MoneyManager.LIFE);
			// A refill time of yesterday evening has passed this morning.
			outOfLifeUntil(day(game.getTime(), -1), 22, 5, 0);
			game.checkFullPower();
			assertEquals(6, MoneyManager.LIFE);
			// Out of life at 10:57: the refill time the shop stores is 11:02, not reached yet.
			clockAt(10, 57);
			int[] full = game.getFullPowerTime(5);
			assertArrayEquals(new int[] { 11, 2 }, new int[] { full[3], full[4] });
			outOfLifeUntil(full, full[3], full[4], full[5]);
			game.checkFullPower();
			assertEquals(0, MoneyManager.LIFE);
			// Out of life at 23:57: 00:02 the next day, not reached at 23:57.
			clockAt(23, 57);
			full = game.getFullPowerTime(5);
			assertArrayEquals(day(game.getTime(), 1), new int[] { full[0], full[1], full[2] });
			assertArrayEquals(new int[] { 0, 2 }, new int[] { full[3], full[4] });
			outOfLifeUntil(full, full[3], full[4], full[5]);
			game.checkFullPower();
			assertEquals(0, MoneyManager.LIFE);
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void paramsFallBackOnWrongStoredTypes() {
		data().edit().putString("MONEY", "lots").putBoolean("MUSIC", false).putString("SOUND", "on")
				.putBoolean("VIBRATE", false).putString("MAGIC_1", "three").commit();
		MoneyManager.MONEY = 55;
		MoneyManager.MAGIC_1 = 4;
		Settings.isMusic = Settings.isSound = Settings.isVibrate = true;
		start();
		// Money keeps the value in memory and rewrites the stored one.
		assertEquals(55, MoneyManager.MONEY);
		assertEquals(55, data().getInt("MONEY", 0));
		// Settings: the flag before the bad key is loaded, the rest keep memory, all three are rewritten.
		assertFalse(Settings.isMusic);
		assertTrue(Settings.isVibrate);
		assertTrue(data().getBoolean("SOUND", false) && data().getBoolean("VIBRATE", false));
		// A magic count keeps the value in memory and the stored one is left as it was.
		assertEquals(4, MoneyManager.MAGIC_1);
		assertEquals("three", data().getString("MAGIC_1", null));
	}
}
