/*
 * Shows a scrolling list of 14 reward rows and lets the player claim coins for each one. show
 * first fills achiMet by running calculateAchi over 15 indices against the player's stored
 * progress. It then builds one row per reward, and a row's button is dimmed when that reward is
 * neither met nor already received. Releasing a met, unclaimed button marks it received in
 * PlayerManager.ACHI_REC, adds the matching gifCoins amount to MoneyManager.MONEY and saves both
 * through game. A back button returns to the main menu, and hide disposes of the batch and stage
 * that show created.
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
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import vn.brironor.naturalselection.eng.Attr;
import vn.brironor.naturalselection.eng.MoneyManager;
import vn.brironor.naturalselection.eng.NSManager;
import vn.brironor.naturalselection.eng.NaturalSelection;
import vn.brironor.naturalselection.eng.PlayerManager;
import vn.brironor.naturalselection.eng.Settings;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class GifScreen implements Screen {
	private OrthographicCamera camera;
	private SpriteBatch spriteBatch;
	private Stage stage;
	private Texture bgTexture;
	private TextureRegion nameTexture;
	/**
	 * Index i is true when reward i's condition holds; it is filled for 15 indices although only
	 * 14 rows are built.
	 */
	private boolean[] achiMet; // tick để trao thưởng
	private NaturalSelection game;
	/**
	 * Coins granted per row, indexed by the same position as the row and as ACHI_REC.
	 */
	private final int gifCoins[] = { 500, 300, 450, 600, 750, 900, 1050, 1200, 1350, 1500, 2000, 3000, 5250, 7500};

	public GifScreen(NaturalSelection game) {
		this.game = game;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 1, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();

		spriteBatch.setProjectionMatrix(camera.combined);
		// The background and title are drawn with the batch before stage.draw, so the scroll list
		// and buttons appear on top.
		spriteBatch.begin();
		spriteBatch.draw(bgTexture, 0, 0, Attr.WIDTH, Attr.HEIGHT);
		spriteBatch.draw(nameTexture, 342, 429, 116, 41);

		spriteBatch.end();

		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		camera = new OrthographicCamera(Attr.WIDTH, Attr.HEIGHT);
		camera.position.set(400, 240, 0);

		spriteBatch = new SpriteBatch();

		stage = new Stage(new StretchViewport(Attr.WIDTH, Attr.HEIGHT));
		stage.getViewport().setCamera(camera);

		achiMet = new boolean[15];
		// Nếu đủ điều kiện, set true
		for (int i = 0; i < 15; i++)
			calculateAchi(i);
		game.loadAchi();

		TextureAtlas textureAtlas = NSManager.getTextureAtlas("images/menu/achi/achiv.atlas");
		TextureRegion achi_bg = textureAtlas.findRegion("achi_bg");
		bgTexture = NSManager.getTexture("images/menu/bg_stage.jpg");

		TextureRegionDrawable bar = new TextureRegionDrawable(textureAtlas.findRegion("bar"));

		final Table table = new Table();

		// Only the vertical scroll knob is styled; with fading off and horizontal scrolling
		// disabled, the bar stays visible and the list scrolls only up and down.
		ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle(null, null, null, null, bar);
		final ScrollPane scrollPane = new ScrollPane(table, style);
		scrollPane.setBounds(47, 80, 705, 315);
		scrollPane.setFadeScrollBars(false);
		scrollPane.setScrollingDisabled(true, false);

		nameTexture = textureAtlas.findRegion("phanthuong");
		final TextureRegionDrawable nhan = new TextureRegionDrawable(textureAtlas.findRegion("nhan"));
		final TextureRegionDrawable da_nhan = new TextureRegionDrawable(textureAtlas.findRegion("da_nhan"));

		for (int i = 0; i < 14; i++) {
			Image achiBg = new Image(achi_bg);
			Image textAchi = new Image(textureAtlas.findRegion("achi" + (i + 1)));
			textAchi.setPosition(17, 27);

			// Rewards already received start with the received image.
			final Image boxImage = new Image(PlayerManager.ACHI_REC[i] ? da_nhan : nhan);
			// Nếu chưa nhận thì kiểm tra điều kiện có đủ không để nút màu
			if (!achiMet[i] && !PlayerManager.ACHI_REC[i])
				boxImage.setColor(0.5f, 0.5f, 0.5f, 1);
			boxImage.setPosition(525, 20);
			// The origin is set so that the press scaling shrinks the button around that point
			// rather than its corner.
			boxImage.setOrigin(52, 39);
			final int index = i;
			boxImage.addListener(new ClickListener() {
				boolean isClicked;

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// Touches from second and later fingers are consumed without effect, so only
					// the first pointer can press the button.
					if (pointer > 0)
						return true;
					boxImage.setScale(0.9f);
					Settings.playButtonSound();
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					if (pointer > 0)
						return;
					boxImage.setScale(1f);
					// Releasing off the button cancels the press without claiming anything.
					if (!isOver(event.getListenerActor(), x, y)) {
						super.touchUp(event, x, y, pointer, button);
						return;
					}
					// Nếu chưa nhận và đã đủ điều kiện
					if (!PlayerManager.ACHI_REC[index] && achiMet[index]) {
						// Receipt is recorded and saved before the coins are added, so a later
						// release on the same row falls to the else branch and pays nothing.
						boxImage.setDrawable(da_nhan);
						PlayerManager.ACHI_REC[index] = true;
						game.saveAchiAtIndex(index);
						// Ghi tiền thưởng
						MoneyManager.MONEY += gifCoins[index];
						game.saveMoney();
						game.showToast("恭喜！你已经获得了" + gifCoins[index] + "个金币!", 1);
					} else {
						if (PlayerManager.ACHI_REC[index] && !isClicked)
							isClicked = true;
					}
					super.touchUp(event, x, y, pointer, button);
				}
			});

			Group group = new Group();
			group.addActor(achiBg);
			group.addActor(textAchi);
			group.addActor(boxImage);

			table.add(group).pad(10, 0, 0, 0).minWidth(705).minHeight(115).fill();
			table.row();
		}
		stage.addActor(scrollPane);

		// BACK
		TextureAtlas buttonAtlas = NSManager.getTextureAtlas("images/buttons/buttons.atlas");
		TextureRegion back = buttonAtlas.findRegion("back");
		final Image buttonBack = new Image(back);
		buttonBack.setPosition(10, 10);
		buttonBack.setOrigin(30, 30);

		stage.addActor(buttonBack);

		buttonBack.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer > 0)
					return true;
				buttonBack.setScale(0.9f);
				Settings.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer > 0)
					return;
				// The shared click flag is cleared on every first-pointer release, whether or not
				// it lands on the button.
				Attr.isClicked = false;
				buttonBack.setScale(1f);
				if (isOver(event.getListenerActor(), x, y))
					game.showMainMenu();
				super.touchUp(event, x, y, pointer, button);
			}
		});
		Gdx.input.setInputProcessor(stage);
	}

	/**
	 * Recomputes achiMet[index] from current progress; any index above 14 stays false. Index 0
	 * also counts as met once its reward has been received.
	 */
	private void calculateAchi(int index) {
		achiMet[index] = false;
		if (index == 0) {
			if (Attr.TIME_PLAY >= 3600 || PlayerManager.ACHI_REC[0])
				achiMet[0] = true;
		} else if (index == 1 || index == 2 || index == 3 || index == 4 || index == 5 || index == 6 || index == 7
				|| index == 8 || index == 9 || index == 10) {
			// các level 3* hoàn thành (từ 1->10)
			for (int i = 0; i < 5; i++)
				if (Integer.parseInt(PlayerManager.STARS.get((index - 1) * 5 + i)) == 3)
					achiMet[index] = true;
				else {
					achiMet[index] = false;
					return;
				}
		} else if (index == 11) {
			// đã hoàn thành các cúp từ 1->10
			for (int i = 1; i <= 10; i++) {
				if (PlayerManager.ACHI_REC[i])
					achiMet[11] = true;
				else {
					achiMet[11] = false;
					return;
				}
			}
		} else if (index == 12) {
			// Đồng hồ cát sử dụng 10 lần
			if (PlayerManager.ACHI_CLOCK >= 10)
				achiMet[12] = true;
		} else if (index == 13) {
			// Khói mê sử dụng 10 lần
			if (PlayerManager.ACHI_SMOKE >= 10)
				achiMet[13] = true;
		} else if (index == 14) {
			// Tiêu diệt 10 khủng long nước
			if (PlayerManager.ACHI_WATER >= 10)
				achiMet[14] = true;
		}
	}

	@Override
	public void hide() {
		// Each show builds these anew.
		spriteBatch.dispose();
		stage.dispose();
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
}
