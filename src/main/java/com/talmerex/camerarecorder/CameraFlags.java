/*
 * Mutable static settings shared across the package, including an enabled switch and a debug
 * switch.
 */
package com.talmerex.camerarecorder;

class CameraFlags {
	protected static boolean enabled = true;
	protected static int releaseDate = 20171231;
	protected static boolean debugEnabled = true;
}
