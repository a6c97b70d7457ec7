/*
 * Acts as the libGDX Game root. It builds every screen once, switches between them, and forwards
 * save, load, payment, ad, dialog and sharing calls to the IContact supplied at construction. Menu
 * switches are posted to the render thread through postRunnable, while showGameScreen and
 * showGameNormal call setScreen at once on the caller's thread. Attr.SCREEN_STATE records the
 * current screen and drives proccessKeyback. The screen current at pause is kept so create shows
 * it again instead of the splash logo. Life refill timing is worked out from getTime against the
 * refill time stored in MoneyManager.
 */
package vn.brironor.naturalselection.eng;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import java.util.Calendar;
import java.util.GregorianCalendar;

import vn.brironor.naturalselection.eng.screens.GameScreen;
import vn.brironor.naturalselection.eng.screens.GifScreen;
import vn.brironor.naturalselection.eng.screens.Intro;
import vn.brironor.naturalselection.eng.screens.LevelMenu;
import vn.brironor.naturalselection.eng.screens.MainMenu;
import vn.brironor.naturalselection.eng.screens.ShopMenu;
import vn.brironor.naturalselection.eng.screens.SplashLogo;
import vn.brironor.naturalselection.eng.screens.StageMenu;

// 这个类用来进行接口的调用 
public class NaturalSelection extends Game {
	/**
	 * Written by pause, cleared by resume and read by create; null means create starts at the
	 * splash logo.
	 */
	private Screen saveScreen = null;
	/**
	 * These codes are not numbered in declaration order: UNLOCK_CURRENT is 2 and UNLOCK_ALL is 3.
	 */
	public static final int INT_PAYCODE_BIG_GIFT = 0;// 礼包1
	public static final int INT_PAYCODE_LUCK_GIFT = 1;// 礼包2
	public static final int INT_PAYCODE_UNLOCK_ALL = 3;// 礼包3 购买后 解锁全部

	public static final int INT_PAYCODE_UNLOCK_CURRENT = 2;// 礼包4 购买后 解锁当前关卡

	/**
	 * The coin pack codes continue from 4 through 9, one per amount.
	 */
	public static final int INT_PAYCODE_500 = 4;
	public static final int INT_PAYCODE_1000 = 5;
	public static final int INT_PAYCODE_3000 = 6;
	public static final int INT_PAYCODE_6000 = 7;
	public static final int INT_PAYCODE_12000 = 8;
	public static final int INT_PAYCODE_20000 = 9;

	/**
	 * Set once in the constructor and never null-checked, so a null IContact makes the first
	 * delegated call throw.
	 */
	private IContact iContact;

	private SplashLogo splashLogo;
	private MainMenu mainMenu;
	private StageMenu stageMenu;
	private LevelMenu levelMenu;
	private ShopMenu shopMenu;
	private GameScreen gameScreen;
	private Intro introScreen;
	private GifScreen gifScreen;

	/**
	 * Screens are built here rather than in create, so all eight exist before libGDX calls create.
	 */
	public NaturalSelection(IContact iContact) {
		this.iContact = iContact;
		initScreen();
	}

	public void initScreen() {
		// Each screen is given this game so it can call back into the show and NS_ methods.
		splashLogo = new SplashLogo(this);
		mainMenu = new MainMenu(this);
		stageMenu = new StageMenu(this);
		levelMenu = new LevelMenu(this);
		shopMenu = new ShopMenu(this);
		gameScreen = new GameScreen(this);
		introScreen = new Intro(this);
		gifScreen = new GifScreen(this);
	}

