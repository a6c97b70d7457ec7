package vn.brironor.naturalselection.eng.insects;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;

import vn.brironor.naturalselection.eng.Attr;
import vn.calridor.lib.bmspriter.BMSRenderObjectProducer;
import vn.calridor.lib.bmspriter.BMSSCMLFile;
import vn.calridor.lib.bmspriter.libgdxrenderer.BMSLibgdxAnimationInstance;
import vn.calridor.lib.bmspriter.libgdxrenderer.BMSLibgdxRenderer;

//lop con Ruoi
public class Fly {
	private BMSLibgdxAnimationInstance animationInstance_Bay;// animation con
																// ruoi bay
	private BMSLibgdxAnimationInstance animationInstance_Troi;// animation con
																// ruoi troi
	private BMSLibgdxAnimationInstance animationInstance_Chet;// animation con
																// ruoi chet
	private float flyX, flyY;

	private Body flyBody;
	private World world;
	private Stage stage;
	private boolean isChooseDest;
	private boolean isJointed;
	private boolean isDead;
	private boolean isLeft;
	private float angleFly;
	private int index;
	private float stateTime;
	private float stateTimeDead = 0;

	/**
	 * Creates the body and the wandering action. setAnimations must run before update or render.
	 */
	public Fly(World world, Stage stage, float flyX, float flyY, int index) {
		this.index = index;// gan index
		this.world = world;// gan world
		this.stage = stage;// gan stage
		this.flyX = flyX;// gan toa do x
		this.flyY = flyY;// gan toa do y
		createBody();// tao body cho con ruoi
		flyRandom();// di chuo? ngau nhien
		State = STATE_THUONG;
	}

	// tao animation cho con ruoi
	public void setAnimations(BMSSCMLFile file,
			BMSRenderObjectProducer renderObjectProducer) {
		animationInstance_Bay = new BMSLibgdxAnimationInstance(file.getEntity(Attr.ENTITY_INDEX_FLY)
				.getAnimation(0), renderObjectProducer);
		animationInstance_Troi = new BMSLibgdxAnimationInstance(file
				.getEntity(Attr.ENTITY_INDEX_FLY_TROI).getAnimation(0), renderObjectProducer);
		animationInstance_Chet = new BMSLibgdxAnimationInstance(file
				.getEntity(Attr.ENTITY_INDEX_FLY_DEAD).getAnimation(0), renderObjectProducer);
	}

	// tao body cho con ruoi
	private void createBody() {
		BodyDef bodyDef = new BodyDef();
		flyBody = world.createBody(bodyDef);
		CircleShape shape = new CircleShape();// tao vong tron
		shape.setRadius(RADIUS_FLY);// ban kinh cua vong tron
		flyBody.setType(BodyDef.BodyType.DynamicBody);
		FixtureDef fdef = new FixtureDef();
		fdef.shape = shape;// khung cua body
		// Density is 8 + index, so each fly's mass depends on its index.
		fdef.density = Attr.DENSITY_FLY + index;// mat do
		fdef.restitution = 0.1f;// do dan hoi
		fdef.friction = 0.1f;// ma sat
		flyBody.createFixture(fdef);
		shape.dispose();
		flyBody.setTransform(flyX, flyY, 0.0f);
		flyBody.setUserData(Attr.USER_DATA_FLY);
		// Fixed rotation keeps contacts from spinning the body.
		flyBody.setFixedRotation(true);
	}

	// goi lenh animation
	public void update(float dt) {
		// Uses Fly's own constants (CHET 1, TROI 2), which differ from the ones in DragonFly.
		switch (State) {
		case STATE_THUONG:
			animationInstance_Bay.animate((int) dt);
			break;
		case STATE_CHET:
			animationInstance_Chet.animate((int) dt);
			break;
		case STATE_TROI:
			animationInstance_Troi.animate((int) dt);
			break;
		}
	}

