/*
 * Holds level state and tallies as static fields that any class can read or change, and fills each
 * level's starting layout from a fixed table. A caller sets LEVEL_INDEX, then calls initInsects,
 * which overwrites the spider start point, every creature and obstacle count, and the coordinate
 * arrays of the kinds that level uses. Positions are stored as parallel X and Y arrays, where
 * entry i of one pairs with entry i of the other and the matching count says how many entries are
 * live. Nothing is per-instance, so every reader sees the last level loaded, and calling
 * initInsects again resets that level's layout and its remaining-fly tally.
 */
package vn.brironor.naturalselection.eng;

import java.util.ArrayList;
import java.util.List;

/**
 * Never instantiated by the code shown; every member is static, so the class acts as one global
 * store and there is exactly one copy of each value per class loader.
 */
public class PlayerManager {

	/**
	 * The only input initInsects reads: it picks which level table to load, so it must be set
	 * before that call. Values 0 through 49 have a case; any other value leaves every layout field
	 * as it was.
	 */
	public static int LEVEL_INDEX = 0;
	/**
	 * Starts at 0; nothing in this class reads or writes it after that.
	 */
	public static int STAGE_INDEX = 0;
	/**
	 * Left at the int default of 0 until assigned elsewhere; initInsects does not touch it, so
	 * loading a new level does not clear it.
	 */
	public static int SCORE;
	/**
	 * Also defaults to 0 and is not reset by initInsects, so any per-level clearing has to happen
	 * where it is changed.
	 */
	public static int STAR;
	/**
	 * Equals the number of cases in initInsects (0 to 49). Setting LEVEL_INDEX to TOTAL_LEVELS
	 * itself, 50, falls into the default branch and loads nothing, so a bound check against it
	 * must use less-than.
	 */
	public final static int TOTAL_LEVELS = 50;
	/**
	 * Kept apart from LEVEL_INDEX; initInsects only looks at LEVEL_INDEX, so changing this value
	 * alone has no effect on the layout.
	 */
	public static int LEVEL_INDEX_SAVED = 0;
	/**
	 * Set by each case to the number of entries in FLIES_X and FLIES_Y for that level, two or
	 * three in the table.
	 */
	public static int FLY_NUMBER;
	/**
	 * Reset to FLY_NUMBER on every initInsects call, so reloading the same level restores the full
	 * count; nothing in this class lowers it.
	 */
	public static int FLY_REMAIN;
	/**
	 * Either 0 or 1 in every case, because there is only one scalar pair, FLY_SICK_X and
	 * FLY_SICK_Y, to hold a position.
	 */
	public static int FLYSICK_NUMBER;
	public static int BEETLES_NUMBER;
	public static int ADHESIVES_NUMBER;
	public static int EWATER_NUMBER;
	public static int DRAGONFLY_NUMBER;
	public static int BEE_NUMBER;
	/**
	 * Only assigned in cases whose FLYSICK_NUMBER is 1; in other cases it keeps the last value
	 * set, so read it only when the count is 1.
	 */
	public static float FLY_SICK_X;
	public static float FLY_SICK_Y;
	/**
	 * Six parallel X/Y pairs, null until some case first assigns them. Within each case the arrays
	 * it assigns hold exactly as many entries as the matching count, but a case that sets a count
	 * to 0 leaves that pair's arrays untouched.
	 */
	public static float[] BEES_X, BEES_Y, DRAGONFLY_X, DRAGONFLY_Y,
			BEETLES_X, BEETLES_Y, ADHESIVESX, ADHESIVESY, EWATERX, EWATERY, FLIES_X,
			FLIES_Y;
	/**
	 * Created empty when the class loads and never filled or cleared here, so its contents persist
	 * across level loads.
	 */
	public static List<String> STARS = new ArrayList<String>();
	/**
	 * Also starts empty and, like STARS, is not touched by initInsects; its size is not tied to
	 * TOTAL_LEVELS by anything in this class.
	 */
	public static List<Integer> SCORES = new ArrayList<Integer>();

	/**
	 * Overwritten by every case from 0 to 49, so after a successful load it always reflects the
	 * current level; defaults to 0.0 before any load.
	 */
	public static float SPIDER_X, SPIDER_Y;

	/**
	 * Four tallies starting at 0; initInsects does not reset them, so they carry across levels
	 * unless changed elsewhere.
	 */
	public static int ACHI_CLOCK = 0, ACHI_SMOKE = 0, ACHI_WATER = 0, BONUS = 0;;

	/**
	 * Null until assigned elsewhere; indexing it before that throws NullPointerException.
	 */
	public static boolean[] ACHI_REC;

