/*
 * Java side of a native recorder and player. Each public jni method logs a debug line and calls
 * the matching native method, returning its int status where the native side gives one. Native
 * code reports events back through PushCallBack, which routes recorder info and error messages to
 * the listener set with setNotifyListener. jniInitRecorder runs NativeInit before InitRecorder, so
 * recorder setup through this class always includes that native init.
 */
package com.talmerex.camerarecorder;

import android.util.Log;

public class RecordJNI
{
  /**
   * These stay zero until the static block assigns 1, 257 and 4097, the same values as the RECORD_
   * constants in CameraTypes.
   */
  private static int MV2_CODEC_TYPE_AAC = 0;
  private static int MV2_CODEC_TYPE_H264 = 0;
  private static int MV2_FILE_TYPE_TCP = 0;
  /**
   * While this is null, PushCallBack discards every event.
   */
  private NotifyListener mNotifyListener = null;

  static{
    MV2_FILE_TYPE_TCP = 1;
    MV2_CODEC_TYPE_H264 = 257;
    MV2_CODEC_TYPE_AAC = 4097;
    }
  
  /**
   * Implemented in native code; these are private, so callers reach them through the logging
   * wrappers below.
   */
  private native int EnableAutoConnect();

  private native int ForceReconnect(); 
  
  private native int InitPlayer(String url);
  
  private native int InitRecorder(String url, String filePath);
  
  private native int NativeInit();
  
  private native void Pause();
  
  private native void Play();
  
  private native int Record();
  
  private native int ResetContent();
  
  private native void Resume();
  
  private native int SetAudioInfo(int codecType, int channels, int sampleRate, int bitsPerSample, int bitrate, int blockAlign, int frameSize);
  
  private native int SetAudioState(boolean enabled);
  
  private native int SetClipInfo(int fileType, int videoCodecType, int audioCodecType, int width, int height, int duration, boolean hasVideo, boolean hasAudio);
  
  private native int SetMediaCodec(Object mediaCodec);
  
  private native int SetVideoInfo(int codecType, int width, int height, int frameRate, int bitrate, int rotation, int keyFrameInterval);
  
  private native int SetVideoState(boolean enabled);
  
  private native void StopPlay();
  
  private native void StopRecord();
  
  /**
   * Only MEDIA_RECORDER_INFO (65536) and MEDIA_RECORDER_ERROR (65537) reach the listener, with the
   * main and sub ids passed through unchanged; other message types are ignored. The listener runs
   * on whatever thread invokes this method.
   */
  public void PushCallBack(int msgType, int mainId, int subId)
  {
    if(null != mNotifyListener) {
      switch (msgType)
        {
          case CameraTypes.MEDIA_RECORDER_INFO:
            Log.d("JNI", "PushCallBack  CameraTypes.MEDIA_RECORDER_INFO mainInfoId = " + mainId + "; subInfoId = " + subId);
            mNotifyListener.onInfo(mainId, subId); 
            break;
          case CameraTypes.MEDIA_RECORDER_ERROR:
            Log.d("JNI", "PushCallBack  CameraTypes.MEDIA_RECORDER_ERROR mainErrorId = " + mainId + "; subErrorId = " + subId);
            mNotifyListener.onError(mainId, subId); 
            break;
          default:
            break;
        }
    }
  }
  
  public int jniEnableAutoConnect()
  {
    Log.d("JNI", "Start call jniEnableAutoConnect");
    return EnableAutoConnect();
  }
  
  public int jniForceReconnect()
  {
    Log.d("JNI", "Start call jniForceReconnect");
    return ForceReconnect();
  }
  
  public int jniInitPlayer(String url)
  {
    Log.d("JNI", "Start call InitPlayer");
    return InitPlayer(url);
  }
  
  public int jniInitRecorder(String url, String filePath)
  {
    Log.d("JNI", "Start call InitRecorder");
    // The return value of NativeInit is ignored; only the status from InitRecorder reaches the
    // caller.
    NativeInit();
    return InitRecorder(url, filePath);
  }
  
  public void jniPause()
  {
    Log.d("JNI", "Start call jniPause");
    Pause();
  }
  
  public void jniPlay()
  {
    Log.d("JNI", "Start call jniPlay");
    Play();
  }
  
  public int jniRecord()
  {
    Log.d("JNI", "Start call jniRecord");
    return Record();
  }
  
  public int jniResetContent()
  {
    Log.d("JNI", "Start call jniResetContent");
    return ResetContent();
  }
  
  public void jniResume()
  {
    Log.d("JNI", "Start call jniResume");
    Resume();
  }
  
  /**
   * All seven values are passed to native code unchanged and in the same order; this wrapper
   * checks none of them.
   */
  public int jniSetAudioInfo(int codecType, int channels, int sampleRate, int bitsPerSample, int bitrate, int blockAlign, int frameSize)
  {
    Log.d("JNI", "Start call SetAudioInfo");
    return SetAudioInfo(codecType, channels, sampleRate, bitsPerSample, bitrate, blockAlign, frameSize);
  }
  
  public int jniSetAudioState(boolean enabled)
  {
    Log.d("JNI", "Start call jniSetAudioState");
    return SetAudioState(enabled);
  }
  
  /**
   * The file and codec type arguments use the numbering set up in the static block, such as 1 for
   * the file type and 257 and 4097 for the codecs.
   */
  public int jniSetClipInfo(int fileType, int videoCodecType, int audioCodecType, int width, int height, int duration, boolean hasVideo, boolean hasAudio)
  {
    Log.d("JNI", "Start call SetClipInfo");
    return SetClipInfo(fileType, videoCodecType, audioCodecType, width, height, duration, hasVideo, hasAudio);
  }
  
  public int jniSetMediaCodec(Object mediaCodec)
  {
    Log.d("JNI", "Start call jniForceReconnect");
    return SetMediaCodec(mediaCodec);
  }
  
  public int jniSetVideoInfo(int codecType, int width, int height, int frameRate, int bitrate, int rotation, int keyFrameInterval)
  {
    Log.d("JNI", "Start call SetVideoInfo");
    return SetVideoInfo(codecType, width, height, frameRate, bitrate, rotation, keyFrameInterval);
  }
  
  public int jniSetVideoState(boolean enabled)
  {
    Log.d("JNI", "Start call jniSetVideoState");
    return SetVideoState(enabled);
  }
  
  public void jniStopPlayer()
  {
    Log.d("JNI", "Start call jniStopPlayer");
    StopPlay();
  }
  
  public void jniStopRecorder()
  {
    Log.d("JNI", "Start call jniStopRecorder");
    // Any Exception coming out of the native stop is caught, its stack trace is printed, and the
    // method returns normally, so callers never see a failure from stopping.
    try
    {
      StopRecord();
      return;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
/**
 * set notify listener
 * @param listener the listener
 */
  public void setNotifyListener(NotifyListener listener)
  {
    // Replaces any earlier listener; passing null turns callbacks off.
    mNotifyListener = listener;
  }
}
