/*
 * Builds a modal popup group with a full-screen black mask, a board, a warning title, centered
 * wrapped text and image buttons. A release over a button is reported to one IPopupListener as an
 * index. The constructor's buttontype picks a single OK button when true, or a close button plus a
 * buy or OK button when false. Either way the layer starts hidden, so its owner adds it to a
 * stage, registers a listener and makes it visible. Every texture it loads is tracked so dispose
 * can free them together.
 */
package vn.brironor.naturalselection.eng;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.graphics.g2d.Batch;

public class PopupLayer extends Group {
	private Texture blackTexture;
	private Array<Texture> textures;
	private BitmapFont font;
	/**
	 * Together with NS_getNoTest, decides whether the second of two buttons shows the buy image or
	 * the OK image.
	 */
	boolean PayFlag;
	private NaturalSelection game;
	public PopupLayer(String text, boolean buttontype, NaturalSelection game0,boolean payFlag0) {
		game = game0;
		PayFlag =payFlag0;
		if (buttontype == true) {
			createPopupWithOneButton(text);
		} else {
			createPopupWithTwoButtons(text);
		}
	}

	private void createPopupWithTwoButtons(String text) {
		// Bounds cover the screen and a listener is attached, so touches outside the buttons hit
		// this group instead of the actors behind it.
		setBounds(0, 0, Attr.WIDTH, Attr.HEIGHT);
		addListener(new ClickListener() {
		});
		// Must exist before the first createTexture call, which adds to it.
		textures = new Array<Texture>();
		// mask for popup
		blackTexture = createTexture("add/black.png");

		// Popup board
		Image popupBoard = new Image(createTexture(("add/board_popup.png")));
		// Centers the board on the point (400, 240); a board 500 wide would start at x = 150.
		popupBoard.setPosition(400 - popupBoard.getWidth() / 2, 240 - popupBoard.getHeight() / 2);
		addActor(popupBoard);

		// Popup title
		Image popupTitle = new Image(createTexture("add/title_warning.png"));
		popupTitle.setPosition(400 - popupTitle.getWidth() / 2, 310);
		addActor(popupTitle);

		// Create font
		font = NSManager.getBitmapFont("fonts/font_MS_25_outline.fnt");
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Label.LabelStyle style = new Label.LabelStyle(font, null);

		// Create label text
		Label lblText = new Label("", style);
		lblText.setAlignment(Align.center);
		// With width 300 at x = 250 the text wraps within 250 to 550, centered on 400.
		lblText.setWidth(300);
		lblText.setWrap(true);
		lblText.setText(text);
		lblText.setPosition(250, 250);
		addActor(lblText);

		// create buttons
		createButtons();

		// Starts hidden; the owner shows it.
		setVisible(false);
	}

