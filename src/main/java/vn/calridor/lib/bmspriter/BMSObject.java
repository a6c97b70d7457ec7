/*
 * Holds one object's or bone's keys. setKeys copies them into an array with one spare slot at the
 * end, which setFakedFinalKeyFrame fills, so it must run after setKeys. fixAbnormalRotateDirection
 * then sets each key's turn direction.
 */
package vn.calridor.lib.bmspriter;

/**
 *
 * This is a data storage class that is used to hold info about the timelines.
 *
 */
public class BMSObject
{
	BMSObject(String name, int id, byte type)
	{
		this.name = name;
		this.id = id;
		this.type = type;
	}

	public final String name;
	public final int id;
	public final byte type;

	public static final byte OBJECT = 0;
	public static final byte BONE = 1;

	public BMSKeyTransform getKey(int index)
	{
		return m_relativeKeys[index];
	}

	public int getNumberOfKeys()
	{
		// The spare slot counts only once filled: three keys give an array of four, counted as 3,
		// or as 4 with the faked key.
		return (null == m_relativeKeys) ? 0 : (m_hasFinalFakedKey ? m_relativeKeys.length : m_relativeKeys.length - 1);
	}

	void fixAbnormalRotateDirection()
	{
		// Each key turns the shorter way to the next: from 350 to 10, 350 - 10 = 340 >= 180, so
		// rotCCW is true. The last key is left unchanged.
		for (int i = 0; i < getNumberOfKeys() - 1; ++i)
		{
			BMSKeyTransform key = getKey(i);
			BMSKeyTransform nextKey = getKey(i + 1);
			if (nextKey.rotAngle > key.rotAngle)
				key.rotCCW = (nextKey.rotAngle - key.rotAngle < 180);
			else
				key.rotCCW = (key.rotAngle - nextKey.rotAngle >= 180);
		}
	}

	void setKeys(BMSKeyTransform[] keys)
	{
		if (null == keys)
			m_relativeKeys = null;
		else
		{
			m_relativeKeys = new BMSKeyTransform[keys.length + 1];
			System.arraycopy(keys, 0, m_relativeKeys, 0, keys.length);
		}
	}

	void setFakedFinalKeyFrame(BMSKeyTransform key)
	{
		if (null == key)
			m_hasFinalFakedKey = false;
		else
		{
			m_hasFinalFakedKey = true;
			m_relativeKeys[m_relativeKeys.length - 1] = key;
		}
	}

	private BMSKeyTransform[] m_relativeKeys;
	private boolean m_hasFinalFakedKey;

	void debugInfo()
	{
		final String[] TYPES =
		{
			"object", "bone"
		};
		System.out.println("Object: \"" + name + ", id: " + id + ", type: " + TYPES[type]);
		for (int i = 0; i != getNumberOfKeys(); ++i)
			m_relativeKeys[i].debugInfo();
	}
}
