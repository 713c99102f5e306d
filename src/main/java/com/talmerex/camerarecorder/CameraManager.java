/*
 * Wraps one ArcCamera, built from the Context given at construction, and forwards every camera,
 * preview, recording, face-processing, watermark and live-chat call to it. Each forwarding method
 * first checks that the ArcCamera reference is non-null. When it is null, void calls do nothing
 * and value-returning calls hand back a fixed fallback instead of reaching the camera. getInstance
 * keeps a lazily created shared instance, though the public constructor also allows separate ones.
 */
package com.talmerex.camerarecorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.talmerex.camerarecorder.encoder.ArcMediaCodec;

import java.util.List;

public class CameraManager {

    /**
     * Shared instance, created on the first getInstance call; no method here clears it.
     */
    private static CameraManager sInstance = null;

    /**
     * Assigned once in the constructor; every public method delegates to it.
     */
    private ArcCamera arcCamera = null;
    
    /**
     * Fixed values of 640 by 480 at 30 frames and a 500000 bit rate; openCamera does not read them
     * and takes its parameters from a CameraConfig instead.
     */
    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 480;
    private static final int DEFAULT_FRAME_RATE = 30;
    private static final int DEFAULT_BIT_RATE = 500000;

    /**
     * Each call builds a new ArcCamera and a wrapper separate from the one getInstance shares.
     */
    public CameraManager(Context context){
        arcCamera = new ArcCamera(context);
    }

    /**
     * Only the context passed on the first call is used; later calls return the existing instance
     * and ignore their argument.
     */
    public static CameraManager getInstance(Context context){
        if(sInstance == null){
            sInstance = new CameraManager(context);
        }
        return sInstance;
    }
    public void StopDrawLiveChatEncoderSurface() {
        if(arcCamera != null){
        arcCamera.StopDrawLiveChatEncoderSurface();
        }
    }
    public void cameraSurfaceDestroyed() {
        if(arcCamera != null)
        arcCamera.cameraSurfaceDestroyed();
    }

    public void closePreview() {
        if(arcCamera != null)
        arcCamera.closePreview();
    }

    public void enableBlackFrame(boolean enable){
        if(arcCamera != null)
        arcCamera.enableBlackFrame(enable);
    }

    public void enableWaterMark(boolean enable) {
        if(arcCamera != null)
        arcCamera.enableWaterMark(enable);
    }

    /**
     * Returns null when there is no ArcCamera; otherwise returns whatever codec the camera holds.
     */
    public ArcMediaCodec getArcMediaCodec(){
        ArcMediaCodec codec = null;
        if(arcCamera != null){
            codec =  arcCamera.getArcMediaCodec();
        }
        return codec;
    }

    public Camera getCamera(){
        Camera camera = null;
        if(arcCamera != null){
            camera =  arcCamera.getCamera();
        }
        return camera;
    }
    /**
     * With no camera this reports 0 faces, the same value as a camera that detected none.
     */
    public int getDetectedFaceCount() {
        int count = 0;
        if(arcCamera != null){
            count  = arcCamera.getDetectedFaceCount();
        }
        return  count;
    }
    public int getFaceBrightLevel() {
        int brightLevel =0;
        if(arcCamera != null){
            brightLevel  = arcCamera.getFaceBrightLevel();
        }
        return  brightLevel;
    }
    /**
     * Returns null rather than an empty array when there is no camera, so callers must check
     * before indexing.
     */
    public int[] getFaceOrientationValues(){
        int[] arrays = null;
        if(arcCamera != null)
            arrays =  arcCamera.getFaceOrientationValues();
        return arrays;
    }
    public int getFaceSkinSoftenLevel(){
        int level = 0;
        if(arcCamera != null){
            level =  arcCamera.getFaceSkinSoftenLevel();
        }
        return level;
        
    }
    /**
     * Both exposure bounds fall back to 0, so with no camera the min-to-max range collapses to the
     * single value 0.
     */
    public int getMaxExposureCompensation() {
        int max = 0;
        if(arcCamera != null){
            max =  arcCamera.getMaxExposureCompensation();
        }
        return max;
    }
    public int getMinExposureCompensation() {
        int min = 0;
        if(arcCamera != null){
            min =  arcCamera.getMinExposureCompensation();
        }
        return min;
    }

    /**
     * Null here means no camera, not an empty set of rates.
     */
    public int[] getSupportPreviewFps() {
        int[] previewRates = null;
        if(arcCamera != null){
            previewRates =  arcCamera.getSupportPreviewFps();
        }
        return previewRates;
    }

