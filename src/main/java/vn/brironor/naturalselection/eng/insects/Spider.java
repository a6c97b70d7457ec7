/*
 * Models the player's spider as three Box2D bodies and draws it. A dynamic circle for the spider
 * is tied by a zero-length, springy distance joint to a static sensor anchor (the silk point). A
 * separate gravity-free dynamic body serves as the bullet, and spider and bullet share collision
 * group -1, so they never collide with each other. Each frame updateRope must run first, since it
 * caches the screen-space positions, rope lengths and angles that drawRope and render read.
 * setAnimations must be called before updateSpider or render, because both use the animation
 * instances it builds.
 */
package vn.brironor.naturalselection.eng.insects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJoint;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;

import vn.brironor.naturalselection.eng.Attr;
import vn.brironor.naturalselection.eng.NSManager;
import vn.brironor.naturalselection.eng.PlayerManager;
import vn.calridor.lib.bmspriter.BMSRenderObjectProducer;
import vn.calridor.lib.bmspriter.BMSSCMLFile;
import vn.calridor.lib.bmspriter.libgdxrenderer.BMSLibgdxAnimationInstance;
import vn.calridor.lib.bmspriter.libgdxrenderer.BMSLibgdxRenderer;

public class Spider {

	/**
	 * All three bodies are created in the constructor and kept for the object's life; within this
	 * class only the joint is ever destroyed.
	 */
	private Body spiderBody, silkBody, bulletBody;
	private DistanceJoint joint;
	/**
	 * Spider collision radius in Box2D units; the silk anchor and the bullet use 0.015 instead.
	 */
	private final float RADIUS_SPIDER = 0.22f;
	private TextureRegion ropeRegionSilk, ropeRegionBullet;
	/**
	 * spiderX and spiderY hold Box2D units from the constructor until the first updateRope, which
	 * rewrites them in world units for drawing.
	 */
	private float spiderX, spiderY, silkX, silkY;
	private World world;
	// Whether the bullet has been shot
	private boolean isShooted;
	// Whether the spider is jointed with a fly
	private boolean isJointWithFly;

	/**
	 * Holds one of the STATE_ constants, which picks the animation in updateSpider and render;
	 * render itself moves STATE_ONG on to STATE_CHET.
	 */
	private int State;
	/**
	 * Elapsed time for the looping smoke animation, advanced only while the smoke is drawn.
	 */
	private float stateTime;
	private  BMSLibgdxAnimationInstance animationInstance_Thuong, animationInstance_Chet,animationInstance_Ong,animationInstance_Vang;
	/**
	 * Seconds spent drawing STATE_ONG; once this passes 0.4, render switches to STATE_CHET.
	 */
	private float stateTimeDead=0;
	public static final int STATE_THUONG = 0;
	public static final int STATE_ONG = 1;
	public static final int STATE_CHET = 2;
	public static final int STATE_VANG = 3;
	
	public void setAnimations(BMSSCMLFile bmsscmlFile,
			BMSRenderObjectProducer bmsRenderObjectProducer) {
		animationInstance_Thuong = new BMSLibgdxAnimationInstance(
				bmsscmlFile.getEntity(Attr.ENTITY_INDEX_SPIDER).getAnimation(0),
				bmsRenderObjectProducer);
		animationInstance_Chet = new BMSLibgdxAnimationInstance(
				bmsscmlFile.getEntity(Attr.ENTITY_INDEX_SPIDER_DEAD).getAnimation(0),
				bmsRenderObjectProducer);
		animationInstance_Ong = new BMSLibgdxAnimationInstance(
				bmsscmlFile.getEntity(Attr.ENTITY_INDEX_SPIDER_BEE).getAnimation(0),
				bmsRenderObjectProducer);
		animationInstance_Vang = new BMSLibgdxAnimationInstance(
				bmsscmlFile.getEntity(Attr.ENTITY_INDEX_SPIDER_GOLD).getAnimation(0),
				bmsRenderObjectProducer);
		
		Texture smokeTexture = NSManager.getTexture("images/insects/khoi.png");
		// Uses the first row of the smoke texture cut into 100 by 100 frames, each shown for 0.25
		// s.
		smokeAnimation = new Animation<TextureRegion>(0.25f,TextureRegion.split(smokeTexture, 100, 100)[0]);
		
	}

