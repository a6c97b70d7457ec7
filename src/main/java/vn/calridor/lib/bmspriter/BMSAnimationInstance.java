/*
 * Plays one animation blueprint. It keeps a current time and, for each object, a transform
 * interpolated between the key shown at that time and the key after it, plus that key's render
 * object. seek clamps a time, and animate moves by a delta, wrapping when looping and clamping
 * otherwise. Both call calculate, which recomputes only when the time has changed. Bone scales are
 * stored per object so that child references can multiply by their parent's scale.
 */
package vn.calridor.lib.bmspriter;

public class BMSAnimationInstance
{
	public final BMSAnimationBlueprint blueprint;
	
	public BMSAnimationInstance(BMSAnimationBlueprint blueprint, BMSRenderObjectProducer producer)
	{
		this.blueprint = blueprint;
		m_storedSX = new float[blueprint.getNumberOfObjects()];
		m_storedSY = new float[blueprint.getNumberOfObjects()];
		
		m_relativeTrans = new BMSCalculatedTransform[blueprint.getNumberOfObjects()];
		m_currentRenderObjs = new BMSRenderObject[blueprint.getNumberOfObjects()];
		m_renderObjs = new BMSRenderObject[blueprint.getNumberOfObjects()][];
		
		for (int i = 0; i != m_relativeTrans.length; ++i)
			m_relativeTrans[i] = new BMSCalculatedTransform();
		
		// -1 differs from any clamped time, so the seek(0) below always passes the unchanged-time
		// check in calculate and fills the transforms.
		m_time = -1;
		m_looping = true;
		initRenderObjects(producer);
		seek(0);
	}
	
	public BMSCalculatedTransform getRelativeTransform(int objectID)
	{
		// The same transform object is overwritten on every time change; an object absent from the
		// current hierarchy keeps its last values.
		return m_relativeTrans[objectID];
	}
	
	public BMSRenderObject getRenderObject(int objectID)
	{
		return m_currentRenderObjs[objectID];
	}
	
	public void seek(int time)
	{
		// Clamps into 0..length-1: with length 100, 150 becomes 99 and -5 becomes 0. A zero length
		// always gives 0.
		calculate((0 == blueprint.length) ? 0 : Math.min(Math.max(0, time), blueprint.length - 1));
	}
	
	public void animate(int deltaTime)
	{
		int time;
		
		if (0 == blueprint.length)
			time = 0;
		else
		{
			time = deltaTime + m_time;
			if (m_looping)
			{
				// Java's % keeps the sign of the dividend, so negative times wrap by adding the
				// length: length 100, time 10 and delta -30 give -20, then 80.
				if (time < 0)
				{
					while (time < 0)
						time += blueprint.length;
				}
				else
					time %= blueprint.length;
			}
			else
			{
				time = Math.max(0, time);
				time = Math.min(time, blueprint.length - 1);
			}
		}
		
		calculate(time);
	}
	
	public int getTime()
	{
		return m_time;
	}
	
	public void setLooping(boolean looping)
	{
		m_looping = looping;
	}
	
	public boolean getLooping()
	{
		return m_looping;
	}
	
	private BMSCalculatedTransform [] m_relativeTrans;
	private BMSRenderObject [] m_currentRenderObjs;
	private BMSRenderObject [][] m_renderObjs;
	private float [] m_storedSX;
	private float [] m_storedSY;
	private int m_time;
	private boolean m_looping;
	
	private void calculate(int time)
	{
		if (m_time != time)
		{
			m_time = time;
			
			int structureKey = findMainlineKey(time);
			
			BMSHierarchy structure = blueprint.getMainline().getHierarchy(structureKey);
			calculateRelativeValues(structure, time);
		}
	}
	
	/**
	 * Binary search for the last hierarchy whose time is at or before the given time, so
	 * hierarchies must be sorted by time. With times 0, 50, 100 and time 70, m=1 moves s to 2;
	 * since 100 > 70, it returns 1.
	 */
	private int findMainlineKey(int time)
	{
		BMSMainlineHierarchy mainline = blueprint.getMainline();
		
		int s = 0;
		int f = mainline.getNumberOfHierarchies() - 1;

		while (s < f)
		{
			int m = (s + f) / 2;
			
			long keyTime = mainline.getHierarchy(m).time;
			if (time < keyTime)
				f = m - 1;
			else if (time <= keyTime)
				return m;
			else
				s = m + 1;
		}
		
		if (mainline.getHierarchy(s).time > time)
			return s - 1;
		else
			return s;
	}
	
	private void calculateRelativeValues(BMSHierarchy hierarchyA, int time)
	{
		BMSHierarchyStructInfo structA = hierarchyA.getStructInfo();
		BMSHierarchyDisplayInfo displayA = hierarchyA.getDisplayInfo();
		
		for (int i = 0; i != m_currentRenderObjs.length; ++i)
			m_currentRenderObjs[i] = null;
		
		for (int i = 0; i != hierarchyA.getNumberOfObjectRefs(); ++i)
		{
			BMSObject obj = blueprint.getObject(structA.getObjectID(i));
			BMSKeyTransform transA = obj.getKey(displayA.getObjectKeyID(i));
			m_currentRenderObjs[obj.id] = m_renderObjs[obj.id][displayA.getObjectKeyID(i)];
			
			BMSKeyTransform transB;
			if (displayA.getObjectKeyID(i) + 1 == obj.getNumberOfKeys()) // If last key, wrap to the first one
				transB = obj.getKey(0);
			else
				transB = obj.getKey(displayA.getObjectKeyID(i) + 1);
			
			calculateNodeValues_linear(hierarchyA, i, transA, transB, time, m_relativeTrans[obj.id]);
		}
	}
	
