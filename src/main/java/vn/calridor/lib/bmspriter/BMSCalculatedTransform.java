/*
 * Mutable result of interpolating an object's keys: position, scale, pivot, rotation angle and
 * colour. BMSAnimationInstance overwrites it in place on each time change.
 */
package vn.calridor.lib.bmspriter;

public class BMSCalculatedTransform
{
	public BMSCalculatedTransform()
	{
	}
	
	public BMSCalculatedTransform(BMSKeyTransform key)
	{
		copy(key);
	}
	
	public float x;
	public float y;
	public float sx;
	public float sy;
	
	public float px;
	public float py;
	public float rotAngle;
	
	public float r, g, b, a;
	
	/**
	 * Takes only the numeric fields; the key's file, id, time and rotation direction are not kept.
	 */
	public void copy(BMSKeyTransform key)
	{
		this.x = key.x;
		this.y = key.y;
		this.sx = key.sx;
		this.sy = key.sy;
		this.px = key.px;
		this.py = key.py;
		this.rotAngle = key.rotAngle;
		
		this.r = key.r;
		this.g = key.g;
		this.b = key.b;
		this.a = key.a;
	}
	
	public void copy(BMSCalculatedTransform trans)
	{
		this.x = trans.x;
		this.y = trans.y;
		this.sx = trans.sx;
		this.sy = trans.sy;
		this.px = trans.px;
		this.py = trans.py;
		this.rotAngle = trans.rotAngle;
		
		this.r = trans.r;
		this.g = trans.g;
		this.b = trans.b;
		this.a = trans.a;
	}
	
	/**
	 * Compares with exact float equality and no tolerance, so values that differ in the last bit,
	 * or any NaN, count as unequal.
	 */
	public boolean isEqualsWith(BMSCalculatedTransform trans)
	{
		return x == trans.x && y == trans.y
				&& sx == trans.sx && sy == trans.sy
				&& px == trans.px && py == trans.py
				&& rotAngle == trans.rotAngle
				&& a == trans.a && r == trans.r && g == trans.g && b == trans.b;
	}
	
	void debug()
	{
		System.out.println("x=" + x + " y=" + y + " sx=" + sx + " sy=" + sy + " px=" + px + " py=" + py + " rotAngle=" + rotAngle + " r=" + r + " g=" + g + " b=" + b + " a=" + a);
	}
}
