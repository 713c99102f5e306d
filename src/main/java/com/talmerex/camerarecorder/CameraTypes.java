/*
 * Public integer codes shared by the recorder API and its callbacks: camera facing and init
 * results, layout and corner positions, live-chat actions, and error, warning and info ids. Most
 * groups are an offset from a private base, so each group gets its own numeric block. Some values
 * repeat across groups, though: LEFT_BOTTOM and FULL_SCREEN are both 3, and LEFT_TOP and FILL_IN
 * are both 1. A code therefore means something only together with the field or callback that
 * carries it.
 */
package com.talmerex.camerarecorder;

public class CameraTypes {
    /**
     * Init results use 0 for success and negative values for failures; the expired code sits well
     * apart at -100.
     */
    public static final int CAMERARECORD_SDK_EXPIRED = -100;
    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;
    public static final int CAMERA_INIT_FAILED = -1;
    public static final int CAMERA_INIT_SUCCESS = 0;
    public static final int CAMERA_NOT_AUTHORIZED = -3;
    public static final int CAMERA_NOT_SUPPORT_RESOLUTION = -2;
    /**
     * Corner positions take 1 to 4 and CENTER takes 5; the fill modes reuse 1 to 3 in a separate
     * space.
     */
    public static final int CENTER = 5;
    public final static int FILL_IN = 1;
    public final static int FILL_OUT = 2;
    public final static int FULL_SCREEN = 3;
    public static final int LEFT_BOTTOM = 3;
    public static final int LEFT_TOP = 1;
    public static final int RIGHT_TOP = 2;
    public static final int RIGHT_BOTTOM = 4;
    /**
     * Live-chat action types count from JOIN at 0 up to FORBIDDEN at 5.
     */
    public static final int LIVE_CHAT_TYPE_CREATE = 4;
    public static final int LIVE_CHAT_TYPE_FORBIDDEN = 5;
    public static final int LIVE_CHAT_TYPE_JOIN = 0;
    public static final int LIVE_CHAT_TYPE_KICK_OFF = 2;
    public static final int LIVE_CHAT_TYPE_LEFT = 1;
    public static final int LIVE_CHAT_TYPE_STOP = 3;
    private static final int MEDIA_SENDDATA_BASE = 36864;
    private static final int STREAMING_ERR_BASE = 1024;
    /**
     * Send-data codes are the base plus 1 to 7, so MEDIA_WARN_DELAY is 36865 and
     * MEDIA_ERR_AUTOCONNECTING is 36871.
     */
    public static final int MEDIA_WARN_DELAY = (MEDIA_SENDDATA_BASE+1);
    public static final int MEDIA_ERR_SENDDATA = (MEDIA_SENDDATA_BASE+2);
    public static final int MEDIA_ERR_CONNECTERROR = (MEDIA_SENDDATA_BASE+3);
    public static final int MEDIA_CONNECTED = (MEDIA_SENDDATA_BASE+4);
    public static final int MEDIA_ERR_ENCODEVIDEO = (MEDIA_SENDDATA_BASE+5);
    public static final int MEDIA_ERR_ENCODEAUDIO = (MEDIA_SENDDATA_BASE+6);
    public static final int MEDIA_ERR_AUTOCONNECTING = (MEDIA_SENDDATA_BASE+7);
    /**
     * Base 0 is shared by the generic errors, the access roles and the face-process models, so
     * MEDIA_ERR_NONE, ACCESS_ANCHOR and TALMEREX_FACEPROCESS_MODEL_NONE all equal 0.
     */
    private static final int FLAG_NONE_BASE = 0;
    public static final int MEDIA_ERR_NONE = (FLAG_NONE_BASE+0);
    public static final int MEDIA_ERR_UNKOWN = (FLAG_NONE_BASE+1);
    public static final int MEDIA_ERR_INVALID_PARAM = (FLAG_NONE_BASE+2);
    public static final int MEDIA_ERR_MEM_NOT_ENOUGH = (FLAG_NONE_BASE+3);
    public static final int MEDIA_ERR_OPERATION_NOT_SUPPORT = (FLAG_NONE_BASE+4);
    public static final int MEDIA_ERR_NOT_READY = (FLAG_NONE_BASE+5);
    public static final int ACCESS_ANCHOR = (FLAG_NONE_BASE+0);
    public static final int ACCESS_AUDIENCE = (FLAG_NONE_BASE+1);
    public static final int TALMEREX_FACEPROCESS_MODEL_NONE = (FLAG_NONE_BASE+0);
    public static final int TALMEREX_FACEPROCESS_MODEL_FACEOUTLINE = (FLAG_NONE_BASE+1);
    public static final int TALMEREX_FACEPROCESS_MODEL_FACEBEAUTY = (FLAG_NONE_BASE+2);
    /**
     * The generic errors skip 6 and 7, so this one is 8.
     */
    public static final int MEDIA_ERR_NOT_INIT = (FLAG_NONE_BASE+8);
    /**
     * Streaming network errors take 1025 to 1030.
     */
    public static final int MEDIA_ERR_STREAMING_N_TIMEOUT = (STREAMING_ERR_BASE+1);
    public static final int MEDIA_ERR_STREAMING_N_CONNFAIL = (STREAMING_ERR_BASE+2);
    public static final int MEDIA_ERR_STREAMING_N_RECVTIMEOUT = (STREAMING_ERR_BASE+3);
    public static final int MEDIA_ERR_STREAMING_N_RECVFAIL = (STREAMING_ERR_BASE+4);
    public static final int MEDIA_ERR_STREAMING_N_SENDTIMEOUT = (STREAMING_ERR_BASE+5);
    public static final int MEDIA_ERR_STREAMING_N_SENDFAIL = (STREAMING_ERR_BASE+6);
    private static final int RECORDER_ERR_BASE = 8192;
    /**
     * Recorder errors are 8193 and 8194.
     */
    public static final int MEDIA_ERR_RECORDER_WRONG_STATE = RECORDER_ERR_BASE + 1;
    public static final int MEDIA_ERR_RECORDER_UNSUPPORT_RESOLUTION = RECORDER_ERR_BASE + 2;
    private static final int AUDIO_INPUT_ERR_BASE = 8448;
    /**
     * Audio-input errors run from 8449 for open to 8453 for stop.
     */
    public static final int MEDIA_ERR_AUDIO_INPUT_OPEN = (AUDIO_INPUT_ERR_BASE+1);
    public static final int MEDIA_ERR_AUDIO_INPUT_CLOSE = (AUDIO_INPUT_ERR_BASE+2);
    public static final int MEDIA_ERR_AUDIO_INPUT_RECORDING = (AUDIO_INPUT_ERR_BASE+3);
    public static final int MEDIA_ERR_AUDIO_INPUT_PAUSE = (AUDIO_INPUT_ERR_BASE+4);
    public static final int MEDIA_ERR_AUDIO_INPUT_STOP = (AUDIO_INPUT_ERR_BASE+5);
    private static final int CODEC_ERR_BASE = 20480;
    /**
     * Codec errors start at offset 11, which gives 20491 for video and 20492 for audio.
     */
    public static final int MEDIA_ERR_VIDEOCODEC_UNSUPPORT = (CODEC_ERR_BASE+11);
    public static final int MEDIA_ERR_AUDIOCODEC_UNSUPPORT = (CODEC_ERR_BASE+12);
    /**
     * These match the values that RecordJNI's static block assigns to its own file and codec type
     * fields.
     */
    public static final int RECORD_FILE_TYPE_TCP = 1;
    public static final int RECORD_CODEC_TYPE_H264 = 257;
    public static final int RECORD_CODEC_TYPE_AAC = 4097;
    /**
     * These are plain numbers outside the based blocks; 10 and 11 stay clear of the generic codes,
     * which stop at 8.
     */
    public static final int MEDIA_ERR_WATER_MARK_BITMAP_NOT_EXIST = 10;
    public static final int MEDIA_ERR_WATER_MARK_RECT_NOT_AVAILABLE = 11;
    public static final int MEDIA_ERR_GET_PLUGIN_INPUTSTREAM = 51;
    