    /**
     * Raw List types pass through unchanged from ArcCamera; null means no camera, not an empty
     * list.
     */
    public List getSupportPreviewSize(){
        List lists = null;
        if(arcCamera != null){
            lists =  arcCamera.getSupportPreviewSize();
        }
    return lists;}

    public List getSupportVideoSizes(){
        List lists = null;
        if(arcCamera != null){
            lists =  arcCamera.getSupportVideoSizes();
        }
    return lists;}
    public void initEncoder() {
        if(arcCamera != null)
        arcCamera.initEncoder();
    }

    public boolean isEnableZoom() {
        boolean isZoom =false;
        if(arcCamera != null){
            isZoom = arcCamera.isEnableZoom();
        }
        return isZoom;}

    public boolean isEncoderEnable() {
        boolean isEncoder =false;
        if(arcCamera != null){
            isEncoder = arcCamera.isEncoderEnable();
        }
        return isEncoder;}

    public void lockOrientation() {
        if(arcCamera != null)
        arcCamera.lockOrientation();
    }
  

    /**
     * Returns -1 when either the camera or the config is null. Otherwise it unpacks the config
     * into width, height, frame rate and bit rate, in that order, and returns ArcCamera's result.
     */
    public int openCamera(CameraConfig config) {
       int openRet = -1;
        if(arcCamera!= null&& config != null){
                openRet = arcCamera.openCamera(config.getVideoWidth(),config.getVideoHeight(),config.getVideoFrameRate(),config.getVideoBitRate());
        }
        return openRet;
    }

    /**
     * CamFacing and the SurfaceView are passed on as given, with no validation here.
     */
    public void openPreview(int CamFacing, SurfaceView previewDisplay) {
        if(arcCamera != null)
        arcCamera.openPreview(CamFacing, previewDisplay);
    }
    public void pauseRecord(){
        if(arcCamera != null)
        arcCamera.pauseRecord();
    }

    /**
     * False can mean either that ArcCamera reported failure or that there was no camera at all.
     */
    public boolean releaseCamera() {
        boolean isRelease = false;
        if(arcCamera != null){
           isRelease = arcCamera.releaseCamera();
        }
        return isRelease;
    }

    public boolean releaseRecord() {
        boolean isRelease = false;
        if(arcCamera != null){
            isRelease = arcCamera.releaseRecord();
         }
        return isRelease;
    }
    /**
     * Forwards to RemoveLiveChatUser, whose name differs only in capitalisation.
     */
    public void removeLiveChatUser(String liveChatRoom) {
        if(arcCamera != null)
        arcCamera.RemoveLiveChatUser(liveChatRoom);
    }
    
    public void resetFaceProcessCallBack() {
        if(arcCamera != null)
        arcCamera.resetFaceProcessCallBack();
    }

    public void resumeRecord(){
        if(arcCamera != null)
        arcCamera.resumeRecord();
    }

    /**
     * The flag passes through unchanged; false comes back both on failure and when there is no
     * camera.
     */
    public boolean setAutoFoucs(boolean bFlag) {
        boolean isAutoFoucs = false;
        if (arcCamera != null) {
            isAutoFoucs = arcCamera.setAutoFoucs(bFlag);
        }
        return isAutoFoucs;
    }

    /**
     * The config is forwarded even when null; only openCamera checks the config itself.
     */
    public void setCameraConfig(CameraConfig config){
        if (arcCamera != null){
            arcCamera.setCameraConfig(config);
        }
    }

    public void setCameraDisplayOrientation(int orientation) {
        if(arcCamera != null)
        arcCamera.setCameraDisplayOrientation(orientation);
    }

    /**
     * Forwards to SetCameraFacingType.
     */
    public void setCameraFacingType(int type){
        if (arcCamera != null)
            arcCamera.SetCameraFacingType(type);
    }

    public void setCurrentUserType(int addUserType) {
        if(arcCamera != null)
        arcCamera.setCurrentUserType(addUserType);
    }

    public void setEnableZoom(boolean isEnableZoom ) {
        if(arcCamera != null)
         arcCamera.setEnableZoom(isEnableZoom);       
    }

    /**
     * Value goes to ArcCamera unchecked; callers can read the allowed range from the exposure
     * compensation getters.
     */
    public boolean setExposure(int Value) {
        boolean isSet = false;
        if (arcCamera != null) {
            isSet = arcCamera.setExposure(Value);
        }
        return isSet;
    }

