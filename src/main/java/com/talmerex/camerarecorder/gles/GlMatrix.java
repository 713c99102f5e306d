package com.talmerex.camerarecorder.gles;

/**
 * The model matrix shared by every drawer.
 */
public class GlMatrix {
	public static float[] modelMatrix = new float[16];
}
