/*
 * Shows a camera preview and a transparent face-overlay surface stacked in one frame, and sizes
 * both to a single rectangle computed from the configured video size and the screen size under one
 * of three display modes. init must run before the preview surface exists, because it stores the
 * CameraManager and CameraConfig and registers this view as the holder's callback. surfaceCreated
 * then opens the preview through the manager and applies the display mode, and surfaceDestroyed
 * releases the camera. Touches drive tap-to-focus and pinch zoom through the manager. A watermark
 * rect in preview pixels is turned into normalized quad vertices and pushed to the manager
 * whenever the mode, the facing or the watermark changes.
 */
package com.talmerex.camerarecorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.talmerex.camerarecorder.util.FaceRectRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the preview holder's callback, the autofocus callback and the face-tracking callback, so
 * surface lifecycle, focus results and face boxes all arrive here.
 */
@SuppressLint("NewApi")
public class CameraSurfaceView extends FrameLayout implements SurfaceHolder.Callback, Camera.AutoFocusCallback, ArcCamera.FaceTrackingCallback {

    private final static String TAG = "CameraSurface";

    /**
     * Display modes read by setCameraDisplayMode; any other value is handled like MODE_FILL_IN.
     */
    private static final int MODE_FILL_IN = 0x01;
    private static final int MODE_FILL_OUT = 0x02;
    private static final int MODE_FULL_SCREEN = 0x03;

    private boolean surfaceCreated = false;
    private Context context;
    private Camera mCamera;
    private Display mDisplay = null;
    /**
     * Static, so one watermark bitmap is shared by every instance of this view.
     */
    private static Bitmap mWaterMarkBitmap = null;

    private int cameraDisplayMode = MODE_FILL_IN;
    /**
     * 0 leaves the watermark where it is; any other value mirrors it horizontally in
     * updateWaterMarkVertices. The default of 1 means mirroring until a type is set.
     */
    private int cameraFacingType = 1;
    /**
     * Degrees (0, 90, 180, 270) derived from the display rotation and passed to the manager when
     * the preview opens or the configuration changes.
     */
    private int cameraOrientation;
    /**
     * Oriented video size written by the fill-rect methods; it is also the pixel space for the
     * watermark rect and vertices. Both start at 0, so watermark math before the first layout
     * works on a zero-sized space.
     */
    private int previewWidth = 0;
    private int previewHeight = 0;
    /**
     * Bounds that the fill math fits into; set by init, setSurfaceViewSize or
     * onConfigurationChanged.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;

    /**
     * Distance between the first two pointers at the previous pinch event; each move is compared
     * against it to pick the zoom direction.
     */
    private float lastFingerSpacing = 1;
    private boolean autoFocus = true;
    /**
     * Set when a secondary finger lifts during a zoom, so the final ACTION_UP of that gesture is
     * consumed instead of being passed on.
     */
    private boolean zoomSuspended = false;

    /**
     * Four x,y pairs in normalized device coordinates, where x and y both run -1..1 and y points
     * up. updateWaterMarkRect and updateWaterMarkVertices rewrite it in place and hand it to the
     * manager.
     */
    public float[] squareVertices = {-1.0f, 0.0f, 0.0f, 0.0f, -1.0f, 1.0f, 0.0f, 1.0f};

    /**
     * Watermark rect in preview pixels. Type 0 means the caller supplied the rect; types 1 to 5
     * make updateWaterMarkRect recompute it.
     */
    public Rect mWaterMarkRect = null;
    public int mWaterMarkRectType = 0;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private SurfaceView faceSurfaceView;

    /**
     * Static, so a manager passed to any instance replaces it for all of them.
     */
    private static CameraManager cameraManager;
    private CameraConfig cameraConfig;

