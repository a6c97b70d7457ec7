/*
 * Runs the main menu: each frame draws a background, a main stage of buttons with an animation
 * over it, then the settings, store and luck overlay stages, each only while its flag is set. show
 * builds the camera, batch and four stages, which share that one camera, and init then fills them;
 * hide disposes them, so every show rebuilds the whole menu. Purchases, reward videos, comment and
 * exchange gifts are started through calls on game. render then polls game's result flags each
 * frame, adds the reward to MoneyManager's static counters, saves it and clears the flag so the
 * reward lands once. Opening an overlay hands input to that overlay's stage, and closing it hands
 * input back to stage.
 */
package vn.brironor.naturalselection.eng.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import vn.brironor.naturalselection.eng.Attr;
import vn.brironor.naturalselection.eng.MoneyManager;
import vn.brironor.naturalselection.eng.NSManager;
import vn.brironor.naturalselection.eng.NaturalSelection;
import vn.brironor.naturalselection.eng.PlayerManager;
import vn.brironor.naturalselection.eng.PopupLayer;
import vn.brironor.naturalselection.eng.PopupLayer_gift_coin;
import vn.brironor.naturalselection.eng.PopupLayer_gift_lucky;
import vn.brironor.naturalselection.eng.PopupLayer_gift_magic;
import vn.brironor.naturalselection.eng.PopupLayer_gift_wudi;
import vn.brironor.naturalselection.eng.Settings;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class MainMenu implements Screen {
	/**
	 * Draws the background and MainAnimation; created in show and disposed in hide.
	 */
	private SpriteBatch spriteBatch;
	/**
	 * Comes from NSManager rather than createTexture, so hide does not dispose it.
	 */
	private Texture bgTexture;
	private NaturalSelection game;

	/**
	 * Holds the main buttons, the store's coin icon and every gift popup opened from this screen.
	 */
	private Stage stage;
	/**
	 * Overlay stages, drawn in this order after the main stage, so a later one covers an earlier
	 * one.
	 */
	private Stage settingStage;
	private Stage storeStage;
	private Stage luckStage;
	// Textures made by createTexture, freed in hide.
	private Array<Texture> textures = new Array<Texture>();

	/**
	 * Built in init over stage and drawn with spriteBatch after stage, so it sits above the main
	 * buttons but below any overlay.
	 */
	private MainAnimation mainAnimation;
	/**
	 * Shared by spriteBatch and all four stage viewports, so overlays and background use the same
	 * projection; show centres it at (400, 240).
	 */
	private OrthographicCamera camera;

	/**
	 * Pay ID picked by the last store item tap and passed to both NS_SDKPay and NS_SetPayID.
	 */
	public int store_id;

	/**
	 * Each flag decides whether render draws that overlay; the code that sets one also switches
	 * the input processor to match.
	 */
	private boolean isShowSetting;
	private boolean isShowStore;
	private boolean isShowLuck;

	public MainMenu(NaturalSelection game) {
		this.game = game;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The camera must be updated before its combined matrix is copied, or the batch would use
		// last frame's projection.
		camera.update();
		spriteBatch.setProjectionMatrix(camera.combined);

		// The background gets its own begin/end pair because Stage.draw uses its own batch, and
		// two batches must not be open at once.
		spriteBatch.begin();
		spriteBatch.draw(bgTexture, 0, 0, Attr.WIDTH, Attr.HEIGHT);
		spriteBatch.end();

		// The no-argument act takes the frame delta from Gdx, capped by Stage at 1/30 s, and runs
		// the fades, wobbles and popup scaling.
		stage.act();
		stage.draw();

		spriteBatch.begin();
		mainAnimation.render(spriteBatch, Gdx.graphics.getDeltaTime());
		spriteBatch.end();

		// Overlays are acted and drawn only while visible, so their scale-in actions start when
		// button_clicked opens them.
		if (isShowSetting) {
			settingStage.act();
			settingStage.draw();
		}

		if (isShowStore) {
			storeStage.act();
			storeStage.draw();
		}

		if (isShowLuck) {
			luckStage.act();
			luckStage.draw();
		}

		// >> if pay ok
		if (game.NS_GetPayResult() == true) {

			// >> coin
			if (game.NS_GetPayID() == 1) {
				// Besides 500 coins, ID 1 sets GET_PAY_01 to 1 and saves it; the store's sixth
				// item and showGift_01_Small read it to refuse a repeat.
				MoneyManager.MONEY += 500;
				game.saveMoney();
				MoneyManager.GET_PAY_01 = 1;
				game.NS_savePay_01();
				game.NS_UM_Pay(1);;

				
			} else if (game.NS_GetPayID() == 2) {
				MoneyManager.MONEY += 3000;
				game.saveMoney();

				game.NS_UM_Pay(2);
			}

			else if (game.NS_GetPayID() == 3) {
				MoneyManager.MONEY += 7000;
				game.saveMoney();

				game.NS_UM_Pay(4);
			}

			else if (game.NS_GetPayID() == 4) {
				MoneyManager.MONEY += 12000;
				game.saveMoney();

				game.NS_UM_Pay(6);

			} else if (game.NS_GetPayID() == 5) {
				MoneyManager.MONEY += 22000;
				game.saveMoney();
				game.NS_UM_Pay(10);

			} else if (game.NS_GetPayID() == 6) {
				MoneyManager.MONEY += 30000;
				game.saveMoney();

				game.NS_UM_Pay(12);
			}

			else if (game.NS_GetPayID() == 7) {
				MoneyManager.MONEY += 22000;
				game.saveMoney();
				game.NS_UM_Pay(8);
			}

			else if (game.NS_GetPayID() == 8) {
				MoneyManager.MONEY += 68000;
				game.saveMoney();

				game.NS_UM_Pay(18);
			}

			else if (game.NS_GetPayID() == 9) {
				// Stage index is (open map + 1) * 5 + 4; for example open map 0 gives 9, and open
				// map 2 gives 19.
				game.NS_openStage((game.NS_GetOpenMap() + 1) * 5 + 4);
				game.NS_UM_Pay(4);
			}

			else if (game.NS_GetPayID() == 10) {
				game.NS_openStage(49);
				game.NS_UM_Pay(8);
			}

			// >> 12 point magics
			else if (game.NS_GetPayID() == 11) {
				// Each of the three magic counters gets 4, and all three are saved in one call.
				MoneyManager.MAGIC_1 += 4;
				MoneyManager.MAGIC_2 += 4;
				MoneyManager.MAGIC_3 += 4;
				game.NS_saveAllMagics();
				game.NS_UM_Pay(15);

			} else if (game.NS_GetPayID() == 12) {
				// ID 12 adds 6, 6 and 4 to the three magic counters.
				MoneyManager.MAGIC_1 += 6;
				MoneyManager.MAGIC_2 += 6;
				MoneyManager.MAGIC_3 += 4;
				game.NS_saveAllMagics();
				MoneyManager.LIFE += 0;
				game.NS_saveLife();
				game.NS_UM_Pay(20);
			}

			else if (game.NS_GetPayID() == 13) {
				MoneyManager.LIFE += 0;
				game.NS_saveLife();
				game.NS_UM_Pay(6);
			}

			else if (game.NS_GetPayID() == 14) {
				MoneyManager.LIFE += 0;
				game.NS_saveLife();
				game.NS_UM_Pay(4);
			}

			// Cleared after any ID, including IDs outside 1 to 14, which grant nothing; without
			// this the same reward would be added again next frame.
			game.NS_SetPayResult(false);

		}

		// >> if play video
		if (game.NS_Get_Video_Result() == true) {
			// A finished video, as reported through game's flag, is worth 500 coins.
			MoneyManager.MONEY += 500;
			game.saveMoney();
			game.NS_Set_Video_Result(false);
		}

		// >> if Show comment
		if (game.NS_Get_Cm_Result() == true) {
			// A finished comment, as reported through game's flag, is worth 5000 coins.
			MoneyManager.MONEY += 5000;
			game.saveMoney();
			game.NS_Set_Cm_Result(false);
		}

		// >> if Ex_Button
		if (game.NS_Get_Ex_Result() == true) {
			// >> 3000 coin
			if (game.NS_get_Ex_Gift_ID() == 1) {
				MoneyManager.MONEY += 3000;
				game.saveMoney();
			}
			// >> 1 point of magics
			else if (game.NS_get_Ex_Gift_ID() == 2) {
				MoneyManager.MAGIC_1 += 1;
				MoneyManager.MAGIC_2 += 1;
				MoneyManager.MAGIC_3 += 1;
				game.NS_saveAllMagics();

			}
			// >> 3 point of magics
			else if (game.NS_get_Ex_Gift_ID() == 3) {
				MoneyManager.MAGIC_1 += 3;
				MoneyManager.MAGIC_3 += 3;
				game.NS_saveAllMagics();

			} else if (game.NS_get_Ex_Gift_ID() == 4) {
				MoneyManager.MAGIC_1 += 3;
				MoneyManager.MAGIC_2 += 3;
				game.NS_saveAllMagics();

			} else if (game.NS_get_Ex_Gift_ID() == 5) {
				MoneyManager.MAGIC_2 += 3;
				MoneyManager.MAGIC_3 += 3;
				game.NS_saveAllMagics();

			} else if (game.NS_get_Ex_Gift_ID() == 6) {
				MoneyManager.MONEY += 5000;
				game.saveMoney();
			} else if (game.NS_get_Ex_Gift_ID() == 7) {
				MoneyManager.MAGIC_1 += 2;
				MoneyManager.MAGIC_2 += 2;
				MoneyManager.MAGIC_3 += 2;
				game.NS_saveAllMagics();
			} else if (game.NS_get_Ex_Gift_ID() == 8) {
				MoneyManager.MAGIC_1 += 3;
				MoneyManager.MAGIC_2 += 3;
				MoneyManager.MAGIC_3 += 3;
				game.NS_saveAllMagics();
				MoneyManager.MONEY += 3000;
				game.saveMoney();
			}
			// Cleared so the exchange gift is applied only once per result.
			game.NS_Set_Ex_Result(false);
		}

	}

	/**
	 * Does nothing, so the stages keep the viewports set up in show.
	 */
	@Override
	public void resize(int width, int height) {
	}

	/**
	 * Builds the store overlay from one atlas: background, close button and six buy buttons. It
	 * also puts the coin icon that opens the store onto the main stage, so it needs both stages
	 * from show to exist.
	 */
	private void createStore() {
		TextureAtlas atlas = NSManager
				.getTextureAtlas("images/menu/store/store.atlas");
		TextureRegion bgRegion = atlas.findRegion("shop_bg");
		Image bgImage = new Image(bgRegion);
		bgImage.setPosition(104, 80);
		storeStage.addActor(bgImage);
		TextureRegion closeRegion = atlas.findRegion("dialog_close");
		final Image closeImage = new Image(closeRegion);
		// The close button stays at scale 1.5 both pressed and released.
		closeImage.setPosition(100, 370f);
		closeImage.setScale(1.5f);
		closeImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Only the first finger acts. Returning true still claims the touch, so that
				// pointer's touchUp also comes here and is dropped.
				if (pointer > 0) {
					return true;
				}
				// The two bottom main buttons ignore their touchUp while Attr.isClicked is true;
				// pressing close resets it.
				Attr.isClicked = false;
				closeImage.setScale(1.5f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				closeImage.setScale(1.5f);
				// Closing happens only if the finger is lifted over the button, so dragging off
				// cancels.
				if (isOver(event.getListenerActor(), x, y)) {
					isShowStore = false;
					// Input goes back to the main stage along with hiding the overlay; otherwise
					// taps would still reach the hidden store.
					Gdx.input.setInputProcessor(stage);
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		storeStage.addActor(closeImage);

		// Offsets from the point (400, 240) form two columns of three; for example item 0 lands at
		// (280, 280) and item 5 at (570, 120).
		int[] widths = new int[6];
		int[] heights = new int[6];
		final int[] itemId = new int[6];
		TextureRegion[] itemRegions = new TextureRegion[6];
		for (int i = 0; i < itemRegions.length; i++) {
			itemRegions[i] = atlas.findRegion("buy");
		}
		// When the game reports a purchase, slot 5 is built with no click listener.
		boolean bPurchase = game.isPurchased();
		if (bPurchase) {
			// disable
			itemRegions[5] = atlas.findRegion("buy");
		}
		widths[0] = -120;
		widths[1] = -120;
		widths[2] = -120;
		widths[3] = +170;
		widths[4] = +170;
		widths[5] = +170;

		heights[0] = +40;
		heights[1] = -40;
		heights[2] = -120;
		heights[3] = +40;
		heights[4] = -40;
		heights[5] = -120;

		itemId[0] = 1;
		itemId[1] = 2;
		itemId[2] = 3;
		itemId[3] = 4;
		itemId[4] = 5;
		itemId[5] = 6;

		for (int i = 0; i < itemRegions.length; i++) {
			final int index = i;
			Image itemImage = new Image(itemRegions[i]);
			itemImage.setPosition(400 + widths[i], 240 + heights[i]);
			if (i == 5) {
				// updatePurchaseShow finds slot 5 by this name.
				itemImage.setName("purchase_choice");
			}
			if (i == 5 && bPurchase) {
				// disable
			} else {
				itemImage.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						if (pointer > 0) {
							return true;
						}
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y,
							int pointer, int button) {
						if (pointer > 0)
							return;
						if (!isOver(event.getListenerActor(), x, y)) {
							super.touchUp(event, x, y, pointer, button);
							return;
						}
						// >> switch  item_id to  pay_id
						System.out.println(" >> itemId[index] =" + itemId[index]);

						// Item IDs map to pay IDs: 1→6, 2→4, 3→2, 4→5, 5→3, 6→1. render then uses
						// the pay ID for the reward; for example item 1 becomes pay 6, worth 30000
						// coins.
						if (itemId[index] == 1) {
							store_id = 6;
						}
						else if (itemId[index] == 2) {
							store_id = 4;
						}

						else if (itemId[index] == 3) {
							store_id = 2;
						}
						else if (itemId[index] == 4) {
							store_id = 5;
						}

						else if (itemId[index] == 5) {
							store_id = 3;
						}

						else if (itemId[index] == 6) {
							store_id = 1;
						}

						// Item 6 uses pay ID 1, which is one-time: while GET_PAY_01 is nonzero a
						// toast is shown instead of starting payment.
						if (itemId[index] == 6) {
							if (MoneyManager.GET_PAY_01 == 0) {
								// >> call sdk
								game.NS_SDKPay(store_id);
								// Stores the ID that render will read when the pay result flag
								// becomes true.
								game.NS_SetPayID(store_id);

							} else {
								// >> show toast
								game.showToast("亲，该商品不可重复购买，可以选择其他商品哦",
										1);
							}

						} else {
							game.NS_SDKPay(store_id);
							game.NS_SetPayID(store_id);

						}

						// The store closes after any tap that ends over an item, whether a payment
						// started or the toast was shown.
						isShowStore = false;
						Gdx.input.setInputProcessor(stage);
						super.touchUp(event, x, y, pointer, button);
					}
				});
			}
			storeStage.addActor(itemImage);
		}

		TextureRegion storeRegion = atlas.findRegion("coinicon");
		final Image storeImage = new Image(storeRegion);
		// Origin (30, 30) makes the press scale of 0.9 shrink the icon around that point instead
		// of its corner.
		storeImage.setPosition(-200f, -200f);
		storeImage.setOrigin(30, 30);
		stage.addActor(storeImage);
		storeImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0) {
					return true;
				}
				storeImage.setScale(0.9f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				storeImage.setScale(1f);
				if (isOver(event.getListenerActor(), x, y))
					button_clicked(2);
				super.touchUp(event, x, y, pointer, button);
			}

		});
	}

	/**
	 * Hides the slot-5 buy image and adds another image with no listener at the same place, (570,
	 * 120).
	 */
	private void updatePurchaseShow() {
		Array<Actor> stageActors = storeStage.getActors();
		Actor aPurcahse = null;
		for (int i = 0, len = stageActors.size; i < len; i++) {
			Actor a = stageActors.get(i);
			// Unnamed actors return a null name, hence the check before equals.
			if (a != null && a.getName() != null
					&& a.getName().equals("purchase_choice")) {
				aPurcahse = a;
				break;
			}
		}

		if (aPurcahse != null) {
			aPurcahse.setVisible(false);
			TextureAtlas atlas = NSManager
					.getTextureAtlas("images/menu/store/store.atlas");
			TextureRegion itemRegions = new TextureRegion();
			itemRegions = atlas.findRegion("buy");

			Image disableImage = new Image(itemRegions);
			disableImage.setPosition(570, 120);
			storeStage.addActor(disableImage);
		}

	}

	public void processExit() {
		// Exit handling is left entirely to game.showExit.
		game.showExit();
	}

	/**
	 * Fills the main and settings stages, builds the store, adds gift buttons picked by game
	 * flags, loads the level, then sets music and sound from game and starts the music. It relies
	 * on show having created all stages first.
	 */
	private void init() {
		MathUtils.random(0.2f, 1);

		bgTexture = NSManager.getTexture("images/menu/bg_main.jpg");

		// createTexture records the texture so hide disposes it.
		Image logoImage = new Image(
				createTexture("images/menu/logo.png"));
		logoImage.setPosition(121.5f, 229f);
		stage.addActor(logoImage);

		Image call_numberImage = new Image(createTexture("images/call_number.png"));
		call_numberImage.setPosition(10, 415);
		call_numberImage.setScale(0.8f);
		stage.addActor(call_numberImage);

		Image game_waringtImage = new Image(createTexture("images/game_waring.png"));
		game_waringtImage.setPosition(190, 15);
		game_waringtImage.setScale(0.7f);
		stage.addActor(game_waringtImage);

		

		TextureAtlas atlas = NSManager
				.getTextureAtlas("images/buttons/buttons.atlas");

		final TextureRegionDrawable playUpRegion = new TextureRegionDrawable(
				atlas.findRegion("play_up"));
		final TextureRegionDrawable playDownRegion = new TextureRegionDrawable(
				atlas.findRegion("play_down"));

		// Pressing shows the down image at scale 1.1; releasing restores the up image at 1.2 and
		// opens the stage menu only if released over the button.
		final Image playImage = new Image(playUpRegion);
		playImage.setPosition(335, 130f);

		playImage.setOrigin(65, 65);
		playImage.setScale(1.2f);
		stage.addActor(playImage);
		playImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0) {
					return true;
				}
				playImage.setScale(1.1f);
				playImage.setDrawable(playDownRegion);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				playImage.setScale(1.2f);
				playImage.setDrawable(playUpRegion);

				if (isOver(event.getListenerActor(), x, y))
					game.showStageMenu();
				super.touchUp(event, x, y, pointer, button);
			}
		});

		// A count of -1 repeats forever: 3 s fading out, then 1 s fading in, so each cycle lasts 4
		// s.
		playImage.addAction(Actions.repeat(-1,
				Actions.sequence(Actions.fadeOut(3f), Actions.fadeIn(1f))));

		// Builds button1 at x = 10 and button2 at x = 75. Index 0 goes to the ATI/gif branch of
		// button_clicked and index 1 to settings.
		for (int i = 0; i < 2; i++) {
			final int index = i;
			TextureRegion btRegion = atlas.findRegion("button" + (i + 1));
			final Image btImage = new Image(btRegion);
			btImage.setPosition(i * 65 + 10, 10);
			btImage.setOrigin(30, 30);
			stage.addActor(btImage);
			btImage.addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					if (pointer > 0) {
						return true;
					}
					btImage.setScale(0.9f);
					Settings.playButtonSound();
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					// While Attr.isClicked is true the release is dropped entirely, including the
					// scale reset.
					if (pointer > 0 || Attr.isClicked)
						return;
					btImage.setScale(1f);
					if (isOver(event.getListenerActor(), x, y))
						button_clicked(index);
					super.touchUp(event, x, y, pointer, button);
				}
			});
		}

		TextureRegion exitRegion = atlas.findRegion("exit");
		final Image exitImage = new Image(exitRegion);
		exitImage.setPosition(730, 410);
		exitImage.setOrigin(30, 30);
		stage.addActor(exitImage);
		exitImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0) {
					return true;
				}

				exitImage.setScale(0.9f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				exitImage.setScale(1f);

				// Exit runs only if the finger is lifted over the icon.
				if (isOver(event.getListenerActor(), x, y))
					processExit();
				super.touchUp(event, x, y, pointer, button);
			}
		});

		Texture bgBlurTexture = NSManager.getTexture("images/menu/bg_blur.png");
		// Added first so it sits behind the settings panel and covers the menu under it.
		final Image bgBlur = new Image(bgBlurTexture);
		settingStage.addActor(bgBlur);

		atlas = NSManager.getTextureAtlas("images/setting/setting.atlas");
		Image bgSetting = new Image(atlas.findRegion("caidat"));
		bgSetting.setPosition(104, 80);
		settingStage.addActor(bgSetting);

		final TextureRegionDrawable checkedRegion = new TextureRegionDrawable(
				atlas.findRegion("box_checked"));
		final TextureRegionDrawable unCheckRegion = new TextureRegionDrawable(
				atlas.findRegion("box_uncheck"));

		// A final array lets the listeners update the shown state. Index 0 is vibrate, 1 music and
		// 2 sound, matching rows at y 285, 205 and 125.
		final boolean[] settings = { Settings.isVibrate, Settings.isMusic,
				Settings.isSound };
		float[] sY = { 285, 205, 125 };
		for (int i = 0; i < settings.length; i++) {
			final int index = i;
			final Image boxImage = new Image(settings[index] ? checkedRegion
					: unCheckRegion);
			boxImage.setPosition(600, sY[i]);
			boxImage.setOrigin(25, 30);
			settingStage.addActor(boxImage);
			boxImage.addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					if (pointer > 0) {
						return true;
					}
					boxImage.setScale(0.9f);
					Settings.playButtonSound();
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if (pointer > 0)
						return;
					boxImage.setScale(1f);

					if (!isOver(event.getListenerActor(), x, y)) {
						super.touchUp(event, x, y, pointer, button);
						return;
					}
					// The image is chosen from the value before the toggle, so a checked box turns
					// unchecked and an unchecked box turns checked.
					boxImage.setDrawable(settings[index] ? unCheckRegion
							: checkedRegion);

					// Changes stay in memory until the confirm button calls saveSetting.
					switch (index) {
					case 0:
						Settings.isVibrate = !Settings.isVibrate;
						settings[0] = Settings.isVibrate;
						break;
					case 1:
						// The ternary is just a negation of the flag; playMainMusic then runs
						// right after the change.
						Settings.isMusic = !Settings.isMusic ? true : false;
						settings[1] = Settings.isMusic;
						Settings.playMainMusic();
						break;
					case 2:
						Settings.isSound = !Settings.isSound ? true : false;
						settings[2] = Settings.isSound;
						break;
					default:
						break;
					}
					super.touchUp(event, x, y, pointer, button);
				}
			});

		}

		// Confirm saves settings only when released over the button, then closes the overlay and
		// gives input back to the main stage.
		TextureRegion confirmRegion = atlas.findRegion("hide");
		final Image confirmImage = new Image(confirmRegion);
		confirmImage.setPosition(329, 50);
		confirmImage.setOrigin(71, 32);
		settingStage.addActor(confirmImage);
		confirmImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0) {
					return true;
				}
				// Pressing confirm, like store close, resets Attr.isClicked so the bottom buttons
				// answer again.
				Attr.isClicked = false;
				confirmImage.setScale(0.9f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				confirmImage.setScale(1f);

				// >> save Setting
				if (isOver(event.getListenerActor(), x, y)) {
					game.saveSetting();
					isShowSetting = false;
					Gdx.input.setInputProcessor(stage);
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});

		mainAnimation = new MainAnimation(stage);

		createStore();

		// Exactly one of the video button or the coin gift button is added, chosen by the game
		// flag.
		if(game.NS_get_Show_Video_Button()==1){
		createButton_PlayVideo();
		}
		else
		{
			createButton_CoinGift();
		}
		
		game.NS_get_Show_Cm_Button();
		
		// The exchange button appears only when game returns 1 for it.
		if(game.NS_get_Show_Ex_Button()==1){
		createButton_Ex_Gift();
		}

		game.loadLevel();
		
		System.out.println(">> LEVEL_INDEX = "+PlayerManager.LEVEL_INDEX_SAVED);
		System.out.println(">> 01 = "+MoneyManager.GET_PAY_01);
		
		// >> music setting
		if(game.NS_getOpenSound()){
			Settings.isMusic = true;
			Settings.isSound = true;
			game.saveSetting();
			
		}
		
		else{
			Settings.isMusic = false;
			Settings.isSound = false;
			game.saveSetting();
		}
		
		Settings.playMainMusic();
	}

	/**
	 * Stage.addAction runs on the root group: it jumps to scale 8 almost at once, then shrinks to
	 * 1 over 0.2 s about the root's origin.
	 */
	private void showSetting() {
		settingStage.addAction(Actions.sequence(
				Actions.scaleTo(8f, 8f, 0.0001f),
				Actions.scaleTo(1f, 1f, 0.2f)));
	}

	/**
	 * The same zoom-in as showSetting, applied to the store overlay.
	 */
	private void showStore() {
		storeStage.addAction(Actions.sequence(
				Actions.scaleTo(8f, 8f, 0.0001f),
				Actions.scaleTo(1f, 1f, 0.2f)));
	}

	@Override
	public void show() {
		// The camera spans Attr.WIDTH by Attr.HEIGHT, and every stage below adopts it.
		camera = new OrthographicCamera(Attr.WIDTH, Attr.HEIGHT);
		camera.position.set(400f, 240f, 0f);

		spriteBatch = new SpriteBatch();

		stage = new Stage(new StretchViewport(Attr.WIDTH, Attr.HEIGHT));
		stage.getViewport().setCamera(camera);

		settingStage = new Stage(new StretchViewport(Attr.WIDTH, Attr.HEIGHT));
		settingStage.getViewport().setCamera(camera);

		storeStage = new Stage(new StretchViewport(Attr.WIDTH, Attr.HEIGHT));
		storeStage.getViewport().setCamera(camera);

		luckStage = new Stage(new StretchViewport(Attr.WIDTH, Attr.HEIGHT));
		luckStage.getViewport().setCamera(camera);

		// init needs the camera, batch and all four stages built above.
		init();

		game.NS_setLastGameResult(true);

		game.showATI();

		// Input goes to the main stage last, after init has attached every listener.
		Gdx.input.setInputProcessor(stage);
		
		

	}

	/**
	 * Index 0 and 1 come from the two bottom buttons, and 2 comes from the store's coin icon.
	 */
	private void button_clicked(int index) {
		switch (index) {
		case 0: {
			game.hideATI();
			game.showGif();
			break;

		}
		case 1: {// setting
			isShowSetting = true;
			Gdx.input.setInputProcessor(settingStage);
			showSetting();
			break;

		}
		case 2: {// store
			// When the game reports a purchase, slot 5 of the store is swapped out before the
			// overlay opens.
			if (game.isPurchased()) {
				updatePurchaseShow();
			}
			isShowStore = true;
			Gdx.input.setInputProcessor(storeStage);
			showStore();
			break;
		}
		}
	}

	@Override
	public void hide() {
		// Afterwards the textures list is emptied, so the next show starts fresh; bgTexture and
		// the NSManager atlases are not disposed here.
		game.hideATI();
		// Each show builds these anew.
		spriteBatch.dispose();
		stage.dispose();
		settingStage.dispose();
		storeStage.dispose();
		luckStage.dispose();
		for (Texture t : textures)
			t.dispose();
		textures.clear();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	/**
	 * Does nothing; this screen frees its resources in hide.
	 */
	@Override
	public void dispose() {

	}

	/**
	 * Builds a button at (10, 350) that opens the lucky popup. Its wobble is six 0.1 s swings
	 * between ±10°, a 0.05 s return to 0° and a 5.2 s pause, so each cycle lasts 5.85 s.
	 */
	private void createButton_LuckyGift() {

		final Image btImage = new Image(createTexture("add/gift_lucky_Button.png"));
		btImage.setPosition(10, 350);
		btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
		stage.addActor(btImage);
		btImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0) {
					return true;
				}
				btImage.setScale(0.9f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				btImage.setScale(1f);
				if (isOver(event.getListenerActor(), x, y))
					showGift_Lucky();
				super.touchUp(event, x, y, pointer, button);
			}
		});
		btImage.addAction(Actions.forever(Actions.sequence(
				Actions.rotateTo(10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(0f, 0.05f, Interpolation.sine),
				Actions.delay(5.2f))));
	}

	/**
	 * The popup starts at scale 0.1 and grows to 1 over 0.3 s around (400, 240). Index 1 removes
	 * it and starts pay 7, which render turns into 22000 coins; index 0 only removes it. Any index
	 * plays the button sound.
	 */
	public void showGift_Lucky() {

		final PopupLayer_gift_lucky popupLayer = new PopupLayer_gift_lucky(" ", false, game);
		popupLayer.setScale(0.1f);
		popupLayer.setVisible(true);
		popupLayer.addPopupListener(new PopupLayer_gift_lucky.IPopupListener() {
			@Override
			public void buttonClicked(int index) {
				if (index == 1) {
					popupLayer.clear();
					popupLayer.remove();
					popupLayer.dispose();
					// >> call sdk
					game.NS_SDKPay(7);

					game.NS_SetPayID(7);

				} else if (index == 0) {

					popupLayer.clear();
					popupLayer.remove();
					popupLayer.dispose();
				}
				Settings.playButtonSound();
				System.gc();
			}
		});
		stage.addActor(popupLayer);
		popupLayer.setOrigin(400, 240);
		popupLayer.addAction(Actions.scaleTo(1f, 1f, 0.3f));
	}

	/**
	 * Builds a button at (10, 260) that opens the coin popup, with the same wobble as the lucky
	 * button but a 7.2 s pause, so each cycle lasts 7.85 s.
	 */
	private void createButton_CoinGift() {

		final Image btImage = new Image(createTexture("add/gift_coin_Button.png"));
		btImage.setPosition(10, 260);
		btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
		stage.addActor(btImage);
		btImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0) {
					return true;
				}
				btImage.setScale(0.9f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				btImage.setScale(1f);
				if (isOver(event.getListenerActor(), x, y))
					showGift_Coin();
				super.touchUp(event, x, y, pointer, button);
			}
		});
		btImage.addAction(Actions.forever(Actions.sequence(
				Actions.rotateTo(10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(0f, 0.05f, Interpolation.sine),
				Actions.delay(7.2f))));
	}

	/**
	 * Builds a button at (10, 80) that asks game for a video ad. The 500-coin reward arrives later
	 * through the video flag polled in render. Each wobble cycle lasts 2.15 s.
	 */
	private void createButton_PlayVideo() {

		final Image btImage = new Image(
				createTexture("add/gift_video_Button.png"));
		btImage.setPosition(10, 80);
		btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
		stage.addActor(btImage);
		btImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0) {
					return true;
				}
				btImage.setScale(0.9f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				btImage.setScale(1f);
				if (isOver(event.getListenerActor(), x, y))
					game.NS_show_Inter_Video_Ad(1);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		btImage.addAction(Actions.forever(Actions.sequence(
				Actions.rotateTo(10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(0f, 0.05f, Interpolation.sine),
				Actions.delay(1.5f))));
	}

	/**
	 * Builds a button at (100, 80) that opens the comment dialog. The 5000-coin reward arrives
	 * through the comment flag in render. Each wobble cycle lasts 5.15 s.
	 */
	private void createButton_ShowCm() {

		final Image btImage = new Image(
				createTexture("add/gift_comment_Button.png"));
		btImage.setPosition(100, 80);
		btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
		stage.addActor(btImage);
		btImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0) {
					return true;
				}
				btImage.setScale(0.9f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				btImage.setScale(1f);
				if (isOver(event.getListenerActor(), x, y))
					game.NS_show_Cm_Dialog(1);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		btImage.addAction(Actions.forever(Actions.sequence(
				Actions.rotateTo(10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(0f, 0.05f, Interpolation.sine),
				Actions.delay(4.5f))));
	}

	/**
	 * Builds the exchange button at (510, 10): it rests at scale 0.9, drops to 0.8 while pressed
	 * and pulses between 0.9 and 1 every 1.5 s. Its reward arrives through the exchange flag in
	 * render.
	 */
	private void createButton_Ex_Gift() {

		final Image btImage = new Image(
				createTexture("add/gift_exchange_Button.png"));
		btImage.setScale(0.9f);
		btImage.setPosition(510, 10);
		btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
		stage.addActor(btImage);
		btImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0) {
					return true;
				}
				btImage.setScale(0.8f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				btImage.setScale(0.9f);
				if (isOver(event.getListenerActor(), x, y))
					game.NS_show_Ex_Dialog();
				super.touchUp(event, x, y, pointer, button);
			}
		});
		btImage.addAction(Actions.forever(Actions.sequence(
				Actions.scaleTo(0.9f, 0.9f, 0.8f, Interpolation.sine),
				Actions.scaleTo(1f, 1f, 0.7f, Interpolation.sine))));
	}

	/**
	 * Index 1 starts pay 8, which render turns into 68000 coins. Any other index closes the popup
	 * and starts the same pay 8 when both NS_getNoTest and NS_get_18_Gift return 1.
	 */
	public void showGift_Coin() {

		final PopupLayer_gift_coin popupLayer = new PopupLayer_gift_coin(" ", false, game);
		popupLayer.setScale(0.1f);
		popupLayer.setVisible(true);
		popupLayer.addPopupListener(new PopupLayer_gift_coin.IPopupListener() {
			@Override
			public void buttonClicked(int index) {
				if (index == 1) {
					popupLayer.clear();
					popupLayer.remove();
					popupLayer.dispose();
					// >> call sdk
					game.NS_SDKPay(8);

					game.NS_SetPayID(8);

				} else {

					popupLayer.clear();
					popupLayer.remove();
					popupLayer.dispose();

					// >> if gift setup
					if (game.NS_getNoTest() == 1 && game.NS_get_18_Gift() == 1) {
						// >> call sdk
						game.NS_SDKPay(8);
						game.NS_SetPayID(8);
					}

				}
				Settings.playButtonSound();
				System.gc();
			}
		});
		stage.addActor(popupLayer);
		popupLayer.setOrigin(400, 240);
		popupLayer.addAction(Actions.scaleTo(1f, 1f, 0.3f));
	}

	/**
	 * Builds a button at (10, 200) that opens the magic popup. Each wobble cycle lasts 1.85 s.
	 */
	private void createButton_MagicGift() {

		final Image btImage = new Image(
				createTexture("add/gift_magic_Button.png"));
		btImage.setPosition(10, 200);
		btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
		stage.addActor(btImage);
		btImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0) {
					return true;
				}
				btImage.setScale(0.9f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				btImage.setScale(1f);
				if (isOver(event.getListenerActor(), x, y))
					showGift_Magic();
				super.touchUp(event, x, y, pointer, button);
			}
		});
		btImage.addAction(Actions.forever(Actions.sequence(
				Actions.rotateTo(10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(0f, 0.05f, Interpolation.sine),
				Actions.delay(1.2f))));
	}

	/**
	 * Index 1 starts pay 11, which adds 4 to each magic counter. Any other index starts the same
	 * pay when both NS_getNoTest and NS_get_15_Gift return 1.
	 */
	public void showGift_Magic() {

		final PopupLayer_gift_magic popupLayer = new PopupLayer_gift_magic(" ", false, game);
		popupLayer.setScale(0.1f);
		popupLayer.setVisible(true);
		popupLayer.addPopupListener(new PopupLayer_gift_magic.IPopupListener() {
			@Override
			public void buttonClicked(int index) {
				if (index == 1) {
					popupLayer.clear();
					popupLayer.remove();
					popupLayer.dispose();
					// >> call sdk
					game.NS_SDKPay(11);

					game.NS_SetPayID(11);

				} else {

					popupLayer.clear();
					popupLayer.remove();
					popupLayer.dispose();

					// >> if gift setup
					if (game.NS_getNoTest() == 1 && game.NS_get_15_Gift() == 1) {
						// >> call sdk
						game.NS_SDKPay(11);
						game.NS_SetPayID(11);
					}

				}
				Settings.playButtonSound();
				System.gc();
			}
		});
		stage.addActor(popupLayer);
		popupLayer.setOrigin(400, 240);
		popupLayer.addAction(Actions.scaleTo(1f, 1f, 0.3f));
	}

	/**
	 * Builds a button at (10, 170) that opens the wudi popup. Each wobble cycle lasts 1.85 s.
	 */
	private void createButton_WudiGift() {

		final Image btImage = new Image(createTexture("add/gift_wudi_Button.png"));
		btImage.setPosition(10, 170);
		btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
		stage.addActor(btImage);
		btImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0) {
					return true;
				}
				btImage.setScale(0.9f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				btImage.setScale(1f);
				if (isOver(event.getListenerActor(), x, y))
					showGift_Wudi();
				super.touchUp(event, x, y, pointer, button);
			}
		});
		btImage.addAction(Actions.forever(Actions.sequence(
				Actions.rotateTo(10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10f, 0.1f, Interpolation.sine),
				Actions.rotateTo(0f, 0.05f, Interpolation.sine),
				Actions.delay(1.2f))));
	}

	/**
	 * Index 1 starts pay 12, which adds 6, 6 and 4 magic. Any other index starts the same pay when
	 * both NS_getNoTest and NS_get_20_Gift return 1.
	 */
	public void showGift_Wudi() {

		final PopupLayer_gift_wudi popupLayer = new PopupLayer_gift_wudi(" ", false, game);
		popupLayer.setScale(0.1f);
		popupLayer.setVisible(true);
		popupLayer.addPopupListener(new PopupLayer_gift_wudi.IPopupListener() {
			@Override
			public void buttonClicked(int index) {
				if (index == 1) {
					popupLayer.clear();
					popupLayer.remove();
					popupLayer.dispose();
					// >> call sdk
					game.NS_SDKPay(12);

					game.NS_SetPayID(12);

				} else {

					popupLayer.clear();
					popupLayer.remove();
					popupLayer.dispose();

					// >> if gift setup
					if (game.NS_getNoTest() == 1 && game.NS_get_20_Gift() == 1) {
						// >> call sdk
						game.NS_SDKPay(12);
						game.NS_SetPayID(12);
					}

				}
				Settings.playButtonSound();
				System.gc();
			}
		});
		stage.addActor(popupLayer);
		popupLayer.setOrigin(400, 240);
		popupLayer.addAction(Actions.scaleTo(1f, 1f, 0.3f));
	}
	
	/**
	 * Works like showGift_Wudi for index 1, but any other index goes on to game.showExit, with no
	 * gift-flag check.
	 */
	public void showGift_Wudi_Exit() {

		final PopupLayer_gift_wudi popupLayer = new PopupLayer_gift_wudi(" ", false, game);
		popupLayer.setScale(0.1f);
		popupLayer.setVisible(true);
		popupLayer.addPopupListener(new PopupLayer_gift_wudi.IPopupListener() {
			@Override
			public void buttonClicked(int index) {
				if (index == 1) {
					popupLayer.clear();
					popupLayer.remove();
					popupLayer.dispose();
					// >> call sdk
					game.NS_SDKPay(12);

					game.NS_SetPayID(12);

				} else {

					popupLayer.clear();
					popupLayer.remove();
					popupLayer.dispose();

					game.showExit();

				}
				Settings.playButtonSound();
				System.gc();
			}
		});
		stage.addActor(popupLayer);
		popupLayer.setOrigin(400, 240);
		popupLayer.addAction(Actions.scaleTo(1f, 1f, 0.3f));
	}

	/**
	 * Loads an internal file with linear filtering, so scaled and rotated buttons stay smooth. The
	 * texture is added to textures so that hide disposes it.
	 */
	public Texture createTexture(String url) {
		Texture texture = new Texture(Gdx.files.internal(url));
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		textures.add(texture);
		return texture;
	}

	/**
	 * Builds a button at (8, 430) with no idle animation; releasing over it calls NS_moreGame.
	 */
	private void createButton_moreGame() {

		final Image btImage = new Image(createTexture("add/moregames.png"));
		btImage.setPosition(8,430);
		
		btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
		stage.addActor(btImage);
		btImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0) {
					return true;
				}
				btImage.setScale(0.9f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				btImage.setScale(1f);
				if (isOver(event.getListenerActor(), x, y))
					game.NS_moreGame();
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}
	
	
	/**
	 * Unlike the other popups, this one is added at full size with no grow action. Result 1 starts
	 * pay 1, worth 500 coins once. Any other result starts pay 1 only when NS_getNoTest and
	 * NS_get_01_Gift both return 1 and GET_PAY_01 is still 0.
	 */
	public void showGift_01_Small() {

		final PopupLayer popupLayer = new PopupLayer("幸运特惠500金币仅需0.1元马上来体验", false, game,true);

		stage.addActor(popupLayer);
		popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
			@Override
			public void buttonClicked(int result){
				popupLayer.clear();
				popupLayer.dispose();
				popupLayer.remove();
				if(result == 1){
					game.NS_SDKPay(1);
					game.NS_SetPayID(1);
				}
				else {
					
					// >> if  gift setup
					if (game.NS_getNoTest() == 1 && game.NS_get_01_Gift() == 1 && MoneyManager.GET_PAY_01==0) {
						// >> call sdk
						game.NS_SDKPay(1);
						game.NS_SetPayID(1);
					}
				}
									
			}
		});
		
		popupLayer.setVisible(true);
	}

}
