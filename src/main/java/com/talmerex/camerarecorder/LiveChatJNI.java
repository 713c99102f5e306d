/*
 * Connects a native multi-party audio/video chat engine to a LiveSession signalling connection.
 * createLiveChat and joinLiveChat store ids and credentials, start the session and the native
 * engine once through ensureInitialized, then post delayed messages to MessageHandler, which
 * enters the room and sends the request. Native info callbacks create per-user video buffers, one
 * audio buffer, the player and worker threads. Data callbacks set a flag and wake a receive
 * thread, which copies from a shared staging array into a free slot and acknowledges the native
 * side. Consumers take filled slots and hand indexes back; stop and leave tear everything down and
 * schedule the session stop.
 */
package com.talmerex.camerarecorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talmerex.live_session.LiveSession;
import com.talmerex.live_session.LiveSessionInterface;
import com.talmerex.live_session.model.JoinLiveChatInfo;
import com.talmerex.live_session.model.LiveChatMember;

import java.util.ArrayList;
import java.util.HashMap;

/** Used to manage the communication of multiple people */
@SuppressLint({ "UseValueOf", "HandlerLeak" })
public class LiveChatJNI {
    private static final String TAG = "LiveChatJNI";

    // Read only in setCameraConfig, where its width and height recompute mVideoSize.
    private CameraConfig mCameraConfig = null;
    private Context mContext = null;

    /** Received video buffer*/
    private byte[] mReceivedVideoData = null;
    // Byte count of one frame at 1.5 bytes per pixel, so 1280 x 720 gives 1382400.
    // mReceivedVideoData is allocated from this value only in the constructor.
    private int mVideoSize = 0;
    // The three values below are written by RecVideoDataCallback on the native callback thread and
    // read later by ReceivedVideoThread when it stores the frame.
    private long mReceivedVideoDataLength = 0;
    private long mReceivedVideoTimestamp = 0;
    private long mReceivedVideoMixedId = 0;
    // Holds one VideoReceiveBuffer per mixed id. findVideoBuffer and removeAllLiveChatUser
    // synchronize on the list itself.
    private ArrayList mLiveChatVideoList = null;
    // Number of frame slots in each user's VideoReceiveBuffer.
    private final int VIDEO_MAX_SIZE = 3;
    // Caches the last arguments given to setVideoInfo; configureVideoEncoder replaces zero width
    // or height with defaults before sending it to the native side.
    private VideoEncodeInfo mEncodeVideoInfo = null;

    /** Received audio buffers */
    private byte[] mReceivedAudioData = null;
    // Starts as four buffers for 44100 Hz stereo 16-bit. initAudioPlayer overwrites it with one
    // buffer for the real format, and playOneAudioFrame then uses it as the step by which the
    // player buffer grows.
    private int mAudioSize = 0;
    private long mReceivedAudioDataLength = 0;
    private long mReceivedAudioTimestamp = 0;
    private long mReceivedAudioMixedId = 0;
    // One buffer shared by all remote users, not one per user. It is created with AUDIO_MAX_SIZE
    // slots on the first RecAudioInfoCallback.
    private AudioFrameBuffer mLiveChatAudioData = null;
    private AudioPlayer mAudioPlayer = null;
    // Both flags are cleared by stopAudioPlayer, so the next info callback runs initAudioPlayer
    // again and replaces the player.
    private boolean m_isPlayerInited = false;
    private boolean m_isPlayerStarted = false;
    // Player-owned buffer taken from getBuffer. playOneAudioFrame copies each frame into it before
    // calling write with only a length.
    private byte[] mAudioDataBuffer = null;
    private final int AUDIO_MAX_SIZE = 4;
    // Caches the last arguments given to setAudioInfo so configureAudioEncoder can reuse them or
    // replace them with defaults.
    private AudioEncodeInfo mEncodeAudioInfo = null;

    /** Related to information interaction for all videos */
    ArrayList mLiveChatMemberlist = null;
    private ArrayList mLiveChatInfolist = null;
    String mChannelId = null;
    String mLiveChatId = null;
    // Set by joinDemoLiveChat; no other method shown reads it.
    int mGroupId = 0;
    String mLiveChatAdress = null;
    String mUserId = null;
    // Kept so that MSG_KICK_OFF can resend the kick-off request for the same user.
    String mKickOffId = null;
    // 0 for the creator, whose native Init gets the channel id; 1 for a joiner, whose Init gets
    // the liveChat id (see initLiveChatSession).
    int mUserType = 0;
    // Key and secret go into every signalling request. If either is null, sendLiveChatRequest
    // drops the request without reporting anything.
    private String mAccessKey = null;
    private String mAccessSecret = null;
    LiveChatListener mLiveChatListener = null;

    /** Used to manage activities and communications */
    private CameraManager mCameraManager = null;
    private LiveSession mLiveSession = null;
    // Set by enterLiveRoom and cleared by stopLiveSession. It makes each of them act at most once
    // per connection.
    boolean mbLiveSessionConnected = false;
    // mbLiveSessionInited and mbLiveChatInited make ensureInitialized do each start-up step once.
    // Stop, leave and stopLiveSession clear them so that the next create or join starts again.
    private boolean mbLiveSessionInited = false;
    private boolean mbLiveChatInited = false;
    private boolean mbLiveChatStarted = false;
    // The no-argument Handler constructor binds to the looper of the thread that constructs this
    // object, so requests and listener callbacks run on that thread.
    MessageHandler mHandler = null;

    /** Manage receive video thread */
    private Object m_recVideoDataLock = null;
    private ReceivedVideoThread m_recVideoThread = null;
    // Handshake flag between RecVideoDataCallback, which sets it, and ReceivedVideoThread, which
    // clears it after storing the frame.
    private boolean mbReceivedOneVideoData = false;

    /** Manage receive audio thread */
    private Object m_recAudioDataLock = null;
    // Same scheme as the video fields: the lock and thread are created on the first audio info
    // callback and nulled by stopReceiveThreads.
    private ReceivedAudioThread m_recAudioThread = null;
    private boolean mbReceivedOneAudioData = false;

    /** Manage audio playback thread */
    private AudioPlayThread m_audioPlayThread = null;

    /**
     * Constructor.
     */
    public LiveChatJNI(Context context) {
        // Only the Java side is set up here; the session and the native engine are started later
        // by ensureInitialized.
        mContext = context;
        mEncodeAudioInfo = new AudioEncodeInfo();
        mEncodeVideoInfo = new VideoEncodeInfo();
        mLiveChatVideoList = new ArrayList();
        mLiveChatInfolist = new ArrayList();
        mLiveChatMemberlist = new ArrayList();
        // Staging size for a 1280 x 720 frame: 1280 * 720 * 3 / 2 = 1382400 bytes.
        mVideoSize = 1280 * 720 * 3 / 2;
        // Four player-sized buffers for 44100 Hz, 2 channels and 16 bits, large enough for several
        // decoded audio chunks.
        mAudioSize = AudioPlayer.calculateBufferSize(44100, 2, 16) * 4;
        mReceivedVideoData = new byte[mVideoSize];
        mReceivedAudioData = new byte[mAudioSize];
        // Built last, so every field the handler's cases touch already exists.
        mHandler = new MessageHandler();
    }

    /**
     * Configure encoding information of audio
     * 
     * @param audioType
     *            Encoding type
     * @param channelNum
     *            Number of channels
     * @param samplingDigit
     *            Bits per sample
     * @param samplingRate
     *            Sampling Rate
     * @param audioRate
     *            Encoding rate
     * @param audioMixMode
     *            reserved
     */
    native private int SetAudioInfo(int audioType, int channelNum, int samplingDigit, int samplingRate, int audioRate, int audioMixMode);

    /**
     * Configure encoding information of video
     * 
     * @param videoType
     *            Encoding type
     * @param videoWidth
     *            Video Width
     * @param videoHeight
     *            Video Height
     * @param videoFps
     *            Video fps
     * @param videoRate
     *            Encoding rate
     * @param videoMixMode
     *            Mixing Mode of video
     */
    native private int SetVideoInfo(int videoType, int videoWidth, int videoHeight, int videoFps, int videoRate,
            int videoMixMode);

    /**
     * Set the path of the plugin ini file
     * 
     * @param path
     *            The path of the ini file
     */
    native private int SetIniPath(String path);

    /**
     * Set MediaCodec
     * 
     * @param object
     *            MediaCodec
     */
    native private int SetMediaCodec(Object object);

    /**
     * Init the liveChat
     * 
     * @param strID
     *            Channel ID or liveChat ID
     * @param strName
     *            User ID
     * @param iTU
     *            User type
     */
    native private int Init(String strID, String strName, int iTU);

    /**
     * Start the liveChat
     */
    native private int Start();

    /**
     * Pause the liveChat
     */
    native private int Pause();

    /**
     * Resume the liveChat
     */
    native private int Resume();

