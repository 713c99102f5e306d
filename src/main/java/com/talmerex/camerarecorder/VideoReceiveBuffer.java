package com.talmerex.camerarecorder;

import java.util.ArrayList;

/**
 * Received video frames of one user: the slot indices move from emptyList to fillList and back.
 */
public class VideoReceiveBuffer {
	public int userId;
	public final Object emptyLock = new Object();
	public final Object fillLock = new Object();
	public final ArrayList emptyList = new ArrayList();
	public final ArrayList fillList = new ArrayList();
	public final VideoFrame[] frames;

	public VideoReceiveBuffer(int maxFrames, int userId, VideoFormat format) {
		this.userId = userId;
		frames = new VideoFrame[maxFrames];
		for (int i = 0; i < maxFrames; i++) {
			frames[i] = new VideoFrame(format);
			emptyList.add(Integer.valueOf(i));
		}
	}
}