    public CameraSurfaceView(Context context) {
        super(context);
        this.context = context;
        // The default display feeds getDisplayOrientation and the metric reads in
        // onConfigurationChanged.
        if (mDisplay == null) {
            mDisplay = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
        initSurfaceViews();
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        if (mDisplay == null) {
            mDisplay = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
        initSurfaceViews();
    }

    /**
     * Even with the manager and config supplied here, init is still needed to set the screen size
     * and register the surface callback.
     */
    public CameraSurfaceView(Context context, CameraManager cameraManager, CameraConfig cameraConfig) {
        super(context);
        this.context = context;
        this.cameraManager = cameraManager;
        this.cameraConfig = cameraConfig;

        if (mDisplay == null) {
            mDisplay = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
        initSurfaceViews();
    }


    /**
     * The focus result is only logged; nothing else reacts to it.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        System.out.println("focus------------->" + success);
    }

    /**
     * Inclusive bounds; assumes min <= max.
     */
    private int clamp(int x, int min, int max) {
        if (x > max) return max;
        if (x < min) return min;

        return x;

    }

    /**
     * Maps a touch point to the camera area space of -1000..1000 on both axes, with a square of
     * 300 * coefficient units centred on it. Example: on a 1080 px wide surface, x=540 gives
     * centerX 0, so left -150 and right 150. At x=0, left clamps to -1000 and right becomes -700.
     * At x=1080, left is 850 and right clamps to 1000, so only 150 units remain. The square keeps
     * its size at the left and top edges and shrinks at the right and bottom edges.
     */
    private Rect calculateTapArea(float x, float y, float coefficient) {
        float focusAreaSize = 300;

        int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();

        Log.i("calculateTapArea", "areaSize--->" + areaSize);
        Log.i("calculateTapArea", "x--->" + x + ",,,y--->" + y);
        // Normalizes by the preview surface's own size, not the frame's size.
        int centerX = (int) (x / surfaceView.getWidth() * 2000 - 1000);
        int centerY = (int) (y / surfaceView.getHeight() * 2000 - 1000);

        int left = clamp(centerX - areaSize / 2, -1000, 1000);
        // right and bottom are derived from the already clamped left and top, which is why a
        // square pushed in from the left or top edge keeps its full size.
        int right = clamp(left + areaSize, -1000, 1000);
        int top = clamp(centerY - areaSize / 2, -1000, 1000);
        int bottom = clamp(top + areaSize, -1000, 1000);

        Log.i("calculateTapArea", "left--->" + left + ",,,top--->" + top + ",,,right--->" + (left + areaSize) + ",,,bottom--->" + (top + areaSize));
        Log.i("calculateTapArea", "centerX--->" + centerX + ",,,centerY--->" + centerY);

        return new Rect(left, top, right, bottom);

    }

    /**
     * The preview is added first and the overlay second, so the overlay sits above it in child
     * order. SetSurfaceRect later gives both views the same rectangle.
     */
    private void initSurfaceViews() {
        surfaceView = new SurfaceView(context);
        faceSurfaceView = new SurfaceView(context);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        addView(surfaceView, layoutParams);
        addView(faceSurfaceView, layoutParams);

        surfaceView.setFocusable(true);
    }

    /**
     * A rect is valid when it is non-null, non-negative, not inverted, and inside the video frame
     * with width and height swapped in portrait. Example: a 1280x720 config in portrait limits
     * right to 720 and bottom to 1280. Zero-width and zero-height rects pass.
     */
    private boolean isRectValid(Rect rect) {
        int videoWidth = cameraConfig.getVideoWidth(), videoHeight = cameraConfig.getVideoHeight();
        if (isScreenLandScape()) {
            videoWidth = cameraConfig.getVideoWidth();
            videoHeight = cameraConfig.getVideoHeight();
        } else {
            videoWidth = cameraConfig.getVideoHeight();
            videoHeight = cameraConfig.getVideoWidth();
        }

        if ((rect != null)
                && (rect.left >= 0) && (rect.right >= 0)
                && (rect.bottom >= 0) && (rect.top >= 0)
                && (rect.right >= rect.left)
                && (rect.bottom >= rect.top)
                && (rect.right <= videoWidth)
                && (rect.bottom <= videoHeight))
            return true;
        return false;
    }

    /**
     * Euclidean distance between pointers 0 and 1. Callers check getPointerCount() > 1 first,
     * because index 1 must exist.
     */
    private float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Letterboxes the preview: it scales to touch the screen on one axis and centres it on the
     * other. Width and height are first oriented so the long side follows the screen orientation.
     */
    private void setFillInRect() {
        if (isScreenLandScape()) {
            if (cameraConfig.getVideoWidth() > cameraConfig.getVideoHeight()) {
                this.previewWidth = cameraConfig.getVideoWidth();
                this.previewHeight = cameraConfig.getVideoHeight();
            } else {
                this.previewWidth = cameraConfig.getVideoHeight();
                this.previewHeight = cameraConfig.getVideoWidth();
            }
        } else {
            if (cameraConfig.getVideoWidth() < cameraConfig.getVideoHeight()) {
                this.previewWidth = cameraConfig.getVideoWidth();
                this.previewHeight = cameraConfig.getVideoHeight();
            } else {
                this.previewWidth = cameraConfig.getVideoHeight();
                this.previewHeight = cameraConfig.getVideoWidth();
            }
        }

        float aspect_ratio = (float) previewWidth / (float) previewHeight;
        Log.i(TAG, "setFillInRect: aspect_ratio=" + aspect_ratio);

        Log.i(TAG, "setFillInRect: before adjuct aspect, w=" + previewWidth + ",h=" + previewHeight);
        if (aspect_ratio != 0) {
            previewWidth = Float.floatToIntBits(Float.intBitsToFloat(previewHeight) * aspect_ratio);
            Log.i(TAG, "setFillInRect: after adjuct aspect, w=" + previewWidth + ",h=" + previewHeight);
        }

        // Zero preview dimensions would divide by zero below, so the full screen is used instead.
        if ((previewWidth == 0) || (previewHeight == 0)) {
            SetSurfaceRect(0, 0, screenWidth, screenHeight);
            return;
        }

        int width;
        int height;
        // Cross-multiplication compares aspect ratios without floats; true means the screen is
        // relatively wider, so the fit is to its height. Example: screen 1080x2340 and preview
        // 720x1280 give 1382400 vs 1684800, so the else branch runs. Width is 1080 and height is
        // 1080*1280/720 = 1920. Top is (2340-1920)/2 = 210, which rounds down to 208.
        if (screenWidth * previewHeight > screenHeight * previewWidth) {
            width = screenHeight * previewWidth / previewHeight;
            height = screenHeight;

            // Sizes and offsets are rounded to multiples of 4, so the rect can be up to 3 px
            // smaller than an exact aspect fit and sit up to 3 px off centre.
            if (width % 4 != 0) {
                width -= (width % 4);
            }
        } else {
            width = screenWidth;
            height = screenWidth * previewHeight / previewWidth;
            if (height % 4 != 0) {
                height -= (height % 4);
            }
        }
        int left = (screenWidth - width) / 2;
        int top = (screenHeight - height) / 2;

        if (left % 4 != 0) {
            left -= (left % 4);
        }

        if (top % 4 != 0) {
            top -= (top % 4);
        }

        Log.i(TAG, "setFillInRect: " + left + ", " + top + ", " + width + "x" + height);

        SetSurfaceRect(left, top, width, height);
    }

    /**
     * Crop-fills: the preview covers the whole screen and overflows on one axis, centred, so left
     * or top can be negative. Example: screen 1080x2340 and preview 720x1280 take the else branch.
     * Width is 2340*720/1280 = 1316 and height is 2340. Left is (1080-1316)/2 = -118.
     */
    private void setFillOutRect() {
        if (isScreenLandScape()) {
            if (cameraConfig.getVideoWidth() > cameraConfig.getVideoHeight()) {
                this.previewWidth = cameraConfig.getVideoWidth();
                this.previewHeight = cameraConfig.getVideoHeight();
            } else {
                this.previewWidth = cameraConfig.getVideoHeight();
                this.previewHeight = cameraConfig.getVideoWidth();
            }
        } else {
            if (cameraConfig.getVideoWidth() < cameraConfig.getVideoHeight()) {
                this.previewWidth = cameraConfig.getVideoWidth();
                this.previewHeight = cameraConfig.getVideoHeight();
            } else {
                this.previewWidth = cameraConfig.getVideoHeight();
                this.previewHeight = cameraConfig.getVideoWidth();
            }
        }

        float aspect_ratio = (float) previewWidth / (float) previewHeight;
        Log.i(TAG, "setFillOutRect aspect_ratio=" + aspect_ratio);

        Log.i(TAG, "setFillOutRect before adjuct aspect, w=" + previewWidth + ",h=" + previewHeight);
        if (aspect_ratio != 0) {
            previewWidth = Float.floatToIntBits(Float.intBitsToFloat(previewHeight) * aspect_ratio);
            Log.i(TAG, "setFillOutRect after adjuct aspect, w=" + previewWidth + ",h=" + previewHeight);
        }

        if ((previewWidth == 0) || (previewHeight == 0)) {
            SetSurfaceRect(0, 0, screenWidth, screenHeight);
            return;
        }

        int width;
        int height;
        if (screenWidth * previewHeight > screenHeight * previewWidth) {
            width = screenWidth;
            height = screenWidth * previewHeight / previewWidth;

            if (height % 4 != 0) {
                height -= (height % 4);
            }
        } else {
            width = screenHeight * previewWidth / previewHeight;
            height = screenHeight;
            if (width % 4 != 0) {
                width -= (width % 4);
            }
        }
        int left = (screenWidth - width) / 2;
        int top = (screenHeight - height) / 2;
        // Java's % keeps the sign of the dividend, so a negative offset rounds toward zero. -118 %
        // 4 is -2, so left becomes -116.
        if (left % 4 != 0) {
            left -= (left % 4);
        }

        if (top % 4 != 0) {
            top -= (top % 4);
        }

        Log.i(TAG, "setFillOutRect " + left + ", " + top + ", " + width + "x" + height);
        SetSurfaceRect(left, top, width, height);
    }

    /**
     * Stretches to the whole screen and ignores the aspect ratio.
     */
    private void setFullScreenRect() {
        SetSurfaceRect(0, 0, screenWidth, screenHeight);
    }

    /**
     * Converts the display rotation constant to degrees and caches it in cameraOrientation.
     * Without a display, or with an unmatched rotation, the previous value is returned unchanged.
     */
    private int getDisplayOrientation() {
        int orientation = cameraOrientation;

        if (mDisplay != null) {
            switch (mDisplay.getRotation()) {
                case Surface.ROTATION_0:
                    orientation = 0;
                    break;
                case Surface.ROTATION_90:
                    orientation = 90;
                    break;
                case Surface.ROTATION_180:
                    orientation = 180;
                    break;
                case Surface.ROTATION_270:
                    orientation = 270;
                    break;
            }
            cameraOrientation = orientation;
        }

        return cameraOrientation;
    }

    /**
     * Recomputes the watermark for preset positions, overwriting mWaterMarkRect in place. It does
     * nothing for type 0, a null rect or a missing bitmap. Margin is 1/16 and size is 1/8 of
     * previewHeight in landscape or previewWidth in portrait. Example: a length of 720 gives
     * spacing 45 and size 90. Type 2 with previewWidth 720 yields left 585, top 45, right 675,
     * bottom 135.
     */
    private void updateWaterMarkRect() {
        if (mWaterMarkRectType == 0 || mWaterMarkRect == null) {
            return;
        }
        if (mWaterMarkBitmap == null) {
            return;
        }

        int length = 0;
        if (isScreenLandScape()) {
            length = previewHeight;
        } else {
            length = previewWidth;
        }

        int spacing = length / 16;
        int size = length / 8;
        int left, top, right, bottom;

        switch (mWaterMarkRectType) {
            case 1: { // left top
                left = spacing;
                top = spacing;
                right = left + size;
                bottom = top + size;
                mWaterMarkRect.left = left;
                mWaterMarkRect.top = top;
                mWaterMarkRect.right = right;
                mWaterMarkRect.bottom = bottom;
            }

            break;
            case 2: { // right top
                right = previewWidth - spacing;
                left = right - size;
                top = spacing;
                bottom = top + size;
                mWaterMarkRect.left = left;
                mWaterMarkRect.top = top;
                mWaterMarkRect.right = right;
                mWaterMarkRect.bottom = bottom;
            }

            break;
            case 3: { // left bottom
                left = spacing;
                bottom = previewHeight - spacing;
                top = bottom - size;
                right = left + size;
                mWaterMarkRect.left = left;
                mWaterMarkRect.top = top;
                mWaterMarkRect.right = right;
                mWaterMarkRect.bottom = bottom;
            }

            break;
            case 4: { // right bottom
                right = previewWidth - spacing;
                left = right - size;
                bottom = previewHeight - spacing;
                top = bottom - size;
                mWaterMarkRect.left = left;
                mWaterMarkRect.top = top;
                mWaterMarkRect.right = right;
                mWaterMarkRect.bottom = bottom;
            }

            break;
            case 5: { // center
                left = (previewWidth - size) / 2;
                top = (previewHeight - size) / 2;
                right = left + size;
                bottom = top + size;
                mWaterMarkRect.left = left;
                mWaterMarkRect.top = top;
                mWaterMarkRect.right = right;
                mWaterMarkRect.bottom = bottom;
            }

            break;
            // Types outside 1 to 5 get the same placement as type 1.
            default: {
                left = spacing;
                top = spacing;
                right = left + size;
                bottom = top + size;
                mWaterMarkRect.left = left;
                mWaterMarkRect.top = top;
                mWaterMarkRect.right = right;
                mWaterMarkRect.bottom = bottom;
            }

            break;
        }
    }

    /**
     * Converts the pixel rect to the vertex quad. x = px / previewWidth * 2 - 1, and y = 1 - py /
     * previewHeight * 2 because pixel y grows downward. Example with preview 720x1280 and rect
     * 45,45 to 135,135: x runs -0.875 to -0.625, the bottom edge maps to about 0.789 and the top
     * edge to about 0.930. Vertex order is bottom-left, bottom-right, top-left, top-right.
     */
    private void updateWaterMarkVertices() {
        if ((mWaterMarkRect != null) && (true)) {
            Rect rect = new Rect();
            if (cameraFacingType == 0) {
                rect.left = mWaterMarkRect.left;
                rect.right = mWaterMarkRect.right;
            } else {
                // mirror horizontally for the other facing
                rect.left = previewWidth - mWaterMarkRect.right;
                // Example: previewWidth 720 and a rect spanning 585..675 become 45..135.
                rect.right = previewWidth - mWaterMarkRect.left;
            }
            rect.top = mWaterMarkRect.top;
            rect.bottom = mWaterMarkRect.bottom;
            if (cameraFacingType == 0) {
                squareVertices[0] = ((float) rect.left / previewWidth) * 2 - 1;
                squareVertices[1] = 1 - ((float) rect.bottom / previewHeight) * 2;

                squareVertices[2] = ((float) rect.right / previewWidth) * 2 - 1;
                squareVertices[3] = 1 - ((float) rect.bottom / previewHeight) * 2;

                squareVertices[4] = ((float) rect.left / previewWidth) * 2 - 1;
                squareVertices[5] = 1 - ((float) rect.top / previewHeight) * 2;

                squareVertices[6] = ((float) rect.right / previewWidth) * 2 - 1;
                squareVertices[7] = 1 - ((float) rect.top / previewHeight) * 2;
            } else {
                // For the mirrored facing, each x pair takes the right edge first and the left
                // edge second, reversing the quad horizontally as well as moving it.
                squareVertices[0] = ((float) rect.right / previewWidth) * 2 - 1;
                squareVertices[1] = 1 - ((float) rect.bottom / previewHeight) * 2;

                squareVertices[2] = ((float) rect.left / previewWidth) * 2 - 1;
                squareVertices[3] = 1 - ((float) rect.bottom / previewHeight) * 2;

                squareVertices[4] = ((float) rect.right / previewWidth) * 2 - 1;
                squareVertices[5] = 1 - ((float) rect.top / previewHeight) * 2;

                squareVertices[6] = ((float) rect.left / previewWidth) * 2 - 1;
                squareVertices[7] = 1 - ((float) rect.top / previewHeight) * 2;
            }

            // The bitmap and vertices are sent to the manager on every call, whichever path
            // produced the rect.
            cameraManager.setWaterMark(mWaterMarkBitmap);
            cameraManager.setWaterMarkVertices(squareVertices);
        }
    }

    /**
     * 设置preview界面大小和位置
     *
     * @param leftMargin
     * @param topMargin
     * @param width
     * @param height
     */
    public void SetSurfaceRect(int leftMargin, int topMargin, int width, int height) {
        // When both dimensions are at most 1, the views get zero size and are moved to the frame's
        // bottom-right corner. Otherwise the given rect is used. The preview's LayoutParams object
        // is handed to the overlay too, so both views share one instance and stay aligned.
        if (width <= 1 && height <= 1) {
            LayoutParams param = (LayoutParams) surfaceView.getLayoutParams();
            param.leftMargin = getWidth();
            param.topMargin = getHeight();
            param.width = 0;
            param.height = 0;
            surfaceView.setLayoutParams(param);
            faceSurfaceView.setLayoutParams(param);
        } else {
            LayoutParams param = (LayoutParams) surfaceView.getLayoutParams();
            param.leftMargin = leftMargin;
            param.topMargin = topMargin;
            param.width = width;
            param.height = height;
            surfaceView.setLayoutParams(param);
            faceSurfaceView.setLayoutParams(param);
        }
    }

    /**
     * Looks up the camera on each touch and does nothing without one. Focus uses a 300-unit square
     * and metering a 450-unit square, both at weight 1000. An area is added only if the device
     * reports support, so unsupported kinds reach cameraManager.setFoucsRect as empty lists.
     */
    protected void touchFocus(MotionEvent event) {
        mCamera = cameraManager.getCamera();
        if (mCamera == null)
            return;
        Rect focusRect = calculateTapArea(event.getX(), event.getY(), 1f);
        Rect meteringRect = calculateTapArea(event.getX(), event.getY(), 1.5f);

        List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
        List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();

        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) {
            focusAreas.add(new Camera.Area(focusRect, 1000));
            parameters.setFocusAreas(focusAreas);
        }

        if (parameters.getMaxNumMeteringAreas() > 0) {
            meteringAreas.add(new Camera.Area(meteringRect, 1000));
            parameters.setMeteringAreas(meteringAreas);
        }
        cameraManager.setFoucsRect(focusAreas, meteringAreas);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    public int getCameraDisplayMode() {
        return cameraDisplayMode;
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    /**
     * Must run before the preview surface is created, since this is where this view subscribes to
     * its surface callbacks. width and height become the bounds for all fill math.
     */
    public void init(Context context, CameraManager cameraManager, CameraConfig cameraConfig, int width, int height) {
        this.context = context;
        this.cameraManager = cameraManager;
        this.cameraConfig = cameraConfig;
        this.screenWidth = width;
        this.screenHeight = height;
        Log.i(TAG, "init, mScreenWidth=" + screenWidth + ",mScreenHeight=" + screenHeight);
        this.cameraManager.setCameraConfig(this.cameraConfig);

        if (mDisplay == null) {
            mDisplay = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);

        // Places the overlay surface above the window so face boxes draw over the preview.
        faceSurfaceView.setZOrderOnTop(true);
        faceSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);

        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);
    }

    public boolean isCameraSurfaceCreated() {
        return surfaceCreated;
    }

    /**
     * Undefined or square configurations count as portrait.
     */
    public boolean isScreenLandScape() {
        int orientation = context.getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return false;
            case Configuration.ORIENTATION_LANDSCAPE:
                return true;
        }
        return false;
    }

    /**
     * Screen size is refreshed before setCameraDisplayMode, because the fill rects read it.
     * Orientation is recomputed afterwards and pushed to the manager together with a face-callback
     * reset.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Log.d(TAG, "sufaceView onOrientationChanged ");
        DisplayMetrics metrics = new DisplayMetrics();
        mDisplay.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        Log.i(TAG, "onConfigurationChanged, mScreenWidth=" + screenWidth + ",mScreenHeight=" + screenHeight);
        setCameraDisplayMode(cameraDisplayMode);
        cameraOrientation = getDisplayOrientation();
        cameraManager.setCameraDisplayOrientation(cameraOrientation);
        cameraManager.resetFaceProcessCallBack();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Returning true after ACTION_DOWN keeps the rest of the gesture coming here. A pinch
     * therefore also triggers a focus from its first finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchFocus(event);
                break;

            // 大于1表示是多点触屏
            case MotionEvent.ACTION_POINTER_DOWN:
                if (cameraManager.isEnableZoom()) {// 是否支持缩放
                    if (event.getPointerCount() > 1)// 判断是否多点触碰
                        lastFingerSpacing = getFingerSpacing(event);// 记录初始距离
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (cameraManager.isEnableZoom()) {
                    if (event.getPointerCount() > 1) {
                        float speed = getFingerSpacing(event);
                        // Only the direction is passed: each move that changes the spacing is one
                        // setZoom call, and equal spacing makes none.
                        if (speed > lastFingerSpacing) {
                            cameraManager.setZoom(true);
                        } else if (speed < lastFingerSpacing) {
                            cameraManager.setZoom(false);
                        }
                        lastFingerSpacing = speed;
                    }
                }
                break;
            // With zoom disabled, pointer-up and up events are reported as unhandled.
            case MotionEvent.ACTION_POINTER_UP:
                if (cameraManager.isEnableZoom()) {
                    zoomSuspended = true;
                    break;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (cameraManager.isEnableZoom() && zoomSuspended) {
                    zoomSuspended = false;
                    break;
                }
                return false;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    public void setAutoFoucs(boolean auto) {
        this.autoFocus = auto;
    }

    /**
     * Only stores and forwards the config; the layout rect changes on the next
     * setCameraDisplayMode.
     */
    public void setCameraConfig(CameraConfig config) {
        this.cameraConfig = config;
        if (cameraManager != null) {
            this.cameraManager.setCameraConfig(this.cameraConfig);
        }
    }

    /**
     * 设置画面显示模式
     *
     * @param mode
     */
    public void setCameraDisplayMode(int mode) {
        // Layout comes first because it rewrites previewWidth and previewHeight, which the
        // watermark rect and vertices are then rebuilt from.
        Log.i(TAG, "setCameraDisplayMode called: " + cameraConfig.getVideoWidth() + "x" + cameraConfig.getVideoHeight());
        cameraDisplayMode = mode;
        mCamera = cameraManager.getCamera();
        switch (this.cameraDisplayMode) {
            case MODE_FILL_IN: // 适中,Fill In
                setFillInRect();
                break;
            case MODE_FILL_OUT: // 铺满，Fill Out
                setFillOutRect();
                break;
            case MODE_FULL_SCREEN: // 拉伸全屏
                setFullScreenRect();
                break;
            default: // 适中,Fill In
                setFillInRect();
                break;
        }

        updateWaterMarkRect();
        updateWaterMarkVertices();
    }

    /**
     * Recomputes the vertices so mirroring matches the new facing.
     */
    public void setCameraFacingType(int type) {
        cameraFacingType = type;
        updateWaterMarkRect();
        updateWaterMarkVertices();
    }

    /**
     * The next getDisplayOrientation call with a display overwrites this value.
     */
    public void setCameraOrientation(int orientation) {
        cameraOrientation = orientation;
    }

    /**
     * Replaces only the field; the new view is not added as a child here and gets no holder
     * callback.
     */
    public void setSurfaceView(SurfaceView view) {
        surfaceView = view;
    }

    /**
     * Only stores the size; it takes effect on the next setCameraDisplayMode.
     */
    public void setSurfaceViewSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        Log.i(TAG, "setSurfaceViewSize, mScreenWidth=" + screenWidth + ",mScreenHeight=" + screenHeight);
    }

