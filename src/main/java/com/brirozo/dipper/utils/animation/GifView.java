package com.brirozo.dipper.utils.animation;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The gift GIF view of the live room. It is widget.GifView under the name the live room uses,
 * so the root of view_show_gif serves both.
 */
public class GifView extends com.brirozo.dipper.widget.GifView {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Plays the GIF drawable once at its own speed; the listener hears when it ends.
     */
    public void setGifImage(int drawableId) {
        setMovieResource(drawableId);
    }
}
