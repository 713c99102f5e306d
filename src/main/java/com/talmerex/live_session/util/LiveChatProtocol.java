/*
 * Encodes outgoing live-chat requests and decodes incoming ones. Each request builder puts an
 * action code (1 enter room, 2 leave, 3 heartbeat) and its fields into a JSON object. It returns
 * the object's bytes behind a 4-byte big-endian length header. Each parser reads the JSON keys it
 * needs into a ChatResponse subtype. On a JSONException it logs and returns the object with the
 * fields read so far and defaults for the rest. readStream and readResponse turn an HTTP body into
 * text.
 */
package com.talmerex.live_session.util;

import android.util.Log;

import com.talmerex.live_session.model.AlertNotice;
import com.talmerex.live_session.model.ChatResponse;
import com.talmerex.live_session.model.LiveBroadcastEnd;
import com.talmerex.live_session.model.LiveChatCreateNotice;
import com.talmerex.live_session.model.LiveChatMember;
import com.talmerex.live_session.model.SystemNotice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveChatProtocol {

    private static final String TAG = LiveChatProtocol.class.getSimpleName();

    /**
     * Reads action always; code and message are read only when action is not 2101, where they keep
     * 0 and null. A missing key stops parsing at that point, leaving later fields at their
     * defaults.
     */
    public static ChatResponse parseMessage(String m) {

        ChatResponse chatInfo = new ChatResponse();
        try {
            JSONObject jsonObject = new JSONObject(m);

            chatInfo.action = jsonObject.getInt("action");

            if (chatInfo.action != 2101) {
                chatInfo.code = jsonObject.getInt("code");
                chatInfo.message = jsonObject.getString("message");
            }

        } catch (JSONException e) {
            Log.e(TAG, " parseMessage  error !");
            e.printStackTrace();
        }
        return chatInfo;
    }

    /**
     * 转换输入流为字符串
     */
    public static String readStream(InputStream is) {

        String result = "";

        BufferedReader in = null;
        // Lines are read with a 512K-char buffer and each gets "\n" appended, so "a\r\nb" comes
        // out as "a\nb\n": line ends are normalised and a newline follows every line. An
        // IOException mid-read returns the text read so far.
        try {
            in = new BufferedReader(new InputStreamReader(is, "UTF-8"), 512 * 1024);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        String line = "";
        StringBuilder sb = new StringBuilder();
        try {

            while ((line = in.readLine()) != null) {

                sb.append(line + "\n");
            }

        } catch (IOException e) {
            // keep what has been read so far
        } finally {
            // The input stream is closed here whether or not reading succeeded, so callers must
            // not reuse it.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        result = sb.toString();

        return result;
    }

    /**
     * Returns the entity body as text, or null when getting the entity content or reading it
     * throws.
     */
    public static String readResponse(HttpResponse response) {

        InputStream is = null;
        String resultString = null;
        try {
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
            resultString = readStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultString;
    }

    public static byte[] getHeartBeat() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", 3);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // m is the character count, used for the header, and n is the byte count, used for the
        // buffer. For this all-ASCII payload {"action":3} both equal 12, giving header bytes 0, 0,
        // 0, 12.
        int m = jsonObject.toString().length();
        int n = jsonObject.toString().getBytes().length;
        LiveLog.debug(TAG, "getHeartBeat buffer length =  " + m);
        // Frame layout: 4 header bytes holding the length, high byte first, then the payload. For
        // a 300-byte payload the header is 0, 0, 1, 44, since 300 = 1*256 + 44.
        byte[] buffer = new byte[n + 4];
        buffer[0] = (byte) (m >> 24);
        buffer[1] = (byte) (m >> 16);
        buffer[2] = (byte) (m >> 8);
        buffer[3] = (byte) m;
        LiveLog.debug(TAG, "getHeartBeat buffer head :  " + buffer.toString());
        System.arraycopy(jsonObject.toString().getBytes(), 0, buffer, 4, n);
        LiveLog.debug(TAG, "getHeartBeat buffer info:  " + buffer.toString());

        return buffer;
    }

    public static byte[] getLeaveLiveRoom(String id, String userId) {

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("action", 2);//action
            jsonObject.put("id", id);
            jsonObject.put("userId", userId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Here the header and the buffer both use the byte length n.
        int n = jsonObject.toString().getBytes().length;
        int m = n;
        LiveLog.debug(TAG, "getLeaveLiveRoom buffer length =  " + m);
        byte[] buffer = new byte[n + 4];
        buffer[0] = (byte) (m >> 24);
        buffer[1] = (byte) (m >> 16);
        buffer[2] = (byte) (m >> 8);
        buffer[3] = (byte) m;
        LiveLog.debug(TAG, "getLeaveLiveRoom buffer head :  " + buffer.toString());
        System.arraycopy(jsonObject.toString().getBytes(), 0, buffer, 4, n);
        LiveLog.debug(TAG, "getLeaveLiveRoom buffer info:  " + jsonObject.toString());

        return buffer;
    }

    public static byte[] getEnterRoomJson(String id, String userId, int liveType, String cId, String signKey) {

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("action", 1);// action
            jsonObject.put("type", liveType);
            jsonObject.put("id", id);
            jsonObject.put("userId", userId);
            jsonObject.put("accessKey", cId);

            // The signed string is the key itself followed by name=value pairs in alphabetical key
            // order, with no separators. With signKey "k", cId "c", id "7", type 2 and userId "u"
            // it is "kaccessKey=caction=1id=7type=2userId=u". The same key also keys the HMAC.
            String contentTobeSigned = signKey + "accessKey=" + cId + "action=1" + "id=" + id + "type=" + liveType + "userId=" + userId;

            // sign is put last, so if signing throws, the frame is still built, just without a
            // sign field.
            jsonObject.put("sign", HmacSigner.sign(contentTobeSigned, signKey));

        } catch (Exception e) {
            e.printStackTrace();
        }

        int n = jsonObject.toString().getBytes().length;
        int m = n;
        LiveLog.debug(TAG, "getEnterRoomJson buffer length =  " + m);
        byte[] buffer = new byte[n + 4];
        buffer[0] = (byte) (m >> 24);
        buffer[1] = (byte) (m >> 16);
        buffer[2] = (byte) (m >> 8);
        buffer[3] = (byte) m;
        LiveLog.debug(TAG, "getEnterRoomJson buffer head :  " + buffer.toString());
        System.arraycopy(jsonObject.toString().getBytes(), 0, buffer, 4, n);
        LiveLog.debug(TAG, "getEnterRoomJson buffer info:  " + jsonObject.toString());

        return buffer;

    }

    /**
     * Parse Alert notice
     */
    public static AlertNotice parseMessageAlert(String m) {
        // Requires all five keys, read in the order shown; a missing one leaves itself and every
        // later field at its default.
        AlertNotice notice = new AlertNotice();
        try {
            JSONObject jsonObject = new JSONObject(m);

            notice.action = jsonObject.getInt("action");
            notice.type = jsonObject.getInt("type");

            notice.message = jsonObject.getString("message");
            notice.userId = jsonObject.getString("userId");
            notice.amount = jsonObject.getInt("amount");

        } catch (JSONException e) {
            Log.e(TAG, " parseMessageAlert  error !");
            e.printStackTrace();
        }
        return notice;
    }

    public static LiveBroadcastEnd parseLiveBroadcastEnd(String m) {
        // Reads action, message and type; type stays 0 if an earlier key is missing.
        LiveBroadcastEnd notice = new LiveBroadcastEnd();
        try {
            JSONObject jsonObject = new JSONObject(m);

            notice.action = jsonObject.getInt("action");
            notice.message = jsonObject.getString("message");
            notice.type = jsonObject.getInt("type");
        } catch (JSONException e) {
            Log.e(TAG, " parseLiveBroadcastEnd  error !");
            e.printStackTrace();
        }
        return notice;
    }

    public static SystemNotice parseSystemNotice(String m) {
        // System notices carry only action and message.
        SystemNotice systemNotice = new SystemNotice();
        try {
            JSONObject jsonObject = new JSONObject(m);

            systemNotice.action = jsonObject.getInt("action");
            systemNotice.message = jsonObject.getString("message");

        } catch (JSONException e) {
            Log.e(TAG, " parseSystemNotice  error !");
            e.printStackTrace();
        }
        return systemNotice;
    }

    public static LiveChatCreateNotice parseCreateLiveChatNotice(String m) {
        LiveChatCreateNotice liveChatCreateNotice = new LiveChatCreateNotice();
        try {
            JSONObject jsonObject = new JSONObject(m);

            liveChatCreateNotice.action = jsonObject.getInt("action");
            liveChatCreateNotice.type = jsonObject.getInt("type");
            // lmId and id are required before the type branch; if either is missing, address stays
            // null and members stays empty.
            liveChatCreateNotice.liveMessageId = jsonObject.getString("lmId");
            liveChatCreateNotice.id = jsonObject.getString("id");

            // Types 0, 1, 2 and 4 carry an address and full member entries; type 3 carries member
            // ids only; other types read nothing more. Inside members, optString, optLong and
            // optInt give "", 0 and 0 for absent keys, so a missing member field does not fail the
            // parse, but a non-object entry does.
            switch (liveChatCreateNotice.type) {

                case 0:
                case 1:
                case 2:
                case 4: {
                    liveChatCreateNotice.address = jsonObject.getString("address");

                    JSONArray array = jsonObject.getJSONArray("members");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject tmp = array.getJSONObject(i);
                        LiveChatMember member = new LiveChatMember();
                        member.uid = tmp.optString("uId");
                        member.seq = tmp.optLong("seq");
                        member.token = tmp.optInt("token");
                        liveChatCreateNotice.members.add(member);
                    }

                }
                break;

                case 3:
                {

                    // Only uid is filled for type 3; seq and token are not set.
                    JSONArray array = jsonObject.getJSONArray("members");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject tmp = array.getJSONObject(i);
                        LiveChatMember member = new LiveChatMember();
                        member.uid = tmp.optString("uId");
                        liveChatCreateNotice.members.add(member);
                    }

                }
                break;

                default:
                    break;

            }

        } catch (JSONException e) {
            Log.e(TAG, " parseCreateLiveChatNotice  error !");
            e.printStackTrace();
        }
        return liveChatCreateNotice;
    }

    /**
     * parse basic message
     */
    public static LiveChatCreateNotice parseBasicMessage(String m) {
        // Reads only action and message: type stays -1, id, address and liveMessageId stay null,
        // and members stays empty.
        LiveChatCreateNotice liveChatCreateNotice = new LiveChatCreateNotice();
        try {
            JSONObject jsonObject = new JSONObject(m);
            liveChatCreateNotice.action = jsonObject.getInt("action");
            liveChatCreateNotice.message = jsonObject.getString("message");

        } catch (JSONException e) {
            Log.e(TAG, " parseCreateLiveChatNotice  error !");
            e.printStackTrace();
        }
        return liveChatCreateNotice;
    }

    /**
     * Fills the same two fields as parseBasicMessage, action and message, into a
     * LiveChatCreateNotice.
     */
    public static LiveChatCreateNotice parseTextNotice(String m) {
        LiveChatCreateNotice liveChatCreateNotice = new LiveChatCreateNotice();
        try {
            JSONObject jsonObject = new JSONObject(m);
            liveChatCreateNotice.action = jsonObject.getInt("action");
            liveChatCreateNotice.message = jsonObject.getString("message");

        } catch (JSONException e) {
            Log.e(TAG, " parseCreateLiveChatNotice  error !");
            e.printStackTrace();
        }
        return liveChatCreateNotice;
    }

    /**
     * Fills the same two fields as parseBasicMessage, action and message, into a
     * LiveChatCreateNotice.
     */
    public static LiveChatCreateNotice parseSimpleMessage(String m) {
        LiveChatCreateNotice liveChatCreateNotice = new LiveChatCreateNotice();
        try {
            JSONObject jsonObject = new JSONObject(m);
            liveChatCreateNotice.action = jsonObject.getInt("action");
            liveChatCreateNotice.message = jsonObject.getString("message");

        } catch (JSONException e) {
            Log.e(TAG, " parseCreateLiveChatNotice  error !");
            e.printStackTrace();
        }
        return liveChatCreateNotice;
    }

    /**
     * Fills the same two fields as parseBasicMessage, action and message, into a
     * LiveChatCreateNotice.
     */
    public static LiveChatCreateNotice parseGenericNotice(String m) {
        LiveChatCreateNotice liveChatCreateNotice = new LiveChatCreateNotice();
        try {
            JSONObject jsonObject = new JSONObject(m);
            liveChatCreateNotice.action = jsonObject.getInt("action");
            liveChatCreateNotice.message = jsonObject.getString("message");

        } catch (JSONException e) {
            Log.e(TAG, " parseCreateLiveChatNotice  error !");
            e.printStackTrace();
        }
        return liveChatCreateNotice;
    }

}
