/*
 * Socket.io client for one live room. connect opens a new websocket-only socket without
 * reconnection, and once the transport is up it emits "conn" with the room number and the user's
 * member fields. The server's "conn" reply, connect errors and disconnects reach the
 * ChatServerInterface on the main thread. Each send method builds a JSON object from member and a
 * "method" name and emits it as "broadcast". Incoming "broadcastingListen" strings are routed by
 * method in dispatch, on the main thread. close leaves the room and drops the socket, after which
 * sends do nothing and messages already queued are ignored.
 */
package com.brirozo.dipper.common.server;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brirozo.dipper.common.interf.ChatServerInterface;
import com.brirozo.dipper.data.ChatBean;
import com.brirozo.dipper.data.MicBean;
import com.brirozo.dipper.data.RedHatBean;
import com.brirozo.dipper.data.SendGiftBean;
import com.brirozo.dipper.data.UserBean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;

/**
 * 直播间聊天服务器(socket.io)客户端: joins the room of one anchor ("conn"), sends chat, gifts, red packets and
 * link-mic requests as "broadcast" messages, and hands what the room relays back ("broadcastingListen") to the
 * ChatServerInterface on the main thread. The socket is transient: the object travels in fragment arguments.
 */
public class ChatServer implements Serializable {

    /**
     * These fields are not serialized, so a deserialized copy has no socket, callback, handler or
     * Gson. Only mUid carries over.
     */
    private transient Socket mSocket;
    private transient ChatServerInterface mCallback;
    private transient Handler mHandler;
    private transient Gson mGson;
    /**
     * Set by connect, and compared in dispatch with each message's touid to pick out messages
     * aimed at this user.
     */
    private String mUid;

    public ChatServer(ChatServerInterface callback) {
        mCallback = callback;
        mHandler = new Handler(Looper.getMainLooper());
        mGson = new Gson();
    }

    /**
     * 连接聊天服务器并进入房间 roomnum(主播uid)
     */
    public void connect(String url, UserBean user, String roomnum) {
        mUid = user.getUid();
        IO.Options opts = new IO.Options();
        // forceNew gives this object its own connection instead of sharing one with other sockets
        // to the same server. With reconnection off, a dropped link ends with onLeaveWhile and no
        // retry.
        opts.forceNew = true;
        opts.reconnection = false;
        opts.transports = new String[]{WebSocket.NAME};
        try {
            mSocket = IO.socket(url, opts);
        } catch (Exception e) {
            // A malformed URL is reported as a failed connection before any listener is
            // registered.
            mCallback.onConnect(false);
            return;
        }
        JsonObject conn = new JsonObject();
        conn.addProperty("roomnum", roomnum);
        conn.add("user", member(user));
        // The payload is built once, and each connect event emits the same text.
        final String connMsg = conn.toString();
        // Socket listeners run on the socket's own event thread, so every call into mCallback is
        // posted to the main looper.
        mSocket.on(Socket.EVENT_CONNECT, args -> mSocket.emit("conn", connMsg));
        // onConnect(true) means the server answered "conn", so the room has been joined, not just
        // the transport opened.
        mSocket.on("conn", args -> mHandler.post(() -> mCallback.onConnect(true)));
        mSocket.on(Socket.EVENT_CONNECT_ERROR, args -> mHandler.post(() -> mCallback.onConnect(false)));
        mSocket.on(Socket.EVENT_DISCONNECT, args -> mHandler.post(() -> mCallback.onLeaveWhile(true)));
        mSocket.on("broadcastingListen", args -> {
            // Only the first argument is read. A non-string payload is passed on as its toString
            // text.
            final String msg = String.valueOf(args[0]);
            mHandler.post(() -> dispatch(msg));
        });
        mSocket.connect();
    }

    /**
     * The shared user fields, sent both in the "conn" payload and at the start of every outgoing
     * message.
     */
    private JsonObject member(UserBean user) {
        JsonObject m = new JsonObject();
        m.addProperty("id", user.getId());
        m.addProperty("uid", user.getUid());
        m.addProperty("user_nicename", user.getUser_nicename());
        m.addProperty("avatar", user.getAvatar());
        m.addProperty("level", user.getLevel());
        m.addProperty("sex", user.getSex());
        return m;
    }

