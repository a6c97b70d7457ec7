/*
 * Plays a spider-and-fly title scene in which an invisible stage actor carries the spider's
 * position. Move actions on that actor are advanced by the stage. update copies the actor's
 * position into fields, and render draws the fly at a fixed spot and the spider at the copied
 * spot, sharing one animation clock. The loop's reset step raises isReset so that render restarts
 * the clock.
 */
package vn.brironor.naturalselection.eng.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import vn.brironor.naturalselection.eng.NSManager;

public class Temp {
	private TextureRegion flyRegion;
	private TextureRegion spiderRegion;
	private float spiderX = 600;
	private float spiderY = 500;
	private float stateTime = 0;
	private boolean isReset = false;

	private Stage stage;
	private Animation<TextureRegion> flyAnimation;
	private Animation<TextureRegion> spiderAnimation;
	private Actor spiderActor;

	public Temp(Stage stage) {
		this.stage = stage;

		Texture shadow = NSManager.getTexture("images/insects/main/shadow.png");
		Image shadowActor = new Image(shadow);
		// The shadow is given an explicit 163x57 size instead of taking its size from the texture.
		shadowActor.setSize(163, 57);
		shadowActor.setPosition(610, -10);
		stage.addActor(shadowActor);
		
		TextureRegion[][] flyFrames = TextureRegion.split(NSManager.getTexture("images/insects/main/fly_main.png"), 186, 190);
		TextureRegion[] flyRegions = new TextureRegion[20];
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 5; j++) {
				flyRegions[i * 5 + j] = new TextureRegion(flyFrames[i][j]);
			}
		}
		flyAnimation = new Animation<TextureRegion>(0.3f, flyRegions);

		TextureRegion[][] spiderFrames = TextureRegion.split(NSManager.getTexture("images/insects/main/spider_main.png"), 200, 250);
		TextureRegion[] spiderRegions = new TextureRegion[15];
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 5; j++) {
				spiderRegions[i * 5 + j] = spiderFrames[i][j];
			}
		}
		spiderAnimation = new Animation<TextureRegion>(0.2f, spiderRegions);

		// The actor is never drawn; it exists only so the moveTo actions have a position to
		// change.
		spiderActor = new Actor();
		spiderActor.setPosition(spiderX, spiderY);
		stage.addActor(spiderActor);

		// Each pass drops the spider from (600,500) to (600,180) in 0.5 s, waits 2 s, dashes to x
		// 820 in 0.1 s, waits 1.5 s, dashes to x -200, resets, and waits 3 s.
		Action moveDown = Actions.moveTo(600, 180, 0.5f);
		Action delay = Actions.delay(2f);
		Action moveRight = Actions.moveTo(820, 180, 0.1f);
		Action delay1 = Actions.delay(1.5f);
		Action moveLeft = Actions.moveTo(-200, 180, 0.1f);
		// The actor is moved back to its start so the next drop begins from y 500, and isReset
		// restarts the animation clock.
		Action reset = new Action() {
			public boolean act(float delta) {
				spiderActor.setPosition(600, 500);
				isReset = true;
				return true;
			}
		};
		Action delay2 = Actions.delay(3f);

		spiderActor.addAction(Actions.forever(Actions.sequence(moveDown, delay, moveRight, delay1, moveLeft, reset, delay2)));
	}

	/**
	 * Must be called after the stage has acted and before render; otherwise the spider is drawn at
	 * the previous frame's position.
	 */
	public void update() {
		spiderX = spiderActor.getX();		
		spiderY = spiderActor.getY();	
	}
	
	public void render(SpriteBatch batch, float delta) {
		stateTime += delta;
		
		// The clock is zeroed after delta is added, so the first frame after a reset draws at time
		// 0.
		if (isReset) {
			stateTime = 0;
			isReset = false;
		}
		
		flyRegion = flyAnimation.getKeyFrame(stateTime, true);
		batch.draw(flyRegion, 614, 10, 186, 190);
		spiderRegion = spiderAnimation.getKeyFrame(stateTime, true);
		batch.draw(spiderRegion, spiderX, spiderY, 200, 250);
	}

	public void dispose() {

	}
}
