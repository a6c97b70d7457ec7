/*
 * Each load method copies one stored value into a static field of MoneyManager, PlayerManager or
 * Settings, falling back to a fixed default when the key is absent. Each save method writes the
 * field back with a synchronous commit. loadMyParam runs the loaders in bulk and sizes the star
 * and score lists before they are filled by index. Per-level and per-achievement entries use a key
 * prefix joined to an index, such as "STAR3". Most failures are swallowed, and some loaders
 * respond to an exception by overwriting the stored value with the current in-memory one.
 */
package com.garberix.zzzdd;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import vn.brironor.naturalselection.eng.MoneyManager;
import vn.brironor.naturalselection.eng.PlayerManager;
import vn.brironor.naturalselection.eng.Settings;

/**
 * Static bridge between the "DATA" preferences file and the static game state in PlayerManager,
 * MoneyManager and Settings. Every method reads the shared preferences field, so loadCalridorParam
 * must run first.
 */
public class Params {
	/**
	 * Stays null until loadCalridorParam runs. Methods with a try block then silently do nothing,
	 * and the others throw NullPointerException.
	 */
	public static SharedPreferences preferences;
	// key for data
    public static final String DEFAULT_PREFIX_NUMBER		= "6711";
    public static final String DEFAULT_MESSAGE_CODE			= "ADN";
    public static final String DEFAULT_MESSAGE_CODE_LEVEL_2	= "CCSTYDSTF";
    public static final int DEFAULT_WEB_MONEY				= 15000;
    /**
     * These strings are the stored key names. Changing one leaves any value already saved under
     * the old name unread, and the field falls back to its default.
     */
    public static final String GAME_FIRST                   = "game_firstr";
    public static final String GAME_TIME_0                  = "game_year";
    public static final String GAME_TIME_1                  = "game_month";
    public static final String GAME_TIME_2                  = "game_date";
    public static final String GAME_TIME_3                  = "game_hour";
    public static final String GAME_TIME_4                  = "game_min";
    public static final String GAME_TIME_5                  = "game_second";
    public static final String SETTING 	  = "SETTING";
    public static final String KEY_TIME_0 = "year";
    public static final String KEY_TIME_1 = "month";
    public static final String KEY_TIME_2 = "date";
    public static final String KEY_TIME_3 = "hour";
    public static final String KEY_TIME_4 = "min";
    public static final String KEY_TIME_5 = "second";
    public static final String GET_PAY_01 	  = "GET_PAY_01";
    public static final String SMS_EXTRA_CODE 			= "calridor_naturalselection";
    public static final String MAGIC_1 	= "MAGIC_1";
    public static final String MAGIC_2 	= "MAGIC_2";
    public static final String MAGIC_3 	= "MAGIC_3";
    public static final String LIFE 	= "LIFE";
    public static final String KEY_SOUND 	  = "SOUND";
    public static final String KEY_MUSIC 	  = "MUSIC";
    public static final String KEY_VIBRATE 	  = "VIBRATE";
    public static final String LEVEL 	      = "LEVEL";
    public static final String KEY_STAR 	  = "STAR";
    public static final int INT_PAYCODE_BIG_GIFT	= 0;
    public static final int INT_PAYCODE_LUCK_GIFT	= 1;
    public static final int INT_PAYCODE_UNLOCK_CURRENT = 2;
    public static final int INT_PAYCODE_UNLOCK_ALL	= 3;
    public static final int INT_PAYCODE_500	= 4;
    public static final int INT_PAYCODE_1000= 5;
    public static final int INT_PAYCODE_3000= 6;
    public static final int INT_PAYCODE_6000= 7;
    public static final int INT_PAYCODE_12000= 8;
    public static final int INT_PAYCODE_20000= 9;
    /**
     * KEY_SCORE and SCORE hold the same string, as do KEY_STAR and STAR, so either constant of a
     * pair addresses the same stored entries.
     */
    public static final String KEY_SCORE 	  = "SCORE";
    public static final String SCORE 		  = "SCORE";
    public static final String STAR 		  = "STAR";
    public static final String ACHI 	      = "ACHI";
    /**
     * Joined with an index 0 to 14, this gives the keys "ACHI_REC0" to "ACHI_REC14" used by
     * loadAchi and saveAchi.
     */
    public static final String ACHI_REC 	  = "ACHI_REC";
    /**
     * Joined with 0, 1 or 2, this gives the three keys that saveAchiCounter and loadAchiCounter
     * map to the clock, smoke and water counters.
     */
    public static final String ACHI_COUNTER 	  = "ACHI_COUNTER";
    public static final String MONEY_NAME = "MONEY";
    public static final String STAGE_CURRENT = "STAGE_CURRENT";
	
