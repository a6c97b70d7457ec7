/*
 * Holds a folder's id, its path, and the files set by the package-level setter; a null file array
 * counts as zero files.
 */
package vn.calridor.lib.bmspriter;

public class BMSFolder
{
	BMSFolder(int id, String path)
	{
		this.id = id;
		this.path = path;
	}
	
	public final int id;
	public final String path;
	
	public BMSFile getFile(int index)
	{
		return m_files[index];
	}
	
	public int getNumberOfFiles()
	{
		return (null == m_files) ? 0 : m_files.length;
	}
	
	void setFiles(BMSFile [] files)
	{
		m_files = files;
	}
	
	private BMSFile [] m_files;
	
	void debugInfo()
	{
		System.out.println("Folder \"" + path + "\", id: " + id);
		for (int i = 0; i != m_files.length; ++i)
			m_files[i].debugInfo();
	}
}
