/*
 * Fixed data of one animation: its id, name and length, its mainline of timed hierarchies, and its
 * objects' keys. Package-level setters fill it in, and each BMSAnimationInstance reads it.
 */
package vn.calridor.lib.bmspriter;

public class BMSAnimationBlueprint
{
	BMSAnimationBlueprint(int id, String name, int length)
	{
		this.id = id;
		this.name = name;
		this.length = length;
	}
	
	public final int id;
	public final String name;
	public final int length;
	
	public BMSObject getObject(int id)
	{
		return m_objects[id];
	}
	
	public int getNumberOfObjects()
	{
		// A null object array, before setObjects runs, counts as zero objects.
		return (null == m_objects) ? 0 : m_objects.length;
	}
	
	public BMSMainlineHierarchy getMainline()
	{
		return m_mainline;
	}
	
	void setMainline(BMSMainlineHierarchy mainline)
	{
		m_mainline = mainline;
	}
	
	void setObjects(BMSObject [] objects)
	{
		m_objects = objects;
	}
	
	void debugInfo()
	{
		System.out.println("Animation \"" + name + "\", id: " + id + ", length: " + length);
		m_mainline.debugInfo();
		for (int i = 0; i != getNumberOfObjects(); ++i)
			m_objects[i].debugInfo();
	}
	
	private BMSObject [] m_objects;
	private BMSMainlineHierarchy m_mainline;
}
