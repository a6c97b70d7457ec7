/*
 * One mainline key, in force from its time on. Its struct info gives each reference's parent and
 * object, and its display info gives each reference's key, z-order and type. compareStruct checks
 * whether two hierarchies give every object the same parent object.
 */
package vn.calridor.lib.bmspriter;

import java.util.Arrays;

public class BMSHierarchy
{
	BMSHierarchy(int id, int time)
	{
		this.id = id;
		this.time = time;
	}
	
	public final int id;
	public final int time;
	
	public BMSHierarchyDisplayInfo getDisplayInfo()
	{
		return m_displayInfo;
	}
	
	public BMSHierarchyStructInfo getStructInfo()
	{
		return m_structInfo;
	}
	
	public int getNumberOfObjectRefs()
	{
		return m_numberOfRefs;
	}
	
	void setData(BMSHierarchyDisplayInfo displayInfo, BMSHierarchyStructInfo structInfo, int nRefs)
	{
		m_displayInfo = displayInfo;
		m_structInfo = structInfo;
		m_numberOfRefs = nRefs;
	}
	
	/**
	 * Unlike setStructureInfo, this also sets the reference count, which bounds every loop over
	 * the references.
	 */
	void setStructInfo(BMSHierarchyStructInfo info, int n)
	{
		m_structInfo = info;
		m_numberOfRefs = n;
	}
	
	void setStructureInfo(BMSHierarchyStructInfo structInfo)
	{
		m_structInfo = structInfo;
	}
	
	void debugInfo()
	{
		System.out.println("Mainline hierarcy: id: " + id + ", time : " + time);
		m_structInfo.debugInfo("    ");
		m_displayInfo.debugInfo("    ");
	}
	
	public static boolean compareStruct(BMSHierarchy hierarchyA, BMSHierarchy hierarchyB, int nObject)
	{
		if (hierarchyA == hierarchyB)
			return true;
		else
		{
			int [] parentStringA = produceParentString(hierarchyA, nObject);
			int [] parentStringB = produceParentString(hierarchyB, nObject);
			return Arrays.equals(parentStringA, parentStringB);
		}
	}
	
	/**
	 * Builds a table indexed by object id that holds the parent's object id, with -1 for both
	 * roots and absent objects, so nObject must exceed every object id. Example: ref 0 is object 3
	 * with no parent and ref 1 is object 5 with parent ref 0, giving table[3] = -1 and table[5] =
	 * 3.
	 */
	private static int [] produceParentString(BMSHierarchy hierarchy, int nObject)
	{
		int [] parentString = new int[nObject];
		BMSHierarchyStructInfo structInfo = hierarchy.getStructInfo();
		
		for (int i = 0; i != nObject; ++i)
			parentString[i] = -1;
		
		for (int i = 0; i != hierarchy.getNumberOfObjectRefs(); ++i)
		{
			if (structInfo.getParentID(i) == -1)
				parentString[structInfo.getObjectID(i)] = -1;
			else
				parentString[structInfo.getObjectID(i)] = structInfo.getObjectID(structInfo.getParentID(i));
		}
		
		return parentString;
	}
	
	private BMSHierarchyDisplayInfo m_displayInfo;
	private BMSHierarchyStructInfo m_structInfo;
	private int m_numberOfRefs;
}
