package com.talmerex.camerarecorder.gles;

import android.view.Surface;

/**
 * A window surface of an EglCore (preview or encoder input). GL drawing is a renderer: this plain
 * stand-in tracks which surface is current and releases the window surface if it owns it.
 */
public class EglSurface {
	private final EglCore core;
	private Surface surface;
	private final boolean releaseSurface;

	public EglSurface(EglCore core, Surface surface, boolean releaseSurface) {
		this.core = core;
		this.surface = surface;
		this.releaseSurface = releaseSurface;
	}

	public void makeCurrent() {
		core.current = this;
	}

	public boolean isCurrent() {
		return core.current == this;
	}

	public void swapBuffers() {
	}

	public void setPresentationTime(long nsecs) {
	}

	public void release() {
		if (core.current == this) {
			core.current = null;
		}
		if (releaseSurface && surface != null) {
			surface.release();
		}
		surface = null;
	}
}
