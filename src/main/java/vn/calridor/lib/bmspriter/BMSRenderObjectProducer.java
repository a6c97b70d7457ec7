package vn.calridor.lib.bmspriter;

/**
 * This interface is for producing render objects which are tied to an animation instance.
 */
public interface BMSRenderObjectProducer
{
    /**
     * This method is called before an animation instance starts to create their render objects.
     * @param instance The animation instance
     */
    public void beginCreatingForInstance(BMSAnimationInstance instance);

    /**
     * This method is called to produce the render objects to be used.
     * @param file The file information
     */
    public BMSRenderObject createRenderObject(BMSFile file);

    /**
     * This method is called after an animation instance finishes to create their render objects.
     */
    public void endCreatingForInstance();
}
