/*
 * The shop screen draws three item panels, the coin and item counts and a hint toast. Every frame
 * it also applies rewards that the game object reports through its payment, video, comment and
 * exchange flags, then clears each flag. show builds a camera, a sprite batch and two stages. init
 * then loads fonts and atlas regions and adds buttons whose listeners read and change the static
 * counters in MoneyManager and save them through the game object. The popup methods add a layer to
 * the main stage; a button press removes it and may start a payment by passing one number to both
 * NS_SDKPay and NS_SetPayID, the numbers render's pay branches are keyed by. hide disposes the
 * batch, both stages and every texture made by createTexture.
 */
package vn.brironor.naturalselection.eng.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import vn.brironor.naturalselection.eng.Attr;
import vn.brironor.naturalselection.eng.MoneyManager;
import vn.brironor.naturalselection.eng.NSManager;
import vn.brironor.naturalselection.eng.NaturalSelection;
import vn.brironor.naturalselection.eng.PlayerManager;
import vn.brironor.naturalselection.eng.PopupLayer;
import vn.brironor.naturalselection.eng.PopupLayer_NoLife;
import vn.brironor.naturalselection.eng.PopupLayer_gift_coin;
import vn.brironor.naturalselection.eng.PopupLayer_gift_lucky;
import vn.brironor.naturalselection.eng.PopupLayer_gift_magic;
import vn.brironor.naturalselection.eng.PopupLayer_gift_wudi;
import vn.brironor.naturalselection.eng.Settings;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class ShopMenu implements Screen
{
	private Texture bgTexture;
	/**
	 * One camera is shared by the sprite batch and both stages, so batch drawing and actors use
	 * the same Attr.WIDTH by Attr.HEIGHT coordinates.
	 */
	private OrthographicCamera camera;
	private SpriteBatch spriteBatch;
	private Stage stage;
	
	/**
	 * This stage is drawn over the main one only while isShowLuck is true. During that time render
	 * hands it the input processor every frame.
	 */
	private Stage luckStage;
	// Textures made by createTexture, freed in hide.
	private Array<Texture> textures = new Array<Texture>();
	
	/**
	 * Holds one heading region per panel, named text1 to text3 in the shop atlas, centred
	 * horizontally using textWidths.
	 */
	private TextureRegion[] textRegions;
	private TextureRegion tableRegion;
	
	/**
	 * The title is drawn 119 wide from x = 340.5, so its centre falls at x = 400.
	 */
	private TextureRegion nameRegion;
	
	private BitmapFont textBitmapFont;
	private BitmapFont textBitmapFont_new;
	
	/**
	 * When true, render draws luckStage and gives it input, and init also points input at it.
	 */
	public boolean isShowLuck = false;
	
	/**
	 * The game object handles screen switching, persistence of the MoneyManager values, and every
	 * payment, ad and dialog call made here.
	 */
	private NaturalSelection game;
	
	public ShopMenu(NaturalSelection g)
	{
		game = g;
		
	}
	
	/**
	 * There are four toast regions. Index 0 is shown at rest; indices 1 to 3 replace it while the
	 * matching item image is held down.
	 */
	private TextureRegion[] toastRegions;
	/**
	 * Item listeners set this on touch down and reset it to 0 on touch up. render uses it to pick
	 * both the region and its box.
	 */
	private int toastIndex = 0;
	/**
	 * These are the pixel widths of the three heading regions, used to centre them. For example,
	 * panel 0's heading starts at 167 - 175/2 = 79.5.
	 */
	private float textWidths[]= {175, 255, 240};
	
	/**
	 * Each frame clears the screen, draws the static shop art with the batch, updates and draws
	 * the stages, then applies any pending rewards and clears the flags that announced them.
	 */
	@Override
	public void render(float delta)
	{
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
		
		spriteBatch.draw(bgTexture, 0, 0, Attr.WIDTH, Attr.HEIGHT);
		// Toasts 0 and 1 are drawn in a box 420 wide from x = 190. Toasts 2 and 3 are drawn in a
		// box 600 wide from x = 100. Both boxes are centred on x = 400 and are 80 high.
		spriteBatch.draw(toastRegions[toastIndex], toastIndex < 2 ? 190 : 100, 5, toastIndex < 2 ? 420 : 600, 80);
				
		// The three 243 by 241 panels start at x = 20, 278 and 536, so each is 258 to the right of
		// the previous one.
		spriteBatch.draw(tableRegion, 20, 150, 243, 241);
		spriteBatch.draw(textRegions[0], 167 - textWidths[0]/2, 350);
		
		spriteBatch.draw(tableRegion, 278, 150, 243, 241);
		spriteBatch.draw(textRegions[1], 465 - textWidths[1]/2, 350);
		
		spriteBatch.draw(tableRegion, 536, 150, 243, 241);
		spriteBatch.draw(textRegions[2], 713 - textWidths[2]/2, 350);
		
		spriteBatch.draw(nameRegion, 340.5f, 422, 119, 48);
		
		// The coin total is drawn with a trailing "x". Each magic count is drawn 32 pixels right
		// of its panel's left edge.
		textBitmapFont.draw(spriteBatch, MoneyManager.MONEY + "x", 38, 465);
		
		textBitmapFont.draw(spriteBatch, MoneyManager.MAGIC_1 + "", 52, 338);
		textBitmapFont.draw(spriteBatch, MoneyManager.MAGIC_2 + "", 310, 338);
		textBitmapFont.draw(spriteBatch, MoneyManager.MAGIC_3 + "", 568, 338);
		
		if(MoneyManager.LIFE > 50000)
			textBitmapFont_new.draw(spriteBatch,"", 556, 450);
		else
			textBitmapFont_new.draw(spriteBatch,"", 561, 450);
		
		spriteBatch.end();
		// The stage is updated and drawn after the batch ends, so buttons and popups appear on top
		// of the panels and text.
		stage.act();
		stage.draw();
		
		// Setting the input processor every frame keeps luckStage receiving touches even after
		// show has pointed input back at the main stage.
		if(isShowLuck)
		{
			luckStage.act();
			luckStage.draw();
			Gdx.input.setInputProcessor(luckStage);
		}
		
		// Grant the rewards of a completed payment
		if(game.NS_GetPayResult())
		{
			// Each pay ID adds a fixed reward, saves it, and reports a number to NS_UM_Pay; that
			// number is chosen per branch and differs from the ID. For example, ID 3 adds 7000
			// coins and reports 4.
			if(game.NS_GetPayID() == 1)
			{
				MoneyManager.MONEY += 500;
				game.saveMoney();
				
				// GET_PAY_01 is set and saved only for pay ID 1. showGift_01_Small checks it
				// before re-offering that payment when the player declines.
				MoneyManager.GET_PAY_01 = 1;
				game.NS_savePay_01();
				
				game.NS_UM_Pay(1);
			}
			else if(game.NS_GetPayID() == 2)
			{
				MoneyManager.MONEY += 3000;
				game.saveMoney();
				
				game.NS_UM_Pay(2);
			}
			else if(game.NS_GetPayID() == 3)
			{
				MoneyManager.MONEY += 7000;
				game.saveMoney();
				
				game.NS_UM_Pay(4);
			}
			else if(game.NS_GetPayID() == 4)
			{
				MoneyManager.MONEY += 12000;
				game.saveMoney();
				
				game.NS_UM_Pay(6);
			}
			else if(game.NS_GetPayID() == 5)
			{
				MoneyManager.MONEY += 22000;
				game.saveMoney();
				
				game.NS_UM_Pay(10);
			}
			else if(game.NS_GetPayID() == 6)
			{
				MoneyManager.MONEY += 30000;
				game.saveMoney();
				
				game.NS_UM_Pay(12);
			}
			else if(game.NS_GetPayID() == 7)
			{
				MoneyManager.MONEY += 22000;
				game.saveMoney();
				
				game.NS_UM_Pay(8);
			}
			else if(game.NS_GetPayID() == 8)
			{
				MoneyManager.MONEY += 68000;
				game.saveMoney();
				
				game.NS_UM_Pay(18);
			}
			else if(game.NS_GetPayID() == 9)
			{
				// Pay ID 9 unlocks a stage computed from the open map. For example, an
				// NS_GetOpenMap result of 2 opens (2 + 1) * 5 + 4 = 19.
				game.NS_openStage((game.NS_GetOpenMap() + 1)*5+4);
				game.NS_UM_Pay(4);
			}
			else if(game.NS_GetPayID() == 10)
			{
				game.NS_openStage(49);
				game.NS_UM_Pay(8);
			}
			else if(game.NS_GetPayID() == 11)
			{
				// Pay ID 11 adds 4 to each of the three magic counters and saves all of them with
				// a single call.
				MoneyManager.MAGIC_1 += 4;
				MoneyManager.MAGIC_2 += 4;
				MoneyManager.MAGIC_3 += 4;
				game.NS_saveAllMagics();
				game.NS_UM_Pay(15);
			}
			else if(game.NS_GetPayID() == 12)
			{
				// Pay ID 12 adds 6 to MAGIC_1, 6 to MAGIC_2 and 4 to MAGIC_3.
				MoneyManager.MAGIC_1 += 6;
				MoneyManager.MAGIC_2 += 6;
				MoneyManager.MAGIC_3 += 4;
				game.NS_saveAllMagics();
				MoneyManager.LIFE += 0;
				game.NS_saveLife();
				game.NS_UM_Pay(20);
				
			}
			else if(game.NS_GetPayID() == 13)
			{
				MoneyManager.LIFE += 0;
				game.NS_saveLife();	
				game.NS_UM_Pay(6);
				
			}
			else if(game.NS_GetPayID() == 14)
			{
				MoneyManager.LIFE += 0;
				game.NS_saveLife();
				game.NS_UM_Pay(4);
				
			}
			
			
			// The flag is cleared once the branches run, so each completed payment is applied
			// once. Without this line, render would add the same reward again every frame.
			game.NS_SetPayResult(false);
		}
		
		// A finished video adds 500 coins. The flag is then cleared, following the same apply-once
		// pattern as payments.
		if(game.NS_Get_Video_Result())
		{
			
			
			MoneyManager.MONEY += 500;
				game.saveMoney();
			game.NS_Set_Video_Result(false);
		}
		
		// A finished comment adds 5000 coins, again once per flag.
		if(game.NS_Get_Cm_Result())
		{
			
			
			MoneyManager.MONEY += 5000;
				game.saveMoney();
			game.NS_Set_Cm_Result(false);
		}
		
		// Exchange gift IDs 1 to 8 map to coin and magic rewards. Any other ID grants nothing, but
		// the flag is still cleared below.
		if(game.NS_Get_Ex_Result())
		{
			if(game.NS_get_Ex_Gift_ID()==1)
			{
				MoneyManager.MONEY += 3000;
					game.saveMoney();
			}
			else if(game.NS_get_Ex_Gift_ID()==2)
			{
				MoneyManager.MAGIC_1++;
				MoneyManager.MAGIC_2++;
				MoneyManager.MAGIC_3++;
				game.NS_saveAllMagics();
			}
			else if(game.NS_get_Ex_Gift_ID()==3)
			{
				// IDs 3, 4 and 5 each add 3 to two of the three counters. ID 3 leaves out MAGIC_2,
				// ID 4 leaves out MAGIC_3 and ID 5 leaves out MAGIC_1.
				MoneyManager.MAGIC_1 += 3;
				MoneyManager.MAGIC_3 += 3;
				game.NS_saveAllMagics();
			}
			else if(game.NS_get_Ex_Gift_ID()==4)
			{
				MoneyManager.MAGIC_1 += 3;
				MoneyManager.MAGIC_2 += 3;
				game.NS_saveAllMagics();
			}
			else if(game.NS_get_Ex_Gift_ID()==5)
			{
				MoneyManager.MAGIC_2 += 3;
				MoneyManager.MAGIC_3 += 3;
				game.NS_saveAllMagics();
			}
			else if(game.NS_get_Ex_Gift_ID()==6)
			{
				MoneyManager.MONEY += 5000;
				game.saveMoney();
			}
			else if(game.NS_get_Ex_Gift_ID()==7)
			{
				MoneyManager.MAGIC_1 += 2;
				MoneyManager.MAGIC_2 += 2;
				MoneyManager.MAGIC_3 += 2;
				game.NS_saveAllMagics();
			}
			else if(game.NS_get_Ex_Gift_ID()==8)
			{
				// ID 8 combines the rewards: 3 of each magic plus 3000 coins, each saved
				// separately.
				MoneyManager.MAGIC_1 += 3;
				MoneyManager.MAGIC_2 += 3;
				MoneyManager.MAGIC_3 += 3;
				game.NS_saveAllMagics();
				
				MoneyManager.MONEY += 3000;
				game.saveMoney();
			}
			
			
			
			game.NS_Set_Ex_Result(false);
		}
		
		// This call runs every frame, after all reward handling.
		game.checkFullPower();
	}
	
	@Override
	public void resize(int width, int height)
	{
		
	}
	
	/**
	 * A fresh camera, batch and pair of stages are built every time the screen is shown. hide
	 * disposes them, so show and hide must alternate.
	 */
	@Override
	public void show()
	{
		camera = new OrthographicCamera();
		camera.setToOrtho(false,Attr.WIDTH,Attr.HEIGHT);
		camera.position.set(Attr.WIDTH / 2, Attr.HEIGHT / 2, 0);
		
		
		
		spriteBatch = new SpriteBatch();
		
		stage = new Stage(new StretchViewport(Attr.WIDTH, Attr.HEIGHT));
		// Both stages are given the shared camera in place of their viewport's own camera, so
		// actor positions match the batch's coordinates.
		stage.getViewport().setCamera(camera);
		
		luckStage = new Stage(new StretchViewport(Attr.WIDTH, Attr.HEIGHT));
		luckStage.getViewport().setCamera(camera);
		
		
		// init needs the stages built first, because it adds actors to the main stage.
		init();
		
		// This overrides any luckStage assignment made in init. While isShowLuck holds, render
		// gives input back to luckStage on the next frame.
		Gdx.input.setInputProcessor(stage);
	}
	
	/**
	 * Loads fonts, the background and atlas regions, and builds the back, play, item and buy
	 * actors. It then picks optional buttons from game flags, restarts the main music, and after a
	 * level result may start an intro popup chain.
	 */
	private void init()
	{
		textBitmapFont = NSManager.getBitmapFont("fonts/font_a_1.fnt");
		// The counter font is scaled to two thirds of its size for the panel labels and coin
		// total.
		textBitmapFont.getData().setScale(2.0f/3.0f, 2.0f/3.0f);
		
		textBitmapFont_new = NSManager.getBitmapFont("fonts/font_MS_25_outline.fnt");
		
		bgTexture = NSManager.getTexture("images/menu/bg_stage.jpg");
		
		final TextureAtlas buttonAtlas = NSManager.getTextureAtlas("images/buttons/buttons.atlas");
		
		// The back button is scaled down while pressed and calls showLevelMenu when released over
		// itself.
		final Image backImage = new Image(buttonAtlas.findRegion("back"));
		backImage.setPosition(10, 10);
		backImage.setOrigin(60/2, 60/2);
		stage.addActor(backImage);
		backImage.addListener(new ClickListener() 
		{
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) 
			{
				// A touch from a second finger is claimed by returning true but otherwise ignored,
				// so only pointer 0 presses and releases the button. Every listener in this class
				// repeats this guard.
				if(pointer > 0)
					return true;
				backImage.setScale(0.9f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) 
			{
				if(pointer <= 0)
				{
					backImage.setScale(1);
					// isOver checks that the release is still over the actor, so dragging off
					// before lifting cancels the action.
					if (isOver(event.getListenerActor(), x, y))
						game.showLevelMenu();
					super.touchUp(event, x, y, pointer, button);
				}
			}
			
		});
		final TextureRegionDrawable playRegionUp= new TextureRegionDrawable(buttonAtlas.findRegion("play_up"));
		final TextureRegionDrawable playRegionDown = new TextureRegionDrawable(buttonAtlas.findRegion("play_down"));
		
		// The play button swaps to its pressed drawable on touch down and back to the up drawable
		// on release.
		final Image playImage = new Image(playRegionUp);
		playImage.setSize(100, 100);
		playImage.setPosition(655,  10);
		playImage.setOrigin(50, 50);
		stage.addActor(playImage);
		playImage.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) 
			{
				if(pointer > 0)
					return true;
				playImage.setScale(0.9f);
				Settings.playButtonSound();
				playImage.setDrawable(playRegionDown);
				
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) 
			{
				if(pointer <= 0)
				{
					playImage.setScale(1);
					playImage.setDrawable(playRegionUp);
					
					// STAGE_INDEX is recomputed on every release, even a cancelled one, using
					// integer division. For example, LEVEL_INDEX 7 gives stage 1.
					PlayerManager.STAGE_INDEX = PlayerManager.LEVEL_INDEX / 5;
					
					// Starting a level costs one life and is refused when LIFE is 0 or less. Life
					// is saved before the screen switches.
					if(isOver(event.getListenerActor(), x, y) && MoneyManager.LIFE > 0)
					{
						MoneyManager.LIFE--;
						game.NS_saveLife();
						
						// Out of life: store the time when full power returns
						if(MoneyManager.LIFE <= 0)
						{
							// getFullPowerTime(5) is called once per field. Its six entries are
							// stored in KEY_TIME_0 to KEY_TIME_5 and each is saved with its own
							// call.
							MoneyManager.KEY_TIME_0 = game.getFullPowerTime(5)[0];
							MoneyManager.KEY_TIME_1 = game.getFullPowerTime(5)[1];
							MoneyManager.KEY_TIME_2 = game.getFullPowerTime(5)[2];
							MoneyManager.KEY_TIME_3 = game.getFullPowerTime(5)[3];
							MoneyManager.KEY_TIME_4 = game.getFullPowerTime(5)[4];
							MoneyManager.KEY_TIME_5 = game.getFullPowerTime(5)[5];
							
							game.NS_saveTime_0();
							game.NS_saveTime_1();
							game.NS_saveTime_2();
							game.NS_saveTime_3();
							game.NS_saveTime_4();
							game.NS_saveTime_5();
							
							
						}
						
						game.showGameScreen();
					}
				
					
					super.touchUp(event, x, y, pointer, button);
				}
			}
		});
		
		final TextureAtlas shopAtlas = NSManager.getTextureAtlas("images/menu/shop/shop.atlas"); 
		tableRegion = shopAtlas.findRegion("bang");
		
		textRegions = new TextureRegion[3];
		// The heading regions are looked up by the names text1, text2 and text3, in order.
		for(int i = 0; i < 3; ++i)
			textRegions[i] = shopAtlas.findRegion("text" + (i + 1));
		
		nameRegion = shopAtlas.findRegion("cuahang");
		final TextureRegion buyRegion = shopAtlas.findRegion("nutmua");
		
		toastRegions = 
			new TextureRegion[]
			{
				shopAtlas.findRegion("toast"),
				shopAtlas.findRegion("toast1"),
				shopAtlas.findRegion("toast2"),
				shopAtlas.findRegion("toast3")
			};
		
		// Item sizes are listed per panel. The x position is i*258 + 142 - width/2, which centres
		// the images on 142, 400 and 658. For example, item 1 is 98 wide and is placed at x = 93.
		float itemWidth[] = {98, 152, 125};
		float itemHeight[] = {152, 135, 138};
		
		
		for(int i = 0; i < 3; ++i)
		{
			// index is 1-based and captured by the listeners. It names the atlas regions and
			// selects the cost, the toast and the magic counter.
			final int index = i + 1;
			
			final TextureRegionDrawable itemRegion_down = new TextureRegionDrawable(shopAtlas.findRegion("item" + index + "_down"));
			final TextureRegionDrawable itemRegion_up = new TextureRegionDrawable(shopAtlas.findRegion("item" + index + "_up"));
			
			// The image shows the _down region at rest and the _up region while pressed.
			final Image itemImage = new Image(itemRegion_down);
			itemImage.setSize(itemWidth[i], itemHeight[i]);
			itemImage.setPosition(i * 258 + 20 + 122 - itemWidth[i]/2, 190);
			stage.addActor(itemImage);
			itemImage.addListener(new ClickListener()
			{
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) 
				{
					if(pointer > 0)
						return true;
					itemImage.setDrawable(itemRegion_up);
					Settings.playButtonSound();
					// Pressing item n shows toast n until the touch ends.
					toastIndex = index;
					return super.touchDown(event, x, y, pointer, button);
				}
				
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) 
				{
					if(pointer <= 0)
					{
						itemImage.setDrawable(itemRegion_down);
						toastIndex = 0;
						super.touchUp(event, x, y, pointer, button);
					}
				}
				
			});
			
			TextureRegion costRegion = shopAtlas.findRegion("cost" + index);
			Image costImage = new Image(costRegion);
			costImage.setPosition(i * 258 + 20 + 100, 190);
			stage.addActor(costImage);
			
			// Costs are indexed by index - 1: item 1 costs 3000, item 2 costs 2500 and item 3
			// costs 4500 coins.
			final int costs[] = {3000, 2500, 4500};
			
			Image buyImage = new Image(buyRegion);
			// The buy buttons sit at x = 70, 327 and 584.
			buyImage.setPosition(i * 257 + 70, 128);
			buyImage.setOrigin(71, 62);
			stage.addActor(buyImage);
			
			// This final alias lets the anonymous listener capture the button.
			final Image buyImage_ = buyImage;
			
			buyImage.addListener(new ClickListener()
			{
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) 
				{
					
					if(pointer > 0)
						return true;
					buyImage_.setScale(1.0f, 1.0f);
					// The button is tinted dark grey while pressed. Both outcomes of touchUp
					// restore it to white.
					buyImage_.setColor(0.3f, 0.3f, 0.3f, 1.0f);
					Settings.playButtonSound();
					return super.touchDown(event, x, y, pointer, button);
				}
				
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) 
				{
					if(pointer <= 0)
					{
						buyImage_.setScale(1);
						
						// A purchase needs the release to be over the button and enough coins. For
						// example, 2800 coins can buy item 2, leaving 300, but not item 1.
						if(isOver(event.getListenerActor(), x, y) && MoneyManager.MONEY >= costs[index - 1])
						{
							// The button is disabled before the coins and counter change. Coins
							// are saved first, then the matching magic counter is incremented and
							// saved on its own.
							buyImage_.setTouchable(Touchable.disabled);
							buyImage_.setColor(1, 1, 1, 1);
							
							Attr.ITEMS_BUY[index - 1] = true;
							MoneyManager.MONEY -= costs[index - 1];
							
							game.saveMoney();
							
							if(index == 1)
							{
								MoneyManager.MAGIC_1++;
								game.NS_saveMagic_1();
							}
							else if(index == 2)
							{
								MoneyManager.MAGIC_2++;
								game.NS_saveMagic_2();
							}
							else if(index == 3)
							{
								MoneyManager.MAGIC_3++;
								game.NS_saveMagic_3();
							}
							
							game.showShopMenu();
						}
						else
						{
							// A failed purchase only restores the tint. If the release was over
							// the button and the video button flag is 1, a video ad is offered as
							// well.
							buyImage_.setColor(1, 1, 1, 1);
							
							if(isOver(event.getListenerActor(), x, y) && game.NS_get_Show_Video_Button()==1)
								game.NS_show_Inter_Video_Ad(1);
							
						}
						
						super.touchUp(event, x, y, pointer, button);
					}
				}
			});
		}
		game.NS_checkSendFlag_Again();
		
		// Exactly one of the video and wudi buttons is created, and both are placed at (80, 3).
		if(game.NS_get_Show_Video_Button()==1)
			createButton_PlayVideo();
		else
			createButton_WudiGift();
		
		if(game.NS_get_Show_Cm_Button()==1)
			createButton_ShowCm();
		
		Attr.resetItems();
		
		// Any game music is stopped before the main theme starts.
		if(Settings.gameMusic != null)
			Settings.gameMusic.stop();
		
		Settings.playMainMusic();
		
		if(isShowLuck)
			Gdx.input.setInputProcessor(luckStage);
		
		
		// The last-game flag is consumed here, so an intro chain starts at most once per result. A
		// chain runs only when LEVEL_INDEX equals LEVEL_INDEX_SAVED. For example, both at 3 gives
		// 3 + 1 == 4, which starts showIntro_Level_2_1; both at 1 selects the empty branch.
		if(game.NS_getLastGameResult())
			{
			game.NS_setLastGameResult(false);
			
			if(PlayerManager.LEVEL_INDEX + 1 == 1 && PlayerManager.LEVEL_INDEX_SAVED + 1 == 1)
				showIntro_Level_1_1();
			else if(PlayerManager.LEVEL_INDEX + 1 == 2 && PlayerManager.LEVEL_INDEX_SAVED + 1 == 2)
				;
			else if(PlayerManager.LEVEL_INDEX + 1 == 4 && PlayerManager.LEVEL_INDEX_SAVED + 1 == 4)
				showIntro_Level_2_1();
			else if(PlayerManager.LEVEL_INDEX + 1 == 5 && PlayerManager.LEVEL_INDEX_SAVED + 1 == 5)
				showIntro_Level_3_1();
			else if(PlayerManager.LEVEL_INDEX + 1 == 6 && PlayerManager.LEVEL_INDEX_SAVED + 1 == 6)
				showIntro_Level_4_1();
			
			}
		System.out.println(">>LEVEL_INDEX_SAVED = "+PlayerManager.LEVEL_INDEX_SAVED);
	}
	
	@Override
	public void hide()
	{
		// Each show builds these anew.
		spriteBatch.dispose();
		stage.dispose();
		luckStage.dispose();
		// Textures are freed and the list is emptied, so the next show starts tracking from zero.
		// Fonts, atlases and the background obtained through NSManager are not disposed here.
		for (Texture t : textures)
			t.dispose();
		textures.clear();
	}
	
	@Override
	public void pause()
	{
		
	}
	
	@Override
	public void resume()
	{
		
	}
	
	@Override
	public void dispose()
	{
		
	}
	
	/**
	 * Adds a PopupLayer_NoLife to the main stage. Button 1 closes it and starts pay ID 13; any
	 * button plays the click sound.
	 */
	public void showNoLife()
	{
		final PopupLayer_NoLife popupLayer = new PopupLayer_NoLife("体力不足飞不动，进入无限体力模式仅仅需六元随你飞",false,game);
		stage.addActor(popupLayer);
		
		popupLayer.addPopupListener(new PopupLayer_NoLife.IPopupListener() {
			
			public void buttonClicked(int which) 
			{
				popupLayer.clear();
				popupLayer.dispose();
				popupLayer.remove();
				if(which == 1)
					{
					game.NS_SDKPay(13);
					game.NS_SetPayID(13);
					}
				Settings.playButtonSound();
			}
		});
		
		popupLayer.setVisible(true);
	}
	
	
	
	/**
	 * Works the same way as showNoLife with a different message, but button 1 starts pay ID 14.
	 */
	public void showNoLife_now()
	{
		final PopupLayer_NoLife popupLayer = new PopupLayer_NoLife("马上恢复全部体力仅需四元",false,game);
		stage.addActor(popupLayer);
		
		popupLayer.addPopupListener(new PopupLayer_NoLife.IPopupListener() {
			
			public void buttonClicked(int which) 
			{
				popupLayer.clear();
				popupLayer.dispose();
				popupLayer.remove();
				if(which == 1)
					{
					game.NS_SDKPay(14);
					game.NS_SetPayID(14);
					}
				Settings.playButtonSound();
			}
		});
		
		popupLayer.setVisible(true);
	}
	
	/**
	 * The button texture comes from createTexture, so hide frees it. The wiggle makes six 0.1 s
	 * swings between +10 and -10 degrees, a 0.05 s return to 0 and a 1.2 s pause, repeating every
	 * 1.85 s.
	 */
	private void createButton_LuckyGift()
	{
		final Image btImage =new Image(createTexture("add/gift_lucky_Button.png"));
		btImage.setPosition(10, 340);
		btImage.setOrigin(btImage.getWidth()/2, btImage.getHeight()/2);
		stage.addActor(btImage);
		
		btImage.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(pointer > 0)
					return true;
				btImage.setScale(0.9f);
				Settings.playButtonSound();
				
				
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if(pointer<=0){
					btImage.setScale(1.0f);
					if (isOver(event.getListenerActor(), x, y))
						showGift_Lucky();
					super.touchUp(event, x, y, pointer, button);
				}
			}
		});
		
		btImage.addAction(Actions.forever(Actions.sequence(
				Actions.rotateTo(10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(0.f, 0.05f, Interpolation.sine),
				Actions.delay(1.2f)
				)));
			
	}
    
	/**
	 * The popup grows from scale 0.1 to 1 over 0.3 s around (400, 240). Result 1 closes it and
	 * starts pay ID 7, result 0 only closes it, and other results leave it open.
	 */
	public void showGift_Lucky()
		{
		
		final PopupLayer_gift_lucky popupLayer = new PopupLayer_gift_lucky(" ",false,game);
		popupLayer.setScale(0.1f);
		popupLayer.setVisible(true);
			
			popupLayer.addPopupListener(new PopupLayer_gift_lucky.IPopupListener(){
				public void buttonClicked(int result){
					if(result == 1)
					{
						popupLayer.clear();
						popupLayer.remove();
						popupLayer.dispose();
						
						game.NS_SDKPay(7);
						game.NS_SetPayID(7);
					}
					else if(result == 0)
					{
						popupLayer.clear();
						popupLayer.remove();
						popupLayer.dispose();
					}
					Settings.playButtonSound();
					System.gc();
				}
			}
		);
		
		stage.addActor(popupLayer);
		popupLayer.setOrigin(400, 240);
		popupLayer.addAction(Actions.scaleTo(1.0f, 1.0f, 0.3f));
		
}
	
	
	
	private void createButton_CoinGift()
	{
		// This button keeps its 0.8 scale when pressed, and its wiggle repeats every 7.85 s
		// because of the 7.2 s pause.
		final Image btImage =new Image(createTexture("add/gift_coin_Button.png"));
		btImage.setPosition(3f, 65f);
		btImage.setScale(0.8f);
		btImage.setOrigin(btImage.getWidth()/2, btImage.getHeight()/2);
		stage.addActor(btImage);
		
		btImage.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(pointer > 0)
					return true;
				Settings.playButtonSound();
				
				
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if(pointer<=0){
					if (isOver(event.getListenerActor(), x, y))
						showGift_Coin();
					super.touchUp(event, x, y, pointer, button);
				}
			}
		});
			
		btImage.addAction(Actions.forever(Actions.sequence(
				Actions.rotateTo(10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(0.f, 0.05f, Interpolation.sine),
				Actions.delay(7.2f)
				)));
	}
	
	/**
	 * Result 1 starts pay ID 8. Any other result closes the popup, and if NS_getNoTest and
	 * NS_get_18_Gift both return 1 it also starts pay ID 8.
	 */
	public void showGift_Coin()
	{
		final PopupLayer_gift_coin popupLayer = new PopupLayer_gift_coin(" ",false,game);
		popupLayer.setScale(0.1f);
		popupLayer.setVisible(true);
		
		popupLayer.addPopupListener(new PopupLayer_gift_coin.IPopupListener(){
			public void buttonClicked(int result){
				if(result == 1)
				{
					popupLayer.clear();
					popupLayer.remove();
					popupLayer.dispose();
					
					game.NS_SDKPay(8);
					game.NS_SetPayID(8);
				}
				else
				{
					popupLayer.clear();
					popupLayer.remove();
					popupLayer.dispose();
					
					if(game.NS_getNoTest()==1)
					{
						if(game.NS_get_18_Gift() == 1)
						{
						game.NS_SDKPay(8);
						game.NS_SetPayID(8);
						}
					}
				}
				Settings.playButtonSound();
				System.gc();
			}
		}
		);
		
		stage.addActor(popupLayer);
		popupLayer.setOrigin(400, 240);
		popupLayer.addAction(Actions.scaleTo(1.0f, 1.0f, 0.3f));
		
	}
	
	
	
	
	
	/**
	 * Opens showGift_Magic when released over itself; its wiggle cycle is 1.85 s.
	 */
	private void createButton_MagicGift()
	{
		final Image btImage =new Image(createTexture("add/gift_magic_Button.png"));
		btImage.setPosition(10f, 200f);
		btImage.setOrigin(btImage.getWidth()/2, btImage.getHeight()/2);
		stage.addActor(btImage);
		
		btImage.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(pointer > 0)
					return true;
				btImage.setScale(0.9f);
				Settings.playButtonSound();
				
				
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if(pointer<=0){
					btImage.setScale(1.0f);
					if (isOver(event.getListenerActor(), x, y))
						showGift_Magic();
					super.touchUp(event, x, y, pointer, button);
				}
			}
		});
		
		btImage.addAction(Actions.forever(Actions.sequence(
				Actions.rotateTo(10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(0.f, 0.05f, Interpolation.sine),
				Actions.delay(1.2f)
				)));
			
	}
    
	/**
	 * Follows the showGift_Coin pattern with pay ID 11, using NS_get_15_Gift as the second
	 * condition on the non-1 path.
	 */
	public void showGift_Magic()
		{
		final PopupLayer_gift_magic popupLayer = new PopupLayer_gift_magic(" ",false,game);
		popupLayer.setScale(0.1f);
		popupLayer.setVisible(true);
			
			popupLayer.addPopupListener(new PopupLayer_gift_magic.IPopupListener(){
				public void buttonClicked(int result){
					if(result == 1)
					{
						popupLayer.clear();
						popupLayer.remove();
						popupLayer.dispose();
						
						game.NS_SDKPay(11);
						game.NS_SetPayID(11);
					}
					else
					{
						popupLayer.clear();
						popupLayer.remove();
						popupLayer.dispose();
						
						if(game.NS_getNoTest()==1)
						{
							if(game.NS_get_15_Gift() == 1)
							{
							game.NS_SDKPay(11);
							game.NS_SetPayID(11);
							}
						}
					}
					Settings.playButtonSound();
					System.gc();
				}
			}
		);
		
		stage.addActor(popupLayer);
		popupLayer.setOrigin(400, 240);
		popupLayer.addAction(Actions.scaleTo(1.0f, 1.0f, 0.3f));
		
}
	
	
	/**
	 * The scale is set to 0.9 on both press and release, so this button shows no press feedback.
	 * Its wiggle cycle is 2.85 s.
	 */
	private void createButton_WudiGift()
	{
		final Image btImage =new Image(createTexture("add/gift_wudi_Button.png"));
		btImage.setScale(0.9f);
		btImage.setPosition(80f, 3f);
		btImage.setOrigin(btImage.getWidth()/2, btImage.getHeight()/2);
		stage.addActor(btImage);
		
		btImage.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(pointer > 0)
					return true;
				btImage.setScale(0.9f);
				Settings.playButtonSound();
				
				
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if(pointer<=0){
					btImage.setScale(0.9f);
					if (isOver(event.getListenerActor(), x, y))
						showGift_Wudi();
					super.touchUp(event, x, y, pointer, button);
					
				
				}
			}
		});
		
		btImage.addAction(Actions.forever(Actions.sequence(
				Actions.rotateTo(10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(0.f, 0.05f, Interpolation.sine),
				Actions.delay(2.2f)
				)));
		
	}
	
	/**
	 * A release over the button requests a video ad. The 500-coin reward arrives later, when
	 * render sees the video result flag. The wiggle cycle is 2.15 s.
	 */
	private void createButton_PlayVideo()
	{
		final Image btImage =new Image(createTexture("add/gift_video_Button.png"));
		btImage.setPosition(80f, 3f);
		btImage.setOrigin(btImage.getWidth()/2, btImage.getHeight()/2);
		stage.addActor(btImage);
		
		btImage.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(pointer > 0)
					return true;
				btImage.setScale(0.9f);
				Settings.playButtonSound();
				
				
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if(pointer<=0){
					btImage.setScale(1.0f);
					if (isOver(event.getListenerActor(), x, y))
						game.NS_show_Inter_Video_Ad(1);
					super.touchUp(event, x, y, pointer, button);
					
				
				}
			}
		});
		
		btImage.addAction(Actions.forever(Actions.sequence(
				Actions.rotateTo(10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(0.f, 0.05f, Interpolation.sine),
				Actions.delay(1.5f)
				)));
		
	}
	
	/**
	 * The button rests at 0.7 scale and shrinks to 0.6 while pressed. Its dialog's 5000-coin
	 * reward is granted by render through the comment flag. The wiggle cycle is 5.15 s.
	 */
	private void createButton_ShowCm()
	{
		final Image btImage =new Image(createTexture("add/gift_comment_Button.png"));
		btImage.setScale(0.7f);
		btImage.setPosition(680f, 380f);
		btImage.setOrigin(btImage.getWidth()/2, btImage.getHeight()/2);
		stage.addActor(btImage);
		
		btImage.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(pointer > 0)
					return true;
				btImage.setScale(0.6f);
				Settings.playButtonSound();
				
				
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if(pointer<=0){
					btImage.setScale(0.7f);
					if (isOver(event.getListenerActor(), x, y))
						game.NS_show_Cm_Dialog(1);
					super.touchUp(event, x, y, pointer, button);
					
				
				}
			}
		});
		
		btImage.addAction(Actions.forever(Actions.sequence(
				Actions.rotateTo(10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(0.f, 0.05f, Interpolation.sine),
				Actions.delay(4.5f)
				)));
		
	}
	
	
	
	/**
	 * Follows the showGift_Coin pattern with pay ID 12, using NS_get_20_Gift as the second
	 * condition on the non-1 path.
	 */
	public void showGift_Wudi()
		{
		final PopupLayer_gift_wudi popupLayer = new PopupLayer_gift_wudi(" ",false,game);
		popupLayer.setScale(0.1f);
		popupLayer.setVisible(true);
			
			popupLayer.addPopupListener(new PopupLayer_gift_wudi.IPopupListener(){
				public void buttonClicked(int result){
					if(result == 1)
					{
						popupLayer.clear();
						popupLayer.remove();
						popupLayer.dispose();
						
						game.NS_SDKPay(12);
						game.NS_SetPayID(12);
					}
					else
					{
						popupLayer.clear();
						popupLayer.remove();
						popupLayer.dispose();
						
						if(game.NS_getNoTest()==1)
						{
							if(game.NS_get_20_Gift() == 1)
							{
							game.NS_SDKPay(12);
							game.NS_SetPayID(12);
							}
						}
					}
					Settings.playButtonSound();
					System.gc();
				}
			}
		);
		
		stage.addActor(popupLayer);
		popupLayer.setOrigin(400, 240);
		popupLayer.addAction(Actions.scaleTo(1.0f, 1.0f, 0.3f));
		
}
	
	
	/**
	 * Loads an internal file with linear filtering and records it for hide to dispose. Callers
	 * must not dispose the returned texture themselves.
	 */
	public Texture createTexture(String url) {

        Texture texture = new Texture(Gdx.files.internal(url));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textures.add(texture);
        return texture;
    }
	
	
	
	
	
	/**
	 * Opens showNoLife_Button when released over itself; the wiggle cycle is 5.85 s.
	 */
	private void createButton_unlimitLife()
	{
		final Image btImage =new Image(createTexture("add/gift_unlimitlift.png"));
		btImage.setScale(0.9f);
		btImage.setPosition(600f, 3f);
		btImage.setOrigin(btImage.getWidth()/2, btImage.getHeight()/2);
		stage.addActor(btImage);
		
		btImage.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(pointer > 0)
					return true;
				Settings.playButtonSound();
				
				
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if(pointer<=0){
					if (isOver(event.getListenerActor(), x, y))
						showNoLife_Button();
					super.touchUp(event, x, y, pointer, button);
				}
			}
		});
			
		btImage.addAction(Actions.forever(Actions.sequence(
				Actions.rotateTo(10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(-10.0f, 0.1f, Interpolation.sine),
				Actions.rotateTo(0.f, 0.05f, Interpolation.sine),
				Actions.delay(5.2f)
				)));
	}
	
	public void showNoLife_Button()
	{
		// A life count above 50000 is treated as the unlimited mode, the same threshold render
		// uses, so a toast is shown instead of the offer.
		if(MoneyManager.LIFE > 50000)
			{
			game.showToast("亲，你已经开启无限体力模式了!祝你玩得开心",1);
			}
		else
			{
			final PopupLayer popupLayer = new PopupLayer("马上进入无限体力模式仅仅需六元随你飞",false,game,true);
			stage.addActor(popupLayer);
			
			
			
			popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
				
				public void buttonClicked(int which) 
				{
					popupLayer.clear();
					popupLayer.dispose();
					popupLayer.remove();
					if(which == 1)
					{
						game.NS_SDKPay(13);
						game.NS_SetPayID(13);
					}
				}
			});
			
			
			popupLayer.setVisible(true);
			}
	}
	
	
	
	
	/**
	 * Any button closes the popup. If the video button flag is 1, it then requests a video ad.
	 */
	public void showNoGetMagic()
		{
			final PopupLayer popupLayer = new PopupLayer("噢噢..金币不足够获得该道具",false,game,false);
			stage.addActor(popupLayer);
			
			popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
				
				public void buttonClicked(int which) 
				{
					popupLayer.clear();
					popupLayer.dispose();
					popupLayer.remove();
					
					if(game.NS_get_Show_Video_Button() == 1)
						game.NS_show_Inter_Video_Ad(1); //广告
				}
			});
			
			popupLayer.setVisible(true);
			
		}
	
	/**
	 * Each intro popup opens the next one when dismissed. This chain ends after
	 * showIntro_Level_1_2.
	 */
	public void showIntro_Level_1_1()
	{
		final PopupLayer popupLayer = new PopupLayer("亲，这里有几种神秘而强大的道具可选用呢",false,game,false);
		stage.addActor(popupLayer);
		
		popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
			
			public void buttonClicked(int which) 
			{
				popupLayer.clear();
				popupLayer.dispose();
				popupLayer.remove();
				showIntro_Level_1_2();
			}
		});
		
		popupLayer.setVisible(true);
	}
	
	
	public void showIntro_Level_1_2()
	{
		final PopupLayer popupLayer = new PopupLayer("赢取更多金币即可兑换强大的道具，马上来挑战吧",false,game,false);
		stage.addActor(popupLayer);
		
		popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
			
			public void buttonClicked(int which) 
			{
				popupLayer.clear();
				popupLayer.dispose();
				popupLayer.remove();
			}
		});
		
		popupLayer.setVisible(true);
	}
	
	public void showIntro_Level_2_1()
	{
		final PopupLayer popupLayer = new PopupLayer("恭喜顺利通关，但精彩的游戏才刚刚开始呢 ^_^",false,game,false);
		stage.addActor(popupLayer);
		
		popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
			
			public void buttonClicked(int which) 
			{
				popupLayer.clear();
				popupLayer.dispose();
				popupLayer.remove();
				showIntro_Level_2_2();
			}
		});
		
		popupLayer.setVisible(true);
	}
	
	/**
	 * Dismissing this popup adds 2 to MAGIC_1 before the chain moves on to showIntro_Level_2_3.
	 */
	public void showIntro_Level_2_2()
	{
		final PopupLayer popupLayer = new PopupLayer("赠送您两个强大的“魔力沙漏”道具练练手吧",false,game,false);
		stage.addActor(popupLayer);
		
		popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
			
			public void buttonClicked(int which) 
			{
				popupLayer.clear();
				popupLayer.dispose();
				popupLayer.remove();
				MoneyManager.MAGIC_1 += 2;
				showIntro_Level_2_3();
			}
		});
		
		popupLayer.setVisible(true);
	}
	
	
	public void showIntro_Level_2_3()
	{
		final PopupLayer popupLayer = new PopupLayer("魔力沙漏可以在短时间内麻痹敌人使其不能动弹",false,game,false);
		stage.addActor(popupLayer);
		
		popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
			
			public void buttonClicked(int which) 
			{
				popupLayer.clear();
				popupLayer.dispose();
				popupLayer.remove();
				showIntro_Level_2_4();
			}
		});
		
		popupLayer.setVisible(true);
	}
	
	public void showIntro_Level_2_4()
	{
	}
	
	public void showIntro_Level_3_1()
	{
		final PopupLayer popupLayer = new PopupLayer("哟哟哟..又顺利通关了哦,不错不错，继续加油",false,game,false);
		stage.addActor(popupLayer);
		
		popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
			
			public void buttonClicked(int which) 
			{
				popupLayer.clear();
				popupLayer.dispose();
				popupLayer.remove();
				showIntro_Level_3_2();
			}
		});
		
		popupLayer.setVisible(true);
	}
	
	
	/**
	 * Dismissing this popup adds 2 to MAGIC_2 before the chain moves on to showIntro_Level_3_3.
	 */
	public void showIntro_Level_3_2()
	{
		final PopupLayer popupLayer = new PopupLayer("再赠送您两个强大的“迷魂烟雾”道具给你玩玩",false,game,false);
		stage.addActor(popupLayer);
		
		popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
			
			public void buttonClicked(int which) 
			{
				popupLayer.clear();
				popupLayer.dispose();
				popupLayer.remove();
				MoneyManager.MAGIC_2 += 2;
				showIntro_Level_3_3();
			}
		});
		
		popupLayer.setVisible(true);
	}
	
	
	public void showIntro_Level_3_3()
	{
		final PopupLayer popupLayer = new PopupLayer("迷魂烟雾让蜘蛛仔豆豆在长时间内来无影去无踪",false,game,false);
		stage.addActor(popupLayer);
		
		popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
			
			public void buttonClicked(int which) 
			{
				popupLayer.clear();
				popupLayer.dispose();
				popupLayer.remove();
				showIntro_Level_3_4();
			}
		});
		
		popupLayer.setVisible(true);
	}
	
	public void showIntro_Level_3_4()
	{
	}
	
	public void showIntro_Level_4_1()
	{
		final PopupLayer popupLayer = new PopupLayer("嘿嘿嘿...竟然又顺利通过了啊，很好很好",false,game,false);
		stage.addActor(popupLayer);
		
		popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
			
			public void buttonClicked(int which) 
			{
				popupLayer.clear();
				popupLayer.dispose();
				popupLayer.remove();
				showIntro_Level_4_2();
			}
		});
		
		popupLayer.setVisible(true);
	}
	
	
	/**
	 * Dismissing this popup adds 2 to MAGIC_3 before the chain moves on to showIntro_Level_4_3.
	 */
	public void showIntro_Level_4_2()
	{
		final PopupLayer popupLayer = new PopupLayer("再赠送您两个无敌的“能量饮料”道具给你玩玩",false,game,false);
		stage.addActor(popupLayer);
		
		popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
			
			public void buttonClicked(int which) 
			{
				popupLayer.clear();
				popupLayer.dispose();
				popupLayer.remove();
				MoneyManager.MAGIC_3 += 2;
				showIntro_Level_4_3();
			}
		});
		
		popupLayer.setVisible(true);
	}
	
	
	public void showIntro_Level_4_3()
	{
		final PopupLayer popupLayer = new PopupLayer("能量饮料让蜘蛛仔豆豆变身为超超级无敌蜘蛛仔",false,game,false);
		stage.addActor(popupLayer);
		
		popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
			
			public void buttonClicked(int which) 
			{
				popupLayer.clear();
				popupLayer.dispose();
				popupLayer.remove();
				showIntro_Level_4_4();
			}
		});
		
		popupLayer.setVisible(true);
	}
	
	public void showIntro_Level_4_4()
	{
	}
	
	/**
	 * Uses the same payment logic as showGift_Coin, pay ID 8 with the NS_get_18_Gift check, but in
	 * a plain PopupLayer with no scale-in.
	 */
	public void showGift_Coin_Small()
	{
		final PopupLayer popupLayer = new PopupLayer("幸运大特惠金币大放送大礼包仅需十八元马上来体验",false,game,true);
		stage.addActor(popupLayer);
		
		popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
			
			public void buttonClicked(int which) 
			{
				popupLayer.clear();
				popupLayer.dispose();
				popupLayer.remove();
				System.out.println(">> <<"+which);
				
				if(which == 1)
					{
					game.NS_SDKPay(8);
					game.NS_SetPayID(8);
					}
					else
					{
						
						if(game.NS_getNoTest() == 1)
						{
							if(game.NS_get_18_Gift() == 1)
							{
							game.NS_SDKPay(8);
							game.NS_SetPayID(8);
							}
						}
					}
			}
		});
		
		popupLayer.setVisible(true);
	}
	
	
	/**
	 * Only button 1 starts pay ID 7; every other button just closes the popup.
	 */
	public void showGift_Lucky_Small()
	{
		final PopupLayer popupLayer = new PopupLayer("幸运大特惠限时幸运大礼包仅需八元马上来体验",false,game,true);
		stage.addActor(popupLayer);
		
		popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
			
			public void buttonClicked(int which) 
			{
				popupLayer.clear();
				popupLayer.dispose();
				popupLayer.remove();
				System.out.println(">> <<"+which);
				if(which == 1)
					{
					game.NS_SDKPay(7);
					game.NS_SetPayID(7);
					}
			}
		});
		
		popupLayer.setVisible(true);
	}
	

	
	
	/**
	 * Uses pay ID 11 with the NS_get_15_Gift check on the non-1 path, as showGift_Magic does.
	 */
	public void showGift_Magic_Small()
	{
		final PopupLayer popupLayer = new PopupLayer("幸运大特惠神奇组合体大礼包仅需十五元马上来体验",false,game,true);
		stage.addActor(popupLayer);
		
		popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
			
			public void buttonClicked(int which) 
			{
				popupLayer.clear();
				popupLayer.dispose();
				popupLayer.remove();
				System.out.println(">> <<"+which);
				if(which == 1)
					{
					game.NS_SDKPay(11);
					game.NS_SetPayID(11);
					}
				else
					{
					
					if(game.NS_getNoTest() == 1)
					{
						if(game.NS_get_15_Gift() == 1)
						{
						game.NS_SDKPay(11);
						game.NS_SetPayID(11);
						}
					}
					}
			}
		});
		
		popupLayer.setVisible(true);
	}
	
	
	
	/**
	 * Uses pay ID 12 with the NS_get_20_Gift check on the non-1 path, as showGift_Wudi does.
	 */
	public void showGift_Wudi_Small()
	{
		final PopupLayer popupLayer = new PopupLayer("幸运大特惠超级无敌大礼包仅需二十元马上来体验",false,game,true);
		stage.addActor(popupLayer);
		
		popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
			
			public void buttonClicked(int which) 
			{
				popupLayer.clear();
				popupLayer.dispose();
				popupLayer.remove();
				System.out.println(">> <<"+which);
				if(which == 1)
					{
					game.NS_SDKPay(12);
					game.NS_SetPayID(12);
					}
				else
					{
					if(game.NS_getNoTest() == 1)
					{
						if(game.NS_get_20_Gift() == 1)
						{
						game.NS_SDKPay(12);
						game.NS_SetPayID(12);
						}
					}
					
					
					
					}
			}
		});
		
		popupLayer.setVisible(true);
	}
	
	
	public void showGift_01_Small()
	{
		final PopupLayer popupLayer = new PopupLayer("幸运特惠500金币仅需0.1元马上来体验",false,game,true);
		stage.addActor(popupLayer);
		
		popupLayer.addPopupListener(new PopupLayer.IPopupListener() {
			
			public void buttonClicked(int which) 
			{
				popupLayer.clear();
				popupLayer.dispose();
				popupLayer.remove();
				
					if(which == 1)
					{
					game.NS_SDKPay(1);
					game.NS_SetPayID(1);
					}
					else
					{
						
						if(game.NS_getNoTest()==1)
						{
							if(game.NS_get_01_Gift() == 1)
							{
								// The non-1 path for pay ID 1 also needs GET_PAY_01 to be 0.
								// render sets it to 1 after pay ID 1 completes, so this path stops
								// after the first completed payment.
								if(MoneyManager.GET_PAY_01 == 0)
									{
									game.NS_SDKPay(1);
									game.NS_SetPayID(1);
									}
							}
						}
					}
			}
		});
		
		popupLayer.setVisible(true);
	}
	
	
	
	
	
}
