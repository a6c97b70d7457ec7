/*
 * Lets a libgdx AssetManager load SCML animation files: paths are resolved as internal files, read
 * as a stream and parsed by one BMSSCMLFileLoader reused for every load.
 */
package vn.calridor.lib.bmspriter.libgdxrenderer;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.io.IOException;
import java.io.InputStream;

import vn.calridor.lib.bmspriter.BMSSCMLFile;
import vn.calridor.lib.bmspriter.BMSSCMLFileLoader;

public class BMSLibgdxSCMLAssetLoader extends SynchronousAssetLoader<BMSSCMLFile, AssetLoaderParameters<BMSSCMLFile>>
{
    private BMSSCMLFileLoader m_loader;

    public BMSLibgdxSCMLAssetLoader()
    {
        super(new InternalFileHandleResolver());
        m_loader = new BMSSCMLFileLoader();
    }

    @Override
    public BMSSCMLFile load(AssetManager assetManager, String fileName, FileHandle fileHandle, AssetLoaderParameters<BMSSCMLFile> parameter)
    {
        BMSSCMLFile file = null;
        try
        {
            // The stream comes from resolve(fileName), not from the passed fileHandle.
            InputStream is = resolve(fileName).read();
            file = m_loader.loadSCML(is);
            is.close();
        }
        catch (IOException ex)
        {
            // On a read error the stack trace is printed and null is returned as the asset.
            ex.printStackTrace();
        }
        return file;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle fileHandle, AssetLoaderParameters<BMSSCMLFile> parameter)
    {
        // Null declares no dependent assets, so this loader queues no images.
        return null;
    }
}
