package com.talmerex.camerarecorder.util;

import android.hardware.Camera;

import java.util.List;

/**
 * Picks camera parameters from what the camera supports.
 */
public class CameraParamUtil {

	/**
	 * The supported preview fps range (in fps*1000) that holds fps, else the first one; null when
	 * the camera lists none.
	 */
	public static int[] getFpsRanges(Camera.Parameters params, int fps) {
		List<int[]> ranges = params.getSupportedPreviewFpsRange();
		if (ranges == null || ranges.isEmpty()) {
			return null;
		}
		for (int[] range : ranges) {
			if (range[0] <= fps * 1000 && fps * 1000 <= range[1]) {
				return range;
			}
		}
		return ranges.get(0);
	}

	/**
	 * Sets the preview size that matches width x height in either orientation; throws when sizes
	 * holds none.
	 */
	public static void applyPreviewSize(Camera.Parameters params, List sizes, int width, int height) {
		for (Object o : sizes) {
			Camera.Size size = (Camera.Size) o;
			if ((size.width == width && size.height == height) || (size.width == height && size.height == width)) {
				params.setPreviewSize(size.width, size.height);
				return;
			}
		}
		throw new IllegalArgumentException("preview size not supported: " + width + "x" + height);
	}
}