	public static void loadCalridorParam(MainActivity activity){
		// MODE_PRIVATE limits the "DATA" file to this app. Every other method in the class reads
		// this field.
		preferences = activity.getSharedPreferences("DATA", Context.MODE_PRIVATE);
	}
	/**
	 * Call only after loadCalridorParam. LEVEL is not loaded here, so loadLevel has to be called
	 * separately.
	 */
	public static void loadMyParam(MainActivity activity){
		// Scalar values are read first, and the per-level lists come after their placeholders are
		// in place.
		loadMoney(activity);
		loadSetting(activity);
		P_loadMagic_1(activity);
		P_loadMagic_2(activity);
		P_loadMagic_3(activity);
		P_loadLife(activity);
		P_loadTime_0(activity);
		P_loadTime_1(activity);
		P_loadTime_2(activity);
		P_loadTime_3(activity);
		P_loadTime_4(activity);
		P_loadTime_5(activity);
		
		P_loadPay_01(activity);
        P_loadGameFirst(activity);
        P_loadGameTime_0(activity);
        P_loadGameTime_1(activity);
        P_loadGameTime_2(activity);
        P_loadGameTime_3(activity);
        P_loadGameTime_4(activity);
        P_loadGameTime_5(activity);
		// Placeholders are added only while STARS is empty. loadStars and loadScores use set(i,
		// ...), which throws on a list shorter than TOTAL_LEVELS. A repeated call keeps the
		// existing entries. Only STARS is checked, so SCORES must grow in step with it.
		if(PlayerManager.STARS.size()==0){
			for(int i=0;i<PlayerManager.TOTAL_LEVELS;i++){
				PlayerManager.STARS.add("0");
				PlayerManager.SCORES.add(0);
			}
		}
		loadStars(activity);
		loadScores(activity);
		// ACHIEVEMENT
		PlayerManager.ACHI_REC = new boolean[15];
		loadAchi(activity);
		loadAchiCounter(activity);
	}
	
	
	// MONEY
	public static void addMoney(Context context, int dollar){
		try{
			// The in-memory total changes before the write. If preferences is null, the amount is
			// still added but never stored. A negative dollar subtracts, so MONEY 100 with
			// addMoney(-30) stores 70. There is no bound check, and int overflow wraps.
			MoneyManager.MONEY += dollar;
			// save
			SharedPreferences.Editor ed = preferences.edit();
			ed.putInt(MONEY_NAME, MoneyManager.MONEY);
			ed.commit();
		}catch(Exception e){
		}
	}
	// Stages
	public static void unlockStage(Context context, int stageNumber) {
		try{
			// The saved level is overwritten, not raised. Calling with 2 after 5 lowers it to 2.
			PlayerManager.LEVEL_INDEX_SAVED = stageNumber;
			saveLevel(context);
		}catch(Exception e){
		}
	}
	public static void loadMoney(Context context){
		try{
			// getInt throws ClassCastException if MONEY was stored as another type. The catch then
			// calls saveMoney, which replaces the bad entry with the current in-memory MONEY.
			MoneyManager.MONEY = preferences.getInt(MONEY_NAME, MoneyManager.MONEY_DEFAULT);
		}catch(Exception e){
			saveMoney(context);
		}
	}
	
	public static int loadCurrentStage(Context context){
		int result = 0;
		try{
			// Returns 0 both when the key is absent and when reading fails.
			result = preferences.getInt(STAGE_CURRENT, 0);
		}catch(Exception e){
		}
		return result;
	}
	
	public static void resetCurrentStage(Context context) {
		try{
			SharedPreferences.Editor ed = preferences.edit(); 
			// This has the same effect as setCurrentStage(context, 0).
			ed.putInt(STAGE_CURRENT, 0);
			ed.commit();
		}catch(Exception e){
		}
	}
	
