// Stand-in for the body editor's loader: reads named rigid bodies (convex polygons and
// circles, in body units) from a JSON file and attaches them to Box2D bodies as fixtures.
// Format: {"rigidBodies":[{"name":..,"polygons":[[{"x":..,"y":..},..],..],
//          "circles":[{"cx":..,"cy":..,"r":..},..]},..]}
package aurelienribon.bodyeditor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class BodyEditorLoader {
	// Per name: polygons as {x0, y0, x1, y1, ...} and circles as {cx, cy, r}.
	private final Map<String, List<float[]>> polygons = new HashMap<>();
	private final Map<String, List<float[]>> circles = new HashMap<>();

	public BodyEditorLoader(FileHandle file) {
		JsonValue root = new JsonReader().parse(file);
		for (JsonValue body : root.get("rigidBodies")) {
			String name = body.getString("name");
			List<float[]> polys = new ArrayList<>();
			JsonValue ps = body.get("polygons");
			if (ps != null) {
				for (JsonValue p : ps) {
					float[] v = new float[p.size * 2];
					int i = 0;
					for (JsonValue pt : p) {
						v[i++] = pt.getFloat("x");
						v[i++] = pt.getFloat("y");
					}
					polys.add(v);
				}
			}
			List<float[]> circs = new ArrayList<>();
			JsonValue cs = body.get("circles");
			if (cs != null) {
				for (JsonValue c : cs) {
					circs.add(new float[] { c.getFloat("cx"), c.getFloat("cy"), c.getFloat("r") });
				}
			}
			polygons.put(name, polys);
			circles.put(name, circs);
		}
	}

	public void attachFixture(Body body, String name, FixtureDef fd, float scale) {
		if (!polygons.containsKey(name)) {
			throw new RuntimeException("Name '" + name + "' was not found.");
		}
		// The real loader also reads each body's "origin" and subtracts the scaled origin from
		// every scaled polygon point. This stub ignores that key, so the points are only
		// multiplied by scale.
		for (float[] v : polygons.get(name)) {
			float[] scaled = new float[v.length];
			for (int i = 0; i < v.length; i++) {
				scaled[i] = v[i] * scale;
			}
			PolygonShape shape = new PolygonShape();
			shape.set(scaled);
			fd.shape = shape;
			body.createFixture(fd);
			shape.dispose();
		}
		for (float[] c : circles.get(name)) {
			CircleShape shape = new CircleShape();
			shape.setPosition(new Vector2(c[0] * scale, c[1] * scale));
			shape.setRadius(c[2] * scale);
			fd.shape = shape;
			body.createFixture(fd);
			shape.dispose();
		}
	}
}
