package vn.calridor.lib.bmspriter;

/**
 * This class contains all the information related to an animation file (folders and entities).
 */
public class BMSSCMLFile
{
	/**
	 * Both arrays stay null until the loader sets them, and the counts report 0 while they are
	 * null.
	 */
	private BMSFolder[] m_folders;
	private BMSEntity[] m_entities;
	
	/**
     * Returns the selected folder.
     * @param n The zero-based folder ID
     */
    public BMSFolder getFolder(int n)
    {
        // There is no null or range check here, so n must lie between 0 and
        // getNumberOfFolders()-1.
        return m_folders[n];
    }

    /**
     * Gets the number of folders.
     */
    public int getNumberOfFolders()
    {
        return m_folders==null ? 0 : m_folders.length;
    }

    /**
     * Stores the array reference as given, so later changes to that array show up here.
     */
    void setFolders(BMSFolder[] folders)
    {
        m_folders = folders;
    }

    /**
     * Gets the selected entity.
     * @param n The zero-based entity ID
     */
    public BMSEntity getEntity(int n)
    {
        return m_entities[n];
    }

    /**
     * Gets the number of entities.
     */
    public int getNumberOfEntities()
    {
        return m_entities==null ? 0 : m_entities.length;
    }

    void setEntities(BMSEntity[] entities)
    {
        m_entities = entities;
    }

    /**
     * Prints the content the object to output.
     */
    void debugInfo()
    {
        System.out.println("Number of folders: " + getNumberOfFolders());
        System.out.println("Number of entities: " + getNumberOfEntities());
        int i;
        for (i=0;i!=getNumberOfFolders();i++) m_folders[i].debugInfo();
        for (i=0;i!=getNumberOfEntities();i++) m_entities[i].debugInfo();
    }
}