    private JsonObject message(String method, UserBean user) {
        JsonObject m = member(user);
        m.addProperty("method", method);
        m.addProperty("userNick", user.getUser_nicename());
        return m;
    }

    private void broadcast(JsonObject msg) {
        // Sends made before connect succeeds, or after close, are dropped without notice.
        if (mSocket != null) {
            mSocket.emit("broadcast", msg.toString());
        }
    }

    /**
     * 发送聊天或弹幕(bullet "1")
     */
    public void doSendMsg(String msg, UserBean user, int toUid, String bullet) {
        JsonObject m = message("SendMsg", user);
        m.addProperty("sendChatMsg", msg);
        // Chat messages carry msgType 2, while gift and close-live messages below carry 1.
        m.addProperty("msgType", 2);
        m.addProperty("bullet", bullet);
        m.addProperty("touid", toUid);
        broadcast(m);
    }

    /**
     * 送礼: gift is a row of User.getGifts; evensend "1" for a repeat of the same gift
     */
    public void doSendGift(UserBean user, JsonObject gift, String evensend) {
        JsonObject m = message("SendGift", user);
        // This overwrites the "uid" set by member with the numeric id, so gift messages carry the
        // id in both "id" and "uid".
        m.addProperty("uid", user.getId());
        m.addProperty("nicename", user.getUser_nicename());
        // The gift object must have id, giftname, gifticon, needcoin and type. A missing key makes
        // get return null, and the getAs call then throws.
        m.addProperty("giftid", gift.get("id").getAsInt());
        m.addProperty("giftname", gift.get("giftname").getAsString());
        m.addProperty("gifticon", gift.get("gifticon").getAsString());
        m.addProperty("giftcount", 1);
        // giftcount is fixed at 1, so the total is one gift's needcoin. For example, a needcoin of
        // 10 sends a totalcoin of 10.
        m.addProperty("totalcoin", gift.get("needcoin").getAsInt());
        m.addProperty("animation", gift.get("type").getAsString());
        m.addProperty("evensend", evensend);
        m.addProperty("msgType", 1);
        m.addProperty("bullet", "0");
        m.addProperty("sendChatMsg", "送了一个" + gift.get("giftname").getAsString());
        broadcast(m);
    }

    public void sendRadHat2Anchor(UserBean audience, UserBean anchor, String msg, String redhat, String gifttoken) {
        // A packet to the anchor has type "0" and count "1". The group form below uses type "1"
        // and the caller's count, and dispatch delivers type "1" packets to everyone.
        broadcast(redHat(audience, anchor, "0", msg, redhat, "1", gifttoken));
    }

    public void sendRadHat2Group(UserBean audience, UserBean anchor, String msg, String redhat, String count, String gifttoken) {
        broadcast(redHat(audience, anchor, "1", msg, redhat, count, gifttoken));
    }

    private JsonObject redHat(UserBean audience, UserBean anchor, String type, String msg, String redhat, String count, String gifttoken) {
        JsonObject m = message("RedHat", audience);
        m.addProperty("type", type);
        m.addProperty("touid", anchor.getUid());
        m.addProperty("avator", audience.getAvatar());
        m.addProperty("fromUserName", audience.getUser_nicename());
        m.addProperty("msg", msg);
        m.addProperty("money", redhat);
        m.addProperty("count", count);
        m.addProperty("giftToken", gifttoken);
        return m;
    }

    /**
     * 发给房间里一个人的消息: 连麦 "MicApply"(观众申请), "MicInvite"(主播邀请), "MicAgree"(主播同意),
     * "MicAccept"(观众接受邀请); 管理 "ShutUp"(禁言), "Kick"(踢出房间)
     */
    public void doSendTo(String method, UserBean user, String touid) {
        JsonObject m = message(method, user);
        m.addProperty("touid", touid);
        broadcast(m);
    }

