/*
 * Builds and runs the level picker for the current stage: five level buttons over the stage's
 * backdrop, star counts, a bobbing arrow, a coin store overlay and gift or video buttons. show
 * creates the camera, batch and two stages, then calls init, which fills the main stage and the
 * hidden store stage from shared PlayerManager and MoneyManager state. Taps on store items and
 * gift popups start a payment through the game object and record a pay ID. render draws everything
 * each frame and polls the game's result flags. When a flag is set, it grants the matching coins,
 * magics or stages, saves them, and clears the flag so each grant happens once. hide frees what
 * show built, so show must run before render.
 */
package vn.brironor.naturalselection.eng.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import vn.brironor.naturalselection.eng.Attr;
import vn.brironor.naturalselection.eng.MoneyManager;
import vn.brironor.naturalselection.eng.NSManager;
import vn.brironor.naturalselection.eng.NaturalSelection;
import vn.brironor.naturalselection.eng.PlayerManager;
import vn.brironor.naturalselection.eng.PopupLayer_gift_coin;
import vn.brironor.naturalselection.eng.PopupLayer_gift_lucky;
import vn.brironor.naturalselection.eng.PopupLayer_gift_magic;
import vn.brironor.naturalselection.eng.PopupLayer_gift_wudi;
import vn.brironor.naturalselection.eng.Settings;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class LevelMenu implements Screen {

	private OrthographicCamera camera;
	private SpriteBatch spriteBatch;
	private Texture mapTexture;
	private Texture backgroundTexture;
	/**
	 * Main stage with level buttons, star labels, arrow, gift buttons and popups; both stages
	 * share the camera set up in show, so their coordinates match the sprite batch.
	 */
	private Stage stage;
	/**
	 * Store overlay; it is drawn and gets input only while isShowStore is set.
	 */
	private Stage storeStage;
	// Textures made by createTexture, freed in hide.
	private Array<Texture> textures = new Array<Texture>();
	private NaturalSelection game;
	private TextureAtlas.AtlasRegion textRegion;
	/**
	 * Gates drawing and acting of storeStage in render; every place that changes it also switches
	 * the input processor, keeping the visible stage and the input target together.
	 */
	private boolean isShowStore;
	private BitmapFont textBitmapFont;
	/**
	 * Pay ID chosen by the last store item tapped, from the item-to-ID table in createStore.
	 */
	public int store_id;

	/**
	 * Keeps only the game reference; every other resource is made in show, so render or hide
	 * before show would find null fields.
	 */
	public LevelMenu(NaturalSelection g) {
		this.game = g;
	}

	@Override
	public void render(float delta) {
		// Draw order sets layering: map, then background overlay, then stage title, then main
		// stage, then store on top.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();

		spriteBatch.setProjectionMatrix(camera.combined);

		spriteBatch.begin();
		spriteBatch.draw(mapTexture, 0, 0, Attr.WIDTH, Attr.HEIGHT);
		spriteBatch.draw(backgroundTexture, 0, 0, Attr.WIDTH, Attr.HEIGHT);

		// Centres the title on x 400 with its top 30 units below 480; for a 200 by 60 region it
		// lands at (300, 390).
		spriteBatch.draw(textRegion, 400
				- textRegion.packedWidth / 2, 480
				- textRegion.packedHeight - 30, textRegion.packedWidth,
				textRegion.packedHeight);

		// Coin count drawn with the scaled font, e.g. "1500x" at (38, 465).
		textBitmapFont.draw(spriteBatch, MoneyManager.MONEY + "x", 38, 465);
		spriteBatch.end();

		stage.act();
		stage.draw();
		// Acting only while visible means the store's open animation starts from where showStore
		// left it each time it opens.
		if (isShowStore) {
			storeStage.act();
			storeStage.draw();

		}

		// Apply the reward of a finished payment
		if (game.NS_GetPayResult()) {
			// Pay IDs come from NS_SetPayID calls in the store and gift popups; each ID maps to a
			// fixed grant followed by a save. Store item 6 sends ID 1, which adds 500 coins and
			// sets GET_PAY_01 to 1, and that value makes the store refuse item 6 afterwards.
			if (game.NS_GetPayID() == 1) {
				MoneyManager.MONEY += 500;
				game.saveMoney();
				MoneyManager.GET_PAY_01 = 1;
				game.NS_savePay_01();
				game.NS_UM_Pay(1);

			} else if (game.NS_GetPayID() == 2) {
				MoneyManager.MONEY += 3000;
				game.saveMoney();
				game.NS_UM_Pay(2);
			} else if (game.NS_GetPayID() == 3) {
				MoneyManager.MONEY += 7000;
				game.saveMoney();
				game.NS_UM_Pay(4);
			} else if (game.NS_GetPayID() == 4) {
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
			} else if (game.NS_GetPayID() == 7) {
				MoneyManager.MONEY += 22000;
				game.saveMoney();
				game.NS_UM_Pay(8);
			} else if (game.NS_GetPayID() == 8) {
				MoneyManager.MONEY += 68000;
				game.saveMoney();
				game.NS_UM_Pay(18);
			} else if (game.NS_GetPayID() == 9) {

				// Opens the last level of the next group of five: with NS_GetOpenMap() returning 0
				// this is (0 + 1) * 5 + 4 = 9.
				game.NS_openStage((game.NS_GetOpenMap() + 1) * 5 + 4);
				game.NS_UM_Pay(4);

			} else if (game.NS_GetPayID() == 10) {

				// ID 10 passes the fixed stage number 49 instead of deriving one.
				game.NS_openStage(49);
				game.NS_UM_Pay(8);

			} else if (game.NS_GetPayID() == 11) {

				// ID 11 is what the magic gift popup sends; each magic count goes up by 4 and all
				// are saved together.
				MoneyManager.MAGIC_1 += 4;
				MoneyManager.MAGIC_2 += 4;
				MoneyManager.MAGIC_3 += 4;
				game.NS_saveAllMagics();
				game.NS_UM_Pay(15);

			} else if (game.NS_GetPayID() == 12) {

				// ID 12 is what the wudi gift popup sends: 6, 6 and 4 magics, then a life save.
				MoneyManager.MAGIC_1 += 6;
				MoneyManager.MAGIC_2 += 6;
				MoneyManager.MAGIC_3 += 4;
				game.NS_saveAllMagics();

				MoneyManager.LIFE += 0;
				game.NS_saveLife();
				game.NS_UM_Pay(20);

			} else if (game.NS_GetPayID() == 13) {

				MoneyManager.LIFE += 0;
				game.NS_saveLife();
				game.NS_UM_Pay(6);

			} else if (game.NS_GetPayID() == 14) {

				MoneyManager.LIFE += 0;
				game.NS_saveLife();
				game.NS_UM_Pay(4);

			}

			// Clearing the flag after the branch keeps a finished payment from being granted again
			// on the next frame; an ID matching no branch just clears it.
			game.NS_SetPayResult(false);

		}
		// Each true result adds 500 coins once and clears the flag, so one report means one grant.
		if (game.NS_Get_Video_Result()) {

			MoneyManager.MONEY += 500;
			game.saveMoney();
			game.NS_Set_Video_Result(false);

		}
		// Same once-per-report pattern, worth 5000 coins.
		if (game.NS_Get_Cm_Result()) {

			MoneyManager.MONEY += 5000;
			game.saveMoney();
			game.NS_Set_Cm_Result(false);

		}
		// Gift IDs 1 to 8 map to coins, magics or both; any other ID grants nothing but still
		// clears the flag.
		if (game.NS_Get_Ex_Result()) {

			if (game.NS_get_Ex_Gift_ID() == 1) {

				MoneyManager.MONEY += 3000;
				game.saveMoney();

			} else if (game.NS_get_Ex_Gift_ID() == 2) {

				MoneyManager.MAGIC_1 += 1;
				MoneyManager.MAGIC_2 += 1;
				MoneyManager.MAGIC_3 += 1;
				game.NS_saveAllMagics();

			} else if (game.NS_get_Ex_Gift_ID() == 3) {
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

			// Cleared regardless of which gift ID matched, so an unknown ID is dropped rather than
			// retried.
			game.NS_Set_Ex_Result(false);

		}

		game.checkFullPower();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {

		// Initialize camera
		camera = new OrthographicCamera();
		// setToOrtho centres on half the view size; the next line pins the centre at (400, 240),
		// the point the hard-coded layout treats as screen centre (title x 400, popup origin 400,
		// 240).
		camera.setToOrtho(false, Attr.WIDTH, Attr.HEIGHT);
		camera.position.set(400, 240, 0);

		// Init of sprite batch
		spriteBatch = new SpriteBatch();

		// Init of Stage
		stage = new Stage(new StretchViewport(Attr.WIDTH, Attr.HEIGHT));
		// Sharing one camera lets stage actors and batch drawing use the same world coordinates.
		stage.getViewport().setCamera(camera);

		// storeStage is built now but receives input only after the coin icon's touchUp switches
		// the input processor to it.
		storeStage = new Stage(new StretchViewport(Attr.WIDTH, Attr.HEIGHT));
		storeStage.getViewport().setCamera(camera);

		// Init ui
		init();

		// Set inputListener
		Gdx.input.setInputProcessor(stage);
	}

	/**
	 * Depends on show having created both stages first. Builds the static art, the back button,
	 * five level buttons, star labels, the arrow, the store, then either the video or the magic
	 * gift button.
	 */
	private void init() {

		textBitmapFont = NSManager.getBitmapFont("fonts/font_a_1.fnt");
		// Scales the coin font to two thirds of its native size.
		textBitmapFont.getData().setScale(0.6666667f);

		// Backdrop chosen by 1-based stage number: STAGE_INDEX 0 loads bg_stage_1.jpg; this
		// texture is owned here and freed in hide.
		mapTexture = new Texture(Gdx.files.internal("images/maps/bgs/bg_stage_"
				+ (PlayerManager.STAGE_INDEX + 1) + ".jpg"));
		mapTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		backgroundTexture = NSManager.getTexture("images/menu/bg_level.png");
		TextureAtlas textAtlas = NSManager
				.getTextureAtlas("images/menu/stage/stage_menu.atlas");
		// Title region follows the same 1-based rule, e.g. text_stage1 for STAGE_INDEX 0.
		textRegion = textAtlas.findRegion("text_stage"
				+ (PlayerManager.STAGE_INDEX + 1));

		TextureAtlas buttonAtlas = NSManager
				.getTextureAtlas("images/buttons/buttons.atlas");
		// Create actor
		TextureRegion backRegion = buttonAtlas.findRegion("back");
		final Image backImage = new Image(backRegion);
		backImage.setPosition(10, 10);
		// Origin at (30, 30) makes the 0.9 press scale shrink around that point instead of the
		// corner.
		backImage.setOrigin(30f, 30f);
		stage.addActor(backImage);
		backImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Only the first pointer acts. Returning true for other pointers still routes
				// their touchUp here, where it is ignored.
				if (pointer > 0)
					return true;
				backImage.setScale(.9f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				// Scale is restored on every release, but navigation happens only if the finger is
				// still over the button, so dragging off cancels.
				backImage.setScale(1f);
				// Show stage menu
				if (isOver(event.getListenerActor(), x, y))
					game.showStageMenu();

				super.touchUp(event, x, y, pointer, button);
			}
		});

		// One pair of drawables is shared by all five level buttons; only the pressed one is
		// swapped.
		final TextureRegionDrawable upDrawable = new TextureRegionDrawable(
				buttonAtlas.findRegion("star_up"));
		final TextureRegionDrawable downDrawable = new TextureRegionDrawable(
				buttonAtlas.findRegion("star_down"));

		final TextureRegion arrowTextureRegion = buttonAtlas
				.findRegion("hand");
		// A single arrow is shared: the loop after the star labels gives its start position, and
		// taps on unlocked levels move it.
		final Image arrowImage = new Image(arrowTextureRegion);
		
		// Button i stands for global level STAGE_INDEX * 5 + i, placed at x = 400 + (i - 1) * 93,
		// so x runs 307, 400, 493, 586, 679.
		for (int i = 0; i < 5; i++) {

			final int index = i;
			final Image starImage = new Image(upDrawable);
			starImage.setPosition(400 + (i - 1) * 93, 10);
			// Darken levels that are still locked
			if (PlayerManager.STAGE_INDEX * 5 + index > PlayerManager.LEVEL_INDEX_SAVED) {
				// Halves RGB of locked levels; with STAGE_INDEX 1 and LEVEL_INDEX_SAVED 6, levels
				// 5 and 6 stay bright and 7 to 9 are dimmed.
				Color starColor = starImage.getColor();
				starImage.setColor(starColor.r * 0.5f, starColor.g * 0.5f,
						starColor.b * 0.5f, 1);
			}
			stage.addActor(starImage);
			starImage.addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					if (pointer > 0)
						return true;
					// The pressed look shows even on locked levels; sound and arrow movement
					// happen only for unlocked ones.
					starImage.setDrawable(downDrawable);

					if (index + PlayerManager.STAGE_INDEX * 5 <= PlayerManager.LEVEL_INDEX_SAVED) {

						Settings.playButtonSound();

						// Arrow x is the button x minus 28; for index 2 that is 400 + 93 - 28 =
						// 465, at y 95 above the row.
						arrowImage.setPosition(400 + (index - 1) * 93 + 40 - 68,
								95);
						// Clearing first stops a second forever action from stacking on the old
						// one. Both moveTo targets are computed now, so the arrow bobs between y
						// 105 and 85 every 0.5 s.
						arrowImage.clearActions();
						arrowImage.addAction(Actions.forever(Actions
								.sequence(Actions.moveTo(arrowImage.getX(), arrowImage.getY()+10,0.25f ),
										Actions.moveTo(arrowImage.getX(), arrowImage.getY()-10, 0.25f) )));
						Gdx.app.log("TouchDown", "" + arrowImage.getX());
					}

					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if (pointer > 0)
						return;
					starImage.setDrawable(upDrawable);

					// A level is picked only when released over its button and unlocked; otherwise
					// only the drawable is restored.
					if (isOver(event.getListenerActor(), x, y) && index + PlayerManager.STAGE_INDEX * 5 <= PlayerManager.LEVEL_INDEX_SAVED) {

						// LEVEL_INDEX must be set before showShopMenu, which opens with the chosen
						// level.
						PlayerManager.LEVEL_INDEX = index + PlayerManager.STAGE_INDEX * 5;
						// Keeps the store's one-time item shown as taken if the game reports a
						// purchase.
						if (game.isPurchased()) {
							updatePurchaseShow();
						}
						System.out.println(">> this level have star  = "
								+ PlayerManager.STARS
										.get(PlayerManager.LEVEL_INDEX));
						game.showShopMenu();
					}
					super.touchUp(event, x, y, pointer, button);
				}
			});

		}

		// add text star collected
		BitmapFont starFont = NSManager.getBitmapFont("fonts/font_b.fnt");
		// Labels sit 60 units right of their button, e.g. x 367 for i = 0, and exist only for
		// unlocked levels.
		Label.LabelStyle starStyle = new Label.LabelStyle(starFont, null);
		for (int i = 0; i < 5; i++) {

			if (PlayerManager.STAGE_INDEX * 5 + i <= PlayerManager.LEVEL_INDEX_SAVED) {
				// STARS is indexed by global level number and holds strings, drawn as they are.
				String star = PlayerManager.STARS.get(PlayerManager.STAGE_INDEX * 5
						+ i);
				Label starLabel = new Label(star + "", starStyle);
				starLabel.setPosition(460 + (i - 1) * 93, 0);
				stage.addActor(starLabel);
			}

		}
		// Point the arrow at the first level without stars
		for (int i = 0; i < 5; i++) {

			// Each pass moves the arrow, and the loop breaks on the first level whose star string
			// is "0"; if none matches, the arrow stays on i = 4 at x 651.
			arrowImage.setPosition(400 + (i - 1) * 93 + 40 - 68,
					95);
			
			// Calling equals on the literal means a null entry is just a non-match, not an
			// exception.
			if("0".equals(PlayerManager.STARS.get(PlayerManager.STAGE_INDEX * 5
						+ i))){
				break;
			}
		}
		
		stage.addActor(arrowImage);
		// Same bob as a tap gives, centred on the position the loop left.
		arrowImage.addAction(Actions.forever(Actions.sequence(Actions.moveTo(arrowImage.getX(), arrowImage.getY()+10,0.25f ),
				Actions.moveTo(arrowImage.getX(), arrowImage.getY()-10, 0.25f))));
		
		// The store is rebuilt on every show, since hide disposes storeStage.
		createStore();

		// Exactly one of these two buttons is added, chosen by the game's flag.
		if (game.NS_get_Show_Video_Button() == 1) {
			createButton_PlayVideo();
		} else {
			createButton_MagicGift();

		}
	
		game.NS_get_Show_Cm_Button();
		
		if (Settings.isMusic) {
			Settings.playMainMusic();
		}
	}

	@Override
	public void hide() {
		// Each show builds these anew.
		spriteBatch.dispose();
		stage.dispose();
		storeStage.dispose();
		mapTexture.dispose();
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

	@Override
	public void dispose() {
	}

	private void showStore() {
		// Jumps to 8 times size almost at once, then shrinks to normal over 0.2 s, giving a
		// zoom-in as the store opens.
		storeStage.addAction(Actions.sequence(Actions.scaleTo(8, 8, 0.0001f),
				Actions.scaleTo(1f, 1f, .2f)));
	}

	/**
	 * Fills storeStage with background, close button and six buy items, and puts the coin icon
	 * that opens the store on the main stage.
	 */
	private void createStore() {
		TextureAtlas storeAtlas = NSManager
				.getTextureAtlas("images/menu/store/store.atlas");

		// Background
		TextureRegion bgRegion = storeAtlas.findRegion("shop_bg");
		Image bgImage = new Image(bgRegion);
		bgImage.setPosition(104, 80);
		storeStage.addActor(bgImage);

		// Add close button
		TextureRegion closeRegion = storeAtlas.findRegion("dialog_close");
		final Image closeImage = new Image(closeRegion);
		// Kept at 1.5 on both press and release, so the close button shows no press shrink.
		closeImage.setPosition(100, 370);
		closeImage.setScale(1.5f);
		closeImage.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return true;
				// Resets the shared Attr.isClicked flag whenever a close touch begins.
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
				// Closing hides the overlay and hands input back to the main stage together.
				if (isOver(event.getListenerActor(), x, y)) {
					isShowStore = false;
					Gdx.input.setInputProcessor(stage);
				}
				super.touchUp(event, x, y, pointer, button);

			}
		});
		storeStage.addActor(closeImage);

		// Add coin store button

		TextureRegion[] itemRegions = new TextureRegion[6];

		// All six items use the same "buy" region.
		for (int i = 0; i < 6; i++) {
			itemRegions[i] = storeAtlas.findRegion("buy");
		}

		// Purchase state is read once while building; later changes are reflected only by
		// updatePurchaseShow or the next show.
		boolean bPurchase = game.isPurchased();
		if (bPurchase) {
			itemRegions[5] = storeAtlas.findRegion("buy");
		}

		// Item i sits at (400 + widths[i], 240 + heights[i]): two columns of three, e.g. item 0 at
		// (280, 280) and item 5 at (570, 120).
		final int widths[] = { -120, -120, -120, 170, 170, 170 };
		final int heights[] = { 40, -40, -120, 40, -40, -120 };
		final int itemId[] = { 1, 2, 3, 4, 5, 6 };
		for (int i = 0; i < 6; i++) {
			final int index = i;
			final Image itemImage = new Image(itemRegions[i]);
			itemImage.setPosition(400 + widths[i], 240 + heights[i]);

			if (i == 5) {
				// updatePurchaseShow finds the one-time item by this name.
				itemImage.setName("purchase_choice");
			}

			// An already purchased one-time item stays without listener
			if (i != 5 || !bPurchase) {
				itemImage.addListener(new ClickListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						if (pointer > 0)
							return true;
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y,
							int pointer, int button) {
						if (pointer > 0)
							return;
						// A release off the item buys nothing and leaves the store open.
						if (!isOver(event.getListenerActor(), x, y)) {
							super.touchUp(event, x, y, pointer, button);
							return;
						}
						System.out.println(" >> itemId[index] =" + itemId[index]);
						// Item numbers map in reverse to pay IDs: item 1 gives ID 6, worth 30000
						// coins in render; item 6 gives ID 1.
						if (itemId[index] == 1) {
							store_id = 6;
						} else if (itemId[index] == 2) {
							store_id = 4;
						} else if (itemId[index] == 3) {
							store_id = 2;
						} else if (itemId[index] == 4) {
							store_id = 5;
						} else if (itemId[index] == 5) {
							store_id = 3;
						} else if (itemId[index] == 6) {
							store_id = 1;
						}

						if (itemId[index] == 6) {
							// GET_PAY_01 becomes 1 after pay ID 1 completes in render, so a second
							// tap on item 6 shows a toast and starts no payment.
							if (MoneyManager.GET_PAY_01 == 0) {
								game.NS_SDKPay(store_id);
								game.NS_SetPayID(store_id);

							} else {
								game.showToast("亲，该商品不可重复购买，可以选择其他商品哦", 1);

							}
						} else {
							game.NS_SDKPay(store_id);
							game.NS_SetPayID(store_id);

						}

						// The store closes after any release over an item, including the toast
						// case.
						isShowStore = false;
						Gdx.input.setInputProcessor(stage);
						super.touchUp(event, x, y, pointer, button);

					}
				});
			}
			storeStage.addActor(itemImage);
		}

		// Add coin icon

		TextureRegion storeRegion = storeAtlas.findRegion("coinicon");
		final Image storeImage = new Image(storeRegion);

		// Placed at (-200, -200), below and left of the drawing origin; its origin (30, 30)
		// centres the press shrink.
		storeImage.setPosition(-200, -200);
		storeImage.setOrigin(30f, 30f);

		// Added to the main stage, because that stage has input while the store is closed.
		stage.addActor(storeImage);

		storeImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return true;
				storeImage.setScale(.9f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				storeImage.setScale(1f);

				if (!isOver(event.getListenerActor(), x, y)) {
					super.touchUp(event, x, y, pointer, button);
					return;
				}
				// if already purchased, replace the one-time item
				if (game.isPurchased()) {
					updatePurchaseShow();
				}

				// Flag, input target and open animation change together, mirroring the close path.
				isShowStore = true;
				Gdx.input.setInputProcessor(storeStage);
				showStore();

				super.touchUp(event, x, y, pointer, button);
			}
		});

	}

	/**
	 * Scans storeStage for the first actor named purchase_choice. If found, it hides it and adds a
	 * plain image at (570, 120), item 5's spot (400 + 170, 240 - 120). The new image has no
	 * listener, so taps there do nothing.
	 */
	private void updatePurchaseShow() {
		Array<Actor> stageActors = storeStage.getActors();
		int len = stageActors.size;
		Actor aPurcahse = null;
		for (int i = 0; i < len; i++) {
			Actor a = stageActors.get(i);

			if (a != null && a.getName() != null
					&& a.getName().equals("purchase_choice")) {
				aPurcahse = a;
				break;

			}
		}

		if (aPurcahse != null) {
			aPurcahse.setVisible(false);

			TextureAtlas storeAtlas = NSManager
					.getTextureAtlas("images/menu/store/store.atlas");

			// add disable buy
			TextureRegion itemRegions = new TextureRegion();
			itemRegions = storeAtlas.findRegion("buy");
			Image disableImage = new Image(itemRegions);
			disableImage.setPosition(570, 120);
			storeStage.addActor(disableImage);

		}
	}

	/**
	 * The texture comes from createTexture, so hide frees it. The origin is centred so the wiggle
	 * turns around the middle.
	 */
	private void createButton_LuckyGift() {

		// Create actor
		final Image btImage = new Image(createTexture("add/gift_lucky_Button.png"));
		btImage.setPosition(10, 260);
		btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
		stage.addActor(btImage);
		btImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return true;
				btImage.setScale(.9f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				btImage.setScale(1f);
				// Show lucky gift screen

				if (isOver(event.getListenerActor(), x, y))
					showGift_Lucky();

				super.touchUp(event, x, y, pointer, button);
			}
		});

		// Six 0.1 s swings of plus and minus 10 degrees, 0.05 s back to 0, then a pause: 0.65 +
		// 7.2 = 7.85 s per cycle.
		btImage.addAction(Actions.forever(Actions.sequence(
				Actions.rotateTo(10, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10, 0.1f, Interpolation.sine),
				Actions.rotateTo(10, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10, 0.1f, Interpolation.sine),
				Actions.rotateTo(10, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10, 0.1f, Interpolation.sine),
				Actions.rotateTo(0, 0.05f, Interpolation.sine),
				Actions.delay(7.2f)

		)));

	}

	/**
	 * The popup starts at one tenth size and grows to full over 0.3 s around (400, 240). Button 1
	 * closes it and starts pay ID 7, worth 22000 coins in render; button 0 only closes it.
	 */
	public void showGift_Lucky() {

		final PopupLayer_gift_lucky popupLayer = new PopupLayer_gift_lucky(" ", false,game);

		popupLayer.setScale(0.1f);
		popupLayer.setVisible(true);

		popupLayer
				.addPopupListener(new PopupLayer_gift_lucky.IPopupListener() {
					@Override
					public void buttonClicked(int index) {

						if ((index == 1)) {
							// Clearing, removing and disposing takes the popup off the stage and
							// frees it, so the next call builds a new one.
							popupLayer.clear();
							popupLayer.remove();
							popupLayer.dispose();

							game.NS_SDKPay(7);
							game.NS_SetPayID(7);

						} else if (index == 0) {

							popupLayer.clear();
							popupLayer.remove();
							popupLayer.dispose();
						}
						// Sound and a GC request follow every button index, including ones that
						// match no branch.
						Settings.playButtonSound();
						System.gc();
					}
				});
		stage.addActor(popupLayer);

		popupLayer.setOrigin(400, 240);
		popupLayer.addAction(Actions.scaleTo(1f, 1f, .3f));

	}

	/**
	 * Same wiggle as the lucky button with a 4.2 s pause, 4.85 s per cycle; the texture is freed
	 * in hide.
	 */
	private void createButton_CoinGift() {

		// Create actor
		final Image btImage = new Image(createTexture("add/gift_coin_Button.png"));
		btImage.setPosition(80, 3);
		btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
		stage.addActor(btImage);
		btImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return true;
				btImage.setScale(.9f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				btImage.setScale(1f);
				// Show coin gift screen

				if (isOver(event.getListenerActor(), x, y))
					showGift_Coin();

				super.touchUp(event, x, y, pointer, button);
			}
		});

		btImage.addAction(Actions.forever(Actions.sequence(
				Actions.rotateTo(10, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10, 0.1f, Interpolation.sine),
				Actions.rotateTo(10, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10, 0.1f, Interpolation.sine),
				Actions.rotateTo(10, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10, 0.1f, Interpolation.sine),
				Actions.rotateTo(0, 0.05f, Interpolation.sine),
				Actions.delay(4.2f)

		)));

	}

	/**
	 * Button 1 starts pay ID 8, worth 68000 coins in render. Any other index closes the popup and
	 * also starts ID 8 when NS_getNoTest() and NS_get_18_Gift() both return 1.
	 */
	public void showGift_Coin() {
		final PopupLayer_gift_coin popupLayer = new PopupLayer_gift_coin(" ", false,game);

		popupLayer.setScale(0.1f);
		popupLayer.setVisible(true);

		popupLayer.addPopupListener(new PopupLayer_gift_coin.IPopupListener() {
			@Override
			public void buttonClicked(int index) {

				if ((index == 1)) {
					popupLayer.clear();
					popupLayer.remove();
					popupLayer.dispose();

					game.NS_SDKPay(8);
					game.NS_SetPayID(8);

				} else {

					popupLayer.clear();
					popupLayer.remove();
					popupLayer.dispose();

					if ((game.NS_getNoTest() == 1)
							&& (game.NS_get_18_Gift() == 1)) {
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
		popupLayer.addAction(Actions.scaleTo(1f, 1f, .3f));

	}

	/**
	 * Wiggle with an 11.2 s pause, 11.85 s per cycle; placed at (10, 170).
	 */
	private void createButton_MagicGift() {

		// Create actor
		final Image btImage = new Image(createTexture("add/gift_magic_Button.png"));
		btImage.setPosition(10, 170);
		btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
		stage.addActor(btImage);
		btImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return true;
				btImage.setScale(.9f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				btImage.setScale(1f);
				// Show magic gift screen

				if (isOver(event.getListenerActor(), x, y))
					showGift_Magic();

				super.touchUp(event, x, y, pointer, button);
			}
		});

		btImage.addAction(Actions.forever(Actions.sequence(
				Actions.rotateTo(10, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10, 0.1f, Interpolation.sine),
				Actions.rotateTo(10, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10, 0.1f, Interpolation.sine),
				Actions.rotateTo(10, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10, 0.1f, Interpolation.sine),
				Actions.rotateTo(0, 0.05f, Interpolation.sine),
				Actions.delay(11.2f)

		)));

	}

	/**
	 * Wiggle with a 1.5 s pause, 2.15 s per cycle. Release over it calls
	 * NS_show_Inter_Video_Ad(1); coins are granted only by render when NS_Get_Video_Result() is
	 * true.
	 */
	private void createButton_PlayVideo() {

		// Create actor
		final Image btImage = new Image(createTexture("add/gift_video_Button.png"));
		btImage.setPosition(10, 80);
		btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
		stage.addActor(btImage);
		btImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return true;
				btImage.setScale(.9f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				btImage.setScale(1f);
				// Show video ad

				if (isOver(event.getListenerActor(), x, y))
					game.NS_show_Inter_Video_Ad(1);

				super.touchUp(event, x, y, pointer, button);
			}
		});

		btImage.addAction(Actions.forever(Actions.sequence(
				Actions.rotateTo(10, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10, 0.1f, Interpolation.sine),
				Actions.rotateTo(10, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10, 0.1f, Interpolation.sine),
				Actions.rotateTo(10, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10, 0.1f, Interpolation.sine),
				Actions.rotateTo(0, 0.05f, Interpolation.sine),
				Actions.delay(1.5f)

		)));

	}

	/**
	 * Wiggle with a 4.5 s pause, 5.15 s per cycle. Release over it calls NS_show_Cm_Dialog(1);
	 * render adds 5000 coins when NS_Get_Cm_Result() is true.
	 */
	private void createButton_ShowCm() {

		// Create actor
		final Image btImage = new Image(createTexture("add/gift_comment_Button.png"));
		btImage.setPosition(90, 15);
		btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
		stage.addActor(btImage);
		btImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return true;
				btImage.setScale(.9f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				btImage.setScale(1f);
				// Show comment dialog

				if (isOver(event.getListenerActor(), x, y))
					game.NS_show_Cm_Dialog(1);

				super.touchUp(event, x, y, pointer, button);
			}
		});

		btImage.addAction(Actions.forever(Actions.sequence(
				Actions.rotateTo(10, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10, 0.1f, Interpolation.sine),
				Actions.rotateTo(10, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10, 0.1f, Interpolation.sine),
				Actions.rotateTo(10, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10, 0.1f, Interpolation.sine),
				Actions.rotateTo(0, 0.05f, Interpolation.sine),
				Actions.delay(4.5f)

		)));

	}

	/**
	 * Button 1 starts pay ID 11, which adds 4 to each magic in render. Any other index closes the
	 * popup and also starts ID 11 when NS_getNoTest() and NS_get_15_Gift() both return 1.
	 */
	public void showGift_Magic() {
		final PopupLayer_gift_magic popupLayer = new PopupLayer_gift_magic(" ",
				false,game);

		popupLayer.setScale(0.1f);
		popupLayer.setVisible(true);

		popupLayer
				.addPopupListener(new PopupLayer_gift_magic.IPopupListener() {
					@Override
					public void buttonClicked(int index) {

						if ((index == 1)) {
							popupLayer.clear();
							popupLayer.remove();
							popupLayer.dispose();

							game.NS_SDKPay(11);
							game.NS_SetPayID(11);

						} else {

							popupLayer.clear();
							popupLayer.remove();
							popupLayer.dispose();

							if ((game.NS_getNoTest() == 1)
									&& (game.NS_get_15_Gift() == 1)) {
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
		popupLayer.addAction(Actions.scaleTo(1f, 1f, .3f));

	}

	/**
	 * Wiggle with a 1.2 s pause, 1.85 s per cycle; placed at (180, 3).
	 */
	private void createButton_WudiGift() {

		// Create actor
		final Image btImage = new Image(createTexture("add/gift_wudi_Button.png"));
		btImage.setPosition(180, 3);
		btImage.setOrigin(btImage.getWidth() / 2, btImage.getHeight() / 2);
		stage.addActor(btImage);
		btImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return true;
				btImage.setScale(.9f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0)
					return;
				btImage.setScale(1f);
				// Show wudi gift screen

				if (isOver(event.getListenerActor(), x, y))
					showGift_Wudi();

				super.touchUp(event, x, y, pointer, button);
			}
		});

		btImage.addAction(Actions.forever(Actions.sequence(
				Actions.rotateTo(10, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10, 0.1f, Interpolation.sine),
				Actions.rotateTo(10, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10, 0.1f, Interpolation.sine),
				Actions.rotateTo(10, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10, 0.1f, Interpolation.sine),
				Actions.rotateTo(0, 0.05f, Interpolation.sine),
				Actions.delay(1.2f)

		)));

	}

	/**
	 * Button 1 starts pay ID 12, worth 6, 6 and 4 magics in render. Any other index closes the
	 * popup and also starts ID 12 when NS_getNoTest() and NS_get_20_Gift() both return 1.
	 */
	public void showGift_Wudi() {
		final PopupLayer_gift_wudi popupLayer = new PopupLayer_gift_wudi(" ",
				false,game);

		popupLayer.setScale(0.1f);
		popupLayer.setVisible(true);

		popupLayer
				.addPopupListener(new PopupLayer_gift_wudi.IPopupListener() {
					@Override
					public void buttonClicked(int index) {

						if ((index == 1)) {
							popupLayer.clear();
							popupLayer.remove();
							popupLayer.dispose();

							game.NS_SDKPay(12);
							game.NS_SetPayID(12);

						} else {

							popupLayer.clear();
							popupLayer.remove();
							popupLayer.dispose();

							if ((game.NS_getNoTest() == 1)
									&& (game.NS_get_20_Gift() == 1)) {
								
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
		popupLayer.addAction(Actions.scaleTo(1f, 1f, .3f));

	}
	
	/**
	 * Loads a texture with linear filtering and records it, so hide disposes it. Callers must not
	 * dispose the result themselves, or hide would free it a second time.
	 */
	public Texture createTexture(String path) {
		Texture texture = new Texture(Gdx.files.internal(path));
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		textures.add(texture);
		return texture;

	}

}
