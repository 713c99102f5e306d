package com.talmerex.camerarecorder.encoder;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.io.IOException;

/**
 * The recording encoder. The hardware encoder is a device: this plain stand-in gives an input
 * surface and a codec handle and keeps the encode mode that the drawing code reads
 * (4097 recording, 4098 paused, 4099 resumed, 0 stopped).
 */
public class VideoRecorder {
	private static int encodeMode = 0;

	private final ArcMediaCodec codec = new ArcMediaCodec();
	private Surface inputSurface;

	public VideoRecorder(int width, int height, int bitRate, int frameRate) throws IOException {
	}

	public static int getEncodeMode() {
		return encodeMode;
	}

	public void prepare() {
		inputSurface = new Surface(new SurfaceTexture(0));
	}

	public Surface getInputSurface() {
		return inputSurface;
	}

	public ArcMediaCodec getMediaCodec() {
		return codec;
	}

	public void requestSyncFrame() {
	}

	public void start() {
		encodeMode = 4097;
	}

	public void pause() {
		encodeMode = 4098;
	}

	public void resume() {
		encodeMode = 4099;
	}

	public void stop() {
		encodeMode = 0;
	}

	public void release() {
		encodeMode = 0;
		if (inputSurface != null) {
			inputSurface.release();
			inputSurface = null;
		}
	}
}
