/*
 * Hosts the libGDX game on Android and acts as its bridge to the platform. onCreate loads saved
 * state through Params and reads the integer switches from resources before the game is built,
 * then hands the game to libGDX. UI work the game asks for (pay, ads, toasts, dialogs) is moved
 * onto the Android UI thread with runOnUiThread. Answers that must reach game logic, such as
 * dialog buttons and the back key, are posted back to the game loop with Gdx.app.postRunnable.
 * Results of asynchronous work (payment, rewarded video, store visit, gift code) are left in
 * boolean flags that the game reads through the getters and setters.
 */
package com.garberix.zzzdd;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.garberix.zzzddd.mi.R;
import com.xiaomi.ad.mediation.mimonew.MiMoAd;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.PayResultCallback;

import java.util.Calendar;

import giftcode.GiftCodeServer;
import vn.brironor.naturalselection.eng.IContact;
import vn.brironor.naturalselection.eng.IRequestHandler;
import vn.brironor.naturalselection.eng.MoneyManager;
import vn.brironor.naturalselection.eng.NaturalSelection;

/**
 * The Android start: loads the saved state through Params, then runs the game, which reaches the
 * platform (saving, pay, ads, dialogs) through the IContact methods below.
 */
public class MainActivity extends AndroidApplication implements IContact {
	/**
	 * Built in onCreate with this activity as its IContact; onBackPressed forwards the back key to
	 * it.
	 */
	private NaturalSelection game;
	/**
	 * One ad object for each placement kind, created once in onCreate; every show or hide call on
	 * them runs on the UI thread.
	 */
	private MiMoAd bannerAd, interAd, videoAd;
	// Flags the game reads and resets through the get_/set_ pairs.
	private boolean payCallback, videoCallback, cmCallback, exCallback, lastGameResult;
	/**
	 * Id returned by an accepted gift code; it stays 0 until a code is accepted and keeps its last
	 * value after a rejected one.
	 */
	private int exGiftId;
	// Switches the publisher set from afar; read from res/values/switches.xml.
	private int noTest, showVideoButton, showCmButton, showExButton, showHutuiButton, gift01,
			gift15, gift18, gift20, le2_01or20, le2_01or20_BL, le4_01or20_BL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state is read before the game is created, so the game starts from the stored
		// values rather than defaults.
		Params.loadCalridorParam(this);
		Params.loadMyParam(this);
		Params.loadLevel(this);
		// Switches are read before the game exists, so any getter call from its constructor sees
		// the resource values instead of 0.
		checkSendFlag_Again();
		bannerAd = new MiMoAd(this, "banner");
		interAd = new MiMoAd(this, "interstitial");
		videoAd = new MiMoAd(this, "video");
		game = new NaturalSelection(this);
		// From here libGDX drives the game on its own render thread, separate from the Android UI
		// thread.
		initialize(game, new AndroidApplicationConfiguration());
	}

	@Override
	public void onBackPressed() {
		// The key arrives on the UI thread; posting it makes proccessKeyback run on the game loop
		// with the rest of the game logic.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				game.proccessKeyback();
			}
		});
	}

	// ...::: SAVE AND LOAD :::...
	public void saveGameTime_0() { Params.P_saveGameTime_0(this); }
	public void saveGameTime_1() { Params.P_saveGameTime_1(this); }
	public void saveGameTime_2() { Params.P_saveGameTime_2(this); }
	public void saveGameTime_3() { Params.P_saveGameTime_3(this); }
	public void saveGameTime_4() { Params.P_saveGameTime_4(this); }
	public void saveGameTime_5() { Params.P_saveGameTime_5(this); }
	public void saveGameFirst() { Params.P_saveGameFirst(this); }
	public void saveLevel() { Params.saveLevel(this); }
	public void saveMoney() { Params.saveMoney(this); }
	public void saveMagic_1() { Params.P_saveMagic_1(this); }
	public void saveMagic_2() { Params.P_saveMagic_2(this); }
	public void saveMagic_3() { Params.P_saveMagic_3(this); }
	public void saveLife() { Params.P_saveLife(this); }
	public void saveTime_0() { Params.P_saveTime_0(this); }
	public void saveTime_1() { Params.P_saveTime_1(this); }
	public void saveTime_2() { Params.P_saveTime_2(this); }
	public void saveTime_3() { Params.P_saveTime_3(this); }
	public void saveTime_4() { Params.P_saveTime_4(this); }
	public void saveTime_5() { Params.P_saveTime_5(this); }
	public void savePay_01() { Params.P_savePay_01(this); }
	public void loadAchi() { Params.loadAchi(this); }
	public void loadLevel() { Params.loadLevel(this); }
	public void unlockStage(int stage) { Params.unlockStage(this, stage); }
	public void saveAchiAtIndex(int index) { Params.saveAchiAtIndex(this, index); }
	public void saveStarAtIndex(int index) { Params.saveStarAtIndex(this, index); }
	public void saveScoreAtIndex(int index) { Params.saveScoreAtIndex(this, index); }
	public void saveAchiCounter() { Params.saveAchiCounter(this); }
	public void saveStars() { Params.saveStars(this); }
	public void saveScores() { Params.saveScores(this); }
	public void saveSetting() { Params.saveSetting(this); }
	public void getStars() { Params.loadStars(this); }
	public void getScores() { Params.loadScores(this); }
	public void resetCurrentStage() { Params.resetCurrentStage(this); }
	public int loadCurrentStage() { return Params.loadCurrentStage(this); }
	public void addMoney(int money) { Params.addMoney(this, money); }

	public boolean isPurchased() {
		// Any value other than 1 counts as not purchased.
		return MoneyManager.GET_PAY_01 == 1;
	}

	/** The local time now as {year, month 1-12, day, hour 0-23, minute, second}. */
	public int[] getTime() {
		// Fields follow the default time zone, and Calendar.MONTH counts from 0, so 1 is added: a
		// date in March yields 3.
		Calendar c = Calendar.getInstance();
		return new int[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND) };
	}

	// ...::: PAY :::...
	public void SDKPay(final int type) {
		// The payment is started on the UI thread because the game calls this from its render
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The product code is built from the type, so type 4 asks for pay_4. Success only
				// raises the pay flag and the order id is not kept; failure shows a toast and
				// leaves the flag as it was.
				HyDJ.getInstance().pay(MainActivity.this, "pay_" + type, new PayResultCallback() {
					@Override
					public void onSuccess(String orderId) {
						setPayCallback(true);
					}

					@Override
					public void onError(int code, String msg) {
						showToast(getString(R.string.pay_failed), Toast.LENGTH_SHORT);
					}
				});
			}
		});
	}

	public void showBuyDefault(String content) {
		// content must be a decimal integer such as "4"; anything else makes parseInt throw
		// NumberFormatException before any payment starts.
		SDKPay(Integer.parseInt(content));
	}

	public void UMGame_Pay(int amount) {
		// No analytics service here: the paid amount is logged.
		Log.i("UMGame_Pay", "paid " + amount);
	}

	public boolean getPayCallback() { return payCallback; }
	public void setPayCallback(boolean b) { payCallback = b; }
	public boolean get_Video_Callback() { return videoCallback; }
	public void set_Video_Callback(boolean b) { videoCallback = b; }
	public boolean get_Cm_Callback() { return cmCallback; }
	public void set_Cm_Callback(boolean b) { cmCallback = b; }
	public boolean get_Ex_Callback() { return exCallback; }
	public void set_Ex_Callback(boolean b) { exCallback = b; }
	public int get_Ex_Gift_ID() { return exGiftId; }
	public boolean getLastGameResult() { return lastGameResult; }
	public void setLastGameResult(boolean b) { lastGameResult = b; }

	// ...::: SWITCHES :::...
	public void checkSendFlag_Again() {
		// Each switch is an integer resource; the getters below return only these cached copies,
		// so a changed resource is seen only after this method runs again.
		noTest = getResources().getInteger(R.integer.no_test);
		showVideoButton = getResources().getInteger(R.integer.show_video_button);
		showCmButton = getResources().getInteger(R.integer.show_cm_button);
		showExButton = getResources().getInteger(R.integer.show_ex_button);
		showHutuiButton = getResources().getInteger(R.integer.show_hutui_button);
		gift01 = getResources().getInteger(R.integer.gift_01);
		gift15 = getResources().getInteger(R.integer.gift_15);
		gift18 = getResources().getInteger(R.integer.gift_18);
		gift20 = getResources().getInteger(R.integer.gift_20);
		le2_01or20 = getResources().getInteger(R.integer.le2_01or20);
		le2_01or20_BL = getResources().getInteger(R.integer.le2_01or20_bl);
		le4_01or20_BL = getResources().getInteger(R.integer.le4_01or20_bl);
	}

	public int getNoTest() { return noTest; }
	public int get_Show_Video_Button() { return showVideoButton; }
	public int get_Show_Cm_Button() { return showCmButton; }
	public int get_Show_Ex_Button() { return showExButton; }
	public int get_Show_Hutui_Button() { return showHutuiButton; }
	public int get_01_Gift() { return gift01; }
	public int get_15_Gift() { return gift15; }
	public int get_18_Gift() { return gift18; }
	public int get_20_Gift() { return gift20; }
	public int get_Le2_01or20() { return le2_01or20; }
	public int get_Le2_01or20_BL() { return le2_01or20_BL; }
	public int get_Le4_01or20_BL() { return le4_01or20_BL; }

	// ...::: ADS :::...
	public void showATI() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The listener overrides nothing, so no banner event is forwarded to the game.
				bannerAd.showBanner(new MiMoAd.AdListener() {
				});
			}
		});
	}

	public void hideATI() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bannerAd.hideBanner();
			}
		});
	}

	public void show_Inter_Ad() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// As with the banner, nothing about the interstitial is reported back to the game.
				interAd.showInterstitial(new MiMoAd.AdListener() {
				});
			}
		});
	}

	public void show_Inter_Video_Ad(final int toast_index) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only onReward is forwarded: it raises the video flag, so a video closed without
				// a reward leaves the flag unchanged.
				videoAd.showRewardVideo(new MiMoAd.AdListener() {
					@Override
					public void onReward() {
						set_Video_Callback(true);
					}
				});
			}
		});
	}

	// ...::: DIALOGS :::...
	public void showToast(final String toastStr, final int time) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// time is passed straight to Toast, so callers give Toast.LENGTH_SHORT or
				// Toast.LENGTH_LONG.
				Toast.makeText(MainActivity.this, toastStr, time).show();
			}
		});
	}

	/** NaturalSelection passes title, message, yes, no in this order. */
	public void showDialog(final IRequestHandler handler, final String title, final String message,
			final String yes, final String no) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(MainActivity.this).setTitle(title).setMessage(message)
						.setPositiveButton(yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Clicks arrive on the UI thread; each answer is posted to the
								// game loop so handler.yes and handler.no run on the game's own
								// thread. The dialog closes itself after either button.
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										handler.yes();
									}
								});
							}
						}).setNegativeButton(no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										handler.no();
									}
								});
							}
						}).show();
			}
		});
	}

	public void showExit() {
		// Yes finishes the activity; no only closes the dialog, because confirm gives that button
		// a null listener.
		confirm(R.string.exit_message, new Runnable() {
			@Override
			public void run() {
				jidi_exitGame();
			}
		});
	}

	/** A dialog titled with the app's name that asks the message; yes runs the action. */
	private void confirm(final int message, final Runnable yes) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(MainActivity.this).setTitle(R.string.app_name).setMessage(message)
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The action runs on the UI thread, not the game loop; callers
								// whose action changes game state must post it themselves.
								yes.run();
							}
						}).setNegativeButton(R.string.no, null).show();
			}
		});
	}

	public void jidi_exitGame() {
		finish();
	}

	public void show_Cm_Dialog(final int diamond) {
		confirm(R.string.cm_message, new Runnable() {
			@Override
			public void run() {
				// The cm flag is raised even when no app could open the store page, since openPage
				// only shows a toast on failure.
				openPage(R.string.store_page);
				set_Cm_Callback(true);
			}
		});
	}

	public void show_Ex_Dialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final EditText codeText = new EditText(MainActivity.this);
				new AlertDialog.Builder(MainActivity.this).setTitle(R.string.ex_title).setView(codeText)
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// check returns 0 for a rejected code, including an empty one; any
								// other value is the gift id that the game reads through
								// get_Ex_Gift_ID.
								int id = GiftCodeServer.check(codeText.getText().toString());
								if (id == 0) {
									showToast(getString(R.string.ex_failed), Toast.LENGTH_SHORT);
								} else {
									// A rejected code leaves both the previous id and the flag
									// untouched.
									exGiftId = id;
									set_Ex_Callback(true);
								}
							}
						}).setNegativeButton(R.string.no, null).show();
			}
		});
	}

	public void moreGame() { openPage(R.string.more_games_page); }
	public void go_To_Hutui_App_Detail() { openPage(R.string.hutui_app_page); }
	public void showDownload() { openPage(R.string.store_page); }
	/**
	 * High scores have no screen of their own here; the call opens the store page just as
	 * showDownload does.
	 */
	public void showHighScore() { openPage(R.string.store_page); }

	public void showInfo() {
		showToast(getString(R.string.app_name), Toast.LENGTH_SHORT);
	}

	public void showShare() {
		share(getString(R.string.app_name));
	}

	public void shareFacebook(int score) {
		// The shared text is the app name, a space and the score, so a score of 1500 ends in "
		// 1500".
		share(getString(R.string.app_name) + " " + score);
	}

	public void sendScore(int score) {
		share(getString(R.string.app_name) + " " + score);
	}

	private void share(String text) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
		// createChooser with a null title uses Android's default heading and always asks, even
		// when one app is set as the default.
		startActivity(Intent.createChooser(intent, null));
	}

	private void openPage(int page) {
		try {
			// The page string resource holds the URI to view.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(page))));
		} catch (ActivityNotFoundException e) {
			// With no app to open the URI, its text is shown in a toast instead, so the call does
			// not throw.
			showToast(getString(page), Toast.LENGTH_SHORT);
		}
	}
}
