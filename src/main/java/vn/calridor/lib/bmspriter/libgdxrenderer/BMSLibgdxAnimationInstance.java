/*
 * Keeps, for a libgdx animation instance, each object's absolute transform and a z-sorted list of
 * object IDs, both refreshed by calculateAbsoluteTransforms after every seek or animate. That
 * method finds the hierarchy active at the current time. It re-sorts the IDs only when that
 * hierarchy changes, then composes each ref's relative transform with its parent's absolute one
 * through BMSUtil. The renderer reads the results through getObjectOrder and getAbsoluteTransform.
 */
package vn.calridor.lib.bmspriter.libgdxrenderer;

import vn.calridor.lib.bmspriter.BMSAnimationBlueprint;
import vn.calridor.lib.bmspriter.BMSAnimationInstance;
import vn.calridor.lib.bmspriter.BMSCalculatedTransform;
import vn.calridor.lib.bmspriter.BMSHierarchy;
import vn.calridor.lib.bmspriter.BMSHierarchyDisplayInfo;
import vn.calridor.lib.bmspriter.BMSHierarchyStructInfo;
import vn.calridor.lib.bmspriter.BMSRenderObjectProducer;
import vn.calridor.lib.bmspriter.BMSUtil;

public class BMSLibgdxAnimationInstance extends BMSAnimationInstance
{
    /**
     * Object IDs in ascending z order; only the first entries, one per ref of the current
     * hierarchy, are filled.
     */
    private int[] m_orderedObjectIDs;
    /**
     * Indexed by object ID, not by ref index; created on the first recompute, so it is null until
     * seek or animate has run.
     */
    private BMSCalculatedTransform[] m_absTrans;
    private BMSHierarchy m_lastHierarchy;

    public BMSLibgdxAnimationInstance(BMSAnimationBlueprint blueprint, BMSRenderObjectProducer producer)
    {
        super(blueprint, producer);
    }

    /**
     * Returns the absolute transformation of an object with the specified ID.
     * @param objectID The object's id
     */
    BMSCalculatedTransform getAbsoluteTransform(int objectID)
    {
        return m_absTrans[objectID];
    }

    @Override
    public void seek(int time)
    {
        super.seek(time);
        calculateAbsoluteTransforms();
    }

    @Override
    public void animate(int deltaTime)
    {
        super.animate(deltaTime);
        calculateAbsoluteTransforms();
    }

    /**
     * Returns the IDs of all objects sorted by Z order.
     */
    int[] getObjectOrder()
    {
        return m_orderedObjectIDs;
    }

    private void calculateAbsoluteTransforms()
    {
        int i;
        if (m_absTrans == null)
        {
            m_lastHierarchy = null;
            m_orderedObjectIDs = new int[blueprint.getNumberOfObjects()];
            m_absTrans = new BMSCalculatedTransform[blueprint.getNumberOfObjects()];
            for (i=0;i!=m_absTrans.length;i++)
                m_absTrans[i] = new BMSCalculatedTransform();
        }

        BMSHierarchy hierarchy = blueprint.getMainline().findHierarchy(getTime());
        BMSHierarchyStructInfo structInfo = hierarchy.getStructInfo();
        int n = hierarchy.getNumberOfObjectRefs();

        // Compared by reference, so the sort below runs only when a different hierarchy becomes
        // active.
        if (m_lastHierarchy != hierarchy)
        {
            // Grab the new order for this hierarchy and sort the object IDs
            m_lastHierarchy = hierarchy;
            BMSHierarchyDisplayInfo displayInfo = hierarchy.getDisplayInfo();
            int order, minOrder, lastMinOrder = -1;
            int j, minIndex;
            // Selection without swaps: each pass picks the ref whose z order is the smallest above
            // the previous pick, e.g. z orders 2, 0, 1 give ref indices 1, 2, 0; when no ref
            // qualifies, minIndex stays i.
            for (i=0;i<n;i++)
            {
                minOrder =  Integer.MAX_VALUE;
                minIndex = i;
                for (j=0;j<n;j++)
                {
                    order = displayInfo.getZOrder(j);
                    if (order > lastMinOrder && order < minOrder)
                    {
                        minOrder = order;
                        minIndex = j;
                    }
                }
                m_orderedObjectIDs[i] = structInfo.getObjectID(minIndex);
                lastMinOrder = minOrder;
            }
        }

        for (i=0;i!=n;i++)
        {
            int objID      = structInfo.getObjectID(i);
            int parentRefID = structInfo.getParentID(i);

            // Roots copy their relative transform. Other refs compose with the parent's entry,
            // found by turning the parent ref index into an object ID; that entry is current only
            // if the parent ref was handled earlier in this loop.
            if (parentRefID == -1)
                m_absTrans[objID].copy(getRelativeTransform(objID));
            else
                BMSUtil.calculateAbsoluteTransformation(getRelativeTransform(objID), m_absTrans[structInfo.getObjectID(parentRefID)], m_absTrans[objID]);
        }
    }
}