    /**
     * Both child surfaces follow the frame's visibility.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        surfaceView.setVisibility(visibility);
        faceSurfaceView.setVisibility(visibility);
    }

    /**
     * 设置水印
     *
     * @param bitmap 水印
     * @param rect   矩形
     * @return 0 on success, 10 if the bitmap is null, 11 if the rect is invalid
     */
    public int setWaterMark(Bitmap bitmap, Rect rect) {

        // The caller's Rect object is kept, not copied. If a preset type was set earlier, later
        // layout changes recompute this rect from that preset, because updateWaterMarkRect skips
        // only type 0.
        int error = 0;
        if (bitmap == null) {
            error = 10;
        } else if (!isRectValid(rect)) {
            error = 11;
        } else {
            this.mWaterMarkBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
            this.mWaterMarkRect = rect;

            updateWaterMarkVertices();
        }
        return error;
    }

    /**
     * 设置水印
     *
     * @param bitmap 水印图片
     * @param type   水印位置, 参考WATERMARK_LEFTBOTTOM系列
     */
    public void setWaterMark(Bitmap bitmap, int type) {
        // bitmap must be non-null, since getWidth is called on it directly.
        this.mWaterMarkBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
        this.mWaterMarkRectType = type;

        // A fresh rect is filled by updateWaterMarkRect; with type 0 it stays 0,0,0,0.
        mWaterMarkRect = new Rect();
        updateWaterMarkRect();
        updateWaterMarkVertices();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i(TAG, "surfaceChanged...");
        // Surface size changes don't re-run layout; only the face callback is reset.
        cameraManager.resetFaceProcessCallBack();
        return;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Orientation is computed before the preview opens so the manager opens it with the
        // current rotation. Layout runs after that, and the created flag is set last.
        cameraOrientation = getDisplayOrientation();
        cameraManager.openPreview(cameraOrientation, surfaceView);
        setCameraDisplayMode(cameraDisplayMode);
        surfaceCreated = true;
        Log.i(TAG, "surfaceCreated...");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Face processing is switched to mode 0 before the camera is released.
        cameraManager.setFaceProcessMode(0, null);
        cameraManager.releaseCamera();
        cameraManager.cameraSurfaceDestroyed();
        surfaceCreated = false;
        Log.i(TAG, "surfaceDestroyed...");
    }