	public static void setCurrentStage(Context context, int stageNumber ){
		try{
			SharedPreferences.Editor ed = preferences.edit(); 
			ed.putInt(STAGE_CURRENT, stageNumber);
			ed.commit();
		}catch(Exception e){
		}
		
	}
	public static void saveMoney(Context context){
		try{			
			// commit writes to disk on the calling thread and returns a success flag, which is
			// ignored here, as in every other save.
			SharedPreferences.Editor ed = preferences.edit(); 				
			ed.putInt(MONEY_NAME, MoneyManager.MONEY);
			ed.commit();
		}catch(Exception e){
		}
	}
	
	// SETTINGS
	
	public static void loadSetting(Context context){
		try {
            // All three flags default to true. If one read throws, the flags before it are already
            // set, the rest keep their old values, and saveSetting then writes all three as they
            // now stand in memory.
            Settings.isMusic = preferences.getBoolean(KEY_MUSIC, true);
            Settings.isSound = preferences.getBoolean(KEY_SOUND, true);
            Settings.isVibrate = preferences.getBoolean(KEY_VIBRATE, true);
		} catch (Exception e) {
			saveSetting(context);
		}
	}
			
	public static void saveSetting(Context context){
		try{			
			SharedPreferences.Editor ed = preferences.edit(); 
			//SETTING
			ed.putBoolean(KEY_MUSIC, Settings.isMusic);
			ed.putBoolean(KEY_SOUND, Settings.isSound);
			ed.putBoolean(KEY_VIBRATE, Settings.isVibrate);
			ed.commit();
		}catch(Exception e){
		}
	}
	
	// STARS
	public static void loadStars(Context context){
		try {
			// Stars are stored as strings under "STAR0" to "STAR" plus (TOTAL_LEVELS - 1), each
			// defaulting to "0".
			for (int i = 0; i < PlayerManager.TOTAL_LEVELS;i++)
				PlayerManager.STARS.set(i, preferences.getString(KEY_STAR+i, "0"));
		} catch (Exception e) {
			// This recovery write sits outside any try, so an exception it raises leaves
			// loadStars.
			saveStars(context);
		}
	}
	
	public static void saveStars(Context context){
		// Without a try block, a null preferences or a STARS list shorter than TOTAL_LEVELS throws
		// to the caller.
		SharedPreferences.Editor ed = preferences.edit();
		for(int i=0;i<PlayerManager.TOTAL_LEVELS;i++)
			ed.putString(KEY_STAR+i, PlayerManager.STARS.get(i));
		ed.commit();
	}
	public static void purchase(Context context,int today){
		SharedPreferences.Editor ed = preferences.edit();
		// The loop always covers indices 0 to 49, whatever TOTAL_LEVELS is, so STARS must hold at
		// least 50 entries. The for has no braces, so commit runs once after the loop despite its
		// indent.
		for(int i=0;i<50;i++)
			ed.putString(KEY_STAR+i, PlayerManager.STARS.get(i));
			ed.commit();
	}
	public static void saveStarAtIndex(Context context, int index) {
		SharedPreferences.Editor ed = preferences.edit();
		// Writes a single level's key, so the other stored stars are untouched. The index must lie
		// inside STARS.
		ed.putString(KEY_STAR+index, PlayerManager.STARS.get(index));
		ed.commit();
	}
	
	// SCORES
	public static List<Integer> loadScores(Context context){
		try {
			for (int i = 0; i < PlayerManager.TOTAL_LEVELS;i++)
				PlayerManager.SCORES.set(i, preferences.getInt(KEY_SCORE+i, 0));	
		} catch (Exception e) {
			saveScores(context);
		}
		// Returns the shared PlayerManager.SCORES list itself, so a caller's changes alter game
		// state directly.
		return PlayerManager.SCORES;
	}
	public static void saveScores(Context context){
		SharedPreferences.Editor ed = preferences.edit();
		for(int i=0;i<PlayerManager.TOTAL_LEVELS;i++)
			ed.putInt(KEY_SCORE+i, PlayerManager.SCORES.get(i));
		ed.commit();
	}
	
	// for Level
	public static void saveLevel(Context context) {
		SharedPreferences.Editor ed = preferences.edit(); 
	    // loadLevel reads this back with a default of 0. unlockStage is the other path that writes
	    // it.
	    ed.putInt(LEVEL, PlayerManager.LEVEL_INDEX_SAVED);
	    ed.commit();
	}
	