    /**
     * RecordJNI.PushCallBack sends message type 65536 to onInfo and 65537 to onError, and drops
     * any other type.
     */
    public static final int MEDIA_RECORDER_INFO 			= 65536;
    public static final int MEDIA_RECORDER_ERROR 			= 65537;
    public static final int MEDIA_RECORDER_WARN_BASE 	= 4096;
    /**
     * Base 4096 plus 1 gives 4097, the same number as RECORD_CODEC_TYPE_AAC.
     */
    public static final int MEDIA_RECORDER_WARN_RESOLUTION_DEPRECATED = MEDIA_RECORDER_WARN_BASE + 1;
    
    private static final int LIVECHAT_ERROR_DEFAULT   = 12388;
    public static final int MEDIA_LIVECHAT_ERROR 		   = 65553;
    /**
     * Live-chat minor errors are 12388 plus 0 to 12. INIT_ENCODE (+4) is declared after
     * INIT_DECODE (+5), so declaration order does not follow value order.
     */
    public static final int MEDIA_LIVECHAT_ERROR_UNKNOWN = LIVECHAT_ERROR_DEFAULT + 0;
    public static final int MEDIA_LIVECHAT_ERROR_CREATE_FAILED = LIVECHAT_ERROR_DEFAULT + 1;
    public static final int MEDIA_LIVECHAT_ERROR_JOIN_FAILED = LIVECHAT_ERROR_DEFAULT + 2;
    public static final int MEDIA_LIVECHAT_ERROR_KICKOFF_FAILED = LIVECHAT_ERROR_DEFAULT + 3;
    public static final int MEDIA_LIVECHAT_ERROR_INIT_DECODE_FAILED = LIVECHAT_ERROR_DEFAULT + 5;
    public static final int MEDIA_LIVECHAT_ERROR_INIT_ENCODE_FAILED = LIVECHAT_ERROR_DEFAULT + 4;
    public static final int MEDIA_LIVECHAT_ERROR_INIT_SOCKET_FAILED = LIVECHAT_ERROR_DEFAULT + 6;
    public static final int MEDIA_LIVECHAT_ERROR_ENCODE_FAILED = LIVECHAT_ERROR_DEFAULT + 7;
    public static final int MEDIA_LIVECHAT_ERROR_DECODE_FAILED = LIVECHAT_ERROR_DEFAULT + 8;
    public static final int MEDIA_LIVECHAT_ERROR_SOCKET_TIMEOUT = LIVECHAT_ERROR_DEFAULT + 9;
    public static final int MEDIA_LIVECHAT_ERROR_SOCKET_FAILED = LIVECHAT_ERROR_DEFAULT + 10;
    public static final int MEDIA_LIVECHAT_ERROR_INVALID_RECT = LIVECHAT_ERROR_DEFAULT + 11;
    public static final int MEDIA_LIVECHAT_ERROR_LEAVE_FAILED = LIVECHAT_ERROR_DEFAULT + 12;
    