    public void setFaceBrightLevel(int level) {
        if(arcCamera != null)
        arcCamera.setFaceBrightLevel(level);
        
    }
    
    /**
     * The listener is handed to ArcCamera together with the mode; with no camera it is dropped and
     * never called.
     */
    public void setFaceProcessMode(int mode , final ArcCamera.FaceTrackingCallback listener) {
        if(arcCamera != null)
        arcCamera.setFaceProcessMode(mode,listener);
    }
    
    public void setFaceSkinSoftenLevel(int level) {
        if(arcCamera != null)
        arcCamera.setFaceSkinSoftenLevel(level);
    }
    /**
     * Both rectangle lists are forwarded as raw Lists without inspection.
     */
    public void setFoucsRect(List sumRect, List evaluateRect) {
       if(arcCamera != null)
           arcCamera.setFoucsRect(sumRect, evaluateRect);
    }

    public void setLiveChat(LiveChatJNI liveChat){
        if(arcCamera != null)
        arcCamera.setLiveChat(liveChat);
    }

    /**
     * Returns ArcCamera's result, or 0 without a camera.
     */
    public int setLiveChatAudiencePreview(Rect dstRect) {
        int AudiencePreview =0;
        if(arcCamera != null){
            AudiencePreview  =  arcCamera.setLiveChatAudiencePreview(dstRect);
        }
        return AudiencePreview;
    
    }

    /**
     * The local named rect holds an int result, not a rectangle; it is 0 without a camera.
     */
    public int setLiveChatPosition(Rect dstRect, String strActorID, int zOrder) {
        int rect = 0;
        if(arcCamera != null){
            rect =  arcCamera.setLiveChatPosition(dstRect,strActorID,zOrder);
        }
        return rect;
    }
    /**
     * Unlike the other int methods, the no-camera fallback here is 8 rather than 0 or -1.
     */
    public int setLiveRecordEncodeResolution(int index, int width, int height) {
        int encodeResolution = 8;
        if(arcCamera != null){
            encodeResolution =  arcCamera.setLiveRecordEncodeResolution(index,width,height);
        }
        return encodeResolution;
    }

    /**
     * Returns false without a camera, so a false result does not by itself mean the torch request
     * was refused.
     */
    public boolean setTorchState(boolean isOpen) {
        boolean isTorch = false;
        if(arcCamera != null){
            isTorch =  arcCamera.setTorchState(isOpen);
        }
        return isTorch;
    }

    public void setWaterMark(Bitmap bitmap) {
        if(arcCamera != null)
        arcCamera.setWaterMark(bitmap);
    }

    public void setWaterMarkVertices(float[] paras){
        if(arcCamera != null)
        arcCamera.setWaterMarkVertices(paras);
    }

    /**
     * isUseZoom passes through; the result is false without a camera.
     */
    public boolean setZoom(boolean isUseZoom){
        boolean isZoom = false;
        if (arcCamera != null)
        {
            isZoom = arcCamera.setZoom(isUseZoom);
        }
        return isZoom;
    }

    public void startRecord(){
        if(arcCamera != null)
        arcCamera.startRecord();

    }

    public void stopLiveChat() {
        if(arcCamera != null)
        arcCamera.stopLiveChat();
    }

    public void stopRecord(){
        if(arcCamera != null)
        arcCamera.stopRecord();
    }
    /**
     * Reports false when there is no camera, the same answer as a camera lacking face support.
     */
    public boolean supportFaceProcess() {
        boolean isSupport = false;
        if(arcCamera != null){
            isSupport =  arcCamera.supportFaceProcess();
        }
        return isSupport;
    }
    /**
     * cameraId is forwarded unchanged; false covers both a failed switch and a missing camera.
     */
    public boolean switchCameraFacing(int cameraId) {
        boolean isCameraFacing = false;
        if(arcCamera != null){
            isCameraFacing =  arcCamera.switchCameraFacing(cameraId);
        }
        return isCameraFacing;
    }

    public void uninitEncoder() {
        if(arcCamera != null)
        arcCamera.uninitEncoder();
    }

    public void unlockOrientation() {
        if(arcCamera != null)
        arcCamera.unlockOrientation();
    }

    public void updateCameraOrientation(int rotation){
        if(arcCamera != null)
        arcCamera.updateCameraOrientation(rotation);
    }
}
