/*
 * Shows a loading screen while NSManager loads the game's assets, then moves to the main menu.
 * show creates the camera, batch and stage, starts the asset loading and runs the logo's
 * fade-and-rise animation. render draws the loading percentage and the stage and drives
 * NSManager.update. The menu opens only once loading is finished and the logo's animation has
 * completed. hide frees what show created.
 */
package vn.brironor.naturalselection.eng.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import vn.brironor.naturalselection.eng.Attr;
import vn.brironor.naturalselection.eng.NSManager;
import vn.brironor.naturalselection.eng.NaturalSelection;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class SplashLogo implements Screen {

	private OrthographicCamera camera;
	private SpriteBatch spriteBatch;
	private Stage stage;
	private float loading;
	private boolean isMoved;

	private BitmapFont loadBitmapFont;
	private Texture logoTexture;

	public NaturalSelection game;

	public SplashLogo(NaturalSelection game) {
		this.game = game;
	}

	@Override
	public void dispose() {

	}

	@Override
	public void hide() {
		// Each show builds these anew.
		spriteBatch.dispose();
		stage.dispose();
		logoTexture.dispose();
		loadBitmapFont.dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();

		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();

		// The percentage is cut to a whole number, and it shows the value read on the previous
		// frame, because loading is updated only after drawing.
		loadBitmapFont.draw(spriteBatch, "加载中" + " " + (int) loading + "%", 280, 100);
		spriteBatch.end();

		stage.act();
		stage.draw();
		loading = NSManager.getProgress();

		// Once update reports completion, the display is pinned at 100. Clearing isMoved before
		// calling showMainMenu keeps that call to one, even if render runs again.
		if (NSManager.update()) {
			loading = 100;
			if (isMoved) {
				isMoved = false;
				game.showMainMenu();
			}
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Attr.WIDTH, Attr.HEIGHT);
		camera.position.set(400, 240, 0);
		spriteBatch = new SpriteBatch();

		stage = new Stage(new StretchViewport(Attr.WIDTH, Attr.HEIGHT));
		// The stage uses the same camera as the batch, so the text and the logo share one
		// coordinate space.
		stage.getViewport().setCamera(camera);
		init();
	}

	private void init() {
		// This starts the asset loading; render moves it forward through NSManager.update.
		NSManager.load(game);
		NSManager.loadMusic();

		// The logo is loaded directly rather than through NSManager, which is still loading at
		// this point; hide frees it.
		logoTexture = new Texture(Gdx.files.internal("images/menu/logo.png"));
		logoTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image logoActor = new Image(logoTexture);
		logoActor.setPosition(121.5f, 119.5f);
		stage.addActor(logoActor);

		Color tempColor = logoActor.getColor();
		logoActor.setColor(tempColor.r, tempColor.g, tempColor.b, 0);

		loadBitmapFont = new BitmapFont(Gdx.files.internal("fonts/new.fnt"), Gdx.files.internal("fonts/new.png"),
				false);
		loadBitmapFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

		// The logo fades in over 3 s, then rises to y 229 over 1.5 s with an elastic ease, then
		// sets isMoved. The menu therefore waits at least 4.5 s, or until loading ends if that is
		// later.
		Action alphaLogo = Actions.alpha(1, 3);
		Action moveLogo = Actions.moveTo(121.5f, 229, 1.5f, Interpolation.elasticOut);
		Action end = new Action() {
			public boolean act(float delta) {
				isMoved = true;
				return true;
			}
		};
		logoActor.addAction(Actions.sequence(alphaLogo, moveLogo, end));
	}
}
