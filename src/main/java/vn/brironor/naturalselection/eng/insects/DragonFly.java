package vn.brironor.naturalselection.eng.insects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;

import vn.brironor.naturalselection.eng.Attr;
import vn.brironor.naturalselection.eng.Settings;
import vn.brironor.naturalselection.eng.screens.GameScreen;
import vn.calridor.lib.bmspriter.BMSRenderObjectProducer;
import vn.calridor.lib.bmspriter.BMSSCMLFile;
import vn.calridor.lib.bmspriter.libgdxrenderer.BMSLibgdxAnimationInstance;
import vn.calridor.lib.bmspriter.libgdxrenderer.BMSLibgdxRenderer;

//lop Con Chuon Chuon

public class DragonFly {
	private BMSLibgdxAnimationInstance animationInstance_Bay;// animation
															// Chuon chuon bay
	private float dragonX, dragonY;
	private Body dragonFly;
	private World world;
	private Stage stage;
	private boolean isChooseDest;
	private boolean isJointed;
	private boolean isDead;
	private boolean isLeft;
	private float angleDragon;
	private boolean isFound;// bien xem DragonFly da nhin thay Spider chua

	/**
	 * Creates the body and registers the wandering action. setAnimations must run before the first
	 * update or render.
	 */
	public DragonFly(World world, Stage stage, float dragonX, float dragonY,
			int index, GameScreen gameScreen) {
		this.index = index;// gan index
		this.world = world;// gan world
		this.stage = stage;// gan stage
		this.dragonX = dragonX;// gan dragonX
		this.dragonY = dragonY;// gan dragonY
		this.gameScreen = gameScreen;
		createBody();// tao body
		flyRandom();// goi lenh di chuyen ngau nhien
	}

	protected void setDead(boolean b) {
		this.isDead = b;
	}

	// tao animation cho chuon chuon
	public void setAnimations(BMSSCMLFile file,
			BMSRenderObjectProducer renderObjectProducer) {
		animationInstance_Bay = new BMSLibgdxAnimationInstance(file.getEntity(Attr.ENTITY_INDEX_DRAGONFLY)
				.getAnimation(0), renderObjectProducer);
	}

	// tao body cho chuon chuon
	private void createBody() {
		BodyDef bodyDef = new BodyDef();
		dragonFly = world.createBody(bodyDef);
		CircleShape shape = new CircleShape();// tao vong tron
		shape.setRadius(RADIUS_DRAGON); // ban kinh cua vong tron
		dragonFly.setType(BodyDef.BodyType.DynamicBody);// kieu DynaMic
		FixtureDef fdef = new FixtureDef();
		fdef.shape = shape;// khung cua body
		// Mass depends on index. At index 0, a circle of radius 0.19 (area about 0.113) weighs
		// about 1.25.
		fdef.density = Attr.DENSITY_DRAGONFLY + index;// mat do
		fdef.restitution = 0.1f;// do dan hoi
		fdef.friction = 0.8f; // ma sat
		dragonFly.createFixture(fdef);
		shape.dispose();
		dragonFly.setTransform(dragonX, dragonY, 0.0f);
		// Tag 7 marks this body. The ray callback reads these Integer tags and treats tag 2 as the
		// spider.
		dragonFly.setUserData(Attr.USER_DATA_DRAGONFLY);
	}

	// tra ve doi tuong body
	public Body getBody() {
		return dragonFly;
	}

	// goi lenh cho animation
	public void update(float deltatime) {
		animationInstance_Bay.animate((int) deltatime);
	}

	// goi lenh render
	public void render(BMSLibgdxRenderer renderer) {
		// lay toa do cua body va` nhan len 100 de ve len man` hinh
		dragonX = dragonFly.getPosition().x * Attr.BOX_TO_WORLD;
		dragonY = dragonFly.getPosition().y * Attr.BOX_TO_WORLD;
		// Physics units are scaled by 100 to pixels, so x = 1.5 draws at 150. The 14 px offset
		// flips sign together with scaleX.
		renderer.render(animationInstance_Bay, dragonX + (isLeft ? 14 : -14),
				dragonY, 0, 0, isLeft ? 1 : -1, 1, 0);
		// Casts a ray from the dragonfly to the spider every frame. The callback sets isFound,
		// which the movement action reads on its next act.
		world.rayCast(rayCastCallback, dragonFly.getPosition(), gameScreen
				.getSpider().getPosition());// ray cua chuon chuon va` con nhen
	}

