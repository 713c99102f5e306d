// Stand-in for ArcSoft's com.arcsoft.livebroadcast.ArcSpotlightResult: one frame's face-processing result.
package com.arcsoft.livebroadcast;

import android.graphics.Point;
import android.graphics.Rect;

public class ArcSpotlightResult {
    public int faceCount;
    /** roll, yaw, pitch per face. */
    public int[] faceOrientations;
    public Point[] faceOutlinePoints;
    public Rect[] faceRects;
    /** The processed NV21 frame. */
    public byte[] resultImageBytes;
}
