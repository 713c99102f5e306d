/*
 * Handles each raw preview frame: it logs the frame's size and records a timestamp for frame-rate
 * measurement. With no face model and beauty mode selected, the bytes go straight to
 * processResultImage. Otherwise they go to the face processor, whose result arrives through the
 * camera's processCallback.
 */
package com.talmerex.camerarecorder;

import android.hardware.Camera;

class PreviewFrameCallback implements Camera.PreviewCallback {

	final ArcCamera camera;

	PreviewFrameCallback(ArcCamera c) {
		this.camera = c;

	}

	@Override
	public void onPreviewFrame(byte[] data, Camera previewCamera) {
		camera.log(0, "onPreviewFrame datalenght = " + data.length);
		camera.pendingFaces.add(System.currentTimeMillis());
		// Log the measured frame rate every 50 frames
		if (camera.pendingFaces.size() > 50) {
			// With 51 timestamps spanning 2000 ms, this gives 1000 * 50 / 2000 = 25 fps. The list
			// is then cleared so the next window starts fresh.
			float f = (1000.0F * (camera.pendingFaces.size() - 1) / (camera.pendingFaces
					.get(camera.pendingFaces.size() - 1) - camera.pendingFaces
							.get(0)));
			camera.log(0, "setPreviewCallback actual fps = " + f);
			camera.pendingFaces.clear();
		}
		if (camera.faceProcessType == ArcCamera.TALMEREX_FACEPROCESS_MODEL_NONE
				&& camera.previewCallbackMode == ArcCamera.FACE_MODE_BEAUTY) {
			camera.processResultImage(data);
		} else {
			camera.log(0, "mSpotlightProcessor = " + camera.faceProcessor);
			// While faceProcessor is null, the frame is only logged and then dropped.
			if (camera.faceProcessor != null)
				camera.faceProcessor.process(data,
						data.length, camera.processCallback);
		}
	}
}
