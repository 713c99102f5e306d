package com.talmerex.camerarecorder;

/**
 * Video settings read by the camera, the preview view and the live chat. The values start at the
 * defaults that CameraManager names: 640x480, 30 fps, 500000 bps.
 */
public class CameraConfig {
	private int videoWidth = 640;
	private int videoHeight = 480;
	private int videoFrameRate = 30;
	private int videoBitRate = 500000;

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public int getVideoFrameRate() {
		return videoFrameRate;
	}

	public int getVideoBitRate() {
		return videoBitRate;
	}
}