    /**
     * Stop the liveChat
     */
    native private int Stop();

    /**
     * Join the liveChat
     * 
     * @param strID
     *            liveChat ID
     * @param strName
     *            User ID
     * @param dwToken
     *            Security Authentication Code
     */
    native private int Join(String strID, String strName, long dwToken);

 
    /**
     * Send one liveChat message
     * 
     * @param strName
     *            User ID
     * @param SeqID
     *            Sequence ID
     * @param securityToken
     *            Security Authentication Code
     * @param iGroupID
     *            Group ID
     * @param iType
     *            Message Type
     */
    native private int SendLiveChatMessage(String strName, int SeqID, int securityToken, int iGroupID,
            String strMCUAddress, String token, int iType);

    /**
     * Notify that the received audio data has been handled
     */
    native private int NofifyAudioReceived();

    /**
     * Notify that the received video data has been handled
     */
    native private int NofifyVideoReceived();

    /**
     * Send one video frame
     * 
     * @param videoDataLength
     *            videoDataLength
     * @param videoData
     *            videoData
     * @param videoDatatimeStamp
     *            videoDatatimeStamp
     */
    native private int SendVideoData(int videoDataLength, byte[] videoData, long videoDatatimeStamp);


    /**
     * Find the video receive buffer of one user
     * 
     * @param userId
     *            EachUser's ID
     * @return The buffer, or null if not found
     */
    private VideoReceiveBuffer findVideoBuffer(int userId) {
        // Linear search by user id. The lock on the list keeps it from changing during the search.
        Log.d(TAG, "getReceiveVideoData userId = " + userId);
        // A negative id returns null, so the -1 that getUserId gives for an unknown uid maps to no
        // buffer.
        if (userId < 0 || mLiveChatVideoList == null)
            return null;

        synchronized (mLiveChatVideoList) {
            for (int i = 0; i < mLiveChatVideoList.size(); i++) {

                if (((VideoReceiveBuffer) mLiveChatVideoList.get(i)).userId == userId) {
                    return (VideoReceiveBuffer) mLiveChatVideoList.get(i);
                }
            }
        }

        return null;
    }

    /**
     * Init LiveSession and liveChat if not done yet
     */
    private void ensureInitialized() {
        // The session is started before the native engine, and both steps are skipped once their
        // flags are set.
        Log.d(TAG, "init mbLiveSessionInited = " + mbLiveSessionInited + "; mbLiveChatInited = " + mbLiveChatInited);
        if (!mbLiveSessionInited)
            startLiveSession();

        if (!mbLiveChatInited)
            initLiveChatSession();
    }

    /**
     * Start LiveSession
     */
    private void startLiveSession() {
        // Replaces any session given through setLiveSession with the shared instance for this
        // context.
        mLiveSession = LiveSession.getInstance(mContext);
        // The callback object is registered before start(), so it is in place as soon as the
        // session runs.
        mLiveSession.setLiveSessionInterface(mLiveSessionInterface);
        mLiveSession.setServerAddress("chatserver.example");
        mLiveSession.setServerPort(2233);
        mLiveSession.setConnectTimeout(10000);
        mLiveSession.start();
        // Set without waiting for a connection result. mbLiveSessionConnected is tracked
        // separately by enterLiveRoom.
        mbLiveSessionInited = true;
    }

    /**
     * Send a liveChat request to the LiveSession
     * 
     * @param actionType
     *            0 join, 1 leave, 2 kick off, 3 close, 4 create
     * @param strName
     *            User ID
     */
    private void sendLiveChatRequest(int actionType, String strName) {
        // These locals shadow the credential fields, taking one snapshot for the whole request.
        String mAccessKey = this.mAccessKey;
        String mAccessSecret = this.mAccessSecret;
        // Wall-clock milliseconds, sent as the request timestamp.
        long timestamp = System.currentTimeMillis();

        // Without a session the request is dropped. This happens when neither startLiveSession nor
        // setLiveSession has run.
        if (mLiveSession == null) {
            return;
        }
        // Action codes: 4 create, 0 join, 1 leave, 2 kick off, 3 close. Create is keyed by the
        // channel id; the other actions are keyed by the liveChat id.
        switch (actionType) {
            case 4: {
                String channelId = this.mChannelId;

                // Any missing value ends the switch with no request and no callback, so the caller
                // never learns that nothing was sent.
                if (mAccessKey == null || mAccessSecret == null
                        || channelId == null || strName == null) {
                    break;
                }

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("accessKey", mAccessKey);
                params.put("accessSecret", mAccessSecret);
                params.put("action", "ugcLinkMicroCreate");
                params.put("version", "2.0");
                params.put("timestamp", timestamp);
                params.put("id", channelId);
                params.put("uId", strName);
                params.put("signature", "");

                // The other cases build the same map shape; they differ only in the action string,
                // the id source and the session method they call.
                mLiveSession.createLiveChat(params);
                break;
            }
            case 0: {
                String liveChatId = this.mLiveChatId;

                if (mAccessKey == null || mAccessSecret == null
                        || liveChatId == null || strName == null)
                    break;

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("accessKey", mAccessKey);
                params.put("accessSecret", mAccessSecret);
                params.put("action", "ugcLinkMicroJoin");
                params.put("version", "2.0");
                params.put("timestamp", timestamp);
                params.put("id", liveChatId);
                params.put("uId", strName);
                params.put("signature", "");

                mLiveSession.joinLiveChat(params);
                break;
            }
            case 1: {
                String sChatID = this.mLiveChatId;

                if (mAccessKey == null || mAccessSecret == null
                        || sChatID == null || strName == null)
                    break;

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("accessKey", mAccessKey);
                params.put("accessSecret", mAccessSecret);
                params.put("action", "ugcLinkMicroLeave");
                params.put("version", "2.0");
                params.put("timestamp", timestamp);
                params.put("id", sChatID);
                params.put("uId", strName);
                params.put("signature", "");

                mLiveSession.leaveLiveChat(params);
                break;
            }
            case 2: {
                String liveChatId = this.mLiveChatId;

                if (mAccessKey == null || mAccessSecret == null
                        || liveChatId == null || strName == null)
                    break;

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("accessKey", mAccessKey);
                params.put("accessSecret", mAccessSecret);
                params.put("action", "ugcLinkMicroKickoff");
                params.put("version", "2.0");
                params.put("timestamp", timestamp);
                params.put("id", liveChatId);
                params.put("uId", strName);
                params.put("signature", "");

                mLiveSession.kickOffLiveChat(params);
                break;
            }
            case 3: {
                String liveChatID = this.mLiveChatId;

                if (mAccessKey == null || mAccessSecret == null
                        || liveChatID == null || strName == null)
                    break;

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("accessKey", mAccessKey);
                params.put("accessSecret", mAccessSecret);
                params.put("action", "ugcLinkMicroClose");
                params.put("version", "2.0");
                params.put("timestamp", timestamp);
                params.put("id", liveChatID);
                params.put("uId", strName);
                params.put("signature", "");

                mLiveSession.closeLiveChat(params);
                break;
            }
            // Any other action code is ignored.
            default:
        }
    }

