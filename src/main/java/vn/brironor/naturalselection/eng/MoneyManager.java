/*
 * Holds the player's money, three magic counts, life, two sets of six time values and a few flags
 * as mutable statics. Each of these except SUB_MONEY starts from a matching _DEFAULT constant kept
 * beside it. Nothing here loads or saves them. The parameterless save methods of IContact carry
 * names that mirror these fields: saveMoney, saveMagic_1, saveLife, saveTime_0, saveGameTime_0,
 * savePay_01 and saveGameFirst.
 */
package vn.brironor.naturalselection.eng;

public class MoneyManager {
    public static final int MONEY_DEFAULT = 0;
    public static final int MAGIC_1_DEFAULT = 0;
    public static final int MAGIC_2_DEFAULT = 0;
    public static final int MAGIC_3_DEFAULT = 0;
    public static final int LIFE_DEFAULT = 19999;
    public static final int KEY_TIME_0_DEFAULT = 2015;
    public static final int KEY_TIME_1_DEFAULT = 1;
    public static final int KEY_TIME_2_DEFAULT = 1;
    public static final int KEY_TIME_3_DEFAULT = 1;
    public static final int KEY_TIME_4_DEFAULT = 1;
    public static final int KEY_TIME_5_DEFAULT = 1;

    /**
     * Each field starts from the _DEFAULT constant of the same name, and assigning that constant
     * again restores the start value.
     */
    public static int MONEY = MONEY_DEFAULT;
    public static int MAGIC_1 = MAGIC_1_DEFAULT;
    public static int MAGIC_2 = MAGIC_2_DEFAULT;
    public static int MAGIC_3 = MAGIC_3_DEFAULT;
    public static int LIFE = LIFE_DEFAULT;

    public static int KEY_TIME_0 = KEY_TIME_0_DEFAULT;
    public static int KEY_TIME_1 = KEY_TIME_1_DEFAULT;
    public static int KEY_TIME_2 = KEY_TIME_2_DEFAULT;
    public static int KEY_TIME_3 = KEY_TIME_3_DEFAULT;
    public static int KEY_TIME_4 = KEY_TIME_4_DEFAULT;
    public static int KEY_TIME_5 = KEY_TIME_5_DEFAULT;

    public static final int GET_PAY_01_DEFAULT = 0;
    public static final int GAME_FIRST_DEFAULT = 0;
    public static final int GAME_TIME_0_DEFAULT = 2015;
    public static final int GAME_TIME_1_DEFAULT = 1;
    public static final int GAME_TIME_2_DEFAULT = 1;
    public static final int GAME_TIME_3_DEFAULT = 1;
    public static final int GAME_TIME_4_DEFAULT = 1;
    public static final int GAME_TIME_5_DEFAULT = 1;



    public static int GET_PAY_01 = GET_PAY_01_DEFAULT;
    public static int GAME_FIRST = GAME_FIRST_DEFAULT;

    public static int GAME_TIME_0 = GAME_TIME_0_DEFAULT;
    public static int GAME_TIME_1 = GAME_TIME_1_DEFAULT;
    public static int GAME_TIME_2 = GAME_TIME_2_DEFAULT;
    public static int GAME_TIME_3 = GAME_TIME_3_DEFAULT;
    public static int GAME_TIME_4 = GAME_TIME_4_DEFAULT;
    public static int GAME_TIME_5 = GAME_TIME_5_DEFAULT;

    public static boolean SUB_MONEY = true;
}