	private void createButtons() {
		// Buttons
		String[] btTextures = { "add/bt_close.png", "add/nut_buy.png" };
		// The buy image stays only when PayFlag is true and NS_getNoTest is not 1; otherwise the
		// OK image replaces it.
		if(PayFlag == false || game.NS_getNoTest() == 1)
        {
			btTextures[1] = "add/nut_ok.png";
        }
		// Index 0 is the close button and index 1 the buy or OK button; these are the indices
		// reported to the listener.
		for (int i = 0; i < 2; i++) {
			Image btImage = new Image(createTexture((btTextures[i])));
			if (i == 0) {//第一个按钮的缩放和移动
				btImage.setScale(0.6f);
				btImage.setPosition(180, 280);
			} else {//第二个按钮的缩放和移动
				btImage.setScale(1.2f);
				// Positioned from the unscaled width; the origin set after adding puts the scaling
				// around the image center.
				btImage.setPosition(400 - btImage.getWidth() / 2, 140);

				if(PayFlag == false || game.NS_getNoTest() == 1)
		        {
					// Pulses forever between scale 1.2 and 1.25, 0.1 seconds each way, a
					// 0.2-second cycle, only when the OK image is shown.
					btImage.addAction(
							Actions.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f, Interpolation.sine), Actions.scaleTo(1.25f, 1.25f, 0.1f, Interpolation.sine))));
		        }
				
			}
		
			addActor(btImage);
			btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
			// Final copy of the loop index so each listener reports its own button.
			final int index = i;
			btImage.addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// Only the first finger reacts; other pointers are claimed but ignored.
					if (pointer > 0)
						return true;
					btImage.setColor(0.5f, 0.5f, 0.5f, 1f);
					Settings.playButtonSound();
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					if (pointer > 0)
						return;
					btImage.setColor(1f, 1f, 1f, 1f);
					// Fires only when released over the same button, so dragging off it cancels
					// the click; with no listener registered nothing happens.
					if (iPopupListener != null && isOver(event.getListenerActor(), x, y)) {
						iPopupListener.buttonClicked(index);
					}
					super.touchUp(event, x, y, pointer, button);
				}
			});
		}
	}

	private IPopupListener iPopupListener;

	private void createPopupWithOneButton(String text) {
		setBounds(0, 0, Attr.WIDTH, Attr.HEIGHT);
		addListener(new ClickListener() {
		});
		textures = new Array<Texture>();
		// mask for popup
		blackTexture = createTexture("add/black.png");

		// Popup board
		Image popupBoard = new Image(createTexture(("add/board_popup.png")));
		popupBoard.setPosition(400 - popupBoard.getWidth() / 2, 240 - popupBoard.getHeight() / 2);
		addActor(popupBoard);

		// Popup title
		Image popupTitle = new Image(createTexture("add/title_warning.png"));
		popupTitle.setPosition(400 - popupTitle.getWidth() / 2, 310);
		addActor(popupTitle);

		// Create font
		font = NSManager.getBitmapFont("fonts/font_MS_25_outline.fnt");
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Label.LabelStyle style = new Label.LabelStyle(font, null);

		// Create label text
		Label lblText = new Label("", style);
		lblText.setAlignment(Align.center);
		lblText.setWidth(300);
		lblText.setWrap(true);
		lblText.setText(text);
		lblText.setPosition(250, 250);
		addActor(lblText);

		// create buttons
		createButton();

		setVisible(false);
	}

	private void createButton() {
		// The single OK button presses down to 0.9 scale and always reports index 0.
		Image btImage = new Image(createTexture("add/nut_ok.png"));
		btImage.setPosition(400 - btImage.getWidth() / 2, 130);
		addActor(btImage);
		btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
		btImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer > 0)
					return true;
				btImage.setColor(0.5f, 0.5f, 0.5f, 1f);
				btImage.setScale(0.9f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer > 0)
					return;
				btImage.setColor(1f, 1f, 1f, 1f);
				btImage.setScale(1.0f);
				if (iPopupListener != null && isOver(event.getListenerActor(), x, y)) {
					iPopupListener.buttonClicked(0);
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}

	public Texture createTexture(String path) {
		// Each texture is linear-filtered and recorded so dispose can free it.
		Texture texture = new Texture(Gdx.files.internal(path));
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		textures.add(texture);
		return texture;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The mask is drawn first across the whole screen so the board and buttons sit on top of
		// it.
		batch.draw(blackTexture, 0, 0, Attr.WIDTH, Attr.HEIGHT);
		super.draw(batch, parentAlpha);
	}

	public void addPopupListener(IPopupListener iPopupListener) {
		this.iPopupListener = iPopupListener;
	}

	public void dispose() {
		// Each texture is tried in turn and exceptions are swallowed, so one failure does not stop
		// the rest.
		for (int i = 0; i < textures.size; i++) {
			try {
				textures.get(i).dispose();
			} catch (Exception e) {
			}
		}
		textures.clear();
		// textures and font are null afterwards, so this is meant to run once and createTexture
		// cannot follow it.
		textures = null;
		try {
			font.dispose();
		} catch (Exception e2) {
		}
		font = null;
	}

	public interface IPopupListener {
		/**
		 * Receives 0 for close or OK and 1 for the second of two buttons.
		 */
		public void buttonClicked(int index);

	}
}