    /**
     * Enter one channel
     */
    private void enterLiveRoom() {
        // Enters the room once per connection. The flag is set right after the call, whatever the
        // outcome, and only stopLiveSession clears it.
        if (!mbLiveSessionConnected) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // Action is put as null for room entry; type, ids and credentials come from the last
            // create or join call.
            params.put("action", null);
            params.put("type", mUserType);
            params.put("id", mChannelId);
            params.put("userId", mUserId);
            params.put("accessKey", mAccessKey);
            params.put("accessSecret", mAccessSecret);

            mLiveSession.setParams(params);
            mLiveSession.enterLiveRoom();
            mbLiveSessionConnected = true;
        }
    }

    // Both messages share one handler case, which removes the other pending message, so
    // stopLiveSession runs once after 500 ms.
    final void leaveLiveRoom() {
        mLiveSession.leaveLiveRoom();

        mHandler.sendEmptyMessageDelayed(MessageHandler.MSG_STOP_LIVE_SESSION,
                MessageHandler.DELAY_SHORT_MS);
        mHandler.sendEmptyMessageDelayed(MessageHandler.MSG_DISCONNECT,
                MessageHandler.DELAY_SHORT_MS);
    }

    // Acts only after enterLiveRoom has run. Clearing mbLiveSessionInited makes the next
    // ensureInitialized call startLiveSession again.
    final void stopLiveSession() {
        if (mbLiveSessionConnected) {
            mLiveSession.stop();
            mbLiveSessionConnected = false;
            mbLiveSessionInited = false;
            Log.d(TAG, "mLiveSession.stop()  mbLiveSessionInited = false \n");
        }
    }

    /**
     * Callback function of error about the liveChat
     * 
     * @param errtype
     *            Error Type
     * @param maindErrID
     *            Main Error ID
     * @param subErrID
     *            Sub Error ID
     */
    public void PushErrorCallBack(int errtype, int maindErrID, int subErrID) {
        // Called from the native side. With no listener, the error is dropped before it is queued.
        if (mLiveChatListener == null)
            return;
        // Only MEDIA_LIVECHAT_ERROR is forwarded; other error types are ignored.
        switch (errtype) {
            case CameraTypes.MEDIA_LIVECHAT_ERROR: {
                Log.d(TAG, "PushErrorCallBack  CameraTypes.MEDIA_LIVECHAT_ERROR mainErrorId = " + maindErrID
                        + "; subErrorId = " + subErrID);
                // The main and sub ids go into arg1 and arg2 so the listener is called on the
                // handler's thread, not on the native thread.
                Message msg = new Message();
                msg.what = errtype;
                msg.arg1 = maindErrID;
                msg.arg2 = subErrID;
                if (mHandler != null)
                    mHandler.sendMessage(msg);

                break;
            }
            default:
        }
    }

    /**
     * Callback function of information about the liveChat
     * 
     * @param iInfoType
     *            Info Type
     * @param iMainInfoID
     *            Main Info ID
     * @param sSubinfo
     *            Sub Info
     */
    public void PushInfoCallBack(int iInfoType, int iMainInfoID, String sSubinfo) {
        // Same pattern as PushErrorCallBack: without a listener nothing is queued, and only
        // MEDIA_LIVECHAT_INFO is forwarded.
        if (mLiveChatListener == null)
            return;

        switch (iInfoType) {
            case CameraTypes.MEDIA_LIVECHAT_INFO: {
                Log.d(TAG, "PushInfoCallBack  CameraTypes.MEDIA_LIVECHAT_INFO mainInfoId = " + iMainInfoID
                        + "; subInfo = " + sSubinfo);
                Message msg = new Message();
                msg.what = iInfoType;
                msg.arg1 = iMainInfoID;
                // The sub-info string travels in obj; the handler casts it back to String.
                msg.obj = sSubinfo;

                if (mHandler != null)
                    mHandler.sendMessage(msg);

                break;
            }
            default:
        }
    }

    /**
     * Callback function of receive audio data from JNI
     * 
     * @param lAudioDataLen
     * @param lTimestamp
     * @param lMixedID
     */
    public void RecAudioDataCallback(int lAudioDataLen, int lTimestamp, int lMixedID) {
        // Only length, timestamp and mixed id arrive here. storeAudioFrame later copies that many
        // bytes from mReceivedAudioData.
        mReceivedAudioDataLength = lAudioDataLen;
        mReceivedAudioTimestamp = lTimestamp;
        mReceivedAudioMixedId = lMixedID;

        Log.d(TAG, "mReceivedAudioTimestamp = " + mReceivedAudioTimestamp + "; mReceivedAudioMixedID = "
                + mReceivedAudioMixedId);

        // With a receive thread, the native side is acknowledged only after the frame is stored.
        // Without one, the frame is acknowledged at once and never stored.
        if (m_recAudioDataLock != null) {
            Log.d(TAG, "RecAudioDataCallback() received one audio data ReceivedAudioThread \n");
            synchronized (m_recAudioDataLock) {
                mbReceivedOneAudioData = true;
                m_recAudioDataLock.notify();
            }
        } else {
            NofifyAudioReceived();
        }
    }

    /**
     * Callback function of receive audio information from JNI
     * 
     * @param lAudioType
     * @param lChannel
     * @param lBitsPerSample
     * @param lSamplingRate
     * @param dwBitRate
     */
    public void RecAudioInfoCallback(int lAudioType, int lChannel, int lBitsPerSample, int lSamplingRate,
            int dwBitRate) {
        Log.d(TAG, "lAudioType = " + lAudioType + "; lChannel = " + lChannel + "; lSamplingRate = " + lSamplingRate
                + "; lBitsPerSample = " + lBitsPerSample);
        // The lock and receive thread are created once. They are recreated only after
        // stopReceiveThreads has nulled them.
        if (m_recAudioThread == null) {
            m_recAudioDataLock = new Object();
            m_recAudioThread = new ReceivedAudioThread(m_recAudioDataLock);
            m_recAudioThread.start();
        }

        // If any one field is zero, all three are replaced. For example, channel 0 with rate 48000
        // still becomes 44100 Hz, mono, 16-bit.
        if (lSamplingRate == 0 || lChannel == 0 || lBitsPerSample == 0) {
            lSamplingRate = 44100;
            lChannel = 1;
            lBitsPerSample = 16;
        }

        // The buffer's format is fixed at creation. Later info callbacks with other formats do not
        // rebuild it while it exists.
        if (mLiveChatAudioData == null) {
            AudioFormat audioFormat = new AudioFormat(lAudioType, lChannel, lSamplingRate, lBitsPerSample);
            mLiveChatAudioData = new AudioFrameBuffer(AUDIO_MAX_SIZE, audioFormat);
        }
        // Both calls do nothing once the player is already initialized and started, so repeated
        // info callbacks are harmless here.
        initAudioPlayer();
        startAudioPlayer();

        if (m_audioPlayThread == null) {
            m_audioPlayThread = new AudioPlayThread();
            m_audioPlayThread.start();
        }
    }

    /**
     * Callback function of receive video data from JNI
     * 
     * @param lVideoDataLen
     * @param lTimestamp
     * @param lMixedID
     *            Video's unique ID
     */
    public void RecVideoDataCallback(int lVideoDataLen, int lTimestamp, int lMixedID) {
        Log.d(TAG, "RecVideoDataCallback() dataLength = " + lVideoDataLen + "; timestamp = " + lTimestamp
                + "; mixedID = " + lMixedID);

        // Kept in long fields and cast back to int by ReceivedVideoThread when it stores the
        // frame.
        mReceivedVideoDataLength = lVideoDataLen;
        mReceivedVideoTimestamp = lTimestamp;
        mReceivedVideoMixedId = lMixedID;

        // Same handshake as audio: set the flag and wake the thread, which stores the frame and
        // then calls NofifyVideoReceived.
        if (m_recVideoDataLock != null) {
            Log.d(TAG, "RecVideoDataCallback() received one video data ReceivedVideoThread \n");
            synchronized (m_recVideoDataLock) {
                mbReceivedOneVideoData = true;
                m_recVideoDataLock.notify();
            }
        } else {
            NofifyVideoReceived();
        }
    }

    /**
     * Callback function of receive video information from JNI
     * 
     * @param lVideoType
     * @param lWidth
     * @param lHeight
     * @param dwfFPS
     * @param lBitrate
     * @param lMixedID
     *            Video's unique ID
     */
    public void RecVideoInfoCallback(int lVideoType, int lWidth, int lHeight, int dwfFPS, int lBitrate, int lMixedID) {
        Log.d(TAG, "lVideoType = " + lVideoType + "; lWidth = " + lWidth + "lHeight = " + lHeight + "; dwfFPS = "
                + dwfFPS + "; lBitrate = " + lBitrate + "; lMixedId = " + lMixedID);
        // Created on the first video info callback for any user, so one thread serves all users'
        // video.
        if (m_recVideoThread == null) {
            m_recVideoDataLock = new Object();
            m_recVideoThread = new ReceivedVideoThread(m_recVideoDataLock);
            m_recVideoThread.start();
        }

        // A buffer is added only for a mixed id not already listed. An existing id keeps the
        // format it was first given, even if new dimensions arrive.
        if (mLiveChatVideoList.size() != 0) {
            boolean hasUserId = false;
            for (int i = 0; i < mLiveChatVideoList.size(); i++) {
                if (((VideoReceiveBuffer) mLiveChatVideoList.get(i)).userId == lMixedID) {
                    hasUserId = true;
                    break;
                }
            }
            if (hasUserId == false) {
                VideoFormat videoFormat = new VideoFormat(lVideoType, lWidth, lHeight, dwfFPS, lBitrate, lMixedID);
                VideoReceiveBuffer videoBuffer = new VideoReceiveBuffer(VIDEO_MAX_SIZE, lMixedID, videoFormat);
                mLiveChatVideoList.add(videoBuffer);
            }

        } else {
            // With an empty list the id cannot be present, so a buffer is added directly.
            VideoFormat videoFormat = new VideoFormat(lVideoType, lWidth, lHeight, dwfFPS, lBitrate, lMixedID);
            VideoReceiveBuffer videoBuffer = new VideoReceiveBuffer(VIDEO_MAX_SIZE, lMixedID, videoFormat);
            mLiveChatVideoList.add(videoBuffer);
        }
    }

    /**
     * Store the one audio frame in audio buffer
     * 
     * @param lMixedID
     * @param lAudioDataLen
     */
    void storeAudioFrame(int lMixedID, int lAudioDataLen) {
        // Nothing is stored until RecAudioInfoCallback has created the buffer.
        if (null == mLiveChatAudioData)
            return;

        int index = 0;
        // A slot index moves from emptyList to fillList: it is taken under emptyLock and published
        // under fillLock. For example, with four slots, empty [0,1,2,3] and fill [] become [1,2,3]
        // and [0].
        synchronized (mLiveChatAudioData.emptyLock) {

            // With no free slot the frame is dropped; the receive thread still acknowledges it to
            // the native side.
            if (mLiveChatAudioData.emptyList.isEmpty()) {
                return;
            }
            Integer inter = (Integer) mLiveChatAudioData.emptyList.get(0);
            index = inter.intValue();
            // A negative length, or one longer than the staging array or the slot, drops the frame
            // and leaves the slot free.
            if (lAudioDataLen < 0 || mReceivedAudioData == null || lAudioDataLen > mReceivedAudioData.length
                    || lAudioDataLen > mLiveChatAudioData.frames[index].data.length) {
                Log.d(TAG, "receiveAudioData invalid length = " + lAudioDataLen);
                return;
            }
            mLiveChatAudioData.frames[index].index = index;
            mLiveChatAudioData.frames[index].mixedId = lMixedID;
            mLiveChatAudioData.frames[index].length = lAudioDataLen;
            System.arraycopy(mReceivedAudioData, 0, mLiveChatAudioData.frames[index].data, 0, lAudioDataLen);
            Log.d(TAG, "receiveAudioData index=" + index);

            // The index leaves emptyList only after the copy succeeds, so the early returns above
            // keep the slot available.
            mLiveChatAudioData.emptyList.remove(0);
        }

        // The index is published after emptyLock is released. The two locks are never held
        // together.
        synchronized (mLiveChatAudioData.fillLock) {
            mLiveChatAudioData.fillList.add(new Integer(index));
        }

    }

    /**
     * Store the one video frame in video buffer
     * 
     * @param lMixedID
     * @param lVideoDataLen
     * @param timestamp
     */
    @SuppressLint("UseValueOf")
    void storeVideoFrame(int lMixedID, int lVideoDataLen, int timestamp) {
        // A mixed id with no buffer yet, because its info callback has not arrived, causes the
        // frame to be dropped.
        VideoReceiveBuffer receivedVideoData = findVideoBuffer(lMixedID);

        if (null == receivedVideoData) {
            return;
        }

        int index = 0;
        synchronized (receivedVideoData.emptyLock) {

            // Same slot scheme as storeAudioFrame, but each user has their own buffer and locks.
            if (receivedVideoData.emptyList.isEmpty()) {
                Log.d(TAG, "receiveVideoData videoEmptyList  empty ! ");
                return;
            }
            Integer inter = (Integer) receivedVideoData.emptyList.get(0);
            index = inter.intValue();
            // The length is checked against both the shared staging array and the slot, so frames
            // larger than either are logged and dropped.
            if (lVideoDataLen < 0 || mReceivedVideoData == null || lVideoDataLen > mReceivedVideoData.length
                    || lVideoDataLen > receivedVideoData.frames[index].data.length) {
                Log.d(TAG, "receiveVideoData invalid length = " + lVideoDataLen);
                return;
            }
            receivedVideoData.frames[index].index = index;
            receivedVideoData.frames[index].mixedId = lMixedID;
            receivedVideoData.frames[index].length = lVideoDataLen;
            System.arraycopy(mReceivedVideoData, 0, receivedVideoData.frames[index].data, 0, lVideoDataLen);
            Log.d(TAG, "receiveVideoData user " + lMixedID + " 's data , index=" + index + "; dataLenth = "
                    + lVideoDataLen);

            // Removed only after a successful copy, so failed frames leave the slot in emptyList.
            receivedVideoData.emptyList.remove(0);
        }

        synchronized (receivedVideoData.fillLock) {
            receivedVideoData.fillList.add(new Integer(index));
        }
    }

    /**
     * create one liveChat
     * 
     * @param channelId
     *            The ID of the channel
     * @param userId
     *            User ID
     * @param accessKey
     *            Authentication Key
     * @param accessSecret
     *            Security Authentication Code
     * @return 0 on success, 2 on invalid parameters
     */
    public int createLiveChat(String channelId, String userId, String accessKey, String accessSecret) {
        // The fields are stored before validation, so even a call rejected with 2 overwrites the
        // previous ids and credentials.
        mChannelId = channelId;
        mUserId = userId;
        // The creator is always type 0, which makes initLiveChatSession pass the channel id to the
        // native Init.
        mUserType = 0;
        mAccessKey = accessKey;
        mAccessSecret = accessSecret;
        Log.d(TAG, "createLiveChat mChannelId=" + mChannelId + "; mUserId=" + mUserId + "mUserType = " + mUserType
                + "; mAccessKey=" + mAccessKey + "; mAccessSecret = " + (mAccessSecret == null ? null : "***"));

        // Any null argument returns 2 before the session or the native engine is touched.
        if (channelId == null || userId == null || accessKey == null || accessSecret == null) {
            return 2;
        }

        // Initialization runs on the calling thread. The create request follows 500 ms later on
        // the handler, so 0 only means the request was queued.
        ensureInitialized();
        mHandler.sendEmptyMessageDelayed(MessageHandler.MSG_CREATE_LIVE_CHAT,
                MessageHandler.DELAY_SHORT_MS);

        return 0;
    }

    /**
     * Get video information in the list
     * 
     * @return ArrayList
     */
    public ArrayList getLiveChatList() {
        // Returns the list object itself, not a copy. updateLiveChatInfo clears and refills that
        // same object.
        return mLiveChatInfolist;
    }

    /**
     * Get the one frame audio data in audio buffer
     * 
     * @return audio frame
     */
    public AudioFrame getOneAudioData() {
        AudioFrame audioData = null;
        if (null == mLiveChatAudioData) {
            return null;
        }
        // The frame returned is the slot object itself, not a copy. Its index must be given back
        // through setAudioDataUsedIndex, or the slot can never be filled again.
        synchronized (mLiveChatAudioData.fillLock) {
            if (mLiveChatAudioData.fillList.isEmpty()) {
                return null;
            }
            Integer inter = (Integer) mLiveChatAudioData.fillList.remove(0);
            audioData = mLiveChatAudioData.frames[inter.intValue()];
        }
        return audioData;
    }

    /**
     * Get the video data to display in the video buffer through ID
     * 
     * @param userId
     *            EachUser's ID
     * @return video frame
     */
    public VideoFrame getOneVideoData(long userId) {
        VideoFrame videoData = null;
        Log.d(TAG, "getOneVideoData userId = " + userId);
        // The long id is cast to int for the lookup.
        VideoReceiveBuffer receivedVideoData = findVideoBuffer((int) userId);
        Log.d(TAG, "getOneVideoData receivedVideoData = " + receivedVideoData);
        if (null == receivedVideoData) {
            return null;
        }
        Log.d(TAG, "getOneVideoData receivedVideoData.userId = " + receivedVideoData.userId);
        // Removes the oldest filled index for this user. The caller must return it through
        // setVideoDataUsedIndex before storeVideoFrame can reuse the slot.
        synchronized (receivedVideoData.fillLock) {
            if (receivedVideoData.fillList.isEmpty()) {
                Log.d(TAG, "getOneVideoData videoFillList  empty ! userId = " + userId);
                return null;
            }
            Integer inter = (Integer) receivedVideoData.fillList.remove(0);
            Log.d(TAG, "getOneVideoData videoFillList  Index  =  " + inter + ",userId = " + userId);
            videoData = receivedVideoData.frames[inter.intValue()];
        }
        return videoData;
    }

    /**
     * Get the received audio data
     * 
     * @return receivedAudioData
     */
    public byte[] getReceivedAudioData() {
        // The staging array whose first length bytes storeAudioFrame copies into a slot after each
        // RecAudioDataCallback.
        return mReceivedAudioData;
    }

    /**
     * Get received audio timestamp
     * 
     * @return ReceivedAudioTimestamp
     */
    public long getReceivedAudioTimestamp() {
        return mReceivedAudioTimestamp;
    }

    /**
     * Get the received video data
     * 
     * @return receivedVideoData
     */
    public byte[] getReceivedVideoData() {
        Log.d(TAG, "getReceivedVideoData() mReceivedVideoData = " + mReceivedVideoData);
        return mReceivedVideoData;
    }

    /**
     * Get the sequence ID of the member with the given user ID
     * 
     * @param strName
     *            User ID
     * @return Sequence ID, or -1 if not found
     */
    public int getUserId(String strName) {
        // Maps a uid to the member's seq, which removeLiveChatUser also uses as the video buffer
        // id. A null name, a null list or no match gives -1.
        if (mLiveChatMemberlist == null || strName == null) {
            return -1;
        }

        for (int i = 0; i < mLiveChatMemberlist.size(); i++) {
            // Returns the first match; for example, member uid "2" with seq 2 yields 2.
            if (strName.equals(((LiveChatMember) mLiveChatMemberlist.get(i)).uid)) {
                return (int) ((LiveChatMember) mLiveChatMemberlist.get(i)).seq;
            }
        }
        return -1;
    }

    /**
     * Whether the liveChat has been initialized
     */
    public boolean isInit() {
        return this.mbLiveChatInited;
    }

    /**
     * Determine whether the horizontal screen
     * 
     * @return Whether or not the horizontal screen
     */
    public boolean isScreenLandScape() {
        // Orientations other than landscape, including undefined, give false, so
        // configureVideoEncoder picks the portrait size.
        int orientation = mContext.getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                return true;
            case Configuration.ORIENTATION_PORTRAIT:
                return false;
            case Configuration.ORIENTATION_UNDEFINED:
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * join one liveChat
     * 
     * @param channelId
     *            Channel ID
     * @param liveChatId
     *            liveChatId
     * @param userId
     *            User ID
     * @param userType
     *            User type, 0 or 1
     * @param accessKey
     *            accessKey
     * @param accessSecret
     *            accessSecret
     * @return 0 on success, 2 on invalid parameters
     */
    public int joinLiveChat(String channelId, String liveChatId, String userId, int userType, String accessKey,
            String accessSecret) {
        // As in createLiveChat, the fields are overwritten before validation runs.
        mChannelId = channelId;
        mLiveChatId = liveChatId;
        mUserId = userId;
        mUserType = userType;
        mAccessKey = accessKey;
        mAccessSecret = accessSecret;
        Log.d(TAG, "joinLiveChat mChannelId=" + mChannelId + "; mLiveChatId=" + liveChatId + "; mUserId=" + mUserId
                + "mUserType = " + mUserType + "; mAccessKey=" + mAccessKey + "; mAccessSecret = "
                + (mAccessSecret == null ? null : "***"));

        // Here the liveChat id is required, not the channel id. A userType outside 0 and 1, such
        // as 2, returns 2.
        if (liveChatId == null || userId == null
                || (userType != 0 && userType != 1)
                || accessKey == null || accessSecret == null) {
            return 2;
        }

        // The join request is posted 500 ms after initialization, like the create request.
        ensureInitialized();
        mHandler.sendEmptyMessageDelayed(MessageHandler.MSG_JOIN_LIVE_CHAT,
                MessageHandler.DELAY_SHORT_MS);

        return 0;
    }

    /**
     * Kick one user off the liveChat
     * 
     * @param strName
     *            User ID
     */
    public int kickOffLiveChat(String strName) {
        // Sent immediately on the calling thread, not through the handler. Without a session or
        // credentials nothing is sent, but 0 is still returned.
        Log.d(TAG, "kickOffLiveChat ");
        mKickOffId = strName;
        sendLiveChatRequest(2, mKickOffId);
        return 0;
    }

    /**
     * Leave one liveChat
     */
    public int leaveLiveChat() {
        Log.d(TAG, "leaveLiveChat ");
        // The receive threads are stopped before native Stop and before the lists are cleared, so
        // no new frame is stored into buffers that are being removed.
        stopReceiveThreads();
        Stop();
        stopAudioPlayer();
        removeAllLiveChatUser();
        // Clearing both flags makes the next startLiveChat call native Start again, and the next
        // create or join re-run initLiveChatSession.
        mbLiveChatStarted = false;
        mbLiveChatInited = false;

        // The leave request goes out first. Handling it schedules a stop after 500 ms, which
        // removes this 1000 ms stop when it runs, so the session stops once.
        mHandler.sendEmptyMessage(MessageHandler.MSG_LEAVE_LIVE_CHAT);
        mHandler.sendEmptyMessageDelayed(MessageHandler.MSG_STOP_LIVE_SESSION,
                MessageHandler.DELAY_LONG_MS);

        Log.d(TAG, "leaveLiveChat out");
        return 0;
    }

    /**
     * Pause one liveChat
     */
    public int pauseLiveChat() {
        // The native result is ignored and 0 is always returned; resumeLiveChat does the same.
        Pause();
        return 0;
    }

    /**
     * remove all users in the LiveChat
     */
    public int removeAllLiveChatUser() {
        // If any list is null, nothing is removed.
        if (mLiveChatMemberlist == null || mLiveChatInfolist == null || mLiveChatVideoList == null) {
            return 0;
        }

        // Video buffers are removed under the list lock used by findVideoBuffer, so a lookup never
        // sees the list half-cleared.
        synchronized (mLiveChatVideoList) {
            while (mLiveChatVideoList.size() != 0) {
                mLiveChatVideoList.remove(0);
            }
        }

        // Removes member and info entries in pairs. This relies on updateLiveChatInfo having built
        // one info entry per member.
        while (mLiveChatMemberlist.size() != 0) {
            mLiveChatMemberlist.remove(0);
            mLiveChatInfolist.remove(0);
        }
        return 0;
    }

    /**
     * remove one user by user ID
     * 
     * @param strName
     *            User ID
     */
    public int removeLiveChatUser(String strName) {
        Log.d(TAG, "removeLiveChatUser userId = " + strName);
        if (mLiveChatMemberlist == null || mLiveChatInfolist == null || mLiveChatVideoList == null) {
            return 0;
        }
        // The uid is mapped to its seq, which is then used as the video buffer id. An unknown uid
        // gives -1, so findVideoBuffer returns null and nothing is removed from the video list.
        VideoReceiveBuffer evd = findVideoBuffer(getUserId(strName));
        mLiveChatVideoList.remove(evd);

        // Members whose uid equals strName are removed, then the info list is rebuilt from what
        // remains.
        for (int i = 0; i < mLiveChatMemberlist.size(); i++) {
            if (((LiveChatMember) mLiveChatMemberlist.get(i)).uid.equals(strName)) {
                mLiveChatMemberlist.remove(i);
            }
        }
        updateLiveChatInfo();
        return 0;
    }

    /**
     * Resume one liveChat
     */
    public int resumeLiveChat() {
        Resume();
        return 0;
    }

    /**
     * send one liveChat message
     */
    public int sendLiveChatMessage(String strName, int SeqID, int securityToken, int iGroupID, String strMCUAddress,
            String token, int iType) {
        Log.d(TAG, "sendLiveChatMessage : userId = " + strName + "; mapUserId = " + SeqID + "; token = " + securityToken
                + "; groupId = " + iGroupID + "; sessionId = " + strMCUAddress + "; address = " + token + "; type = "
                + iType);
        // The arguments are passed through unchanged, and the native result is returned to the
        // caller.
        return SendLiveChatMessage(strName, SeqID, securityToken, iGroupID, strMCUAddress, token, iType);
    }

    /**
     * Send one video frame to the native side
     * 
     * @param videoDataLength
     * @param videoData
     * @param videoDatatimeStamp
     */
    public void sendVideoData(int videoDataLength, byte[] videoData, long videoDatatimeStamp) {
        // Outgoing frames go straight to the native side; nothing in this class buffers them.
        SendVideoData(videoDataLength, videoData, videoDatatimeStamp);
    }

    /**
     * Set user's accessKey
     * 
     * @param AccessKey
     */
    public void setAccessKey(String AccessKey) {
        mAccessKey = AccessKey;
    }

    /**
     * Set user's accessSecret
     * 
     * @param AccessSecret
     */
    public void setAccessSecret(String AccessSecret) {
        mAccessSecret = AccessSecret;
    }

    /**
     * Add an index of the one audio frame in the audio buffer that has been used
     * 
     * @param index
     *            Audio Playback Index
     */
    public void setAudioDataUsedIndex(int index) {
        // Gives a slot back to the free list. The index is not range-checked, and an index
        // returned twice appears twice in emptyList.
        if (null == mLiveChatAudioData) {
            return;
        }
        synchronized (mLiveChatAudioData.emptyLock) {
            mLiveChatAudioData.emptyList.add(new Integer(index));
        }
    }

    /**
     * Set the audio encoding info
     * 
     * @param audioType
     *            Encoding type
     * @param channelNum
     *            Number of channels
     * @param samplingDigit
     *            Bits per sample
     * @param samplingRate
     *            Sampling Rate
     * @param audioRate
     *            Encoding rate
     * @param audioMixMode
     *            reserved
     */
    public int setAudioInfo(int audioType, int channelNum, int samplingDigit, int samplingRate, int audioRate,
            int audioMixMode) {
        // Cached first so that configureAudioEncoder can reuse these values, then passed to the
        // native side.
        mEncodeAudioInfo.audioType = audioType;
        mEncodeAudioInfo.channelNum = channelNum;
        mEncodeAudioInfo.bitsPerSample = samplingDigit;
        mEncodeAudioInfo.samplingRate = samplingRate;
        mEncodeAudioInfo.bitrate = audioRate;
        mEncodeAudioInfo.mixMode = audioMixMode;

        return SetAudioInfo(audioType, channelNum, samplingDigit, samplingRate, audioRate, audioMixMode);
    }

    /**
     * Set the CameraConfig
     */
    public void setCameraConfig(CameraConfig cameraConfig) {
        mCameraConfig = cameraConfig;
        // For example, 640 x 480 gives 460800. mReceivedVideoData keeps the length it was given in
        // the constructor, and storeVideoFrame checks frames against that length.
        mVideoSize = mCameraConfig.getVideoWidth() * mCameraConfig.getVideoHeight() * 3 / 2;
        mAudioSize = AudioPlayer.calculateBufferSize(44100, 2, 16) * 4;
        Log.i(TAG, "setCameraConfig mVideoWidth=" + cameraConfig.getVideoWidth() + "; mVideoHeight="
                + cameraConfig.getVideoHeight() + "videoSize = " + mVideoSize);
    }

    /**
     * Set CameraManager
     * 
     * @param cameraManager
     *            CameraManager
     */
    public void setCameraManager(CameraManager cameraManager) {
        mCameraManager = cameraManager;
    }

    /**
     * Set the path of the plugin ini file
     * 
     * @param iniPath
     *            The path of the ini file
     */
    public int setIniPath(String iniPath) {
        // The result of the native call is returned to the caller unchanged.
        Log.d("JNI", "Start call setIniPath");
        return SetIniPath(iniPath);
    }

    /**
     * Set the LiveChatListener
     * 
     * @param LiveChatListener
     *            Class
     */
    public void setLiveChatListener(LiveChatListener LiveChatListener) {
        mLiveChatListener = LiveChatListener;
    }

    /**
     * Set the LiveSession
     * 
     * @param liveSession
     */
    public void setLiveSession(LiveSession liveSession) {
        // Used only while mbLiveSessionInited is false. startLiveSession then replaces it with
        // LiveSession.getInstance.
        mLiveSession = liveSession;
    }

    /**
     * Set mediaCodec
     * 
     * @param object
     *            mediaCodec
     */
    public int setMediaCodec(Object object) {
        Log.d("JNI", "Start call setMediaCodec" + object);
        return SetMediaCodec(object);
    }

    /**
     * Add an index of the one video frame in the video buffer that has been used
     * 
     * @param index
     *            Video Playback Index
     * @param userId
     *            EachUser's ID
     */
    public void setVideoDataUsedIndex(int index, long userId) {
        // The long id is cast to int, as in getOneVideoData, and an unknown id is ignored.
        VideoReceiveBuffer receivedVideoData = findVideoBuffer((int) userId);

        if (null == receivedVideoData) {
            return;
        }

        // The log reads frames[index], so an index outside the slot array throws here before it is
        // added back.
        Log.d(TAG, "setVideoDataUsedIndex index= " + index + " ; userId=" + userId + "; receivedVideoData="
                + receivedVideoData.frames[index]);

        synchronized (receivedVideoData.emptyLock) {
            receivedVideoData.emptyList.add(new Integer(index));
        }
    }

    /**
     * Set the video encoding info
     * 
     * @param videoType
     *            Encoding type
     * @param videoWidth
     *            Video Width
     * @param videoHeight
     *            Video Height
     * @param videoFps
     *            Video fps
     * @param videoRate
     *            Encoding rate
     * @param videoMixMode
     *            Mixing Mode of video
     */
    public int setVideoInfo(int videoType, int videoWidth, int videoHeight, int videoFps, int videoRate,
            int videoMixMode) {
        // Cached so that configureVideoEncoder can reuse non-zero sizes, then passed to the native
        // side.
        mEncodeVideoInfo.videoType = videoType;
        mEncodeVideoInfo.width = videoWidth;
        mEncodeVideoInfo.height = videoHeight;
        mEncodeVideoInfo.fps = videoFps;
        mEncodeVideoInfo.bitrate = videoRate;
        mEncodeVideoInfo.mixMode = videoMixMode;
        return SetVideoInfo(videoType, videoWidth, videoHeight, videoFps, videoRate, videoMixMode);
    }

    /**
     * Start LiveChat
     */
    public int startLiveChat() {
        Log.d(TAG, "startLiveChat mbLiveChatStarted = " + mbLiveChatStarted);
        // Starts only once until stop or leave clears the flag. startAudioPlayer does nothing
        // until RecAudioInfoCallback has initialized a player.
        if (mbLiveChatStarted == false) {
            Start();
            startAudioPlayer();
            mbLiveChatStarted = true;
            Log.d(TAG, "startLiveChat end");
        }
        return 0;
    }

    /**
     * Stop LiveChat
     */
    public int stopLiveChat() {
        Log.d(TAG, "stopLiveChat ");
        // The same teardown order as leaveLiveChat, but this path sends the close request and a
        // disconnect instead of leave and stop.
        stopReceiveThreads();
        Stop();
        stopAudioPlayer();
        removeAllLiveChatUser();
        mbLiveChatStarted = false;
        mbLiveChatInited = false;

        // Handling the close request schedules a disconnect after 500 ms, which removes this
        // pending 1000 ms disconnect.
        mHandler.sendEmptyMessage(MessageHandler.MSG_CLOSE_LIVE_CHAT);
        mHandler.sendEmptyMessageDelayed(MessageHandler.MSG_DISCONNECT,
                MessageHandler.DELAY_LONG_MS);

        Log.d(TAG, "stopLiveChat out ");
        return 0;
    }

    /**
     * Update liveChatInfo
     */
    public void updateLiveChatInfo() {
        // Rebuilds the info list from scratch with one LiveChatInfo per member uid, in member
        // order.
        if (mLiveChatMemberlist == null) {
            return;
        }
        if (mLiveChatInfolist == null) {
            mLiveChatInfolist = new ArrayList();
        }

        mLiveChatInfolist.clear();
        int i = 0;
        Log.d(TAG, "updateLiveChatInfo  mLiveChatMemberlist.size() = " + mLiveChatMemberlist.size());
        for (i = 0; i < mLiveChatMemberlist.size(); i++) {
            LiveChatInfo liveChatInfo = new LiveChatInfo(((LiveChatMember) mLiveChatMemberlist.get(i)).uid);
            mLiveChatInfolist.add(liveChatInfo);
        }
    }

    /**
     * The message processing class.
     */
    class MessageHandler extends Handler {
        /**
         * Request codes 0 to 6. The switch also uses the CameraTypes info and error codes, which
         * must differ from these for the switch to compile.
         */
        public static final int MSG_CREATE_LIVE_CHAT = 0;
        public static final int MSG_JOIN_LIVE_CHAT = 1;
        public static final int MSG_LEAVE_LIVE_CHAT = 2;
        public static final int MSG_STOP_LIVE_SESSION = 3;
        public static final int MSG_KICK_OFF = 4;
        public static final int MSG_CLOSE_LIVE_CHAT = 5;
        public static final int MSG_DISCONNECT = 6;

        /**
         * Delays in milliseconds, as used with sendEmptyMessageDelayed.
         */
        public static final int DELAY_SHORT_MS = 500;
        public static final int DELAY_LONG_MS = 1000;

        /**
         * The constructor.
         */
        private MessageHandler() {
        }

        /**
         * Runs on the handler's looper thread, so session requests and listener callbacks happen
         * there and not on native or worker threads.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CREATE_LIVE_CHAT:
                    // Removes create messages still pending, so several quick createLiveChat calls
                    // produce one request. The join case has no such step.
                    removeMessages(MSG_CREATE_LIVE_CHAT);
                    // The room is entered before the request, and enterLiveRoom does nothing if
                    // the room was already entered.
                    enterLiveRoom();
                    sendLiveChatRequest(4, mUserId);
                    break;
                case MSG_JOIN_LIVE_CHAT:
                    enterLiveRoom();
                    sendLiveChatRequest(0, mUserId);
                    break;
                case MSG_LEAVE_LIVE_CHAT:
                    sendLiveChatRequest(1, mUserId);
                    // The session stop comes 500 ms after the leave request is sent.
                    sendEmptyMessageDelayed(MSG_STOP_LIVE_SESSION,
                            DELAY_SHORT_MS);
                    break;
                case MSG_STOP_LIVE_SESSION:
                case MSG_DISCONNECT:
                    // Removes both pending kinds, so whichever message runs first is the only one
                    // that calls stopLiveSession.
                    removeMessages(MSG_STOP_LIVE_SESSION);
                    removeMessages(MSG_DISCONNECT);
                    stopLiveSession();
                    break;
                case MSG_KICK_OFF:
                    // Resends the kick-off for the user id stored by kickOffLiveChat.
                    sendLiveChatRequest(2, mKickOffId);
                    break;
                case MSG_CLOSE_LIVE_CHAT:
                    // Removes pending close messages, then sends the close request and schedules a
                    // disconnect after 500 ms.
                    removeMessages(MSG_CLOSE_LIVE_CHAT);
                    sendLiveChatRequest(3, mUserId);
                    sendEmptyMessageDelayed(MSG_DISCONNECT,
                            DELAY_SHORT_MS);
                    break;
                case CameraTypes.MEDIA_LIVECHAT_INFO:

                    // The listener is checked again here because it may have been cleared after
                    // the message was queued.
                    if (mLiveChatListener == null) {
                        break;
                    }

                    mLiveChatListener.onLiveChatInfoCallback(msg.arg1, (String) msg.obj);
                    break;
                case CameraTypes.MEDIA_LIVECHAT_ERROR:
                    // Pending copies of this error are removed, so a burst of errors reaches the
                    // listener fewer times.
                    removeMessages(CameraTypes.MEDIA_LIVECHAT_ERROR);

                    if (mLiveChatListener == null) {
                        break;
                    }

                    mLiveChatListener.onLiveChatErrorCallback(msg.arg1, msg.arg2);
                    break;
                default:
            }
        }
    }

    // The field initializer runs before the constructor body, so the callback is ready when
    // startLiveSession registers it. It holds this object, whose package-visible fields it can
    // reach.
    private LiveSessionInterface mLiveSessionInterface = new LiveSessionCallback(this);

    /**
     * Audio encoding parameters
     */
    private class AudioEncodeInfo {
        /**
         * Mirrors the setAudioInfo arguments. Zeros left here make configureAudioEncoder apply its
         * defaults.
         */
        public int audioType;
        public int channelNum;
        public int bitsPerSample;
        public int samplingRate;
        public int bitrate;
        public int mixMode;
    }

    /**
     * Video encoding parameters
     */
    private class VideoEncodeInfo {
        /**
         * Mirrors the setVideoInfo arguments. A zero width or height makes configureVideoEncoder
         * apply its defaults.
         */
        public int videoType;
        public int width;
        public int height;
        public int fps;
        public int bitrate;
        public int mixMode;
    }

    /**
     * The class is used to play audio.
     */
    private class AudioPlayThread extends Thread {

        /**
         * Volatile so that a requestExit call on another thread is seen by the run loop.
         */
        private volatile boolean stopRequested = false;

        public AudioPlayThread() {

        }

        /**
         * Only sets the flag and does not wait for the thread to end. The loop stops at its next
         * check, within one play attempt or one 10 ms sleep.
         */
        public void requestExit() {
            stopRequested = true;
        }

        @Override
        public void run() {
            Log.d(TAG, "AudioPlayThread run \n");

            for (;;) {
                if (stopRequested)
                    break;

                if (stopRequested)
                    break;

                // A false result means no frame was available or the write failed. Either way the
                // thread sleeps 10 ms instead of spinning.
                boolean res = playOneAudioFrame();
                if (res == false) {
                    try {
                        sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }

            Log.d(TAG, "AudioPlayThread exit \n");
        }

    }

    /**
     * The class is used to receive audio.
     */
    private class ReceivedAudioThread extends Thread {

        /**
         * Holds its own reference to the lock, so the thread keeps working after
         * stopReceiveThreads sets m_recAudioDataLock to null.
         */
        private Object lock;
        private boolean stopRequested = false;

        public ReceivedAudioThread(Object _lock) {
            super();
            lock = _lock;
            // Clears the flag so that data left over from an earlier session is not stored by the
            // new thread.
            mbReceivedOneAudioData = false;
        }

        /**
         * Clears any pending frame and notifies the lock, so the loop wakes from its wait and sees
         * stopRequested.
         */
        public void requestExit() {
            stopRequested = true;
            synchronized (lock) {
                mbReceivedOneAudioData = false;
                lock.notify();
            }
        }

        @Override
        public void run() {
            Log.d(TAG, "ReceivedAudioThread run \n");
            while (!stopRequested) {
                // Exit requested right after the loop check
                if (stopRequested) {
                    NofifyAudioReceived();
                    break;
                }

                // Read outside the lock. The 50 ms wait below makes sure a set flag is noticed
                // soon even if a notify came before the wait.
                if (mbReceivedOneAudioData) {
                    Log.d(TAG, "ReceivedAudioThread deal with audio data \n");

                    // Stores the frame described by the last data callback, using the length and
                    // mixed id saved there.
                    storeAudioFrame((int) mReceivedAudioMixedId, (int) mReceivedAudioDataLength);

                    Log.d(TAG, "ReceivedAudioThread deal with audio data end \n");

                    // The flag is cleared before NofifyAudioReceived, so the next callback that
                    // native sends after being acknowledged sets it again and is not lost.
                    synchronized (lock) {
                        mbReceivedOneAudioData = false;
                    }
                    NofifyAudioReceived();
                    Log.d(TAG, "ReceivedAudioThread NofifyAudioReceived end \n");
                    continue;
                }

                try {
                    synchronized (lock) {
                        // The wait is limited to 50 ms, so the loop rechecks both flags even if a
                        // notify is missed.
                        lock.wait(50);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            Log.d(TAG, "ReceivedAudioThread exit \n");
        }

    }

    /**
     * The class is used to receive video.
     */
    private class ReceivedVideoThread extends Thread {

        /**
         * Keeps its own reference to the lock, for the same reason as the audio thread.
         */
        private Object lock;
        private boolean stopRequested = false;

        public ReceivedVideoThread(Object _lock) {
            super();
            lock = _lock;
            // Clears the flag so the new thread does not store a frame left from before.
            mbReceivedOneVideoData = false;
        }

        /**
         * Clears any pending frame and wakes the waiting loop so it sees stopRequested.
         */
        public void requestExit() {
            stopRequested = true;
            synchronized (lock) {
                mbReceivedOneVideoData = false;
                lock.notify();
            }
        }

        @Override
        public void run() {
            Log.d(TAG, "ReceivedVideoThread run \n");
            while (!stopRequested) {
                // Exit requested right after the loop check
                if (stopRequested) {
                    NofifyVideoReceived();
                    break;
                }

                if (mbReceivedOneVideoData) {
                    Log.d(TAG, "ReceivedVideoThread deal with video data \n");

                    // The timestamp is passed on but not stored in the slot by storeVideoFrame.
                    storeVideoFrame((int) mReceivedVideoMixedId, (int) mReceivedVideoDataLength,
                            (int) mReceivedVideoTimestamp);

                    Log.d(TAG, "ReceivedVideoThread deal with video data end \n");
                    // Cleared before the native side is acknowledged, so a frame that arrives
                    // right after is not lost.
                    synchronized (lock) {
                        mbReceivedOneVideoData = false;
                    }
                    NofifyVideoReceived();
                    Log.d(TAG, "ReceivedVideoThread NofifyVideoReceived end \n");
                    continue;
                }

                try {
                    synchronized (lock) {
                        // A limited wait, as in the audio thread, so a missed notify delays a
                        // frame by at most about 50 ms.
                        lock.wait(50);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            Log.d(TAG, "ReceivedVideoThread exit \n");
        }

    }

    /**
     * Initialize one Audio Player
     */
    private void initAudioPlayer() {
        // Runs once until stopAudioPlayer clears the flag; then an older player is released before
        // a new one is made.
        if (m_isPlayerInited)
            return;

        if (mAudioPlayer != null)
            mAudioPlayer.release();

        // Without an audio buffer there is no format to use, so the player stays uninitialized and
        // startAudioPlayer does nothing.
        if (mLiveChatAudioData != null) {
            mAudioPlayer = new AudioPlayer();
            // mAudioSize becomes one buffer for the real format, for example 44100 Hz, mono,
            // 16-bit, replacing the four-buffer value set in the constructor.
            mAudioSize = AudioPlayer.calculateBufferSize((int) mLiveChatAudioData.format.sampleRate,
                    (int) mLiveChatAudioData.format.channels, (int) mLiveChatAudioData.format.bitsPerSample);
            // The player is given twice that size, and mAudioDataBuffer is then taken from the
            // player.
            mAudioPlayer.init((int) mLiveChatAudioData.format.sampleRate, (int) mLiveChatAudioData.format.channels,
                    (int) mLiveChatAudioData.format.bitsPerSample, mAudioSize * 2);

            mAudioDataBuffer = mAudioPlayer.getBuffer();

            m_isPlayerInited = true;
        }
    }

    /**
     * Start one Audio Player
     */
    private void startAudioPlayer() {
        // All three checks must pass, so starting before the first audio info callback has no
        // effect.
        if (!m_isPlayerInited)
            return;

        if (m_isPlayerStarted)
            return;

        if (mAudioPlayer == null)
            return;

        Log.d(TAG, "startAudioPlayer  !");
        mAudioPlayer.start();
        m_isPlayerStarted = true;
    }

    /**
     * Play one received audio frame
     * 
     * @return true if a frame was written to the player
     */
    private boolean playOneAudioFrame() {
        // Takes the oldest filled slot. Returning false here makes AudioPlayThread sleep.
        AudioFrame audioData = getOneAudioData();
        if (audioData == null)
            return false;

        boolean res = false;
        int pos = -1;
        if (mAudioPlayer != null) {
            // Grows the player buffer when a frame is at least as large as it. With a buffer of
            // 8192 and mAudioSize of 4096, a 9000-byte frame grows it to 12288, and a 20000-byte
            // frame sets it to exactly 20000.
            if (mAudioDataBuffer.length <= audioData.length) {
                if (audioData.length - mAudioDataBuffer.length > mAudioSize)
                    mAudioPlayer.resizeBuffer((int) audioData.length);
                else
                    mAudioPlayer.resizeBuffer(mAudioDataBuffer.length + mAudioSize);
                // The buffer is fetched again because resizeBuffer may give the player a new
                // array.
                mAudioDataBuffer = mAudioPlayer.getBuffer();
            }
            System.arraycopy(audioData.data, 0, mAudioDataBuffer, 0, (int) audioData.length);
            Log.d(TAG, "playOneFrame begin : mAudioDataBuffer = " + mAudioDataBuffer + "; mAudioDataBuffer.length = "
                    + mAudioDataBuffer.length + "; audioData.audioLenth = " + audioData.length);
            // write receives only a length; the player reads the bytes just copied into its own
            // buffer. A negative result counts as a failure.
            pos = mAudioPlayer.write((int) audioData.length);
            if (pos >= 0)
                res = true;
            Log.d(TAG, "playOneFrame after: pos = " + pos);

        }

        // The slot is handed back even when there is no player or the write fails, so a failed
        // write drops the frame and does not block the buffer.
        setAudioDataUsedIndex(audioData.index);

        return res;
    }

    /**
     * Stop one Audio Player
     */
    private void stopAudioPlayer() {
        // Calls stop, not release. Clearing the flags makes the next initAudioPlayer release this
        // player and create a new one.
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
            m_isPlayerInited = false;
            m_isPlayerStarted = false;
            Log.d(TAG, "stopAudioPlayer  !");
        }
    }

    /**
     * Configure AudioEncoder
     */
    private void configureAudioEncoder() {
        // If any of rate, channels or bits is zero, all are reset to 44100 Hz, mono and 16 bits,
        // with a bitrate of 64000.
        if (mEncodeAudioInfo.samplingRate == 0 || mEncodeAudioInfo.channelNum == 0
                || mEncodeAudioInfo.bitsPerSample == 0) {
            mEncodeAudioInfo.samplingRate = 44100;
            mEncodeAudioInfo.channelNum = 1;
            mEncodeAudioInfo.bitsPerSample = 16;
            mEncodeAudioInfo.bitrate = 64000;
        }
        // The type code and mix mode are fixed here; the caller's cached type and mix mode are
        // overwritten by setAudioInfo.
        setAudioInfo(4097, mEncodeAudioInfo.channelNum, mEncodeAudioInfo.bitsPerSample,
                mEncodeAudioInfo.samplingRate, mEncodeAudioInfo.bitrate, 0);
    }

    /**
     * Configure VideoEncoder
     */
    private void configureVideoEncoder() {
        // The orientation picks 320 x 240 or 240 x 320. The bitrate is width * height * 2, so 320
        // * 240 * 2 = 153600, at 15 fps.
        if (mEncodeVideoInfo.width == 0 || mEncodeVideoInfo.height == 0) {
            if (isScreenLandScape()) {
                mEncodeVideoInfo.width = 320;
                mEncodeVideoInfo.height = 240;
            } else {
                mEncodeVideoInfo.width = 240;
                mEncodeVideoInfo.height = 320;
            }

            mEncodeVideoInfo.fps = 15;
            mEncodeVideoInfo.bitrate = mEncodeVideoInfo.width * mEncodeVideoInfo.height * 2;
            mEncodeVideoInfo.mixMode = 0;
        }

        // A fixed type code with mix mode 0 is sent, whatever setVideoInfo cached before.
        setVideoInfo(257, mEncodeVideoInfo.width, mEncodeVideoInfo.height,
                mEncodeVideoInfo.fps, mEncodeVideoInfo.bitrate, 0);
    }

    /**
     * Configure the path of the plugin ini file
     */
    private void configureIniPath() {
        String iniPath;
        // Adds the plugin file name to the app's files directory. A path that already ends in "/"
        // is passed unchanged.
        String dir = mContext.getFilesDir().getAbsolutePath();
        if (!dir.endsWith("/"))
            iniPath = dir + "/ArcPlugin.ini";
        else
            iniPath = dir;

        setIniPath(iniPath);
    }

    /**
     * init one liveChat
     */
    private void initLiveChatSession() {
        // The encoders and the ini path are configured before Init, so the native engine has them
        // when it is initialized.
        configureVideoEncoder();
        configureAudioEncoder();
        configureIniPath();

        // A creator (type 0) passes the channel id and a joiner (type 1) passes the liveChat id.
        // Any other type skips Init, but the flag below is set anyway.
        if (mUserType == 0) {
            Init(mChannelId, mUserId, mUserType);
        } else if (mUserType == 1) {
            Init(mLiveChatId, mUserId, mUserType);
        }

        mbLiveChatInited = true;

    }

    private long getReceivedVideoTimestamp() {
        return mReceivedVideoTimestamp;
    }

    // Replacing this array changes both the source that storeAudioFrame copies from and the length
    // limit it checks.
    private void setReceivedAudioData(byte[] receivedAudioData) {
        mReceivedAudioData = receivedAudioData;
    }

    private void setReceivedAudioTimestamp(long receivedAudioTimestamp) {
        mReceivedAudioTimestamp = receivedAudioTimestamp;
    }

    // Replacing this array changes what storeVideoFrame copies from and the largest frame it
    // accepts.
    private void setReceivedVideoData(byte[] receivedVideoData) {
        mReceivedVideoData = receivedVideoData;
    }

    private void setReceivedVideoTimestamp(long receivedVideoTimestamp) {
        mReceivedVideoTimestamp = receivedVideoTimestamp;
    }

    // Needs an exact uid match. A null uid or a null list gives false.
    private boolean isMemberInList(String uid, ArrayList memberlist) {
        boolean bfind = false;

        if (uid == null || memberlist == null)
            return false;

        for (int i = 0; i < memberlist.size(); i++) {
            if (((LiveChatMember) memberlist.get(i)).uid.equals(uid)) {
                bfind = true;
                break;
            }
        }

        return bfind;
    }

    /**
     * stop all Receive ThreadProcess
     */
    private void stopReceiveThreads() {
        // Threads are asked to exit but not joined, so one may finish a store after this returns.
        // Nulling the lock makes data callbacks acknowledge the native side at once until a new
        // info callback creates a new thread.
        if (m_recVideoThread != null) {
            m_recVideoThread.requestExit();
            m_recVideoDataLock = null;
            m_recVideoThread = null;
        }

        if (m_recAudioThread != null) {
            m_recAudioThread.requestExit();
            m_recAudioDataLock = null;
            m_recAudioThread = null;
        }

        // The play thread is stopped last, after the receive threads will no longer fill the audio
        // buffer.
        if (m_audioPlayThread != null) {
            m_audioPlayThread.requestExit();
            m_audioPlayThread = null;
        }
    }

    /**
     * Join a demo LiveChat with fixed test members
     */
    private void joinDemoLiveChat() {
        // Builds a join result with three members, uids "1" to "3", sharing one group id, using
        // the current channel and liveChat ids.
        JoinLiveChatInfo livechatInfo = new JoinLiveChatInfo();
        livechatInfo.address = "172.17.230.220:2098";
        livechatInfo.channelId = mChannelId;
        livechatInfo.livechatId = mLiveChatId;

        LiveChatMember liveChatmember = new LiveChatMember();
        liveChatmember.uid = "1";
        liveChatmember.seq = 1;
        // Each token is the member's seq plus a fixed offset, so seq 1 gives 204601 and seq 3
        // gives 204603.
        liveChatmember.token = (int) liveChatmember.seq + 204600;
        liveChatmember.groupId = 2046;

        livechatInfo.result.add(liveChatmember);

        liveChatmember = new LiveChatMember();

        liveChatmember.uid = "2";
        liveChatmember.seq = 2;
        liveChatmember.token = (int) liveChatmember.seq + 204600;
        liveChatmember.groupId = 2046;

        livechatInfo.result.add(liveChatmember);

        liveChatmember = new LiveChatMember();
        liveChatmember.uid = "3";
        liveChatmember.seq = 3;
        liveChatmember.token = (int) liveChatmember.seq + 204600;
        liveChatmember.groupId = 2046;

        livechatInfo.result.add(liveChatmember);
        // Stores the same group id used by the three members.
        mGroupId = 2046;
        // The assembled info goes straight to the session callback object, with reason 0 and a
        // null second argument, without any request to the session.
        mLiveSessionInterface.joinLiveChatWithReason(0, null, livechatInfo);
    }
}
