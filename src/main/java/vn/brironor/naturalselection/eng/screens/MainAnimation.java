/*
 * Plays a looping title-screen scene: a fly idles in place while a spider drops in, dashes right,
 * puffs smoke and leaves, and a bee crosses right and returns facing left, each with its own smoke
 * puffs. The constructor builds the animations from textures held by NSManager, then adds
 * forever-repeating actions to the stage's root. Those actions run only when the stage is acted
 * on, and they change this object's position and flag fields. render reads the same fields each
 * frame to pick and draw key frames. The spider loop's last step resets everything and raises
 * isReset, and the other loops wait on that flag.
 */
package vn.brironor.naturalselection.eng.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import vn.brironor.naturalselection.eng.NSManager;

public class MainAnimation {
	private TextureRegion flyRegion;
	private TextureRegion spiderRegion;
	private TextureRegion beeRegion, beeRegionLeft;
	private TextureRegion khoiRegionBee, khoiRegionSpider;

	private float stateTime;

	private final float SPIDER_X = 600;
	private final float SPIDER_Y = 180;
	/**
	 * The spider starts at y 480, above its rest height SPIDER_Y, so each cycle opens with a drop;
	 * the spider loop's reset step puts it back to 480.
	 */
	private float spiderX = SPIDER_X, spiderY = 480;
	/**
	 * Set by the spider loop's reset step and cleared by render, which zeroes stateTime so the
	 * animations restart in step with the new cycle.
	 */
	private boolean isReset = false;
	private float khoiSpiderX = 416;
	private boolean isBombSpider = false;

	private final float BEE_X = -300;
	private final float BEE_Y = 169;
	private float beeX = BEE_X, beeY = BEE_Y;
	private boolean isLeft = false;
	private boolean isBombBee = false;
	private float khoiBeeX = 10;

	/**
	 * Each is lowered by 0.2 per render call while its puff shows, floored at 0, and set back to 1
	 * when a puff starts or the cycle resets.
	 */
	private float spiderSmokeAlpha = 1f;
	private float beeSmokeAlpha = 1f;

	private Stage stage;
	private Animation<TextureRegion> flyAnimation;
	private Animation<TextureRegion> spiderAnimation;
	private Animation<TextureRegion> beeAnimation;
	private Animation<TextureRegion> beeAnimationLeft;
	private Animation<TextureRegion> khoiAnimationSpider;
	private Animation<TextureRegion> khoiAnimationBee;