    /**
     * LiveChatCallback removes the named user on SESSION_LEFT (12291) and SESSION_END (12292)
     * before forwarding; other info ids are only forwarded.
     */
    public static final int MEDIA_LIVECHAT_INFO = 65552;
    public static final int MEDIA_LIVECHAT_INFO_NONE = 12288;
    public static final int MEDIA_LIVECHAT_INFO_SESSION_CREATED = 12289;
    public static final int MEDIA_LIVECHAT_INFO_SESSION_JOINED = 12290;
    public static final int MEDIA_LIVECHAT_INFO_SESSION_LEFT = 12291;
    public static final int MEDIA_LIVECHAT_INFO_SESSION_END = 12292;
    public static final int MEDIA_LIVECHAT_INFO_STARTED = 12293;
    public static final int MEDIA_LIVECHAT_INFO_STOP = 12294;
    
    /**
     * Each audio id is one below its video counterpart: 131072 and 131073 for info, 131088 and
     * 131089 for data.
     */
    public static final int MEDIA_LIVECHAT_VIDEO_INFO = 131073;
    public static final int MEDIA_LIVECHAT_VIDEO_DATA = 131089;
    public static final int MEDIA_LIVECHAT_AUDIO_INFO = 131072;
    public static final int MEDIA_LIVECHAT_AUDIO_DATA = 131088;
}