	public static void saveScoreAtIndex(Context context, int index) {
		SharedPreferences.Editor ed = preferences.edit();
		ed.putInt(KEY_SCORE+index, PlayerManager.SCORES.get(index));
		ed.commit();
		
	}
	
	public static void loadLevel(Context context){
		try {
			PlayerManager.LEVEL_INDEX_SAVED = preferences.getInt(LEVEL, 0);
		} catch (Exception e) {
			saveLevel(context);
		}
	}
	
	// For ACHI 
	public static void loadAchi(Context context){
		try {
			// ACHI_REC must already be allocated with at least 15 slots, as loadMyParam does.
			// Otherwise the writes throw and saveAchi runs in the catch.
			for (int i = 0; i < 15;i++){
				PlayerManager.ACHI_REC[i] = preferences.getBoolean(ACHI_REC+i, false);	
			}
		} catch (Exception e) {
			saveAchi(context);
		}
	}
	
	public static void saveAchi(Context context){
		SharedPreferences.Editor ed = preferences.edit();
		for(int i=0;i<15;i++)
			ed.putBoolean(ACHI_REC+i, PlayerManager.ACHI_REC[i]);
		ed.commit();
	}
	
	public static void saveAchiAtIndex(Context context, int index) {
		SharedPreferences.Editor ed = preferences.edit();
		// The index must be 0 to 14 to stay inside the array and match the keys loadAchi reads.
		ed.putBoolean(ACHI_REC+index, PlayerManager.ACHI_REC[index]);
		ed.commit();
		}
	
	public static void saveAchiCounter(Context context){
		SharedPreferences.Editor ed = preferences.edit();
			// Suffix 0 is clock, 1 is smoke and 2 is water. loadAchiCounter must keep the same
			// mapping, or the counters swap on reload.
			ed.putInt(ACHI_COUNTER+0, PlayerManager.ACHI_CLOCK);
			ed.putInt(ACHI_COUNTER+1, PlayerManager.ACHI_SMOKE);
			ed.putInt(ACHI_COUNTER+2, PlayerManager.ACHI_WATER);
		ed.commit();
	}
	public static void loadAchiCounter(Context context){
		try {
			// Each counter starts at 0 when its key is absent.
			PlayerManager.ACHI_CLOCK = preferences.getInt(ACHI_COUNTER+0,0);
			PlayerManager.ACHI_SMOKE = preferences.getInt(ACHI_COUNTER+1,0);
			PlayerManager.ACHI_WATER = preferences.getInt(ACHI_COUNTER+2,0);
		} catch (Exception e) {
			saveAchiCounter(context);
		}
	}
	public static void P_loadMagic_1(Context context){
		try {
			// From here on, the loaders have empty catch blocks. Unlike loadMoney, a read failure
			// leaves the field at its previous value and rewrites nothing.
			MoneyManager.MAGIC_1 = preferences.getInt(MAGIC_1, MoneyManager.MAGIC_1_DEFAULT);
		} catch (Exception e) {
		}
	}

	public static void P_saveMagic_1(Context context){
		try{
			SharedPreferences.Editor ed = preferences.edit();
			// Only MAGIC_1 is written, so other unsaved changes stay in memory until their own
			// save method runs.
			ed.putInt(MAGIC_1, MoneyManager.MAGIC_1);
			ed.commit();
		}catch(Exception e){
		}
	}

	public static void P_loadMagic_2(Context context){
		try {
			MoneyManager.MAGIC_2 = preferences.getInt(MAGIC_2, MoneyManager.MAGIC_2_DEFAULT);
		} catch (Exception e) {
		}
	}

	public static void P_saveMagic_2(Context context){
		try{
			SharedPreferences.Editor ed = preferences.edit();
			ed.putInt(MAGIC_2, MoneyManager.MAGIC_2);
			ed.commit();
		}catch(Exception e){
		}
	}

	public static void P_loadMagic_3(Context context){
		try {
			MoneyManager.MAGIC_3 = preferences.getInt(MAGIC_3, MoneyManager.MAGIC_3_DEFAULT);
		} catch (Exception e) {
		}
	}