	private float stateTime;
	private int index;
	private boolean isPlaySound;
	private GameScreen gameScreen;
	private RayCastCallback rayCastCallback = new RayCastCallback() {

		@Override
		public float reportRayFixture(Fixture fixture, Vector2 point,
				Vector2 normal, float fraction) {
			int tag = -1;
			// lay thong tin tag cua body bi ray cham vao
			try {
				tag = (Integer) fixture.getBody().getUserData();
			} catch (Exception e) {
			}
			try {
				// In Box2D, returning -1 skips this fixture and continues the ray, and returning 0
				// ends the cast. A spider hit keeps scanning; any other hit stops it with isFound
				// false.
				if (tag == Attr.USER_DATA_SPIDER) {
					isFound = true;
					return -1; // -1 nghia la co the phat hien ra nhen
				} else if (tag != Attr.USER_DATA_SPIDER) {
					isFound = false;
					return 0;
				}
			} catch (Exception e) {
			}
			return -1;
		}
	};

	// chuon chuon di chuyen ngau nhien
	public void flyRandom() {
		// Returning false keeps the action running on every stage act. It returns true, and is
		// removed, only once isDead is set.
		stage.addAction(new Action() {

			@Override
			public boolean act(float delta) {
				// While GAME_STATE is 1, the body is disabled and nothing below runs, so wandering
				// and chasing pause.
				if (Attr.GAME_STATE == Attr.GAME_STATE_PAUSE) {// neu dang hiem
											// thong bao
											// den luot
					dragonFly.setActive(false);// tat body
					return false;
				} else {
					dragonFly.setActive(true);// mo body cap moi
				}
				if (Attr.ITEMS_USING[0]) {// neu dang dung item
											// nhan da nong.. hoac
											// chay
					return false;
				} else if (isFound) {// neu da phat hien ra nhen
					// A chase happens only while the spider is stuck to a fly and ITEMS_USING[1]
					// is off. Otherwise a seen spider falls through to wandering.
					if (!Attr.ITEMS_USING[1]// neu khong dung
											// item la.. va` nhen
											// dang Sticky
							&& gameScreen.getSpider().getJointedWithFly()) {
						Vector2 spiderPos = gameScreen.getSpider()
								.getPosition();
						Vector2 dragonPos = dragonFly.getPosition();
						isLeft = spiderPos.x < dragonPos.x;
						// setAngle keeps the length, so chase speed is about 2.12 (1.5·√2) against
						// about 0.71 while wandering.
						Vector2 velocity = new Vector2(1.5f, 1.5f);
						velocity.setAngle(spiderPos.sub(dragonPos).angle());
						dragonFly.setLinearVelocity(velocity);
						// Plays the sound once per sighting. The flag clears only when isFound is
						// false.
						if (!isPlaySound) {
							if (Attr.GAME_STATE == Attr.GAME_STATE_PLAY)
								Settings.playDragonSound();
							isPlaySound = true;
						}
						return false;
					}
				} else {
					isPlaySound = false;
				}
				if (isDead) {
					return true;
				}
				if (isChooseDest) {// neu` da` chon muc` dich thi di chuyen
					if (stateTime < 2.5) {
						Vector2 velocity = new Vector2(0.5f, 0.5f);
						velocity.setAngle(angleDragon);
						dragonFly.setLinearVelocity(velocity);
					}
					stateTime += delta;
					if (stateTime > 2.5) {
						isChooseDest = false;
						stateTime = 0;
					}
				} else { // chon huong ngau nhien cho chuon chuon
					// The bounds stay clear of 0, 90, 180 and 270 degrees, so each angle lies in
					// one quadrant and isLeft matches its side.
					int direcRL = Attr.getRandomNumber(0, 1);// huong ngay trai
					int direcUD = Attr.getRandomNumber(0, 1);// huong ngay xuong
					if (direcRL == 0) {// neu bay sang phai
						if (direcUD == 0) {// neu boay len tren
							angleDragon = Attr.getRandomNumber(1, 89);
						}// huong ngau nhien tren truc tung
						else {
							angleDragon = Attr.getRandomNumber(271,
									359);
						}// huong ngau nhien duoi truc tung
						isLeft = false;
					} else {// neu bay sang trai
						if (direcUD == 0) {// neu boay len tren
							angleDragon = Attr.getRandomNumber(91, 179);
						}// huong ngau nhien tren truc tung
						else {
							angleDragon = Attr.getRandomNumber(181,
									269);
						}// huong ngau nhien duoi truc tung
						isLeft = true;
					}
					isChooseDest = true;
				}
				return false;
			}
		});
	}

	protected boolean getJointed() { // lay thong tin co dc ket dinh hay chua
		return isJointed;
	}

	public void setJointed(boolean isJointed) { // set thong tin co bi dinh hay
												// chua
		this.isJointed = isJointed;
	}

	protected boolean getDead() { // lay thong tin sau hay chua
		return isDead;
	}

	public static final float RADIUS_DRAGON = 0.19f;
	public static final int STATE_THUONG = 0;
	public static final int STATE_TROI = 1;
	public static final int STATE_CHET = 2;
	public static int State = 0;

}
