// Stand-in for the phone's GL driver (with EGLImpl): under Robolectric there is no EGL, so a
// context is a plain object that hands out no GL.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	public EGLContextImpl(long ctx) {
	}

	@Override
	public GL getGL() {
		return null;
	}
}
