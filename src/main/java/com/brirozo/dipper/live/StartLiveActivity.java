/*
 * Runs one broadcast from setup to teardown. Before going live, the screen collects a category, a
 * title, a description, room rules and share targets. startLive asks the server for a room, and
 * onLiveStarted then switches the panels, joins the chat server and starts the camera push.
 * mIsLive is the flag that back navigation, the back icon and onDestroy read to decide whether
 * closeLive must run first. Mic requests, red packets and room user changes arrive through the
 * chat server callbacks and update lists that the mic fragments read back through the public
 * methods.
 */
package com.brirozo.dipper.live;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.base.ShowLiveActivityBase;
import com.brirozo.dipper.common.server.ChatServer;
import com.brirozo.dipper.data.ChatBean;
import com.brirozo.dipper.data.LiveConfigBean;
import com.brirozo.dipper.data.MicBean;
import com.brirozo.dipper.data.RedHatBean;
import com.brirozo.dipper.data.StopRoomBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.DialogHelp;
import com.brirozo.dipper.utils.ShareUtils;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.utils.UIHelper;
import com.brirozo.dipper.widget.AuthorOperateWindow;
import com.brirozo.dipper.widget.LiveMorePopupWindow;
import com.talmerex.camerarecorder.CameraRecord;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 主播开播: extra "config" = Bundle{"config": LiveConfigBean}. The start panel picks a category, a title and the
 * room's rules; starting opens the room on the server, joins its chat and then pushes the camera through
 * CameraRecord, whose licence check refuses (the user is told). Closing shows the show's totals.
 */
public class StartLiveActivity extends ShowLiveActivityBase {

    /**
     * Request code for the category picker. onActivityResult also requires the picker to return
     * result code 100.
     */
    private static final int REQUEST_TAG = 100;

    // The base class keeps these protected; StartLiveActivity_ViewBinding (another package) binds them here.
    RelativeLayout mButtonMenu;
    EditText mChatInput;
    RelativeLayout mLiveChatLayout;

    RelativeLayout mRoot;
    FrameLayout fl_bottom_menu;
    TextView mTvLocation;
    RelativeLayout ll_top_menu;
    RelativeLayout ll_yp_labe;
    LinearLayout mStartLiveBg;
    RelativeLayout rl_wait_to_switch;
    EditText editTitle;
    TextView mTvTag;
    EditText editDescrip;
    ImageView mImageShare;
    CheckBox mCbAuthor;
    Button mBtnStartLive;
    LinearLayout mLl_admin_close;
    TextView mTvUnReadNum;
    TextView mTvMicNum;
    TextView mTvRedPacket;
    CheckBox mRadioMoment;
    CheckBox mRadioWechat;
    CheckBox mRadioWeibo;
    CheckBox mRadioQQ;
    CheckBox mRadioQzone;
    ImageView mImgHongBao;
    TextView tv_live_end_num;
    TextView tv_live_get_okmoney;
    CheckBox cbCameraFacing;
    CheckBox mLiveFace;

