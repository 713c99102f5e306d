/*
 * Callback that receives a parse status flag and a frame index.
 */
package com.brirozo.dipper.utils.animation;

public interface GifAction {
    public void parseOk(boolean parseStatus, int frameIndex);
}
