package com.talmerex.camerarecorder.gles;

import java.nio.ByteBuffer;

/**
 * Draws YUV frames (the beauty-processed camera image and the live chat users). GL drawing is a
 * renderer: this plain stand-in is ready once set up and draws nothing.
 */
public class YuvRenderProgram {
	public static float[] VERTEX_COORDS_DEFAULT = { -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f };

	private boolean ready = false;

	public YuvRenderProgram(int slots) {
	}

	public boolean isReady() {
		return ready;
	}

	public void setupProgram(int textureIndex) {
		ready = true;
	}

	public void setVertexCoords(float[] coords, int index) {
	}

	public void setFlip(int index) {
	}

	public void buildSemiPlanarTextures(ByteBuffer y, ByteBuffer uv, int width, int height) {
	}

	public void draw(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
	}

	public void draw(float flipAngle, float rotationAngle) {
	}

	public void release() {
		ready = false;
	}
}
