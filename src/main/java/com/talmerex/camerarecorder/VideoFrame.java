package com.talmerex.camerarecorder;

import android.util.Size;

/**
 * One slot of a VideoReceiveBuffer: a YUV 4:2:0 frame of the format's size.
 */
public class VideoFrame {
	public byte[] data;
	public int index;
	public int mixedId;
	public int length;
	private final Size size;

	VideoFrame(VideoFormat format) {
		size = new Size(format.width, format.height);
		data = new byte[format.width * format.height * 3 / 2];
	}

	public int getIndex() {
		return index;
	}

	/** The id of the user the frame came from. */
	public long getSlot() {
		return mixedId;
	}

	public Size getSize() {
		return size;
	}
}
