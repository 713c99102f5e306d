/*
 * Replaces android.graphics.Movie for Robolectric tests. decodeStream checks the GIF header, reads
 * the width and height from the logical screen descriptor, and sums every frame delay into the
 * duration. The shadow records the last time passed to setTime, so tests can check that playback
 * advanced.
 */
package com.brirozo.dipper.watchlive;

import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host has no native GIF decoder behind android.graphics.Movie; this one reads a GIF's size and frame
 * delays and remembers the frame time it was set to (drawing is left out).
 */
@Implements(Movie.class)
public class ShadowGifMovie {
    private int width;
    private int height;
    private int duration;
    /**
     * Stays at -1 until setTime is first called.
     */
    public int time = -1;

    @Implementation
    protected static Movie decodeStream(InputStream is) {
        byte[] gif;
        try {
            // A read failure is reported as no movie, the same as input that is not a GIF.
            gif = is.readAllBytes();
        } catch (IOException e) {
            return null;
        }
        // At least 10 bytes are needed for the signature and the two 16-bit size fields read
        // below.
        if (gif.length < 10 || gif[0] != 'G' || gif[1] != 'I' || gif[2] != 'F') {
            return null;
        }
        // The Movie is built by reflection through its constructor that takes a long, and the
        // decoded values are stored on its shadow.
        Movie movie = ReflectionHelpers.callConstructor(Movie.class, ReflectionHelpers.ClassParameter.from(long.class, 1L));
        ShadowGifMovie shadow = Shadow.extract(movie);
        // Width and height are little-endian 16-bit values at bytes 6–7 and 8–9: bytes 0x40 0x00
        // give 64.
        shadow.width = (gif[6] & 0xff) | (gif[7] & 0xff) << 8;
        shadow.height = (gif[8] & 0xff) | (gif[9] & 0xff) << 8;
        // The bound i + 5 < length keeps the delay bytes read at i + 4 and i + 5 inside the array.
        for (int i = 0; i + 5 < gif.length; i++) {
            if ((gif[i] & 0xff) == 0x21 && (gif[i + 1] & 0xff) == 0xF9 && gif[i + 2] == 4) {
                // A graphic control extension with block size 4 carries a delay in hundredths of a
                // second, so bytes 0x0A 0x00 add 100 ms. Three such frames give a duration of 300.
                shadow.duration += ((gif[i + 4] & 0xff) | (gif[i + 5] & 0xff) << 8) * 10;
            }
        }
        return movie;
    }

    @Implementation
    protected int width() {
        return width;
    }

    @Implementation
    protected int height() {
        return height;
    }

    @Implementation
    protected int duration() {
        return duration;
    }

    @Implementation
    protected boolean setTime(int relativeMilliseconds) {
        time = relativeMilliseconds;
        return true;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y, Paint paint) {
    }
}
