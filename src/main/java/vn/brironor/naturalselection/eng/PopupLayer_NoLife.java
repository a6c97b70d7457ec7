/*
 * Shows a full-screen warning popup over a black backdrop, with a wrapped message label and either
 * one OK button or a close button and an OK button, and counts down to the next life refill on
 * every frame. The constructor builds every actor through one of two create paths, and each path
 * allocates the texture list before loading anything. The popup starts hidden. Releasing a touch
 * over a button reports an index to the listener set by addPopupListener. Each draw call
 * recomputes the remaining time from the game clock, and once it reaches zero it adds six lives,
 * saves them and opens the stage menu.
 */
package vn.brironor.naturalselection.eng;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.graphics.g2d.Batch;

/** 体力不足时提示界面 **/
public class PopupLayer_NoLife extends Group {

	/**
	 * Dimming backdrop stretched over the whole screen in draw; it is also kept in textures, so
	 * dispose frees it.
	 */
	private Texture blackTexture;
	/**
	 * Every texture made by createTexture, held so dispose can free it; null after dispose.
	 */
	private Array<Texture> textures;
	private IPopupListener iPopupListener;
	/**
	 * Font for the countdown text drawn in draw.
	 */
	private BitmapFont desFont;
	private BitmapFont font;
	/**
	 * Supplies the clock and the refill-day comparison read in draw, and receives the save and
	 * menu calls.
	 */
	NaturalSelection game;
	public PopupLayer_NoLife(String text, boolean isOneButton, NaturalSelection g) {
		game = g;
		if (isOneButton) {
			createPopupWithOneButton(text);
		} else {
			createPopupWithTwoButtons(text);
		}
		// Loaded after the layout is built, and read by draw on every frame.
		desFont = NSManager.getBitmapFont("fonts/font_MS_25_outline.fnt");
		desFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	/** 两个按钮时初始化 **/
	private void createPopupWithTwoButtons(String text) {
		// With full-screen bounds this group is the hit target for touches anywhere on screen, and
		// the empty ClickListener below handles the touches that miss the buttons.
		this.setBounds(0, 0, Attr.WIDTH, Attr.HEIGHT);
		addListener(new ClickListener() { // co chan click

		});

		// Must exist before the first createTexture call below, which appends to it.
		textures = new Array<Texture>();

		blackTexture = createTexture("add/black.png");

		Image img;
		String path;

		path = "add/board_popup.png";
		img = new Image(createTexture(path));
		// Centres the board horizontally with its middle at y=240, so a board 200 pixels tall
		// starts at y=140.
		img.setPosition(Attr.WIDTH / 2 - img.getWidth() / 2, 240 - img.getHeight()
				/ 2);
		addActor(img);

		path = "add/title_warning.png";
		img = new Image(createTexture(path));
		img.setPosition(Attr.WIDTH / 2 - img.getWidth() / 2, 310);
		addActor(img);

		{
			// 文本
			font = NSManager
					.getBitmapFont("fonts/font_MS_25_outline.fnt"); // cai dat lai font
			font.getRegion().getTexture()
					.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			LabelStyle style = new LabelStyle(font, null);

			Label label = new Label("", style);
			label.setAlignment(Align.center);
			// The width is fixed before wrapping, so the text breaks and centres within 300
			// pixels.
			label.setWidth(300);

			label.setWrap(true);
			label.setText(text);

			label.setPosition(250, 250);
			addActor(label);
		}

		createButtons();

		setVisible(false);
	}

	private void createButtons() {

		// Array order fixes the index passed to the listener: 0 for close, 1 for OK.
		String[] btNames = new String[] { "add/bt_close.png", "add/nut_ok.png" };

		for (int i = 0; i < btNames.length; i++) {

			final Image btImage = new Image(createTexture(btNames[i]));

			if (i == 0) {
				// 关闭
				btImage.setScale(0.6f);
				// Close sits at (180, 280) at 60% scale.
				btImage.setPosition(480 - 300, 440 - 160);
			} else {
				btImage.setScale(1.2f);
				// 确定
				btImage.setPosition(Attr.WIDTH / 2 - btImage.getWidth()/2, 140);
			}

			addActor(btImage);
			// The origin sits at the centre, so the scale set above shrinks or grows the image
			// about its middle.
			btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);

			final int index = i;
			btImage.addListener(new ClickListener() {
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Only the first pointer presses a button; other fingers are consumed with
					// true and get no tint.
					if (pointer > 0)
						return true;
					btImage.setColor(0.5f, 0.5f, 0.5f, 1f);
					return super.touchDown(event, x, y, pointer, button);
				};

				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if (pointer > 0)
						return;
					btImage.setColor(1f, 1f, 1f, 1f);
					// The listener is optional. With none set, or on a release off the button, the
					// release only restores the tint.
					if (iPopupListener != null && isOver(event.getListenerActor(), x, y)) {
						iPopupListener.buttonClicked(index);
					}
					// Called last so ClickListener clears its pressed state after the tint and
					// callback.
					super.touchUp(event, x, y, pointer, button);
				};
			});
		}
	}

	/** 一个按钮时初始化 **/
	private void createPopupWithOneButton(String text) {
		this.setBounds(0, 0, Attr.WIDTH, Attr.HEIGHT);
		addListener(new ClickListener() { // co chan click

		});

		textures = new Array<Texture>();

		blackTexture = createTexture("add/black.png");

		Image img;
		String path;

		path = "add/board_popup.png";
		img = new Image(createTexture(path));
		img.setPosition(Attr.WIDTH / 2 - img.getWidth() / 2, 240 - img.getHeight()
				/ 2);
		addActor(img);

		path = "add/title_warning.png";
		img = new Image(createTexture(path));
		img.setPosition(Attr.WIDTH / 2 - img.getWidth() / 2, 310);
		addActor(img);

		{
			// 文本
			font = NSManager
					.getBitmapFont("fonts/font_MS_25_outline.fnt"); // cai dat lai font
			font.getRegion().getTexture()
					.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			LabelStyle style = new LabelStyle(font, null);

			Label label = new Label("", style);
			label.setAlignment(Align.center);
			label.setWidth(300);

			label.setWrap(true);
			label.setText(text);

			label.setPosition(250, 250);
			addActor(label);
		}

		createButton();

		setVisible(false);
	}

	private void createButton() {

		// The single button also shrinks to 0.9 while held, and it always reports index 0.
		final Image btImage = new Image(createTexture("add/nut_ok.png"));

		// 确定
		btImage.setPosition(Attr.WIDTH / 2 - btImage.getWidth()/2, 130);

		addActor(btImage);
		btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);

		final int index = 0; // 不考虑index
		btImage.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return true;
				btImage.setColor(0.5f, 0.5f, 0.5f, 1f);
				btImage.setScale(0.9f);
				return super.touchDown(event, x, y, pointer, button);
			};

			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				btImage.setColor(1f, 1f, 1f, 1f);
				btImage.setScale(1f);
				if (iPopupListener != null && isOver(event.getListenerActor(), x, y)) {
					iPopupListener.buttonClicked(index);
				}
				super.touchUp(event, x, y, pointer, button);
			};
		});

	}

	/**
	 * Loads an internal asset with linear filtering and records it for dispose; textures must
	 * already be allocated, or the add throws.
	 */
	public Texture createTexture(String path) {
		Texture t = new Texture(Gdx.files.internal(path));
		t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textures.add(t);
		return t;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The backdrop is drawn before the children, so the board, label and buttons appear over
		// it.
		batch.draw(blackTexture, 0, 0, Attr.WIDTH, Attr.HEIGHT);
		super.draw(batch, parentAlpha);
		

    	int h, n, s;
    	int day = game.compareRefillDay();
    	// A refill day before today counts as expired. All fields drop to zero, so the refill
    	// below fires.
    	if(day < 0) {
    		s = n = h = 0;
    	} else {
    		s = MoneyManager.KEY_TIME_5 - game.getTime()[5];
     		// n is the total minutes left, a day more for a refill time after midnight. For
     		// example, KEY_TIME_3=10 and KEY_TIME_4=5 against 9:50 gives 605 - 590 = 15.
     		n = 60*MoneyManager.KEY_TIME_3 + MoneyManager.KEY_TIME_4 - ((game.getTime()[3]*60 + game.getTime()[4])) + (day > 0 ? 24*60 : 0);
    		// h is only the hour difference and is used just for display; the zero test below
    		// relies on n and s alone.
    		h = MoneyManager.KEY_TIME_3 - game.getTime()[3];
    	}
    	// Negative seconds borrow a minute, so n=15, s=-10 becomes 14 and 50. Negative minutes,
    	// or no minutes left and negative seconds, mean time is up.
    	if(n > 0 && s < 0) {
    		n--;
    		s += 60;
    	} else if(n < 0 || s < 0) {
    		n = 0;
    		s = 0;
    	}
    	// Runs on every frame in which the countdown reads zero.
    	if(n == 0 && s == 0) {
			MoneyManager.LIFE += 6;
			game.NS_saveLife();
			game.showStageMenu();
		}
    	
    	
		// Positions add getY(), so moving the group moves the countdown with it.
		desFont.draw(batch, "恢复全部体力剩余时间   ", 260, 110 + getY());
		// Any hour value below ten, including negatives, prints as 00.
		if(h < 10) {
			desFont.draw(batch, "00", 310 ,  getY() + 80);
		} else {
			desFont.draw(batch, "" + h, 310 ,  getY() + 80);
		}
		if(n < 10) {
			if(n < 0) {
				n = 0;
			}
			// Minutes under ten get a leading zero, so 7 prints as ":  07". n holds total minutes,
			// so 605 prints as 605.
			desFont.draw(batch, ":  0" + n + "  ", 360 ,  getY() + 80);
		} else {
			desFont.draw(batch, ":  " + n + "  ", 360 ,  getY() + 80);
		}
		
		
		if(s < 10) {
			// Seconds are padded the same way, so 5 prints as ":  05".
			desFont.draw(batch, ":  0" + s , 420 ,  getY() + 80);
		}else {
			desFont.draw(batch, ":  " + s, 420 ,  getY() + 80);
		}

	}

	

	/**
	 * Replaces any earlier listener.
	 */
	public void addPopupListener(IPopupListener iPopupListener) {
		this.iPopupListener = iPopupListener;
	}

	public interface IPopupListener {
		void buttonClicked(int buttonIndex);
	}

	/**
	 * Frees each texture, ignoring failures so one failed dispose does not stop the rest, then
	 * frees the label font. Afterwards textures is null, so a later createTexture or a second
	 * dispose throws.
	 */
	public void dispose() {

		for (int i = 0; i < textures.size; i++) {
			try {
				textures.get(i).dispose();
			} catch (Exception e) {
			}
		}
		textures.clear();
		textures = null;

		try {
			font.dispose();
		} catch (Exception e) {
		}
		font = null;
	}

}
