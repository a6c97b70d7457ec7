/*
 * Draws a BMSLibgdxAnimationInstance with a SpriteBatch, walking the refs of the hierarchy active
 * at the instance's time in z order and drawing only sprite objects that have a region. Each
 * sprite is placed so its pivot, a fraction of the region size, sits on the object's absolute
 * position, and it is tinted by the object's color and alpha. The overloads differ in how they
 * place the whole animation: through an extra batch transform matrix, or by applying offset,
 * scale, flips and rotation to each sprite directly.
 */
package vn.calridor.lib.bmspriter.libgdxrenderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;

import vn.calridor.lib.bmspriter.BMSAnimationBlueprint;
import vn.calridor.lib.bmspriter.BMSCalculatedTransform;
import vn.calridor.lib.bmspriter.BMSHierarchy;
import vn.calridor.lib.bmspriter.BMSObject;

public class BMSLibgdxRenderer
{
    private SpriteBatch m_batch;
    /**
     * Scratch matrices shared by both matrix-based overloads: one saves the batch transform so it
     * can be restored after drawing, the other holds the combined transform.
     */
    private Matrix4 m_cpyMatrix;
    private Matrix4 m_calMatrix;

    public BMSLibgdxRenderer(SpriteBatch batch)
    {
        m_batch = batch;
        m_cpyMatrix = new Matrix4();
        m_calMatrix = new Matrix4();
    }

    public void render(BMSLibgdxAnimationInstance instance, Matrix4 matrix)
    {
        m_cpyMatrix.set(m_batch.getTransformMatrix());
        m_calMatrix.set(m_cpyMatrix);
        // The caller's matrix is applied inside the batch's current transform, so the animation is
        // drawn in that matrix's space at the origin.
        m_calMatrix.mul(matrix);

        m_batch.setTransformMatrix(m_calMatrix);
        render(instance, 0, 0);
        // Without this, later drawing on the same batch would inherit the combined transform.
        m_batch.setTransformMatrix(m_cpyMatrix);
    }

    public void render(BMSLibgdxAnimationInstance instance, float x, float y, float originX, float originY, float scaleX, float scaleY, float angle)
    {
        m_cpyMatrix.set(m_batch.getTransformMatrix());
        m_calMatrix.set(m_cpyMatrix);

        // Read from the last step back: shift by the origin, scale, rotate by angle in degrees,
        // then translate, so the animation point (originX, originY) lands on (x, y).
        m_calMatrix.translate(x, y, 0);
        m_calMatrix.rotate(0, 0, 1, angle);
        m_calMatrix.scale(scaleX, scaleY, 1);
        m_calMatrix.translate(-originX, -originY, 0);

        m_batch.setTransformMatrix(m_calMatrix);
        render(instance, 0, 0);
        m_batch.setTransformMatrix(m_cpyMatrix);
    }

    public void render(BMSLibgdxAnimationInstance instance, float x, float y)
    {
        BMSAnimationBlueprint blueprint = instance.blueprint;
        BMSHierarchy hierarchy = blueprint.getMainline().findHierarchy(instance.getTime());
        int[] objOrder = instance.getObjectOrder();

        // objOrder holds object IDs for the current hierarchy's refs, and the count comes from
        // that same hierarchy.
        for (int i=0;i!=hierarchy.getNumberOfObjectRefs();i++)
        {
            BMSObject obj = blueprint.getObject(objOrder[i]);
            BMSCalculatedTransform trans = instance.getAbsoluteTransform(obj.id);

            // Only sprites are drawn
            if (obj.type == BMSObject.OBJECT)
            {
                TextureRegion region = ((BMSLibgdxRenderObject)instance.getRenderObject(obj.id)).region;
                if (region == null)
                    continue;

                // Pivot in pixels, which SpriteBatch also uses as the centre for scale and
                // rotation; e.g. a 40x20 region with px 0.5 and py 0 gives pivot (20, 0), so an
                // object at x 100 is drawn from x 80.
                float pivotX = trans.px * region.getRegionWidth();
                float pivotY = trans.py * region.getRegionHeight();

                m_batch.setColor(trans.r, trans.g, trans.b, trans.a);
                m_batch.draw(region,
                             trans.x - pivotX + x,
                             trans.y - pivotY + y,
                             pivotX,
                             pivotY,
                             region.getRegionWidth(),
                             region.getRegionHeight(),
                             trans.sx,
                             trans.sy,
                             trans.rotAngle);
            }
        }
    }

