/*
 * Wraps one streaming AudioTrack and a byte array that the caller fills. init creates both with
 * the same byte size, start, stop and release drive the track, and write plays a prefix of the
 * array. init must run before any other instance method, since track stays null until then.
 */
package com.talmerex.camerarecorder;

import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays received PCM through an AudioTrack. write(length) plays the first length bytes of the
 * buffer that getBuffer returns.
 */
public class AudioPlayer {
	private AudioTrack track;
	private byte[] buffer;

	public static int calculateBufferSize(int sampleRate, int channels, int bitsPerSample) {
		// The result is AudioTrack's minimum, which is a negative error code when the rate or
		// format is not supported.
		return AudioTrack.getMinBufferSize(sampleRate, channelConfig(channels), encoding(bitsPerSample));
	}

	private static int channelConfig(int channels) {
		// Any channel count other than 1 maps to stereo, and any sample size other than 8 maps to
		// 16-bit PCM.
		return channels == 1 ? android.media.AudioFormat.CHANNEL_OUT_MONO : android.media.AudioFormat.CHANNEL_OUT_STEREO;
	}

	private static int encoding(int bitsPerSample) {
		return bitsPerSample == 8 ? android.media.AudioFormat.ENCODING_PCM_8BIT : android.media.AudioFormat.ENCODING_PCM_16BIT;
	}

	public void init(int sampleRate, int channels, int bitsPerSample, int bufferSize) {
		track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig(channels),
				encoding(bitsPerSample), bufferSize, AudioTrack.MODE_STREAM);
		buffer = new byte[bufferSize];
	}

	public byte[] getBuffer() {
		return buffer;
	}

	/**
	 * Replaces the array, so an array taken earlier from getBuffer is no longer the one that write
	 * plays.
	 */
	public void resizeBuffer(int size) {
		buffer = new byte[size];
	}

	public void start() {
		track.play();
	}

	public void stop() {
		track.stop();
	}

	public void release() {
		track.release();
	}

	/** Returns the bytes written, or a negative AudioTrack error. */
	public int write(int length) {
		return track.write(buffer, 0, length);
	}
}
