package com.talmerex.camerarecorder;

/**
 * One slot of an AudioFrameBuffer.
 */
public class AudioFrame {
	public int index;
	public int mixedId;
	public int length;
	public byte[] data;

	AudioFrame(int size) {
		data = new byte[size];
	}
}
