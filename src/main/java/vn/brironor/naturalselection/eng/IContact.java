/*
 * Declares the calls the game makes out to its host layer: payments, saving and loading progress,
 * money, items, life and times, achievements, stars and scores, ads, dialogs, toasts, sharing and
 * exit. The save methods take no arguments, so the values they persist must come from state the
 * implementation reaches itself. Their names line up with static fields of MoneyManager, as with
 * saveMoney, saveLife and saveTime_0 to saveTime_5. Several flags come as get and set pairs, such
 * as getPayCallback and setPayCallback, so the game can poll a result and then reset it.
 */
package vn.brironor.naturalselection.eng;

public interface IContact {
    void UMGame_Pay(int type);
    void SDKPay(int type);
    void showDownload();

    void saveGameTime_0();

    void saveGameTime_1();

    void saveGameTime_2();

    void saveGameTime_3();

    void saveGameTime_4();

    void saveGameTime_5();

    void saveGameFirst();

    boolean isPurchased();

    void saveLevel();

    void saveMoney();

    void saveMagic_1();

    void saveMagic_2();

    void saveMagic_3();

    void saveLife();

    void saveTime_0();

    void saveTime_1();

    void saveTime_2();

    void saveTime_3();

    void saveTime_4();

    void saveTime_5();

    void savePay_01();

    void showATI();

    void hideATI();

    int[] getTime();

    void jidi_exitGame();

    void loadAchi();

    void loadLevel();

    void unlockStage(int stage);

    void saveAchiAtIndex(int index);

    void saveStarAtIndex(int index);

    void saveScoreAtIndex(int index);

    void saveAchiCounter();

    void saveStars();

    void saveScores();

    void saveSetting();

    void getStars();

    void getScores();

    void resetCurrentStage();

    int loadCurrentStage();

    void shareFacebook(int score);

    void show_Inter_Ad();

    void sendScore(int score);

    void addMoney(int money);

    int get_Le2_01or20();

    int get_Le4_01or20_BL();

    int get_Le2_01or20_BL();

    int get_20_Gift();

    void moreGame();

    void show_Cm_Dialog(int diamond);

    boolean get_Ex_Callback();

    void set_Ex_Callback(boolean b);

    boolean get_Cm_Callback();

    void set_Cm_Callback(boolean b);

    void checkSendFlag_Again();

    boolean getPayCallback();

    void setPayCallback(boolean b);

    void show_Ex_Dialog();

    int get_Ex_Gift_ID();

    boolean getLastGameResult();

    void setLastGameResult(boolean b);

    int get_01_Gift();

    int get_18_Gift();

    int get_Show_Cm_Button();

    int get_Show_Ex_Button();

    int getNoTest();

    boolean get_Video_Callback();

    void set_Video_Callback(boolean b);

    int get_Show_Video_Button();

    void show_Inter_Video_Ad(int toast_index);

    int get_Show_Hutui_Button();

    void go_To_Hutui_App_Detail();

    int get_15_Gift();

    void showToast(String toastStr, int time);

    /**
     * The handler is passed in so the dialog can report the user's choice through its yes or no
     * method.
     */
    void showDialog(IRequestHandler handler, String title, String message, String label_yes, String label_no);

    void showBuyDefault(String content);

    void showInfo();

    void showShare();

    void showExit();

    void showHighScore();
}
