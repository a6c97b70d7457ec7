/*
 * Produces libgdx render objects by looking up each animation file's image in a TextureAtlas. A
 * lookup tries the full path, then the name after the last slash. Each try drops the extension
 * and, failing an exact match, treats a trailing "_number" as the atlas region index. A file with
 * no match still gets a render object, with a null region.
 */
package vn.calridor.lib.bmspriter.libgdxrenderer;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import vn.calridor.lib.bmspriter.BMSAnimationInstance;
import vn.calridor.lib.bmspriter.BMSFile;
import vn.calridor.lib.bmspriter.BMSRenderObject;
import vn.calridor.lib.bmspriter.BMSRenderObjectProducer;

public class BMSLibgdxROP_TextureAtlas implements BMSRenderObjectProducer
{
    private TextureAtlas m_atlas;

    public BMSLibgdxROP_TextureAtlas(TextureAtlas atlas)
    {
        m_atlas = atlas;
    }

    /**
     * No per-instance state is kept, so both hooks are empty.
     */
    public void beginCreatingForInstance(BMSAnimationInstance instance)
    {
        // Do nothing
    }

    public void endCreatingForInstance()
    {
        // Do nothing
    }

    public BMSRenderObject createRenderObject(BMSFile file)
    {
        TextureRegion region = trySearchingRegionWithIndex(file.filename);

        // For "body/arm.png" the first try looks up "body/arm", this one "arm".
        if (region == null)
        {
            // Ignore preceding folder names and retry searching
            int i = file.filename.lastIndexOf('/');
            if (i >= 0)
                region = trySearchingRegionWithIndex(file.filename.substring(i+1));
        }

        if (region == null)
            System.out.println("Warning: Cannot find the region for \"" + file.filename + "\" in atlas. Null image will be applied.");

        return new BMSLibgdxRenderObject(file, region);
    }

    private TextureRegion trySearchingRegionWithIndex(String filename)
    {
        // Remove file extension
        int i = filename.lastIndexOf('.');
        if (i >= 0)
            filename = filename.substring(0, i);

        // Try searching the texture region
        TextureRegion region = m_atlas.findRegion(filename, -1);

        // Index -1 in the lookup above matches regions packed without an index.
        if (region == null)
        {
            // Try extracting the index of the filename
            int index = -1;
            i = filename.lastIndexOf('_');
            // For "walk_03", i is the underscore at 4, so "03" parses to 3 and the retry looks up
            // "walk" with index 3; an underscore at position 0 or a non-numeric tail skips the
            // retry.
            if (i > 0)
            {
                boolean isnumber = false;
                try
                {
                    i++;
                    index = Integer.parseInt(filename.substring(i));
                    isnumber = true;
                }
                catch (NumberFormatException ex)
                {
                    // Do nothing
                }

                if (isnumber)
                {
                    // Try searching again without the index number
                    String filename_noindex = filename.substring(0, i-1);
                    region = m_atlas.findRegion(filename_noindex, index);
                }
            }
        }

        return region;
    }
}
