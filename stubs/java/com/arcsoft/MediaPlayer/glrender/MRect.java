// Stand-in for ArcSoft's com.arcsoft.MediaPlayer.glrender.MRect: a frame output rectangle.
package com.arcsoft.MediaPlayer.glrender;

public class MRect {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
