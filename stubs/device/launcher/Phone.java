// Stand-in for the phone: Robolectric hosts MyApplication and MainActivity as Android does, and an
// LWJGL3 window (800x480) shows the activity's own game. Touches are the mouse; Escape is the Back
// key. Android dialogs and toasts, and the pages that the game opens, are printed in the console;
// while a dialog shows, typed characters go into its text field in the order typed, Enter presses
// its first button and Escape its second.
// The "DATA" preferences are kept in target/phone-data.properties between runs.
package launcher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.garberix.zzzdd.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWCharCallback;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Phone implements ApplicationListener {
	private static final File DATA_FILE = new File("target/phone-data.properties");

	public MainActivity activity;
	private ApplicationListener game;
	private final LinkedBlockingQueue<FutureTask<?>> actions = new LinkedBlockingQueue<>();
	private volatile int frames;
	private int toasts;
	private AlertDialog dialog;
	private final StringBuilder typed = new StringBuilder();
	private Script script;
	private volatile Throwable failure;

	/** A test's steps: they run on their own thread while the window's loop goes on. */
	public interface Script {
		void run(Phone phone) throws Exception;
	}

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(Phone.class).wasSuccessful() ? 0 : 1);
	}

	/** Run by main through JUnit, so that Robolectric hosts it. */
	@Test
	public void play() {
		load();
		start();
		save();
	}

	/** Starts the game as the launcher does and runs the script beside it; its failure is thrown. */
	public static void play(Script script) throws Throwable {
		Phone phone = new Phone();
		phone.script = script;
		phone.start();
		if (phone.failure != null)
			throw phone.failure;
	}

	private void start() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		game = activity.getApplicationListener();
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(activity.getString(com.garberix.zzzddd.mi.R.string.app_name));
		config.setWindowedMode(800, 480);
		config.setResizable(false);
		// A test's run hears nothing: CI has no sound device.
		config.disableAudio(script != null);
		new Lwjgl3Application(this, config);
	}

	@Override
	public void create() {
		game.create();
		// Characters typed in the window, in order, for a dialog's field; the game still gets them.
		long window = ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
		GLFWCharCallback[] gameChars = new GLFWCharCallback[1];
		gameChars[0] = GLFW.glfwSetCharCallback(window, (handle, c) -> {
			typed.appendCodePoint(c);
			gameChars[0].invoke(handle, c);
		});
		if (script != null) {
			Thread thread = new Thread(() -> {
				try {
					script.run(this);
				} catch (Throwable e) {
					failure = e;
				}
				actions.add(new FutureTask<Void>(() -> Gdx.app.exit(), null));
			});
			thread.setDaemon(true);
			thread.start();
		}
	}

	@Override
	public void render() {
		shadowOf(Looper.getMainLooper()).idle();
		watchAndroid();
		if (script == null)
			keys();
		typed.setLength(0);
		FutureTask<?> task;
		while ((task = actions.poll()) != null)
			task.run();
		game.render();
		frames++;
		if (activity.isFinishing())
			Gdx.app.exit();
	}

	// Prints each new toast, dialog and started activity.
	private void watchAndroid() {
		LinkedList<Intent> opened = new LinkedList<>(); // Robolectric hands the newest first
		for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null;)
			opened.addFirst(next);
		for (Intent started : opened) {
			Intent shared = started.getParcelableExtra(Intent.EXTRA_INTENT);
			System.out.println(">> (Phone) opens: " + started.getAction() + " "
					+ (shared != null ? shared.getStringExtra(Intent.EXTRA_TEXT) : started.getData()));
		}
		if (ShadowToast.shownToastCount() != toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println(">> (Phone) toast: " + ShadowToast.getTextOfLatestToast());
		}
		AlertDialog latest = (AlertDialog) ShadowDialog.getLatestDialog();
		if (latest != null && latest.isShowing() && latest != dialog) {
			dialog = latest;
			System.out.println(">> (Phone) dialog: " + shadowOf(latest).getTitle() + " / " + shadowOf(latest).getMessage() + " [Enter: "
					+ latest.getButton(DialogInterface.BUTTON_POSITIVE).getText() + ", Escape: "
					+ latest.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
		}
	}

	private void keys() {
		if (dialog != null && dialog.isShowing()) {
			EditText field = findEditText(dialog.getWindow().getDecorView());
			if (field != null)
				type(field);
			if (Gdx.input.isKeyJustPressed(Keys.ENTER))
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			else if (Gdx.input.isKeyJustPressed(Keys.ESCAPE))
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		} else if (Gdx.input.isKeyJustPressed(Keys.ESCAPE)) {
			activity.onBackPressed();
		}
	}

	private void type(EditText field) {
		if (typed.length() > 0) {
			field.append(typed);
			System.out.println(">> (Phone) text: " + field.getText());
		}
		if (Gdx.input.isKeyJustPressed(Keys.BACKSPACE) && field.length() > 0)
			field.getText().delete(field.length() - 1, field.length());
	}

	/** The text field of a view tree, or null. */
	public static EditText findEditText(View view) {
		if (view instanceof EditText)
			return (EditText) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = findEditText(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	// ...::: FOR SCRIPTS (called from the script's thread) :::...

	/** Runs the action on the window's loop, before the next frame, and waits for it. */
	public <T> T onLoop(java.util.concurrent.Callable<T> action) throws Exception {
		FutureTask<T> task = new FutureTask<>(action);
		actions.add(task);
		return task.get(60, TimeUnit.SECONDS);
	}

	public void frames(int count) throws Exception {
		int end = frames + count;
		long deadline = System.currentTimeMillis() + 60000;
		while (frames < end && System.currentTimeMillis() < deadline)
			Thread.sleep(5);
	}

	/** Waits up to the given seconds for the condition, checked between frames; false if it never held. */
	public boolean waitFor(BooleanSupplier condition, int seconds) throws Exception {
		long deadline = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < deadline) {
			if (onLoop(condition::getAsBoolean))
				return true;
			frames(1);
		}
		return false;
	}

	/** The screen the game shows. */
	public Screen screen() {
		return ((Game) game).getScreen();
	}

	/**
	 * Waits up to the given seconds for a screen of the class, then for its first frames (a
	 * screen's camera is updated only when it renders); false if it never showed.
	 */
	public boolean shows(Class<?> screen, int seconds) throws Exception {
		boolean shown = waitFor(() -> screen.isInstance(screen()), seconds);
		frames(2);
		return shown;
	}

	/** A touch at window coordinates (origin top left), through the current input processor. */
	public void tap(int x, int y) throws Exception {
		onLoop(() -> {
			InputProcessor input = Gdx.input.getInputProcessor();
			input.touchDown(x, y, 0, 0);
			input.touchUp(x, y, 0, 0);
			return null;
		});
		frames(2);
	}

	/** Presses a button of the showing dialog: DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
	public void answer(int button) throws Exception {
		onLoop(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick());
		frames(2);
	}

	// ...::: DATA KEPT BETWEEN RUNS :::...

	private SharedPreferences data() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("DATA", Context.MODE_PRIVATE);
	}

	private void load() {
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(DATA_FILE)) {
			saved.load(in);
		} catch (Exception e) {
			return;
		}
		SharedPreferences.Editor ed = data().edit();
		for (String key : saved.stringPropertyNames()) {
			String value = saved.getProperty(key);
			String v = value.substring(2);
			if (value.startsWith("i:"))
				ed.putInt(key, Integer.parseInt(v));
			else if (value.startsWith("b:"))
				ed.putBoolean(key, Boolean.parseBoolean(v));
			else
				ed.putString(key, v);
		}
		ed.commit();
	}

	private void save() {
		Properties saved = new Properties();
		for (Map.Entry<String, ?> e : data().getAll().entrySet()) {
			Object v = e.getValue();
			saved.setProperty(e.getKey(), (v instanceof Integer ? "i:" : v instanceof Boolean ? "b:" : "s:") + v);
		}
		try (FileOutputStream out = new FileOutputStream(DATA_FILE)) {
			saved.store(out, "DATA preferences of the launcher's phone");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void resize(int width, int height) {
		game.resize(width, height);
	}

	@Override
	public void pause() {
		game.pause();
	}

	@Override
	public void resume() {
		game.resume();
	}

	@Override
	public void dispose() {
		game.dispose();
	}
}
