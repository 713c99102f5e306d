package com.talmerex.camerarecorder;

/**
 * Format of the received audio, as the native side reports it.
 */
public class AudioFormat {
	public final int channels;
	public final int sampleRate;
	public final int bitsPerSample;

	public AudioFormat(int type, int channels, int sampleRate, int bitsPerSample) {
		this.channels = channels;
		this.sampleRate = sampleRate;
		this.bitsPerSample = bitsPerSample;
	}
}
