/*
 * Provides a screen-sized popup that starts hidden: a black backdrop, a gift picture, and either
 * one OK button or a close button with a confirm button. The constructor flag decides which layout
 * method runs. Both layouts load images only through createTexture, whose shared list lets dispose
 * free every texture and then the font. Button releases are passed as an index to the one
 * IPopupListener registered through addPopupListener. The layer must be shown with
 * setVisible(true), and after dispose it cannot load textures or be disposed again.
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

public class PopupLayer_gift_wudi extends Group {

	private IPopupListener iPopupListener;

	private Texture blackTexture;
	private Array<Texture> textures;

	private BitmapFont font;
	private NaturalSelection game;

	public PopupLayer_gift_wudi(String msg, boolean isOneButton,
			NaturalSelection game) {

		this.game = game;

		// The one-button form shows gift_first with an OK button that gives index 0. The
		// two-button form shows the wudi picture with a close button giving 0 and a confirm button
		// giving 1.
		if (isOneButton)
			createPopupWithOneButton(msg);
		else
			createPopupWithTwoButtons(msg);
	}

	private void createPopupWithTwoButtons(String msg) {

		setBounds(0, 0, Attr.WIDTH, Attr.HEIGHT);
		// The group covers the whole screen, and this listener with no overrides takes any touch
		// that misses a button.
		addListener(new ClickListener() {
		});

		// createTexture appends to this list, so it has to exist before the first texture is
		// loaded.
		textures = new Array<Texture>();

		blackTexture = createTexture("add/black.png");

		Image imgNen = new Image(createTexture("add/gift_wudi_daziti.png"));
		// Half-size offsets centre the picture on (400, 240), and the extra 40 moves it up; a 300
		// by 200 picture ends at (250, 180).
		imgNen.setPosition(400 - imgNen.getWidth() / 2,
				240 - imgNen.getHeight() / 2 + 40);
		addActor(imgNen);

		Image imgTitle = new Image(createTexture("add/nothing.png"));
		imgTitle.setPosition(400 - imgTitle.getWidth() / 2, 310);
		addActor(imgTitle);

		font = NSManager.getBitmapFont("fonts/font_MS_25_outline.fnt");
		font.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		LabelStyle style = new LabelStyle(font, null);
		Label label = new Label("", style);
		// centered
		label.setAlignment(Align.center);
		// The label spans x 250 to 550, which centres it on 400 like the pictures, and it wraps
		// text at 300 wide.
		label.setWidth(300);
		label.setWrap(true);
		label.setPosition(250, 250);
		addActor(label);

		createButtons();

		// The layer is hidden when built, so it draws and catches nothing until setVisible(true).
		setVisible(false);
	}

	private void createButtons() {

		String[] btNames = { "add/bt_close.png", "add/nut_ok_buy.png" };

		// If NS_getNoTest() returns 1, the confirm button loads nut_ok_1.png and gets the pulse
		// added below.
		if(game.NS_getNoTest() == 1)
		{
			btNames[1] = "add/nut_ok_1.png";
		}
		
		final Image[] imgs = new Image[btNames.length];

		for (int i = 0; i < btNames.length; i++) {

			imgs[i] = new Image(createTexture(btNames[i]));

			if (i == 0) {

				// (100, 370) is the unscaled lower-left corner; after the origin moves to the
				// centre, the close button draws at 60% around its middle.
				imgs[i].setScale(0.6f);
				imgs[i].setPosition(100, 370);

			} else {

				imgs[i].setScale(1.0f);
				// This places the confirm button centred on x 400, with its base 25 above the
				// bottom.
				imgs[i].setPosition(400 - imgs[i].getWidth() / 2, 25);

				if (game.NS_getNoTest() == 1) {
					// The endless sequence eases the button to 1.2 times size in 0.1 s, then to
					// 1.25 in 0.1 s, and repeats.
					imgs[i]
							.addAction(Actions
									.forever(Actions
											.sequence(
													Actions.scaleTo(1.2f, 1.2f,
															.1f, Interpolation.sine),
													Actions.scaleTo(1.25f,
															1.25f, .1f,
															Interpolation.sine))));
				}
			}

			addActor(imgs[i]);

			// The origin is set only now, when the image has its size, so scaling and pulsing are
			// about the centre.
			imgs[i].setOrigin(imgs[i].getWidth() / 2, imgs[i].getHeight() / 2);

			// The final copy gives each listener its own index, 0 for close and 1 for confirm.
			final int index = i;

			imgs[i].addListener(new ClickListener() {

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// A second or later finger is accepted and otherwise ignored, so it neither
					// tints nor clicks.
					if (pointer > 0)
						return true;

					// The grey shown during a press is cleared on any release, inside the button
					// or not.
					imgs[index].setColor(0.5f, 0.5f, 0.5f, 1.0f);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if (pointer > 0)
						return;

					imgs[index].setColor(1.0f, 1.0f, 1.0f, 1.0f);
					// Fires on a release of pointer 0 over the button; with no listener set, taps
					// only tint.
					if (iPopupListener != null && isOver(event.getListenerActor(), x, y))
						iPopupListener.buttonClicked(index);

					super.touchUp(event, x, y, pointer, button);
				}

			});

		}

	}

	private void createPopupWithOneButton(String msg) {

		setBounds(0, 0, Attr.WIDTH, Attr.HEIGHT);
		addListener(new ClickListener() {
		});

		textures = new Array<Texture>();

		blackTexture = createTexture("add/black.png");

		Image imgNen = new Image(createTexture("add/gift_first.png"));
		imgNen.setPosition(400 - imgNen.getWidth() / 2,
				240 - imgNen.getHeight() / 2);
		addActor(imgNen);

		Image imgTitle = new Image(createTexture("add/nothing.png"));
		imgTitle.setPosition(400 - imgTitle.getWidth() / 2, 310);
		addActor(imgTitle);

		font = NSManager.getBitmapFont("fonts/font_MS_25_outline.fnt");
		font.getRegion().getTexture()
				.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		LabelStyle style = new LabelStyle(font, null);
		Label label = new Label("", style);
		// centered
		label.setAlignment(Align.center);
		label.setWidth(300);
		label.setWrap(true);
		label.setPosition(250, 250);
		addActor(label);

		createButton();

		setVisible(false);
	}

	private void createButton() {
		final Image imgOkBtn = new Image(createTexture("add/nut_ok.png"));
		imgOkBtn.setPosition(400 - imgOkBtn.getWidth() / 2, 130);
		addActor(imgOkBtn);

		imgOkBtn.setOrigin(imgOkBtn.getWidth() / 2, imgOkBtn.getHeight() / 2);

		imgOkBtn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return true;

				// Pressing greys the OK button and shrinks it to 90% about the centre; releasing
				// restores colour and size.
				imgOkBtn.setColor(0.5f, 0.5f, 0.5f, 1.0f);
				imgOkBtn.setScale(0.9f);

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;

				imgOkBtn.setColor(1, 1, 1, 1);
				imgOkBtn.setScale(1.0f);
				// The lone button reports 0, the same index the close button uses in the
				// two-button layout.
				if (iPopupListener != null && isOver(event.getListenerActor(), x, y))
					iPopupListener.buttonClicked(0);
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}

	/**
	 * Loads the internal file with linear filtering and stores it for dispose. It throws
	 * NullPointerException if called while textures is null, before layout or after dispose.
	 */
	public Texture createTexture(String path) {

		Texture texture = new Texture(Gdx.files.internal(path));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textures.add(texture);

		return texture;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// The black backdrop is drawn ahead of the children so it lies beneath them. It spans
		// Attr.WIDTH by Attr.HEIGHT without applying parentAlpha.
		batch.draw(blackTexture, 0, 0, Attr.WIDTH, Attr.HEIGHT);
		super.draw(batch, parentAlpha);
	}

	public void addPopupListener(IPopupListener iPopupListener) {
		// Holds one listener only; a new call replaces the old one.
		this.iPopupListener = iPopupListener;
	}

	public interface IPopupListener {
		/**
		 * index is 0 for the close or single OK button and 1 for the confirm button.
		 */
		public void buttonClicked(int index);
	}

	public void dispose() {

		// Exceptions are swallowed per texture, so every remaining texture still gets disposed.
		for (int i = 0; i < textures.size; i++) {
			try {
				textures.get(i).dispose();
			} catch (Exception e) {

			}
		}
		textures.clear();
		// A second dispose fails at textures.size because the list is now null.
		textures = null;

		try {
			// The font from NSManager.getBitmapFont is disposed too, and any exception is ignored.
			font.dispose();
		} catch (Exception e) {
		}
		font = null;
	}

}
