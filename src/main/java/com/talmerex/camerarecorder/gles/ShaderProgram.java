package com.talmerex.camerarecorder.gles;

/**
 * A shader program of the camera texture (plain or black). GL drawing is a renderer: this is a
 * plain stand-in.
 */
public class ShaderProgram {
	public enum ProgramType {
		TEXTURE_EXT, TEXTURE_EXT_BLACK
	}

	public ShaderProgram(ProgramType type) {
	}
}
