package com.talmerex.camerarecorder.gles;

/**
 * Draws the camera texture with a ShaderProgram. GL drawing is a renderer: this plain stand-in
 * hands out a texture id and draws nothing.
 */
public class ShaderDrawer {
	private static int nextTextureId = 1;

	private final int textureId = nextTextureId++;

	public ShaderDrawer(ShaderProgram program) {
	}

	public int getTextureId() {
		return textureId;
	}

	public void setTextureUnit(int unit) {
	}

	public void setVertexCoords(float[] coords, int index) {
	}

	public void draw(int textureId, float[] texMatrix) {
	}

	public void release(boolean doEglCleanup) {
	}
}
