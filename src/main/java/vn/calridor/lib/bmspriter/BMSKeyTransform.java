/*
 * One key of an object's timeline: its time, position, pivot, scale, rotation, colour and optional
 * image file, held in public mutable fields.
 */
package vn.calridor.lib.bmspriter;

public class BMSKeyTransform
{
	BMSKeyTransform(BMSFile file, int id, int time, float x, float y, float px, float py, float r, float g, float b, float a, float sx, float sy, float rotAngle, boolean rotCCW)
	{
		this.file = file; // If != null, then it's image
		this.id = id;
		this.time = time;
		this.x = x;
		this.y = y;
		this.px = px;
		this.py = py;
		this.sx = sx;
		this.sy = sy;
		this.rotAngle = rotAngle;
		this.rotCCW = rotCCW;
		
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
	
	public BMSFile file;
	public int id;
	public int time;
	public float x, y, px, py, sx, sy, rotAngle;
	/**
	 * True makes BMSAnimationInstance interpolate towards a larger angle, false towards a smaller
	 * one; BMSObject.fixAbnormalRotateDirection rewrites it.
	 */
	public boolean rotCCW;
	public float r, g, b, a;
	
	void debugInfo()
	{
		System.out.println("Key transform id: " + id + ", time: " + time);
		
		if (null != file)
			System.out.println("File: " + file.filename);
		
		System.out.println("    x = " + x + ", y = " + y + ", px = " + px + ", py = " + py + ", sx = " + sx + ", sy = " + sy + ", rotAngle = " + rotAngle + ", r = " + r + ", g = " + g + ", b = " + b + ", a = " + a);
	}
}