	private Animation<TextureRegion> smokeAnimation;

	public Spider(World world) {
		this.world = world;

		// Start position converted to Box2D units; the silk anchor, the spider and the bullet all
		// begin here.
		spiderX = PlayerManager.SPIDER_X * Attr.WORLD_TO_BOX;
		spiderY = PlayerManager.SPIDER_Y * Attr.WORLD_TO_BOX;
		silkX = spiderX;
		silkY = spiderY;

		createBody();
		createSilk();
		createJoint();
		createBullet();
		createRope();
		
		
		State = STATE_THUONG;
	}

	private void createBody() {
		// Spider
		BodyDef spiderDef = new BodyDef();
		spiderBody = world.createBody(spiderDef);

		CircleShape spiderShape = new CircleShape();
		spiderShape.setRadius(RADIUS_SPIDER);

		MassData spiderMassData = new MassData();
		spiderMassData.mass = 100;

		spiderBody.setMassData(spiderMassData);

		spiderBody.setType(BodyDef.BodyType.DynamicBody);

		FixtureDef spiderFixtureDef = new FixtureDef();
		spiderFixtureDef.shape = spiderShape;
		spiderFixtureDef.density = 10f;
		spiderFixtureDef.restitution = 0.1f;
		// This negative group index is shared with the bullet, so Box2D never lets these two
		// fixtures collide.
		spiderFixtureDef.filter.groupIndex = -1;
		spiderBody.createFixture(spiderFixtureDef);
		spiderShape.dispose();

		spiderBody.setSleepingAllowed(false);
		spiderBody.setTransform(spiderX, spiderY, 0);

		spiderBody.setUserData(Attr.USER_DATA_SPIDER);
	}

	private void createSilk() {
		BodyDef silkDef = new BodyDef();
		silkBody = world.createBody(silkDef);

		CircleShape silkShape = new CircleShape();
		silkShape.setRadius(0.015f);

		silkBody.setType(BodyDef.BodyType.StaticBody);

		FixtureDef fxDef = new FixtureDef();
		fxDef.shape = silkShape;
		// As a sensor, the anchor registers overlaps but never pushes other bodies.
		fxDef.isSensor = true;

		silkBody.createFixture(fxDef);
		silkShape.dispose();
		silkBody.setFixedRotation(true);
		silkBody.setTransform(spiderX, spiderY, 0);

		silkBody.setSleepingAllowed(false);
	}

	private void createJoint() {
		DistanceJointDef distanceJointDef = new DistanceJointDef();
		distanceJointDef.bodyA = silkBody;
		distanceJointDef.bodyB = spiderBody;
		// Length 0 with a 1.3 Hz spring and 0.9 damping pulls the spider back toward the anchor in
		// a soft, barely bouncing swing rather than holding it as a rigid link.
		distanceJointDef.length = 0;
		distanceJointDef.frequencyHz = 1.3f;
		distanceJointDef.dampingRatio = 0.9f;
		distanceJointDef.collideConnected = false;

		joint = (DistanceJoint) world.createJoint(distanceJointDef);
	}

