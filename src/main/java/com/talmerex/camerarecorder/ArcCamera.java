/*
 * Drives an Android camera through the legacy Camera API and draws its frames with OpenGL ES onto
 * a preview surface, a recording encoder's input surface and a live-chat encoder's input surface.
 * openCamera picks a camera matching cameraFacingType and checks the requested size against a
 * filtered preview-size list; openPreview then applies parameters, builds the EGL context, shader
 * drawers and SurfaceTexture, and starts preview. drawFrame renders each camera frame from the
 * external texture, except in face-beauty mode (faceProcessModel 2), where processResultImage
 * renders processed NV21 bytes copied into yBuffer and uvBuffer. Each path overlays remote chat
 * users' YUV video and an optional watermark, and then re-renders the scene into the encoder
 * surfaces. chatLock is taken by both render paths and by addLiveChatUser around their use of the
 * chat user list.
 */
package com.talmerex.camerarecorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;

import com.arcsoft.livebroadcast.ArcSpotlightProcessor;
import com.arcsoft.livebroadcast.ArcSpotlightResult;
import com.talmerex.camerarecorder.encoder.ArcMediaCodec;
import com.talmerex.camerarecorder.encoder.EncoderPipeline;
import com.talmerex.camerarecorder.encoder.VideoRecorder;
import com.talmerex.camerarecorder.gles.EglCore;
import com.talmerex.camerarecorder.gles.EglSurface;
import com.talmerex.camerarecorder.gles.GlMatrix;
import com.talmerex.camerarecorder.gles.ShaderDrawer;
import com.talmerex.camerarecorder.gles.ShaderProgram;
import com.talmerex.camerarecorder.gles.WatermarkDrawer;
import com.talmerex.camerarecorder.gles.YuvRenderProgram;
import com.talmerex.camerarecorder.util.CameraParamUtil;
import com.talmerex.camerarecorder.util.FaceRectRenderer;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@SuppressLint("NewApi")
public class ArcCamera {
	private static final String TAG = "ArcCamera";
	private Context context = null;
	/**
	 * Created lazily by getInstance; the public constructor can still create other instances,
	 * which do not share this field.
	 */
	private static ArcCamera instance;
	public Camera mCamera = null;
	public Camera.CameraInfo mCameraInfo = null;
	private Camera.Parameters cameraParams = null;
	
	/**
	 * Static cache shared by every instance, filled once by whichever of openCamera,
	 * getSupportPreviewSize or getSupportPreviewFps first finds it null; later calls reuse it as
	 * it is.
	 */
	private static List supportedPreviewSizes = null;
	/**
	 * Static lock held while a frame is drawn (drawFrame, processResultImage) and while
	 * addLiveChatUser fills a slot, so those steps never interleave on chatUsers.
	 */
	private static Lock chatLock = new ReentrantLock();

	// EGL
	private EglCore eglCore = null;

	// bitmap object for WaterMark
	private static Bitmap waterMarkBitmap = null;
	/**
	 * Default watermark quad in normalized device coordinates, given as x,y pairs in the same
	 * bottom-left, bottom-right, top-left, top-right order that rectToGlVertices produces; it
	 * covers the top-left quarter of the viewport (x from -1 to 0, y from 0 to 1).
	 */
	public static float[] mWaterMarkVertices = { -1.0f, 0.0f, 0.0f, 0.0f,
			-1.0f, 1.0f, 0.0f, 1.0f };

	private Surface encoderSurface = null;
	private SurfaceView previewView = null;
	private EglSurface previewWindow = null;
	private SurfaceTexture cameraTexture = null;
	private ShaderDrawer cameraProgram = null;
	private ShaderDrawer blackProgram = null;
	/**
	 * Filled by getTransformMatrix right after each updateTexImage and handed to the camera and
	 * black programs so they sample the texture with the camera's own transform.
	 */
	private final float[] texMatrix = new float[16];
	/**
	 * Texture name taken from cameraProgram in setCameraTexture; cameraTexture is built on it, so
	 * cameraProgram must exist before cameraTexture.
	 */
	private int cameraTextureId = 0;

	// record encode
	private VideoRecorder recorderEncoder = null;
	private EglSurface recorderWindow = null;
	/**
	 * Zero in any of these four means unset: initEncoder then takes the value from videoWidth,
	 * videoHeight, bitRate or currentFps, and uninitEncoder puts all four back to zero.
	 */
	private int recordWidth = 0;
	private int recordHeight = 0;
	private int recordBitRate = 0;
	private int recordFrameRate = 0;
	/**
	 * Whitelist of encoder resolutions built by initEncodeSizes; setLiveRecordEncodeResolution
	 * accepts only a size that is in this list.
	 */
	private ArrayList encodeSizes = null;

	// constant variable
	public static int TALMEREX_FACEPROCESS_MODEL_NONE = 0;
	/**
	 * Values accepted by setFaceProcessMode; enableFaceProcess2 maps FACEOUTLINE to
	 * faceProcessModel 1 and FACEBEAUTY to faceProcessModel 2.
	 */
	public static int TALMEREX_FACEPROCESS_MODEL_FACEOUTLINE = 1;
	public static int TALMEREX_FACEPROCESS_MODEL_FACEBEAUTY = 2;

	private int frameRate = 0;
	private int bitRate = 0;
	private int videoWidth = 0;
	private int videoHeight = 0;

	/**
	 * Set by openPreview and cleared by closePreview and releaseCamera; openPreview returns early
	 * while it is true, and initEncoder and setFaceProcessMode need it true.
	 */
	private boolean previewing = false;
	/**
	 * False makes the next frame drawn into the recorder surface call requestSyncFrame first;
	 * start, pause and stop reset it.
	 */
	private boolean recordStarted = false;
	/**
	 * While true, updateCameraOrientation ignores orientation changes.
	 */
	private boolean orientationLocked = false;
	/**
	 * Degrees passed to openPreview or setCameraDisplayOrientation, kept so applyCameraFacing can
	 * reopen the preview with the same orientation.
	 */
	private int displayOrientation = 0;

	/**
	 * Long side divided by short side, so 640x480 and 480x640 both give about 1.333.
	 */
	private float aspectRatio = 0.0f;
	public static int fps;
	/**
	 * Frame rate the camera reports after configuration, read by setCameraPreviewFps; it becomes
	 * the live-chat encoder's frame rate and the fallback recorder frame rate.
	 */
	private int currentFps = 0;

	private static int[] previewFpsCache;
	private int cameraFacingType = Camera.CameraInfo.CAMERA_FACING_FRONT;
	private boolean zoomEnabled = true;
	private boolean blackFrameEnabled = false;
	private boolean landscape = false;
	/**
	 * When false, frames from the front camera that go to the encoders get an extra horizontal
	 * flip compared with the preview.
	 */
	private boolean noMirror = false;

	/**
	 * Requested frameRate divided by the rate the camera reports, e.g. 30 requested and 15
	 * reported gives 2.0.
	 */
	private float multipleFpsRatio = 0.0F;
	private float timeOffset = 0.0F;
	private boolean waterMarkEnabled = true;

	private WatermarkDrawer waterMarkDrawer = null;

	private EglSurface liveChatEncoderWindow = null;
	private Surface liveChatSurface = null;
	private EncoderPipeline liveChatEncoder = null;
	/**
	 * Default live-chat encode size for the audience side; initLiveChatEncoder2 replaces it with
	 * the video size for userType 0 and swaps the pair to match screen orientation.
	 */
	private int liveChatWidth = 320;
	private int liveChatHeight = 240;
	private LiveChatJNI liveChat = null;
	/**
	 * 0 routes drawing through the drawFrameOnAnchorSide paths and any other value through the
	 * audience paths; setCurrentUserType(1) also turns the watermark off.
	 */
	private int userType = 1;
	/**
	 * True once initLiveChatEncoder2 has built the encoder; setLiveChat builds it only while this
	 * is false, and releaseLiveChatEncoder clears it.
	 */
	private boolean liveChatEncoderReady = false;
	/**
	 * ChatUser entries in the order they were added; null until setLiveChatPosition creates it,
	 * and set back to null by removeAllLiveChatUsers and releaseEgl.
	 */
	private ArrayList chatUsers = null;
	/**
	 * Exactly MAX_LIVE_CHAT_USERS slots, each owning one renderer; a slot whose userId is -1 is
	 * free for addLiveChatUser.
	 */
	private ArrayList chatSlots = null;
	private static final int MAX_LIVE_CHAT_USERS = 2;
	/**
	 * Turned off by StopDrawLiveChatEncoderSurface; while off, frames are no longer drawn into the
	 * live-chat encoder surface.
	 */
	private boolean liveChatDrawEnabled = true;

	private boolean logEnabled = true;

    private Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(
            this);

	/**
	 * Display rotation in degrees computed by setCameraDisplayOrientation; the face-result
	 * rotation and the processed-frame draw angles are derived from it.
	 */
	int cameraRotation = 0;

    private SurfaceTexture.OnFrameAvailableListener frameListener = new FrameAvailableListener(
            this);
    /**
     * Bound to the main looper; setLiveChatPosition posts HANDLER_MSG_ADDLIVECHATUSER here with
     * userId, userType and the rect, the same values addLiveChatUser takes.
     */
    protected Handler handler = new CameraHandler(this, Looper.getMainLooper());

	public static final int HANDLER_MSG_ONFRAMEAVAILABLE = 4097;
	public static final int HANDLER_MSG_ADDLIVECHATUSER = 4098;

	FaceTrackingCallback faceCallback = null;
	boolean faceProcessStarted = false;
	boolean faceProcessInit = false;
	/**
	 * Tracks whether the last callback reported faces, so that exactly one null report goes out
	 * when the faces disappear.
	 */
	boolean faceDetectedLast = false;
	int faceBrightLevel = 25;
	int faceSkinSoftenLevel = 65;
	/**
	 * Mode the preview callback was first set up for; setFaceProcessMode copies the requested type
	 * into it only while it is still FACE_MODE_NONE.
	 */
	int previewCallbackMode = FACE_MODE_NONE;
	private int maxFaceCount = MAX_FACE_COUNT;
	/**
	 * Passed unchanged to the processor's setInputDataFormat together with the video size.
	 */
	private int inputDataFormat = 2050;

	ArcSpotlightProcessor faceProcessor = null;
	ArcSpotlightProcessor.ProcessCallback processCallback = null;

	int faceProcessType = 0;
	int faceProcessModel = 0;
	private int outlinePointCount = 0;

	/**
	 * Both angles are recomputed from the camera facing on each frame and read by the filter and
	 * watermark draws; the encoder paths may overwrite flipAngle for the rest of a frame.
	 */
	private float flipAngle = 180.0f;
	private float rotationAngle = -270.0f;

	private static int MAX_FACE_COUNT = 4;
	/**
	 * Three ints per face, so 4 * 3 = 12 entries; returned only through getFaceOrientationValues.
	 */
	private int[] faceOrientations = new int[MAX_FACE_COUNT * 3];
	private int detectedFaceCount = 0;

	private static int FACE_MODE_NONE = 0;
	private static int FACE_MODE_OUTLINE = 1;
	static int FACE_MODE_BEAUTY = 2;

	private YuvRenderProgram faceBeautyFilter = null;
	/**
	 * Chroma plane filled with 128, the neutral NV21 value, so together with blackYData a frame
	 * shows as plain black.
	 */
	private byte[] neutralUvData = null;

	/**
	 * Set on the audience side when the first non-null anchor frame arrives; until then no chat
	 * video is drawn, and stopLiveChat clears it for audience users.
	 */
	private boolean anchorFrameReceived = false;
	private int anchorIndex = -1;
	/**
	 * NV21 split into planes: yBuffer holds width*height luma bytes and uvBuffer the interleaved
	 * chroma of width*height/2 bytes; both are sized by initYuvBuffers.
	 */
	private ByteBuffer yBuffer;
	private ByteBuffer uvBuffer;
	ArrayList<Long> pendingFaces = new ArrayList<Long>();

	/**
	 * Face rectangle and outline points already rotated into display orientation by
	 * handleFaceResult before being handed to the face callback.
	 */
	public class FaceInfo {
		Rect rect = null;
		PointF[] outlinePoints = null;

