/*
 * Describes one loaded file: its name, id and size, and a type code that is one of the four byte
 * constants.
 */
package vn.calridor.lib.bmspriter;

public class BMSFile
{
	BMSFile(String filename, int id, byte type, int width, int height)
	{
		this.filename = filename;
		this.id = id;
		this.type = type;
		this.width = width;
		this.height = height;
	}
	
	public final String filename;
	public final int id;
	public final byte type;
	public final int width;
	public final int height;
	
	public static final byte IMAGE = 0;
	public static final byte SOUND_EFFECT = 1;
	public static final byte ATLAS_IMAGE = 2;
	public static final byte ENTITY = 3;
	
	void debugInfo()
	{
		// Labels are indexed by type code, so their order must match the constant values 0 to 3.
		String [] TYPES = {"image", "sound effect", "atlas_image", "entity"};
		
		System.out.println("File: \"" + filename + "\", id: " + id + ", type: " + TYPES[type]);
	}
}