	public MainAnimation(Stage stage) {
		this.stage = stage;

		Texture shadow = NSManager.getTexture("images/insects/main/shadow.png");
		shadow.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		Image shadowActor = new Image(shadow);
		shadowActor.setPosition(610, -10);
		stage.addActor(shadowActor);

		Texture flyTexture = NSManager.getTexture("images/insects/main/fly_main.png");
		flyTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// The sheet is cut into 186x190 cells, and the loops copy its 4 rows of 5 into one
		// 20-frame array row by row; for example, row 2, column 3 lands at index 2*5+3 = 13.
		TextureRegion[][] flyFrames = TextureRegion.split(flyTexture, 186, 190);
		TextureRegion[] flyRegions = new TextureRegion[20];
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 5; j++) {
				flyRegions[i * 5 + j] = new TextureRegion(flyFrames[i][j]);
			}
		}
		flyAnimation = new Animation<TextureRegion>(0.3f, flyRegions);

		Texture spiderTexture = NSManager.getTexture("images/insects/main/spider_main.png");
		spiderTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		TextureRegion[][] spiderFrames = TextureRegion.split(spiderTexture, 200, 250);
		TextureRegion[] spiderRegions = new TextureRegion[15];
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 5; j++) {
				spiderRegions[i * 5 + j] = spiderFrames[i][j];
			}
		}
		spiderAnimation = new Animation<TextureRegion>(0.2f, spiderRegions);

		Texture beeTexture = NSManager.getTexture("images/insects/main/bee_main.png");
		beeTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// Only the first row is used; the loop below reads indices 0 to 6, so that row must hold
		// at least 7 frames.
		TextureRegion[] beeFrames = TextureRegion.split(beeTexture, 282, 311)[0];
		beeAnimation = new Animation<TextureRegion>(0.2f, beeFrames);
		TextureRegion[] beeFrameLefts = new TextureRegion[7];
		for (int i = 0; i < 7; i++) {
			// Each frame is copied before flipping, because flip changes the region itself and
			// would otherwise mirror the right-facing frames that beeAnimation also uses.
			beeFrameLefts[i] = new TextureRegion(beeFrames[i]);
			beeFrameLefts[i].flip(true, false);
		}
		beeAnimationLeft = new Animation<TextureRegion>(0.2f, beeFrameLefts);

		Texture khoiTexture = NSManager.getTexture("images/insects/main/khoi.png");
		khoiTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		TextureRegion[] khoiFrames = TextureRegion.split(khoiTexture, 369, 277)[0];
		khoiAnimationSpider = new Animation<TextureRegion>(0.2f, khoiFrames);
		khoiAnimationBee = new Animation<TextureRegion>(0.2f, khoiFrames);

		// The actions are attached to the stage rather than to an actor, so they advance whenever
		// the stage acts.
		addActionSpider();
		addActionBee();
	}

	public void render(SpriteBatch batch, float delta) {
		stateTime += delta;

		// The reset is checked after adding delta, so the first frame of a new cycle is drawn at
		// time 0.
		if (isReset) {
			stateTime = 0;
			isReset = false;
		}

		// All of the animations share one stateTime and loop, so their frames stay in step.
		flyRegion = flyAnimation.getKeyFrame(stateTime, true);
		batch.draw(flyRegion, 614, 10, 186, 190);
		spiderRegion = spiderAnimation.getKeyFrame(stateTime, true);
		batch.draw(spiderRegion, spiderX, spiderY, 200, 250);
		if (isLeft) {
			beeRegionLeft = beeAnimationLeft.getKeyFrame(stateTime, true);
			batch.draw(beeRegionLeft, beeX, beeY, 282, 311);
		} else {
			beeRegion = beeAnimation.getKeyFrame(stateTime, true);
			batch.draw(beeRegion, beeX, beeY, 282, 311);
		}
		if (isBombSpider) {
			khoiRegionSpider = khoiAnimationSpider.getKeyFrame(stateTime, true);
			// The 369x277 smoke frame is stretched to 384x366 at a fixed height of 114; only the x
			// position changes between puffs.
			batch.draw(khoiRegionSpider, khoiSpiderX, 114, 384, 366);
			spiderSmokeAlpha -= 0.2;
			if (spiderSmokeAlpha < 0) {
				spiderSmokeAlpha = 0;
			}
		}
		if (isBombBee) {
			khoiRegionBee = khoiAnimationBee.getKeyFrame(stateTime, true);
			batch.draw(khoiRegionBee, khoiBeeX, 114, 384, 366);
			beeSmokeAlpha -= 0.2;
			if (beeSmokeAlpha < 0) {
				beeSmokeAlpha = 0;
			}
		}
	}

	private void addActionSpider() {
		// A custom step's act runs once per stage update and finishes when it returns true;
		// dropping 10 per update, 480 reaches 180 after 30 updates.
		Action moveDown = new Action() {
			public boolean act(float delta) {
				spiderY -= 10;
				if (spiderY <= SPIDER_Y) {
					spiderY = SPIDER_Y;
					return true;
				}
				return false;
			}
		};

		// After waiting 2 s, the spider moves 50 per update: 600 reaches 850 in 5 steps, and then
		// the puff is shown.
		Action delaySpider = Actions.delay(2, new Action() {
			public boolean act(float delta) {
				spiderX += 50;
				if (spiderX >= 850) {
					isBombSpider = true;
					return true;
				}
				return false;
			}
		});

		Action hide = Actions.delay(0.5f, new Action() {
			public boolean act(float delta) {
				isBombSpider = false;
				return true;
			}
		});

		// After a 1.2 s wait, the spider moves 100 per update: 850 reaches -550 after 14 steps,
		// passing -500.
		Action moveLeft = Actions.delay(1.2f, new Action() {
			public boolean act(float delta) {
				spiderX -= 100;
				return spiderX <= -500;
			}
		});

		// Restores the start state for both insects and their smoke, then raises isReset, which
		// the three waiting loops are held on.
		Action delay1 = Actions.delay(0.5f, new Action() {
			public boolean act(float delta) {
				spiderX = SPIDER_X;
				spiderY = 480;
				khoiSpiderX = 416;
				khoiBeeX = 10;
				spiderSmokeAlpha = 1f;
				beeSmokeAlpha = 1f;
				beeX = BEE_X;
				isLeft = false;
				isReset = true;
				return true;
			}
		});

		// forever restarts the sequence after each pass, so the delays time again from zero; the
		// custom steps keep no state of their own.
		Action idleSpider = Actions.sequence(moveDown, delaySpider, hide, moveLeft, delay1);
		stage.addAction(Actions.forever(idleSpider));

		Action delaySpiderIdle = Actions.delay(2.5f, new Action() {
			public boolean act(float delta) {
				isBombSpider = false;
				return true;
			}
		});

		// The second spider puff sits 128 to the right of the first: 416 + 128 = 544.
		Action bomSpider = Actions.delay(1.5f, new Action() {
			public boolean act(float delta) {
				khoiSpiderX += 128;
				spiderSmokeAlpha = 1;
				isBombSpider = true;
				return true;
			}
		});

		Action hide1 = Actions.delay(0.25f, new Action() {
			public boolean act(float delta) {
				isBombSpider = false;
				return true;
			}
		});

		// Holds this loop until the spider loop raises isReset; render clears the flag on its next
		// call, so the flag must be seen by then.
		Action end = new Action() {
			public boolean act(float delta) {
				return isReset;
			}
		};

		Action idle = Actions.sequence(delaySpiderIdle, bomSpider, hide1, end);
		stage.addAction(Actions.forever(idle));
	}

	private void addActionBee() {
		// After a 1.5 s wait, the bee moves 20 per update: -300 reaches 20 after 16 steps, 20
		// being the first value at or past 10.
		Action moveRightFast = Actions.delay(1.5f, new Action() {
			public boolean act(float delta) {
				beeX += 20;
				return beeX >= 10;
			}
		});

		// The bee moves 350 per update: 20, 370, 720, then 1070, which is past 900.
		Action delay1 = Actions.delay(1f, new Action() {
			public boolean act(float delta) {
				beeX += 350;
				return beeX > 900;
			}
		});

		// The bee turns to the left-facing frames and then moves 100 per update: 1070 reaches -330
		// after 14 steps.
		Action moveLeft = Actions.delay(1.8f, new Action() {
			public boolean act(float delta) {
				isLeft = true;
				beeX -= 100;
				return beeX <= -300;
			}
		});

		Action end = new Action() {
			public boolean act(float delta) {
				return isReset;
			}
		};

		Action beeIdle = Actions.sequence(moveRightFast, delay1, moveLeft, end);

		stage.addAction(Actions.forever(beeIdle));

		// The bee smoke shows first at khoiBeeX 10 after 2.8 s, is hidden 0.25 s later, and then
		// shows at 626.
		Action delayBee = Actions.delay(2.8f, new Action() {
			public boolean act(float delta) {
				isBombBee = true;
				return true;
			}
		});

		Action hide = Actions.delay(0.25f, new Action() {
			public boolean act(float delta) {
				isBombBee = false;
				return true;
			}
		});

		Action delayBombBee = Actions.delay(1.5f, new Action() {
			public boolean act(float delta) {
				khoiBeeX = 626;
				beeSmokeAlpha = 1;
				isBombBee = true;
				return true;
			}
		});

		Action hide1 = Actions.delay(0.25f, new Action() {
			public boolean act(float delta) {
				isBombBee = false;
				return true;
			}
		});

		Action endBomb = new Action() {
			public boolean act(float delta) {
				return isReset;
			}
		};

		stage.addAction(Actions.forever(Actions.sequence(delayBee, hide, delayBombBee, hide1, endBomb)));
	}

}
