/*
 * Runs the viewer's side of a live room. It starts the anchor's stream, then asks the backend for
 * the anchor profile, follow state, mute and admin flags and the chat-server address, and connects
 * to chat once that address arrives. Room events then come back through the ChatServerInterface
 * callbacks further down. Paid actions (gifts, bullet chat) first go to the backend, and only in
 * its onData reply are they pushed into the chat and the shown coin balance updated. Flags and the
 * gift list are filled by asynchronous replies and read by later clicks, so until those replies
 * come they stay false or empty.
 */
package com.brirozo.dipper.watchlive;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.ShowLiveActivityBase;
import com.brirozo.dipper.common.server.ChatServer;
import com.brirozo.dipper.data.ChatBean;
import com.brirozo.dipper.data.GiftBean;
import com.brirozo.dipper.data.MicBean;
import com.brirozo.dipper.data.RedHatBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.ShareUtils;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.utils.UIHelper;
import com.talmerex.camerarecorder.CameraRecord;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 观众观看直播: extra "USER_INFO" = Bundle{"USER_INFO": 主播 UserBean, "IS_PUSH"}. The room's chat, gifts, bullets,
 * red packets and link-mic go through ChatServer; coins through the backend. The stream itself is shown in a
 * VideoView.
 */
public class VideoPlayerActivity extends ShowLiveActivityBase implements View.OnClickListener {

