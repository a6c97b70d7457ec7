// Stand-in for the phone's GL driver: android-all's EGLImpl needs native code that Robolectric
// lacks. This one reports one config and succeeds; the surface view never gets a surface, so
// nothing renders under Robolectric alone (the launcher shows the game through LWJGL3 instead).
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
	/**
	 * The attribute list is ignored: this stub reports exactly one new config, whatever is asked,
	 * where Android's EGLImpl matches configs in the driver.
	 */
	public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig) {
		if (numConfig != null) numConfig[0] = 1;
		if (configs != null && configs.length > 0) configs[0] = new EGLConfig() { };
		return true;
	}
	public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) { return true; }
	public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList) { return new EGLContextImpl(1); }
	public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) { return EGL_NO_SURFACE; }
	public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribList) { return EGL_NO_SURFACE; }
	/**
	 * Android's EGLImpl creates a surface for the window. This stub returns EGL_NO_SURFACE, yet
	 * eglGetError still reports EGL_SUCCESS.
	 */
	public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList) { return EGL_NO_SURFACE; }
	public boolean eglDestroyContext(EGLDisplay display, EGLContext context) { return true; }
	public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) { return true; }
	/**
	 * Every attribute reads as 0, rather than the config's real sizes and flags.
	 */
	public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) { value[0] = 0; return true; }
	public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize, int[] numConfig) { return eglChooseConfig(display, null, configs, configSize, numConfig); }
	public EGLContext eglGetCurrentContext() { return EGL_NO_CONTEXT; }
	public EGLDisplay eglGetCurrentDisplay() { return EGL_NO_DISPLAY; }
	public EGLSurface eglGetCurrentSurface(int readdraw) { return EGL_NO_SURFACE; }
	public EGLDisplay eglGetDisplay(Object nativeDisplay) { return new EGLDisplay() { }; }
	public int eglGetError() { return EGL_SUCCESS; }
	public boolean eglInitialize(EGLDisplay display, int[] majorMinor) { return true; }
	public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) { return true; }
	public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) { return true; }
	public String eglQueryString(EGLDisplay display, int name) { return ""; }
	public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) { return true; }
	public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) { return true; }
	public boolean eglTerminate(EGLDisplay display) { return true; }
	public boolean eglWaitGL() { return true; }
	public boolean eglReleaseThread() { return true; }
	public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
}
