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

//lop than nhay
public class EWater {
	private float waterX, waterY;
	private World world;
	private Stage stage;
	private Body waterBody;
	private DistanceJoint distanceJoint;
	private boolean isJointed;
	private int index;
	private Animation<TextureRegion> waterAnimation;
	private boolean isSticky;
	private boolean isHide;
	private float stateTime;
	private GameScreen gameScreen;

	/**
	 * Resetting stateTime starts the 6 s sticky countdown now. render keeps adding to stateTime
	 * otherwise, so without the reset the timeout could fire at once.
	 */
	public void setSticky(boolean isSticky) {
		this.isSticky = isSticky;
		stateTime = 0;
	}

	public boolean getSticky() {
		return this.isSticky;
	}

	// tao' thuc the~ than nhay
	public EWater(World world, Stage stage, float waterX, float waterY,
			int index, GameScreen gameScreen) {
		this.world = world;// gan the gioi ao
		this.stage = stage;// gan stage
		this.waterX = waterX;// gan water_x
		this.waterY = waterY;// gan water_y
		this.index = index;// gan index
		this.gameScreen = gameScreen;
		createBody();// tao body
		createAnimation();// tao animation
	}

	// tao body cho than nhay
	private void createBody() {
		BodyDef bodyDef = new BodyDef();
		waterBody = world.createBody(bodyDef);
		PolygonShape shape = new PolygonShape();// tao khung hinh chu nhat
		shape.setAsBox(0.29999998f, 0.07f);// ban kinh kiem cua than nhay
		waterBody.setType(BodyDef.BodyType.StaticBody);// kieu static
		FixtureDef fdef = new FixtureDef();
		fdef.shape = shape;// khung cua body vuong
		fdef.density = Attr.DENSITY_EWATER + index;// mat do
		waterBody.createFixture(fdef);
		shape.dispose();
		waterBody.setTransform(waterX, waterY, 0.0f);
		waterBody.setUserData(Attr.USER_DATA_EWATER);
		// Moves from the body centre to the pixel corner of the 75×30 frame. For example, waterX 2
		// becomes 162 and waterY 1 becomes 90.
		waterX = waterX * Attr.BOX_TO_WORLD - 38;
		waterY = waterY * Attr.BOX_TO_WORLD - 20 + 10;
	}

	// tao animation cho than nhay

	private void createAnimation() {
		TextureRegion[][] shockInsect = TextureRegion.split(
				NSManager.getTexture("images/insects/shock.png"), 75, 30);
		waterAnimation = new Animation<TextureRegion>(0.2f, shockInsect[0]);
	}

	public void render(SpriteBatch batch, float deltaTime) {
		if (isHide) {
			stateTime += deltaTime;
			if (stateTime >= 8) {
				stateTime = 0;
				isSticky = false;
				isHide = false;
				waterBody.setActive(true);
			}
		} else {
			if (isSticky) {
				// After 6 s stuck, the body hides and drops the joint. stateTime is not reset, so
				// the hidden phase runs from 6 to 8, about 2 s.
				if (stateTime >= 6) {
					isHide = true;
					deleteJoint();
				}
			}
			batch.draw(waterAnimation.getKeyFrame(stateTime, true), waterX,
					waterY, 75, 30);
			stateTime += deltaTime;
		}

	}

	public boolean getJointed() { // ham lay thong tin bi dinh hay khong
		return isJointed;
	}

	public void setJointed(boolean isJointed) { // ham set thong tin bi dinh hay
												// khong
		this.isJointed = isJointed;
	}

	public Body getBody() { // ham lay doi tuong body
		return waterBody;
	}

	// tao khop noi
	public void createJoint(final Body jointedBody) {
		// Posted for the next frame because Box2D does not allow creating or destroying joints
		// while the world is stepping, such as inside a contact callback.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				DistanceJointDef distanceJointDef = new DistanceJointDef();
				distanceJointDef.bodyA = waterBody;
				distanceJointDef.bodyB = jointedBody;
				// Zero length with the default anchors pulls both body centres together. At 50 Hz
				// it acts as a stiff spring.
				distanceJointDef.length = 0;
				distanceJointDef.frequencyHz = 50;
				distanceJoint = (DistanceJoint) world
						.createJoint(distanceJointDef);
			}
		});
	}

	// xoa bo khop noi
	public void deleteJoint() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				world.destroyJoint(distanceJoint);
				waterBody.setActive(false);
			}
		});
	}

}
