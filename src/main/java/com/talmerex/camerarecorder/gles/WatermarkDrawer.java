package com.talmerex.camerarecorder.gles;

import android.graphics.Bitmap;

/**
 * Draws the watermark bitmap over the frame. GL drawing is a renderer: this plain stand-in is
 * ready while it holds a bitmap and draws nothing.
 */
public class WatermarkDrawer {
	private Bitmap bitmap;

	public WatermarkDrawer(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public boolean isReady() {
		return bitmap != null;
	}

	public void setVertices(float[] vertices) {
	}

	public void draw(float flipAngle, float rotationAngle) {
	}

	public void release() {
		bitmap = null;
	}
}
