/*
 * Collects the game's shared constants and mutable global state as static members: screen and
 * world sizes, the scale between the two unit systems, screen and game state codes, star grades,
 * body user-data tags, densities per insect type, atlas entity indexes and intro thresholds. The
 * non-final fields are read and written directly from other classes. MyTimer, for one, checks
 * GAME_STATE every second and clears ITEMS_USING slots as item times run out.
 */
package vn.brironor.naturalselection.eng;

import java.util.Random;

public class Attr {

    /**
     * BOX_TO_WORLD and WORLD_TO_BOX are reciprocals, so a length of 1.5 becomes 150 and converts
     * back to 1.5; change them together.
     */
    public static final float BOX_TO_WORLD = 100f;
    public static final float WORLD_TO_BOX = 0.01f;
    public static final float WIDTH = 800.0f;
    public static final float HEIGHT = 480.0f;
    public static final float WORLD_WIDTH = 8.0f;
    /**
     * Derived to keep the screen's aspect ratio: 8 * 480 / 800 gives a world height of 4.8.
     */
    public static final float WORLD_HEIGHT = (WORLD_WIDTH * HEIGHT) / WIDTH;

    public static final int SCREEN_STATE_MAINMENU = 1;
    public static final int SCREEN_STATE_STAGEMENU = 2;
    public static final int SCREEN_STATE_LEVELMENU = 3;
    public static final int SCREEN_STATE_SHOPMENU = 4;
    public static final int SCREEN_STATE_GAMESCREEN = 5;
    public static final int SCREEN_STATE_ACHI = 6;

    /**
     * Starts at -1, which matches none of the SCREEN_STATE_ codes, until a screen sets it.
     */
    public static int SCREEN_STATE = -1;

    public static final int GAME_STATE_PLAY = 0;
    public static final int GAME_STATE_PAUSE = 1;
    public static final int GAME_STATE_WIN = 3;
    public static final int GAME_STATE_GAME_OVER = 4;
    /**
     * Defaults to 0, the same value as GAME_STATE_PLAY, so the MyTimer countdown runs from its
     * first tick unless another state is set.
     */
    public static int GAME_STATE;

    public static final int STAR_NONE = 0;
    public static final int STAR_COPPER = 1;
    public static final int STAR_SLIVER = 2;
    public static final int STAR_GOLD = 3;

    //BODY USER DATA
    public static final int USER_DATA_MAP = 1;
    public static final int USER_DATA_SPIDER = 2;
    public static final int USER_DATA_BULLET = 3;
    public static final int USER_DATA_SILK = 4;
    public static final int USER_DATA_FLY = 5;
    public static final int USER_DATA_BEE = 6;
    public static final int USER_DATA_DRAGONFLY = 7;
    public static final int USER_DATA_BEETLES = 8;
    public static final int USER_DATA_ADHESIVE = 9;
    public static final int USER_DATA_EWATER = 10;
    public static final int USER_DATA_FLY_SICK = 11;

    //DENSITY
    public static final float DENSITY_BEE = 10f;
    public static final float DENSITY_BEETLE = 12f;
    public static final float DENSITY_FLY = 8f;
    public static final float DENSITY_FLY_SICK = 7f;

    public static final float DENSITY_DRAGONFLY = 11f;

    public static final float DENSITY_ADHESIVE = 13f;
    public static final float DENSITY_EWATER = 14f;


    //PREF RESOURCES
    public static int TIME_PLAY;
    /**
     * Both arrays have three slots, indexed 0 to 2 to match MyTimer's timeItem0, timeItem1 and
     * timeItem2.
     */
    public static boolean[] ITEMS_BUY = new boolean[3];
    public static boolean[] ITEMS_USING = new boolean[3];

    public static void resetItems() {
        for (int i = 0; i < 3; i++) {
            ITEMS_USING[i] = false;
            ITEMS_BUY[i] = false;
        }
    }

    /**
     * Returns a value from min to max inclusive. For min 2 and max 5 the range is 4, nextInt gives
     * 0 to 3, and the result is 2 to 5. If max is below min, the range is zero or negative and
     * nextInt throws IllegalArgumentException.
     */
    public static int getRandomNumber(int min, int max) {
        Random rn = new Random();
        int range = max - min + 1;
        return min + rn.nextInt(range);
    }

    public static boolean isClicked;

    //USER DATA FOR ENTITY ON ATLAS
    public static final int ENTITY_INDEX_SPIDER = 0;
    public static final int ENTITY_INDEX_SPIDER_GOLD = 1;
    public static final int ENTITY_INDEX_FLY = 2;
    public static final int ENTITY_INDEX_BEE = 3;
    public static final int ENTITY_INDEX_DRAGONFLY = 4;
    public static final int ENTITY_INDEX_BEETLES = 5;
    public static final int ENTITY_INDEX_FLY_TROI = 6;
    public static final int ENTITY_INDEX_FLY_DEAD = 7;
    public static final int ENTITY_INDEX_SPIDER_DEAD = 8;
    public static final int ENTITY_INDEX_SPIDER_BEE = 9;
    public static final int ENTITY_INDEX_FLY_SICK = 10;

    //SHOW_INTRO
    public static final int INTRO_1 = 0;
    public static final int INTRO_2 = 3;
    public static final int INTRO_3 = 6;
    public static final int INTRO_4 = 9;
    public static final int INTRO_5 = 12;
    public static final int INTRO_6 = 15;
    public static final int INTRO_7 = 18;
    public static final int INTRO_8 = 21;
    public static final int INTRO_9 = 25;
    public static final int INTRO_10 = 30;
    public static final int INTRO_11 = 35;
    public static final int INTRO_12 = 40;
    public static final int INTRO_13 = 45;
}