		public FaceInfo(Rect pRect, PointF[] points) {
			rect = pRect;
			outlinePoints = points;
		}
	}

    /**
     * Receives rotated face results; faceInfos is null when faces reported earlier are gone or
     * face processing is switched off, and frontCamera is true while the front camera is selected.
     */
    public interface FaceTrackingCallback {
        public void onFaceDetected(FaceInfo[] faceInfos,
                                   boolean frontCamera);
	}

	/**
	 * All-zero luma plane used in black-frame mode; allocated lazily and dropped by
	 * closeFaceProcess2.
	 */
	private byte[] blackYData = null;

	public ArcCamera(Context context) {
		this.context = context;
	}

	/**
	 * The encoder is built only on the first call or after releaseLiveChatEncoder; it needs
	 * eglCore from setCameraTexture, since the encoder window is created on that context.
	 */
	public void setLiveChat(LiveChatJNI liveChat) {
		this.liveChat = liveChat;
		if (!this.liveChatEncoderReady) {
			initLiveChatEncoder2();
		}
	}

	private void initLiveChatEncoder2() {

		// The anchor encodes at the full camera size; the audience keeps 320x240 unless changed.
		if (userType == 0) {
			liveChatWidth = videoWidth;
			liveChatHeight = videoHeight;
		}

		// Third EncoderPipeline argument: width*height*2 on the audience side (320*240*2 = 153600)
		// and width*height*3/2 for the anchor (1280*720*3/2 = 1382400).
		int encodeMode = liveChatWidth * liveChatHeight * 2;

		if (userType == 0) {
			encodeMode = liveChatWidth * liveChatHeight * 3 / 2;
		}
		boolean needSwitch;
		// Portrait needs width not above height and landscape needs width not below height, so
		// 320x240 in portrait becomes 240x320.
		if (!landscape) {
			if (liveChatWidth > liveChatHeight) {
				needSwitch = true;
			} else {
				needSwitch = false;
			}
		} else {
			if (liveChatWidth < liveChatHeight) {
				needSwitch = true;
			} else {
				needSwitch = false;
			}
		}
		if (needSwitch) {
			int temp = 0;
			temp = liveChatWidth;
			liveChatWidth = liveChatHeight;
			liveChatHeight = temp;
		}
		log(0, "initLiveChatEncoder() mLChatEncodeWidth = " + liveChatWidth
				+ ", mLChatEncodeHeight = " + liveChatHeight);

		try {
			liveChatEncoder = new EncoderPipeline(
					liveChatWidth, liveChatHeight, encodeMode,
                    currentFps);
		} catch (IOException ioe) {
			// An encoder that cannot be created is rethrown unchecked, so the caller of
			// setLiveChat sees the failure.
			throw new RuntimeException(ioe);
		}

		liveChatEncoder.start();

		// A surface is reused if one is already held; releaseLiveChatEncoder clears it so the next
		// encoder's surface is taken.
		if (liveChatSurface == null) {
			liveChatSurface = liveChatEncoder.getInputSurface();
		}
		liveChatEncoderWindow = new EglSurface(eglCore, liveChatSurface, true);
		// liveChat gets the encoder's codec so it can pull encoded output from the same instance
		// this class draws into.
		if (liveChat != null) {
			liveChat.setMediaCodec(liveChatEncoder.getMediaCodec());
		}
		liveChatEncoderReady = true;
		liveChatDrawEnabled = true;
	}

	/**
	 * Keeps only the five exact sizes listed, in the camera's order; the result can be empty, and
	 * then openCamera finds no match and returns -2.
	 */
	private List filterPreviewSizes(List sizes) {
		List filteredSizes = new ArrayList();

		Iterator iterator = sizes.iterator();
		while (iterator.hasNext()) {
			Camera.Size previewSize = (Camera.Size) iterator.next();

			log(0, "Camera PreviewSize width = " + previewSize.width
					+ ", height = " + previewSize.height);
			if ((previewSize.width == 320 && previewSize.height == 240)
					|| (previewSize.width == 480 && previewSize.height == 360)
					|| (previewSize.width == 640 && previewSize.height == 480)
					|| (previewSize.width == 720 && previewSize.height == 480)
					|| (previewSize.width == 1280 && previewSize.height == 720)) {
				filteredSizes.add(previewSize);
			}
		}

		return filteredSizes;
	}

	/**
	 * Acts only while the preview view is visible; any value other than the back-facing constant
	 * selects the front camera, and the camera is reopened only when the facing actually changes.
	 */
	private void applyCameraFacing(int iFacingType) {
		if (previewView.getVisibility() == View.VISIBLE) {
			int facingType = Camera.CameraInfo.CAMERA_FACING_BACK;
			switch (iFacingType) {
			case Camera.CameraInfo.CAMERA_FACING_BACK:
				facingType = Camera.CameraInfo.CAMERA_FACING_BACK;
				break;
			default:
				facingType = Camera.CameraInfo.CAMERA_FACING_FRONT;
				break;
			}

			log(0, "mCameraFaceType = " + cameraFacingType + ", iFacingType = "
					+ facingType);

			if (cameraFacingType != facingType) {
				// releaseCamera clears previewing, which lets openPreview below run its full setup
				// again with the stored size, rate, bit rate and orientation.
				releaseCamera();

				cameraFacingType = facingType;
				openCamera(videoWidth, videoHeight, frameRate, bitRate);
				openPreview(displayOrientation, previewView);
			}
		}
	}

	/**
	 * Type 1 logs as an error and any other type as debug; nothing is written while logEnabled is
	 * false.
	 */
	void log(int type, String msg) {
		if (logEnabled) {
			switch (type) {
			case 1:
				Log.e(TAG, msg);
				break;
			default:
				Log.d(TAG, msg);
				break;
			}
		}
	}

	/**
	 * Takes the first free slot, points that slot's renderer at the rect's vertices and records
	 * the user; when both slots are taken the user is dropped without notice.
	 */
	void addLiveChatUser(long iUserID, int iUserType, Rect displayRect) {
		log(0, "addLiveChatUser in ," + "userId = " + iUserID + ",userType = "
				+ iUserType + ", threadID = " + Process.myTid());
		log(0, "addLiveChatUser displayRect["+displayRect.left+","+displayRect.top+","+displayRect.right+","+displayRect.bottom+"]");

		// The rect is converted before locking so the lock is held only for the slot search.
		float[] tempVertices = rectToGlVertices(displayRect);

		chatLock.lock();
		try {
		// Returning here is covered by the finally block, so the lock is still released.
		if (chatSlots == null || chatUsers == null) {
			return;
		}

		for (int i = 0; i < MAX_LIVE_CHAT_USERS; i++) {
			LiveChatSlot user = (LiveChatSlot) chatSlots.get(i);
			if (user.userId == -1) {
				user.renderer.setVertexCoords(tempVertices, 0);
				user.userId = iUserID;
								
				ChatUser chattingUser = new ChatUser(iUserID, iUserType);
				chattingUser.setVertices(tempVertices);
				chattingUser.setRenderer(user.renderer);
				chatUsers.add(chattingUser);
				break;
			}
		}
		} finally {
			chatLock.unlock();
		}

	}

