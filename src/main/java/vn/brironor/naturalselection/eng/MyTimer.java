/*
 * Drives a once-a-second game clock on a libGDX Timer whose task acts only while Attr.GAME_STATE
 * equals GAME_STATE_PLAY, so pausing freezes the round time and every item time together. Each
 * play tick lowers the round time and lowers the remaining seconds of each item flagged in
 * Attr.ITEMS_USING, clearing the flag at zero. It also raises counter and plays the tick sound in
 * the last seconds. At zero it ends the round through GameScreen.gameOver.
 */
package vn.brironor.naturalselection.eng;

import com.badlogic.gdx.utils.Timer;

import vn.brironor.naturalselection.eng.insects.Spider;
import vn.brironor.naturalselection.eng.screens.GameScreen;

public class MyTimer {

    public static final int TIME_DEFAULT = 120;
    public static final int TIME_LIMIT = 20;
    private Timer timer;
    private int counter = 6;
    private int time = TIME_DEFAULT;

    private int timeItem0;
    private int timeItem1;
    private int timeItem2;

    public MyTimer(final GameScreen gameScreen) {
        timer = new Timer();
        // Delay 0 and interval 1 schedule the task every second, repeating until the timer is
        // stopped or cleared.
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                if (Attr.GAME_STATE == Attr.GAME_STATE_PLAY) {
                    time--;
                    // Set a positive item time before raising its flag, because the flag clears
                    // only when the count lands exactly on 0.
                    if (Attr.ITEMS_USING[0]) {
                        timeItem0--;
                        if (timeItem0 == 0) {
                            Attr.ITEMS_USING[0] = false;
                        }
                    }
                    if (Attr.ITEMS_USING[1]) {
                        timeItem1--;
                        if (timeItem1 == 0) {
                            Attr.ITEMS_USING[1] = false;
                        }
                    }
                    if (Attr.ITEMS_USING[2]) {
                        timeItem2--;
                        if (timeItem2 == 0) {
                            Attr.ITEMS_USING[2] = false;
                            // Only the third item also puts the spider back to STATE_THUONG when
                            // it runs out.
                            gameScreen.getSpider().setState(Spider.STATE_THUONG);
                        }
                    }

                    counter++;
                    // With the default 120 seconds and TIME_LIMIT 20, the sound plays on the ticks
                    // that bring time from 19 down to 0, which is the last 20 seconds.
                    if (time < TIME_LIMIT) {
                        Settings.playTicTacSound();
                    }
                    if (time == 0) {
                        // Stopping first keeps later ticks from taking time below 0 or calling
                        // gameOver again.
                        MyTimer.this.timer.stop();
                        gameScreen.gameOver();
                    }
                }
            }
        }, 0, 1);
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public int getCounter() {
        return counter;
    }

    public void setTimeItem0(int timeItem0) {
        this.timeItem0 = timeItem0;
    }

    public int getTimeItem0() {
        return timeItem0;
    }

    public void setTimeItem1(int timeItem1) {
        this.timeItem1 = timeItem1;
    }

    public int getTimeItem1() {
        return timeItem1;
    }

    public void setTimeItem2(int timeItem2) {
        this.timeItem2 = timeItem2;
    }

    public int getTimeItem2() {
        return timeItem2;
    }

    protected void startTimer() {
        timer.start();
    }

    public void stopTimer() {
        try {
            if (timer != null) {
                timer.stop();
            }
        } catch (Exception e) {
        }
    }

    public int getTime() {
        return time;
    }

    /**
     * After dispose the timer is null, so startTimer must not be called again; stopTimer and
     * dispose both check for null.
     */
    public void dispose() {
        try {
            if (timer != null) {
                timer.stop();
                timer.clear();
                timer = null;
            }
        } catch (Exception e) {
        }
    }
}