    private UserBean mAnchor;
    /**
     * The anchor uid as an int, parsed once in initOnCreating; the uid must be a decimal string or
     * parseInt throws.
     */
    private int mAnchorId;
    private VideoView mVideoView;
    private TextView mTvAttention;
    private View mGiftPanel;
    private TextView mTvMyCoin;
    /**
     * Starts as an empty array, so the grid shows nothing until loadGifts replaces it.
     */
    private JsonArray mGifts = new JsonArray();
    /**
     * Index into mGifts of the chosen gift; -1 means none is chosen, and sendGift refuses to send
     * then.
     */
    private int mSelectGift = -1;
    /**
     * Id of the last gift sent; it starts at 0, so a first gift counts as a repeat only if its id
     * is 0.
     */
    private int mLastGiftId;
    /**
     * Set by the getIsShutUp reply or by onPrivilegeAction, and checked before any chat is sent.
     */
    private boolean mIsShutUp;
    /**
     * True only when the getIsAdmin reply is "1"; it decides whether tapping a chat user opens the
     * manage window.
     */
    private boolean mIsAdmin;
    private GiftAdapter mGiftAdapter = new GiftAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initOnCreating() {
        mAnchor = (UserBean) getIntent().getBundleExtra("USER_INFO").getSerializable("USER_INFO");
        mAnchorId = Integer.parseInt(mAnchor.getUid());
        // mUser supplies the uid string, token and coin used by the backend and chat calls below.
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mTvAttention = (TextView) findViewById(R.id.tv_attention_anchor);
        mGiftPanel = findViewById(R.id.ll_gift_panel);
        mTvMyCoin = (TextView) findViewById(R.id.tv_my_coin);
        GridView gvGift = (GridView) findViewById(R.id.gv_gift);
        gvGift.setAdapter(mGiftAdapter);
        gvGift.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole grid is redrawn so that the old highlight clears and the new one
                // shows.
                mSelectGift = position;
                mGiftAdapter.notifyDataSetChanged();
            }
        });
        // One listener serves all these ids and onClick tells them apart, so a new button needs an
        // id here and a case there.
        for (int id : new int[]{R.id.iv_live_back, R.id.iv_live_chat, R.id.btn_chat_send, R.id.tv_attention_anchor,
                R.id.tv_live_gift, R.id.btn_send_gift, R.id.tv_live_red_packet, R.id.tv_live_mic, R.id.tv_live_share,
                R.id.tv_live_report, R.id.btn_back_index, R.id.iv_live_emcee_head}) {
            findViewById(id).setOnClickListener(this);
        }
        mToggleBullet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // "1" sends sendMessage down the paid bullet route; "0" sends plain chat.
                mBullet = isChecked ? "1" : "0";
            }
        });
        initRoomLists();
        // The header is shown at once from the intent's bean with no votes; initRoom's
        // getMyUserInfo reply later shows it again with fresh data and votes.
        showAnchor(mAnchor, null);
        // Playback starts only when the anchor has a stream URL; otherwise the video view stays
        // idle.
        if (!StringUtils.isEmpty(mAnchor.getUrl())) {
            mVideoView.setVideoPath(mAnchor.getUrl());
            mVideoView.start();
        }
        // Created before initRoom because the initRoomInfo reply calls connect on it.
        mChatServer = new ChatServer(this);
        initRoom();
    }

    /**
     * 主播信息, 关注状态, 禁言/场控状态, 然后连接聊天服务器
     */
    private void initRoom() {
        final int uid = DipperLiveApplication.getInstance().getLoginUid();
        DipperLiveApi.getMyUserInfo(mAnchorId, new DataCallback(false, null) {
            @Override
            protected void onData(String res) {
                try {
                    // The same reply is read twice, once by Gson into a UserBean and once by
                    // org.json for "votes"; a JSONException is only printed.
                    showAnchor(mGson.fromJson(res, UserBean.class), new JSONObject(res).optString("votes"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        DipperLiveApi.isAttention(uid, mAnchorId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // A result of "0" means the viewer does not follow yet, so the follow button is
                // shown; any other value hides it.
                mTvAttention.setVisibility("0".equals(ApiUtils.checkIsSuccess(response)) ? View.VISIBLE : View.GONE);
            }
        });
        DipperLiveApi.getIsShutUp(mUser.getUid(), mAnchor.getUid(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // Only "1" mutes; an error reply leaves the flag as it was.
                mIsShutUp = "1".equals(ApiUtils.checkIsSuccess(response));
            }
        });
        DipperLiveApi.getIsAdmin(mUser.getUid(), mAnchor.getUid(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                mIsAdmin = "1".equals(ApiUtils.checkIsSuccess(response));
            }
        });
        DipperLiveApi.initRoomInfo(uid, mAnchorId, mUser.getToken(), new DataCallback(true, "网络错误") {
            @Override
            protected void onData(String res) {
                try {
                    // The reply's "chatserver" field is the address to connect to, so no chat
                    // events arrive before this request returns.
                    mChatServer.connect(new JSONObject(res).getString("chatserver"), mUser, mAnchor.getUid());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_live_back:
            case R.id.btn_back_index:
                finish();
                break;
            case R.id.iv_live_chat:
                showEditText();
                break;
            case R.id.btn_chat_send:
                sendMessage();
                break;
            case R.id.iv_live_emcee_head:
                UIHelper.showOtherFragmentDialog(this, mAnchor.getUid());
                break;
            case R.id.tv_attention_anchor:
                followAnchor();
                break;
            case R.id.tv_live_gift:
                // Each tap toggles the panel and refreshes the coin label from mUser.
                mGiftPanel.setVisibility(mGiftPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mTvMyCoin.setText("星币：" + mUser.getCoin());
                // Gifts are fetched only while the list is empty, so an empty or failed load is
                // tried again on the next tap.
                if (mGifts.size() == 0) {
                    loadGifts();
                }
                break;
            case R.id.btn_send_gift:
                sendGift();
                break;
            case R.id.tv_live_red_packet:
                UIHelper.showSendReadPacketFragment(this, mAnchor, mChatServer);
                break;
            case R.id.tv_live_mic:
                // The link-mic request goes out only as a "MicApply" chat message; the toast
                // confirms the sending, not the anchor's answer.
                mChatServer.doSendTo("MicApply", mUser, mAnchor.getUid());
                DipperLiveApplication.showToastAppMsg(this, "已申请连麦，请等待主播同意");
                break;
            case R.id.tv_live_share:
                ShareUtils.share(this, R.id.radio_wechat, mAnchor.getTitle(), "live", mAnchor.getAvatar(), mAnchor.getUid(),
                        new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                                // The share is recorded on the backend only when sharing
                                // completes; a cancel does nothing.
                                DipperLiveApi.shareRoom(mUser.getUid(), mAnchor.getUid(), new ToastCallback("分享成功"));
                            }

                            @Override
                            public void onError(Platform platform, int action, Throwable throwable) {
                                DipperLiveApplication.showToastAppMsg(VideoPlayerActivity.this, "分享失败");
                            }

                            @Override
                            public void onCancel(Platform platform, int action) {
                            }
                        });
                break;
            case R.id.tv_live_report:
                // Reports the anchor, passing the anchor uid in both uid slots with type "1".
                DipperLiveApi.reportToUs(mUser.getUid(), mUser.getToken(), mAnchor.getUid(), mAnchor.getUid(), "1",
                        new ToastCallback("举报成功"));
                break;
            default:
                break;
        }
    }

    /**
     * 发送聊天; 弹幕先付费(User.sendBullet)再发送
     */
    private void sendMessage() {
        // The mute check comes first, so a muted viewer neither pays nor sends.
        if (mIsShutUp) {
            DipperLiveApplication.showToastAppMsg(this, "您已被禁言");
            return;
        }
        if (!"1".equals(mBullet)) {
            sendChat();
            return;
        }
        // sendBullet charges for the bullet, and its reply carries the new "coin"; the chat is
        // sent only inside this reply.
        DipperLiveApi.sendBullet(mUser, mAnchorId, new DataCallback(true, "网络错误") {
            @Override
            protected void onData(String res) {
                updateCoin(res);
                // updateCoin catches its own JSONException, so the chat is still sent even when
                // the reply lacks "coin".
                sendChat();
            }
        });
    }

    private void updateCoin(String res) {
        try {
            // The balance is kept as the string from the reply and shown in the gift panel label.
            mUser.setCoin(new JSONObject(res).getString("coin"));
            mTvMyCoin.setText("星币：" + mUser.getCoin());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void followAnchor() {
        DipperLiveApi.followAnchor(DipperLiveApplication.getInstance().getLoginUid(), mUser.getToken(), mAnchorId,
                new DataCallback(true, null) {
                    @Override
                    protected void onData(String res) {
                        // Only a reply of "1" counts as followed; any other value is ignored with
                        // no message.
                        if ("1".equals(res)) {
                            mTvAttention.setVisibility(View.GONE);
                            DipperLiveApplication.showToastAppMsg(VideoPlayerActivity.this, "关注成功");
                        }
                    }
                });
    }

    private void loadGifts() {
        DipperLiveApi.getGiftList(new DataCallback(false, null) {
            @Override
            protected void onData(String res) {
                // The whole reply is parsed as a JSON array and replaces mGifts; the trailing "0"
                // is an extra argument to getGiftList.
                mGifts = new JsonParser().parse(res).getAsJsonArray();
                mGiftAdapter.notifyDataSetChanged();
            }
        }, "0");
    }

    private void sendGift() {
        if (mSelectGift < 0) {
            DipperLiveApplication.showToastAppMsg(this, "请选择礼物");
            return;
        }
        // The gift is captured now, so the reply handler uses the gift chosen at click time even
        // if the selection changes before the reply.
        final JsonObject gift = mGifts.get(mSelectGift).getAsJsonObject();
        DipperLiveApi.sendGift(mUser, mGson.fromJson(gift, GiftBean.class), mAnchorId, new DataCallback(true, "网络错误") {
            @Override
            protected void onData(String res) {
                updateCoin(res);
                int giftId = gift.get("id").getAsInt();
                // The repeat flag is "1" when the id matches the last gift sent; for example, ids
                // 5, 5, 7 give "0", "1", "0".
                mChatServer.doSendGift(mUser, gift, giftId == mLastGiftId ? "1" : "0");
                // Updated only after a charged send, so a failed charge does not change the repeat
                // state.
                mLastGiftId = giftId;
            }
        });
    }

    /**
     * 点击聊天中的用户: 场控可管理(禁言/踢人), 其他人看主页
     */
    private void showUserCard(final String touid) {
        // Admins get the manage window for other viewers; for themselves, for the anchor, or when
        // not admin, the profile dialog opens.
        if (!mIsAdmin || touid.equals(mUser.getUid()) || touid.equals(mAnchor.getUid())) {
            UIHelper.showOtherFragmentDialog(this, touid);
            return;
        }
        showManageWindow(touid, "admin", mAnchorId, mAnchor.getUid(), mLvChatList);
    }

    /**
     * 连麦: 观众的摄像头推流经 CameraRecord, 其授权检查拒绝时告诉用户
     */
    private void joinLiveChat(MicBean bean) {
        try {
            // Joins the link-mic session by its livechat id with the viewer's uid and nickname; a
            // SecurityException from CameraRecord becomes a toast of its message.
            new CameraRecord(this).joinLiveChat(bean.getLivechatid(), mUser.getUid(), mUser.getUser_nicename(), 1, null, null);
        } catch (SecurityException e) {
            DipperLiveApplication.showToastAppMsg(this, e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // 离开房间: 告诉聊天服务器(它也告诉后台房间里少了这个观众)
        mChatServer.close();
        // Chat is closed first, then playback is stopped, before the base class tears down.
        mVideoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onButtleClick(String id) {
        // The tapped id is taken as a user id and handled like a tap in the chat list.
        showUserCard(id);
    }

    // ---- ChatServerInterface ----

    @Override
    public void onConnect(boolean isConnect) {
        // Passes the anchor id along to the base class's connection handling.
        onChatConnect(isConnect, mAnchorId);
    }

    @Override
    public void onUserStateChange(UserBean bean, boolean isAdd) {
        // The anchor's own join or leave is skipped, so the anchor never enters the room user
        // list.
        if (!bean.getUid().equals(mAnchor.getUid())) {
            updateRoomUser(bean, isAdd);
        }
    }

    @Override
    public void onReceiveCloseRomm(ChatBean chatBean) {
        // The close notice shows the stop layout with the server's message and closes chat;
        // playback is stopped later in onDestroy.
        mLayoutLiveStop.setVisibility(View.VISIBLE);
        mtvAlert.setText(chatBean.getSendChatMsg());
        mChatServer.close();
    }

    @Override
    public void onReceiveSingleRedHat(RedHatBean redHatBean) {
        UIHelper.showSingleRedHatDetailFragment(this, redHatBean);
    }

    /**
     * 群红包: 抢一份(user.getredhat), 然后看谁抢了多少
     */
    @Override
    public void onReceiveGroupRedHat(final RedHatBean redHatBean) {
        // A group red packet is grabbed first, and its detail is shown only from the grab reply; a
        // single red packet shows its detail directly.
        DipperLiveApi.getGroupRedHat(mUser.getUid(), mUser.getToken(), redHatBean.getGiftToken(), new DataCallback(false, null) {
            @Override
            protected void onData(String res) {
                UIHelper.showRedHatDetailFragment(VideoPlayerActivity.this, redHatBean, true);
            }
        });
    }

    @Override
    public void onReceiveAnchorInvite(final MicBean bean) {
        // Accepting sends "MicAccept" and then joins the session; refusing only dismisses the
        // dialog and sends nothing.
        new AlertDialog.Builder(this)
                .setMessage("主播邀请您连麦，是否同意？")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mChatServer.doSendTo("MicAccept", mUser, mAnchor.getUid());
                        joinLiveChat(bean);
                    }
                })
                .setNegativeButton("拒绝", null)
                .show();
    }

    @Override
    public void onReceiveAnchorAgree(MicBean bean) {
        // The viewer already applied, so an agreement joins at once without asking again.
        joinLiveChat(bean);
    }

    @Override
    public void onPrivilegeAction(ChatBean bean, JSONObject obj) {
        // Any privilege action is treated as a mute; neither bean nor obj is inspected.
        mIsShutUp = true;
        DipperLiveApplication.showToastAppMsg(this, "您已被禁言");
    }

    @Override
    public void kicUser(ChatBean bean) {
        DipperLiveApplication.showToastAppMsg(this, "您已被踢出房间");
        // finish leads to onDestroy, which closes the chat connection.
        finish();
    }

    @Override
    public void onReceiveAudienceApply(MicBean bean) {
    }

    @Override
    public void onReceiveAudienceAcceptInvite(MicBean bean) {
    }

    /**
     * 礼物面板
     */
    private class GiftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count follows mGifts, so after loadGifts swaps the array, notifyDataSetChanged
            // is enough.
            return mGifts.size();
        }

        @Override
        public Object getItem(int position) {
            return mGifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled cells are reused; every field below is set again for the new position.
                convertView = getLayoutInflater().inflate(R.layout.item_gift, parent, false);
            }
            JsonObject gift = mGifts.get(position).getAsJsonObject();
            Glide.with(VideoPlayerActivity.this).load(gift.get("gifticon").getAsString())
                    .into((ImageView) convertView.findViewById(R.id.img_gift_icon));
            ((TextView) convertView.findViewById(R.id.tv_gift_name)).setText(gift.get("giftname").getAsString());
            ((TextView) convertView.findViewById(R.id.tv_gift_price)).setText(gift.get("needcoin").getAsString() + "星币");
            // The background is reset on every bind because views are recycled: the selected cell
            // is translucent orange (alpha 0x66) and the rest are transparent.
            convertView.setBackgroundColor(position == mSelectGift ? 0x66F5A623 : 0);
            return convertView;
        }
    }
}
