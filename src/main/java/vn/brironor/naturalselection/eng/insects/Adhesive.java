/*
 * Models a static sticky pad in the Box2D world that can hold another body with a zero-length
 * distance joint. The constructor builds the body and then the animation. render runs a timer
 * cycle: idle, then sticky for 6 seconds, then hidden until the timer reaches 8, then idle again.
 * Joint creation and removal are posted through Gdx.app.postRunnable, so they take effect on a
 * later frame, not inside the calling method.
 */
package vn.brironor.naturalselection.eng.insects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJoint;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.scenes.scene2d.Stage;

import vn.brironor.naturalselection.eng.Attr;
import vn.brironor.naturalselection.eng.NSManager;
import vn.brironor.naturalselection.eng.screens.GameScreen;

/**
 * Da xuan
 * 
 */
public class Adhesive {

	private World world;
	private Stage stage;
	private Body adhesiveBody;
	private DistanceJoint distanceJoint;
	private Animation<TextureRegion> adhesiveAnimation;
	private float adhesiveX;

	private float adhesiveY;
	private float stateTime;
	private boolean isHide;
	private boolean isSticky;
	private boolean isJointed;

	public void setSticky(boolean isSticky) {
		this.isSticky = isSticky;
	}

	public boolean getSticky() {
		return isSticky;
	}

	private int index;

	private GameScreen gameScreen;

	/**
	 * Khoi tao
	 * 
	 * @param world
	 * @param stage
	 * @param adhesiveX
	 * @param adhesiveY
	 * @param index
	 * @param gameScreen
	 */
	public Adhesive(World world, Stage stage, float adhesiveX, float adhesiveY,
			int index, GameScreen gameScreen) {
		this.world = world;
		this.stage = stage;
		this.adhesiveX = adhesiveX;
		this.adhesiveY = adhesiveY;
		this.index = index;
		this.gameScreen = gameScreen;
		createBody();
		createAnimation();
	}

	/**
	 * Tao body
	 */
	private void createBody() {

		// The body comes from a default BodyDef and is switched to static afterwards, so the pad
		// never moves once placed.
		adhesiveBody = world.createBody(new BodyDef());
		PolygonShape shape = new PolygonShape();
		// Half-extents give a box of about 0.3 by 0.08 world units.
		shape.setAsBox(0.14999999f, 0.04f);
		adhesiveBody.setType(BodyDef.BodyType.StaticBody);
		FixtureDef fDef = new FixtureDef();
		fDef.shape = shape;
		// Adding index makes each pad's fixture density differ from the others created with other
		// indices.
		fDef.density = Attr.DENSITY_ADHESIVE + index;
		adhesiveBody.createFixture(fDef);
		shape.dispose();
		adhesiveBody.setTransform(adhesiveX, adhesiveY, 0);
		adhesiveBody.setUserData(Attr.USER_DATA_ADHESIVE);
		// Overwrites the Box2D position with pixel draw coordinates, so this must run after
		// setTransform. The 30 offset is half the 60-pixel draw width, which centres the sprite
		// horizontally.
		adhesiveX = adhesiveX * Attr.BOX_TO_WORLD - 30;
		adhesiveY = adhesiveY * Attr.BOX_TO_WORLD - 5;
	}

	private void createAnimation() {

		// The texture is cut into 60x30 cells, and only the first row is used, at 1.5 seconds per
		// frame.
		TextureRegion[][] adhesiveFrames = TextureRegion.split(
				NSManager.getTexture("images/insects/adhesive.png"),
				60, 30);
		adhesiveAnimation = new Animation<TextureRegion>(1.5f, adhesiveFrames[0]);

	}

	/**
	 * Ve mieng dan len man hinh
	 * 
	 * @param spriteBatch
	 * @param delta
	 */
	public void render(SpriteBatch spriteBatch, float delta) {
		// stateTime is not reset when hiding starts. A pad that hides at 6 seconds therefore stays
		// hidden only until the counter reaches 8, about 2 more seconds, before it becomes idle
		// and active again.
		if (isHide) {
			stateTime += delta;
			if (stateTime >= 8) {
				stateTime = 0;
				isSticky = false;
				isHide = false;
				adhesiveBody.setActive(true);
			}
		} else if (isSticky) {
			spriteBatch.draw(adhesiveAnimation.getKeyFrame(stateTime, true),
					adhesiveX, adhesiveY, 60, 30);
			stateTime += delta;
			if (stateTime >= 6) {
				isHide = true;
				// isHide is set first, so this branch runs once per sticky period and deleteJoint
				// is posted only once.
				deleteJoint();
			}
		} else {
			// The idle pad shows a fixed frame, the key frame at time 6, instead of animating.
			spriteBatch.draw(adhesiveAnimation.getKeyFrame(6, true), adhesiveX,
					adhesiveY, 60, 30);
		}

	}

	public boolean getJointed() {
		return isJointed;
	}

	public void setJointed(boolean isJointed) {
		this.isJointed = isJointed;
	}

	public Body getBody() {
		return adhesiveBody;
	}

	/**
	 * Tao mieng dan vao than cac con bay
	 * 
	 * @param jointBody
	 */
	public void createJoint(final Body jointBody) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				DistanceJointDef distanceJointDef = new DistanceJointDef();
				distanceJointDef.bodyA = adhesiveBody;
				distanceJointDef.bodyB = jointBody;
				// A rest length of 0 with a 50 Hz spring pulls the caught body onto the pad's
				// centre and holds it stiffly there.
				distanceJointDef.length = 0;
				distanceJointDef.frequencyHz = 50;
				distanceJoint = (DistanceJoint) world
						.createJoint(distanceJointDef);

			}
		});
	}

	public void deleteJoint() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				world.destroyJoint(distanceJoint);
				// Deactivating the body removes it from collisions until render's hidden timer
				// calls setActive(true).
				adhesiveBody.setActive(false);
			}
		});
	}

}
