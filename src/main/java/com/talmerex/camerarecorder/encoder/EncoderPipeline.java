package com.talmerex.camerarecorder.encoder;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.io.IOException;

/**
 * The live chat encoder. The hardware encoder is a device: this plain stand-in gives an input
 * surface and a codec handle, and is ready between start and release.
 */
public class EncoderPipeline {
	private final ArcMediaCodec codec = new ArcMediaCodec();
	private Surface inputSurface;
	private boolean ready = false;

	public EncoderPipeline(int width, int height, int bitRate, int frameRate) throws IOException {
	}

	public void start() {
		ready = true;
	}

	public Surface getInputSurface() {
		if (inputSurface == null) {
			inputSurface = new Surface(new SurfaceTexture(0));
		}
		return inputSurface;
	}

	public Object getMediaCodec() {
		return codec;
	}

	public boolean isReady() {
		return ready;
	}

	public void release() {
		ready = false;
		if (inputSurface != null) {
			inputSurface.release();
			inputSurface = null;
		}
	}
}
