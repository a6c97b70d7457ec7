/*
 * Each test parses the SCML text below with BMSSCMLFileLoader and plays animation 0 of one entity
 * through a BMSAnimationInstance, then checks the transforms that result. The first two tests read
 * the instance's relative transforms, the first after seeking. The third prunes the mainline's
 * hierarchies and reads the structure left for the second key. The last calls BMSUtil directly on
 * transforms built by hand, with no file at all.
 */
package vn.calridor.lib.bmspriter;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class BMSSCMLFileLoaderTest
{
	// Entity 0: a wing moving between two keys, not looping. Entity 1: the wing (timeline 0) on a
	// bone (timeline 1) that stands at (10, 0), turned 90 degrees and scaled 2. Entity 2: two keys
	// with the same parents that list the two objects in opposite orders.
	private static final String SCML = """
			<spriter_data>
			  <folder id="0" name="fly">
			    <file id="0" name="fly/wing_01.png" width="20" height="10" pivot_x="0.5" pivot_y="0.5"/>
			  </folder>
			  <entity id="0" name="fly">
			    <animation id="0" name="move" length="1000" looping="false">
			      <mainline>
			        <key id="0"><object_ref id="0" timeline="0" key="0" z_index="0"/></key>
			        <key id="1" time="500"><object_ref id="0" timeline="0" key="1" z_index="0"/></key>
			      </mainline>
			      <timeline id="0" name="wing">
			        <key id="0"><object folder="0" file="0"/></key>
			        <key id="1" time="500"><object folder="0" file="0" x="100" y="50"/></key>
			      </timeline>
			    </animation>
			  </entity>
			  <entity id="1" name="bone">
			    <animation id="0" name="stand" length="1000">
			      <mainline>
			        <key id="0">
			          <bone_ref id="0" timeline="1" key="0"/>
			          <object_ref id="0" parent="0" timeline="0" key="0" z_index="0"/>
			        </key>
			      </mainline>
			      <timeline id="0" name="wing"><key id="0"><object folder="0" file="0" x="5"/></key></timeline>
			      <timeline id="1" name="body" object_type="bone"><key id="0"><bone x="10" angle="90" scale_x="2"/></key></timeline>
			    </animation>
			  </entity>
			  <entity id="2" name="swap">
			    <animation id="0" name="swap" length="1000">
			      <mainline>
			        <key id="0"><object_ref timeline="0" key="0" z_index="0"/><object_ref timeline="1" key="0" z_index="1"/></key>
			        <key id="1" time="500"><object_ref timeline="1" key="0" z_index="0"/><object_ref timeline="0" key="0" z_index="1"/></key>
			      </mainline>
			      <timeline id="0" name="a"><key id="0"><object folder="0" file="0"/></key></timeline>
			      <timeline id="1" name="b"><key id="0"><object folder="0" file="0"/></key></timeline>
			    </animation>
			  </entity>
			</spriter_data>
			""";
	
	/**
	 * Parses the text again on every call, so no test shares a file or instance with another. The
	 * producer's begin and end hooks do nothing, and each render object is an empty anonymous
	 * subclass built from its BMSFile; the tests only read that file back.
	 */
	private static BMSAnimationInstance play(int entity)
	{
		BMSSCMLFile file = new BMSSCMLFileLoader().loadSCML(new ByteArrayInputStream(SCML.getBytes(StandardCharsets.UTF_8)));
		return new BMSAnimationInstance(file.getEntity(entity).getAnimation(0), new BMSRenderObjectProducer()
		{
			public void beginCreatingForInstance(BMSAnimationInstance instance) {}
			public BMSRenderObject createRenderObject(BMSFile file) { return new BMSRenderObject(file) {}; }
			public void endCreatingForInstance() {}
		});
	}
	
	@Test
	public void interpolatesBetweenKeysAndHoldsTheLastWhenNotLooping()
	{
		BMSAnimationInstance instance = play(0);
		// Key 0 has no time, so it sits at 0 with x and y 0, and key 1 sits at 500 with (100, 50).
		// 250 is halfway between them, which gives (50, 25).
		instance.seek(250);
		assertEquals(50, instance.getRelativeTransform(0).x, 1e-4);
		assertEquals(25, instance.getRelativeTransform(0).y, 1e-4);
		// The object omits its pivot, so it takes the file's.
		assertEquals(0.5f, instance.getRelativeTransform(0).px, 1e-4);
		// Folder 0, file 0 of the SCML, which the object's folder and file attributes name.
		assertEquals("fly/wing_01.png", instance.getRenderObject(0).file.filename);
		
		// 900 is past the last key at 500. The animation does not loop, so key 1's x of 100 holds
		// rather than easing back toward key 0 before the length of 1000.
		instance.seek(900);
		assertEquals(100, instance.getRelativeTransform(0).x, 1e-4);
	}
	
	@Test
	public void placesAnObjectOnItsParentBone()
	{
		BMSAnimationInstance instance = play(1);
		BMSCalculatedTransform abs = new BMSCalculatedTransform();
		// The child's transform goes first and the parent's second, as in
		// calculateRelativeTransformation below; the result is written into abs.
		BMSUtil.calculateAbsoluteTransformation(instance.getRelativeTransform(0), instance.getRelativeTransform(1), abs);
		// (5, 0) scaled by 2 and turned 90 degrees is (0, 10), then moved by the bone to (10, 10).
		assertEquals(10, abs.x, 1e-4);
		assertEquals(10, abs.y, 1e-4);
		// The wing has no angle or scale of its own, so its 90-degree turn and its x scale of 2
		// come from the bone alone.
		assertEquals(90, abs.rotAngle, 1e-4);
		assertEquals(2, abs.sx, 1e-4);
	}
	
	@Test
	public void sharesAStructureOnlyWithTheSameReferenceOrder()
	{
		BMSMainlineHierarchy mainline = play(2).blueprint.getMainline();
		// Both keys reference the same two timelines, but in opposite orders.
		mainline.removeDuplicatedHierarchies(2);
		// Key 1's first reference is timeline 1, so 1 is expected here. A structure shared with
		// key 0 would give key 0's order instead, which would be 0.
		assertEquals(1, mainline.getHierarchy(1).getStructInfo().getObjectID(0));
	}
	
	@Test
	public void undoesAQuarterTurnOfTheParent()
	{
		BMSCalculatedTransform parent = new BMSCalculatedTransform(), child = new BMSCalculatedTransform(), rel = new BMSCalculatedTransform();
		parent.x = 10;
		// The scale is set to 1 so that only the quarter turn is undone.
		parent.sx = parent.sy = 1;
		parent.rotAngle = 90;
		child.x = 15;
		child.y = 5;
		// The child sits at (5, 5) from the parent's origin. Turning that back by 90 degrees maps
		// (x, y) to (y, -x), which gives (5, -5).
		BMSUtil.calculateRelativeTransformation(child, parent, rel);
		assertEquals(5, rel.x, 1e-4);
		assertEquals(-5, rel.y, 1e-4);
	}
}
