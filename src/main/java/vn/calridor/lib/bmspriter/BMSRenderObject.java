package vn.calridor.lib.bmspriter;

/**
 * This class represents an object to be rendered on the screen.
 */
public abstract class BMSRenderObject
{
    /**
     * The file this object was produced for; it is set once by the constructor.
     */
    public final BMSFile file;

    protected BMSRenderObject(BMSFile file)
    {
        this.file = file;
    }
}
