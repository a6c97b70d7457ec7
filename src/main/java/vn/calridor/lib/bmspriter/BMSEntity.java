/*
 * Holds an entity's id, name and animations, which are set through the package-level setter and
 * found by position or by name.
 */
package vn.calridor.lib.bmspriter;

/**
 * Class that stores entity info...
 */
public class BMSEntity
{
	BMSEntity(int id, String name)
	{
		this.id = id;
		this.name = name;
	}
	
	public final int id;
	public final String name;
	
	public BMSAnimationBlueprint getAnimation(int index)
	{
		return m_animations[index];
	}
	
	/**
	 * Linear scan that returns the first animation with that name, or null when none matches or no
	 * animations are set.
	 */
	public BMSAnimationBlueprint getAnimation(String name)
	{
		if (null == m_animations)
			return null;
		else
		{
			for (int i = 0; i != m_animations.length; ++i)
				if (name.equals(m_animations[i].name))
					return m_animations[i];
			
			return null;
		}
	}
	
	public int getNumberOfAnimations()
	{
		return (null == m_animations) ? 0 : m_animations.length;
	}
	
	void setAnimations(BMSAnimationBlueprint [] animations)
	{
		m_animations = animations;
	}
	
	void debugInfo()
	{
		System.out.println("Entity \"" + name + "\", id: " + id);
		for (int i = 0; i != getNumberOfAnimations(); ++i)
			m_animations[i].debugInfo();
	}
	
	private BMSAnimationBlueprint [] m_animations;
}
