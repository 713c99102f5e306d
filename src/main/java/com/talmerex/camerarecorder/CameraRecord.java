/*
 * Wraps a camera manager, a native recording bridge and a lazily created live-chat bridge behind
 * one object, and most public methods forward to one or more of them. The constructor checks the
 * license and then creates the camera manager and recorder, while the live-chat bridge is built
 * only by createLiveChat or a type-1 joinLiveChat and is dropped again by leaveLiveChat or
 * stopLiveChat. The camera surface view is supplied later through setCameraSurfaceView, and every
 * call that needs it does nothing, or returns its default, until then. Each forwarder returns a
 * fixed default such as -1, 0, 8 or false when its target is missing.
 */
package com.talmerex.camerarecorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CameraRecord {

    private static final String TAG="CameraRecord";

    private Context context=null;
    /**
     * Assigned once in the constructor and never reassigned here, so its null checks always pass
     * once construction succeeds.
     */
    private CameraManager cameraManager=null;
    /**
     * Like cameraManager, set only in the constructor; setNotifyListener relies on this and calls
     * it without a null check.
     */
    private RecordJNI recordJNI=null;
    /**
     * Null until createLiveChat or a type-1 joinLiveChat creates it, and set back to null by
     * leaveLiveChat and stopLiveChat, so the next session starts with a new instance.
     */
    private LiveChatJNI liveChatJNI=null;
    /**
     * Stays null until setCameraSurfaceView; methods that require it silently skip their work
     * while it is missing.
     */
    private CameraSurfaceView cameraSurfaceView=null;
    /**
     * Package-visible so code in the same package can reach the listener the caller registered; it
     * is never passed to the live-chat bridge directly.
     */
    LiveChatListener liveChatListener=null;
    /**
     * A LiveChatCallback built around this instance; this adapter, not the caller's listener, is
     * what gets registered on every live-chat bridge.
     */
    private LiveChatListener liveChatListenerAdapter=new LiveChatCallback(this);

    /**
     * The license is checked before anything is built, so a failed check throws SecurityException
     * and leaves no camera manager or recorder behind.
     */
    public CameraRecord(Context context){

        if(!checkLicense()){
            throw new SecurityException("TalmeRex: your license has already expired! please contact us for renewing!");
        }

        this.cameraManager=new CameraManager(context);
        this.recordJNI=new RecordJNI();
        this.context=context;
    }

    /**
     * Removes the user from the camera manager first and then from the native session; returns 0
     * without touching either when no session exists.
     */
    int removeLiveChatUser(String strUid)
    {
        int nRet = 0;

        if(liveChatJNI!=null&&cameraManager!=null) {
            cameraManager.removeLiveChatUser(strUid);
            nRet = liveChatJNI.removeLiveChatUser(strUid);
        }
        return nRet;
    }
    private void setCameraDisplayOrientation(int displayOrientation)
    {
        if(cameraManager!=null) {
            cameraManager.setCameraDisplayOrientation(displayOrientation);
        }
    }

    // When enabled, the license is valid only before the date encoded as yyyyMMdd in CameraFlags.releaseDate
    @SuppressLint("SimpleDateFormat")
	private boolean checkLicense()
    {
        // The month and day are built without zero padding; SimpleDateFormat still parses
        // single-digit numeric fields here because they are separated by dashes.
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
        boolean bValid = true;

        // When the flag is off, bValid stays true and the constructor goes ahead without any date
        // check.
        if(CameraFlags.enabled==true)
        {
            // Starts as invalid so that a parse failure in the try block leaves the license
            // rejected.
            bValid = false;
            try
            {
                Date date;
                // Splits the yyyyMMdd integer by arithmetic: dividing by 10000 keeps the year,
                // dividing by 100 and taking the remainder mod 100 keeps the month, and mod 100
                // keeps the day.
                String strDate = String.valueOf(CameraFlags.releaseDate/10000) + "-"
                        + (CameraFlags.releaseDate/100)%100 + "-"
                        + CameraFlags.releaseDate%100;
                // The parsed Date is midnight at the start of that day in the default time zone.
                date = d.parse(strDate);

                Date curDate = new Date(System.currentTimeMillis());
                // before() is strict, so the license is already invalid from midnight at the start
                // of the encoded day.
                bValid = curDate.before(date);
                if(bValid==true)
                {
                    Log.d(TAG,"have authority");
                }else
                {
                    Log.d(TAG,"did not  have authority");
                }
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }

        return bValid;
    }
    private boolean setZoom(boolean fZoom) {
        boolean nRet = false;

        if(cameraManager !=null) {
            nRet = cameraManager.setZoom(fZoom);
        }
        return nRet;
    }
    /**
     * Falls back to display mode 1 when no surface view has been attached.
     */
    private int getCameraDisplayMode()
    {
        int nDisplayMode = 1;

        if(cameraSurfaceView!=null) {
            nDisplayMode = cameraSurfaceView.getCameraDisplayMode();
        }
        return nDisplayMode;
    }

    private int pauseLiveChat()
    {
        int nRet = 0;

        if(liveChatJNI!=null) {
            nRet = liveChatJNI.pauseLiveChat();
        }
        return nRet;
    }
    private int resumeLiveChat()
    {
        int nRet = 0;

        if(liveChatJNI!=null) {
            nRet = liveChatJNI.resumeLiveChat();
        }
        return nRet;
    }
    /**
     * Requires both the surface view and the manager; with either missing, the facing type reaches
     * neither of them.
     */
    public void SetCameraFacingType(int nFacingType){
        if(cameraManager !=null&&cameraSurfaceView!=null) {
            cameraSurfaceView.setCameraFacingType(nFacingType);
            cameraManager.setCameraFacingType(nFacingType);
        }
    }

    public void closePreview() {

        if(cameraManager !=null) {
            cameraManager.closePreview();
        }
    }

    /**
     * Returns the native result on success, or 8 when the session could not be wired up.
     */
    public int createLiveChat(String chatID, String type,String param, String reserve)
    {
    	int nRet;
    	
    	// Reuses an existing bridge instead of replacing it, so a second call re-wires the same
    	// instance.
    	if(liveChatJNI==null)
    	{
    		liveChatJNI = new LiveChatJNI(context);
    	}
    	if(liveChatJNI!=null&&cameraManager!=null) {
            // Marks the local user as type 0, the same value joinLiveChat uses for the branch that
            // expects an existing bridge.
            cameraManager.setCurrentUserType(0);
    		// The bridge and the camera manager are cross-linked and the adapter listener is
    		// attached before the native create call, so callbacks raised during creation already
    		// have a receiver.
    		liveChatJNI.setCameraManager(cameraManager);
    		liveChatJNI.setLiveChatListener(liveChatListenerAdapter);
    		cameraManager.setLiveChat(liveChatJNI);
    		nRet = liveChatJNI.createLiveChat(chatID, type, param, reserve);
    	}
    	else
    	{
    		nRet = 8;
    	}
    	return nRet;
    }

    /**
     * The flag is inverted for the native audio state: passing true to mute sends false to
     * jniSetAudioState.
     */
    public int enableAudioMute(boolean fEnable) {
        int nRet = -1;

        if(recordJNI!=null) {
            nRet= recordJNI.jniSetAudioState(!fEnable);
        }
        return nRet;
    }

    public int enableAutoConnect() {
        int nRet = -1;

        if(recordJNI!=null) {
            nRet= recordJNI.jniEnableAutoConnect();
        }
        return nRet;
    }

    /**
     * The surface view's focus setting is optional, but the returned value comes only from the
     * camera manager.
     */
    public boolean enableAutoFoucs(boolean fAuto) {
        boolean nRet = false;

        if(cameraManager !=null) {
            if(cameraSurfaceView!=null) {
                cameraSurfaceView.setAutoFoucs(fAuto);
            }
            nRet= cameraManager.setAutoFoucs(fAuto);
        }
        return nRet;
    }

    public void enableBlackFrame(boolean fEnable) {

        if(cameraManager!=null) {
            cameraManager.enableBlackFrame(fEnable);
        }
    }

    public void enableWaterMark(boolean fEnable) {

        if(cameraManager !=null) {
            cameraManager.enableWaterMark(fEnable);
        }
    }
    public void enableZoom(boolean fEnable) {

        if(cameraManager !=null) {
            cameraManager.setEnableZoom(fEnable);
        }
    }
    public int forceReconnect() {
        int nRet = -1;

        if(recordJNI!=null) {
            nRet= recordJNI.jniForceReconnect();
        }
        return nRet;
    }

    public CameraManager getCameraManager(){
    	return cameraManager;
    }
    
    public CameraSurfaceView getCameraSurfaceView() {
        return cameraSurfaceView;
    }

    public int getDetectedFaceCount() {
        int count=0;
        if(cameraManager !=null) {
            count = cameraManager.getDetectedFaceCount();
        }
        return count;
    }

    public int getFaceBrightLevel() {
        int count=0;
        if(cameraManager !=null) {
            count= cameraManager.getFaceBrightLevel();
        }
        return count;
    }

    public int[] getFaceOrientationValues() {
        int[] orientation=null;

        if(cameraManager !=null) {
            orientation = cameraManager.getFaceOrientationValues();
        }
        return orientation;
    }

    public int getFaceSkinSoftenLevel() {
        int count=0;
        if(cameraManager !=null) {
            count= cameraManager.getFaceSkinSoftenLevel();
        }
        return count;
    }

    /**
     * Returns null rather than an empty list when no live-chat session exists.
     */
    public ArrayList getLiveChatList() {
        return (liveChatJNI!=null) ?liveChatJNI.getLiveChatList() : null;
    }
    public int getMaxExposureCompensation() {
        int count = 0;
        if(cameraManager !=null) {
            count = cameraManager.getMaxExposureCompensation();
        }
        return count;
    }

    public RecordJNI getMediaRecorder() {
        return recordJNI;
    }

    public int getMinExposureCompensation() {
        int count = 0;
        if(cameraManager !=null) {
            count = cameraManager.getMinExposureCompensation();
        }
        return count;
    }

    public int[] getSupportPreviewFps() {

        int[] preFpsRanges = null;

        if(cameraManager !=null) {
            preFpsRanges = cameraManager.getSupportPreviewFps();
        }
        return preFpsRanges;
    }


    public List getSupportPreviewSize() {

        List supportedPreviewSizes=null;

        if(cameraManager !=null) {
            supportedPreviewSizes = cameraManager.getSupportPreviewSize();
        }
        return supportedPreviewSizes;
    }

    public List getSupportVideoSizes() {

        List supportedVideoSizes=null;
        if(cameraManager !=null) {
            supportedVideoSizes = cameraManager.getSupportVideoSizes();
        }
        return supportedVideoSizes;
    }

    public void initEncoder() {

    	if(cameraManager!=null) {
            cameraManager.initEncoder();
        }
    }

    public int initPlayer(String path) {

        int nRet = -1;
        if(recordJNI!=null) {
            nRet = recordJNI.jniInitPlayer(path);
        }
        return nRet;
    }

    public int initRecorder(String RecorderPath) {
    	int nRet = -1;
    	if(cameraManager!=null&&recordJNI!=null) {
            // The recorder is handed the camera manager's media codec before native
            // initialization, so this needs the manager's codec to be in place first.
            recordJNI.jniSetMediaCodec(cameraManager.getArcMediaCodec());
            String lib_path = context.getFilesDir().getAbsolutePath();

            if(!lib_path.endsWith("/")){
                lib_path += "/ArcPlugin.ini";
            }
            nRet = recordJNI.jniInitRecorder(RecorderPath,lib_path);
        }
    	return nRet;
    }
    
    public boolean isCameraSurfaceCreated(){

        boolean fCreated = false;

        if(cameraSurfaceView!=null)
        {
            fCreated = cameraSurfaceView.isCameraSurfaceCreated();
        }

        return fCreated;
    }

    public boolean isEncoderEnable() {

        boolean fEnable= false;

        if(cameraManager!=null) {
            fEnable= cameraManager.isEncoderEnable();
        }
        return fEnable;
    }

    /**
     * The result starts at 8 and keeps that value when the chosen branch cannot reach a bridge.
     */
    public int joinLiveChat(String chatID, String uid,String name, int nUserType, String reserve1, String reserve2)
    {
    	int nRet = 8;
        // Type 0 joins only through a bridge that already exists (for example from
        // createLiveChat), and it never creates one.
        if(nUserType == 0){
            if(liveChatJNI!=null) {
                nRet = liveChatJNI.joinLiveChat(chatID, uid, name, nUserType, reserve1, reserve2);
            }
        }else if(nUserType == 1) {
            if (liveChatJNI == null) {
                liveChatJNI = new LiveChatJNI(context);
            }
            if (liveChatJNI != null && cameraManager != null) {
                cameraManager.setCurrentUserType(nUserType);
                liveChatJNI.setCameraManager(cameraManager);
                liveChatJNI.setLiveChatListener(liveChatListenerAdapter);
                cameraManager.setLiveChat(liveChatJNI);
                nRet = liveChatJNI.joinLiveChat(chatID, uid, name, nUserType, reserve1, reserve2);
            }
        }else
        {
            // Any other user type is accepted as success with no action taken.
            nRet = 0;
        }
    	return nRet;
    }

    public int kickOffLiveChat(String strUid) {
        int nRet = 0;

        if(liveChatJNI!=null) {
        	nRet = liveChatJNI.kickOffLiveChat(strUid);
        }
        return nRet;
    }

    /**
     * Drawing to the live-chat encoder surface stops before the native leave, and the manager's
     * live-chat state is cleared afterwards; stopLiveChat follows the same order.
     */
    public int leaveLiveChat()
    {
        int nRet = 0;

        if(liveChatJNI!=null&&cameraManager != null) {
            cameraManager.StopDrawLiveChatEncoderSurface();
        	nRet = liveChatJNI.leaveLiveChat();
        	cameraManager.stopLiveChat();
        	// Dropping the reference makes startLiveChat, kickOffLiveChat and the other chat calls
        	// return 0 until a new session is created.
        	liveChatJNI = null;
        }
        
        return nRet;
    }

    public void lockOrientation() {
        if(cameraManager !=null) {
            cameraManager.lockOrientation();
        }
    }

    /**
     * The config is pushed to the surface view and manager first; without an attached surface view
     * that step is skipped, but the config still reaches openCamera.
     */
    public int openCamera(CameraConfig cameraConfig) {
        int nRet = -1;

        if(cameraManager !=null) {
            setCameraConfig(cameraConfig);
            nRet = cameraManager.openCamera(cameraConfig);
        }
        return nRet;
    }

    public void openPreview(int w, SurfaceView TextrueView) {
        if(cameraManager !=null) {
            cameraManager.openPreview(w, TextrueView);
        }
    }

    /**
     * Runs only when the surface view is attached: it simulates destruction of the surface before
     * pausing the camera pipeline and the native recorder.
     */
    public void pauseRecord() {

        if(cameraManager !=null&&recordJNI!=null&&cameraSurfaceView!=null) {
            cameraSurfaceView.surfaceDestroyed(cameraSurfaceView.getSurfaceHolder());
            cameraManager.pauseRecord();
            recordJNI.jniPause();
        }
    }


    public void releaseCamera() {
        if(cameraManager !=null) {
            cameraManager.releaseCamera();
        }
    }

    public boolean releaseRecord() {
        boolean nRet = false;

        if(cameraManager !=null) {
            nRet = cameraManager.releaseRecord();
        }

        return nRet;
    }

    public int resetContent() {
        int nRet = -1;
        if(recordJNI != null)
        {
            nRet = recordJNI.jniResetContent();
        }
        return nRet;
    }

    /**
     * Mirrors pauseRecord: the surface is recreated first so the camera pipeline has a target
     * before the manager and native recorder resume.
     */
    public void resumeRecord() {

        if(cameraManager !=null&&recordJNI!=null&&cameraSurfaceView!=null) {
            cameraSurfaceView.surfaceCreated(cameraSurfaceView.getSurfaceHolder());
            cameraManager.resumeRecord();
            recordJNI.jniResume();
        }
    }



    public int setAudioInfo(int nCodecID, int audioSampleRate, int nChannel,int nBitsPerSample,int nBitRate,int nProfile, int nReseved) {
        int nRet =-1;
        if(liveChatJNI!=null)
        {
        	liveChatJNI.setAudioInfo(nCodecID, nChannel, nBitsPerSample, nProfile, nReseved, nBitRate);
        }
        if (recordJNI != null) {
            nRet = recordJNI.jniSetAudioInfo(nCodecID, audioSampleRate, nChannel, nBitsPerSample, nBitRate, nProfile, nReseved);
        }
        return nRet;
    }

    /**
     * Applies the config to neither object unless both are present, so the surface view and
     * manager always see the same config.
     */
    public void setCameraConfig(CameraConfig cameraConfig) {

        if(cameraManager !=null&&cameraSurfaceView!=null) {
            cameraSurfaceView.setCameraConfig(cameraConfig);
            cameraManager.setCameraConfig(cameraConfig);
        }
    }

    public void setCameraDisplayMode(int nDisplayMode)
    {
        if(cameraSurfaceView!=null) {
             cameraSurfaceView.setCameraDisplayMode(nDisplayMode);
        }
    }

    /**
     * Accepts null, which switches every surface-dependent call back to its no-op default.
     */
    public void setCameraSurfaceView(CameraSurfaceView cameraSurfaceView) {
        this.cameraSurfaceView = cameraSurfaceView;
    }

    public void setCameraSurfaceViewSize(int width, int height) {

        if(cameraSurfaceView!=null)
        {
            cameraSurfaceView.setSurfaceViewSize(width, height);
        }
    }

    public int setClipInfo(int clipIndex, int nClipStartTime, int nClipDuration, int nClipInPos,int nClipOutPos, int nProStartTime, boolean fReverse,boolean fLoop) {

        int nRet = -1;
        if(recordJNI != null)
        {
            nRet = recordJNI.jniSetClipInfo(clipIndex, nClipStartTime, nClipDuration, nClipInPos, nClipOutPos, nProStartTime, fReverse, fLoop);
        }
        return nRet;
    }

    public boolean setExposure(int exposure) {

        boolean  nRet = false;

        if(cameraManager !=null) {
            nRet = cameraManager.setExposure(exposure);
        }
        return nRet;

    }

    public void setFaceBrightLevel(int level) {

        if(cameraManager !=null) {
            cameraManager.setFaceBrightLevel(level);
        }

    }

    public void setFaceProcessMode(int processMode, ArcCamera.FaceTrackingCallback callback) {
        if(cameraManager !=null) {
            cameraManager.setFaceProcessMode(processMode,callback);
        }
    }

    public void setFaceSkinSoftenLevel(int level) {
        if(cameraManager !=null) {
            cameraManager.setFaceSkinSoftenLevel(level);
        }
    }

    public int setLiveChatAudiencePreview(Rect rtStartScreen) {
        
        int nRet = 0;

        if(cameraManager !=null) {
        	nRet = cameraManager.setLiveChatAudiencePreview(rtStartScreen);
        }

        return nRet;
    }
    
    /**
     * Only the stored reference changes; an active bridge gets the adapter re-attached, and the
     * adapter is what forwards to this listener.
     */
    public void setLiveChatListener(LiveChatListener liveChatListener)
    {
    	this.liveChatListener = liveChatListener;
    	if(liveChatJNI!=null)
    	{
    		liveChatJNI.setLiveChatListener(liveChatListenerAdapter);
    	}
    }

    public int setLiveChatPosition(Rect rtPosition, String strUid,int nStatic) {
        
        int nRet = 0;

        if(cameraManager !=null) {
            nRet = cameraManager.setLiveChatPosition(rtPosition, strUid, nStatic);
        }

        return nRet;
    }

    /**
     * Returns 8 when the camera manager is absent, matching the failure value used by the
     * live-chat setup paths.
     */
    public int setLiveRecordEncodeResolution(int nRecordWidth, int nRecordHeight, int nBitratePerSecond)
    {
        int nRet = 8;
        if(cameraManager!=null) {
            nRet = cameraManager.setLiveRecordEncodeResolution(nRecordWidth, nRecordHeight,nBitratePerSecond);
        }
        return nRet;
    }

    public void setNotifyListener(NotifyListener notifyListener){
        recordJNI.setNotifyListener(notifyListener);
    }

    public boolean setTorchState(boolean fOpen) {
        boolean nRet = false;

        if(cameraManager !=null) {
            nRet = cameraManager.setTorchState(fOpen);
        }
        return nRet;
    }

    public int setVideoInfo(int nCodecID, int nWidth, int nHeight, int nFrameRate, int nBitRate, int nGOPSize, int nProfile)
    {
        int nRet = -1;
        if(liveChatJNI!=null)
        {
        	liveChatJNI.setVideoInfo(nCodecID, nHeight, nFrameRate, nBitRate, nGOPSize, nProfile);
        }
        if (recordJNI != null) {
            nRet = recordJNI.jniSetVideoInfo(nCodecID, nWidth, nHeight, nFrameRate, nBitRate, nGOPSize, nProfile);
        }
        return nRet;
    }

    public void setWaterMark(Bitmap bmWaterMark, int nID){

        // The manager is checked but not used; the watermark bitmap goes only to the surface view.
        if(cameraManager !=null&&cameraSurfaceView!=null){
            cameraSurfaceView.setWaterMark(bmWaterMark, nID);
        }
    }
    
    public void setWaterMark(Bitmap bmWaterMark, Rect rtWaterMark){

        if(cameraManager !=null&&cameraSurfaceView!=null){
            cameraSurfaceView.setWaterMark(bmWaterMark, rtWaterMark);
        }
    }

    public int startLiveChat()
    {
    	int nRet = 0;
        if(liveChatJNI!=null) {

        	nRet = liveChatJNI.startLiveChat();
        }
        
        return nRet;
    }


    public void startPlay() {

        if(recordJNI != null)
        {
            recordJNI.jniPlay();
        }

    }

    /**
     * The native recorder is started first, and the camera manager begins feeding frames only when
     * that returns 0; any other code is passed back unchanged.
     */
    public int startRecord() {
        int nRet = 0;
        if(recordJNI != null&&cameraManager != null)
        {
            nRet = recordJNI.jniRecord();
            if(nRet==0)
            {
            	cameraManager.startRecord();
            }
        }
        return nRet;
    }

    public int stopLiveChat()
    {
        int nRet = 0;
        if(liveChatJNI!=null&&cameraManager != null) {
            cameraManager.StopDrawLiveChatEncoderSurface();
            nRet = liveChatJNI.stopLiveChat();
            cameraManager.stopLiveChat();
            liveChatJNI = null;
        }
        return nRet;
    }

    public void stopPlay() {

        if(recordJNI != null)
        {
        	recordJNI.jniStopPlayer();
        }
    }

    /**
     * Shuts down in a fixed order: any initialized live chat is stopped, then the native recorder,
     * then the camera manager.
     */
    public void stopRecord() {

        if(recordJNI != null&&cameraManager != null)
        {
        	// isInit guards against stopping a bridge that was created but never initialized;
        	// stopLiveChat also clears the bridge reference.
        	if(liveChatJNI!=null&&liveChatJNI.isInit())
        	{
        		stopLiveChat();
        	}
            recordJNI.jniStopRecorder();
            cameraManager.stopRecord();
        }
    }

    public boolean supportFaceProcess() {
        boolean fSupport = false;
        if(cameraManager !=null) {
            fSupport = cameraManager.supportFaceProcess();
        }
        return fSupport;
    }


    /**
     * Returns false without switching when no surface view is attached; otherwise the surface view
     * learns the new facing before the manager switches the camera.
     */
    public boolean switchCameraFacing(int nFacing) {

        boolean  nRet = false;

        if(cameraManager !=null&&cameraSurfaceView!=null) {
            cameraSurfaceView.setCameraFacingType(nFacing);
            nRet = cameraManager.switchCameraFacing(nFacing);
        }
        return nRet;

    }

    public void uninitEncoder() {
        if(cameraManager !=null) {
            cameraManager.uninitEncoder();
        }
    }

    public void unlockOrientation() {
        if(cameraManager !=null) {
            cameraManager.unlockOrientation();
        }
    }


    /**
     * Forwards the orientation value to the camera manager unchanged; lockOrientation and
     * unlockOrientation also act on the manager.
     */
    public void updateCameraOrientation(int orientation) {
        if(cameraManager !=null) {
            cameraManager.updateCameraOrientation(orientation);
        }

    }
}