    /**
     * 申请连麦的观众uid
     */
    public List<String> mApplyMicUserIds = new ArrayList<>();
    /**
     * Uids that have been invited to mic chat or accepted for it. getMicAudienceNum reports its
     * size, and a uid is removed when that user leaves the room.
     */
    private List<String> mMicUserIds = new ArrayList<>();
    /**
     * Shared with the mic fragments through getMicBean. Once the server opens the room, both its
     * session id and its live-chat id are set to the room's session id.
     */
    private MicBean mMicBean = new MicBean();
    private LiveConfigBean mConfig;
    private CameraRecord mCameraRecord;
    /**
     * Category type from the picker. It stays empty if no category is chosen and is sent to
     * creatLive unchanged.
     */
    private String mTagType = "";
    /**
     * Empty means no password. creatLive receives only "1" or "0" from this field; the password
     * itself is sent separately after the room opens.
     */
    private String mPassword = "";
    /**
     * The level and the ticket are kept as the digit strings the dialogs return. A value of "0"
     * counts as not set when the rules checkbox is recomputed.
     */
    private String mLevelRequire = "0";
    private String mTicket = "0";
    /**
     * Filled from the server's reply when the room opens. closeLive and both mic chat calls send
     * it.
     */
    private String mSessionId;
    private String mPushUrl;
    /**
     * True from the moment the room is created until closeLive begins.
     */
    private boolean mIsLive;
    /**
     * Single red packets waiting to be opened, newest last. The badge shows how many there are.
     */
    private List<RedHatBean> mRedHats = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_live;
    }

    @Override
    protected void initOnCreating() {
        // Throws a NullPointerException if the intent has no "config" bundle, so the activity must
        // always be started with it.
        mConfig = (LiveConfigBean) getIntent().getBundleExtra("config").getSerializable("config");
        mUser = DipperLiveApplication.getInstance().getLoginUser();
        // The location row starts with the user's city, and its text is later sent to the server
        // as the room's location.
        mTvLocation.setText(mUser.getCity());
        initRoomLists();
        mBtnStartLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLive();
            }
        });
        findViewById(R.id.tv_live_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreWindow();
            }
        });
        // Created here but connected only after the room opens and the server returns a chat
        // address.
        mChatServer = new ChatServer(this);
    }

    /**
     * Handles the clicks bound from the layout. Any id not listed here is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choose_class:
                startActivityForResult(new Intent(this, ChooseLiveTagActivity.class), REQUEST_TAG);
                break;
            case R.id.checkbox_watch_permission:
                // Before the rules window opens, the checkbox is reset from the saved rules, so
                // the click's own toggle does not decide its state. For example, an empty
                // password, level "0" and ticket "5" leave it checked.
                mCbAuthor.setChecked(!mPassword.isEmpty() || !"0".equals(mLevelRequire) || !"0".equals(mTicket));
                showAuthorWindow();
                break;
            case R.id.iv_live_chat:
                showEditText();
                break;
            case R.id.btn_chat_send:
                sendChat();
                break;
            case R.id.img_hongbao:
                // Opens the newest waiting packet and removes it from the list, so each packet is
                // shown once. The badge is refreshed even when the list was already empty.
                if (mRedHats.size() > 0) {
                    UIHelper.showSingleRedHatDetailFragment(this, mRedHats.remove(mRedHats.size() - 1));
                }
                showBadge(mTvRedPacket, mRedHats.size());
                break;
            case R.id.img_private_chat:
                UIHelper.showPrivateChatWindow(this, mUser.getUid());
                break;
            case R.id.iv_live_emcee_head:
            case R.id.ll_live_room_info:
                UIHelper.showOtherFragmentDialog(this, mUser.getUid());
                break;
            case R.id.ll_yp_labe:
                UIHelper.showContributeFragment(this, mUser);
                break;
            case R.id.iv_live_back:
                // While live, the back icon closes the room and shows the stop panel instead of
                // leaving the screen.
                if (mIsLive) {
                    closeLive();
                } else {
                    finish();
                }
                break;
            case R.id.btn_back_index:
            case R.id.tv_delete_video:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, a cancel, or missing data leaves the current category unchanged.
        if (requestCode == REQUEST_TAG && resultCode == 100 && data != null) {
            mTvTag.setText(data.getStringExtra("cateName"));
            mTagType = data.getStringExtra("type");
        }
    }

    /**
     * 开始直播: 服务器开房, 进入聊天室, 然后推流
     */
    private void startLive() {
        // Arguments follow creatLive's order: uid, token, trimmed title, category type, two empty
        // strings, location text, trimmed description, the config's capture id, "1" if a password
        // is set or "0" if not, then level and ticket. The reply body is parsed as a JSON object
        // and passed to onLiveStarted.
        DipperLiveApi.creatLive(DipperLiveApplication.getInstance().getLoginUid(), mUser.getToken(),
                editTitle.getText().toString().trim(), mTagType, "", "", mTvLocation.getText().toString(),
                editDescrip.getText().toString().trim(), mConfig.getCapture_id(), mPassword.isEmpty() ? "0" : "1",
                mLevelRequire, mTicket, new DataCallback(true, "开播失败，请检查网络") {
                    @Override
                    protected void onData(String res) {
                        onLiveStarted(new JsonParser().parse(res).getAsJsonObject());
                    }
                });
    }

    /**
     * The room object must contain sessionid, url and votes, or the get calls fail. The method
     * swaps the setup panel for the live menus, then sends the password, joins the chat and starts
     * the push, and it shares last.
     */
    private void onLiveStarted(JsonObject room) {
        mIsLive = true;
        mSessionId = room.get("sessionid").getAsString();
        mPushUrl = room.get("url").getAsString();
        mMicBean.setSessionid(mSessionId);
        mMicBean.setLivechatid(mSessionId);
        mStartLiveBg.setVisibility(View.GONE);
        ll_top_menu.setVisibility(View.VISIBLE);
        fl_bottom_menu.setVisibility(View.VISIBLE);
        showAnchor(mUser, room.get("votes").getAsString());
        mLiveNum.setText("0人");
        // The password can be sent only once the room exists, and it is sent only when one was
        // set.
        if (!mPassword.isEmpty()) {
            DipperLiveApi.setLivePassword(mUser.getUid(), mPassword, "1", new EmptyCallback());
        }
        DipperLiveApi.initRoomInfo(DipperLiveApplication.getInstance().getLoginUid(), DipperLiveApplication.getInstance().getLoginUid(),
                mUser.getToken(), new DataCallback(true, null) {
                    @Override
                    protected void onData(String res) {
                        // The chat server address comes from this reply's chatserver field. The
                        // anchor joins under their own uid.
                        mChatServer.connect(new JsonParser().parse(res).getAsJsonObject().get("chatserver").getAsString(),
                                mUser, mUser.getUid());
                    }
                });
        // Pushing starts right away and does not wait for the chat connection.
        startPush();
        shareLive();
    }

    /**
     * 开播时分享到勾选的第一个平台; 分享完成告诉服务器
     */
    private void shareLive() {
        // The array order sets the priority, from mRadioMoment through mRadioQzone. The return
        // after the first checked box means a broadcast is shared at most once. For example, if
        // mRadioWeibo and mRadioQQ are both checked, only the mRadioWeibo platform is used.
        for (CheckBox radio : new CheckBox[]{mRadioMoment, mRadioWechat, mRadioWeibo, mRadioQQ, mRadioQzone}) {
            if (radio.isChecked()) {
                // The checkbox's view id is what tells ShareUtils which platform to use.
                ShareUtils.share(this, radio.getId(), editTitle.getText().toString(), "live", mUser.getAvatar(), mUser.getUid(),
                        new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                                // Only a completed share is reported to the server. Errors and
                                // cancels send nothing.
                                DipperLiveApi.shareRoom(mUser.getUid(), mUser.getUid(), new EmptyCallback());
                            }

                            @Override
                            public void onError(Platform platform, int action, Throwable throwable) {
                            }

                            @Override
                            public void onCancel(Platform platform, int action) {
                            }
                        });
                return;
            }
        }
    }

    /**
     * 摄像头推流. CameraRecord 的授权检查拒绝时, 告诉用户并告诉服务器没有推流
     */
    private void startPush() {
        try {
            mCameraRecord = new CameraRecord(this);
            // Width, height and bitrate come from the config as integer strings, and the bitrate
            // is multiplied by 1000, so a config value of 800 becomes 800000.
            mCameraRecord.setLiveRecordEncodeResolution(Integer.parseInt(mConfig.getVideowidth()),
                    Integer.parseInt(mConfig.getVideoheight()), Integer.parseInt(mConfig.getVideobitrate()) * 1000);
            mCameraRecord.initRecorder(mPushUrl);
            mCameraRecord.startRecord();
            // The server is told 1 only after recording has started without a SecurityException.
            DipperLiveApi.setRtmpPushStatus(mUser.getUid(), mUser.getToken(), 1, new EmptyCallback());
        } catch (SecurityException e) {
            // Clearing the recorder makes every camera control, mic chat call and closeLive skip
            // it, because each one checks it for null.
            mCameraRecord = null;
            DipperLiveApplication.showToastAppMsgLong(this, e.getMessage());
            DipperLiveApi.setRtmpPushStatus(mUser.getUid(), mUser.getToken(), 0, new EmptyCallback());
        }
    }

    /**
     * 关闭直播: 服务器关房并给出本场统计
     */
    private void closeLive() {
        // mIsLive is cleared first so that a later back press or onDestroy does not close the room
        // again. The chat server is told of the close before its connection is shut.
        mIsLive = false;
        if (mCameraRecord != null) {
            mCameraRecord.stopRecord();
        }
        mChatServer.doSendCloseLive(mUser);
        mChatServer.close();
        DipperLiveApi.closeLive(DipperLiveApplication.getInstance().getLoginUid(), mUser.getToken(), mSessionId,
                new DataCallback(true, "网络错误") {
                    @Override
                    public void onResponse(String response, int id) {
                        // The stop panel appears on every response, after the base callback has
                        // handled it. onData fills in the viewer and coin totals.
                        super.onResponse(response, id);
                        mLayoutLiveStop.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void onData(String res) {
                        StopRoomBean stop = mGson.fromJson(res, StopRoomBean.class);
                        tv_live_end_num.setText(stop.getTotalviewer());
                        tv_live_get_okmoney.setText(stop.getTotalcoin());
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // While live, back closes the room and keeps the screen open to show the totals. A second
        // back press then leaves.
        if (mIsLive) {
            closeLive();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The room is closed if the activity is destroyed while live. The chat server is closed in
        // every case because initOnCreating always creates it, even if it never connected.
        if (mIsLive) {
            closeLive();
        }
        mChatServer.close();
        super.onDestroy();
    }

    public void clickCameraFacing() {
        if (mCameraRecord != null) {
            // Checked passes facing 0 and unchecked passes 1, the same mapping that seeds the more
            // window. Nothing happens before the push starts.
            mCameraRecord.switchCameraFacing(cbCameraFacing.isChecked() ? 0 : 1);
        }
    }

    public void clickFaceBeauty(View v) {
        if (mCameraRecord != null) {
            mCameraRecord.setFaceProcessMode(mLiveFace.isChecked() ? 2 : 0, null);
        }
    }

    private void showBadge(TextView badge, int count) {
        badge.setText(String.valueOf(count));
        // Hides the badge at zero, so an empty count is never shown.
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 房间设置: 密码, 等级要求, 门票
     */
    private void showAuthorWindow() {
        // A one-element array lets the click handler refer to its own window, which a local
        // variable still being initialised could not do.
        final AuthorOperateWindow[] window = new AuthorOperateWindow[1];
        window[0] = new AuthorOperateWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window[0].dismiss();
                switch (v.getId()) {
                    case R.id.btn_password:
                        DialogHelp.showEditTextDialog(true, StartLiveActivity.this, mUser.getUid(), "set", new DialogHelp.OnDialogClickListener() {
                            @Override
                            public void onPositiveClick(EditText editText) {
                                mPassword = editText.getText().toString().trim();
                                // Here the box follows only the password, so an empty entry
                                // unchecks it.
                                mCbAuthor.setChecked(!mPassword.isEmpty());
                            }

                            @Override
                            public void onNegetiveClick() {
                            }
                        });
                        break;
                    case R.id.btn_cancel_pass:
                        // The checkbox is left as it is and recomputed the next time the rules
                        // window opens.
                        mPassword = "";
                        break;
                    case R.id.btn_set_level:
                        askNumber("请输入观看等级要求", true);
                        break;
                    case R.id.btn_pay:
                        askNumber("请输入门票(星币)", false);
                        break;
                    default:
                        break;
                }
            }
        });
        window[0].showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
    }

    private void askNumber(String title, final boolean level) {
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this).setTitle(title).setView(input)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty entry is stored as "0". The number input type limits entry to
                        // digits, so typing 15 stores the string "15".
                        String value = StringUtils.isEmpty(input.getText().toString()) ? "0" : input.getText().toString();
                        if (level) {
                            mLevelRequire = value;
                        } else {
                            mTicket = value;
                        }
                        // The box is checked after any confirmed entry, including one stored as
                        // "0".
                        mCbAuthor.setChecked(true);
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null).show();
    }

    /**
     * 更多: 连麦列表, 场控列表, 摄像头
     */
    private void showMoreWindow() {
        final LiveMorePopupWindow window = new LiveMorePopupWindow(this, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggles reach the recorder only after the push has started. The mute box and the
                // torch box map directly onto the recorder's state.
                if (mCameraRecord == null) {
                    return;
                }
                if (buttonView.getId() == R.id.checkBox_turn_voice) {
                    mCameraRecord.enableAudioMute(isChecked);
                } else if (buttonView.getId() == R.id.checkbox_flash) {
                    mCameraRecord.setTorchState(isChecked);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_mic:
                        UIHelper.showMicDialogFragment(StartLiveActivity.this, mChatServer);
                        break;
                    case R.id.img_control:
                        new MyAdminDialogFragment().show(getSupportFragmentManager(), "admin");
                        break;
                    case R.id.img_turn_camera:
                        // Only the checkbox state changes here. clickCameraFacing reads that state
                        // to choose the facing.
                        cbCameraFacing.toggle();
                        break;
                    default:
                        break;
                }
            }
        }, cbCameraFacing.isChecked() ? 0 : 1, mApplyMicUserIds.size(), false, false, false);
        window.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 点击聊天中的用户: 禁言, 设置场控, 踢出房间
     */
    private void showUserCard(final String touid) {
        // No card is shown for the anchor's own uid or for the id "-100".
        if (touid.equals(mUser.getUid()) || "-100".equals(touid)) {
            return;
        }
        showManageWindow(touid, "anchor", mUser.getId(), mUser.getUid(), mRoot);
    }

    // ---- 连麦 (MicUserListFragment, MicProposerListFragment) ----

    public int getMicAudienceNum() {
        return mMicUserIds.size();
    }

    public MicBean getMicBean() {
        return mMicBean;
    }

    /**
     * 同意观众的连麦申请
     */
    public void agreeMicApply(MicBean micBean) {
        // The uid is counted as a mic participant before the recorder is asked, so the count holds
        // even when no push is running.
        mMicUserIds.add(micBean.getUid());
        mChatServer.doSendTo("MicAgree", mUser, micBean.getUid());
        if (mCameraRecord != null) {
            mCameraRecord.createLiveChat(mSessionId, "0", micBean.getUid(), null);
        }
    }

    /**
     * 邀请观众连麦
     */
    public void createLiveChat(String uid) {
        mMicUserIds.add(uid);
        mChatServer.doSendTo("MicInvite", mUser, uid);
        if (mCameraRecord != null) {
            mCameraRecord.createLiveChat(mSessionId, "0", uid, null);
        }
    }

    public void dismissMicUserDialog() {
        // Finds the mic dialog by the tag "mic". If it is not showing, nothing happens.
        DialogFragment dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("mic");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setApplyMicUserIds(int position) {
        // position is an index into mApplyMicUserIds, not a uid. List.remove(int) throws if the
        // index is out of range.
        mApplyMicUserIds.remove(position);
        showBadge(mTvMicNum, mApplyMicUserIds.size());
    }

    @Override
    public void onButtleClick(String id) {
        showUserCard(id);
    }

    // ---- ChatServerInterface ----

    @Override
    public void onConnect(boolean isConnect) {
        onChatConnect(isConnect, DipperLiveApplication.getInstance().getLoginUid());
    }

    @Override
    public void onUserStateChange(UserBean bean, boolean isAdd) {
        // Events about the anchor themselves are ignored.
        if (bean.getUid().equals(mUser.getUid())) {
            return;
        }
        if (!isAdd) {
            // A user who leaves also loses any mic slot. A user who joins is not added to the mic
            // list here.
            mMicUserIds.remove(bean.getUid());
        }
        updateRoomUser(bean, isAdd);
    }

    @Override
    public void onReceiveSingleRedHat(RedHatBean redHatBean) {
        mRedHats.add(redHatBean);
        showBadge(mTvRedPacket, mRedHats.size());
    }

    @Override
    public void onReceiveGroupRedHat(RedHatBean redHatBean) {
        // Group packets open straight away instead of being queued like single ones.
        UIHelper.showRedHatDetailFragment(this, redHatBean, false);
    }

    @Override
    public void onReceiveAudienceApply(MicBean bean) {
        // A repeated request from the same uid is counted once, but the badge is refreshed either
        // way.
        if (!mApplyMicUserIds.contains(bean.getUid())) {
            mApplyMicUserIds.add(bean.getUid());
        }
        showBadge(mTvMicNum, mApplyMicUserIds.size());
    }

    @Override
    public void onReceiveAudienceAcceptInvite(MicBean bean) {
        DipperLiveApplication.showToastAppMsg(this, "观众已接受连麦邀请");
    }

    @Override
    public void onReceiveAnchorInvite(MicBean bean) {
    }

    @Override
    public void onReceiveAnchorAgree(MicBean bean) {
    }

    @Override
    public void onReceiveCloseRomm(ChatBean chatBean) {
    }

    @Override
    public void onPrivilegeAction(ChatBean bean, JSONObject obj) {
    }

    @Override
    public void kicUser(ChatBean bean) {
    }

    /**
     * Used for calls whose result the screen does not need. Success and failure are both ignored.
     */
    private static class EmptyCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
        }
    }
}
