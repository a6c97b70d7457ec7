/*
 * Stage-selection screen: show builds three scene2d Stages that share one camera, fills the main
 * one with a horizontally scrollable strip of ten stage cards plus back, store and gift buttons,
 * and routes input to it. Dragging anywhere moves the strip; on release replacePosition snaps the
 * nearest card to the screen centre and refreshes currentIndex, the stage title image and the
 * summed score that render draws. Tapping the centred card either opens its level menu or, for a
 * stage beyond saved progress, requests a video ad. Every frame render also polls the game for
 * payment, video, comment and extra-gift results, credits MoneyManager's static counters, saves
 * them and clears each flag; hide disposes what show created.
 */
package vn.brironor.naturalselection.eng.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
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
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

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

/**
 * The screen keeps no graphics between visits: show creates the camera, batch, stages and button
 * textures and hide disposes them, so the same instance can be shown again after being hidden.
 */
public class StageMenu implements Screen {

	/**
	 * Indexed by currentIndex in render, so it needs one entry per stage card (ten); entry n has
	 * its single 1 at position n, marking the centred page when drawn in the page font.
	 */
	private static final String[] pageTexts = {"1000000000", "0100000000", "0010000000", "0001000000", "0000100000", "0000010000","0000001000","0000000100","0000000010","0000000001"};

	private OrthographicCamera camera;
	private NaturalSelection game;
	private SpriteBatch spriteBatch;

	/**
	 * All three stages draw through the shared camera; stage is always acted and drawn, storeStage
	 * only while isShowStore is true and luckStage only while isShowLuck is true, each after the
	 * HUD text so they cover it.
	 */
	private Stage storeStage;
	private Stage luckStage;
	private Stage stage;
	// Textures made by createTexture, freed in hide.
	private Array<Texture> textures = new Array<Texture>();
	private TextureAtlas stageAtlas;
	private BitmapFont pageBitmapFont;
	/**
	 * Sum of the five saved level scores of the centred stage, recomputed by replacePosition and
	 * drawn every frame.
	 */
	private int score;
	private BitmapFont scoreBitmapFont;
	private BitmapFont textBitmapFont;
	private Image stageLabel;
	/**
	 * Card frames in stage order; their x positions drive snapping, and indexOf on them turns a
	 * tapped card back into its stage index.
	 */
	private List<Image> stageImages;
	/**
	 * Picture images at the same indexes as stageImages.
	 */
	private List<Image> bgImages;
	/**
	 * Index (0–9) of the card last centred by replacePosition; it selects the pageTexts entry, and
	 * only a tap on this card opens a stage.
	 */
	private int currentIndex=0;

	private boolean isShowStore;
	private boolean isShowLuck;
	/**
	 * Set by any drag of the first pointer on the main stage and cleared at the end of that
	 * stage's touchUp, so the card listeners can tell a swipe from a tap.
	 */
	private boolean isDragged;

	public int show_Video_ID = 1;  // 1: coin reward video, 4: video that unlocks the next stage
	/**
	 * Payment id handed to NS_SDKPay and NS_SetPayID for the store item last tapped; render later
	 * matches it through NS_GetPayID.
	 */
	public int store_id;
	
