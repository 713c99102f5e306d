// Stand-in for ArcSoft's com.arcsoft.MediaPlayer.glrender.EglHelper, the EGL setup of the native media player's
// GL output (a renderer): it keeps the window it was given and reports no EGL handles.
package com.arcsoft.MediaPlayer.glrender;

public class EglHelper {
    private Object window;

    public static EglHelper create() {
        return new EglHelper();
    }

    public boolean initialize(Object window, Object sharedContext) {
        this.window = window;
        return window != null;
    }

    public void resume(Object window) {
        this.window = window;
    }

    public void suspend() {
    }

    public void release() {
        window = null;
    }

    public Object getContext() {
        return null;
    }

    public Object getDisplay() {
        return null;
    }

    public Object getSurface() {
        return window;
    }

    public Object getConfig() {
        return null;
    }
}