	public void deleteJoint() {
		// Destruction is deferred to the start of the next frame on the render thread, so it does
		// not happen while the world is locked inside a step or contact callback; joint is null
		// afterwards.
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				world.destroyJoint(joint);
				joint = null;
			}
		});
	}

	private void createBullet() {
		BodyDef bulletDef = new BodyDef();
		bulletBody = world.createBody(bulletDef);
		bulletBody.setTransform(spiderX, spiderY, 0);
		bulletBody.setFixedRotation(true);
		bulletBody.setType(BodyDef.BodyType.DynamicBody);
		// Gravity scale 0 keeps a shot bullet on a straight line at whatever velocity
		// setBulletVelocity gives it.
		bulletBody.setGravityScale(0);
		CircleShape bulletCircle = new CircleShape();
		bulletCircle.setRadius(0.015f);

		FixtureDef fixDef = new FixtureDef();
		fixDef.shape = bulletCircle;
		fixDef.filter.groupIndex = -1;

		bulletBody.createFixture(fixDef);
		bulletCircle.dispose();

		bulletBody.setUserData(Attr.USER_DATA_BULLET);
	}

	private void createRope() {
		Texture ropeTexture = NSManager.getTexture("images/insects/rope.png");

		ropeRegionSilk = new TextureRegion(ropeTexture);
		ropeRegionBullet = new TextureRegion(ropeTexture);
	}

	private float ropeX1, ropeY1, ropeX2, ropeY2;
	private float WidthRopeSilk, WidthRopeBullet, AngleRopeSilk, AngleRopeBullet;

	/**
	 * Reads all three body positions, converts them to world units and derives each rope's length
	 * and direction toward the spider. For example, a spider at (100, 50) and silk at (100, 150)
	 * give the vector (0, -100), so WidthRopeSilk is 100 and AngleRopeSilk is 270 degrees.
	 */
	public void updateRope() {
		spiderX = spiderBody.getPosition().x * Attr.BOX_TO_WORLD;
		spiderY = spiderBody.getPosition().y * Attr.BOX_TO_WORLD;

		ropeX1 = silkBody.getPosition().x * Attr.BOX_TO_WORLD;
		ropeY1 = silkBody.getPosition().y * Attr.BOX_TO_WORLD;

		ropeX2 = bulletBody.getPosition().x * Attr.BOX_TO_WORLD;
		ropeY2 = bulletBody.getPosition().y * Attr.BOX_TO_WORLD;

		WidthRopeSilk = (float) Math.sqrt((spiderX - ropeX1)
				* (spiderX - ropeX1) + (spiderY - ropeY1)
				* (spiderY - ropeY1));
		Vector2 ropeVector1 = new Vector2(spiderX - ropeX1, spiderY - ropeY1);
		AngleRopeSilk = ropeVector1.angle();

		WidthRopeBullet = (float) Math.sqrt((spiderX - ropeX2)
				* (spiderX - ropeX2) + (spiderY - ropeY2)
				* (spiderY - ropeY2));
		Vector2 ropeVector2 = new Vector2(spiderX - ropeX2, spiderY - ropeY2);
		AngleRopeBullet = ropeVector2.angle();
	}

	/**
	 * Each rope is the rope texture drawn from its far end with origin (0,0), stretched to the
	 * cached length, one unit tall and rotated by the cached angle, so it reaches the spider.
	 * Nothing is drawn during game over, and the bullet rope appears only after a shot.
	 */
	public void drawRope(SpriteBatch batch) {
		if (Attr.GAME_STATE != Attr.GAME_STATE_GAME_OVER) {
			// The silk rope is nudged one unit right when the anchor is below the spider, and one
			// unit left otherwise.
			if (ropeY1 < spiderY) {
				batch.draw(ropeRegionSilk, ropeX1+1f, ropeY1, 0, 0,
						WidthRopeSilk, 1, 1, 1, AngleRopeSilk);
			} else {
				batch.draw(ropeRegionSilk, ropeX1-1f, ropeY1, 0, 0,
						WidthRopeSilk, 1, 1, 1, AngleRopeSilk);
			}
			// BULLET
			if (isShooted) {
				batch.draw(ropeRegionBullet, ropeX2, ropeY2, 0, 0,
						WidthRopeBullet, 1, 1, 1, AngleRopeBullet);
			}
		}
	}

	/**
	 * Advances only the animation instance that matches the current State.
	 */
	public void updateSpider(float deltaTime) {
		
		switch (State) {
		case STATE_THUONG:
			animationInstance_Thuong.animate((int) deltaTime);
			break;
		case STATE_ONG:
			animationInstance_Ong.animate((int) deltaTime);
			break;
		case STATE_CHET:
			animationInstance_Chet.animate((int) deltaTime);
			break;
		case STATE_VANG:
			animationInstance_Vang.animate((int) deltaTime);
			break;
		default:
			break;
		}
	}
	public void render(BMSLibgdxRenderer bmsLibgdxRenderer,SpriteBatch spriteBatch){
		// The spider faces left (x scale -1) when the bullet is to its right after a shot; before
		// a shot, it faces left when it is left of the silk anchor's x plus 15.
		boolean isLeft;
		if (isShooted){
			if (spiderX<ropeX2){
				isLeft = true;
			}
			else{
				isLeft = false;
			}
		}else{
			if (spiderX<(ropeX1+15)){
				isLeft = true;
			}
			else{
				isLeft = false;
			}
		}
		
		switch (State) {
		case STATE_THUONG:
			bmsLibgdxRenderer.render(animationInstance_Thuong, spiderX, spiderY,0 ,0,isLeft?-1:1, 1,0f);
			
			break;
		case STATE_ONG:
			// The body angle is converted from radians to degrees for the renderer; the ordinary
			// and gold states ignore rotation.
			bmsLibgdxRenderer.render(animationInstance_Ong, spiderX, spiderY,0 ,0,isLeft?-1:1, 1,spiderBody.getAngle() * 180  /MathUtils.PI);
			stateTimeDead+=Gdx.graphics.getDeltaTime();
			if (stateTimeDead>0.4){
				State = STATE_CHET;
			}
			break;
		case STATE_CHET:
			bmsLibgdxRenderer.render(animationInstance_Chet, spiderX, spiderY, 0, 0, isLeft?-1:1, 1,spiderBody.getAngle() * 180  /MathUtils.PI);
			break;
		case STATE_VANG:
			bmsLibgdxRenderer.render(animationInstance_Vang, spiderX, spiderY, 0, 0, isLeft?-1:1, 1,0f);
			
			break;
		default:
			break;
		}
		// While item slot 1 is active, the smoke loops as a 100 by 100 sprite centred on the
		// spider.
		if (Attr.ITEMS_USING[1]){
			spriteBatch.draw(smokeAnimation.getKeyFrame(stateTime, true),spiderX-50,spiderY-50,100,100);
			stateTime+=Gdx.graphics.getDeltaTime();
		}
	}
	public void setJointFly(boolean b) {
		isJointWithFly = b;
	}

	public boolean getJointedWithFly() {
		return isJointWithFly;
	}

	public void setState(int state) {
		State = state;
	}

	public void setShooted(boolean bool) {
		isShooted = bool;
	}

	public boolean getShooted(){
		return isShooted;
	}
	public Body getBody() {
		return spiderBody;
	}

	/**
	 * Returns Box2D units, unlike spiderX and spiderY after updateRope.
	 */
	public Vector2 getPosition() {
		return spiderBody.getPosition();
	}

	/**
	 * Waking the bullet makes the new transform take effect on the next step.
	 */
	public void setBulletTransform(Vector2 tf) {
		bulletBody.setTransform(tf.x, tf.y, 0);
		bulletBody.setAwake(true);
	}

	public void setBulletVelocity(Vector2 velocity) {
		bulletBody.setLinearVelocity(velocity);
	}

	public Body getSilk() {
		return silkBody;
	}

	public Vector2 getSilkPosition() {
		return silkBody.getPosition();
	}

	public Vector2 getBulletPosition() {
		return bulletBody.getPosition();
	}

	public Body getBullet() {
		return bulletBody;
	}

	public int getState() {
		return State;
	}
}
