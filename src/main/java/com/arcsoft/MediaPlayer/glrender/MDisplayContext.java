/*
 * Holds the output rectangle and the Android window target for video rendering, and optionally an
 * EglHelper whose context, display, surface and config are cached in four Object fields.
 * newInstance validates the window and builds the object with OpenGL switched off. createEGL turns
 * OpenGL on only when EglHelper initialisation succeeds. resume and createEGL refresh the cached
 * EGL handles through get4Components, while suspend and destroyEGL act on the helper alone.
 */
package com.arcsoft.MediaPlayer.glrender;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

public final class MDisplayContext {
    /**
     * When built from a SurfaceHolder, this holds its Surface on API 18 and later and the holder
     * itself on older releases; when built from a Surface, it holds that Surface.
     */
    private Object mHolderOrSurface;
    private MRect mFrameOutputRect;
    private EglHelper mOpenGL;
    private boolean bUseOpenGL;

    private Object mEglCtx;
    private Object mEglDpy;
    private Object mEglSur;
    private Object mEglCfg;

    private MDisplayContext() {
    }

    /**
     * Only the call that creates the helper can set bSuccess. If a helper already exists, bSuccess
     * stays false, so the call returns -1 and clears bUseOpenGL. The cached handles are refreshed
     * either way.
     */
    private int createEGL(Object w) {
        boolean bSuccess = false;
        if (mOpenGL == null) {
            mOpenGL = EglHelper.create();
            bSuccess = mOpenGL.initialize(w, null);
        }
        get4Components();

        if (bSuccess == false) {
            bUseOpenGL = false;
            return -1;
        }
        bUseOpenGL = true;
        return 0;
    }

    /**
     * Releasing and nulling the helper lets a later createEGL build a fresh one; the four cached
     * handles are left as they were.
     */
    private void destroyEGL() {
        if (mOpenGL != null) {
            mOpenGL.release();
            mOpenGL = null;
        }
    }

    /**
     * Copies the helper's four handles and leaves the earlier values in place when there is no
     * helper.
     */
    private void get4Components() {
        if (mOpenGL != null) {
            mEglCtx = mOpenGL.getContext();
            mEglDpy = mOpenGL.getDisplay();
            mEglSur = mOpenGL.getSurface();
            mEglCfg = mOpenGL.getConfig();
        }
    }

    @SuppressLint("NewApi")
    public static MDisplayContext newInstance(MRect rect, Object win) {
    	Log.e("MDisplayContext", "MDisplayContext::newInstance ++ 1659");
        MDisplayContext mc = null;
        // A null rect yields null before the window is even examined.
        if (rect == null) {
        	Log.e("MDisplayContext", "MDisplayContext::newInstance ,rect is null 123");
            return null;
        }
        Log.e("MDisplayContext", "MDisplayContext::newInstance 123456");
        if (win instanceof SurfaceHolder) {
        	Log.e("MDisplayContext", "MDisplayContext::newInstance 1 1436");
            SurfaceHolder holder = (SurfaceHolder) win;
            // The surface must already be valid here; an invalid one raises a RuntimeException
            // instead of returning null.
            if (holder.getSurface().isValid() == false) {
            	Log.e("MDisplayContext", "MDisplayContext::newInstance");
                throw new RuntimeException("SurfaceHolder is invalid!!!");
            }
            mc = new MDisplayContext();
            mc.mFrameOutputRect = rect;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mc.mHolderOrSurface = holder.getSurface();
            } else {
                mc.mHolderOrSurface = holder;
            }
        } else if (win instanceof Surface) {
        	Log.e("MDisplayContext", "MDisplayContext::newInstance 2 1436");
            Surface s = (Surface) win;
            if (s.isValid() == false) {
                throw new RuntimeException("Surface is invalid!!!");
            }
            mc = new MDisplayContext();
            mc.mFrameOutputRect = rect;
            mc.mHolderOrSurface = s;
        }
        mc.bUseOpenGL = false;
        Log.e("MDisplayContext", "MDisplayContext::newInstance --");
        return mc;
    }

    private void resume(Object holderOrSurface) {
        if (mOpenGL != null) {
            mOpenGL.resume(holderOrSurface);
        }
        get4Components();
    }

    private void suspend() {
        if (mOpenGL != null) {
            mOpenGL.suspend();
        }
    }

    public int getHeight() {
        // Height is derived from the rect edges, so top 0 and bottom 480 give 480; with no rect it
        // is 0.
        return mFrameOutputRect == null ? 0 : (mFrameOutputRect.bottom - mFrameOutputRect.top);
    }

    public int getWidth() {
        // Width is derived the same way, so left 0 and right 640 give 640.
        return mFrameOutputRect == null ? 0 : (mFrameOutputRect.right - mFrameOutputRect.left);
    }

    public boolean isUseOpenGL() {
        return bUseOpenGL;
    }
}
