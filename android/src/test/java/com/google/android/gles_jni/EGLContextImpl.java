package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/** Stand-in for the device's EGL context, which needs the phone's native GL library: it has no GL. */
public class EGLContextImpl extends EGLContext {
	public EGLContextImpl(long context) {
	}

	public GL getGL() {
		return null;
	}
}
