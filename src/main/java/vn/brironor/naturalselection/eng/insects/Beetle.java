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
import vn.brironor.naturalselection.eng.screens.GameScreen;
import vn.calridor.lib.bmspriter.BMSRenderObjectProducer;
import vn.calridor.lib.bmspriter.BMSSCMLFile;
import vn.calridor.lib.bmspriter.libgdxrenderer.BMSLibgdxAnimationInstance;
import vn.calridor.lib.bmspriter.libgdxrenderer.BMSLibgdxRenderer;

/**
 * Bo hung
 * 
 */
public class Beetle {
	private BMSLibgdxAnimationInstance animationInstance_Bay;
	// Ve animation voi thoi gian chuyen animation
	private float stateTime;

	private float stateTimeDead = 0;

	// Vi tri linh vat
	private float beetleX;
	private float beetleY;
	// Kich thuoc
	public static final float RADIUS_BEETLE = 0.21f;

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
	private Body beetleBody;
	private float angleBeetle;
	private int index;
	private GameScreen gameScreen;
	private boolean isChooseDest;
	private boolean isJointed;

	/**
	 * Xay dung cho cong trinh bo hung
	 * 
	 * @param world
	 * @param stage
	 * @param beetleX
	 * @param beetleY
	 * @param index
	 */
	public Beetle(World world, Stage stage, float beetleX, float beetleY,
			int index, GameScreen gameScreen) {
		this.index = index;
		this.world = world;
		this.stage = stage;
		this.beetleX = beetleX;
		this.beetleY = beetleY;
		this.gameScreen = gameScreen;
		createBody();// Khoi tao khoi body cho bo hung
		flyRandom();
	}

	/**
	 * Tao animation cho bo hung
	 * 
	 * @param scmlFile
	 * @param objectProducer
	 */
	public void setAnimations(BMSSCMLFile scmlFile,
			BMSRenderObjectProducer objectProducer) {
		animationInstance_Bay = new BMSLibgdxAnimationInstance(scmlFile
				.getEntity(Attr.ENTITY_INDEX_BEETLES).getAnimation(0), objectProducer);
	}

	/**
	 * Tao cho bo hung khoi body trong mang
	 */
	private void createBody() {
		beetleBody = world.createBody(new BodyDef());
		CircleShape beetleShape = new CircleShape();
		beetleShape.setRadius(RADIUS_BEETLE);
		beetleBody.setType(BodyDef.BodyType.DynamicBody);
		// Tao body cho bo hung
		FixtureDef beetleFixtureDef = new FixtureDef();
		beetleFixtureDef.shape = beetleShape;
		// Density is 12 plus index, one more than a bee of the same index.
		beetleFixtureDef.density = Attr.DENSITY_BEETLE + index;
		beetleFixtureDef.restitution = 0.1f;
		beetleFixtureDef.friction = 0.8f;
		beetleBody.createFixture(beetleFixtureDef);
		beetleShape.dispose();
		beetleBody.setTransform(beetleX, beetleY, 0);
		// 8 marks a beetle in body user data.
		beetleBody.setUserData(Attr.USER_DATA_BEETLES);
	}

	/**
	 * Tra ve body cua con bo hung
	 * 
	 * @return
	 */
	public Body getBody() {
		return beetleBody;
	}

	/**
	 * Cap nhat thoi gian de Ve lai animation
	 * 
	 * @param delta
	 */
	public void update(float delta) {
		animationInstance_Bay.animate((int) delta);
	}

	/**
	 * Phuong thuc ve bo hung
	 * 
	 * @param r
	 */
	public void render(BMSLibgdxRenderer r) {

		// Metres to pixels at 100 pixels per metre.
		beetleX = beetleBody.getPosition().x * Attr.BOX_TO_WORLD;
		beetleY = beetleBody.getPosition().y * Attr.BOX_TO_WORLD;

		r.render(animationInstance_Bay, beetleX, beetleY, 0, 0, isLeft ? 1 : -1,
					1, 0);
			

		// Moi frame deu thuc hien ham "bua"
		world.rayCast(rayCastCallback, beetleBody.getPosition(), gameScreen
				.getSpider().getPosition());
	}

	

	public void flyRandom() {
		// Removed from the stage only when act returns true, for a dead beetle that is not
		// chasing.
		stage.addAction(new Action() {

			@Override
			public boolean act(float delta) {
				boolean isRemove = false;

				// While Attr.GAME_STATE is 1 the body is deactivated, so it neither moves nor
				// collides.
				if (Attr.GAME_STATE == Attr.GAME_STATE_PAUSE) {
					beetleBody.setActive(false);
				} else {
					beetleBody.setActive(true);
					if (!Attr.ITEMS_USING[0]) {

						// Unlike a bee, a beetle chases only while the spider also reports
						// getJointedWithFly.
						if (isFound && !Attr.ITEMS_USING[1] && gameScreen
							.getSpider().getJointedWithFly()) {
							Vector2 spiderPos = gameScreen.getSpider()
									.getPosition();
							Vector2 beetlePos = beetleBody.getPosition();
							isLeft = spiderPos.x < beetlePos.x ? true : false;
							// Chase speed is about 1.41 m/s, the length of (1, 1), twice the
							// bee's.
							Vector2 dest = new Vector2(1, 1);
							dest.setAngle(spiderPos.sub(beetlePos).angle());
							beetleBody.setLinearVelocity(dest);

						} else if (isDead) {
							isRemove = true;
						} else {
							if (isChooseDest) {
								// A wander heading is held for 2.5 s at about 0.71 m/s, then a new
								// one is picked.
								if (stateTime < 2.5f) {
									Vector2 dest = new Vector2(0.5f, 0.5f);
									dest.setAngle(angleBeetle);
									beetleBody.setLinearVelocity(dest);
								}
								stateTime += delta;
								if (stateTime > 2.5f) {
									isChooseDest = false;
									stateTime = 0;
								}
							} else {
								// direcRL 0 picks a right-hand angle, 1 a left-hand one. isLeft
								// follows so the sprite faces the heading.
								int direcRL = Attr.getRandomNumber(0, 1);
								int direcUD = Attr.getRandomNumber(0, 1);
								if (direcRL == 0) {
									if (direcUD == 0) {
										angleBeetle = Attr.getRandomNumber(1, 89);
									} else {
										angleBeetle = Attr
												.getRandomNumber(271, 359);
									}
									isLeft = false;
								} else {
									if (direcUD == 0) {
										angleBeetle = Attr
												.getRandomNumber(91, 179);
									} else {
										angleBeetle = Attr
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
