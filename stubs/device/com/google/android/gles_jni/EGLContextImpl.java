/*
 * Device stand-in, on the test and start class path only: an EGL context of the host's EGL without
 * its JNI, so that libGDX's OpenGL ES 2.0 check runs on a JVM. It has no GL of its own.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    final long handle;

    public EGLContextImpl(long handle) {
        this.handle = handle;
    }

    @Override
    public GL getGL() {
        // Null here; Android's context returns its GL object.
        return null;
    }
}
