package vn.calridor.lib.bmspriter;

public class BMSUtil
{
    /**
     * Converts a relative transformation into an absolute transformation.
     * @param relChild Constant
     * @param absParent Constant
     * @param result Result
     */
    public static void calculateAbsoluteTransformation(BMSCalculatedTransform relChild, BMSCalculatedTransform absParent, BMSCalculatedTransform result)
    {
        // Scale and colour multiply down the hierarchy, while the pivot stays the child's own.
        result.sx = relChild.sx * absParent.sx;
        result.sy = relChild.sy * absParent.sy;
        result.px = relChild.px;
        result.py = relChild.py;
        result.a  = relChild.a  * absParent.a;
        result.r  = relChild.r  * absParent.r;
        result.g  = relChild.g  * absParent.g;
        result.b  = relChild.b  * absParent.b;

        // Calculate the new coordinates
        float tx, ty;
        float s, c;
        // The child offset is scaled by the parent, rotated by the parent's angle, then moved to
        // the parent's position. E.g. a parent at (10,0) rotated 90 with scale 1 and a child at
        // (5,0) give the result (10,5).
        tx = relChild.x * absParent.sx;
        ty = relChild.y * absParent.sy;
        s = (float)Math.sin(absParent.rotAngle * Math.PI / 180.0);
        c = (float)Math.cos(absParent.rotAngle * Math.PI / 180.0);
        result.x = tx * c - ty * s + absParent.x;
        // Next, a mirrored parent (sx*sy < 0) reverses the child's angle, and the result is
        // wrapped into the range 0 to 360 inclusive.
        result.y = tx * s + ty * c + absParent.y;

        // Calculate the new rotation angle
        if (absParent.sx * absParent.sy < 0.0f)
            result.rotAngle = 360.0f - relChild.rotAngle + absParent.rotAngle;
        else
            result.rotAngle = relChild.rotAngle + absParent.rotAngle;
        while (result.rotAngle < 0.0f) result.rotAngle += 360.0f;
        while (result.rotAngle > 360.0f) result.rotAngle -= 360.0f;
    }

    /**
     * Converts an absolute transformation into a relative transformation.
     * @param absChild Constant
     * @param absParent Constant
     * @param result Result
     */
    public static void calculateRelativeTransformation(BMSCalculatedTransform absChild, BMSCalculatedTransform absParent, BMSCalculatedTransform result)
    {
        // A null parent means the child is a root, so its relative transform equals its absolute
        // one.
        if (absParent != null)
        {
            // This is the inverse of calculateAbsoluteTransformation. A zero parent scale or
            // colour component gives Infinity or NaN.
            result.sx = absChild.sx / absParent.sx;
            result.sy = absChild.sy / absParent.sy;
            result.px = absChild.px;
            result.py = absChild.py;
            result.a  = absChild.a  / absParent.a;
            result.r  = absChild.r  / absParent.r;
            result.g  = absChild.g  / absParent.g;
            result.b  = absChild.b  / absParent.b;

            // Calculate the new rotation angle
            if (absParent.sx * absParent.sy < 0.0f)
                result.rotAngle = 360.0f - absChild.rotAngle + absParent.rotAngle;
            else
                result.rotAngle = absChild.rotAngle - absParent.rotAngle;
            while (result.rotAngle <   0.0f) result.rotAngle += 360.0f;
            while (result.rotAngle >= 360.0f) result.rotAngle -= 360.0f;

            // Undo the parent's rotation to get the relative coordinates
            float s, c;
            float xComma, yComma;
            s = (float)Math.sin(absParent.rotAngle * Math.PI / 180.0);
            c = (float)Math.cos(absParent.rotAngle * Math.PI / 180.0);
            // Exact axis angles take their own branches, so no division by a zero sine or cosine
            // occurs. The general branch rotates back by the parent's angle without dividing, as
            // the float cosine of 90 or 270 degrees is tiny but not zero.
            if (c == 0.0f)
            {
                xComma = (absChild.y - absParent.y) / s;
                yComma = (absParent.x - absChild.x) / s;
            }
            else if (s == 0.0f)
            {
                xComma = (absChild.x - absParent.x) / c;
                yComma = (absChild.y - absParent.y) / c;
            }
            else
            {
                yComma = (absChild.y - absParent.y) * c - (absChild.x - absParent.x) * s;
                xComma = (absChild.x - absParent.x) * c + (absChild.y - absParent.y) * s;
            }
            // Scale is undone last because the absolute step scales before it rotates.
            result.x = xComma / absParent.sx;
            result.y = yComma / absParent.sy;
        }
        else result.copy(absChild);
    }

    /**
     * Calculates the linear interpolation.
     * @param a The initial value
     * @param b The ending value
     * @param timea The initial time
     * @param timeb The ending time
     * @param time The current time
     */
    public static float linear(float a, float b, int timea, int timeb, int time)
    {
        // E.g. a=0, b=10, timea=0, timeb=100 and time=25 give 2.5. Equal a and b return a without
        // dividing.
        return a != b ? a + (b-a) * (time-timea) / (timeb-timea) : a;
    }

    /**
     * Returns the AARRGGBB color with each a,r,g,b are 32 bit floating point numbers and has range [0, 1].
     * @param a The alpha value
     * @param r The red value
     * @param g The green value
     * @param b The blue value
     */
    public static int floatToARGB(float a, float r, float g, float b)
    {
        // Each channel is scaled to 0-255 and truncated. E.g. (1, 1, 0.5, 0) gives 0xFFFF7F00,
        // which is a negative int because alpha fills the sign bit.
        int color = (int)(a * 0xff); color <<= 24;
        color |= ((int)(r * 0xff) & 0xffff) << 16;
        color |= ((int)(g * 0xff) & 0xffff) << 8;
        color |= ((int)(b * 0xff) & 0xffff);
        return color;
    }
}