	/**
	 * Converts the processor's result into FaceInfo objects in display orientation and reports
	 * them, or reports null once when faces vanish.
	 */
	void handleFaceResult(ArcSpotlightResult faceResult) {
		log(0, "faceCount = " + faceResult.faceCount);
		detectedFaceCount = faceResult.faceCount;

		if (faceResult.faceOrientations != null) {
			log(0, "faceOrientations count = "
					+ faceResult.faceOrientations.length
					+ ", faceOrientations[" + "roll:"
					+ faceResult.faceOrientations[0] + ", " + "yaw:"
					+ faceResult.faceOrientations[1] + ", " + "pitch:"
					+ faceResult.faceOrientations[2] + "]");
		}

		if (faceResult.faceOutlinePoints != null) {
			log(0, "faceOutlinePoints count = "
					+ faceResult.faceOutlinePoints.length);
		}

		if (faceResult.faceRects != null) {
			log(0, "faceRects count = " + faceResult.faceRects.length);
		}

		if (faceResult.faceCount > 0) {
			log(0, "get face info mCameraRotate = " + cameraRotation
					+ ", mCameraInfo.orientation = " + mCameraInfo.orientation);

			int rotation = cameraRotation;
			if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// Front-camera results use the opposite turn: cameraRotation 90 becomes 270. A
				// front cameraRotation of 0 gives 360, which falls through to the unrotated
				// branch.
				rotation = 360 - cameraRotation;
			}

			int faceCount = faceResult.faceCount;
			FaceInfo[] faceInfos = new FaceInfo[faceCount];
			for (int faceIndex = 0; faceIndex < faceCount; faceIndex++) {
				PointF[] points = new PointF[outlinePointCount];

				Rect faceRect = null;
				if (rotation == 270) {
					faceRect = FaceRectRenderer.rotate270(
							faceResult.faceRects[faceIndex], videoWidth,
							videoHeight);
				} else if (rotation == 90) {
					faceRect = FaceRectRenderer.rotate90(
							faceResult.faceRects[faceIndex], videoWidth,
							videoHeight);
				} else if (rotation == 180) {
					faceRect = FaceRectRenderer.rotate180(
							faceResult.faceRects[faceIndex], videoWidth,
							videoHeight);
				} else {
					faceRect = faceResult.faceRects[faceIndex];
				}

				// face outline points
				for (int pointIndex = 0; pointIndex < outlinePointCount; pointIndex++) {
					// Outline points arrive as one flat array, outlinePointCount per face; with 10
					// points per face, face 1 starts at index 10.
					Point outlinePoint = faceResult.faceOutlinePoints[faceIndex
							* outlinePointCount + pointIndex];
					PointF floatPoint = new PointF();

					floatPoint.x = outlinePoint.x;
					floatPoint.y = outlinePoint.y;
					if (rotation == 270) {
						points[pointIndex] = FaceRectRenderer.rotate270(
								floatPoint, videoWidth, videoHeight);
					} else if (rotation == 90) {
						points[pointIndex] = FaceRectRenderer.rotate90(
								floatPoint, videoWidth, videoHeight);
					} else if (rotation == 180) {
						points[pointIndex] = FaceRectRenderer.rotate180(
								floatPoint, videoWidth, videoHeight);
					} else {
						points[pointIndex] = floatPoint;
					}

				}

				faceInfos[faceIndex] = new FaceInfo(faceRect, points);
			}

			if (faceCallback != null) {
				faceCallback.onFaceDetected(
						faceInfos,
						cameraFacingType == Camera.CameraInfo.CAMERA_FACING_FRONT);
				// faceDetectedLast only becomes true when a callback exists, so without one no
				// later null report is sent.
				faceDetectedLast = true;
			}
		} else if (faceCallback != null && faceDetectedLast) {
			faceCallback.onFaceDetected(null,
					cameraFacingType == Camera.CameraInfo.CAMERA_FACING_FRONT);
			faceDetectedLast = false;
		}
	}

	/**
	 * Copies the frame into the user, uploads the planes and draws them, then tells liveChat which
	 * index and slot were consumed; with no new frame it redraws the last stored frame if there is
	 * one.
	 */
	private void drawLiveChatUserVideo(VideoFrame videoInfo, ChatUser user) {
		if (videoInfo != null) {
			int frameWidth = (int) videoInfo.getSize().getWidth();
			int frameHeight = (int) videoInfo.getSize().getHeight();
			log(0, "drawLiveChatUserVideoData() width = " + frameWidth
					+ ", height = " + frameHeight);
			user.setFrame(videoInfo.data, (int) videoInfo.length,
					frameWidth, frameHeight);
			user.getRenderer().draw(user.getYData(), user.getUData(),
					user.getVData(), frameWidth, frameHeight);
			user.getRenderer().draw(0, 0);
			liveChat.setVideoDataUsedIndex(videoInfo.getIndex(),
					videoInfo.getSlot());
		} else {
			if (user.getYData() != null) {
				user.getRenderer().draw(0, 0);
			}
		}
	}

	/**
	 * Draws a frame from processed NV21 bytes instead of from the camera texture; any length other
	 * than width*height*3/2 (460800 for 640x480) is dropped.
	 */
	void processResultImage(byte[] resultImageBytes) {
		if (resultImageBytes != null) {
			log(0, "resultImageBytes size = " + resultImageBytes.length);
		} else {
			return;
		}

		if (resultImageBytes.length != videoHeight * videoWidth * 3 / 2) {
			return;
		}

		try {
			chatLock.lock();
			fillYuvBuffers(resultImageBytes);
			if (yBuffer != null) {
				((Buffer) yBuffer).position(0);
				((Buffer) uvBuffer).position(0);
				log(0, "ProcessFaceBeautyResult mCameraRotate = "
						+ cameraRotation);
				if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					rotationAngle = cameraRotation;
					flipAngle = 180.0f;
				} else {
					rotationAngle = -cameraRotation;
					flipAngle = 0;
				}

				// The preview window's context must be current before updateTexImage and any GL
				// draw on this thread.
				if (!previewWindow.isCurrent()) {
					previewWindow.makeCurrent();
				}

				// Latching the texture keeps the camera stream moving and sets the timestamp later
				// used as the encoders' presentation time.
				cameraTexture.updateTexImage();
				cameraTexture.getTransformMatrix(texMatrix);
				GLES20.glViewport(0, 0, previewView.getWidth(),
						previewView.getHeight());

				if (liveChat != null && chatUsers != null
						&& chatUsers.size() > 0) {
					drawFrameWithLiveChatByBuffer();
				} else {
					drawFrameWithoutLiveChatByBuffer();
				}
			}

		} catch (Exception e) {
			log(0, "ProcessFaceBeautyResult, " + e.getMessage());
		} finally {
			chatLock.unlock();
		}

	}

	/**
	 * Bounds follow display orientation: for 1280x720 video in portrait the rect must fit in 720
	 * wide by 1280 tall; a zero-size rect at the origin passes.
	 */
	private boolean isRectValid(Rect rect) {
		int width = 0;
		int height = 0;
		if (landscape) {
			width = videoWidth;
			height = videoHeight;
		} else {
			width = videoHeight;
			height = videoWidth;
		}

		boolean isValid = true;
		if (rect.left < 0 || rect.right < 0 || rect.bottom < 0 || rect.top < 0
				|| rect.right < rect.left || rect.bottom < rect.top
				|| rect.right > width || rect.bottom > height) {
			isValid = false;
		}

		return isValid;
	}

	/**
	 * False for a null list, so devices that report no modes are treated as not supporting the
	 * value.
	 */
	private static boolean containsValue(String value, List values) {
		return values != null && values.indexOf(value) >= 0;
	}

	/**
	 * Sizes the program with one slot per chat user plus one for the local frame, so chatUsers
	 * must not be null here.
	 */
	private YuvRenderProgram createFaceBeautyFilter(int textureIndex) {
		int totalSlots = chatUsers.size() + 1;
		YuvRenderProgram filter = new YuvRenderProgram(totalSlots);

		if (!filter.isReady()) {
			filter.setupProgram(textureIndex);
		}
		return filter;
	}

	/**
	 * Requires yBuffer and uvBuffer from initYuvBuffers at the current size; for 640x480 it copies
	 * 307200 luma bytes, then 153600 chroma bytes starting at offset 307200.
	 */
	private void fillYuvBuffers(byte[] inData) {
		((Buffer) yBuffer).clear();
		((Buffer) uvBuffer).clear();

		log(0, "getYUV_NV21_Data in datalen = " + inData.length);

		int yDataLength = videoWidth * videoHeight;
		int uvDataLength = yDataLength / 4;
		// Black mode ignores the input and fills both planes with black luma and neutral chroma,
		// building those arrays on first use.
		if (blackFrameEnabled) {
			if (neutralUvData == null) {
				neutralUvData = new byte[uvDataLength * 2];
				for (int index = 0; index < neutralUvData.length; index++) {
					neutralUvData[index] = (byte) 128;
				}
			}

			if (blackYData == null) {
				blackYData = new byte[yDataLength];
				for (int index = 0; index < blackYData.length; index++) {
					blackYData[index] = (byte) 0;
				}
			}
			yBuffer.put(blackYData, 0, yDataLength);
			uvBuffer.put(neutralUvData, 0, uvDataLength * 2);
		} else {
			yBuffer.put(inData, 0, yDataLength);
			uvBuffer.put(inData, yDataLength, uvDataLength * 2);
		}
	}

	/**
	 * Maps a pixel rect to normalized device coordinates with y flipped. For 1280x720 video in
	 * portrait (720 wide, 1280 tall), rect 0,0,360,640 gives left -1, right 0, top 1 and bottom 0,
	 * returned as bottom-left, bottom-right, top-left, top-right.
	 */
	private float[] rectToGlVertices(Rect rect) {
		int width = 0;
		int height = 0;
		if (landscape) {
			width = videoWidth;
			height = videoHeight;
		} else {
			width = videoHeight;
			height = videoWidth;
		}

		float[] tempVertices = new float[] {
				(float) (rect.left) / width * 2 - 1,
				1.0f - (float) (rect.bottom) / height * 2,

				(float) (rect.right) / width * 2 - 1,
				1.0f - (float) (rect.bottom) / height * 2,

				(float) (rect.left) / width * 2 - 1,
				1.0f - (float) (rect.top) / height * 2,

				(float) (rect.right) / width * 2 - 1,
				1.0f - (float) (rect.top) / height * 2 };

		return tempVertices;
	}

	/**
	 * Runs only while liveChat is set; renderers stay with their slots, users are detached and all
	 * slots freed, and nulling liveChat makes setLiveChatPosition return 8 until setLiveChat is
	 * called again.
	 */
	private void removeAllLiveChatUsers() {
		if (liveChat != null) {
			log(0, "RemoveAllLiveChatUsers in ");

			if (chatUsers != null) {
				int count = chatUsers.size();
				// Removing from the end keeps the remaining indices valid during the loop.
				for (int index = count - 1; index >= 0; index--) {
					ChatUser user = (ChatUser) chatUsers.get(index);
					user.setRenderer(null);
					chatUsers.remove(index);
				}
				chatUsers.clear();
			}
			for (int index = 0; index < MAX_LIVE_CHAT_USERS; index++) {
				LiveChatSlot user = (LiveChatSlot) chatSlots.get(index);
				user.userId = -1;
			}

			chatUsers = null;
			liveChat = null;
		}
	}

	/**
	 * Clearing liveChatEncoderReady lets the next setLiveChat build a fresh encoder and window.
	 */
	private void releaseLiveChatEncoder() {
		if (liveChatEncoder != null) {
			liveChatEncoder.release();
			liveChatEncoder = null;
		}
		liveChatEncoderReady = false;
		if (liveChatEncoderWindow != null) {
			liveChatEncoderWindow.release();
			liveChatEncoderWindow = null;
			liveChatSurface = null;
		}
	}

	/**
	 * Ten sizes, each with width not below height, matching setLiveRecordEncodeResolution, which
	 * swaps a request to that form before searching; Camera.Size is an inner class, so an open
	 * camera is required.
	 */
	private void initEncodeSizes() {
		if (mCamera != null) {
			if (encodeSizes == null) {
				encodeSizes = new ArrayList();
			} else {
				encodeSizes.clear();
			}

			Camera.Size size1080P = mCamera.new Size(1920, 1080);
			encodeSizes.add(size1080P);

			Camera.Size size720P = mCamera.new Size(1280, 720);
			encodeSizes.add(size720P);

			Camera.Size sizeDPI = mCamera.new Size(960, 540);
			encodeSizes.add(sizeDPI);

			size720P = mCamera.new Size(854, 480);
			encodeSizes.add(size720P);

			size720P = mCamera.new Size(800, 450);
			encodeSizes.add(size720P);

			size720P = mCamera.new Size(720, 480);
			encodeSizes.add(size720P);

			size720P = mCamera.new Size(640, 480);
			encodeSizes.add(size720P);

			size720P = mCamera.new Size(640, 360);
			encodeSizes.add(size720P);

			size720P = mCamera.new Size(480, 360);
			encodeSizes.add(size720P);

			size720P = mCamera.new Size(320, 240);
			encodeSizes.add(size720P);

		}
	}

    /**
     * Renders one camera frame from the texture; after a shutdown, a null eglCore, previewWindow
     * or cameraTexture makes it return without drawing.
     */
    final void drawFrame() {
		if (eglCore == null || previewWindow == null || cameraTexture == null) {
			log(0, "Skipping drawFrame after shutdown");
			return;
		}

		// in beauty mode frames are drawn from the processed buffer instead
		if (faceProcessModel != 2) {
			try {
				chatLock.lock();

				if (!previewWindow.isCurrent()) {
					previewWindow.makeCurrent();
				}

				cameraTexture.updateTexImage();
				cameraTexture.getTransformMatrix(texMatrix);
				GLES20.glViewport(0, 0, previewView.getWidth(),
						previewView.getHeight());

				if (liveChat != null && chatUsers != null
						&& chatUsers.size() > 0) {

					drawFrameWithLiveChatByTexture();

				} else {
					drawFrameWithoutLiveChatByTexture();
				}

			} catch (Exception e) {
				// Exceptions are printed so one failed frame does not stop later frames from
				// drawing.
				e.printStackTrace();
			} finally {
				chatLock.unlock();
			}
		}
	}

	/**
	 * Needs an open camera; the processor is initialised with the tracking data path and face
	 * limit before its model and input format are set, and the preview callback is installed last.
	 */
	private void enableFaceProcess2() {
		if (mCamera == null) {
			return;
		}

		log(0, "enableFaceProcess() in");
		String datFilePath = context.getFilesDir().getAbsolutePath()
				+ "/track_data.dat";
		if (faceProcessType == TALMEREX_FACEPROCESS_MODEL_FACEOUTLINE) {
			faceProcessModel = 1;
		} else if (faceProcessType == TALMEREX_FACEPROCESS_MODEL_FACEBEAUTY) {
			faceProcessModel = 2;
		}

		if (faceProcessor == null) {
			try {
				faceProcessor = ArcSpotlightProcessor.getInstance(context);
			} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
			}

			if (faceProcessor == null) {
				faceProcessModel = 0;
				faceProcessType = TALMEREX_FACEPROCESS_MODEL_NONE;
				return;
			}
		}
		initProcessCallback();
		faceProcessor.init(datFilePath, maxFaceCount);

		faceProcessor.setProcessModel(faceProcessModel);
		log(0, "enableFaceProcess mVideoWidth = " + videoWidth
				+ ", mVideoHeight = " + videoHeight);
		faceProcessor.setInputDataFormat(videoWidth, videoHeight,
				inputDataFormat);
		if (faceProcessModel == 1) {
			outlinePointCount = faceProcessor.getOutlinePointCount();
			log(0, "mPointContOneFace = " + outlinePointCount);
		} else if (faceProcessModel == 2) {
			faceProcessor.setFaceBrightLevel(faceBrightLevel);
			faceProcessor.setFaceSkinSoftenLevel(faceSkinSoftenLevel);
			// The YUV buffers are allocated only when the beauty filter program is ready.
			if (faceBeautyFilter.isReady()) {
				initYuvBuffers();
			}
		}

		// Clearing the old callback first ensures only the new PreviewFrameCallback receives
		// frames.
		mCamera.setPreviewCallback(null);
		setCameraPreviewCallback();
		faceProcessStarted = true;
	}


	/**
	 * Not synchronized; the first context passed wins and later contexts are ignored.
	 */
	public static ArcCamera getInstance(Context context){
		if(instance == null){
			return instance = new ArcCamera(context);
		}
		return instance;
	}

	/**
	 * Stops frame delivery, latches the newest camera frame on the preview context, releases the
	 * processor and resets every face flag so setFaceProcessMode can start processing again.
	 */
	private void closeFaceProcess2() {
		log(0, "closeFaceProcess() IN");

		if (mCamera != null) {
			mCamera.setPreviewCallback(null);

			if (previewWindow != null) {
				previewWindow.makeCurrent();
			}

			if (cameraTexture != null) {
				cameraTexture.updateTexImage();
			}

		}

		if (faceProcessor != null) {
			faceProcessor.uninit();
			faceProcessor = null;
		}

		if (blackYData != null) {
			blackYData = null;
		}

		if (neutralUvData != null) {
			neutralUvData = null;
		}

		faceProcessStarted = false;
		faceProcessInit = false;
		faceDetectedLast = false;

		faceProcessModel = 0;
		previewCallbackMode = FACE_MODE_NONE;
	}

	private void setCameraPreviewCallback() {
		log(0, "setCameraPreviewCallBack in");

		// A new callback object is created on each call, so a reinstall replaces any earlier one.
		mCamera.setPreviewCallback(new PreviewFrameCallback(this));
	}

	private void initProcessCallback() {
		if (processCallback == null) {
			processCallback = new SpotlightCallback(this);
		}
	}

	// renderring
	private void drawFrameWithoutLiveChatByBuffer() {
		log(0, "DrawFrameWithoutLiveChat_ByBuffer() in \n");

		// Uploads the current Y and UV planes as textures before the clear and draw, so the filter
		// samples this frame's data.
		faceBeautyFilter.buildSemiPlanarTextures(yBuffer,
				uvBuffer, videoWidth, videoHeight);
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		faceBeautyFilter.setFlip(0);
		faceBeautyFilter.draw(flipAngle, rotationAngle);

		if (waterMarkEnabled && waterMarkDrawer != null) {
			waterMarkDrawer.draw(flipAngle, 0);
		}

		previewWindow.swapBuffers();

		// The recorder surface is drawn only when the encoder reports mode 4097 or 4099.
		if (VideoRecorder.getEncodeMode() == 4097
				|| VideoRecorder.getEncodeMode() == 4099) {
			drawRecorderInputSurfaceByBuffer();
		}
	}

	private void drawFrameWithoutLiveChatByTexture() {
		log(0, "DrawFrameWithoutLiveChat_ByTexture() in \n");
		// The model matrix is shared and the texture encoder paths leave a 180 degree turn in it,
		// so it is reset before the preview draw.
		Matrix.setIdentityM(GlMatrix.modelMatrix, 0);
		if (blackFrameEnabled == false) {
			cameraProgram.setTextureUnit(0);
			cameraProgram.draw(cameraTextureId, texMatrix);
		} else {
			blackProgram.draw(cameraTextureId, texMatrix);
		}

		// The angles are set after the camera draw but before the watermark and encoder draws that
		// read them.
		if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			rotationAngle = cameraRotation;
			flipAngle = 180.0f;
		} else {
			rotationAngle = -cameraRotation;
			flipAngle = 0;
		}

		if (waterMarkEnabled && waterMarkDrawer != null) {
			waterMarkDrawer.draw(flipAngle, 0);
		}

		previewWindow.swapBuffers();

		if (VideoRecorder.getEncodeMode() == 4097
				|| VideoRecorder.getEncodeMode() == 4099) {
			drawRecorderInputSurfaceByTexture();
		}

	}

    /**
     * 有连麦
     */
	private void drawFrameWithLiveChatByBuffer() {
		log(0, "DrawFrameWithLiveChat_ByBuffer() in \n");

		if (userType == 0) {
			drawFrameOnAnchorSideByBuffer();
		} else {
			drawFrameOnAudienceSideByBuffer();
		}
	}

	private void drawFrameWithLiveChatByTexture() {
		log(0, "DrawFrameWithLiveChat_ByTexture() in \n");
		if (userType == 0) {
			drawFrameOnAnchorSideByTexture();
		} else {
			drawFrameOnAudienceSideByTexture();
		}
	}

	/**
	 * Order is local frame, chat users over it, watermark, swap to the preview, then the same
	 * scene re-rendered into the recorder and live-chat encoder surfaces.
	 */
	private void drawFrameOnAnchorSideByBuffer() {
		log(0, "DrawFrameOnAnchorSide_ByBuffer() in \n");
		faceBeautyFilter.buildSemiPlanarTextures(yBuffer,
				uvBuffer, videoWidth, videoHeight);

		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		faceBeautyFilter.setFlip(0);
		faceBeautyFilter.draw(flipAngle, rotationAngle);

		if (liveChat != null && chatUsers != null && chatUsers.size() > 0) {
			drawLiveChatDataOnAnchorSide();
		}

		if (waterMarkEnabled && waterMarkDrawer != null) {
			waterMarkDrawer.draw(flipAngle, 0);
		}

		previewWindow.swapBuffers();

		if (VideoRecorder.getEncodeMode() == 4097
				|| VideoRecorder.getEncodeMode() == 4099) {
			drawRecorderInputSurfaceByBuffer();
		}

		if (liveChat != null && chatUsers != null && chatUsers.size() > 0) {
			drawLiveChatSurfaceByBuffer();
		}
	}

	private void drawFrameOnAnchorSideByTexture() {
		log(0, "DrawFrameOnAnchorSide_ByTexture() in \n");

		Matrix.setIdentityM(GlMatrix.modelMatrix, 0);
		if (blackFrameEnabled == false) {
			cameraProgram.setTextureUnit(0);
			cameraProgram.draw(cameraTextureId, texMatrix);
		} else {
			blackProgram.draw(cameraTextureId, texMatrix);
		}

		if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			rotationAngle = cameraRotation;
			flipAngle = 180.0f;
		} else {
			rotationAngle = -cameraRotation;
			flipAngle = 0;
		}

		if (liveChat != null && chatUsers != null && chatUsers.size() > 0) {
			drawLiveChatDataOnAnchorSide();
		}

		if (waterMarkEnabled && waterMarkDrawer != null) {
			waterMarkDrawer.draw(flipAngle, 0);
		}

		previewWindow.swapBuffers();

		if (VideoRecorder.getEncodeMode() == 4097
				|| VideoRecorder.getEncodeMode() == 4099) {
			drawRecorderInputSurfaceByTexture();
		}

		if (liveChat != null && chatUsers != null && chatUsers.size() > 0) {
			drawLiveChatSurfaceByTexture();
		}

	}

	/**
	 * The chat video is drawn before the local frame, so the local frame lands on top of the
	 * anchor's picture.
	 */
	private void drawFrameOnAudienceSideByBuffer() {
		log(0, "DrawFrameOnAudianceSide_ByBuffer() in \n");

		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		if (liveChat != null && chatUsers != null && chatUsers.size() > 0) {
			drawLiveChatDataOnAudienceSide();
		}

		faceBeautyFilter.buildSemiPlanarTextures(yBuffer, uvBuffer,
				videoWidth, videoHeight);
		if (anchorFrameReceived) {
			faceBeautyFilter.setFlip(1);
		}
		faceBeautyFilter.draw(flipAngle, rotationAngle);

		if (waterMarkEnabled && waterMarkDrawer != null) {
			waterMarkDrawer.draw(flipAngle, 0);
		}

		previewWindow.swapBuffers();

		if (liveChat != null && chatUsers != null && chatUsers.size() > 0) {
			drawLiveChatSurfaceByBuffer();
		}
	}

	private void drawFrameOnAudienceSideByTexture() {
		log(0, "DrawFrameOnAudianceSide_ByTexture() in \n");

		// Chat frames go first here too, and once the anchor's frame has arrived the camera
		// program switches to texture unit 1.
		if (liveChat != null && chatUsers != null && chatUsers.size() > 0) {
			drawLiveChatDataOnAudienceSide();
		}

		if (anchorFrameReceived) {
			cameraProgram.setTextureUnit(1);
		}

		Matrix.setIdentityM(GlMatrix.modelMatrix, 0);
		if (blackFrameEnabled == false) {
			cameraProgram.draw(cameraTextureId, texMatrix);
		} else {
			blackProgram.draw(cameraTextureId, texMatrix);
		}

		if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			rotationAngle = cameraRotation;
			flipAngle = 180.0f;
		} else {
			rotationAngle = -cameraRotation;
			flipAngle = 0;
		}

		if (waterMarkEnabled && waterMarkDrawer != null) {
			waterMarkDrawer.draw(flipAngle, 0);
		}

		previewWindow.swapBuffers();

		if (liveChat != null && chatUsers != null && chatUsers.size() > 0) {
			drawLiveChatSurfaceByTexture();
		}
	}

	/**
	 * Re-renders the processed frame into the recorder surface at the record size, stamped with
	 * the camera frame's timestamp.
	 */
	private void drawRecorderInputSurfaceByBuffer() {
		log(0, "DrawLiveRecorderEncoderInputSurface_ByBuffer in ");

		try {
			recorderWindow.makeCurrent();
			GLES20.glViewport(0, 0, recordWidth, recordHeight);
			// mirror frame
			if (noMirror == false
					&& mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// For the front camera this overwrites flipAngle to 0 unless noMirror is set, and
				// the value stays until the angles are next recomputed.
				flipAngle = 0f;
			}

			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

			faceBeautyFilter.setFlip(0);
			faceBeautyFilter.draw(flipAngle, rotationAngle);

			if (chatUsers != null) {
				for (int index = 0; index < chatUsers.size(); index++) {
					ChatUser user = (ChatUser) chatUsers.get(index);
					if (user.getYData() != null) {
						user.getRenderer().draw(0, 0);
					}
				}
			}

			// The watermark angle is chosen from the facing directly, since flipAngle may have
			// just been overwritten above.
			if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				if (waterMarkEnabled && waterMarkDrawer != null) {
					waterMarkDrawer.draw(180.0f, 0);
				}
			} else {
				if (waterMarkEnabled && waterMarkDrawer != null) {
					waterMarkDrawer.draw(0, 0);
				}
			}

			// The first frame after start, pause or stop requests a sync frame, so the encoded
			// stream restarts on a key frame.
			if (recordStarted == false) {
				recorderEncoder.requestSyncFrame();
				recordStarted = true;
			}

			recorderWindow.setPresentationTime(cameraTexture.getTimestamp());
			recorderWindow.swapBuffers();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void drawRecorderInputSurfaceByTexture() {
		log(0, "DrawLiveRecorderEncoderInputSurface_ByTexture in ");

		try {
			recorderWindow.makeCurrent();
			GLES20.glViewport(0, 0, recordWidth, recordHeight);

			// mirror frame
			if (noMirror == false
					&& mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// Rotating 180 degrees about the y axis mirrors the front camera horizontally; the
				// matrix stays rotated until the next identity reset.
				Matrix.setIdentityM(GlMatrix.modelMatrix, 0);
				Matrix.setRotateM(GlMatrix.modelMatrix, 0, 180.0f, 0.0f, 1.0f,
						0.0f);
			}

			if (blackFrameEnabled == false) {
				cameraProgram.setTextureUnit(0);
				cameraProgram.draw(cameraTextureId, texMatrix);
			} else {
				blackProgram.draw(cameraTextureId, texMatrix);
			}

			if (chatUsers != null) {
				for (int index = 0; index < chatUsers.size(); index++) {
					ChatUser user = (ChatUser) chatUsers.get(index);
					if (user.getYData() != null) {
						user.getRenderer().draw(0, 0);
					}
				}
			}

			if (waterMarkEnabled && waterMarkDrawer != null) {
				waterMarkDrawer.draw(flipAngle, 0);
			}

			if (recordStarted == false) {
				recorderEncoder.requestSyncFrame();
				recordStarted = true;
			}

			long timeStamp = cameraTexture.getTimestamp();
			recorderWindow.setPresentationTime(timeStamp);
			recorderWindow.swapBuffers();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Draws only when the window exists, the encoder reports ready and drawing has not been
	 * stopped; the watermark goes into this stream only on the anchor side.
	 */
	private void drawLiveChatSurfaceByBuffer() {
		log(0, "DrawLiveChatEncoderInputSurface_ByBuffer in ");

		if (liveChatEncoderWindow != null && liveChatEncoder != null
				&& liveChatEncoder.isReady() && liveChatDrawEnabled) {
			liveChatEncoderWindow.makeCurrent();
			GLES20.glViewport(0, 0, liveChatWidth, liveChatHeight);
			// mirror frame
			if (noMirror == false
					&& mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				flipAngle = 0f;
			}

			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

			faceBeautyFilter.setFlip(0);
			faceBeautyFilter.draw(flipAngle, rotationAngle);

			if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				if (userType == 0) {
					if (waterMarkEnabled && waterMarkDrawer != null) {
						waterMarkDrawer.draw(180.0f, 0);
					}
				}
			} else {
				if (userType == 0) {
					if (waterMarkEnabled && waterMarkDrawer != null) {
						waterMarkDrawer.draw(0, 0);
					}
				}
			}

			liveChatEncoderWindow.setPresentationTime(cameraTexture
					.getTimestamp());
			liveChatEncoderWindow.swapBuffers();
		}
	}

	private void drawLiveChatSurfaceByTexture() {
		log(0, "DrawLiveChatEncoderInputSurface_ByTexture in ");

		if (liveChatEncoderWindow != null && liveChatEncoder != null
				&& liveChatEncoder.isReady() && liveChatDrawEnabled) {
			liveChatEncoderWindow.makeCurrent();
			GLES20.glViewport(0, 0, liveChatWidth, liveChatHeight);
			// mirror frame
			if (noMirror == false
					&& mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				Matrix.setIdentityM(GlMatrix.modelMatrix, 0);
				Matrix.setRotateM(GlMatrix.modelMatrix, 0, 180.0f, 0.0f, 1.0f,
						0.0f);
			}

			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

			if (blackFrameEnabled == false) {
				cameraProgram.setTextureUnit(0);
				cameraProgram.draw(cameraTextureId, texMatrix);
			} else {
				blackProgram.draw(cameraTextureId, texMatrix);
			}

			if (userType == 0) {
				if (waterMarkEnabled && waterMarkDrawer != null) {
					waterMarkDrawer.draw(flipAngle, 0);
				}
			}

			liveChatEncoderWindow.setPresentationTime(cameraTexture
					.getTimestamp());
			liveChatEncoderWindow.swapBuffers();
		}
	}

	/**
	 * Takes at most one new frame per user per pass from liveChat and draws it in that user's
	 * slot.
	 */
	private void drawLiveChatDataOnAnchorSide() {
		log(0, "DrawLiveChatDataOnAnchorSide in ");

		for (int index = 0; index < chatUsers.size(); index++) {
			ChatUser user = (ChatUser) chatUsers.get(index);
			VideoFrame videoInfo = liveChat
					.getOneVideoData(user.getUserId());
			// renderer the video data
			drawLiveChatUserVideo(videoInfo, user);
		}
	}

	/**
	 * Draws the anchor's video first and then every other user's on top, all held back until the
	 * anchor's first frame has arrived.
	 */
	private void drawLiveChatDataOnAudienceSide() {
		log(0, "DrawLiveChatDataOnAudianceSide in ");

		// The anchor's list position is cached as the first user of type 0, and found again when
		// the cached position no longer holds such a user. It stays -1, and nothing is drawn from
		// chat, until such a user is present. stopLiveChat resets it for audience users.
		if (anchorIndex == -1 || anchorIndex >= chatUsers.size()
				|| ((ChatUser) chatUsers.get(anchorIndex)).getUserType() != 0) {
			anchorIndex = -1;
			// 获取连麦主播的ID
			for (int audienceIndex = 0; audienceIndex < chatUsers.size(); audienceIndex++) {
				ChatUser user = (ChatUser) chatUsers.get(audienceIndex);
				int userType = user.getUserType();
				if (userType == 0) {
					anchorIndex = audienceIndex;
					log(0,
							"DrawLiveChatDataOnAudianceSide mAnchor_index = "
									+ anchorIndex);
					break;
				}
			}
		}

		if (anchorIndex != -1) {
			ChatUser user = (ChatUser) chatUsers.get(anchorIndex);
			VideoFrame videoInfo = liveChat.getOneVideoData(user
					.getUserId());
			// The first non-null anchor frame latches anchorFrameReceived; from then on a missing
			// frame redraws the last one instead of leaving a gap.
			if (videoInfo != null && anchorFrameReceived == false) {
				log(0, "DrawLiveChatDataOnAudianceSide get first Anchor data \n");
				anchorFrameReceived = true;
			}

			if (anchorFrameReceived) {
				// renderer the video data
				drawLiveChatUserVideo(videoInfo, user);

				for (int audienceIndex = 0; audienceIndex < chatUsers.size(); audienceIndex++) {
					if (anchorIndex != audienceIndex) {
						user = (ChatUser) chatUsers.get(audienceIndex);
						VideoFrame audianceInfo = liveChat
								.getOneVideoData(user.getUserId());
						log(0, "audiance videoinfo = " + audianceInfo);
						if (anchorFrameReceived) {
							// renderer the video data
							drawLiveChatUserVideo(audianceInfo, user);
						} else {
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Returns without allocating while the video size is unknown; for 1280x720 it allocates 921600
	 * luma and 460800 chroma bytes, plus the black and neutral planes if missing.
	 */
	private void initYuvBuffers() {
		if (videoWidth == 0 || videoHeight == 0) {
			return;
		}

		int yDataLength = videoWidth * videoHeight;
		int uvDataLength = yDataLength / 4;

		log(0, "initYUVBuffer() yarraySize = " + yDataLength
				+ ", uvarraySize = " + uvDataLength);

		// Synchronized on this, the same monitor as setLiveChatAudiencePreview and
		// setLiveChatPosition.
		synchronized (this) {
			yBuffer = ByteBuffer.allocate(yDataLength);
			uvBuffer = ByteBuffer.allocate(uvDataLength * 2);

			if (blackYData == null) {
				blackYData = new byte[yDataLength];
				for (int index = 0; index < blackYData.length; index++) {
					blackYData[index] = (byte) 0;
				}
			}

			if (neutralUvData == null) {
				neutralUvData = new byte[uvDataLength * 2];
				for (int index = 0; index < neutralUvData.length; index++) {
					neutralUvData[index] = (byte) 128;
				}
			}

		}
	}

	/**
	 * Reads the current resource configuration rather than the orientation argument callers pass;
	 * without a context it reports portrait.
	 */
	private boolean isLandscapeOrientation() {
		boolean isLandscape = false;
		if (context != null) {
			int orientation = context.getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				isLandscape = true;
			}
		}

		return isLandscape;
	}

	/**
	 * Maps the key to an id through liveChat, removes the first user with that id, detaches its
	 * renderer and frees its slot; an unknown key changes nothing.
	 */
	public void RemoveLiveChatUser(String userKey) {

		if (liveChat != null && chatUsers != null) {
			int count = chatUsers.size();

			int userId = liveChat.getUserId(userKey);
			for (int index = 0; index < count; index++) {
				if (((ChatUser) chatUsers.get(index)).getUserId() == userId) {
					((ChatUser) chatUsers.get(index)).setRenderer(null);
					chatUsers.remove(index);
					break;
				}
			}

			for (int index = 0; index < MAX_LIVE_CHAT_USERS; index++) {
				LiveChatSlot slot = (LiveChatSlot) chatSlots.get(index);
				if (userId == slot.userId) {
					slot.userId = -1;
					break;
				}
			}
		}
	}

	/**
	 * 0 selects the back camera and any other value the front one; it takes effect only when the
	 * camera is next opened.
	 */
	public void SetCameraFacingType(int iType) {
		switch (iType) {
		case 0:
			cameraFacingType = Camera.CameraInfo.CAMERA_FACING_BACK;
			break;
		default:
			cameraFacingType = Camera.CameraInfo.CAMERA_FACING_FRONT;
			break;
		}
	}

	public void StopDrawLiveChatEncoderSurface() {
		liveChatDrawEnabled = false;
	}

	/**
	 * Returns null when the list is null or has fewer than two entries. With list auto and
	 * daylight, preferred incandescent and default auto, the result is auto; if the default is
	 * also missing, the first entry is used.
	 */
	protected ValueChoice findSupportedValue(List list, String preferValue,
			String defaultValue) {
		if (list == null || list.size() <= 1) {
			return null;
		}

		for (int i = 0; i < list.size(); i++) {
			log(0, "supported value: " + list.get(i));
		}

		String value = defaultValue;
		if (!list.contains(preferValue)) {
			log(0, "value not valid!");
			if (!list.contains(value)) {
				value = (String) list.get(0);
			}
			log(0, "value is now: " + value);
		} else {
			value = preferValue;
		}

		return new ValueChoice(list, value);
	}

	/**
	 * Each query here refreshes cameraParams from the camera, so it reflects the camera's current
	 * state.
	 */
	protected boolean supportsVideoStabilization() {
		cameraParams = mCamera.getParameters();
		boolean isSupported = cameraParams.isVideoStabilizationSupported();
		return isSupported;
	}

	/**
	 * Releases only the texture and preview window; eglCore and the programs stay, and
	 * setCameraTexture later rebuilds just the objects left null.
	 */
	public void cameraSurfaceDestroyed() {
		if (cameraTexture != null) {
			cameraTexture.setOnFrameAvailableListener(null);
			cameraTexture.release();
			cameraTexture = null;
		}
		if (previewWindow != null) {
			previewWindow.release();
			previewWindow = null;
		}
	}

	public void closePreview() {
		// Face processing is closed first so no preview callback runs after the preview stops.
		closeFaceProcess2();

		if (mCamera != null) {
			mCamera.stopPreview();

			previewing = false;

			log(0, "stopPreview -- done");
		}
	}

	public void enableBlackFrame(boolean enable) {
		blackFrameEnabled = enable;
	}

	public void enableWaterMark(boolean enable) {
		waterMarkEnabled = enable;
	}

	public ArcMediaCodec getArcMediaCodec() {
		return recorderEncoder != null ? recorderEncoder.getMediaCodec() : null;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public String getDefaultWhiteBalance() {
		return "auto";
	}

	/**
	 * These getters report real values only when CameraFlags.debugEnabled is set, and zero or null
	 * otherwise.
	 */
	public int getDetectedFaceCount() {
		return CameraFlags.debugEnabled ? detectedFaceCount : 0;
	}

	public int getFaceBrightLevel() {
		return CameraFlags.debugEnabled ? faceBrightLevel : 0;
	}

	public int[] getFaceOrientationValues() {
		return CameraFlags.debugEnabled ? faceOrientations : null;
	}

	public int getFaceSkinSoftenLevel() {
		return CameraFlags.debugEnabled ? faceSkinSoftenLevel : 0;
	}

	public int getMaxExposureCompensation() {
		cameraParams = mCamera.getParameters();
		return cameraParams.getMaxExposureCompensation();
	}

	public int getMinExposureCompensation() {
		cameraParams = mCamera.getParameters();
		return cameraParams.getMinExposureCompensation();
	}

	/**
	 * Filled once per process: with no open camera it briefly opens one of the selected facing,
	 * reads its parameters and releases it, and fills the static size cache on the way.
	 */
	public int[] getSupportPreviewFps() {
		if (previewFpsCache == null) {
			Camera.Parameters params = null;
			if (mCamera == null) {
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				int numberOfCameras = Camera.getNumberOfCameras();

				for (int i = 0; i < numberOfCameras; i++) {
					Camera.getCameraInfo(i, cameraInfo);
					if (cameraInfo.facing == cameraFacingType) {
						mCamera = Camera.open(i);
						break;
					}
				}

				if (mCamera == null) {
					// Camera.open with no index opens the first back-facing camera, so this
					// fallback is used when no camera matches cameraFacingType.
					log(1, "No front-facing camera found; opening default");
					mCamera = Camera.open();
				}

				if (mCamera == null) {
					return null;
				}

				params = mCamera.getParameters();
				mCamera.release();
				mCamera = null;
			} else {
				params = mCamera.getParameters();
			}

			supportedPreviewSizes = filterPreviewSizes(params
					.getSupportedPreviewSizes());
			previewFpsCache = CameraParamUtil.getFpsRanges(params, frameRate);
		}

		return previewFpsCache;
	}

	/**
	 * Same probe as getSupportPreviewSize's sibling, but a failure to open the camera returns null
	 * here instead of throwing.
	 */
	public List getSupportPreviewSize() {
		if (supportedPreviewSizes == null) {
			Camera.Parameters params = null;
			if (mCamera == null) {
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				int numberOfCameras = Camera.getNumberOfCameras();

				for (int i = 0; i < numberOfCameras; i++) {
					Camera.getCameraInfo(i, cameraInfo);
					if (cameraInfo.facing != cameraFacingType) {
						continue;
					}

					try {
						mCamera = Camera.open(i);
					} catch (RuntimeException e) {
						e.printStackTrace();
						return null;
					}
					break;
				}

				if (mCamera == null) {
					log(1, "No front-facing camera found; opening default");
					try {
						mCamera = Camera.open();
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
				}

				if (mCamera == null) {
					return null;
				}

				params = mCamera.getParameters();
				mCamera.release();
				mCamera = null;
			} else {
				params = mCamera.getParameters();
			}

			supportedPreviewSizes = filterPreviewSizes(params
					.getSupportedPreviewSizes());
			previewFpsCache = CameraParamUtil.getFpsRanges(params, frameRate);

			Iterator iterator = supportedPreviewSizes.iterator();
			while (iterator.hasNext()) {
				Camera.Size previewSize = (Camera.Size) iterator.next();
				log(0, "supported: " + previewSize.width + "x"
						+ previewSize.height);
			}
		}
		return supportedPreviewSizes;
	}

    /**
     * Camera.Parameters returns null for video sizes when the device has no separate video sizes,
     * so callers must handle null as well as a closed camera.
     */
    public List getSupportVideoSizes() {
		List supportedVideoSizes = null;
		if (mCamera == null) {
			return null;
		}
		cameraParams = mCamera.getParameters();
        supportedVideoSizes = cameraParams.getSupportedVideoSizes();
        return supportedVideoSizes;
	}

	public VideoFormat getVideoFrame() {
		return null;
	}

	public boolean getVideoStabilization() {
		cameraParams = mCamera.getParameters();
		boolean isStabilizationEnabled = cameraParams
				.getVideoStabilization();
		return isStabilizationEnabled;
	}

	/**
	 * Needs an open camera with a running preview. When a recorder already exists, uninitEncoder
	 * zeroes the record settings first, so size, bit rate and frame rate then come from the video
	 * settings.
	 */
	public void initEncoder() {
		if (mCamera == null || previewing == false) {
			return;
		}

		if (eglCore == null) {
			openPreview(displayOrientation, previewView);
		}

		if (recorderEncoder != null) {
			uninitEncoder();
		}

		// Same orientation rule as the live-chat encoder: 1280x720 recorded in portrait becomes
		// 720x1280.
		boolean needSwitch = false;
		if (!landscape) {
			if (recordWidth == 0 || recordHeight == 0) {
				recordWidth = videoWidth;
				recordHeight = videoHeight;
			}
			if (recordWidth > recordHeight) {
				needSwitch = true;
			}
		} else {
			if (recordWidth == 0 || recordHeight == 0) {
				recordWidth = videoWidth;
				recordHeight = videoHeight;
			}
			if (recordWidth < recordHeight) {
				needSwitch = true;
			}
		}

		if (needSwitch) {
			int temp = 0;
			temp = recordWidth;
			recordWidth = recordHeight;
			recordHeight = temp;
		}

		if (recordBitRate == 0) {
			recordBitRate = bitRate;
		}

		if (recordFrameRate == 0) {
			recordFrameRate = currentFps;
		}

		try {
			log(0, "initEncoder "
					+ " mbIsLandscape  = " + landscape
					+ "; mLRecorderEncodeWidth =" + recordWidth
					+ "; mLRecorderEncodeHeight = " + recordHeight);

			recorderEncoder = new VideoRecorder(recordWidth, recordHeight,
					recordBitRate, recordFrameRate);
		} catch (IOException ioe) {
			throw new RuntimeException(ioe);
		}

		// The encoder is prepared before its input surface is read, and the EGL window is rebuilt
		// on eglCore for that surface.
		recorderEncoder.prepare();

		if (encoderSurface == null) {
			encoderSurface = recorderEncoder.getInputSurface();
		}

		if (recorderWindow != null) {
			recorderWindow.release();
			recorderWindow = null;
		}

		recorderWindow = new EglSurface(eglCore, encoderSurface, true);
		log(0, "initEncoder -- done");
	}

	public boolean isEnableZoom() {
		return zoomEnabled;
	}

	public boolean isEncoderEnable() {
		boolean isEnable = false;
		if (recorderEncoder != null) {
			isEnable = true;
		}

		return isEnable;
	}

	/**
	 * HDR counts as supported only when the camera lists an hdr scene mode.
	 */
	public boolean isSupportHDR() {
		boolean supported = false;
		cameraParams = mCamera.getParameters();

		List sceneModes = cameraParams.getSupportedSceneModes();
		if (sceneModes != null && sceneModes.contains("hdr")) {
			supported = true;
			log(0, "HDR mode supported");
		} else {
			log(0, "HDR mode not supported");
		}

		return supported;
	}

	public void lockOrientation() {
		orientationLocked = true;
	}

	/**
	 * Returns 0 on success or when a camera is already open, -3 when opening throws, -1 when
	 * nothing opened, and -2 when the size is not in the filtered list, in which case the camera
	 * is released again.
	 */
	public int openCamera(int width, int height, int iCurFps, int bitRate) {

		int ret = 0;
		if (mCamera == null) {
			log(0, "openCamera " + "mVideoWidth=" + videoWidth
					+ "; mVideoHeight=" + videoHeight + "; mFrameRate="
					+ frameRate + "; mBitRate=" + this.bitRate);

			videoWidth = width;
			videoHeight = height;
			frameRate = iCurFps;
			this.bitRate = bitRate;

			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			int numberOfCameras = Camera.getNumberOfCameras();

			// Opens the first camera whose facing matches cameraFacingType.
			for (int i = 0; i < numberOfCameras; i++) {
				Camera.getCameraInfo(i, cameraInfo);
				if (cameraInfo.facing != cameraFacingType) {
					continue;
				}

				try {
					mCamera = Camera.open(i);
				} catch (RuntimeException e) {
					e.printStackTrace();
					ret = -3;
					return ret;
				}
				break;
			}

			if (mCamera == null) {
				log(1, "No camera found; opening default");
				try {
					mCamera = Camera.open();
				} catch (RuntimeException e) {
					e.printStackTrace();
					ret = -3;
					return ret;
				}
			}

			if (mCamera == null) {
				return -1;
			}


			mCameraInfo = cameraInfo;

			cameraParams = mCamera.getParameters();

			boolean isFound = false;
			aspectRatio = (float) videoWidth / videoHeight;
			if (aspectRatio < 1.0f) {
				aspectRatio = (float) videoHeight / videoWidth;
			}

			if (supportedPreviewSizes == null) {
				supportedPreviewSizes = filterPreviewSizes(cameraParams
						.getSupportedPreviewSizes());
			}
			previewFpsCache = CameraParamUtil.getFpsRanges(cameraParams,
					frameRate);

			Iterator iterator = supportedPreviewSizes.iterator();
			while (iterator.hasNext()) {

				Camera.Size size = (Camera.Size) iterator.next();
				if (size.width == videoWidth && size.height == videoHeight) {
					isFound = true;
					break;
				}

				// A size matches in either orientation, so a 720x1280 request matches a 1280x720
				// preview size.
				if (size.width == videoHeight && size.height == videoWidth) {
					isFound = true;
					break;
				}
			}

			if (isFound) {
				initEncodeSizes();
				ret = 0;
			} else {
				mCamera.release();
				mCamera = null;
				ret = -2;
			}
		}

		return ret;
	}

	/**
	 * Does nothing while preview runs. The GL objects must be created before setPreviewTexture
	 * because cameraTexture is built in setCameraTexture; if the camera cannot be opened, nothing
	 * happens.
	 */
	public void openPreview(int orientation, SurfaceView previewView) {
		if (previewing) {
			return;
		}

		displayOrientation = orientation;
		this.previewView = previewView;
		log(0, "openPreview orientation = " + orientation);

		if (mCamera == null) {
			openCamera(videoWidth, videoHeight, frameRate, bitRate);
		}

		if (mCamera != null) {
			landscape = isLandscapeOrientation();


			setCameraPreviewParms();


			setCameraDisplayOrientation(orientation);
			setCameraTexture();

			log(0, "starting camera preview");
			try {
				mCamera.setPreviewTexture(cameraTexture);
			} catch (IOException ioe) {
				throw new RuntimeException(ioe);
			}

			if (cameraTexture != null) {
				cameraTexture.setOnFrameAvailableListener(frameListener);
			}

			mCamera.startPreview();
			previewing = true;
			log(0, "starting camera preview SUCCESS");
		}
	}

	public void pauseRecord() {
		// recordStarted is cleared so the first frame after resume requests a sync frame.
		if (recorderEncoder != null) {
			recorderEncoder.pause();
		}

		recordStarted = false;
		timeOffset = 0.0F;
		log(0, "pauseRecord -- done");
	}

	/**
	 * Closes face processing first, clears the preview callback ignoring any error, then stops and
	 * releases the camera; it returns true in every case.
	 */
	public boolean releaseCamera() {
		if (mCamera != null) {
			log(0, "releaseCamera() IN");

			if (faceProcessStarted) {
				closeFaceProcess2();
			}

			try {
				mCamera.setPreviewCallback((Camera.PreviewCallback) null);
			} catch (Exception e) {
			}

			mCamera.stopPreview();
			mCamera.release();
			previewing = false;
			mCamera = null;

			log(0,"releaseCamera -- done");
		}

		return true;
	}

	/**
	 * Releases the texture, surfaces, programs and chat renderers before eglCore, which goes last
	 * after everything built on it.
	 */
	public boolean releaseEgl() {
		if (cameraTexture != null) {
			cameraTexture.setOnFrameAvailableListener(null);
			cameraTexture.release();
			cameraTexture = null;
		}

		if (previewWindow != null) {
			previewWindow.release();
			previewWindow = null;
		}

		if (cameraProgram != null) {
			cameraProgram.release(false);
			cameraProgram = null;
		}

		if (blackProgram != null) {
			blackProgram.release(false);
			blackProgram = null;
		}

		if (faceBeautyFilter != null) {
			faceBeautyFilter.release();
			faceBeautyFilter = null;
		}

		if (waterMarkDrawer != null) {
			waterMarkDrawer.release();
			waterMarkDrawer = null;
			// The watermark is turned back on, so a drawer rebuilt later shows it again by
			// default.
			waterMarkEnabled = true;
		}

		if (chatUsers != null) {
			for (int index = 0; index < chatUsers.size(); index++) {
				ChatUser user = (ChatUser) chatUsers.get(index);
				user.setRenderer(null);
				chatUsers.remove(index);
			}

			chatUsers.clear();
			chatUsers = null;
		}

		if (chatSlots != null) {
			for (int index = 0; index < MAX_LIVE_CHAT_USERS; index++) {
				LiveChatSlot slot = (LiveChatSlot) chatSlots.get(index);
				if (slot.renderer != null) {
					slot.renderer.release();
					slot.renderer = null;
				}

				slot.userId = -1;
			}

			chatSlots.clear();
			chatSlots = null;
		}

		if (eglCore != null) {
			eglCore.release();
			eglCore = null;
		}

		return true;
	}

	/**
	 * Order is camera, then encoder, then EGL objects.
	 */
	public boolean releaseRecord() {
		releaseCamera();

		uninitEncoder();
		releaseEgl();
		return true;
	}

	/**
	 * Reinstalls a fresh preview callback only when face processing is both initialised and
	 * started.
	 */
	public void resetFaceProcessCallBack() {
		log(0, "resetFaceProcessCallBack in");

		if (faceProcessInit && faceProcessStarted) {
			mCamera.setPreviewCallback(null);
			setCameraPreviewCallback();
		}
	}

	public void resumeRecord() {
		if (recorderEncoder != null) {
			recorderEncoder.resume();
		}

		timeOffset = 0.0F;
		log(0, "resumeRecord -- done");
	}

	/**
	 * Prefers continuous-video when asked for autofocus, else auto, cancelling a running autofocus
	 * when auto is already set; parameters are written back and true returned whenever a camera is
	 * open.
	 */
	public boolean setAutoFoucs(boolean autoFocused) {
		boolean isSuccess = false;
		if (mCamera == null) {
			return isSuccess;
		}
		cameraParams = mCamera.getParameters();
		List supportedFocusModes = cameraParams
				.getSupportedFocusModes();

		if (containsValue("continuous-video", supportedFocusModes)
				&& autoFocused) {
			cameraParams
					.setFocusMode("continuous-video");
		} else if (containsValue("auto", supportedFocusModes)) {
			String cureFouseMod = cameraParams.getFocusMode();
			if (cureFouseMod.equalsIgnoreCase("auto")) {
				mCamera.cancelAutoFocus();
			}
			cameraParams.setFocusMode("auto");
		}

		mCamera.setParameters(cameraParams);

		isSuccess = true;
		return isSuccess;
	}

	/**
	 * Only stores the values; openPreview and applyCameraFacing pass them to openCamera when they
	 * open the camera.
	 */
	public void setCameraConfig(CameraConfig cameraConfig) {
		videoWidth = cameraConfig.getVideoWidth();
		videoHeight = cameraConfig.getVideoHeight();
		frameRate = cameraConfig.getVideoFrameRate();
		bitRate = cameraConfig.getVideoBitRate();

		log(0,"setCameraConfig " + "mVideoWidth=" + videoWidth
				+ "; mVideoHeight=" + videoHeight + "; mFrameRate="
				+ frameRate + "; mBitRate=" + bitRate);
	}

	/**
	 * Front: sensor 270 with orientation 0 gives (270+0)%360 = 270, then (360-270)%360 = 90. Back:
	 * sensor 90 with orientation 0 gives 90. mCameraInfo must be set; cameraRotation changes only
	 * while a camera is open.
	 */
	public void setCameraDisplayOrientation(int orientation) {
		displayOrientation = orientation;
		landscape = isLandscapeOrientation();
		int rotation = 0;
		if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			rotation = (mCameraInfo.orientation + orientation) % 360;
			rotation = (360 - rotation) % 360; // compensate the mirror
		} else { // back-facing
			rotation = (mCameraInfo.orientation - orientation + 360) % 360;
		}

		log(0, "setCameraDisplayOrientation "
				+ "mCameraInfo.orientation = " + mCameraInfo.orientation
				+ "; orientation = " + orientation + ";  degrees =" + rotation);

		if (mCamera != null) {
			mCamera.setDisplayOrientation(rotation);
			cameraRotation = rotation;
		}
	}

	/**
	 * Reads back the rate the camera actually uses; frameRate 30 with a reported 15 gives a ratio
	 * of 2.0, and a reported 0 gives an infinite ratio.
	 */
	public void setCameraPreviewFps(int cameraPreviewFps) {
		cameraParams = mCamera.getParameters();

		currentFps = cameraParams.getPreviewFrameRate();
		timeOffset = 0;
		multipleFpsRatio = (float) frameRate / currentFps;

		log(0, "setCameraPreviewFps " + "  mCurrentFps = " + currentFps
				+ "; mMultipleFpsRatio = " + multipleFpsRatio);
	}

	/**
	 * Each setter reads and writes the parameters itself; the recording hint is set last, on
	 * freshly read parameters.
	 */
	public void setCameraPreviewParms() {
		setCameraPreviewSize(videoWidth, videoHeight);
		setCameraPreviewFps(frameRate);

		setAutoFoucs(true);
		setWhiteBalance(getDefaultWhiteBalance());
		setVideoStabilization(true);
		setHDRState(false);

		cameraParams = mCamera.getParameters();
		cameraParams.setRecordingHint(false);
		mCamera.setParameters(cameraParams);
		cameraParams = mCamera.getParameters();

	}

	/**
	 * After applying, the video size follows what the camera actually reports, so a 1280x720
	 * request on a camera that keeps 640x480 sets videoWidth to 640 and later buffers match the
	 * real frames.
	 */
	public void setCameraPreviewSize(int width, int height) {
		cameraParams = mCamera.getParameters();

		try {
			CameraParamUtil.applyPreviewSize(cameraParams,
					supportedPreviewSizes, width, height);

			mCamera.setParameters(cameraParams);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Camera.Size size = cameraParams.getPreviewSize();
		String tempSize = size.width + "x" + size.height;

		if (videoWidth != size.width || videoHeight != size.height) {
			videoHeight = size.height;
			videoWidth = size.width;
		}

		log(0, "Camera config: " + tempSize);
	}

	/**
	 * Sets the rotation stored with captured images: front uses (sensor - orientation + 360) % 360
	 * and back (sensor + orientation) % 360, so a back sensor at 90 with orientation 90 gives 180.
	 */
	public void setCameraRotation(int orientation) {
		cameraParams = mCamera.getParameters();

		int rotation = 0;
		if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			rotation = (mCameraInfo.orientation - orientation + 360) % 360;
		} else { // back-facing
			rotation = (mCameraInfo.orientation + orientation) % 360;
		}

		cameraParams.setRotation(rotation);

		log(0, "setCameraRotation "
				+ "mCameraInfo.orientation = " + mCameraInfo.orientation
				+ "; orientation = " + orientation + ";  rotation =" + rotation);

		if (mCamera != null) {
			mCamera.setParameters(cameraParams);
		}
	}

	/**
	 * Creates only the objects that are still null, so after a partial release it rebuilds just
	 * what is missing; the preview window is made current first so later GL setup targets this
	 * context.
	 */
	public void setCameraTexture() {
		log(0, "setCameraTexture() in , threadID = " + Process.myTid());

		if (eglCore == null) {
			eglCore = new EglCore(null, 1);
		}

		if (previewWindow == null) {
			previewWindow = new EglSurface(eglCore, previewView.getHolder().getSurface(),
					false);
			previewWindow.makeCurrent();
		}

		if (cameraProgram == null) {
			cameraProgram = new ShaderDrawer(new ShaderProgram(
					ShaderProgram.ProgramType.TEXTURE_EXT));
			cameraTextureId = cameraProgram.getTextureId();
		}

		if (blackProgram == null) {
			blackProgram = new ShaderDrawer(new ShaderProgram(
					ShaderProgram.ProgramType.TEXTURE_EXT_BLACK));
		}

		if (cameraTexture == null) {
			cameraTexture = new SurfaceTexture(cameraTextureId);
		}

		// The beauty filter exists only when CameraFlags.debugEnabled is set, which
		// setFaceProcessMode also requires.
		if (CameraFlags.debugEnabled && faceBeautyFilter == null) {
			faceBeautyFilter = new YuvRenderProgram(0);
			if (!faceBeautyFilter.isReady()) {
				faceBeautyFilter.setupProgram(0);
				faceBeautyFilter.setVertexCoords(
						YuvRenderProgram.VERTEX_COORDS_DEFAULT, 0);
			}
		}

		if (chatSlots == null) {
			chatSlots = new ArrayList();
			for (int index = 0; index < MAX_LIVE_CHAT_USERS; index++) {
				LiveChatSlot user = new LiveChatSlot();
				user.renderer = new YuvRenderProgram(0);
				if (!user.renderer.isReady()) {
					user.renderer.setupProgram(2);
				}

				chatSlots.add(user);
			}
		}

		// The drawer is built only if setWaterMark supplied a bitmap before this point.
		if (waterMarkDrawer == null && waterMarkBitmap != null) {
			waterMarkDrawer = new WatermarkDrawer(waterMarkBitmap);
			if (waterMarkDrawer.isReady()) {
				waterMarkDrawer.setVertices(mWaterMarkVertices);
			}
		}
	}

	public void setCurrentUserType(int userType) {
		this.userType = userType;
		// Type 1 turns the watermark off; other types leave it as it was.
		if (userType == 1) {
			enableWaterMark(false);
		}
	}

	public void setEnableZoom(boolean enableZoom) {
		zoomEnabled = enableZoom;
	}

	/**
	 * Returns true only when the value lies within the camera's compensation range and differs
	 * from the current one.
	 */
	public boolean setExposure(int exposuresSpinner) {
		boolean isSuccess = false;
		cameraParams = mCamera.getParameters();
		if (exposuresSpinner >= getMinExposureCompensation()
				&& exposuresSpinner <= getMaxExposureCompensation()) {
			int oldValue = cameraParams.getExposureCompensation();
			if (exposuresSpinner != oldValue) {
				log(0, "change exposure from " + oldValue + " to "
						+ exposuresSpinner);
				cameraParams.setExposureCompensation(exposuresSpinner);
				mCamera.setParameters(cameraParams);
				isSuccess = true;
			}
		}

		return isSuccess;
	}

    public void setFaceBrightLevel(int faceBrightLevel) {
		this.faceBrightLevel = faceBrightLevel;
		if (faceProcessor != null) {
			faceProcessor.setFaceBrightLevel(this.faceBrightLevel);
		}
	}

    /**
     * Ignored unless CameraFlags.debugEnabled. NONE reports one null result if faces were shown
     * and drops the callback; any other type records the callback and starts processing now if
     * preview runs, otherwise only a later call can start it.
     */
    public void setFaceProcessMode(
            int processType, FaceTrackingCallback callback) {
		log(0, "setFaceProcessMode processType = " + processType);

		if (CameraFlags.debugEnabled == false) {
			return;
		}

		if (processType == TALMEREX_FACEPROCESS_MODEL_NONE) {

			faceProcessType = processType;
			if (faceProcessStarted) {
				if (faceDetectedLast && faceCallback != null) {
					faceCallback
							.onFaceDetected(
									null,
									cameraFacingType == Camera.CameraInfo.CAMERA_FACING_FRONT);
				}

				// Processing is closed only when the preview callback was set up for outline mode.
				if (previewCallbackMode == FACE_MODE_OUTLINE) {
					faceProcessStarted = false;
					closeFaceProcess2();
				}

				faceCallback = null;
			}

		} else {

			if (faceCallback != null && mCamera != null
					&& previewCallbackMode == FACE_MODE_OUTLINE) {
				mCamera.setPreviewCallback(null);
				faceCallback = null;
			}

			faceProcessType = processType;

			if (previewCallbackMode == FACE_MODE_NONE) {
				previewCallbackMode = faceProcessType;
			}
			faceCallback = callback;

			if (mCamera != null && previewing && !faceProcessInit) {
				enableFaceProcess2();
				faceProcessInit = true;
			}
		}
	}

	public void setFaceSkinSoftenLevel(int faceSkinSoftenLevel) {
		this.faceSkinSoftenLevel = faceSkinSoftenLevel;
		if (faceProcessor != null) {
			faceProcessor
					.setFaceSkinSoftenLevel(this.faceSkinSoftenLevel);
		}
	}

	/**
	 * Acts only when the camera supports auto focus; areas are applied only where the device
	 * accepts at least one, then a focus pass is triggered with autoFocusCallback.
	 */
	public void setFoucsRect(List areas, List meteringAreas) {
		cameraParams = mCamera.getParameters();

		List supportedFocusModes = cameraParams
				.getSupportedFocusModes();
		if (containsValue("auto", supportedFocusModes)) {
			String curFoucseMod = cameraParams.getFocusMode();
			if (curFoucseMod.equalsIgnoreCase("auto")) {
				mCamera.cancelAutoFocus();
			}

			cameraParams.setFocusMode("auto");

			int maxNumFocusAreas = cameraParams.getMaxNumFocusAreas();
			if (maxNumFocusAreas > 0) {
				cameraParams.setFocusAreas(areas);
			}

			maxNumFocusAreas = cameraParams.getMaxNumMeteringAreas();
			if (maxNumFocusAreas > 0) {
				cameraParams.setMeteringAreas(meteringAreas);
			}

			mCamera.setParameters(cameraParams);
			mCamera.autoFocus(autoFocusCallback);
		}
	}

	/**
	 * Switches the scene mode between hdr and auto, and returns false without changes on cameras
	 * without hdr.
	 */
	public boolean setHDRState(boolean enable) {
		if (!isSupportHDR()) {
			return false;
		}

		cameraParams = mCamera.getParameters();
		if (enable) {
			cameraParams.setSceneMode("hdr");
		} else {
			cameraParams.setSceneMode("auto");
		}

		mCamera.setParameters(cameraParams);
		return true;
	}

	/**
	 * Audience side only; an invalid rect returns 12399, and other user types return 0 without
	 * changes. The camera program gets the plain vertices, while the YUV filter's copy is first
	 * rotated by cameraRotation and, for the front camera, mirrored.
	 */
	public synchronized int setLiveChatAudiencePreview(Rect displayRect) {
		int errorCode = 0;

		if (userType == 1) {
			if (!isRectValid(displayRect)) {
				errorCode = 12399;
			} else {
				float[] tempVertices = rectToGlVertices(displayRect);

				if (cameraProgram != null) {
					cameraProgram.setVertexCoords(tempVertices, 1);
				}

				if (faceBeautyFilter != null) {

					int direction = 0;
					int mirrorAngle = 0;
					if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						direction = cameraRotation;
						// need mirror
						mirrorAngle = 180;

					} else {
						direction = cameraRotation;
						mirrorAngle = 0;
					}

					switch (direction) {
					case 0:
						break;
					case 90:
						tempVertices = FaceRectRenderer.rotate90(tempVertices);
						break;
					case 180:
						tempVertices = FaceRectRenderer.rotate180(tempVertices);
						break;
					case 270:
						tempVertices = FaceRectRenderer.rotate270(tempVertices);
						break;
					}

					if (mirrorAngle == 180) {
						tempVertices = FaceRectRenderer.mirror(tempVertices);
					}

					faceBeautyFilter.setVertexCoords(tempVertices, 1);
				}
			}
		}
		return errorCode;
	}

	/**
	 * Returns 8 without liveChat, 12399 for a bad rect of a new user, else 0. Anchor rects are
	 * overwritten in place with the full frame in display orientation; known users are left
	 * unchanged, and a new user is added later through the handler.
	 */
	public synchronized int setLiveChatPosition(final Rect displayRect,
			String userKey, int userType) {
		int ret = 0;
		if (liveChat == null) {
			ret = 8;
		} else {
			boolean isFound = false;

			if (chatUsers == null) {
				chatUsers = new ArrayList();
			}

			if (userType == 0) {
				displayRect.left = 0;
				displayRect.top = 0;
				if (landscape) {
					displayRect.right = videoWidth;
					displayRect.bottom = videoHeight;
				} else {
					displayRect.right = videoHeight;
					displayRect.bottom = videoWidth;
				}
			}

			int count = chatUsers.size();
			log(0, "setLiveChatPosition() in "
					+ "mChatUsersList.size = " + count + ", threadID = "
					+ Process.myTid());
			int userId = liveChat.getUserId(userKey);
			log(0, "setLiveChatPosition() " + "userIdString = "
					+ userKey + "; userId = " + userId);
			int index = 0;
			while (true) {
				if (index >= count) {
					break;
				} else if (((ChatUser) chatUsers.get(index)).getUserId() == userId) {
					log(0, "setLiveChatPosition() " + "userId index = "
							+ index + "; userId = " + userId);
					isFound = true;
					break;
				}
				index++;
			}

			if (!isFound) {
				if (!isRectValid(displayRect)) {
					ret = 12399;
				} else {
					Message message = new Message();
					message.what = HANDLER_MSG_ADDLIVECHATUSER;
					message.arg1 = userId;
					message.arg2 = userType;
					message.obj = displayRect;
					handler.sendMessage(message);
				}
			}
		}

		return ret;
	}

	/**
	 * Returns 8 with no camera and 8194 in encode mode 4097 or 4099, for a zero or oversized size,
	 * or for an unlisted size. Video 1280x720 (ratio 1.778) with request 640x480 (1.333) differs
	 * by 0.444, so it returns 4097 but still stores 640x480.
	 */
	public int setLiveRecordEncodeResolution(int LRecorderEncodeWidth,
			int LRecorderEncodeHeight, int bitRate) {
		int mErrorCode = 0;
		log(0, "setLiveRecordEncodeResolution iEncodeWidth = "
				+ LRecorderEncodeWidth + ", iEncodeHeight = "
				+ LRecorderEncodeHeight);
		{
			if (mCamera == null) {
				mErrorCode = 8;
			} else {
				if (VideoRecorder.getEncodeMode() == 4097
						|| VideoRecorder.getEncodeMode() == 4099) {
					mErrorCode = 8194;
				} else {
					// Requests are turned to width not below height first, so 480x640 is checked
					// as 640x480.
					if (LRecorderEncodeWidth < LRecorderEncodeHeight) {
						int temp = LRecorderEncodeWidth;
						LRecorderEncodeWidth = LRecorderEncodeHeight;
						LRecorderEncodeHeight = temp;
					}

					if (LRecorderEncodeWidth == 0 || LRecorderEncodeHeight == 0
							|| LRecorderEncodeWidth > videoWidth
							|| LRecorderEncodeHeight > videoHeight) {
						mErrorCode = 8194;
					} else {
						double origRatio = (double) videoWidth
								/ videoHeight;

						double changedRatio = (double) LRecorderEncodeWidth
								/ LRecorderEncodeHeight;
						double diffRatio = Math.abs(origRatio - changedRatio);
						BigDecimal bigRatio = new BigDecimal(diffRatio);
						// The double 0.2 is not exact in binary, and BigDecimal keeps its exact
						// value, so the threshold lies very slightly above 0.2.
						BigDecimal allowRatio = new BigDecimal(0.2);

						// encode need scale
						if (bigRatio.compareTo(allowRatio) >= 0) {
							mErrorCode = 4097;
						}

						if (encodeSizes == null) {
							initEncodeSizes();
						}

						boolean isFound = false;
						Iterator iterator = encodeSizes.iterator();
						while (iterator.hasNext()) {
							Camera.Size encodeSize = (Camera.Size) iterator
									.next();

							if (encodeSize.width == LRecorderEncodeWidth
									&& encodeSize.height == LRecorderEncodeHeight) {
								isFound = true;
								break;
							}
						}

						if (isFound) {
							recordWidth = LRecorderEncodeWidth;
							recordHeight = LRecorderEncodeHeight;
							// The bit rate is kept only above width*height/4, e.g. 76800 for
							// 640x480; otherwise the earlier value stays.
							if (bitRate > (LRecorderEncodeWidth * LRecorderEncodeHeight / 4)) {
								// 编码设置的分辨率对应的码率值
								recordBitRate = bitRate;
							}
						} else {
							mErrorCode = 8194;
						}
					}
				}
			}
		}

		return mErrorCode;
	}

	/**
	 * The front camera always returns false; otherwise the flash switches between torch and off.
	 */
	public boolean setTorchState(boolean enable) {
		boolean isSuccess = false;
		if (cameraFacingType == Camera.CameraInfo.CAMERA_FACING_FRONT
				|| mCamera == null) {
			return isSuccess;
		}

		cameraParams = mCamera.getParameters();
		if (enable) {
			cameraParams.setFlashMode("torch");
		} else {
			cameraParams.setFlashMode("off");
		}

		mCamera.setParameters(cameraParams);
		isSuccess = true;
		return isSuccess;
	}

	public int setVideoFrame(byte[] b, long iSize, long dsi) {
		return 0;
	}

	/**
	 * Returns false where stabilization is unsupported, and writes parameters only when the
	 * current state differs.
	 */
	public boolean setVideoStabilization(boolean toggle) {
		boolean supported = supportsVideoStabilization();
		if (!supported) {
			return false;
		}

		if (getVideoStabilization() != toggle) {
			cameraParams = mCamera.getParameters();
			cameraParams.setVideoStabilization(toggle);
			mCamera.setParameters(cameraParams);
		}
		return true;
	}

	/**
	 * Static and read only when setCameraTexture next builds the drawer, so it must be set before
	 * that call.
	 */
	public void setWaterMark(Bitmap watermarkPicBitmap) {
		waterMarkBitmap = watermarkPicBitmap;
	}

	/**
	 * Replaces the static default shared by every instance and pushes it to the current drawer
	 * when one is ready.
	 */
	public void setWaterMarkVertices(float[] waterMarkVertices) {
		mWaterMarkVertices = waterMarkVertices;
		if (waterMarkDrawer != null && waterMarkDrawer.isReady()) {
			waterMarkDrawer.setVertices(mWaterMarkVertices);
		}
	}

	/**
	 * Always returns true; nothing changes when the camera lists fewer than two white balance
	 * values.
	 */
	public boolean setWhiteBalance(String value) {
		String defaultValue = getDefaultWhiteBalance();
		cameraParams = mCamera.getParameters();

		ValueChoice valueChoice = findSupportedValue(
				cameraParams.getSupportedWhiteBalance(), value,
				defaultValue);
		if (valueChoice != null) {
			String oldValue = cameraParams.getWhiteBalance();
			String newValue = valueChoice.value;
			if (!oldValue.equals(newValue)) {
				cameraParams.setWhiteBalance(newValue);
				mCamera.setParameters(cameraParams);
			}
		}
		return true;
	}

	/**
	 * Steps one zoom level within 0 to maxZoom; at a limit the same value is written back and true
	 * is still returned.
	 */
	public boolean setZoom(boolean zoomIn) {
		boolean result = false;
		cameraParams = mCamera.getParameters();
		if (!zoomEnabled) {
			return result;
		} else if (cameraParams.isZoomSupported() == false) {
			log(1, "zoom not supported");
		} else {
			int maxZoom = cameraParams.getMaxZoom();
			int curZoom = cameraParams.getZoom();
			int nextZoom = curZoom;

			if (zoomIn) {
				if (curZoom < maxZoom) {
					nextZoom = curZoom + 1;
				}
			} else if (curZoom > 0) {
				nextZoom = curZoom - 1;
			}

			cameraParams.setZoom(nextZoom);
			mCamera.setParameters(cameraParams);
			result = true;
		}

		return result;
	}

	public void startRecord() {
		if (recorderEncoder != null) {
			recorderEncoder.start();
		}

		timeOffset = 0;
		log(0, "startRecord -- done");
	}

	/**
	 * Both sides lose their chat users and encoder; audience users also reset anchor tracking and
	 * release camera, encoder and EGL through releaseRecord.
	 */
	public void stopLiveChat() {
		log(0, "StopLiveChat in");
		removeAllLiveChatUsers();
		releaseLiveChatEncoder();

		if (userType == 1) {
			anchorIndex = -1;
			anchorFrameReceived = false;
			releaseRecord();
		}
	}

	public void stopRecord() {
		if (recorderEncoder != null) {
			recorderEncoder.stop();
		}

		recordStarted = false;
		timeOffset = 0.0F;
		log(0, "stopRecord -- done");
	}

	public boolean supportFaceProcess() {
		return CameraFlags.debugEnabled;
	}

	/**
	 * Always returns true, even when the facing did not change or the view was hidden.
	 */
	public boolean switchCameraFacing(int iFacingType) {
		applyCameraFacing(iFacingType);
		return true;
	}

	/**
	 * Zeroing the record settings makes the next initEncoder take them from the video settings,
	 * discarding any size chosen by setLiveRecordEncodeResolution.
	 */
	public void uninitEncoder() {

		if (recorderEncoder != null) {
			recorderEncoder.release();
			recorderEncoder = null;
		}

		if (recorderWindow != null) {
			recorderWindow.release();
			recorderWindow = null;
			encoderSurface = null;
		}

		recordWidth = 0;
		recordHeight = 0;
		recordBitRate = 0;
		recordFrameRate = 0;
	}

	public void unlockOrientation() {
		orientationLocked = false;
	}

	/**
	 * Needs an open camera; the viewport follows the configuration's orientation and the preview
	 * is restarted on the same texture.
	 */
	public void updateCameraOrientation(int orientation) {
		if (!orientationLocked) {
			displayOrientation = orientation;
			landscape = isLandscapeOrientation();
			if (!landscape) {
				GLES20.glViewport(0, 0, videoHeight, videoWidth);
			} else {
				GLES20.glViewport(0, 0, videoWidth, videoHeight);
			}

			log(0, "starting camera preview");
			try {
				mCamera.setPreviewTexture(cameraTexture);
			} catch (IOException ioe) {
				throw new RuntimeException(ioe);
			}

			mCamera.startPreview();
		}
	}

	/**
	 * The list that was searched and the value chosen from it by findSupportedValue.
	 */
	public class ValueChoice {
		public List values = null;
		public String value = null;

		ValueChoice(List list, String value) {
			this.values = list;
			this.value = value;
		}
	}

	/**
	 * One of the fixed chat slots: its renderer is owned here and released in releaseEgl, and
	 * userId -1 marks the slot free.
	 */
	private class LiveChatSlot {
		public YuvRenderProgram renderer = null;
		public long userId = -1;
	}

}
