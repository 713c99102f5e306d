package com.talmerex.camerarecorder.gles;

import android.opengl.EGLContext;

/**
 * The EGL context of the preview and the encoders. GL drawing is a renderer: this plain stand-in
 * only remembers which of its surfaces is current.
 */
public class EglCore {
	EglSurface current;

	public EglCore(EGLContext sharedContext, int flags) {
	}

	public void release() {
		current = null;
	}
}