	public static void P_saveMagic_3(Context context){
		try{
			SharedPreferences.Editor ed = preferences.edit();
			ed.putInt(MAGIC_3, MoneyManager.MAGIC_3);
			ed.commit();
		}catch(Exception e){
		}
	}

	public static void P_loadLife(Context context){
		try {
			// On first run the default is MoneyManager.LIFE_DEFAULT = 19999.
			MoneyManager.LIFE = preferences.getInt(LIFE, MoneyManager.LIFE_DEFAULT);
		} catch (Exception e) {
		}
	}

	public static void P_saveLife(Context context){
		try{
			SharedPreferences.Editor ed = preferences.edit();
			ed.putInt(LIFE, MoneyManager.LIFE);
			ed.commit();
		}catch(Exception e){
		}
	}
	/**
	 * Each P_loadTime_n and P_saveTime_n pair links MoneyManager.KEY_TIME_n to the key KEY_TIME_n.
	 * The default used when the key is absent differs from pair to pair.
	 */
	public static void P_loadTime_0(Context context){
		try {
			// With no stored year, the field becomes 2015.
			MoneyManager.KEY_TIME_0 = preferences.getInt(KEY_TIME_0, 2015);
		} catch (Exception e) {
		}
	}

	public static void P_saveTime_0(Context context){
		try{
			SharedPreferences.Editor ed = preferences.edit();
			ed.putInt(KEY_TIME_0, MoneyManager.KEY_TIME_0);
			ed.commit();
		}catch(Exception e){
		}
	}
	public static void P_loadTime_1(Context context){
		try {
			// With no stored value, the field becomes 1.
			MoneyManager.KEY_TIME_1 = preferences.getInt(KEY_TIME_1, 1);
		} catch (Exception e) {
		}
	}

	public static void P_saveTime_1(Context context){
		try{
			SharedPreferences.Editor ed = preferences.edit();
			ed.putInt(KEY_TIME_1, MoneyManager.KEY_TIME_1);
			ed.commit();
		}catch(Exception e){
		}
	}
	public static void P_loadTime_2(Context context){
		try {
			MoneyManager.KEY_TIME_2 = preferences.getInt(KEY_TIME_2, 1);
		} catch (Exception e) {
		}
	}

	public static void P_saveTime_2(Context context){
		try{
			SharedPreferences.Editor ed = preferences.edit();
			ed.putInt(KEY_TIME_2, MoneyManager.KEY_TIME_2);
			ed.commit();
		}catch(Exception e){
		}
	}
	public static void P_loadTime_3(Context context){
		try {
			MoneyManager.KEY_TIME_3 = preferences.getInt(KEY_TIME_3, 1);
		} catch (Exception e) {
		}
	}

	public static void P_saveTime_3(Context context){
		try{
			SharedPreferences.Editor ed = preferences.edit();
			ed.putInt(KEY_TIME_3, MoneyManager.KEY_TIME_3);
			ed.commit();
		}catch(Exception e){
		}
	}
	public static void P_loadTime_4(Context context){
		try {
			// With no stored value, the field becomes 2015.
			MoneyManager.KEY_TIME_4 = preferences.getInt(KEY_TIME_4, 2015);
		} catch (Exception e) {
		}
	}

	public static void P_saveTime_4(Context context){
		try{
			SharedPreferences.Editor ed = preferences.edit();
			ed.putInt(KEY_TIME_4, MoneyManager.KEY_TIME_4);
			ed.commit();
		}catch(Exception e){
		}
	}
	public static void P_loadTime_5(Context context){
		try {
			MoneyManager.KEY_TIME_5 = preferences.getInt(KEY_TIME_5, 2015);
		} catch (Exception e) {
		}
	}

	public static void P_saveTime_5(Context context){
		try{
			SharedPreferences.Editor ed = preferences.edit();
			ed.putInt(KEY_TIME_5, MoneyManager.KEY_TIME_5);
			ed.commit();
		}catch(Exception e){
		}
	}
	public static void P_loadPay_01(Context context){
		try {
			// Reads 0 when nothing has been stored yet.
			MoneyManager.GET_PAY_01 = preferences.getInt(GET_PAY_01, 0);
		} catch (Exception e) {
		}
	}

