/*
 * Static helpers for face overlays. The PointF and Rect rotations map a point of a width x height
 * camera frame into the frame turned by 90, 180 or 270 degrees. The float[] versions turn or
 * mirror clip-space vertex pairs, and the draw methods stroke green 4-pixel outlines on a Canvas,
 * mirrored across the frame width on request.
 */
package com.talmerex.camerarecorder.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

/**
 * Turns face rects and outline points from camera-frame coordinates (a width x height frame) to
 * display coordinates, turns GL vertex quads (x,y pairs in clip space), and draws faces.
 * Rotations are clockwise.
 */
public class FaceRectRenderer {

	private static final Paint PAINT = new Paint();

	static {
		PAINT.setColor(Color.GREEN);
		PAINT.setStyle(Paint.Style.STROKE);
		PAINT.setStrokeWidth(4);
	}

	public static PointF rotate90(PointF p, int width, int height) {
		// Example: width 640, height 480 and p (100,50) give (430,100) in the turned frame, which
		// is 480 wide.
		return new PointF(height - p.y, p.x);
	}

	public static PointF rotate180(PointF p, int width, int height) {
		return new PointF(width - p.x, height - p.y);
	}

	public static PointF rotate270(PointF p, int width, int height) {
		// Example: p (100,50) in a 640 x 480 frame gives (50,540).
		return new PointF(p.y, width - p.x);
	}

	public static Rect rotate90(Rect r, int width, int height) {
		return new Rect(height - r.bottom, r.left, height - r.top, r.right);
	}

	public static Rect rotate180(Rect r, int width, int height) {
		return new Rect(width - r.right, height - r.bottom, width - r.left, height - r.top);
	}

	public static Rect rotate270(Rect r, int width, int height) {
		return new Rect(r.top, width - r.right, r.bottom, width - r.left);
	}

	public static float[] rotate90(float[] v) {
		float[] out = new float[v.length];
		// Each (x,y) becomes (y,-x), so (1,0) goes to (0,-1); a trailing odd element stays 0.
		for (int i = 0; i + 1 < v.length; i += 2) {
			out[i] = v[i + 1];
			out[i + 1] = -v[i];
		}
		return out;
	}

	public static float[] rotate180(float[] v) {
		return rotate90(rotate90(v));
	}

	public static float[] rotate270(float[] v) {
		return rotate90(rotate180(v));
	}

	public static float[] mirror(float[] v) {
		// Negates every x (each even index) of a copy and leaves the input unchanged.
		float[] out = v.clone();
		for (int i = 0; i < out.length; i += 2) {
			out[i] = -out[i];
		}
		return out;
	}

	public static void drawFaceRect(Canvas canvas, Rect r, int width, int height, boolean mirror) {
		if (r == null) {
			return;
		}
		if (mirror) {
			canvas.drawRect(width - r.right, r.top, width - r.left, r.bottom, PAINT);
		} else {
			canvas.drawRect(r, PAINT);
		}
	}

	public static void drawFaceOutline(Canvas canvas, PointF[] points, int width, int height, boolean mirror) {
		if (points == null) {
			return;
		}
		for (PointF p : points) {
			if (p != null) {
				canvas.drawPoint(mirror ? width - p.x : p.x, p.y, PAINT);
			}
		}
	}
}
