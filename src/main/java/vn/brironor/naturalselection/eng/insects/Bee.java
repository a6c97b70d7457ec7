package vn.brironor.naturalselection.eng.insects;

import com.badlogic.gdx.math.MathUtils;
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
import vn.brironor.naturalselection.eng.screens.GameScreen;
import vn.calridor.lib.bmspriter.BMSRenderObjectProducer;
import vn.calridor.lib.bmspriter.BMSSCMLFile;
import vn.calridor.lib.bmspriter.libgdxrenderer.BMSLibgdxAnimationInstance;
import vn.calridor.lib.bmspriter.libgdxrenderer.BMSLibgdxRenderer;

/**
 * Ong
 * 
 */
public class Bee {

	public static final int STATE_THUONG = 0;// State thuong bay
	public static final int STATE_TROI = 1;// State khi bi bat vao mang
	public static final int STATE_CHET = 2;// State khi bi nhen an xong
	// Xac dinh status
	private int State = STATE_THUONG;

	private BMSLibgdxAnimationInstance animationInstance_Bay;// Bay
	private BMSLibgdxAnimationInstance animationInstance_Troi;// Animation khi
																// con ong bi
																// dinh bay
	private BMSLibgdxAnimationInstance animationInstance_Chet;// Animation khi bi
																// chet xac
	// Ve animation voi thoi gian chuyen animation
	private float stateTime;

	private float stateTimeDead = 0;

	// Vi tri linh vat
	private float beeX;
	private float beeY;
	// Kich thuoc
	public static final float RADIUS_BEE = 0.21f;

	private boolean isDead;

	// Huong
	private boolean isLeft;

	private float deltaX;
	private float deltaY;
	private boolean isFound;

	// Ham RayCast, xet xem cac linh vat co dang che khong
	private RayCastCallback rayCastCallback = new RayCastCallback() {
		public float reportRayFixture(Fixture fixture, Vector2 point,
				Vector2 normal, float fraction) {

			int currentType = -1;

			try {
				// Null or non-Integer user data throws here and leaves currentType at -1, which
				// counts as a blocking fixture.
				currentType = (Integer) fixture.getBody().getUserData();
			} catch (Exception e) {
			}
			try {
				// neu currentType la nhen thi da tim thay nhen
				if (currentType == Attr.USER_DATA_SPIDER) {
					isFound = true;
					return -1;
				}
				// else neu khong phai nhen -> tro ve 0
				else if (currentType != Attr.USER_DATA_SPIDER) {
					isFound = false;
					return 0;
				}
			} catch (Exception e) {
			}
			return -1;
		}
	};

	private World world;
	private Stage stage;
	private Body beeBody;
	private float angleBee;
	private int index;
	private GameScreen gameScreen;
	private boolean isChooseDest;
	private boolean isJointed;

	/**
	 * Xay dung cho cong trinh ong
	 * 
	 * @param world
	 * @param stage
	 * @param beeX
	 * @param beeY
	 * @param index
	 */
	public Bee(World world, Stage stage, float beeX, float beeY, int index,
			GameScreen gameScreen) {
		this.index = index;
		this.world = world;
		this.stage = stage;
		this.beeX = beeX;
		this.beeY = beeY;
		this.gameScreen = gameScreen;
		createBody();// Khoi tao khoi body cho ong
		flyRandom();
		State = STATE_THUONG;
	}

	/**
	 * Tao animation cho ong
	 * 
	 * @param scmlFile
	 * @param objectProducer
	 */
	public void setAnimations(BMSSCMLFile scmlFile,
			BMSRenderObjectProducer objectProducer) {
		animationInstance_Bay = new BMSLibgdxAnimationInstance(scmlFile
				.getEntity(Attr.ENTITY_INDEX_BEE).getAnimation(0), objectProducer);

		animationInstance_Troi = new BMSLibgdxAnimationInstance(scmlFile
				.getEntity(Attr.ENTITY_INDEX_FLY_TROI).getAnimation(0), objectProducer);

		animationInstance_Chet = new BMSLibgdxAnimationInstance(scmlFile
				.getEntity(Attr.ENTITY_INDEX_FLY_DEAD).getAnimation(0), objectProducer);
	}

	/**
	 * Tao cho ong khoi body trong mang
	 */
	private void createBody() {
		beeBody = world.createBody(new BodyDef());
		CircleShape beeShape = new CircleShape();
		beeShape.setRadius(RADIUS_BEE);
		beeBody.setType(BodyDef.BodyType.DynamicBody);
		// Tao body cho ong
		FixtureDef beeFixtureDef = new FixtureDef();
		beeFixtureDef.shape = beeShape;
		// Density grows with index, so each later bee is heavier.
		beeFixtureDef.density = Attr.DENSITY_BEE + index;
		beeFixtureDef.restitution = 0.1f;
		beeFixtureDef.friction = 0.8f;
		beeBody.createFixture(beeFixtureDef);
		beeShape.dispose();
		beeBody.setTransform(beeX, beeY, 0);
		// 6 is the bee's type code in body user data.
		beeBody.setUserData(Attr.USER_DATA_BEE);
	}

	/**
	 * Tra ve body cua con ong
	 * 
	 * @return
	 */
	public Body getBody() {
		return beeBody;
	}