	// ve con ruoi
	public void render(BMSLibgdxRenderer renderer, float deltatime) {
		// Physics positions are scaled by 100 to pixels. scaleX of ±1 mirrors the flying sprite to
		// match isLeft.
		flyX = flyBody.getPosition().x * Attr.BOX_TO_WORLD;
		flyY = flyBody.getPosition().y * Attr.BOX_TO_WORLD;
		switch (State) {
		case STATE_THUONG:
			renderer.render(animationInstance_Bay, flyX, flyY, 0, 0,
					isLeft ? 1 : -1, 1, 0);
			break;
		case STATE_CHET:
			renderer.render(animationInstance_Chet, flyX, flyY, 0, 0, 1, 1,
					flyBody.getAngle() * 180 / MathUtils.PI);
			break;
		case STATE_TROI:
			// The drift animation plays once. After 0.6 s of render time, State becomes
			// STATE_CHET. stateTimeDead is never reset, so a later STATE_TROI switches on the next
			// render.
			animationInstance_Troi.setLooping(false);
			renderer.render(animationInstance_Troi, flyX, flyY, 0, 0, 1, 1,
					flyBody.getAngle() * 180 / MathUtils.PI);
			stateTimeDead += deltatime;
			if (stateTimeDead > 0.6) {
				State = STATE_CHET;
			}
			break;
		}
	}

	// tra ve doi tuong body
	public Body getBody() {
		return flyBody;
	}

	// di chuyen ngau nhien
	public void flyRandom() {
		stage.addAction(new Action() {

			@Override
			public boolean act(float delta) {
				// Once dead, the action does nothing but stays on the stage, since it always
				// returns false. The body keeps its last active setting.
				if (!isDead) {
					// GAME_STATE 1 disables the body. ITEMS_USING[0] keeps the body active but
					// sets no new velocity.
					if (Attr.GAME_STATE == Attr.GAME_STATE_PAUSE) {// neu dang
												// hien
												// thong
												// bao
												// den
												// luot
						flyBody.setActive(false);// khoa box2D
					} else {
						flyBody.setActive(true);// mo box2D
						if (!Attr.ITEMS_USING[0]) {
							if (isChooseDest) {// neu` da` chon muc` dich thi di
												// chuyen
								if (stateTime < 2.5) {
									Vector2 velocity = new Vector2(0.5f, 0.5f);
									velocity.setAngle(angleFly);
									flyBody.setLinearVelocity(velocity);
								}
								stateTime += delta;
								if (stateTime > 2.5) {
									isChooseDest = false;
									stateTime = 0;
								}
							} else { // chon huong ngau nhien cho con ruoi
								// The bounds stay clear of the axes, so each angle lies in one
								// quadrant and isLeft matches its side.
								int direcRL = Attr.getRandomNumber(0, 1);// huong ngay
																			// trai
								int direcUD = Attr.getRandomNumber(0, 1);// huong ngay
																			// xuong
								if (direcRL == 0) {// neu bay sang phai
									if (direcUD == 0) {// neu boay len tren
										angleFly = Attr.getRandomNumber(1, 89);
									}// huong ngau nhien tren truc tung
									else {
										angleFly = Attr.getRandomNumber(
												271, 359);
									}// huong ngau nhien duoi truc tung
									isLeft = false;
								} else {// neu bay sang trai
									if (direcUD == 0) {// neu boay len tren
										angleFly = Attr.getRandomNumber(91,
												179);
									}// huong ngau nhien tren truc tung
									else {
										angleFly = Attr.getRandomNumber(
												181, 269);
									}// huong ngau nhien duoi truc tung
									isLeft = true;
								}
								isChooseDest = true;
							}
						}
					}
				}
				return false;
			}
		});

	}

	public static final int STATE_THUONG = 0;
	public static final int STATE_CHET = 1;
	public static final int STATE_TROI = 2;
	private int State;
	public static final float RADIUS_FLY = 0.17999999f;

	public void setState(int state) {
		this.State = state;
	}

	public void setDead(boolean dead) {
		this.isDead = dead;
	}

	public boolean getJointed() {
		return isJointed;
	}

	public void setJointed(boolean isJointed) {
		this.isJointed = isJointed;
	}

	public boolean getDead() {
		return this.isDead;
	}
}