	/**
	 * Loads one level's layout into the static fields by switching on LEVEL_INDEX. Each case sets
	 * SPIDER_X/Y, FLY_NUMBER, FLY_REMAIN and FLIES_X/Y, then sets every other count, assigning
	 * coordinate arrays only where that count is above zero. Because arrays of zero-count kinds
	 * keep whatever an earlier level stored, or stay null, callers must loop up to the count and
	 * never over an array's length. For example, loading level 3 and then level 6 leaves BEES_X
	 * holding { 100 } while BEE_NUMBER is 0.
	 */
	public static void initInsects() {
		// Read once at entry; changing LEVEL_INDEX afterwards has no effect until the next call.
		switch (LEVEL_INDEX) {
		// Simplest layout: one fly and no other kinds, so every other count is written as 0
		// explicitly to clear anything left by a previously loaded level.
		case 0:
			SPIDER_X = 80.0f;
			SPIDER_Y = 220.0f;

			FLY_NUMBER = 1;
			// Copies the fly count rather than keeping a separate literal, so the two always agree
			// right after loading.
			FLY_REMAIN = FLY_NUMBER;
			// A new array is allocated on every call, so a reference grabbed before a reload still
			// points at the old level's data.
			FLIES_X = new float[] { 400.0f };
			FLIES_Y = new float[] { 200.0f };

			BEE_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
			BEETLES_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			FLYSICK_NUMBER = 0;
			break;
		// Two flies: entry 0 pairs (400, 380), entry 1 pairs (700, 300), matched by index across
		// FLIES_X and FLIES_Y.
		case 1:
			SPIDER_X = 50.0f;
			SPIDER_Y = 100.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 400.0f, 700.0f };
			FLIES_Y = new float[] { 380.0f, 300.0f };

			BEE_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
			BEETLES_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			FLYSICK_NUMBER = 0;
			break;
		case 2:
			SPIDER_X = 400.0f;
			SPIDER_Y = 190.0f;

			FLY_NUMBER = 3;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 600.0f, 700.0f, 200.0f };
			FLIES_Y = new float[] { 430.0f, 130.0f, 50.0f };