    @Override
    public void onFaceDetected(ArcCamera.FaceInfo[] faces, boolean bMirror) {
        int cameraWidth = 0;
        int cameraHeight = 0;
        // lockCanvas returns null when the overlay surface isn't ready, and the frame is then
        // skipped.
        Canvas drawCanvas = faceSurfaceView.getHolder().lockCanvas();
        if (drawCanvas == null) {
            return;
        }
        // The overlay is cleared on every callback, so boxes from the previous frame never linger.
        // An empty result still posts the cleared canvas.
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (faces == null || faces.length == 0) {
            faceSurfaceView.getHolder().unlockCanvasAndPost(drawCanvas);

            return;
        }

        if (isScreenLandScape()) {
            cameraWidth = cameraConfig.getVideoWidth();
            cameraHeight = cameraConfig.getVideoHeight();
        } else {
            cameraWidth = cameraConfig.getVideoHeight();
            cameraHeight = cameraConfig.getVideoWidth();
        }

        Matrix matrix = new Matrix();

        // Scales camera-frame coordinates to the overlay's layout size, with axes swapped in
        // portrait. Example: layout width 1080 over cameraWidth 720 gives an x scale of 1.5.
        matrix.setScale((float) surfaceView.getLayoutParams().width * 1.0f / cameraWidth, (float) surfaceView.getLayoutParams().height * 1.0f / cameraHeight);
        drawCanvas.setMatrix(matrix);

        for (ArcCamera.FaceInfo faceInfo : faces) {
            // Logging needs both fields, but the renderer calls below receive each face's rect and
            // outline whether or not they are null.
            if (faceInfo.rect != null && faceInfo.outlinePoints != null) {
                Log.d("TAG", "face rect " + faceInfo.rect.left + "," + faceInfo.rect.top + "--" + faceInfo.rect.right + "," + faceInfo.rect.bottom);
            }
            FaceRectRenderer.drawFaceRect(drawCanvas, faceInfo.rect, cameraWidth, cameraHeight, bMirror);
            FaceRectRenderer.drawFaceOutline(drawCanvas, faceInfo.outlinePoints, cameraWidth, cameraHeight, bMirror);
        }

        faceSurfaceView.getHolder().unlockCanvasAndPost(drawCanvas);
    }

}