	/**
	 * Only keeps the game reference; all graphics and stages are created in show.
	 */
	public StageMenu(NaturalSelection game) {
		super();
		this.game = game;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The camera is shared with all three stages, so one update per frame serves both the
		// stage drawing and the batch below.
		camera.update();
		spriteBatch.setProjectionMatrix(camera.combined);
		// Without a delta argument Stage.act uses the frame time capped at one thirtieth of a
		// second, which drives the snap, wiggle and popup animations.
		stage.act();
		stage.draw();
		// HUD text is batched after stage.draw, so it sits above the cards and buttons but below
		// the store and luck overlays drawn later.
		spriteBatch.begin();
		scoreBitmapFont.draw(spriteBatch, "分数 " + score, 10, 680);
		// Shows saved progress as a 1-based level count out of 50; LEVEL_INDEX_SAVED of 12 prints
		// 13/50.
		scoreBitmapFont.draw(spriteBatch, (PlayerManager.LEVEL_INDEX_SAVED+1) + "/50", 700, 456);
		pageBitmapFont.draw(spriteBatch, pageTexts[currentIndex], 260, 64);
		textBitmapFont.draw(spriteBatch, MoneyManager.MONEY + "x", 38, 465);
		spriteBatch.end();
		if(isShowStore){
			storeStage.act();
			storeStage.draw();
		}
		if(isShowLuck){
			luckStage.act();
			luckStage.draw();
			// Reassigned every frame while the luck overlay is visible, so touches keep going to
			// it even if another handler switches the processor back.
			Gdx.input.setInputProcessor(luckStage);
		}

		// Polled every frame: a finished payment is credited by the id stored with NS_SetPayID
		// when the purchase began, and the flag is cleared at the end so it is handled once. Each
		// branch also reports a per-item number through NS_UM_Pay. Ids outside 1–14 credit nothing
		// but still clear the flag.
		if(game.NS_GetPayResult()){

			if(game.NS_GetPayID() == 1){

				MoneyManager.MONEY = MoneyManager.MONEY + 500;
				game.saveMoney();
				// Marks the one-time pack as bought and saves it; the store refuses its last slot
				// (pay id 1) while GET_PAY_01 is not 0.
				MoneyManager.GET_PAY_01 = 1;
				game.NS_savePay_01();

				game.NS_UM_Pay(1);

			}else if(game.NS_GetPayID() == 2){
				MoneyManager.MONEY = MoneyManager.MONEY + 3000;
				game.saveMoney();

				game.NS_UM_Pay(2);

			}else if(game.NS_GetPayID() == 3){

				MoneyManager.MONEY = MoneyManager.MONEY + 7000;
				game.saveMoney();

				game.NS_UM_Pay(4);

			}else if(game.NS_GetPayID() == 4){
				MoneyManager.MONEY = MoneyManager.MONEY + 12000;
				game.saveMoney();
				game.NS_UM_Pay(6);

			}else if(game.NS_GetPayID() == 5){
				MoneyManager.MONEY = MoneyManager.MONEY + 22000;
				game.saveMoney();
				game.NS_UM_Pay(10);

			}else if(game.NS_GetPayID() == 6){
				MoneyManager.MONEY = MoneyManager.MONEY + 30000;
				game.saveMoney();
				game.NS_UM_Pay(12);

			}else if(game.NS_GetPayID() == 7){
				MoneyManager.MONEY = MoneyManager.MONEY + 22000;
				game.saveMoney();
				game.NS_UM_Pay(8);
			}else if(game.NS_GetPayID() == 8){
				MoneyManager.MONEY = MoneyManager.MONEY + 68000;
				game.saveMoney();
				game.NS_UM_Pay(18);
			}else if(game.NS_GetPayID() == 9){

				// showOpenStage stored the saved stage index with NS_SetOpenMap, and stage s holds
				// levels s*5 to s*5+4, so this passes the last level of the next stage: with 2
				// stored, (2+1)*5+4 = 19.
				game.NS_openStage(( game.NS_GetOpenMap()+1)*5 + 4);
				game.NS_UM_Pay(4);
			}else if(game.NS_GetPayID() == 10){
				// 49 is the last of the fifty level indexes 0–49, matching the /50 counter and the
				// STARS layout read by the cards.
				game.NS_openStage(49);
				game.NS_UM_Pay(8);
			}else if(game.NS_GetPayID() == 11){
				MoneyManager.MAGIC_1 = MoneyManager.MAGIC_1 + 4;
				MoneyManager.MAGIC_2 = MoneyManager.MAGIC_2 + 4;
				MoneyManager.MAGIC_3 = MoneyManager.MAGIC_3 + 4;
				game.NS_saveAllMagics();
				game.NS_UM_Pay(15);
			}else if(game.NS_GetPayID() == 12){
				MoneyManager.MAGIC_1 = MoneyManager.MAGIC_1 + 6;
				MoneyManager.MAGIC_2 = MoneyManager.MAGIC_2 + 6;
				MoneyManager.MAGIC_3 = MoneyManager.MAGIC_3 + 4;
				game.NS_saveAllMagics();

				MoneyManager.LIFE = MoneyManager.LIFE + 0;
				game.NS_saveLife();

				game.NS_UM_Pay(20);
			}else if(game.NS_GetPayID() == 13){
				MoneyManager.LIFE = MoneyManager.LIFE + 0;
				game.NS_saveLife();
				game.NS_UM_Pay(6);
			}else if(game.NS_GetPayID() == 14){
				MoneyManager.LIFE = MoneyManager.LIFE + 0;
				game.NS_saveLife();
				game.NS_UM_Pay(4);
			}
			// Cleared after handling so the same result is not credited again on the next frame.
			game.NS_SetPayResult(false);
		}

		// show_Video_ID records which button requested the ad: 1 from the video button grants 500
		// coins, 4 from a locked stage tap opens the next stage by the same formula as pay id 9;
		// any other value credits nothing.
		if(game.NS_Get_Video_Result()){
			if(show_Video_ID == 1){
				MoneyManager.MONEY = MoneyManager.MONEY + 500;
				game.saveMoney();
			}else if(show_Video_ID == 4){
				game.NS_openStage(( game.NS_GetOpenMap()+1)*5 + 4);
			}
			// Cleared whether or not a reward was given, so each video result is consumed once.
			game.NS_Set_Video_Result(false);
		}

		// The comment-dialog result pays a flat 5000 coins and is consumed once.
		if(game.NS_Get_Cm_Result()){
			MoneyManager.MONEY = MoneyManager.MONEY + 5000;
			game.saveMoney();
			game.NS_Set_Cm_Result(false);
		}

		// Extra-gift ids 1–8 each grant coins, magic items or both; an unknown id grants nothing,
		// and the flag is still cleared below.
		if(game.NS_Get_Ex_Result()){
			if(game.NS_get_Ex_Gift_ID() == 1){

				MoneyManager.MONEY = MoneyManager.MONEY + 3000;
				game.saveMoney();
			}else if(game.NS_get_Ex_Gift_ID() == 2){
				MoneyManager.MAGIC_1 = MoneyManager.MAGIC_1 + 1;
				MoneyManager.MAGIC_2 = MoneyManager.MAGIC_2 + 1;
				MoneyManager.MAGIC_3 = MoneyManager.MAGIC_3 + 1;
				game.NS_saveAllMagics();
			}else if(game.NS_get_Ex_Gift_ID() == 3){
				MoneyManager.MAGIC_1 = MoneyManager.MAGIC_1 + 3;
				MoneyManager.MAGIC_3 = MoneyManager.MAGIC_3 + 3;
				game.NS_saveAllMagics();
			}else if(game.NS_get_Ex_Gift_ID() == 4){
				MoneyManager.MAGIC_1 = MoneyManager.MAGIC_1 + 3;
				MoneyManager.MAGIC_2 = MoneyManager.MAGIC_2 + 3;
				game.NS_saveAllMagics();
			}else if(game.NS_get_Ex_Gift_ID() == 5){
				MoneyManager.MAGIC_2 = MoneyManager.MAGIC_2 + 3;
				MoneyManager.MAGIC_3 = MoneyManager.MAGIC_3 + 3;
				game.NS_saveAllMagics();
			}else if(game.NS_get_Ex_Gift_ID() == 6){
				MoneyManager.MONEY = MoneyManager.MONEY + 5000;
				game.saveMoney();

			}else if(game.NS_get_Ex_Gift_ID() == 7){
				MoneyManager.MAGIC_1 = MoneyManager.MAGIC_1 + 2;
				MoneyManager.MAGIC_2 = MoneyManager.MAGIC_2 + 2;
				MoneyManager.MAGIC_3 = MoneyManager.MAGIC_3 + 2;
				game.NS_saveAllMagics();
			}else if(game.NS_get_Ex_Gift_ID() == 8){
				MoneyManager.MAGIC_1 = MoneyManager.MAGIC_1 + 3;
				MoneyManager.MAGIC_2 = MoneyManager.MAGIC_2 + 3;
				MoneyManager.MAGIC_3 = MoneyManager.MAGIC_3 + 3;
				game.NS_saveAllMagics();

				MoneyManager.MONEY = MoneyManager.MONEY + 3000;
				game.saveMoney();
			}
			game.NS_Set_Ex_Result(false);
		}

		// Runs every frame, after all rewards of this frame have been applied.
		game.checkFullPower();

	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// The camera spans Attr.WIDTH by Attr.HEIGHT centred on (400, 240); the layout code below
		// treats x = 400 as the horizontal centre and 480 as the top edge.
		camera = new OrthographicCamera(Attr.WIDTH, Attr.HEIGHT);
		camera.position.set(400, 240, 0);
		spriteBatch = new SpriteBatch();
		// Each stage gets a StretchViewport but its camera is replaced by the shared one, so the
		// three layers stay aligned and scale together.
		stage = new Stage(new StretchViewport(Attr.WIDTH, Attr.HEIGHT));
		stage.getViewport().setCamera(camera);
		storeStage = new Stage(new StretchViewport(Attr.WIDTH, Attr.HEIGHT));
		storeStage.getViewport().setCamera(camera);
		luckStage = new Stage(new StretchViewport(Attr.WIDTH, Attr.HEIGHT));
		luckStage.getViewport().setCamera(camera);
		if (Settings.isMusic) {
			Settings.playMainMusic();
		}
		// init fills all three stages, so it must run after they exist and before input is routed
		// to the main stage.
		init();
		Gdx.input.setInputProcessor(stage);
	}