    public void render(BMSLibgdxAnimationInstance instance, float x, float y, float scale, boolean flipx, boolean flipy)
    {
        BMSAnimationBlueprint blueprint = instance.blueprint;
        BMSHierarchy hierarchy = blueprint.getMainline().findHierarchy(instance.getTime());
        int[] objOrder = instance.getObjectOrder();

        // Flips are carried only by the sign of the scale, so a negative scale argument cannot
        // flip on its own.
        scale = Math.abs(scale);
        float scaleX = flipx ? -scale : scale;
        float scaleY = flipy ? -scale : scale;
        // Mirroring one axis reverses the direction of rotation, so an angle of 30 is drawn as
        // 330; flipping both axes is a half turn and keeps the direction.
        boolean reverseRot = flipx ^ flipy;

        for (int i=0;i!=hierarchy.getNumberOfObjectRefs();i++)
        {
            BMSObject obj = blueprint.getObject(objOrder[i]);
            BMSCalculatedTransform trans = instance.getAbsoluteTransform(obj.id);

            if (obj.type == BMSObject.OBJECT)
            {
                TextureRegion region = ((BMSLibgdxRenderObject)instance.getRenderObject(obj.id)).region;
                if (region == null)
                    continue;

                float pivotX = trans.px * region.getRegionWidth();
                float pivotY = trans.py * region.getRegionHeight();

                m_batch.setColor(trans.r, trans.g, trans.b, trans.a);
                m_batch.draw(region,
                             trans.x * scaleX - pivotX + x,
                             trans.y * scaleY - pivotY + y,
                             pivotX,
                             pivotY,
                             region.getRegionWidth(),
                             region.getRegionHeight(),
                             trans.sx * scaleX,
                             trans.sy * scaleY,
                             reverseRot ? 360f - trans.rotAngle : trans.rotAngle);
            }
        }
    }

    public void render(BMSLibgdxAnimationInstance instance, float x, float y, float originX, float originY, float scale, float angle, boolean flipx, boolean flipy)
    {
        BMSAnimationBlueprint blueprint = instance.blueprint;
        BMSHierarchy hierarchy = blueprint.getMainline().findHierarchy(instance.getTime());
        int[] objOrder = instance.getObjectOrder();
        float sin, cos;

        scale = Math.abs(scale);
        sin = (float)Math.sin(angle * Math.PI / 180.0);
        cos = (float)Math.cos(angle * Math.PI / 180.0);
        float scaleX = flipx ? -scale : scale;
        float scaleY = flipy ? -scale : scale;
        boolean reverseRot = flipx ^ flipy;

        // Origin rotated by the same angle; subtracting it, scaled, makes the animation point
        // (originX, originY) land on (x, y), since each object position below is rotated and then
        // scaled the same way.
        float tx = originX * cos - originY * sin;
        float ty = originX * sin + originY * cos;
        x -= tx * scaleX;
        y -= ty * scaleY;

        for (int i=0;i!=hierarchy.getNumberOfObjectRefs();i++)
        {
            BMSObject obj = blueprint.getObject(objOrder[i]);
            BMSCalculatedTransform trans = instance.getAbsoluteTransform(obj.id);

            if (obj.type == BMSObject.OBJECT)
            {
                TextureRegion region = ((BMSLibgdxRenderObject)instance.getRenderObject(obj.id)).region;
                if (region == null)
                    continue;

                float pivotX = trans.px * region.getRegionWidth();
                float pivotY = trans.py * region.getRegionHeight();
                // Wrapped only from above, e.g. 350 plus 20 gives 370, then 10.
                float objAngle = trans.rotAngle + angle;
                while (objAngle >= 360f)
                    objAngle -= 360f;

                m_batch.setColor(trans.r, trans.g, trans.b, trans.a);
                m_batch.draw(region,
                             (trans.x * cos - trans.y * sin) * scaleX - pivotX + x,
                             (trans.x * sin + trans.y * cos) * scaleY - pivotY + y,
                             pivotX,
                             pivotY,
                             region.getRegionWidth(),
                             region.getRegionHeight(),
                             trans.sx * scaleX,
                             trans.sy * scaleY,
                             reverseRot ? 360f - objAngle : objAngle);
            }
        }
    }
}
