package vn.brironor.naturalselection.eng.insects;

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

//lop con Choat
public class FlySick {
	private BMSLibgdxAnimationInstance animationInstance_Bay;// animation con
																// ruoi bay
	private float flyX, flyY;
	private Body flyBody;
	private World world;
	private Stage stage;
	private boolean isChooseDest;
	private boolean isJointed;
	private boolean isDead;
	private boolean isLeft;
	private float angleFly;
	private float stateTime;

	protected void setDead(boolean b) {
		isDead = b;
	}

	/**
	 * Wanders like Fly but has one animation and no state switching. setAnimations must run before
	 * update or render.
	 */
	public FlySick(World world, Stage stage, float flyX, float flyY) {
		this.world = world;// gan world
		this.stage = stage;// gan stage
		this.flyX = flyX;// gan toa do x
		this.flyY = flyY;// gan toa do y
		createBody();// tao body
		flyRandom();// di chuo ngau nhien
	}

	// tao animation
	public void setAnimations(BMSSCMLFile file,
			BMSRenderObjectProducer renderObjectProducer) {
		animationInstance_Bay = new BMSLibgdxAnimationInstance(file.getEntity(Attr.ENTITY_INDEX_FLY_SICK)
				.getAnimation(0), renderObjectProducer);
	}

	// tao body
	private void createBody() {
		BodyDef bodyDef = new BodyDef();
		flyBody = world.createBody(bodyDef);
		CircleShape shape = new CircleShape();// tao vong tron
		shape.setRadius(RADIUS_FLY);// ban kinh cua vong tron
		flyBody.setType(BodyDef.BodyType.DynamicBody);// dynamic
		FixtureDef fdef = new FixtureDef();
		fdef.shape = shape;// khung cua body
		// Density is fixed at 7, with no index offset, so every instance has the same mass.
		fdef.density = Attr.DENSITY_FLY_SICK;// mat do
		fdef.restitution = 0.1f;// do dan hoi
		fdef.friction = 0.1f;
		flyBody.createFixture(fdef);
		shape.dispose();
		flyBody.setTransform(flyX, flyY, 0.0f);
		// Tag 11 in the user data tells this body apart from the plain fly, which uses 5.
		flyBody.setUserData(Attr.USER_DATA_FLY_SICK);
		flyBody.setFixedRotation(true);
	}

	// goi lenh animation
	public void update(float deltatime) {
		animationInstance_Bay.animate((int) deltatime);
	}

	// ve animation
	public void render(BMSLibgdxRenderer renderer) {
		flyX = flyBody.getPosition().x * Attr.BOX_TO_WORLD;
		flyY = flyBody.getPosition().y * Attr.BOX_TO_WORLD;
		// Positions are scaled by 100 to pixels, and scaleX of ±1 mirrors the sprite to match
		// isLeft.
		renderer.render(animationInstance_Bay, flyX, flyY, 0, 0,
				isLeft ? 1 : -1, 1, 0);
	}

	// tra ve doi tuong body
	public Body getBody() {
		return flyBody;
	}

	// tao lenh di chuyen ngau nhien
	public void flyRandom() {
		stage.addAction(new Action() {

			@Override
			public boolean act(float delta) {
				// A dead fly skips all movement, but the action stays on the stage because it
				// always returns false.
				if (!isDead) {
					// GAME_STATE 1 disables the body and freezes the timer. ITEMS_USING[0] keeps
					// the body active but sets no new velocity.
					if (Attr.GAME_STATE == Attr.GAME_STATE_PAUSE) {
						flyBody.setActive(false);
					} else {
						flyBody.setActive(true);
						if (!Attr.ITEMS_USING[0]) {
							if (isChooseDest) {// neu` da` chon muc` dich thi di
												// chuyen
								if (stateTime < 2.5) {
									// Moves at about 0.71 per second (0.5·√2) along angleFly
									// degrees. After just over 2.5 s, a new heading is picked.
									Vector2 velocity = new Vector2(0.5f, 0.5f);
									velocity.setAngle(angleFly);
									flyBody.setLinearVelocity(velocity);
								}
								stateTime += delta;
								if (stateTime > 2.5) {
									isChooseDest = false;
									stateTime = 0;
								}
							} else { // chon ngau' nhien huong bay cho con
										// ruoi
								int direcRL = Attr.getRandomNumber(0, 1);// chon
																			// ngau
																			// nhien
																			// huong
																			// trai phai
								int direcUD = Attr.getRandomNumber(0, 1);// chon
																			// ngau
																			// nhien
																			// huong
																			// len xuong
								if (direcRL == 0) {
									if (direcUD == 0) {
										angleFly = Attr.getRandomNumber(1, 89);
									}
									// chon goc ngau nhien tren truc tung
									else {
										angleFly = Attr.getRandomNumber(
												271, 359);
									}// chon goc ngau nhien duoi truc tung
									isLeft = false;
								} else {
									if (direcUD == 0) {
										angleFly = Attr.getRandomNumber(
												91, 179);
									}
									// chon goc ngau nhien tren truc tung
									else {
										angleFly = Attr.getRandomNumber(
												181, 269);
									}// chon goc ngau nhien duoi truc tung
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

	public static final float RADIUS_FLY = 0.17999999f;

	public boolean getJointed() {
		return isJointed;
	}

	public void setJointed(boolean isJointed) {
		this.isJointed = isJointed;
	}

	protected boolean getDead() {
		return isDead;
	}
}