	@Override
	public void create() {
		// A screen kept from an earlier pause takes priority over the splash logo.
		if (saveScreen != null) {
			setScreen(saveScreen);
		} else {

			setScreen(splashLogo);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
	}
	/**
	 * Plain public fields that NS_SetPayID/NS_GetPayID and NS_SetOpenMap/NS_GetOpenMap also read
	 * and write; neither is passed to IContact.
	 */
	public int PayID;
	public int OpenMap;
	@Override
	public void pause() {
		// Captured before super.pause so the current screen can be restored if create runs again.
		saveScreen = getScreen();
		super.pause();
	}

	@Override
	public void resume() {
		// Once resumed normally, the kept screen is no longer needed, so a later create goes back
		// to the splash logo.
		saveScreen = null;
		super.resume();
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	public void showMainMenu() {
		// postRunnable runs this on the render thread before the next frame, so SCREEN_STATE and
		// the active screen change together.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				Attr.SCREEN_STATE = Attr.SCREEN_STATE_MAINMENU;
				setScreen(mainMenu);
			}
		});
	}

	public void showStageMenu() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				Attr.SCREEN_STATE = Attr.SCREEN_STATE_STAGEMENU;
				setScreen(stageMenu);
			}
		});
	}

	public void showLevelMenu() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				Attr.SCREEN_STATE = Attr.SCREEN_STATE_LEVELMENU;
				setScreen(levelMenu);
			}
		});
	}

	public void showShopMenu() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				Attr.SCREEN_STATE = Attr.SCREEN_STATE_SHOPMENU;
				setScreen(shopMenu);
			}
		});
	}

	public void showGameScreen() {
		// Intro levels show the intro screen with a picture chosen here, and SCREEN_STATE is left
		// unchanged. From INTRO_8 on the pictures repeat, so INTRO_8 shows intro2.jpg and INTRO_13
		// shows intro7.jpg.
		switch (PlayerManager.LEVEL_INDEX) {
		case Attr.INTRO_1:
			introScreen.setPath("images/intros/intro1.jpg");
			setScreen(introScreen);
			break;
		case Attr.INTRO_2:
			introScreen.setPath("images/intros/intro2.jpg");
			setScreen(introScreen);
			break;
		case Attr.INTRO_3:
			introScreen.setPath("images/intros/intro3.jpg");
			setScreen(introScreen);
			break;
		case Attr.INTRO_4:
			introScreen.setPath("images/intros/intro4.jpg");
			setScreen(introScreen);
			break;
		case Attr.INTRO_5:
			introScreen.setPath("images/intros/intro5.jpg");
			setScreen(introScreen);
			break;
		case Attr.INTRO_6:
			introScreen.setPath("images/intros/intro6.jpg");
			setScreen(introScreen);
			break;
		case Attr.INTRO_7:
			introScreen.setPath("images/intros/intro7.jpg");
			setScreen(introScreen);
			break;

		case Attr.INTRO_8:
			introScreen.setPath("images/intros/intro2.jpg");
			setScreen(introScreen);
			break;

		case Attr.INTRO_9:
			introScreen.setPath("images/intros/intro3.jpg");
			setScreen(introScreen);
			break;

		case Attr.INTRO_10:
			introScreen.setPath("images/intros/intro4.jpg");
			setScreen(introScreen);
			break;
		case Attr.INTRO_11:
			introScreen.setPath("images/intros/intro5.jpg");
			setScreen(introScreen);
			break;

		case Attr.INTRO_12:
			introScreen.setPath("images/intros/intro6.jpg");
			setScreen(introScreen);
			break;
		case Attr.INTRO_13:
			introScreen.setPath("images/intros/intro7.jpg");
			setScreen(introScreen);
			break;


		default:
			// Whenever a game screen already exists it is replaced by a new GameScreen, so each
			// start gets a fresh instance.
			if (gameScreen != null) {
				gameScreen = new GameScreen(this);
			}

			Attr.SCREEN_STATE = Attr.SCREEN_STATE_GAMESCREEN;
			setScreen(gameScreen);
			break;
		}

	}

	/**
	 * Same as the default branch of showGameScreen, with the intro check skipped; the switch is
	 * immediate, not posted.
	 */
	public void showGameNormal() {

			if (gameScreen != null) {
				gameScreen = new GameScreen(this);
			}
			Attr.SCREEN_STATE = Attr.SCREEN_STATE_GAMESCREEN;
			setScreen(gameScreen);
		 Gdx.app.log("ShowGameNormal", "Clicked");

	}

	public void showGif() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				Attr.SCREEN_STATE = Attr.SCREEN_STATE_ACHI;
				setScreen(gifScreen);
			}
		});
	}

	/**
	 * From here down, most methods delegate unchanged to IContact and pass any result straight
	 * back.
	 */
	public void loadStars() {
		iContact.getStars();
	}

	public void loadScores() {
		iContact.getScores();
	}

	public void loadLevel() {
		iContact.loadLevel();
	}

	public void saveMoney() {
		iContact.saveMoney();
	}

	public void saveSetting() {
		iContact.saveSetting();
	}

	public void showATI() {
		iContact.showATI();
	}

	public void hideATI() {
		iContact.hideATI();
	}

	public void showExit() {
		iContact.showExit();
	}

	public boolean isPurchased() {
		return iContact.isPurchased();
	}

	public void showInfo() {
		iContact.showInfo();
	}

	public void showDownload() {
		iContact.showDownload();
	}

	public void showShare() {
		iContact.showShare();
	}

	public void showHighScore() {
		iContact.showHighScore();
	}

	public void showDefaultPayment(String paycode) {
		iContact.showBuyDefault(paycode);
	}

	public void showDialog(IRequestHandler iRequestHandler, String title, String message,
			String btn_yes, String btn_no) {
		iContact.showDialog(iRequestHandler, title, message, btn_yes, btn_no);
	}

	public void sendScore(int score) {
		iContact.sendScore(score);
	}

	public void saveLevel() {
		iContact.saveLevel();
	}

	public int loadCurrentStage() {
		return iContact.loadCurrentStage();
	}

	public void resetCurrentStage() {
		iContact.resetCurrentStage();
	}

	public void loadAchi() {
		iContact.loadAchi();
	}

	public void saveAchiAtIndex(int index) {
		iContact.saveAchiAtIndex(index);
	}

	public void saveAchiCounter() {
		iContact.saveAchiCounter();
	}

	public void saveScoreAtIndex(int index) {
		iContact.saveScoreAtIndex(index);
	}

	public void saveStarAtIndex(int index) {
		iContact.saveStarAtIndex(index);
	}

	public void showToast(String message, int toast_time) {
		iContact.showToast(message, toast_time);
	}

	public void shareFacebook(int level) {
		iContact.shareFacebook(level);
	}

	// ...::: NS ACTION :::...
	public void NS_saveAllMagics() {
		// The three magics are saved in order 1, 2, 3 through their single methods.
		NS_saveMagic_1();
		NS_saveMagic_2();
		NS_saveMagic_3();

	}

	public void NS_saveMagic_1() {
		iContact.saveMagic_1();
	}

	public void NS_saveMagic_2() {
		iContact.saveMagic_2();
	}

	public void NS_saveMagic_3() {
		iContact.saveMagic_3();
	}

	public void NS_saveLife() {
		iContact.saveLife();
	}

	public void NS_savePay_01() {
		iContact.savePay_01();
	}

	public void NS_saveTime_0() {
		iContact.saveTime_0();
	}

	public void NS_saveTime_1() {
		iContact.saveTime_1();
	}

	public void NS_saveTime_2() {
		iContact.saveTime_2();
	}

	public void NS_saveTime_3() {
		iContact.saveTime_3();
	}

	public void NS_saveTime_4() {
		iContact.saveTime_4();
	}

	public void NS_saveTime_5() {
		iContact.saveTime_5();
	}

	public void NS_saveGameFirst() {
		iContact.saveGameFirst();
	}

	public void NS_saveGameTime_0() {
		iContact.saveGameTime_0();
	}

	public void NS_saveGameTime_1() {
		iContact.saveGameTime_1();
	}

	public void NS_saveGameTime_2() {
		iContact.saveGameTime_2();
	}

	public void NS_saveGameTime_3() {
		iContact.saveGameTime_3();
	}

	public void NS_saveGameTime_4() {
		iContact.saveGameTime_4();
	}

	public void NS_saveGameTime_5() {
		iContact.saveGameTime_5();
	}

	public void NS_saveGameAllTiime() {
		// The six game-time values are saved in index order 0 to 5.
		NS_saveGameTime_0();
		NS_saveGameTime_1();
		NS_saveGameTime_2();
		NS_saveGameTime_3();
		NS_saveGameTime_4();
		NS_saveGameTime_5();
	}

	public int[] getTime() {
		return iContact.getTime();
	}

	public int[] getFullPowerTime(int waitTime) {
		// Adds waitTime minutes to the current time. The minute stays within 0 to 59 only while
		// waitTime is between 0 and 60, since at most one hour is carried.
		int fullpowertime[] = new int[6];
		// getTime is read as [0] year, [1] month (1-based, as the month - 1 below shows), [2] day,
		// [3] hour, [4] minute, [5] second; each read is a separate IContact call.
		int year = getTime()[0];
		int month = getTime()[1];
		int date = getTime()[2];
		int hour = getTime()[3];
		int min = getTime()[4];
		int secomd = getTime()[5];

		// Example with waitTime 15: minute 30 is below 45 and becomes 45; minute 50 is not, so it
		// becomes 50 + 15 - 60 = 5 and one hour is carried.
		if (min < 60 - waitTime) {
			min = min + waitTime;
		} else if (min >= 60 - waitTime) {
			min = min + waitTime - 60;
			// At 23:50 plus 15 minutes the hour wraps to 0 and the day advances below.
			if (hour < 23) {
				hour = hour + 1;
			} else if (hour >= 23) {
				// Past midnight: the next day, with the month and year carried by the calendar.
				Calendar next = new GregorianCalendar(year, month - 1, date + 1);
				// GregorianCalendar normalises day + 1 past month or year end, and Calendar.MONTH
				// is 0-based, hence the + 1.
				year = next.get(Calendar.YEAR);
				month = next.get(Calendar.MONTH) + 1;
				date = next.get(Calendar.DAY_OF_MONTH);
				hour = 0;
			}
		}
		// Seconds pass through unchanged.
		fullpowertime[0] = year;
		fullpowertime[1] = month;
		fullpowertime[2] = date;
		fullpowertime[3] = hour;
		fullpowertime[4] = min;
		fullpowertime[5] = secomd;

		// Prints each field of the result to standard output.
		System.out.println(">>  恢复体力时间  -->   年 =" + year);
		System.out.println(">>  恢复体力时间  -->   月 =" + month);
		System.out.println(">>  恢复体力时间  -->   日 =" + date);
		System.out.println(">>  恢复体力时间  -->   时 =" + hour);
		System.out.println(">>  恢复体力时间  -->   分 =" + min);
		System.out.println(">>  恢复体力时间  -->   秒 =" + secomd);
		return fullpowertime;

	}

	/**
	 * The stored refill day against today, compared as yyyymmdd: below 0 when it is earlier, 0 on
	 * the same day, above 0 when later.
	 */
	public int compareRefillDay() {
		int[] now = getTime();
		// Month and day are each below 100, so packing year * 10000 + month * 100 + day keeps
		// calendar order when compared as integers.
		return Integer.compare(MoneyManager.KEY_TIME_0 * 10000 + MoneyManager.KEY_TIME_1 * 100 + MoneyManager.KEY_TIME_2,
				now[0] * 10000 + now[1] * 100 + now[2]);
	}

	public void checkFullPower() {

		// Refills only when no life is left. The 6 is added to the current value, so a LIFE of -1
		// becomes 5.
		if (MoneyManager.LIFE <= 0) {
			// A refill day before today has passed, whatever its time.
			int day = compareRefillDay();
			if (day < 0) {

				MoneyManager.LIFE = MoneyManager.LIFE + 6;
				// The stage menu switch is posted, so it happens on the next frame, not within
				// this call.
				showStageMenu();

			} else if (day == 0 && MoneyManager.KEY_TIME_3 <= getTime()[3]) {
				// Hour and minute are compared as minutes of the day. Stored 14:05 is 845 and now
				// 14:10 is 850, so this passes. Seconds count only within the same minute.
				if ((MoneyManager.KEY_TIME_3 * 60 + MoneyManager.KEY_TIME_4) <= (getTime()[3] * 60 + getTime()[4])) {
					if ((MoneyManager.KEY_TIME_3 * 60 + MoneyManager.KEY_TIME_4) < (getTime()[3] * 60 + getTime()[4]) || MoneyManager.KEY_TIME_5 <= getTime()[5]) {
						MoneyManager.LIFE = MoneyManager.LIFE + 6;
						showStageMenu();

					}
				}
			}
		}

	}

	public void NS_openStage(int index) {
		// The stage index is passed through to IContact unchanged.
		iContact.unlockStage(index);
	}

	public void NS_SDKPay(int payID0) {
		iContact.SDKPay(payID0);

	}

	public void NS_SetPayResult(boolean payCallBack0) {
		iContact.setPayCallback(payCallBack0);
	}

	public boolean NS_GetPayResult() {

		return iContact.getPayCallback();
	}

	public void NS_SetPayID(int PayID0) {
		PayID = PayID0;
	}

	public int NS_GetPayID() {
		return PayID;
	}

	public void NS_SetOpenMap(int i) {
		OpenMap = i;
	}

	public int NS_GetOpenMap() {
		return OpenMap;
	}

	public void NS_UM_Pay(int index) {
		iContact.UMGame_Pay(index);
	}

	public void NS_moreGame() {
		iContact.moreGame();
	}

	public void NS_exitGame() {
		iContact.jidi_exitGame();
	}

	public boolean NS_getOpenSound() {
		// Returns true whatever the settings say; IContact is not consulted.
		return true;
	}

	public void NS_setLastGameResult(boolean result0) {
		iContact.setLastGameResult(result0);
	}

	public boolean NS_getLastGameResult() {

		return iContact.getLastGameResult();
	}

	public int NS_getNoTest() {
		return iContact.getNoTest();
	}

	public int NS_get_01_Gift() {
		return iContact.get_01_Gift();
	}

	public int NS_get_18_Gift() {
		return iContact.get_18_Gift();
	}

	public int NS_get_15_Gift() {
		return iContact.get_15_Gift();
	}

	public int NS_get_20_Gift() {
		return iContact.get_20_Gift();
	}
	
	public int NS_get_Le2_01or20() {
		return iContact.get_Le2_01or20();
	}
	
	public int NS_get_Le2_01or20_BL() {
		return iContact.get_Le2_01or20_BL();
	}
	
	public int NS_get_Le4_01or20_BL() {
		return iContact.get_Le4_01or20_BL();
	}

	public void NS_checkSendFlag_Again() {
		iContact.checkSendFlag_Again();
	}

	public void NS_show_Inter_Ad() {
		iContact.show_Inter_Ad();
	}

	public void NS_show_Inter_Video_Ad(int gameId0) {
		iContact.show_Inter_Video_Ad(gameId0);
	}

	public int NS_get_Show_Video_Button() {
		return iContact.get_Show_Video_Button();
	}

	public int NS_get_Show_Cm_Button() {

		return iContact.get_Show_Cm_Button();
	}

	public void NS_show_Cm_Dialog(int gameId0) {
		iContact.show_Cm_Dialog(gameId0);
	}

	public int NS_get_Show_Ex_Button() {
		return iContact.get_Show_Ex_Button();
	}

	public void NS_show_Ex_Dialog() {
		iContact.show_Ex_Dialog();
	}

	public int NS_get_Show_Hutui_Button() {
		return iContact.get_Show_Hutui_Button();
	}

	public void NS_go_To_Hutui_App_Detail() {
		iContact.go_To_Hutui_App_Detail();
	}

	public void NS_Set_Video_Result(boolean result0) {
		iContact.set_Video_Callback(result0);
	}

	public boolean NS_Get_Video_Result() {
		return iContact.get_Video_Callback();
	}

	public void NS_Set_Cm_Result(boolean result0) {
		iContact.set_Cm_Callback(result0);
	}

	public boolean NS_Get_Cm_Result() {
		return iContact.get_Cm_Callback();
	}

	public int NS_get_Ex_Gift_ID() {
		return iContact.get_Ex_Gift_ID();
	}

	public void NS_Set_Ex_Result(boolean result0) {
		iContact.set_Ex_Callback(result0);
	}

	public boolean NS_Get_Ex_Result() {
		return iContact.get_Ex_Callback();
	}

	/**
	 * Back key: the main menu asks to exit, each menu returns to the one before it, the game
	 * screen pauses or asks to leave, and the gif screen is shown again. State 0 does nothing.
	 */
	public void proccessKeyback() {
		switch (Attr.SCREEN_STATE) {
		case 0:
			break;

		case Attr.SCREEN_STATE_MAINMENU:
			showExit();
			break;

		case Attr.SCREEN_STATE_STAGEMENU:
			showMainMenu();
			break;

		case Attr.SCREEN_STATE_LEVELMENU:
			showStageMenu();
			break;

		case Attr.SCREEN_STATE_SHOPMENU:
			// The shop always goes back to the level menu, whichever screen opened it, since only
			// SCREEN_STATE is checked.
			showLevelMenu();
			break;

		case Attr.SCREEN_STATE_GAMESCREEN:
			// The game screen decides for itself what the back key does there.
			gameScreen.proccessKeyback();
			break;
		case Attr.SCREEN_STATE_ACHI:
			showGif();
			break;
		default:
			break;
		}
	}

	

}
