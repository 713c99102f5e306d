package com.talmerex.camerarecorder;

/**
 * Format of one received video stream, as the native side reports it. The frame buffers need its
 * size.
 */
public class VideoFormat {
	public final int width;
	public final int height;

	public VideoFormat(int type, int width, int height, int fps, int bitrate, int mixedId) {
		this.width = width;
		this.height = height;
	}
}