	/**
	 * Cap nhat thoi gian de Ve lai animation
	 * 
	 * @param delta
	 */
	public void update(float delta) {
		switch (State) {
		case STATE_THUONG:
			animationInstance_Bay.animate((int) delta);
			break;

		case STATE_TROI:
			animationInstance_Troi.animate((int) delta);
			break;

		case STATE_CHET:
			animationInstance_Chet.animate((int) delta);
			break;
		}
	}

	/**
	 * Phuong thuc ve ong
	 * 
	 * @param r
	 * @param delta
	 */
	public void render(BMSLibgdxRenderer r, float delta) {

		// Body position is in metres; drawing uses 100 pixels per metre.
		beeX = beeBody.getPosition().x * Attr.BOX_TO_WORLD;
		beeY = beeBody.getPosition().y * Attr.BOX_TO_WORLD;

		switch (State) {

		case STATE_THUONG:
			// isLeft picks the horizontal scale sign, mirroring the sprite to match the heading.
			r.render(animationInstance_Bay, beeX, beeY, 0, 0, isLeft ? 1 : -1,
					1, 0);
			break;

		case STATE_TROI:
			// Played once. After 0.6 s in this state, State moves on to STATE_CHET.
			animationInstance_Troi.setLooping(false);
			r.render(animationInstance_Troi, beeX, beeY, 0, 0, 1, 1,
					beeBody.getAngle() * 180 / MathUtils.PI);
			// Su dung stateTimeDead de dem thoi gian, cho animation dc chay
			stateTimeDead = stateTimeDead + delta;
			/*
			 * doi state sau khi het thoi gian. de dam bao animation da chay xong
			 */

			if (stateTimeDead > 0.6)
				State = STATE_CHET;
			break;

		case STATE_CHET:
			r.render(animationInstance_Chet, beeX, beeY, 0, 0, 1, 1, beeBody
					.getAngle() * 180 / MathUtils.PI);
			break;

		}
		// Moi frame deu thuc hien ham "bua"
		world.rayCast(rayCastCallback, beeBody.getPosition(), gameScreen
				.getSpider().getPosition());
	}

	protected void setState(int state) {
		State = state;
	}

	public void flyRandom() {
		System.out.println(">> Bee flyRandom ~~~");
		// The action stays on the stage until act returns true. That happens only for a dead bee
		// on a frame where the spider was not found.
		stage.addAction(new Action() {

			@Override
			public boolean act(float delta) {
				boolean isRemove = false;

				if (Attr.GAME_STATE == Attr.GAME_STATE_PAUSE) {
					// While Attr.GAME_STATE is 1 the body is deactivated, so it neither moves nor
					// collides.
					beeBody.setActive(false);
				} else {
					beeBody.setActive(true);
					// While ITEMS_USING[0] is set no velocity is assigned, so the body keeps its
					// last one.
					if (!Attr.ITEMS_USING[0]) {

						if (isFound && !Attr.ITEMS_USING[1]) {
							Vector2 spiderPos = gameScreen.getSpider()
									.getPosition();
							Vector2 beePos = beeBody.getPosition();
							isLeft = spiderPos.x < beePos.x ? true : false;
							// setAngle keeps the length, so the chase speed toward the spider is
							// about 0.71 m/s, the length of (0.5, 0.5).
							Vector2 dest = new Vector2(0.5f, 0.5f);
							dest.setAngle(spiderPos.sub(beePos).angle());
							beeBody.setLinearVelocity(dest);

						} else if (isDead) {
							isRemove = true;
						} else {
							if (isChooseDest) {
								// A wander heading is held for 2.5 s at about 0.42 m/s, the length
								// of (0.3, 0.3), then a new one is picked.
								if (stateTime < 2.5f) {
									Vector2 dest = new Vector2(0.3f, 0.3f);
									dest.setAngle(angleBee);
									beeBody.setLinearVelocity(dest);
								}
								stateTime += delta;
								if (stateTime > 2.5f) {
									isChooseDest = false;
									stateTime = 0;
								}
							} else {
								// direcRL 0 picks a right-hand angle (1-89 or 271-359) and 1 a
								// left-hand one (91-269). Exact axis angles are never chosen.
								int direcRL = Attr.getRandomNumber(0, 1);
								int direcUD = Attr.getRandomNumber(0, 1);
								if (direcRL == 0) {
									if (direcUD == 0) {
										angleBee = Attr.getRandomNumber(1, 89);
									} else {
										angleBee = Attr
												.getRandomNumber(271, 359);
									}
									isLeft = false;
								} else {
									if (direcUD == 0) {
										angleBee = Attr
												.getRandomNumber(91, 179);
									} else {
										angleBee = Attr
												.getRandomNumber(181, 269);
									}
									isLeft = true;
								}
								isChooseDest = true;

							}

						}
					}

				}
				return isRemove;
			}
		});
	}

	protected boolean getJointed() {
		return isJointed;
	}

	public void setJointed(boolean isJointed) {
		this.isJointed = isJointed;
	}

	protected boolean getDead() {
		return isDead;
	}

	protected void setDead(boolean isDead) {
		this.isDead = isDead;
	}

}
