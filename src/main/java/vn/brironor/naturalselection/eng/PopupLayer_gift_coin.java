/*
 * Builds a full-screen gift popup over a black backdrop. The two-button form shows a coin banner
 * with close and OK buttons, and the one-button form shows a different gift image with a single
 * OK. Each form allocates the texture list first, then adds its images, a wrapped label and its
 * buttons, and starts hidden. In the two-button form, game.NS_getNoTest() decides the look of OK:
 * when it returns 1, a different texture is used and the button pulses forever. Releasing over a
 * button passes its index to the listener set by addPopupListener, and dispose frees the textures
 * and the label font.
 */
package vn.brironor.naturalselection.eng;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.graphics.g2d.Batch;

/** 金币赠送界面 **/
public class PopupLayer_gift_coin extends Group {

	/**
	 * Full-screen dimming texture drawn under the children; it is also listed in textures for
	 * dispose.
	 */
	private Texture blackTexture;
	/**
	 * Every texture loaded through createTexture; null after dispose.
	 */
	private Array<Texture> textures;
	private IPopupListener iPopupListener;
	private BitmapFont font;
	private NaturalSelection game;
	/**
	 * game is assigned first because createButtons reads NS_getNoTest from it.
	 */
	public PopupLayer_gift_coin(String text, boolean isOneButton, NaturalSelection g) {
		game = g;
		if (isOneButton) {
			createPopupWithOneButton(text);
		} else {
			createPopupWithTwoButtons(text);
		}
	}

	/** 两个按钮时初始化 **/
	private void createPopupWithTwoButtons(String text) {
		// With full-screen bounds this group catches touches anywhere, and the empty listener
		// handles the ones that miss the buttons.
		this.setBounds(0, 0, Attr.WIDTH, Attr.HEIGHT);
		addListener(new ClickListener() { // co chan click

		});

		// Must exist before createTexture appends to it below.
		textures = new Array<Texture>();

		blackTexture = createTexture("add/black.png");

		Image img;
		String path;

		path = "add/gift_coin_daziti.png";
		img = new Image(createTexture(path));
		// The banner's middle sits at y=280, 40 above the 240 centre used by the one-button form.
		img.setPosition(Attr.WIDTH / 2 - img.getWidth() / 2, 240 - img.getHeight()
				/ 2 + 40);
		addActor(img);

		path = "add/nothing.png";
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

			label.setPosition(250, 250);
			addActor(label);
		}

		createButtons();

		setVisible(false);
	}

	private void createButtons() {

		// Array order fixes the reported index: 0 for close, 1 for OK.
		String[] btNames = new String[] { "add/bt_close.png", "add/nut_ok_buy.png" };
		// The same check further down adds the pulse, so the alternate texture and the animation
		// go together.
		if(game.NS_getNoTest() == 1) {
			btNames[1] = "add/nut_ok_1.png";
		}

		for (int i = 0; i < btNames.length; i++) {

			final Image btImage = new Image(createTexture(btNames[i]));

			if (i == 0) {
				// 关闭
				btImage.setScale(0.6f);
				// Close sits at (100, 370) at 60% scale.
				btImage.setPosition(100, 440 - 70);
			} else {
				btImage.setScale(1.0f);
				// 确定
				btImage.setPosition(Attr.WIDTH / 2 - btImage.getWidth()/2, 25);
				if(game.NS_getNoTest() == 1) {
					// Alternates between 1.2 and 1.25 scale in 0.1-second sine-eased steps about
					// the centre origin set below, replacing the 1.0 scale set just above.
					btImage.addAction(Actions.forever(
							Actions.sequence(Actions.scaleTo(1.2f, 1.2f,0.1f, Interpolation.sine),
								Actions.scaleTo(1.25f,1.25f,0.1f,Interpolation.sine))));
				}
			}

			addActor(btImage);
			// A centre origin makes scaling and the pulse grow about the button's middle.
			btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);

			final int index = i;
			btImage.addListener(new ClickListener() {
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Only the first pointer presses a button; other fingers are consumed without
					// a tint.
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
					// Called last so ClickListener ends its pressed state after the tint and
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

		path = "add/gift_first.png";
		img = new Image(createTexture(path));
		img.setPosition(Attr.WIDTH / 2 - img.getWidth() / 2, 240 - img.getHeight()
				/ 2);
		addActor(img);

		path = "add/nothing.png";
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

			label.setPosition(250, 250);
			addActor(label);
		}

		createButton();

		setVisible(false);
	}

	private void createButton() {

		// The single OK button always reports index 0, whatever the check in the two-button form
		// decides.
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
				// Shrinks to 0.9 while held; touchUp restores full size and colour.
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
	 * already be allocated.
	 */
	public Texture createTexture(String path) {
		Texture t = new Texture(Gdx.files.internal(path));
		t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textures.add(t);
		return t;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The backdrop goes down first, so every child draws on top of it.
		batch.draw(blackTexture, 0, 0, Attr.WIDTH, Attr.HEIGHT);
		super.draw(batch, parentAlpha);
	}

	

	/**
	 * Replaces any earlier listener; with none set, releases only restore the button's look.
	 */
	public void addPopupListener(IPopupListener iPopupListener) {
		this.iPopupListener = iPopupListener;
	}

	public interface IPopupListener {
		void buttonClicked(int buttonIndex);
	}

	/**
	 * Frees each texture, ignoring failures so the rest are still freed, then the label font.
	 * Afterwards textures is null, so a later createTexture or a second dispose throws.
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
