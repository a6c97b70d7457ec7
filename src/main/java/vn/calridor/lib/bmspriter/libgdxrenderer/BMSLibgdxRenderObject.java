/*
 * Pairs an animation file with the atlas region found for it; the region is null when none was
 * found, and renderers skip it.
 */
package vn.calridor.lib.bmspriter.libgdxrenderer;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import vn.calridor.lib.bmspriter.BMSFile;
import vn.calridor.lib.bmspriter.BMSRenderObject;

public class BMSLibgdxRenderObject extends BMSRenderObject
{
    TextureRegion region;

    public BMSLibgdxRenderObject(BMSFile file, TextureRegion region)
    {
        super(file);
        this.region = region;
    }
}
