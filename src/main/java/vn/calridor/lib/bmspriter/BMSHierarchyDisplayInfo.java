/*
 * Display data of a hierarchy as three parallel arrays indexed by reference: the index into the
 * referenced object's keys, the z-order, and a type that is one of the three constants.
 */
package vn.calridor.lib.bmspriter;

public class BMSHierarchyDisplayInfo
{
	public static final byte ROOT_REF = 0;
	public static final byte BONE_REF = 1;
	public static final byte OBJECT_REF = 2;
	
	BMSHierarchyDisplayInfo()
	{
	}
	
	public int getObjectKeyID(int id)
	{
		return m_objectKeyIDs[id];
	}
	
	public int getZOrder(int id)
	{
		return m_zOrders[id];
	}
	
	public int getType(int id)
	{
		return m_types[id];
	}
	
	void setData(int [] objectKeyIDs, int [] zOrders, int [] types)
	{
		m_objectKeyIDs = objectKeyIDs;
		m_zOrders = zOrders;
		m_types = types;
	}
	
	private int [] m_objectKeyIDs;
	private int [] m_zOrders;
	private int [] m_types;
	
	void debugInfo(String prefix)
	{
		// Labels are indexed by type code, in the order of the constants.
		String [] TYPES = {"root_ref", "bone_ref", "object_ref"};
		
		for (int i = 0; i != m_objectKeyIDs.length; ++i)
		{
			System.out.println(prefix + "Object key IDs: objKeyID = " + m_objectKeyIDs[i] + ", zOrder = " + m_zOrders[i] + ", type = " + TYPES[m_types[i]]);
		}
	}
}
