package vn.calridor.lib.bmspriter;

public class BMSMainlineHierarchy
{
	BMSMainlineHierarchy()
	{
	}
	
	public BMSHierarchy getHierarchy(int index)
	{
		return m_hierarchies[index];
	}
	
	public int getNumberOfHierarchies()
	{
		return (null == m_hierarchies) ? 0 : m_hierarchies.length;
	}
	
	/**
	 * Same search as the instance's key lookup, but it returns the hierarchy instead of its index.
	 */
	public BMSHierarchy findHierarchy(int time)
	{
		int s = 0;
		int f = getNumberOfHierarchies() - 1;
		
		while (s < f)
		{
			int m = (s + f) / 2;
			
			long keyTime = getHierarchy(m).time;
			if (time < keyTime)
				f = m - 1;
			else if (time <= keyTime)
				return getHierarchy(m);
			else
				s = m + 1;
		}
		
		if (getHierarchy(s).time > time)
			return getHierarchy(s - 1);
		else
			return getHierarchy(s);
	}
	
	void setHierarchies(BMSHierarchy [] hierarchies)
	{
		m_hierarchies = hierarchies;
	}
	
	/**
	 * Each hierarchy takes the struct info of the first earlier one with the same parent layout
	 * and the same objects in the same reference order, so equal structures share one object.
	 * Display info and reference count stay its own.
	 */
	void removeDuplicatedHierarchies(int nObject)
	{
		for (int i = 1; i < m_hierarchies.length; ++i)
		{
			for (int j = 0; j < i; ++j)
				if (BMSHierarchy.compareStruct(m_hierarchies[i], m_hierarchies[j], nObject) && sameReferenceOrder(m_hierarchies[i], m_hierarchies[j]))
				{
					m_hierarchies[i].setStructInfo(m_hierarchies[j].getStructInfo(), m_hierarchies[i].getNumberOfObjectRefs());
					System.out.println("Replaced " + i + " with " + j);
					break;
				}
		}
	}
	
	/**
	 * The display info is indexed by reference, so a shared struct info must list the same
	 * objects in the same order.
	 */
	private static boolean sameReferenceOrder(BMSHierarchy a, BMSHierarchy b)
	{
		boolean same = a.getNumberOfObjectRefs() == b.getNumberOfObjectRefs();
		for (int i = 0; same && i != a.getNumberOfObjectRefs(); ++i)
			same = a.getStructInfo().getObjectID(i) == b.getStructInfo().getObjectID(i);
		return same;
	}
	
	void debugInfo()
	{
		System.out.println("Mainline hierarchies:");
		for (int i = 0; i != getNumberOfHierarchies(); ++i)
			m_hierarchies[i].debugInfo();
	}
	
	private BMSHierarchy [] m_hierarchies;
}