			BEE_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
			BEETLES_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			FLYSICK_NUMBER = 0;
			break;
		// First level with a bee. Worked through: spider at (750, 400), flies at (650, 100) and
		// (280, 380), one bee at (100, 240), and the four remaining counts cleared to 0.
		case 3:
			SPIDER_X = 750.0f;
			SPIDER_Y = 400.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 650.0f, 280.0f };
			FLIES_Y = new float[] { 100.0f, 380.0f };

			// BEES_X and BEES_Y are assigned only in cases where BEE_NUMBER is above zero; later
			// bee-free cases leave this one-entry array in place.
			BEE_NUMBER = 1;
			BEES_X = new float[] { 100.0f };
			BEES_Y = new float[] { 240.0f };

			DRAGONFLY_NUMBER = 0;
			BEETLES_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			FLYSICK_NUMBER = 0;
			break;

		case 4:
			SPIDER_X = 250.0f;
			SPIDER_Y = 390.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 400.0f, 700.0f };
			FLIES_Y = new float[] { 180.0f, 100.0f };

			BEE_NUMBER = 1;
			BEES_X = new float[] { 400.0f };
			BEES_Y = new float[] { 350.0f };

			DRAGONFLY_NUMBER = 0;
			BEETLES_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			FLYSICK_NUMBER = 0;
			break;

		case 5:
			SPIDER_X = 360.0f;
			SPIDER_Y = 135.0f;

			FLY_NUMBER = 3;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 100.0f, 260.0f, 600.0f };
			FLIES_Y = new float[] { 400.0f, 215.0f, 70.0f };

			BEE_NUMBER = 1;
			BEES_X = new float[] { 400.0f };
			BEES_Y = new float[] { 240.0f };

			DRAGONFLY_NUMBER = 0;
			BEETLES_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			FLYSICK_NUMBER = 0;
			break;

		// First level with a sick fly; its position uses the scalar pair instead of an array, so
		// FLYSICK_NUMBER is the only sign of whether it is present.
		case 6:
			SPIDER_X = 60.0f;
			SPIDER_Y = 356.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 700.0f, 100.0f };
			FLIES_Y = new float[] { 420.0f, 200.0f };

			// Setting the count to 1 is what makes FLY_SICK_X and FLY_SICK_Y meaningful; without
			// it the stored position would be ignored by count-driven readers.
			FLYSICK_NUMBER = 1;
			FLY_SICK_X = 300.0f;
			FLY_SICK_Y = 250.0f;

			// BEES_X still holds level 3, 4 or 5's array if one of those was loaded before; the
			// zero count is what hides it.
			BEE_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
			BEETLES_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			break;

		case 7:
			SPIDER_X = 215.0f;
			SPIDER_Y = 380.0f;

			FLY_NUMBER = 3;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 80.0f, 300.0f, 630.0f };
			FLIES_Y = new float[] { 280.0f, 100.0f, 340.0f };

			FLYSICK_NUMBER = 1;
			FLY_SICK_X = 500.0f;
			FLY_SICK_Y = 350.0f;

			BEE_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
			BEETLES_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			break;

		// Mixes one bee and a sick fly; the sick fly sits at (430, 240) while the two ordinary
		// flies are at (60, 420) and (700, 80).
		case 8:
			SPIDER_X = 215.0f;
			SPIDER_Y = 215.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 60.0f, 700.0f };
			FLIES_Y = new float[] { 420.0f, 80.0f };

			BEE_NUMBER = 1;
			BEES_X = new float[] { 100.0f };
			BEES_Y = new float[] { 100.0f };

			FLYSICK_NUMBER = 1;
			FLY_SICK_X = 430.0f;
			FLY_SICK_Y = 240.0f;

			DRAGONFLY_NUMBER = 0;
			BEETLES_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;

			break;

		// First level with beetles; both beetle arrays get two entries to match BEETLES_NUMBER =
		// 2.
		case 9:
			SPIDER_X = 485.0f;
			SPIDER_Y = 45.0f;

			FLY_NUMBER = 3;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 60.0f, 400.0f, 650.0f };
			FLIES_Y = new float[] { 200.0f, 300.0f, 230.0f };
			BEETLES_NUMBER = 2;
			BEETLES_X = new float[] { 320.0f, 550.0f };
			BEETLES_Y = new float[] { 100.0f, 200.0f };

			BEE_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			FLYSICK_NUMBER = 0;
			break;
		// Bee and beetle together: bee at (670, 90), beetle at (320, 300).
		case 10:
			SPIDER_X = 215.0f;
			SPIDER_Y = 320.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 60.0f, 650.0f };
			FLIES_Y = new float[] { 200.0f, 230.0f };

			BEE_NUMBER = 1;
			BEES_X = new float[] { 670.0f };
			BEES_Y = new float[] { 90.0f };

			BEETLES_NUMBER = 1;
			BEETLES_X = new float[] { 320.0f };
			BEETLES_Y = new float[] { 300.0f };

			DRAGONFLY_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			FLYSICK_NUMBER = 0;
			break;

		case 11:
			SPIDER_X = 750.0f;
			SPIDER_Y = 380.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 100.0f, 380.0f };
			FLIES_Y = new float[] { 400.0f, 260.0f };
			BEE_NUMBER = 1;
			BEES_X = new float[] { 80.0f };
			BEES_Y = new float[] { 100.0f };
			BEETLES_NUMBER = 2;
			BEETLES_X = new float[] { 320.0f, 550.0f };
			BEETLES_Y = new float[] { 100.0f, 200.0f };

			DRAGONFLY_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			FLYSICK_NUMBER = 0;
			break;

		// First level with a dragonfly, placed at (400, 240), beside three flies and one bee.
		case 12:
			SPIDER_X = 525.0f;
			SPIDER_Y = 165.0f;

			FLY_NUMBER = 3;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 80.0f, 700.0f, 300.0f };
			FLIES_Y = new float[] { 400.0f, 400.0f, 100.0f };
			BEE_NUMBER = 1;
			BEES_X = new float[] { 90.0f };
			BEES_Y = new float[] { 255.0f };
			DRAGONFLY_NUMBER = 1;
			DRAGONFLY_X = new float[] { 400.0f };
			DRAGONFLY_Y = new float[] { 240.0f };
			
			FLYSICK_NUMBER = 0;
			BEETLES_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			break;
		// Two dragonflies at (500, 420) and (400, 240); DRAGONFLY_X and DRAGONFLY_Y are replaced
		// with fresh two-entry arrays.
		case 13:
			SPIDER_X = 40.0f;
			SPIDER_Y = 115.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 680.0f, 100.0f };
			FLIES_Y = new float[] { 210.0f, 440.0f };
			BEE_NUMBER = 1;
			BEES_X = new float[] { 148.0f };
			BEES_Y = new float[] { 397.0f };
			DRAGONFLY_NUMBER = 2;
			DRAGONFLY_X = new float[] { 500.0f, 400.0f  };
			DRAGONFLY_Y = new float[] { 420.0f, 240.0f };
			
			FLYSICK_NUMBER = 0;
			BEETLES_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			break;
		case 14:
			SPIDER_X = 740.0f;
			SPIDER_Y = 45.0f;

			FLY_NUMBER = 3;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 320.0f, 680.0f, 570.0f };
			FLIES_Y = new float[] { 260.0f, 345.0f, 210.0f };
			BEE_NUMBER = 1;
			BEES_X = new float[] { 80.0f };
			BEES_Y = new float[] { 400.0f };
			DRAGONFLY_NUMBER = 2;
			DRAGONFLY_X = new float[] { 500.0f, 90.0f };
			DRAGONFLY_Y = new float[] { 420.0f, 255.0f };
			
			FLYSICK_NUMBER = 0;
			BEETLES_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			break;

		// First level with adhesives; ADHESIVESX and ADHESIVESY are a parallel pair like the
		// others, despite having no underscore before X and Y.
		case 15:
			SPIDER_X = 240.0f;
			SPIDER_Y = 299.0f;

			FLY_NUMBER = 3;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 90.0f, 615.0f, 570.0f };
			FLIES_Y = new float[] { 90.0f, 410.0f, 210.0f };
			BEE_NUMBER = 1;
			BEES_X = new float[] { 290.0f };
			BEES_Y = new float[] { 90.0f };
			ADHESIVES_NUMBER = 2;
			ADHESIVESX = new float[] { 200.0f, 160.0f };
			ADHESIVESY = new float[] { 42.0f, 290.0f };

			FLYSICK_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
			BEETLES_NUMBER = 0;
			EWATER_NUMBER = 0;
			break;
		// Four kinds at once: three flies, one bee, one beetle and two adhesives, with
		// dragonflies, sick fly and EWATER cleared.
		case 16:
			SPIDER_X = 280.0f;
			SPIDER_Y = 55.0f;

			FLY_NUMBER = 3;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 410.0f, 700.0f, 700.0f };
			FLIES_Y = new float[] { 410.0f, 400.0f, 280.0f };
			BEE_NUMBER = 1;
			BEES_X = new float[] { 570.0f };
			BEES_Y = new float[] { 270.0f };
			BEETLES_NUMBER = 1;
			BEETLES_X = new float[] { 400.0f };
			BEETLES_Y = new float[] { 240.0f };
			ADHESIVES_NUMBER = 2;
			ADHESIVESX = new float[] { 160.0f, 500.0f };
			ADHESIVESY = new float[] { 42.0f, 42.0f };

			FLYSICK_NUMBER = 0;
			EWATER_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
			break;
		case 17:
			SPIDER_X = 85.0f;
			SPIDER_Y = 120.0f;

			FLY_NUMBER = 3;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 80.0f, 420.0f, 710.0f };
			FLIES_Y = new float[] { 400.0f, 390.0f, 350.0f };
			BEE_NUMBER = 1;
			BEES_X = new float[] { 660.0f };
			BEES_Y = new float[] { 200.0f };

			BEETLES_NUMBER = 1;
			BEETLES_X = new float[] { 600.0f };
			BEETLES_Y = new float[] { 100.0f };
			ADHESIVES_NUMBER = 2;
			ADHESIVESX = new float[] { 400.0f, 650.0f };
			ADHESIVESY = new float[] { 42.0f, 42.0f };

			FLYSICK_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
			EWATER_NUMBER = 0;
			break;

		// First level using the EWATER arrays, two entries at (200, 42) and (460, 42), while
		// beetles and adhesives are cleared.
		case 18:
			SPIDER_X = 700.0f;
			SPIDER_Y = 150.0f;

			FLY_NUMBER = 3;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 710.0f, 70.0f, 320.0f };
			FLIES_Y = new float[] { 400.0f, 110.0f, 250.0f };
			BEE_NUMBER = 1;
			BEES_X = new float[] { 450.0f };
			BEES_Y = new float[] { 400.0f };

			EWATER_NUMBER = 2;
			EWATERX = new float[] { 200.0f, 460.0f };
			EWATERY = new float[] { 42.0f, 42.0f };

			FLYSICK_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
			BEETLES_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			break;

		
		case 19:
			SPIDER_X = 700.0f;
			SPIDER_Y = 55.0f;

			FLY_NUMBER = 3;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 720.0f, 80.0f, 270.0f };
			FLIES_Y = new float[] { 400.0f, 400.0f, 280.0f };
			BEE_NUMBER = 1;
			BEES_X = new float[] { 110.0f };
			BEES_Y = new float[] { 280.0f };
			
			EWATER_NUMBER = 2;
			EWATERX = new float[] { 200.0f, 470.0f };
			EWATERY = new float[] { 42.0f, 42.0f };

			FLYSICK_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
			BEETLES_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			break;

		case 20:
			SPIDER_X = 278.0f;
			SPIDER_Y = 343.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 500.0f, 600.0f };
			FLIES_Y = new float[] { 240.0f, 350.0f };
			BEE_NUMBER = 1;
			BEES_X = new float[] { 680.0f };
			BEES_Y = new float[] { 170.0f };

			BEETLES_NUMBER = 1;
			BEETLES_X = new float[] { 320.0f };
			BEETLES_Y = new float[] { 100.0f };			
			
			EWATER_NUMBER = 2;
			EWATERX = new float[] {240.0f, 550.0f };
			EWATERY = new float[] { 42.0f, 42.0f};

			FLYSICK_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;		
			ADHESIVES_NUMBER = 0;
			break;

		// The two flies share x = 280 and differ only in y (400 and 180), so entries are told
		// apart by index, not by coordinate.
		case 21:
			SPIDER_X = 605.0f;
			SPIDER_Y = 240.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 280.0f, 280.0f };
			FLIES_Y = new float[] { 400.0f, 180.0f };
			BEE_NUMBER = 1;
			BEES_X = new float[] { 460.0f };
			BEES_Y = new float[] { 245.0f };

			BEETLES_NUMBER = 1;
			BEETLES_X = new float[] { 290.0f };
			BEETLES_Y = new float[] { 390.0f };			
			
			EWATER_NUMBER = 2;
			EWATERX = new float[] {200.0f, 400.0f };
			EWATERY = new float[] { 42.0f, 42.0f};

			FLYSICK_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;		
			ADHESIVES_NUMBER = 0;
			break;

		case 22:
			SPIDER_X = 352.0f;
			SPIDER_Y = 178.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 100.0f, 120.0f };
			FLIES_Y = new float[] { 80.0f, 400.0f };
			BEE_NUMBER = 1;
			BEES_X = new float[] { 265.0f };
			BEES_Y = new float[] { 312.0f };

			BEETLES_NUMBER = 2;
			BEETLES_X = new float[] { 670.0f, 200.0f };
			BEETLES_Y = new float[] { 380.0f, 90.0f };			
			
			FLYSICK_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;		
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			break;

		case 23:
			SPIDER_X = 760.0f;
			SPIDER_Y = 440.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 140.0f, 400.0f };
			FLIES_Y = new float[] { 190.0f, 220.0f };
			BEE_NUMBER = 1;
			BEES_X = new float[] { 280.0f };
			BEES_Y = new float[] { 110.0f };

			DRAGONFLY_NUMBER = 2;
			DRAGONFLY_X = new float[] { 660.0f, 110.0f };
			DRAGONFLY_Y = new float[] { 100.0f, 90.0f };			
			
			FLYSICK_NUMBER = 0;
			BEETLES_NUMBER = 0;		
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			break;

		// Only flies and one bee; every array of the other kinds is left as loaded by an earlier
		// level.
		case 24:
			SPIDER_X = 186.0f;
			SPIDER_Y = 448.0f;

			FLY_NUMBER = 3;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 90.0f, 640.0f, 700.0f };
			FLIES_Y = new float[] { 100.0f, 190.0f, 400.0f };
			BEE_NUMBER = 1;
			BEES_X = new float[] { 350.0f };
			BEES_Y = new float[] { 90.0f };
			
			FLYSICK_NUMBER = 0;
			BEETLES_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;		
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			break;

		// Sick fly at (400, 240) with no bee, so BEE_NUMBER drops to 0 after several levels that
		// had one.
		case 25:
			SPIDER_X = 750.0f;
			SPIDER_Y = 32.0f;

			FLY_NUMBER = 3;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 80.0f, 200.0f, 700.0f };
			FLIES_Y = new float[] { 310.0f, 200.0f, 400.0f };

			FLYSICK_NUMBER = 1;
			FLY_SICK_X = 400.0f;
			FLY_SICK_Y = 240.0f;

			BEE_NUMBER = 0;
			BEETLES_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;		
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			break;

		// Sick fly and one beetle; the sick fly's position (530, 100) is reused exactly in case
		// 29.
		case 26:
			SPIDER_X = 420.0f;
			SPIDER_Y = 436.0f;

			FLY_NUMBER = 3;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 340.0f, 700.0f, 80.0f };
			FLIES_Y = new float[] { 400.0f, 80.0f, 210.0f };

			FLYSICK_NUMBER = 1;
			FLY_SICK_X = 530.0f;
			FLY_SICK_Y = 100.0f;

			BEETLES_NUMBER = 1;
			BEETLES_X = new float[] {470.0f };
			BEETLES_Y = new float[] {180.0f };

			DRAGONFLY_NUMBER = 0;
			BEE_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			break;

		// Dragonflies at (400, 80) and (400, 400) share an x value.
		case 27:
			SPIDER_X = 400.0f;
			SPIDER_Y = 193.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 80.0f, 700.0f };
			FLIES_Y = new float[] { 240.0f, 240.0f };
			
			BEE_NUMBER = 1;
			BEES_X = new float[] { 120.0f };
			BEES_Y = new float[] { 100.0f };

			DRAGONFLY_NUMBER = 2;
			DRAGONFLY_X = new float[] { 400.0f, 400.0f };
			DRAGONFLY_Y = new float[] { 80.0f, 400.0f };

			
			BEETLES_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			FLYSICK_NUMBER = 0;
			break;
		case 28:
			SPIDER_X = 227.0f;
			SPIDER_Y = 290.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 120.0f, 700.0f };
			FLIES_Y = new float[] { 100.0f, 150.0f };
			
			BEE_NUMBER = 1;
			BEES_X = new float[] { 560.0f };
			BEES_Y = new float[] { 200.0f };

			DRAGONFLY_NUMBER = 2;
			DRAGONFLY_X = new float[] { 330.0f, 700.0f };
			DRAGONFLY_Y = new float[] {400.0f, 390.0f };

			
			FLYSICK_NUMBER = 0;
			BEETLES_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			
			break;

		case 29:
			SPIDER_X = 48.0f;
			SPIDER_Y = 40.0f;

			FLY_NUMBER = 3;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 250.0f, 690.0f, 430.0f };
			FLIES_Y = new float[] { 230.0f, 320.0f, 390.0f };
			
			BEE_NUMBER = 1;
			BEES_X = new float[] { 680.0f };
			BEES_Y = new float[] { 400.0f };

			FLYSICK_NUMBER = 1;
			FLY_SICK_X = 530.0f;
			FLY_SICK_Y = 100.0f;

			BEETLES_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			
			break;

		// First level with three beetles and no bee; BEETLES_X and BEETLES_Y each get three
		// entries.
		case 30:
			SPIDER_X = 760.0f;
			SPIDER_Y = 47.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 200.0f, 400.0f };
			FLIES_Y = new float[] { 200.0f, 240.0f };
			
			BEETLES_NUMBER = 3;
			BEETLES_X = new float[] { 500.0f, 70.0f, 340.0f };
			BEETLES_Y = new float[] { 100.0f, 260.0f, 390.0f };
			
			ADHESIVES_NUMBER = 2;
			ADHESIVESX = new float[] {242.0f, 670.0f };
			ADHESIVESY = new float[] {338.0f, 42.0f };
			
			BEE_NUMBER = 0;
			FLYSICK_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
			EWATER_NUMBER = 0;
			
			break;
		// Largest adhesive count in the table: three entries, so readers must not assume at most
		// two.
		case 31:
			SPIDER_X = 356.0f;
			SPIDER_Y = 137.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 145.0f, 480.0f };
			FLIES_Y = new float[] { 400.0f, 90.0f };
			
			BEE_NUMBER = 1;
			BEES_X = new float[] { 680.0f };
			BEES_Y = new float[] { 240.0f };
			
			BEETLES_NUMBER = 2;
			BEETLES_X = new float[] { 150.0f, 340.0f };
			BEETLES_Y = new float[] { 160.0f, 380.0f };
			
			ADHESIVES_NUMBER = 3;
			ADHESIVESX = new float[] {345.0f, 544.0f, 200.0f };
			ADHESIVESY = new float[] {186.0f, 336.0f, 336.0f };
			
			FLYSICK_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
			EWATER_NUMBER = 0;
			
			break;
		case 32:
			SPIDER_X = 200.0f;
			SPIDER_Y = 276.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 680.0f, 290.0f };
			FLIES_Y = new float[] { 80.0f, 240.0f };
			
			BEE_NUMBER = 1;
			BEES_X = new float[] { 450.0f };
			BEES_Y = new float[] { 400.0f };
			
			BEETLES_NUMBER = 1;
			BEETLES_X = new float[] { 680.0f };
			BEETLES_Y = new float[] { 260.0f };
			
			ADHESIVES_NUMBER = 2;
			ADHESIVESX = new float[] {170.0f, 600.0f };
			ADHESIVESY = new float[] {42.0f, 42.0f };

			FLYSICK_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
			EWATER_NUMBER = 0;
			
			break;

		case 33:
			SPIDER_X = 374.0f;
			SPIDER_Y = 288.0f;

			FLY_NUMBER = 3;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 450.0f, 270.0f, 590.0f };
			FLIES_Y = new float[] { 230.0f, 400.0f, 80.0f };
			
			BEE_NUMBER = 1;
			BEES_X = new float[] { 700.0f};
			BEES_Y = new float[] { 320.0f };
			
			BEETLES_NUMBER = 1;
			BEETLES_X = new float[] { 170.0f };
			BEETLES_Y = new float[] { 260.0f };
			
			ADHESIVES_NUMBER = 2;
			ADHESIVESX = new float[] {230.0f, 570.0f };
			ADHESIVESY = new float[] {196.0f, 338.0f };

			FLYSICK_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
			EWATER_NUMBER = 0;
			
			break;
		case 34:
			SPIDER_X = 300.0f;
			SPIDER_Y = 340.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] { 200.0f, 550.0f};
			FLIES_Y = new float[] { 400.0f, 240.0f };
			
			BEE_NUMBER = 1;
			BEES_X = new float[] { 260.0f};
			BEES_Y = new float[] { 240.0f };
			
			BEETLES_NUMBER = 1;
			BEETLES_X = new float[] { 660.0f };
			BEETLES_Y = new float[] { 90.0f };
			
			ADHESIVES_NUMBER = 2;
			ADHESIVESX = new float[] {640.0f, 220.0f };
			ADHESIVESY = new float[] {42.0f, 197.0f };

			FLYSICK_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
			EWATER_NUMBER = 0;
			
			break;

		// Dragonflies and adhesives together, with the two adhesives nearly stacked at (394, 336)
		// and (398, 160).
		case 35:
			SPIDER_X = 759.0f;
			SPIDER_Y = 440.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] {90.0f, 300.0f};
			FLIES_Y = new float[] { 190.0f, 80.0f };
			
			BEE_NUMBER = 1;
			BEES_X = new float[] { 260.0f};
			BEES_Y = new float[] { 230.0f };
			
			DRAGONFLY_NUMBER = 2;
			DRAGONFLY_X = new float[] { 700.0f, 100.0f };
			DRAGONFLY_Y = new float[] { 120.0f, 250.0f };			
			
			ADHESIVES_NUMBER = 2;
			ADHESIVESX = new float[] {394.0f, 398.0f };
			ADHESIVESY = new float[] {336.0f, 160.0f };

			FLYSICK_NUMBER = 0;
			BEETLES_NUMBER = 0;
			EWATER_NUMBER = 0;
			
			break;

		// One adhesive only; ADHESIVESX is replaced by a one-entry array even if the previous
		// level had two or three.
		case 36:
			SPIDER_X = 38.0f;
			SPIDER_Y = 212.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] {110.0f, 700.0f};
			FLIES_Y = new float[] { 380.0f, 370.0f };
			
			BEE_NUMBER = 1;
			BEES_X = new float[] { 480.0f};
			BEES_Y = new float[] { 344.0f };
			
			DRAGONFLY_NUMBER = 2;
			DRAGONFLY_X = new float[] { 380.0f, 390.0f };
			DRAGONFLY_Y = new float[] { 180.0f, 410.0f };			
			
			ADHESIVES_NUMBER = 1;
			ADHESIVESX = new float[] {400.0f};
			ADHESIVESY = new float[] {42.0f };

			FLYSICK_NUMBER = 0;
			BEETLES_NUMBER = 0;
			EWATER_NUMBER = 0;
			
			break;
			
		case 37:
			SPIDER_X = 234.0f;
			SPIDER_Y = 216.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] {210.0f, 490.0f};
			FLIES_Y = new float[] { 110.0f, 250.0f };
			
			BEE_NUMBER = 1;
			BEES_X = new float[] { 320.0f};
			BEES_Y = new float[] { 250.0f };
			
			DRAGONFLY_NUMBER = 1;
			DRAGONFLY_X = new float[] { 630.0f };
			DRAGONFLY_Y = new float[] { 400.0f };
			
			FLYSICK_NUMBER = 0;
			BEETLES_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
			
			break;
		case 38:
			SPIDER_X = 175.0f;
			SPIDER_Y = 269.0f;

			FLY_NUMBER = 3;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] {730.0f, 90.0f, 700.0f};
			FLIES_Y = new float[] { 230.0f, 380.0f, 90.0f};
					
			BEE_NUMBER = 1;
			BEES_X = new float[] { 400.0f};
			BEES_Y = new float[] { 400.0f };
					
			DRAGONFLY_NUMBER = 1;
			DRAGONFLY_X = new float[] { 400.0f };
			DRAGONFLY_Y = new float[] { 240.0f };
					
			FLYSICK_NUMBER = 0;
			BEETLES_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
					
			break;
		case 39:
			SPIDER_X = 222.0f;
			SPIDER_Y = 208.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] {265.0f, 700.0f };			
			FLIES_Y = new float[] { 100.0f, 280.0f };
				
			BEE_NUMBER = 1;
			BEES_X = new float[] { 100.0f};
			BEES_Y = new float[] { 400.0f };
				
			DRAGONFLY_NUMBER = 1;
			DRAGONFLY_X = new float[] { 650.0f };
			DRAGONFLY_Y = new float[] { 100.0f };
				
			FLYSICK_NUMBER = 0;
			BEETLES_NUMBER = 0;
			ADHESIVES_NUMBER = 0;
			EWATER_NUMBER = 0;
				
			break;

		case 40:
			SPIDER_X = 590.0f;
			SPIDER_Y = 440.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] {100.0f, 200.0f};			
			FLIES_Y = new float[] { 390.0f, 90.0f };
					
			BEE_NUMBER = 1;
			BEES_X = new float[] { 270.0f};
			BEES_Y = new float[] { 190.0f };
		
			BEETLES_NUMBER = 2;
			BEETLES_X = new float[] { 700.0f, 300.0f };
			BEETLES_Y = new float[] { 240.0f, 100.0f };
			
			ADHESIVES_NUMBER = 2;
			ADHESIVESX = new float[] {253.0f, 393.0f };
			ADHESIVESY = new float[] {328.0f, 210.0f };
			
			FLYSICK_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
			EWATER_NUMBER = 0;
					
			break;
		case 41:
			SPIDER_X = 378.0f;
			SPIDER_Y = 227.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] {500.0f, 650.0f};			
			FLIES_Y = new float[] { 169.0f, 380.0f };
					
			BEE_NUMBER = 1;
			BEES_X = new float[] { 690.0f};
			BEES_Y = new float[] { 167.0f };
		
			BEETLES_NUMBER = 1;
			BEETLES_X = new float[] { 400.0f };
			BEETLES_Y = new float[] { 360.0f };
			
			ADHESIVES_NUMBER = 1;
			ADHESIVESX = new float[] {400.0f        };
			ADHESIVESY = new float[] {277.0f };
			
			FLYSICK_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
			EWATER_NUMBER = 0;
					
			break;
		// Second level with two bees, at (680, 220) and (180, 380); earlier bee levels had just
		// one.
		case 42:
			SPIDER_X = 522.0f;
			SPIDER_Y = 213.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] {142.0f, 650.0f };
			FLIES_Y = new float[] { 300.0f, 358.0f };
					
			BEE_NUMBER = 2;
			BEES_X = new float[] { 680.0f, 180.0f };
			BEES_Y = new float[] { 220.0f, 380.0f };
		
			BEETLES_NUMBER = 1;
			BEETLES_X = new float[] { 560.0f };
			BEETLES_Y = new float[] { 80.0f };
			
			ADHESIVES_NUMBER = 2;
			ADHESIVESX = new float[] {80.0f, 720.0f       };
			ADHESIVESY = new float[] {84.0f, 84.0f };
			
			FLYSICK_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
			EWATER_NUMBER = 0;
					
			break;

		case 43:
			SPIDER_X = 128.0f;
			SPIDER_Y = 227.0f;

			FLY_NUMBER = 3;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] {330.0f, 480.0f, 712.0f };
			FLIES_Y = new float[] { 400.0f, 90.0f, 326.0f };
			
			BEE_NUMBER = 1;
			BEES_X = new float[] { 130.0f};
			BEES_Y = new float[] { 380.0f };
		
			BEETLES_NUMBER = 1;
			BEETLES_X = new float[] { 280.0f };
			BEETLES_Y = new float[] { 210.0f };
			
			ADHESIVES_NUMBER = 2;
			ADHESIVESX = new float[] {110.0f, 600.0f       };
			ADHESIVESY = new float[] {276.0f, 40.0f };
			
			FLYSICK_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
			EWATER_NUMBER = 0;
					
			break;

		case 44:
			SPIDER_X = 498.0f;
			SPIDER_Y = 143.0f;

			FLY_NUMBER = 3;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] {100.0f, 680.0f, 700.0f };
			FLIES_Y = new float[] { 300.0f, 400.0f, 150.0f };
			
			BEE_NUMBER = 1;
			BEES_X = new float[] { 480.0f};
			BEES_Y = new float[] { 300.0f };
		
			BEETLES_NUMBER = 1;
			BEETLES_X = new float[] { 120.0f };
			BEETLES_Y = new float[] { 160.0f };
			
			ADHESIVES_NUMBER = 2;
			ADHESIVESX = new float[] {590.0f, 480.0f       };
			ADHESIVESY = new float[] {340.0f, 190.0f };
			
			FLYSICK_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
			EWATER_NUMBER = 0;
					
			break;

		// Uses EWATER and adhesives at once but sets BEE_NUMBER to 0, so BEES_X may still hold the
		// previous level's bee.
		case 45:
			SPIDER_X = 217.0f;
			SPIDER_Y = 260.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] {113.0f, 680.0f };
			FLIES_Y = new float[] { 147.0f, 102.0f };
			
			
			BEETLES_NUMBER = 1;
			BEETLES_X = new float[] { 300.0f };
			BEETLES_Y = new float[] { 400.0f };
			
			DRAGONFLY_NUMBER = 1;
			DRAGONFLY_X = new float[] {700.0f };
			DRAGONFLY_Y = new float[] { 80.0f };
			
			ADHESIVES_NUMBER = 1;
			ADHESIVESX = new float[] {575.0f   };
			ADHESIVESY = new float[] {205.0f };
			
			EWATER_NUMBER = 1;
			EWATERX = new float[] {322.0f   };
			EWATERY = new float[] {35.0f };
			
			BEE_NUMBER = 0;
			FLYSICK_NUMBER = 0;
					
			break;

		// Pairs share coordinates along one axis: both flies at x = 80, both beetles at x = 480,
		// separated only by y.
		case 46:
			SPIDER_X = 643.0f;
			SPIDER_Y = 267.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] {80.0f, 80.0f };
			FLIES_Y = new float[] { 400.0f, 80.0f };

			BEE_NUMBER = 1;
			BEES_X = new float[] {275.0f };
			BEES_Y = new float[] { 245.0f };
			
			
			BEETLES_NUMBER = 2;
			BEETLES_X = new float[] { 480.0f, 480.0f };
			BEETLES_Y = new float[] { 80.0f, 400.0f };
			
			EWATER_NUMBER = 2;
			EWATERX = new float[] {200.0f, 440.0f   };
			EWATERY = new float[] {35.0f, 35.0f };
			
			ADHESIVES_NUMBER = 0;
			FLYSICK_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
					
			break;

		// Three flies stacked at x = 80 (y 400, 80, 240), and EWATER placed at y = 353 rather than
		// near the top as in earlier levels.
		case 47:
			SPIDER_X = 760.0f;
			SPIDER_Y = 440.0f;

			FLY_NUMBER = 3;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] {80.0f, 80.0f, 80.0f };
			FLIES_Y = new float[] { 400.0f, 80.0f, 240.0f };

			BEE_NUMBER = 1;
			BEES_X = new float[] {280.0f };
			BEES_Y = new float[] { 205.0f };
			
			
			BEETLES_NUMBER = 1;
			BEETLES_X = new float[] { 520.0f};
			BEETLES_Y = new float[] { 80.0f };
			
			ADHESIVES_NUMBER = 2;
			ADHESIVESX = new float[] {395.0f, 389.0f   };
			ADHESIVESY = new float[] {353.0f, 35.0f };
			
			EWATER_NUMBER = 2;
			EWATERX = new float[] {610.0f, 188.0f   };
			EWATERY = new float[] {353.0f, 353.0f };
			
			FLYSICK_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
					
			break;

		case 48:
			SPIDER_X = 527.0f;
			SPIDER_Y = 30.0f;

			FLY_NUMBER = 2;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] {120.0f, 390.0f };
			FLIES_Y = new float[] { 380.0f, 290.0f };

			BEE_NUMBER = 1;
			BEES_X = new float[] {100.0f };
			BEES_Y = new float[] { 240.0f };
			
			
			BEETLES_NUMBER = 1;
			BEETLES_X = new float[] { 500.0f};
			BEETLES_Y = new float[] { 215.0f };
			
			ADHESIVES_NUMBER = 2;
			ADHESIVESX = new float[] {262.0f, 530.0f   };
			ADHESIVESY = new float[] {233.0f, 337.0f };
			
			EWATER_NUMBER = 1;
			EWATERX = new float[] {230.0f};
			EWATERY = new float[] {35.0f };
			
			FLYSICK_NUMBER = 0;
			DRAGONFLY_NUMBER = 0;
					
			break;

		// Last level in the table and the only one where every count is above zero, so every
		// coordinate array and the sick-fly pair are freshly assigned.
		case 49:
			SPIDER_X = 776.0f;
			SPIDER_Y = 240.0f;

			FLY_NUMBER = 3;
			FLY_REMAIN = FLY_NUMBER;
			FLIES_X = new float[] {80.0f, 80.0f, 80.0f };
			FLIES_Y = new float[] { 400.0f, 240.0f, 80.0f };

			BEE_NUMBER = 2;
			BEES_X = new float[] {240.0f, 240.0f };
			BEES_Y = new float[] { 90.0f, 390.0f };
			
			BEETLES_NUMBER = 3;
			BEETLES_X = new float[] { 400.0f, 400.0f, 400.0f};
			BEETLES_Y = new float[] { 80.0f, 240.0f, 400.0f };

			DRAGONFLY_NUMBER = 2;
			DRAGONFLY_X = new float[] { 640.0f, 640.0f };
			DRAGONFLY_Y = new float[] { 90.0f, 390.0f };
			
			ADHESIVES_NUMBER = 2;
			ADHESIVESX = new float[] {250.0f, 550.0f   };
			ADHESIVESY = new float[] {32.0f, 32.0f };
						
			EWATER_NUMBER = 2;
			EWATERX = new float[] {257.0f, 540.0f   };
			EWATERY = new float[] {260.0f, 260.0f };
						
			// Sick fly placed at (630, 240), between the two dragonflies at x = 640.
			FLYSICK_NUMBER = 1;
			FLY_SICK_X = 630.0f;
			FLY_SICK_Y = 240.0f;
					
			break;
					
		// Reached for any LEVEL_INDEX below 0 or above 49; no field is written, so the previous
		// layout and FLY_REMAIN stay exactly as they were.
		default:
			break;
		}
	}
 
}
