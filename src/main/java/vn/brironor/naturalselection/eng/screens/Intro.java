/*
 * Plays a one-image splash: the image at PATH stays fully visible for two seconds, fades out over
 * two more, and then game.showGameNormal is called. Tapping the image skips straight there.
 * setPath must be called before show, since show loads the texture from PATH.
 */
package vn.brironor.naturalselection.eng.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import vn.brironor.naturalselection.eng.Attr;
import vn.brironor.naturalselection.eng.NaturalSelection;
import vn.brironor.naturalselection.eng.Settings;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class Intro implements Screen {
	private OrthographicCamera camera;
	private Stage stage;
	private Texture bgTextureIntro;
	private NaturalSelection game;
	/**
	 * Static, so a path set through any instance is shared by all of them.
	 */
	public static String PATH;
	
	public void setPath(String path){
		PATH = path;
	}
	
	public Intro (NaturalSelection game){
		this.game = game;
	}
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		// The fade's last action switches screens inside render, so the last show's stage and
		// image are freed here rather than in hide.
		if (stage != null) {
			stage.dispose();
			bgTextureIntro.dispose();
		}
		camera = new OrthographicCamera(Attr.WIDTH, Attr.HEIGHT);
		camera.position.set(400, 240, 0);
		
		stage = new Stage(new StretchViewport(Attr.WIDTH, Attr.HEIGHT));
		stage.getViewport().setCamera(camera);
		
		Settings.stopMainMusic();
		bgTextureIntro = new Texture(PATH);
		bgTextureIntro.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		final Image bgImage = new Image(bgTextureIntro);
		stage.addActor(bgImage);
		
		bgImage.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Clearing the actions stops the fade sequence, so its last step does not call
				// showGameNormal a second time.
				bgImage.clearActions();
				game.showGameNormal();
				Gdx.app.log("Click", "Clicked");
				super.clicked(event, x, y);
			}
		});
		
		// The image starts opaque, so alpha(1, 2) only waits two seconds; the final custom action
		// returns true, so it runs once and the sequence ends.
		bgImage.addAction(Actions.sequence(Actions.alpha(1, 2),Actions.alpha(0, 2),new Action(){

			@Override
			public boolean act(float delta) {
				game.showGameNormal();
				return true;
			}
			
		}));
		
		// The stage must receive input for the tap listener to fire.
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void hide() {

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
