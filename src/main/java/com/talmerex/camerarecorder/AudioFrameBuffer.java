package com.talmerex.camerarecorder;

import java.util.ArrayList;

/**
 * Received audio frames: the slot indices move from emptyList to fillList and back. Each slot
 * holds four player buffers of the format, as the receive array does.
 */
public class AudioFrameBuffer {
	public final Object emptyLock = new Object();
	public final Object fillLock = new Object();
	public final ArrayList emptyList = new ArrayList();
	public final ArrayList fillList = new ArrayList();
	public final AudioFrame[] frames;
	public final AudioFormat format;

	public AudioFrameBuffer(int maxFrames, AudioFormat format) {
		this.format = format;
		int size = AudioPlayer.calculateBufferSize(format.sampleRate, format.channels, format.bitsPerSample) * 4;
		frames = new AudioFrame[maxFrames];
		for (int i = 0; i < maxFrames; i++) {
			frames[i] = new AudioFrame(size);
			emptyList.add(Integer.valueOf(i));
		}
	}
}
