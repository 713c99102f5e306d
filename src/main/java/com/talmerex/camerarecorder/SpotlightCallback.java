/*
 * Receives face-processor results and acts only on a zero result code with a non-null result. The
 * face-outline model hands the result to handleFaceResult, and the face-beauty model feeds its
 * result image bytes to processResultImage. Any other model leaves only the log line.
 */
package com.talmerex.camerarecorder;

import com.arcsoft.livebroadcast.ArcSpotlightProcessor;
import com.arcsoft.livebroadcast.ArcSpotlightResult;

class SpotlightCallback implements ArcSpotlightProcessor.ProcessCallback {

	final ArcCamera camera;

	SpotlightCallback(ArcCamera arcCamera) {
		this.camera = arcCamera;
	}

	@Override
	public void onCallback(int resultCode, ArcSpotlightResult result) {
		camera.log(0, "ArcSpotlightResult resultCode = " + resultCode);
		if(resultCode == 0 && result != null) {
			if (camera.faceProcessModel == CameraTypes.TALMEREX_FACEPROCESS_MODEL_FACEOUTLINE) {
				camera.handleFaceResult(result);
			} else if (camera.faceProcessModel == CameraTypes.TALMEREX_FACEPROCESS_MODEL_FACEBEAUTY) {
				camera.log(0, "from ArcSpotlightResult   ");
				camera.processResultImage(result.resultImageBytes);
			}
		}
	}
}