	private void init() {
		// Scaled to two thirds; used only for the coin counter in render.
		textBitmapFont = NSManager.getBitmapFont("fonts/font_a_1.fnt");
		textBitmapFont.getData().setScale(0.6666667f, 0.6666667f);
		// Stars, scores and level progress must be loaded before the cards are built: the star
		// labels read STARS, the lock check reads LEVEL_INDEX_SAVED and replacePosition sums
		// SCORES.
		game.loadStars();
		game.loadScores();
		game.loadLevel();
		Texture bgTexture = NSManager.getTexture("images/menu/bg_stage.jpg");
		Image bgImage = new Image(bgTexture);
		stage.addActor(bgImage);

		// Holds every frame, picture and star label; moving its x scrolls them together while
		// their own x values stay fixed relative to it.
		final Table table = new Table();
		table.setSize(Attr.WIDTH, Attr.HEIGHT);
		// Added to the stage root, so touches on any actor bubble up here after that actor's own
		// listeners run; returning true from touchDown keeps drag and up events coming to this
		// listener.
		stage.addListener(new ClickListener() {
			private float oldX = 0;

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Only the first pointer scrolls; extra fingers are claimed but ignored.
				if (pointer > 0) {
					return true;
				}
				oldX = x;
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				if (pointer > 0) {
					return;
				}
				// Moves the strip by the finger's horizontal movement since the last event: oldX
				// 500 and x 470 shift it 30 px left.
				table.setX(table.getX() + (x - oldX));
				oldX = x;
				// Any drag event, however small, marks the gesture as a swipe, so a release after
				// any movement only scrolls.
				isDragged = true;
				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0) {
					return;
				}
				if (isDragged) {
					// snap to the stage under the screen centre, or the one left of the gap
					int index = -1;
					// Cards are 319 px wide at a 379 px stride (319 plus a 60 px gap). First pass
					// takes the card whose on-screen span covers x = 400; with table x -400, card
					// 1 spans 220–539 and is chosen.
					for (int i = 0; i < 10; i++) {
						float imgX = stageImages.get(i).getX();
						if (table.getX() + imgX < 400
								&& table.getX() + imgX + 319 > 400) {
							index = i;
							break;
						}
					}
					// Second pass, when 400 falls in a gap, takes the card left of it: with table
					// x -170, card 0 ends at 390 and card 1 starts at 450, giving 0.
					if (index == -1) {
						for (int i = 0; i < 10 - 1; i++) {
							if (stageImages.get(i).getX() + table.getX()
									+ 319 < 400
									&& stageImages.get(i + 1).getX()
											+ table.getX() > 400) {
								index = i;
								break;
							}
						}
					}
					// Third pass, outside the strip: if every card lies right of centre the first
					// card is taken, otherwise the strip was pulled past its end and the last card
					// is taken.
					if (index == -1) {
						if (stageImages.get(0).getX() + table.getX() > 400) {
							index = 0;
						} else {
							index = 9;
						}
					}
					replacePosition(table, index);
				}
				isDragged = false;
				super.touchUp(event, x, y, pointer, button);
			}
		});

		stageImages = new ArrayList<Image>();
		bgImages = new ArrayList<Image>();
		stageAtlas = NSManager
				.getTextureAtlas("images/menu/stage/stage_menu.atlas");
		// Layout is turned off so the table keeps the absolute positions set on its children below
		// instead of arranging them in cells.
		table.setLayoutEnabled(false);
		TextureRegion stageRegion = stageAtlas.findRegion("stage");
		stageAtlas.findRegion("stage_locked");
		BitmapFont starFont = NSManager.getBitmapFont("fonts/font_b.fnt");
		Label.LabelStyle labelStyle = new Label.LabelStyle(starFont, null);
		// Each stage uses the same 379 px stride for its frame (241 + 379i), its picture (267 +
		// 379i, inset 26 px) and its star label (298 + 379i), so the three move and snap as one
		// card.
		for (int i = 0; i < 10; i++) {
			final Image stageImage = new Image(stageRegion);
			stageImage.setX(241 + i * 319 + i * 60);
			stageImage.setY(86);
			Image img = null;
			// Stages whose index exceeds the saved stage (LEVEL_INDEX_SAVED/5) are the locked
			// ones; the picture region is named after the 1-based stage number, such as 3_stage
			// for index 2.
			if (i > PlayerManager.LEVEL_INDEX_SAVED/5) {
				TextureRegion pictureRegion = stageAtlas.findRegion((i + 1)+ "_stage");
				img = new Image(pictureRegion);
				img.setSize(267, 172);
				img.setX(267 + i * 267 + i * 112);
				img.setY(185);
			} else {
				TextureRegion pictureRegion = stageAtlas.findRegion((i + 1)+ "_stage");
				img = new Image(pictureRegion);
				img.setSize(267, 172);
				img.setX(267 + i * 267 + i * 112);
				img.setY(185);
			}
			// Concatenates the star values of the stage's five levels, indexes i*5 to i*5+4; stage
			// 2 reads entries 10–14.
			String starString = "";
			for (int j = 0; j < 5; j++) {
				starString += PlayerManager.STARS.get(i * 5 + j);
			}
			Label starLabel = new Label(starString, labelStyle);
			starLabel.setX(298 + i * 37 * 5 + i * 194);
			starLabel.setY(121);
			table.addActor(stageImage);
			table.addActor(img);
			bgImages.add(img);
			stageImages.add(stageImage);
			// Added through a cell, but with layout disabled the label keeps the x and y set
			// above.
			table.add(starLabel);

			// The tap listener sits on the picture, not the frame, and captures the frame so
			// indexOf can find the card's stage index.
			img.addListener(new ClickListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					// Runs before the stage's touchUp clears isDragged, so a swipe only scrolls.
					if (isDragged) {
						super.touchUp(event, x, y, pointer, button);
						return;
					}
					int index = stageImages.indexOf(stageImage);

					// Only the centred card responds; a tap on a side card neither opens it nor
					// snaps to it, since the stage listener snaps only after a drag.
					if (index == currentIndex) {
						// Highest unlocked stage: LEVEL_INDEX_SAVED 12 gives 2, so stages 0–2 open
						// their level menu and stage 3 or later goes to showOpenStage.
						int mSavedSIndex = PlayerManager.LEVEL_INDEX_SAVED/5;
						if (index <= mSavedSIndex) {
							// Set before switching screens; the next show centres the strip on
							// this stage again through replacePosition.
							PlayerManager.STAGE_INDEX = index;
							Settings.playButtonSound();
							game.showLevelMenu();
						} else {
							System.out.println(">>11111  index  = " + index);
							System.out.println(">>2222  mSavedSIndex  = " + mSavedSIndex);
							showOpenStage(mSavedSIndex,index);
						}
					}
					super.touchUp(event, x, y, pointer, button);
				}
			});
		}
		// Added after the background image so the cards draw over it; the buttons added later draw
		// over the cards.
		stage.addActor(table);

		TextureAtlas storeAtlas = NSManager
				.getTextureAtlas("images/menu/store/store.atlas");
		TextureRegion storeRegion = storeAtlas.findRegion("coinicon");
		final Image storeImage = new Image(storeRegion);
		// Placed at (-200, -200) with its origin at (30, 30), the point the 0.9 press scale
		// shrinks toward.
		storeImage.setPosition(-200, -200);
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
				if (pointer > 0) {
					return;
				}
				storeImage.setScale(1.0f);
				// isOver confirms the release is still inside the icon, so sliding off before
				// lifting cancels the action; the other buttons use the same check.
				if (isOver(event.getListenerActor(), x, y)) {
					Settings.vibrate(300);

					game.showExit();
				}

				super.touchUp(event, x, y, pointer, button);
			}
		});

		TextureAtlas buttonAtlas = NSManager
				.getTextureAtlas("images/buttons/buttons.atlas");
		TextureRegion backRegion = buttonAtlas.findRegion("back");
		final Image backImage = new Image(backRegion);
		backImage.setPosition(10, 10);
		backImage.setOrigin(30, 30);
		stage.addActor(backImage);
		backImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0) {
					return true;
				}
				backImage.setScale(0.9f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0) {
					return;
				}
				backImage.setScale(1.0f);
				if (isOver(event.getListenerActor(), x, y))
					game.showMainMenu();
				super.touchUp(event, x, y, pointer, button);
			}
		});

		// Shows the first stage's title until replacePosition swaps in the centred stage's one; it
		// is centred horizontally 30 px below the top: x = 400 - width/2, y = 480 - height - 30.
		TextureAtlas.AtlasRegion regionLabel = stageAtlas
				.findRegion("text_stage1");
		stageLabel = new Image(new TextureRegionDrawable(regionLabel));
		stageLabel.setSize(regionLabel.packedWidth, regionLabel.packedHeight);
		stageLabel.setPosition(400 - regionLabel.packedWidth / 2,
				480 - regionLabel.packedHeight - 30);
		stage.addActor(stageLabel);
		// The store overlay is built once per show; it is drawn and given input only after its
		// icon is tapped.
		createStore();

		// The game decides which side button appears: 1 adds the reward-video button, any other
		// value the lucky-gift button.
		if(game.NS_get_Show_Video_Button() == 1){
			createButton_PlayVideo();
		}else{
			createButton_LuckyGift();
		}
		game.NS_get_Show_Cm_Button();
		// Score and page fonts are created here, so render must not run before show has finished
		// init.
		scoreBitmapFont = NSManager.getBitmapFont("fonts/new2.fnt");
		scoreBitmapFont.getData().setScale(0.5f, 0.5f);
		pageBitmapFont = NSManager.getBitmapFont("fonts/font_c.fnt");

		// A stored level index above 0 re-centres the strip on its stage (23 gives stage 4) and is
		// then reset, so it applies to one visit only.
		int mCacheIndex = game.loadCurrentStage();
		if(mCacheIndex > 0){
			PlayerManager.STAGE_INDEX = mCacheIndex/5;
			game.resetCurrentStage();
		}

		// Must come last: it needs all ten cards and stageLabel, and it sets currentIndex, the
		// title and the score for the first frame.
		replacePosition(table, PlayerManager.STAGE_INDEX);
	}

	/**
	 * Centres card stage_index on x = 400 by animating the table over 0.1 s, then updates
	 * currentIndex, the title image and the summed score. deltaX is the card's current screen
	 * centre minus 400, with 319/2 giving 159 in integer math: card 3 sits at 241 + 3*379 = 1378,
	 * so with table x 0 the strip moves by -1137. stage_index must be 0–9 and a matching
	 * text_stage region must exist in the atlas, otherwise get or packedWidth fails.
	 */
	private void replacePosition(Table table, int stage_index) {
		currentIndex = stage_index;
		float deltaX = stageImages.get(stage_index).getX() + table.getX()
				+ 319 / 2 - 400;
		table.addAction(Actions.moveBy(-deltaX, 0, 0.1f));

		TextureAtlas.AtlasRegion regionLabel = stageAtlas
				.findRegion("text_stage" + (stage_index + 1));
		stageLabel.setDrawable(new TextureRegionDrawable(regionLabel));
		stageLabel.setSize(regionLabel.packedWidth, regionLabel.packedHeight);
		stageLabel.setPosition(400 - regionLabel.packedWidth / 2,
				480 - regionLabel.packedHeight - 30);
		score = 0;
		for (int i = 0; i < 5; i++) {
			score = score + PlayerManager.SCORES.get(stage_index * 5 + i);
		}
	}

	private void showDialog(int mIndex,int mCurrent){

	}

	@Override
	public void hide() {
		// Each show builds these anew.
		spriteBatch.dispose();
		// A Stage built with only a viewport owns its SpriteBatch, and dispose releases that batch
		// together with the stage.
		stage.dispose();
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

	@Override
	public void dispose() {

	}

	/**
	 * Zooms the overlay in: the root group jumps to eight times its size almost at once, then
	 * shrinks to normal over 0.2 s; the root's origin is (0, 0), so it grows from the lower-left
	 * corner.
	 */
	private void showStore() {
		storeStage.addAction(Actions.sequence(
				Actions.scaleTo(8.0f, 8.0f, 0.0001f),
				Actions.scaleTo(1.0f, 1.0f, 0.2f)));
	}

	/**
	 * Fills storeStage with the shop background, a close button and six item buttons, and adds to
	 * the main stage the icon that opens the store. Tapping an item starts a payment and closes
	 * the store; the credit arrives later through render's payment polling.
	 */
	private void createStore() {
		TextureAtlas storeAtlas = NSManager
				.getTextureAtlas("images/menu/store/store.atlas");
		TextureRegion bgRegion = storeAtlas.findRegion("shop_bg");
		Image bgImage = new Image(bgRegion);
		bgImage.setPosition(104, 80);
		storeStage.addActor(bgImage);

		TextureRegion closeRegion = storeAtlas.findRegion("dialog_close");
		final Image closeImage = new Image(closeRegion);
		closeImage.setPosition(100, 370);
		closeImage.setScale(1.5f);
		closeImage.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0) {
					return true;
				}
				Attr.isClicked = false;
				closeImage.setScale(1.5f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0) {
					return;
				}
				closeImage.setScale(1.5f);
				if (isOver(event.getListenerActor(), x, y)) {
					// Hiding the overlay and returning input to the main stage go together; with
					// only the flag cleared the invisible store would still take every touch.
					isShowStore = false;
					Gdx.input.setInputProcessor(stage);
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		storeStage.addActor(closeImage);

		TextureRegion[] itemRegions = new TextureRegion[6];
		for (int i = 0; i < 6; i++) {
			itemRegions[i] = storeAtlas.findRegion("buy");
		}
		boolean bPurchase = game.isPurchased();
		if(bPurchase){
			itemRegions[5] = storeAtlas.findRegion("buy");
		}

		// Offsets from the centre (400, 240): two columns at x 280 and 570, three rows at y 280,
		// 200 and 120. The last slot lands at (570, 120), the spot updatePurchaseShow covers.
		int[] widths = new int[]{-120,-120,-120,170,170,170};
		int[] heights = new int[]{40,-40,-120,40,-40,-120};
		int[] itemId = {1, 2, 3, 4, 5, 6};

		for (int i = 0; i < 6; i++) {
			final int index = i;
			final Image itemImage = new Image(itemRegions[i]);
			itemImage.setPosition(400 + widths[i], 240 + heights[i]);
			if(i==5){
				// The name is how updatePurchaseShow finds this slot again among storeStage's
				// actors.
				itemImage.setName("purchase_choice");
			}

			// an already purchased last item gets no click handler
			if (i != 5 || !bPurchase) {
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
						if (pointer > 0) {
							return;
						}

						if (!isOver(event.getListenerActor(), x, y)) {
							super.touchUp(event, x, y, pointer, button);
							return;
						}
						System.out.println(" >> itemId[index] =" + itemId[index]);

						// Maps slot to payment id: slots 1–6 send 6, 4, 2, 5, 3 and 1, so the last
						// slot buys pay id 1, the one-time 500-coin pack in render.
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
							// GET_PAY_01 is set to 1 by render once pay id 1 succeeds; after that
							// this slot only shows a toast and starts no payment.
							if (MoneyManager.GET_PAY_01 == 0) {
								game.NS_SDKPay(store_id);
								// The id is stored alongside the payment request so render can
								// tell which item a result belongs to.
								game.NS_SetPayID(store_id);
							} else {
								game.showToast("亲，该商品不可重复购买，可以选择其他商品哦", 1);
							}
						}else{
							game.NS_SDKPay(store_id);
							game.NS_SetPayID(store_id);
						}
						// Any accepted tap closes the store, including the refused one-time item.
						isShowStore = false;
						Gdx.input.setInputProcessor(stage);
						super.touchUp(event, x, y, pointer, button);
					}
				});
			}
			storeStage.addActor(itemImage);
		} // end for (int i = 0; i < 6; i++) {

		TextureRegion storeRegion = storeAtlas.findRegion("coinicon");
		final Image storeImage = new Image(storeRegion);
		storeImage.setPosition(-200, -200);
		storeImage.setOrigin(30, 30);
		// Same icon, spot and size as the one added in init, but added later, so it lies on top
		// and hit tests reach this one.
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
				if (pointer > 0) {
					return;
				}
				storeImage.setScale(1.0f);
				if (!isOver(event.getListenerActor(), x, y)) {
					super.touchUp(event, x, y, pointer, button);
					return;
				}
				// When the one-time item has been bought, its slot is hidden and covered each time
				// the store opens.
				if(game.isPurchased()){
					updatePurchaseShow();
				}
				// Flag, input processor and zoom animation are set together so the overlay is
				// drawn, receives touches and animates from the same frame.
				isShowStore = true;
				Gdx.input.setInputProcessor(storeStage);
				showStore();
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}

	/**
	 * Scans storeStage's top-level actors for the slot named purchase_choice; if found, it hides
	 * it and adds a listener-less image at (570, 120), the last slot's position, so that slot can
	 * no longer be tapped. If no actor has that name nothing changes.
	 */
	private void updatePurchaseShow(){
		Array<Actor> stageActors = storeStage.getActors();
		int len = stageActors.size;
		Actor aPurcahse = null;
		for(int i=0;i<len;i++){
			Actor actor = stageActors.get(i);
			if(actor!=null && actor.getName()!=null && actor.getName().equals("purchase_choice")){
				aPurcahse = actor;
				break;
			}
		}
		if(aPurcahse!=null){
			aPurcahse.setVisible(false);
			TextureAtlas storeAtlas = NSManager
					.getTextureAtlas("images/menu/store/store.atlas");
			TextureRegion itemRegions = new TextureRegion();
			itemRegions = storeAtlas.findRegion("buy");
			final Image disableImage = new Image(itemRegions);
			disableImage.setPosition(570,120);
			storeStage.addActor(disableImage);
		}
	}

	/**
	 * Stores the saved stage index with NS_SetOpenMap and sets show_Video_ID to 4 before
	 * requesting the ad, so when render sees the video result it opens the stage after the saved
	 * one. Either branch makes the same calls, so the outcome does not depend on which locked
	 * stage was tapped.
	 */
	private void showOpenStage(int mCurrent, int mIndex){
		if(mIndex - mCurrent > 1){
			//显示广告
			game.NS_SetOpenMap(mCurrent);

			show_Video_ID = 4;
			game.NS_show_Inter_Video_Ad(show_Video_ID);
		}else{

			game.NS_SetOpenMap(mCurrent);

			show_Video_ID = 4;
			game.NS_show_Inter_Video_Ad(show_Video_ID);
		}
	}
	
	/**
	 * The texture comes from createTexture so hide frees it; the origin is the image centre so the
	 * wiggle rotates in place.
	 */
	private void createButton_LuckyGift() {
		final Image btImage = new Image(createTexture("add/gift_lucky_Button.png"));
		btImage.setPosition(10, 170);
		btImage.setOrigin(btImage.getWidth()/2, btImage.getHeight()/2); 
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
				if (pointer > 0) {
					return;
				}
				btImage.setScale(1.0f);
				if (isOver(event.getListenerActor(), x, y))
					showGift_Lucky();
				super.touchUp(event, x, y, pointer, button);
			}
		});
		// One wiggle cycle: six 0.1 s swings between +10 and -10 degrees, 0.05 s back to 0, then
		// an 8.2 s pause, 8.85 s in total, repeated forever. The other gift buttons use the same
		// swing with pauses of 1.5, 4.5, 11.2, 7.2 and 1.2 s.
		btImage.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(10, 0.1f,Interpolation.sine), Actions.rotateTo(-10, 0.1f,Interpolation.sine),Actions.rotateTo(10, 0.1f,Interpolation.sine),Actions.rotateTo(-10, 0.1f,Interpolation.sine),Actions.rotateTo(10, 0.1f,Interpolation.sine),Actions.rotateTo(-10, 0.1f,Interpolation.sine),Actions.rotateTo(0, 0.05f,Interpolation.sine),Actions.delay(8.2f))));
	}

	private void createButton_PlayVideo() {
		final Image btImage = new Image(createTexture("add/gift_video_Button.png"));
		btImage.setPosition(10, 80);
		btImage.setOrigin(btImage.getWidth()/2, btImage.getHeight()/2);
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
				if (pointer > 0) {
					return;
				}
				btImage.setScale(1.0f);

				if (isOver(event.getListenerActor(), x, y)) {
					// Setting the id before the request tells render to credit 500 coins when the
					// video result arrives.
					show_Video_ID = 1;
					game.NS_show_Inter_Video_Ad(show_Video_ID);
				}

				super.touchUp(event, x, y, pointer, button);
			}
		});
		btImage.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(10, 0.1f,Interpolation.sine), Actions.rotateTo(-10, 0.1f,Interpolation.sine),Actions.rotateTo(10, 0.1f,Interpolation.sine),Actions.rotateTo(-10, 0.1f,Interpolation.sine),Actions.rotateTo(10, 0.1f,Interpolation.sine),Actions.rotateTo(-10, 0.1f,Interpolation.sine),Actions.rotateTo(0, 0.05f,Interpolation.sine),Actions.delay(1.5f))));
	}

	private void createButton_ShowCm() {
		final Image btImage = new Image(createTexture("add/gift_comment_Button.png"));
		btImage.setPosition(90, 15);
		btImage.setOrigin(btImage.getWidth()/2, btImage.getHeight()/2);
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
				if (pointer > 0) {
					return;
				}
				btImage.setScale(1.0f);

				// The 5000-coin reward is credited in render once the game reports the comment
				// result.
				if (isOver(event.getListenerActor(), x, y))
					game.NS_show_Cm_Dialog(1);

				super.touchUp(event, x, y, pointer, button);
			}
		});
		btImage.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(10, 0.1f,Interpolation.sine), Actions.rotateTo(-10, 0.1f,Interpolation.sine),Actions.rotateTo(10, 0.1f,Interpolation.sine),Actions.rotateTo(-10, 0.1f,Interpolation.sine),Actions.rotateTo(10, 0.1f,Interpolation.sine),Actions.rotateTo(-10, 0.1f,Interpolation.sine),Actions.rotateTo(0, 0.05f,Interpolation.sine),Actions.delay(4.5f))));
	}

	/**
	 * Opens the lucky-gift popup with a zoom from one tenth size about the screen centre (400,
	 * 240) over 0.3 s. Button 1 closes it and starts payment 7, which render credits as 22000
	 * coins; button 0 only closes it; any other index leaves it open but still plays the click
	 * sound.
	 */
	public void showGift_Lucky(){
		final PopupLayer_gift_lucky popupLayer = new PopupLayer_gift_lucky(" ",false, game);
		popupLayer.setScale(0.1f);
		popupLayer.setVisible(true);
		popupLayer.addPopupListener(new PopupLayer_gift_lucky.IPopupListener() {

			@Override
			public void buttonClicked(int index) {
				if (index == 1) {

					// The popup is removed and disposed before the payment is requested.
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
				Settings.playButtonSound();
				System.gc();
			}
		});
		stage.addActor(popupLayer);
		popupLayer.setOrigin(400, 240);
		popupLayer.addAction(Actions.scaleTo(1, 1, 0.3f));
	}

	private void createButton_CoinGift() {
		final Image btImage = new Image(createTexture("add/gift_coin_Button.png"));
		btImage.setPosition(10, 250);
		btImage.setOrigin(btImage.getWidth()/2, btImage.getHeight()/2);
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
				if (pointer > 0) {
					return;
				}
				btImage.setScale(1.0f);
				if (isOver(event.getListenerActor(), x, y))
					showGift_Coin();
				super.touchUp(event, x, y, pointer, button);
			}
		});
		btImage.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(10, 0.1f,Interpolation.sine), Actions.rotateTo(-10, 0.1f,Interpolation.sine),Actions.rotateTo(10, 0.1f,Interpolation.sine),Actions.rotateTo(-10, 0.1f,Interpolation.sine),Actions.rotateTo(10, 0.1f,Interpolation.sine),Actions.rotateTo(-10, 0.1f,Interpolation.sine),Actions.rotateTo(0, 0.05f,Interpolation.sine),Actions.delay(11.2f))));
	}

	/**
	 * Same zoom-in popup flow. Button 1 closes it and starts payment 8, credited as 68000 coins in
	 * render; any other index also closes it, and when NS_getNoTest and NS_get_18_Gift both return
	 * 1 payment 8 is still requested.
	 */
	public void showGift_Coin(){
		final PopupLayer_gift_coin popupLayer = new PopupLayer_gift_coin(" ",false, game);
		popupLayer.setScale(0.1f);
		popupLayer.setVisible(true);
		popupLayer.addPopupListener(new PopupLayer_gift_coin.IPopupListener() {

			@Override
			public void buttonClicked(int index) {
				if (index == 1) {

					popupLayer.clear();
					popupLayer.remove();
					popupLayer.dispose();

					game.NS_SDKPay(8);
					game.NS_SetPayID(8);

				} else {
					popupLayer.clear();
					popupLayer.remove();
					popupLayer.dispose();


					if(game.NS_getNoTest() == 1 && game.NS_get_18_Gift()== 1){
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
		popupLayer.addAction(Actions.scaleTo(1, 1, 0.3f));
	}
	
	private void createButton_MagicGift() {
		final Image btImage = new Image(createTexture("add/gift_magic_Button.png"));
		btImage.setPosition(10, 155);
		btImage.setOrigin(btImage.getWidth()/2, btImage.getHeight()/2);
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
				if (pointer > 0) {
					return;
				}
				btImage.setScale(1.0f);
				if (isOver(event.getListenerActor(), x, y))
					showGift_Magic();
				super.touchUp(event, x, y, pointer, button);
			}
		});
		btImage.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(10, 0.1f,Interpolation.sine), Actions.rotateTo(-10, 0.1f,Interpolation.sine),Actions.rotateTo(10, 0.1f,Interpolation.sine),Actions.rotateTo(-10, 0.1f,Interpolation.sine),Actions.rotateTo(10, 0.1f,Interpolation.sine),Actions.rotateTo(-10, 0.1f,Interpolation.sine),Actions.rotateTo(0, 0.05f,Interpolation.sine),Actions.delay(7.2f))));
	}

	/**
	 * Same flow with payment 11, which render credits as four of each magic item; on any other
	 * index payment 11 is still requested when NS_getNoTest and NS_get_15_Gift both return 1.
	 */
	public void showGift_Magic(){
		final PopupLayer_gift_magic popupLayer = new PopupLayer_gift_magic(" ",false, game );
		popupLayer.setScale(0.1f);
		popupLayer.setVisible(true);
		popupLayer.addPopupListener(new PopupLayer_gift_magic.IPopupListener() {

			@Override
			public void buttonClicked(int index) {
				if (index == 1) {

					popupLayer.clear();
					popupLayer.remove();
					popupLayer.dispose();

					game.NS_SDKPay(11);
					game.NS_SetPayID(11);

				} else {
					popupLayer.clear();
					popupLayer.remove();
					popupLayer.dispose();

					if(game.NS_getNoTest() == 1 && game.NS_get_15_Gift()== 1){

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
		popupLayer.addAction(Actions.scaleTo(1, 1, 0.3f));
	}
	
	private void createButton_WudiGift() {
		final Image btImage = new Image(createTexture("add/gift_wudi_Button.png"));
		btImage.setPosition(670, 3);
		btImage.setOrigin(btImage.getWidth()/2, btImage.getHeight()/2);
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
				if (pointer > 0) {
					return;
				}
				btImage.setScale(1.0f);
				if (isOver(event.getListenerActor(), x, y))
					showGift_Wudi();
				super.touchUp(event, x, y, pointer, button);
			}
		});
		btImage.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(10, 0.1f,Interpolation.sine), Actions.rotateTo(-10, 0.1f,Interpolation.sine),Actions.rotateTo(10, 0.1f,Interpolation.sine),Actions.rotateTo(-10, 0.1f,Interpolation.sine),Actions.rotateTo(10, 0.1f,Interpolation.sine),Actions.rotateTo(-10, 0.1f,Interpolation.sine),Actions.rotateTo(0, 0.05f,Interpolation.sine),Actions.delay(1.2f))));
	}

	/**
	 * Same flow with payment 12, which render credits as 6, 6 and 4 magic items; on any other
	 * index payment 12 is still requested when NS_getNoTest and NS_get_20_Gift both return 1.
	 */
	public void showGift_Wudi(){
		final PopupLayer_gift_wudi popupLayer = new PopupLayer_gift_wudi(" ",false, game);
		popupLayer.setScale(0.1f);
		popupLayer.setVisible(true);
		popupLayer.addPopupListener(new PopupLayer_gift_wudi.IPopupListener() {

			@Override
			public void buttonClicked(int index) {
				if (index == 1) {

					popupLayer.clear();
					popupLayer.remove();
					popupLayer.dispose();

					game.NS_SDKPay(12);
					game.NS_SetPayID(12);

				} else {
					popupLayer.clear();
					popupLayer.remove();
					popupLayer.dispose();

					if(game.NS_getNoTest() == 1 && game.NS_get_20_Gift() == 1){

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
		popupLayer.addAction(Actions.scaleTo(1, 1, 0.3f));
	}
	
	
	/**
	 * Loads a texture from the internal assets with linear filtering, which keeps the rotating and
	 * scaled buttons smooth, and records it in textures so hide disposes it; callers must not
	 * dispose it themselves.
	 */
	public Texture createTexture(String path) {
		Texture texture = new Texture(Gdx.files.internal(path));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textures.add(texture);
		return texture;
	}
	
	
	/**
	 * First of two chained intro popups: closing it with any result removes it and opens
	 * showIntro_Stage_1_2, which only closes itself.
	 */
	public void showIntro_Stage_1_1(){
		final PopupLayer popupLayer = new PopupLayer("50关，关关凶险，没有人能全部通关。",false,game, false);
		stage.addActor(popupLayer);
		
		popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
			@Override
			public void buttonClicked(int result) {
				popupLayer.clear();
				popupLayer.dispose();
				popupLayer.remove();
				System.out.println(">> <<" + result);
				showIntro_Stage_1_2();
			}
		});
		popupLayer.setVisible(true);
	}

	public void showIntro_Stage_1_2(){
		final PopupLayer popupLayer = new PopupLayer("不信？你敢来挑战全部关卡吗？",false,game, false);
		stage.addActor(popupLayer);

		popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
			@Override
			public void buttonClicked(int result) {
				popupLayer.clear();
				popupLayer.dispose();
				popupLayer.remove();
				System.out.println(">> <<" + result);
			}
		});
		popupLayer.setVisible(true);
	}
}
