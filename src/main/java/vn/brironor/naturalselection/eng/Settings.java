/*
 * Holds global on/off switches for music, sound and vibration, and wraps audio playback. Each play
 * method looks up a Music or Sound by asset path through NSManager and plays it only when the
 * matching isMusic or isSound flag is set.
 */
package vn.brironor.naturalselection.eng;

import com.badlogic.gdx.audio.Music;

public class Settings {
	static public boolean isMusic = true;
	static public boolean isSound = true;
	static public boolean isVibrate = true;
	public static Music gameMusic;

	public Settings() {

	}

	/**
	 * Either starts or stops the main-menu track depending on isMusic, so calling it again after
	 * toggling isMusic applies the new setting.
	 */
	public static void playMainMusic() {
		if (Settings.isMusic)
		{
		Music mainMenuMusic = NSManager
				.getMusic("music/mainmenu.mp3");
		// Looping is set before play so the menu track repeats until stopMainMusic or a call with
		// isMusic false.
		mainMenuMusic.setLooping(true);
		mainMenuMusic.play();
		}
		else NSManager
		.getMusic("music/mainmenu.mp3").stop();
	}

	public static void stopMainMusic() {
		Music mainMenuMusic = NSManager
				.getMusic("music/mainmenu.mp3");
		// Ignores isMusic and stops the track only if it is currently playing.
		if (mainMenuMusic.isPlaying()) {
			NSManager
					.getMusic("music/mainmenu.mp3").stop();
		}
	}

	/**
	 * Each effect method starts a new play of its sound on every call while isSound is true.
	 */
	public static void playButtonSound() {
		if (Settings.isSound) {
			NSManager.getSound("music/button.mp3").play();
		}
	}

	public static void playDragonSound() {
		if (Settings.isSound) {
			NSManager.getSound("music/chuonchuon.mp3").play();
		}
	}

	public static void vibrate(int i) {
	}

	public static void playTicTacSound() {
		if (Settings.isSound) {

			NSManager.getSound("music/tictac.mp3").play();

		}
	}

	public static void playShootSound() {
		if (Settings.isSound) {

			
			NSManager.getSound("music/shoot.mp3").play();

		}
	}

	public static void playFlySound() {
		if (Settings.isSound) {
			
			
			NSManager.getSound("music/silk_fly.mp3").play();
		}
	}

	public static void playContactSound() {
		if (Settings.isSound) {
			
			
			NSManager.getSound("music/silk_contact.mp3").play();
		}
	}

	public static void playSilkSound() {
		if (Settings.isSound) {
			
			
			NSManager.getSound("music/silk.mp3").play();
		}
	}

	public static void playSilkBSound() {
		if (Settings.isSound) {
			
			NSManager.getSound("music/silk_b.mp3").play();
	

			

		}
	}

	public static void playCutSound() {
		if (Settings.isSound) {
			
			NSManager.getSound("music/cut.mp3").play();
		}
	}

	public static void playFlyDead() {
		if (Settings.isSound) {
			
			NSManager.getSound("music/fly_dead.mp3").play();
		}
	}

	public static void playSpiderDeadSound() {
		if (Settings.isSound) {
			
			NSManager.getSound("music/spider_dead.mp3").play();
		}
	}
	
	/**
	 * Win and lose tracks are not set to loop, and this method does not stop the main-menu music.
	 */
	public static void playWinMusic() {
		if (Settings.isMusic) {
			NSManager.getMusic("music/win.mp3").play();
			
		}
	}

	public static void playLoseMusic() {
		if (Settings.isMusic) {
			NSManager.getMusic("music/lose.mp3").play();
			
		}
	}

}
