/*
 * Pairs a frame bitmap with its delay; nextFrame links frames into a chain.
 */
package com.brirozo.dipper.utils.animation;

import android.graphics.Bitmap;

public class GifFrame {

    public int delay;   // 当前帧时长
    public Bitmap image;    // 当前帧图片

    public GifFrame nextFrame = null;   // 下一帧

    public GifFrame(Bitmap im, int del) {
        image = im;
        delay = del;
    }

}