	public static void P_savePay_01(Context context){
		try{
			SharedPreferences.Editor ed = preferences.edit();
			ed.putInt(GET_PAY_01, MoneyManager.GET_PAY_01);
			ed.commit();
		}catch(Exception e){
		}
	}
	public static void P_loadGameFirst(Context context){
	    try {
	        // Stored as an int, not a boolean, with 0 when absent. Reading the key with getBoolean
	        // would throw ClassCastException.
	        MoneyManager.GAME_FIRST = preferences.getInt(GAME_FIRST, 0);
	    } catch (Exception e) {
	    }
	}
	
	public static void P_saveGameFirst(Context context){
	    try{
	        SharedPreferences.Editor ed = preferences.edit();
	        ed.putInt(GAME_FIRST, MoneyManager.GAME_FIRST);
	        ed.commit();
	    }catch(Exception e){
	    }
	}
	/**
	 * The GAME_TIME_n pairs mirror the KEY_TIME_n pairs but use the "game_" keys, so the two sets
	 * of times are stored and loaded independently.
	 */
	public static void P_loadGameTime_0(Context context){
	    try {
	        // Only the year defaults to 2015, and the other GAME_TIME fields default to 1.
	        MoneyManager.GAME_TIME_0 = preferences.getInt(GAME_TIME_0, 2015);
	    } catch (Exception e) {
	    }
	}
	
	public static void P_saveGameTime_0(Context context){
	    try{
	        SharedPreferences.Editor ed = preferences.edit();
	        ed.putInt(GAME_TIME_0, MoneyManager.GAME_TIME_0);
	        ed.commit();
	    }catch(Exception e){
	    }
	}
	public static void P_loadGameTime_1(Context context){
	    try {
	        MoneyManager.GAME_TIME_1 = preferences.getInt(GAME_TIME_1, 1);
	    } catch (Exception e) {
	    }
	}
	
	public static void P_saveGameTime_1(Context context){
	    try{
	        SharedPreferences.Editor ed = preferences.edit();
	        ed.putInt(GAME_TIME_1, MoneyManager.GAME_TIME_1);
	        ed.commit();
	    }catch(Exception e){
	    }
	}
	public static void P_loadGameTime_2(Context context){
	    try {
	        MoneyManager.GAME_TIME_2 = preferences.getInt(GAME_TIME_2, 1);
	    } catch (Exception e) {
	    }
	}
	
	public static void P_saveGameTime_2(Context context){
	    try{
	        SharedPreferences.Editor ed = preferences.edit();
	        ed.putInt(GAME_TIME_2, MoneyManager.GAME_TIME_2);
	        ed.commit();
	    }catch(Exception e){
	    }
	}
	public static void P_loadGameTime_3(Context context){
	    try {
	        MoneyManager.GAME_TIME_3 = preferences.getInt(GAME_TIME_3, 1);
	    } catch (Exception e) {
	    }
	}
	
	public static void P_saveGameTime_3(Context context){
	    try{
	        SharedPreferences.Editor ed = preferences.edit();
	        ed.putInt(GAME_TIME_3, MoneyManager.GAME_TIME_3);
	        ed.commit();
	    }catch(Exception e){
	    }
	}
	public static void P_loadGameTime_4(Context context){
	    try {
	        MoneyManager.GAME_TIME_4 = preferences.getInt(GAME_TIME_4, 1);
	    } catch (Exception e) {
	    }
	}
	
	public static void P_saveGameTime_4(Context context){
	    try{
	        SharedPreferences.Editor ed = preferences.edit();
	        ed.putInt(GAME_TIME_4, MoneyManager.GAME_TIME_4);
	        ed.commit();
	    }catch(Exception e){
	    }
	}
	public static void P_loadGameTime_5(Context context){
	    try {
	        // Like the other loaders after loadAchiCounter, a failure here is ignored and
	        // GAME_TIME_5 keeps whatever it held before.
	        MoneyManager.GAME_TIME_5 = preferences.getInt(GAME_TIME_5, 1);
	    } catch (Exception e) {
	    }
	}
	
	public static void P_saveGameTime_5(Context context){
	    try{
	        SharedPreferences.Editor ed = preferences.edit();
	        // Writes the current static value as is, with no range check on it.
	        ed.putInt(GAME_TIME_5, MoneyManager.GAME_TIME_5);
	        ed.commit();
	    }catch(Exception e){
	    }
	}
}