    /**
     * 主播关闭直播
     */
    public void doSendCloseLive(UserBean user) {
        JsonObject m = message("CloseLive", user);
        // The sender's id from member is replaced by -100 in close-live messages.
        m.addProperty("id", -100);
        m.addProperty("msgType", 1);
        m.addProperty("sendChatMsg", "直播已结束");
        broadcast(m);
    }

    /**
     * 离开房间
     */
    public void close() {
        if (mSocket != null) {
            // "leave" is emitted while still connected so the server hears it. off then removes
            // every listener, so the disconnect that follows does not fire onLeaveWhile.
            mSocket.emit("leave", "");
            mSocket.off();
            mSocket.disconnect();
            // Clearing the socket makes dispatch discard messages already posted, and makes later
            // sends do nothing.
            mSocket = null;
        }
    }

    private static JSONObject json(String msg) {
        try {
            return new JSONObject(msg);
        } catch (JSONException e) {
            // Malformed text yields an empty object instead of an exception.
            return new JSONObject();
        }
    }

    private void dispatch(String msg) {
        // Messages that arrived before close but run after it are discarded.
        if (mSocket == null) {
            return;
        }
        JsonObject m;
        String method;
        try {
            m = new JsonParser().parse(msg).getAsJsonObject();
            method = m.get("method").getAsString();
        } catch (RuntimeException e) {
            // Unparseable text, a non-object, or a missing or non-string "method" drops the
            // message silently.
            return;
        }
        // touid is compared as text, so a numeric touid such as 1001 matches a mUid of "1001".
        // Messages without touid are never toMe.
        boolean toMe = m.has("touid") && m.get("touid").getAsString().equals(mUid);
        switch (method) {
            case "SendMsg":
                mCallback.onMessageListen(mGson.fromJson(m, ChatBean.class));
                break;
            case "SendGift":
                mCallback.onShowSendGift(mGson.fromJson(m, SendGiftBean.class), mGson.fromJson(m, ChatBean.class));
                break;
            case "RedHat":
                // Group red packets go to every listener. Any other type reaches only the user
                // named in touid.
                if ("1".equals(m.get("type").getAsString())) {
                    mCallback.onReceiveGroupRedHat(mGson.fromJson(m, RedHatBean.class));
                } else if (toMe) {
                    mCallback.onReceiveSingleRedHat(mGson.fromJson(m, RedHatBean.class));
                }
                break;
            case "Enter":
            case "Leave":
                // Enter and Leave carry the user nested under "user", unlike the other methods.
                // The boolean is true only for Enter.
                mCallback.onUserStateChange(mGson.fromJson(m.get("user"), UserBean.class), "Enter".equals(method));
                break;
            case "CloseLive":
                mCallback.onReceiveCloseRomm(mGson.fromJson(m, ChatBean.class));
                break;
            case "MicApply":
                // Link-mic and moderation messages reach the whole room through "broadcast", and
                // each client acts only on those addressed to its own uid.
                if (toMe) mCallback.onReceiveAudienceApply(mGson.fromJson(m, MicBean.class));
                break;
            case "MicAccept":
                if (toMe) mCallback.onReceiveAudienceAcceptInvite(mGson.fromJson(m, MicBean.class));
                break;
            case "MicInvite":
                if (toMe) mCallback.onReceiveAnchorInvite(mGson.fromJson(m, MicBean.class));
                break;
            case "MicAgree":
                if (toMe) mCallback.onReceiveAnchorAgree(mGson.fromJson(m, MicBean.class));
                break;
            case "ShutUp":
                // ShutUp passes both the typed ChatBean and the raw message as an org.json object.
                if (toMe) mCallback.onPrivilegeAction(mGson.fromJson(m, ChatBean.class), json(msg));
                break;
            case "Kick":
                if (toMe) mCallback.kicUser(mGson.fromJson(m, ChatBean.class));
                break;
            default:
                break;
        }
    }
}
