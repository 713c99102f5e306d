package com.talmerex.camerarecorder;

import com.talmerex.camerarecorder.gles.YuvRenderProgram;

import java.nio.ByteBuffer;

/**
 * A live chat user drawn in the preview: its place (vertices), its renderer and its last frame,
 * split into the Y, U and V planes of a YUV 4:2:0 frame.
 */
class ChatUser {
	private final long userId;
	private final int userType;
	private float[] vertices;
	private YuvRenderProgram renderer;
	private ByteBuffer yData;
	private ByteBuffer uData;
	private ByteBuffer vData;

	ChatUser(long userId, int userType) {
		this.userId = userId;
		this.userType = userType;
	}

	long getUserId() {
		return userId;
	}

	int getUserType() {
		return userType;
	}

	void setVertices(float[] vertices) {
		this.vertices = vertices;
	}

	void setRenderer(YuvRenderProgram renderer) {
		this.renderer = renderer;
	}

	YuvRenderProgram getRenderer() {
		return renderer;
	}

	void setFrame(byte[] data, int length, int width, int height) {
		int ySize = width * height;
		int cSize = ySize / 4;
		if (length < ySize + 2 * cSize) {
			return;
		}
		yData = ByteBuffer.wrap(data, 0, ySize).slice();
		uData = ByteBuffer.wrap(data, ySize, cSize).slice();
		vData = ByteBuffer.wrap(data, ySize + cSize, cSize).slice();
	}

	ByteBuffer getYData() {
		return yData;
	}

	ByteBuffer getUData() {
		return uData;
	}

	ByteBuffer getVData() {
		return vData;
	}
}
