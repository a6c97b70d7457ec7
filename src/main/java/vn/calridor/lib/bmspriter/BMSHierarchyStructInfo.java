/*
 * Structure of a hierarchy as two parallel arrays indexed by reference: the parent's reference
 * index, negative for none, and the object id.
 */
package vn.calridor.lib.bmspriter;

public class BMSHierarchyStructInfo
{
	BMSHierarchyStructInfo()
	{
	}
	
	/**
	 * Linear scan for the first reference to the object, or -1 when the object is not referenced.
	 */
	public int getReferenceIndex(int objectID)
	{
		for (int i = 0; i != m_objectIDs.length; ++i)
			if (objectID == m_objectIDs[i])
				return i;

		return -1;
	}
	
	public int getParentID(int id)
	{
		return m_parentIDs[id];
	}
	
	public int getObjectID(int id)
	{
		return m_objectIDs[id];
	}
	
	public int getParentObjectID(int id)
	{
		return m_objectIDs[m_parentIDs[id]];
	}
	
	void setData(int [] parentIDs, int [] objectIDs)
	{
		m_parentIDs = parentIDs;
		m_objectIDs = objectIDs;
	}
	
	private int [] m_parentIDs;
	private int [] m_objectIDs;
	
	void debugInfo(String prefix)
	{
		for (int i = 0; i != m_objectIDs.length; ++i)
		{
			System.out.println("Parent: " + m_parentIDs[i] + ", objID: " + m_objectIDs[i]);
		}
	}
}