	private void calculateNodeValues_linear(BMSHierarchy hierarchyA, int refIndex, BMSKeyTransform transA, BMSKeyTransform transB, int time, BMSCalculatedTransform result)
	{
		BMSHierarchyDisplayInfo displayA = hierarchyA.getDisplayInfo();
		BMSHierarchyStructInfo structA = hierarchyA.getStructInfo();
		
		int nextTime;
		// A following key at time 0 is the wrapped first key, so the segment ends at the animation
		// length instead: with length 100 and the current key at 80, the pair spans 80 to 100.
		if (0 == transB.time)
			nextTime = blueprint.length;
		else
			nextTime = transB.time;
		
		result.x = BMSUtil.linear(transA.x, transB.x, transA.time, nextTime, time);
		result.y = BMSUtil.linear(transA.y, transB.y, transA.time, nextTime, time);
		
		result.sx = BMSUtil.linear(transA.sx, transB.sx, transA.time, nextTime, time);
		result.sy = BMSUtil.linear(transA.sy, transB.sy, transA.time, nextTime, time);
		
		if (BMSHierarchyDisplayInfo.OBJECT_REF == displayA.getType(refIndex)) // Check for "relative_scale"!
		{
			// The parent ID is a reference index, turned into an object id to read the parent
			// bone's stored accumulated scale, which multiplies this object's position and scale.
			if (structA.getParentID(refIndex) >= 0)
			{
				int parentObjID = structA.getObjectID(structA.getParentID(refIndex));
				result.x *= m_storedSX[parentObjID];
				result.y *= m_storedSY[parentObjID];
				
				result.sx *= m_storedSX[parentObjID];
				result.sy *= m_storedSY[parentObjID];
			}
		}
		else if (BMSHierarchyDisplayInfo.BONE_REF == displayA.getType(refIndex)) // Check for "relative_scale"!
		{
			// A bone's accumulated scale is its own scale times its parent's: a parent stored at 2
			// and an interpolated sx of 0.5 store 1. The bone's reported scale is then reset to 1.
			if (structA.getParentID(refIndex) >= 0)
			{
				int parentObjID = structA.getObjectID(structA.getParentID(refIndex));
				result.x *= m_storedSX[parentObjID];
				result.y *= m_storedSY[parentObjID];
				
				m_storedSX[structA.getObjectID(refIndex)] = result.sx * m_storedSX[parentObjID];
				m_storedSY[structA.getObjectID(refIndex)] = result.sy * m_storedSY[parentObjID];
			}
			else
			{
				m_storedSX[structA.getObjectID(refIndex)] = result.sx;
				m_storedSY[structA.getObjectID(refIndex)] = result.sy;
			}
			
			result.sx = result.sy = 1;
		}
		
		result.px = BMSUtil.linear(transA.px, transB.px, transA.time, nextTime, time);
		result.py = BMSUtil.linear(transA.py, transB.py, transA.time, nextTime, time);
		
		// The angles are raised so interpolation turns the stored way. Counter-clockwise raises b
		// until b >= a; otherwise a is raised until a >= b. From 350 to 10 counter-clockwise, b
		// becomes 370.
		float a = transA.rotAngle, b = transB.rotAngle;
		if (transA.rotCCW)
		{
			while (b < a)
				b += 360;
		}
		else
		{
			while (a < b)
				a += 360;
		}
		
		result.rotAngle = BMSUtil.linear(a, b, transA.time, nextTime, time);
		
		result.r = BMSUtil.linear(transA.r, transB.r, transA.time, nextTime, time);
		result.g = BMSUtil.linear(transA.g, transB.g, transA.time, nextTime, time);
		result.b = BMSUtil.linear(transA.b, transB.b, transA.time, nextTime, time);
		result.a = BMSUtil.linear(transA.a, transB.a, transA.time, nextTime, time);
	}
	
	private void initRenderObjects(BMSRenderObjectProducer producer)
	{
		// Render objects are created between the producer's begin and end calls for this instance;
		// each object gets one slot per key, left null for keys without a file.
		producer.beginCreatingForInstance(this);
		for (int i = 0; i != blueprint.getNumberOfObjects(); ++i)
		{
			BMSObject obj = blueprint.getObject(i);
			
			m_renderObjs[i] = new BMSRenderObject[obj.getNumberOfKeys()];
			for (int j = 0; j != obj.getNumberOfKeys(); ++j)
			{
				BMSKeyTransform key = obj.getKey(j);
				if (null != key.file)
				{
					// Only keys with a file get a render object
					m_renderObjs[i][j] = producer.createRenderObject(key.file);
				}
			}
		}
		producer.endCreatingForInstance();
	}
}
