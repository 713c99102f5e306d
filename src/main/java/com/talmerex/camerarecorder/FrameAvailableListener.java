/*
 * Turns each new SurfaceTexture frame into a draw-frame message on the camera's handler. Frames
 * that arrive while no handler is set are skipped.
 */
package com.talmerex.camerarecorder;

import android.graphics.SurfaceTexture;

class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {

	final ArcCamera camera;

	FrameAvailableListener(ArcCamera c) {
		this.camera = c;
	}

	@Override
	public void onFrameAvailable(SurfaceTexture st) {
		if (camera.handler != null) {
			camera.handler.sendEmptyMessage(CameraHandler.MESSAGE_DRAW_FRAME);
		}
	}

}
