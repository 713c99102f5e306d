/*
 * Runs the shared part of a live-show room screen, which a concrete activity extends and wires to
 * a ChatServer through the ChatServerInterface callbacks. Chat events reach addChatMessage, which
 * fills the chat list or, for bullet messages, the bullet queue. Gift events reach showGiftInit,
 * which feeds the side gift banners, the flying-logo queue or DynamicGifQueue. Bullets, adverts
 * and flying logos each run as a self-restarting chain: a queue whose head is on screen, plus a
 * Handler whose SAILING_TIME message shows the next item. All three chains are gated by
 * isUpdateHandler, which onPause clears and onResume sets. Backend calls go through DataCallback,
 * which hands onData only replies the server accepted.
 */
package com.brirozo.dipper.common.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.common.adapter.UserIconAdapter;
import com.brirozo.dipper.common.interf.ChatServerInterface;
import com.brirozo.dipper.common.server.ChatServer;
import com.brirozo.dipper.data.ChatBean;
import com.brirozo.dipper.data.MicBean;
import com.brirozo.dipper.data.SendGiftBean;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.utils.DynamicGifQueue;
import com.brirozo.dipper.utils.InputMethodUtils;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.MathTransforUtils;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.utils.TDevice;
import com.brirozo.dipper.utils.animation.GifView;
import com.brirozo.dipper.widget.AdminOperateWindow;
import com.brirozo.dipper.widget.AvatarView;
import com.brirozo.dipper.widget.StrokeTextView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:最基本的Show直播父类Activity，包含Emcee和Audience的通用方法
 */


public abstract class ShowLiveActivityBase extends BaseActivity implements ChatServerInterface {

    /**
     * Re-declares View.OnClickListener's single method and adds nothing to it.
     */
    public interface OnButtleClickListener extends View.OnClickListener{
        @Override
        void onClick(View v);
    }

    @BindView(R.id.ll_bottom_menu)
    protected RelativeLayout mButtonMenu;
    @BindView(R.id.lv_live_room)
    protected ListView mLvChatList;
    @BindView(R.id.iv_live_emcee_head)
    protected ImageView mEmceeHead;
    @BindView(R.id.tv_ok_id)
    protected TextView mTvOkid;
    @BindView(R.id.tv_live_num)
    protected TextView mLiveNum;
    /**
     * Its text is parsed as a float by showGiftInit and addChatMessage and increased in place, so
     * it must hold a number or be empty.
     */
    @BindView(R.id.tv_yingpiao_num)
    protected TextView mYpNum;

    /**
     * Container for advert views; each advert view is added and removed by startAdvAnimation.
     */
    @BindView(R.id.rl_adv)
    protected RelativeLayout mShowAdv;
    @BindView(R.id.btn_chat_send)
    protected Button mChatSend;
    @BindView(R.id.et_live_chat_input)
    protected EditText mChatInput;
    @BindView(R.id.iv_live_chat)
    protected ImageView mLiveChat;
    @BindView(R.id.toggle_bullet)
    protected ToggleButton mToggleBullet;
    @BindView(R.id.rl_live_chat)
    protected RelativeLayout mLiveChatLayout;
    @BindView(R.id.rl_livestop)
    protected LinearLayout mLayoutLiveStop;
    /**
     * Container for bullet views; each one is added at the right edge, animated across and removed
     * when it finishes.
     */
    @BindView(R.id.rl_bullet_2)
    protected RelativeLayout mRlBullet;
    /**
     * One ImageView is reused for every flying logo in animList. It shows the icon that
     * initAnimation loaded when the queue was last empty.
     */
    @BindView(R.id.img_logo)
    ImageView imgLogo;

    @BindView(R.id.tv_alert)
    protected TextView mtvAlert;

    @BindView(R.id.tv_live)
    protected TextView tv_anchor_name;

    @BindView(R.id.hl_room_user_list)
    protected RecyclerView mUserList;

    /**
     * Holds the gift banner layouts. sendGiftAnimation adds them and timingDelGiftAnimation
     * removes them.
     */
    @BindView(R.id.ll_show_gift_animator)
    protected LinearLayout mShowGiftAnimator;
    /**
     * Passed to DynamicGifQueue as the parent for the GIF gift animations.
     */
    @BindView(R.id.rl_gif_show)
    RelativeLayout mShowGif;
    @BindView(R.id.ll_yp_labe)
    RelativeLayout mYpLabe;

    /**
     * 聊天ListView适配器
     */
    protected ChatListAdapter mChatListAdapter;
    /**
     * Backing list of mChatListAdapter. addChatMessage caps it, and its positions match the chat
     * ListView rows.
     */
    protected List<ChatBean> mChats;
    protected UserIconAdapter mUserIconAdapter;
    /**
     * Bullet queue, created by initBulletAnimation on first use. Its head is the bullet on screen
     * and is removed when that bullet's animation ends.
     */
    List<ChatBean> mBulletList;
    protected List<GridView> mGiftViews;
    /**
     * 用户列表
     */
    protected List<UserBean> mUsers;
    protected PowerManager.WakeLock mWl;
    protected Gson mGson = new Gson();
    /**
     * 当前正在显示的礼物
     */
    protected Map<Integer, View> mGiftShowNow = new HashMap<Integer, View>();
    /**
     * 礼物队列
     */
    protected Map<Integer, SendGiftBean> mGiftShowQueue = new HashMap<Integer, SendGiftBean>();

    protected Map<Integer, ChatBean> mAdvQueue = new HashMap<Integer, ChatBean>();

    //保存当前正在显示的礼物的用户uid
    protected int mShowGiftFirstUid = 0;
    /**
     * Together with mShowGiftFirstUid these are the four banner slots, holding the sender uid
     * shown in each; 0 marks a free slot.
     */
    protected int mShowGiftSecondUid = 0;
    protected int mShowGiftThreeUid = 0;
    protected int mShowGiftFourUid = 0;
    protected int mShowGifFirstUid = 0;
    /**
     * Used by sendChat and showManageWindow, so it has to be assigned before either runs.
     */
    protected ChatServer mChatServer;
    protected UserBean mUser;
    /**
     * Set by onChatConnect and onLeaveWhile; sendChat sends nothing while it is false.
     */
    protected boolean mConnectionState = false;
    /**
     * Passed unchanged to doSendMsg with every chat message.
     */
    protected String mBullet = "0";
    /**
     * 聊天回复用户ID
     */
    protected int mReplyToUid = 0;
    /**
     * Every handler accepts this but does nothing with it. Only SAILING_TIME starts the next item
     * of a queue.
     */
    private static final int COIN_TIME = 10000;
    private static final int SAILING_TIME = 10001;
    /**
     * Runs the once-a-second banner expiry polls started by sendGiftAnimation.
     */
    protected Handler mHandler = new Handler();

    protected Paint mPaint;

    /**
     * Flying-logo queue, created on first use by initAnimation. Its head is the logo in flight,
     * and onPause empties it.
     */
    private List<SendGiftBean> animList;
    protected int audienceSize = 0;

    /**
     * The adapter and lists exist from construction, so the adapter can report a count before any
     * view is bound.
     */
    public ShowLiveActivityBase() {
        this.mChatListAdapter = new ChatListAdapter();
        this.mChats = new ArrayList<>();
        this.mUsers = new ArrayList<>();
        this.mGiftViews = new ArrayList<>();
    }

    /**
     * Overwritten by each startBulletAnimation call, so these refer to the views of the most
     * recent bullet.
     */
    TextView mUserName;
    TextView mLevel;
    TextView mSendMsg;
    ImageView mUserAvatar;

    /**
     * While false, every handler ignores its messages. coinHandler forgets them; the bullet and
     * advert handlers record a dropped SAILING_TIME in the pending flags below.
     */
    private boolean isUpdateHandler = true;
    private boolean mBulletPending = false;
    private boolean mAdvPending = false;


    @Override
    protected void onResume() {
        super.onResume();
        // Handlers drop messages while paused. Resuming restarts the flying logo queue and any
        // bullet or advert chain whose next message was dropped.
        isUpdateHandler = true;
        // Always sent, but startAnimation does nothing when animList is empty. That is the usual
        // case after onPause has cleared it.
        coinHandler.sendEmptyMessage(SAILING_TIME);
        if (mBulletPending) {
            mBulletPending = false;
            bulletHandler.sendEmptyMessage(SAILING_TIME);
        }
        if (mAdvPending) {
            mAdvPending = false;
            mAdvHandler.sendEmptyMessage(SAILING_TIME);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing animList drops the waiting logos. A logo already in flight still removes the
        // head when it ends, which is why that removal checks isEmpty first.
        isUpdateHandler = false;
        coinHandler.removeMessages(SAILING_TIME);
        if (animList != null) {
            animList.clear();
        }
    }

    /**
     * Drives the flying-logo chain. A SAILING_TIME that arrives while paused is dropped and not
     * remembered, and onResume sends a new one in its place.
     */
    Handler coinHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isUpdateHandler) {
                switch (msg.what) {
                    case COIN_TIME:
                        break;
                    case SAILING_TIME:
                        startAnimation();
                        break;
                    default:
                        break;
                }
            }

        }
    };

    /**
     * Same gating as coinHandler, except a dropped SAILING_TIME is sent again on resume. Each
     * message shows the bullet at the head of mBulletList.
     */
    Handler bulletHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isUpdateHandler) {
                switch (msg.what) {
                    case COIN_TIME:
                        break;
                    case SAILING_TIME:
                        startBulletAnimation();
                        break;
                    default:
                        break;
                }
            } else if (msg.what == SAILING_TIME) {
                mBulletPending = true;
            }

        }
    };


    /**
     * Same gating as coinHandler, except a dropped SAILING_TIME is sent again on resume. Each
     * message shows the advert at the head of mAdvList.
     */
    Handler mAdvHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isUpdateHandler) {
                switch (msg.what) {
                    case COIN_TIME:
                        break;
                    case SAILING_TIME:
                        startAdvAnimation();
                        break;
                    default:
                        break;
                }
            } else if (msg.what == SAILING_TIME) {
                mAdvPending = true;
            }

        }
    };

    /**
     * 发送聊天
     */
    protected void sendChat() {
        String sendMsg = mChatInput.getText().toString().trim();
        // Nothing is sent while disconnected or when the input is blank. The input is cleared
        // before the send call. mReplyToUid is the reply target and is 0 when not replying.
        if (!mConnectionState || sendMsg.equals("")) {
            return;
        }
        mChatInput.setText("");
        mChatServer.doSendMsg(sendMsg, mUser, mReplyToUid,mBullet);
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    /**
     * 初始化礼物动画
     */
    protected View initShowSendGift(SendGiftBean mSendGiftInfo) {
        // 获取礼物布局
        final View mShowGiftLayout = getLayoutInflater().inflate(R.layout.item_show_gift_animator, null);
        // Puts the sender in the first free slot, from first to fourth. If all four are taken, the
        // uid gets no slot, but the layout is still recorded in mGiftShowNow.
        if (mShowGiftFirstUid == 0) {
            mShowGiftFirstUid = mSendGiftInfo.getUid();
        } else if (mShowGiftSecondUid == 0) {
            mShowGiftSecondUid = mSendGiftInfo.getUid();
        } else if (mShowGiftThreeUid == 0) {
            mShowGiftThreeUid = mSendGiftInfo.getUid();
        } else if (mShowGiftFourUid == 0) {
            mShowGiftFourUid = mSendGiftInfo.getUid();
        }
        mGiftShowNow.put(mSendGiftInfo.getUid(), mShowGiftLayout);
        return mShowGiftLayout;
    }


    /**
     * Inflates a new GifView on every call; the gift argument plays no part in it.
     */
    protected GifView initGif(SendGiftBean mSendGiftInfo) {
        // 获取礼物布局
        final GifView gv = (GifView) getLayoutInflater().inflate(R.layout.view_show_gif, null);
        return gv;
    }

    /**
     * Returns true while the banner in slot index should stay, so the caller polls again, and
     * false once it has been removed. An index of 0, which sendGiftAnimation produces when the uid
     * is in no slot, falls to the default case and checks the first slot.
     */
    protected boolean timingDelGiftAnimation(int index) {
        boolean isRise = true;
        int userid = 0;

        switch (index) {
            case 1:
                userid = mShowGiftFirstUid;
                break;
            case 2:
                userid = mShowGiftSecondUid;
                break;

            case 3:
                userid = mShowGiftThreeUid;
                break;
            case 4:
                userid = mShowGiftFourUid;
                break;
            default:
                userid = mShowGiftFirstUid;
                break;
        }
        SendGiftBean mSendGiftInfo = mGiftShowQueue.get(userid);
        // With no queued gift for this uid the result stays true, so the poll keeps repeating.
        if (null == mSendGiftInfo) {

            return isRise;
        }
        // The banner expires 4000 ms after the last setSendTime. showGiftNumAnimation refreshes
        // that time, so repeats extend it. Example: a first gift at t=0 and a repeat at t=3000
        // mean removal first happens at the poll after t=7000.
        if (System.currentTimeMillis() - mSendGiftInfo.getSendTime() > 4000) {
            if (null == mShowGiftAnimator) {

                return isRise;
            }
            mShowGiftAnimator.removeView(mGiftShowNow.get(userid));
            mGiftShowQueue.remove(userid);
            // Frees the slot so initShowSendGift can give it to the next sender.
            switch (index) {
                case 1:
                    mShowGiftFirstUid = 0;
                    break;
                case 2:
                    mShowGiftSecondUid = 0;
                    break;

                case 3:
                    mShowGiftThreeUid = 0;
                    break;
                case 4:
                    mShowGiftFourUid = 0;
                    break;
                default:
                    mShowGiftFirstUid = 0;
                    break;
            }
            mGiftShowNow.remove(userid);
            isRise = false;
            // 查看是否还有其他礼物在等待
            if (mGiftShowQueue.size() > 0) {
                Iterator<Map.Entry<Integer, SendGiftBean>> giftQueue = mGiftShowQueue.entrySet().iterator();
                if (giftQueue.hasNext()) {
                    Map.Entry<Integer, SendGiftBean> entry = giftQueue.next();
                    final SendGiftBean sendGift = entry.getValue();
                    // The outer catch swallows any Throwable raised while starting the waiting
                    // gift, so expiry still returns false.
                    try {
                        try {
                            if (null != sendGift
                                    && mShowGiftFirstUid != sendGift.getUid() && mShowGiftSecondUid != sendGift.getUid()
                                    && mShowGiftThreeUid != sendGift.getUid() && mShowGiftFourUid != sendGift.getUid()) {
                                sendGiftAnimation(initShowSendGift(sendGift), sendGift);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (Throwable e) {
                    }
                }
            }
        }
        return isRise;
    }

    /**
     * 显示礼物动画
     */
    protected void sendGiftAnimation(View mShowGiftLayout, SendGiftBean gitInfo) throws JSONException {
        // Fills the banner with the sender's avatar, name, gift name and icon, then slides it in
        // from -340 px to 0 over 300 ms. When the slide ends, the count pulses, the icon flies
        // from -40 dp to 190 dp, and expiry polling begins.
        final ImageView mGiftIcon = ((ImageView) mShowGiftLayout.findViewById(R.id.av_gift_icon));
        final StrokeTextView mGiftNum = ((StrokeTextView) mShowGiftLayout.findViewById(R.id.tv_show_gift_num));
        final SendGiftBean giftInfo = gitInfo;
        Glide.with(ShowLiveActivityBase.this)
                .load(gitInfo.getAvatar())
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(ShowLiveActivityBase.this))
                .into(((ImageView) mShowGiftLayout.findViewById(R.id.av_gift_uhead)));
        ((TextView) mShowGiftLayout.findViewById(R.id.tv_gift_uname)).setText(gitInfo.getNicename());
        ((TextView) mShowGiftLayout.findViewById(R.id.tv_gift_gname)).setText(gitInfo.getGiftname());
        Glide.with(ShowLiveActivityBase.this).load(gitInfo.getGifticon()).crossFade().into(mGiftIcon);
        if (null != mShowGiftAnimator) {
            mShowGiftAnimator.addView(mShowGiftLayout);// 添加礼物布局到动画
        }
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(mShowGiftLayout, "translationX", -340, 0);
        oa1.setDuration(300);
        oa1.start();
        oa1.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(final Animator animator) {

            }

            @Override
            public void onAnimationRepeat(final Animator animator) {

            }

            @Override
            public void onAnimationEnd(final Animator animator) {
                // Needs an entry for this uid in mGiftShowQueue; showGiftInit puts one there
                // before it calls this method.
                showGiftNumAnimation(mGiftNum, giftInfo.getUid());
                final float endlocation = TDevice.dpToPixel(190);
                final float startlocation = TDevice.dpToPixel(-40);
                ObjectAnimator ob2 = ObjectAnimator.ofFloat(mGiftIcon, "translationX", startlocation, endlocation);
                ob2.setDuration(500);
                ob2.start();
                // Finds which slot the sender holds. The value stays 0 if the sender holds none.
                int index = 0;

                if (mShowGiftFirstUid == giftInfo.getUid()) {
                    index = 1;
                } else if (mShowGiftSecondUid == giftInfo.getUid()) {
                    index = 2;
                } else if (mShowGiftThreeUid == giftInfo.getUid()) {
                    index = 3;
                } else if (mShowGiftFourUid == giftInfo.getUid()) {
                    index = 4;
                }
                final int finalIndex = index;
                if (mHandler != null) {
                    // The runnable reposts itself every 1000 ms while timingDelGiftAnimation
                    // returns true. It stops once the banner has been removed.
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            if (timingDelGiftAnimation(finalIndex)) {
                                if (mHandler != null) {
                                    mHandler.postDelayed(this, 1000);
                                }
                            } else {
                                mHandler.removeCallbacks(this);
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void onAnimationCancel(final Animator animator) {

            }
        });

    }

    /**
     * 礼物数量变化动画
     */
    protected void showGiftNumAnimation(final TextView tv, final int uid) {
        // Shows the queued count, for example "X3", and resets the send time. Each repeat
        // therefore restarts the 4-second expiry window.
        tv.setText("X" + mGiftShowQueue.get(uid).getGiftcount());
        // The text shrinks to 20% and grows back to full size over 200 ms.
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.2f, 1f);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.2f, 1f);
        ObjectAnimator.ofPropertyValuesHolder(tv, p1, p2).setDuration(200).start();
        mGiftShowQueue.get(uid).setSendTime(System.currentTimeMillis());
    }

    /**
     * Receives a chat id as a string, from a bullet tap or from a tap on a chat list row.
     */
    public abstract void onButtleClick(String id);

    private void startAnimation() {

        // Moves the logo from -150 px to screen width + 100 px horizontally, and up by 300 px,
        // over 5 s. When it ends, the head is dropped and SAILING_TIME asks for the next logo.
        if (animList != null && animList.size() > 0) {
            Animation animation = new TranslateAnimation(-150, TDevice.getScreenWidth() + 100, 0, -300);
            animation.setDuration(5000);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    imgLogo.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    imgLogo.setVisibility(View.GONE);
                    if (!animList.isEmpty()) {
                        animList.remove(0);
                    }
                    coinHandler.sendEmptyMessage(SAILING_TIME);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            imgLogo.startAnimation(animation);
        }
    }

    /**
     * 弹幕动画
     */
    private void startBulletAnimation() {
        // Shows only the head bullet. The next one starts when this one's animation ends, so
        // bullets never overlap.
        if (mBulletList != null && mBulletList.size() > 0) {
            final ChatBean chatBean = mBulletList.get(0);
            final View view = getLayoutInflater().inflate(R.layout.layout_bullet, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtleClick(""+chatBean.getId());
                }
            });
            mUserAvatar = (ImageView) view.findViewById(R.id.img_avatar);
            mUserName = (TextView) view.findViewById(R.id.tv_username);
            mSendMsg = (TextView) view.findViewById(R.id.tv_msg);
            mLevel = (TextView) view.findViewById(R.id.tv_level);
            Glide.with(this)
                    .load(chatBean.getAvatar())
                    .crossFade()
                    .bitmapTransform(new CropCircleTransformation(this))
                    .into(mUserAvatar);
            mUserName.setText(chatBean.getUser_nicename());
            mSendMsg.setText(chatBean.getSendChatMsg());
            mLevel.setText("Lv." + chatBean.getLevel());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mRlBullet.addView(view, layoutParams);
            // Measures with UNSPECIFIED to get the view's natural width before layout, so the end
            // X of -width leaves it fully off the left edge.
            int viewWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int viewHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(viewWidth, viewHeight);
            // Example: on a 1080 px screen a 400 px bullet moves linearly from X=1080 to X=-400
            // over 10 s, about 148 px/s.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "X", new float[]{TDevice.getDisplayMetrics().widthPixels, -view.getMeasuredWidth()});
            objectAnimator.setDuration(10000);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removes the head before asking for the next bullet, so the next message
                    // shows the following item.
                    mBulletList.remove(0);
                    if (mRlBullet != null) {
                        mRlBullet.removeView(view);
                        animation.cancel();
                        bulletHandler.sendEmptyMessage(SAILING_TIME);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            objectAnimator.start();

        }
    }

    private void startAdvAnimation() {
        // Only the head advert is shown, and the next waits for the end callback. This follows the
        // same chain pattern as bullets.
        if (mAdvList != null && mAdvList.size() > 0) {
            final ChatBean chatBean = mAdvList.get(0);
            final LinearLayout ll_adv_view;
            final TextView textView;
            ll_adv_view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_adv, null
            );
            ll_adv_view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));

            textView = (TextView) ll_adv_view.findViewById(R.id.tv_adv);
            textView.setText(chatBean.getAds());
            // Measures the text with the TextView's own size and typeface, so the end offset
            // -textWidth moves the whole text off the left edge.
            mPaint = new Paint();
            mPaint.setTextSize(textView.getTextSize());
            mPaint.setTypeface(textView.getTypeface());
            float textWidth =
                    mPaint.measureText(textView.getText().toString());
            TranslateAnimation translateAnimation = new TranslateAnimation
                    (TDevice.getDisplayMetrics().widthPixels, -textWidth, 0, 0);
            translateAnimation.setDuration(5000);
            // A repeat count of 2 gives three 5 s passes, and onAnimationEnd runs only after the
            // last, about 15 s in all.
            translateAnimation.setRepeatCount(2);
            translateAnimation.setInterpolator(new LinearInterpolator
            ());
            translateAnimation.setAnimationListener(new Animation
                    .AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mAdvList.remove(0);
                    mShowAdv.removeView(ll_adv_view);
                    mAdvHandler.sendEmptyMessage(SAILING_TIME);
                }

                @Override
                public void onAnimationRepeat(Animation
                                                      animation) {

                }
            });
            // setAnimation only attaches the animation. It starts when the view is first drawn
            // after the addView below.
            textView.setAnimation(translateAnimation);
            mShowAdv.addView(ll_adv_view);
        }
    }

    private void initAnimation(SendGiftBean mSendGiftInfo) {
        // The flag is true only when the queue is new or empty, meaning no chain is running. In
        // that case the icon is loaded and the chain is started; otherwise the running chain
        // reaches this item later.
        boolean flag = false;
        if (animList == null) {
            animList = new LinkedList<>();
            flag = true;
        } else {
            if (animList.size() == 0) {
                flag = true;
            }
        }
        animList.add(mSendGiftInfo);
        if (flag) {
            Glide.with(this).load(mSendGiftInfo.getGifticon()).crossFade().into(imgLogo);
            coinHandler.sendEmptyMessage(SAILING_TIME);
        }

    }


    /**
     * Same start rule as initAnimation: a message goes to bulletHandler only when the bullet queue
     * was empty, so one chain runs at a time.
     */
    private void initBulletAnimation(ChatBean chatBean) {
        boolean flag = false;
        if (mBulletList == null) {
            mBulletList = new LinkedList<>();
            flag = true;
        } else {
            if (mBulletList.size() == 0) {
                flag = true;
            }
        }
        mBulletList.add(chatBean);
        if (flag) {
            bulletHandler.sendEmptyMessage(SAILING_TIME);
        }

    }

    /**
     * Advert queue, created on first use by initAdvAnimation. Its head is the advert on screen.
     */
    private List<ChatBean> mAdvList;

    /**
     * Same start rule as the other queues: mAdvHandler is asked only when the queue was empty.
     */
    public void initAdvAnimation(ChatBean chatBean) {
        boolean flag = false;
        if (mAdvList == null) {
            mAdvList = new LinkedList<>();
            flag = true;
        } else {
            if (mAdvList.size() == 0) {
                flag = true;
            }
        }
        mAdvList.add(chatBean);
        if (flag) {
            mAdvHandler.sendEmptyMessage(SAILING_TIME);
        }
    }

    /**
     * 初始化礼物动画队列
     */
    protected void showGiftInit(SendGiftBean mSendGiftInfo) {

        // The animation value "1", "2" or "5" queues a full-screen GIF with a different drawable,
        // and "3" queues a flying logo. Every value, including any other, still goes through the
        // vote update and banner logic below.
        String animation = mSendGiftInfo.getAnimation();
        if ("1".equals(animation)) {


            DynamicGifQueue.getInstance().addGifAnimation(initGif(mSendGiftInfo), R.drawable.sun, null, mShowGif, this);

        }else if ("2".equals(animation)) {
            DynamicGifQueue.getInstance().addGifAnimation(initGif(mSendGiftInfo), R.drawable.beidou, null, mShowGif, this);

        }else if ("3".equals(animation)) {
            initAnimation(mSendGiftInfo);
        }else if ("5".equals(animation)) {
            DynamicGifQueue.getInstance().addGifAnimation(initGif(mSendGiftInfo), R.drawable.black, null, mShowGif, this);
        }


        try {
            //礼物映票更新
            if (mYpNum != null && !mYpNum.getText().toString().equals("") && mSendGiftInfo != null) {
                // Example: a shown "120" plus a total coin of 30 gives 150, which is written back
                // through keepNoDecimal. A sum of 0 or less is shown as "0.00".
                float f = Float.valueOf(mYpNum.getText().toString()) + mSendGiftInfo.getTotalcoin() * 1.0f;
                if (f <= 0) {
                    mYpNum.setText("0.00");
                } else {
                    String s = MathTransforUtils.keepNoDecimal(f);
                    mYpNum.setText(s);
                }

            } else if (mYpNum != null && mYpNum.getText().toString().equals("")) {
                mYpNum.setText(String.valueOf(MathTransforUtils.keepNoDecimal(mSendGiftInfo.getTotalcoin() * 1.0f)));
            }

            // 获取礼物布局
            View mShowGiftLayout = mGiftShowNow.get(mSendGiftInfo.getUid());
            // 结束时间
            mSendGiftInfo.setSendTime(System.currentTimeMillis());
            // 是否是队列中等待的第一个
            boolean isFirst = false;
            // The first gift from a sender creates the queue entry. That entry is the same object
            // as the incoming bean, so isNewGift below is false for it.
            if (null == mGiftShowQueue.get(mSendGiftInfo.getUid())) {
                mGiftShowQueue.put(mSendGiftInfo.getUid(), mSendGiftInfo);
                isFirst = true;
            }

            boolean isNewGift = false;
            // A different gift id from a sender already queued counts as a new gift and replaces
            // the stored entry further down.
            if (mSendGiftInfo.getGiftid() != mGiftShowQueue.get(mSendGiftInfo.getUid()).getGiftid()) {
                isNewGift = true;
            }

            boolean isShow = false;
            // 如果不足四个礼物动画布局 且目前没有该用户的礼物
            if (mGiftShowNow.size() < 4 && null == mShowGiftLayout) {
                mShowGiftLayout = initShowSendGift(mSendGiftInfo);
                isShow = true;

            }
            // 该用户礼物正在动画
            if (null != mShowGiftLayout) {
                isShow = true;

            }

            // On a gift change, a visible banner switches to the new icon and name and shows "X1".
            // From then on the count is the new bean's own count.
            if (isNewGift) {
                if (null != mShowGiftLayout) {
                    Glide.with(this).load(mSendGiftInfo.getGifticon()).crossFade().into(((ImageView) mShowGiftLayout.findViewById(R.id.av_gift_icon)));
                    ((StrokeTextView) mShowGiftLayout.findViewById(R.id.tv_show_gift_num)).setText("X1");
                    ((TextView) mShowGiftLayout.findViewById(R.id.tv_gift_gname)).setText(mSendGiftInfo.getGiftname());
                }
                mGiftShowQueue.put(mSendGiftInfo.getUid(), mSendGiftInfo);
            }

            // 判断动画是否由EvenSend和是否正在显示 对应修改礼物数量
            if (mSendGiftInfo.getEvensend().equals("1") && !isFirst && !isNewGift) {
                mGiftShowQueue.get(mSendGiftInfo.getUid()).setGiftcount(mGiftShowQueue.get(mSendGiftInfo.getUid()).getGiftcount() + 1);
            }

            // 礼物图标显示
            if (isShow && isFirst) {
                sendGiftAnimation(mShowGiftLayout, mSendGiftInfo);
            } else if (isShow && !isNewGift) {
                showGiftNumAnimation(((StrokeTextView) mShowGiftLayout.findViewById(R.id.tv_show_gift_num)), mSendGiftInfo.getUid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 飞机动画显示初始化
     */
    protected void showFlyInit(JSONObject contentJson) {
    }


    /**
     * 发表评论
     */
    protected void showEditText() {
        // Hides the bottom menu while the input row is up; hideEditText restores it.
        mLiveChatLayout.setVisibility(View.VISIBLE);
        InputMethodUtils.toggleSoftKeyboardState(this);
        mChatInput.setFocusable(true);
        mChatInput.setFocusableInTouchMode(true);
        mChatInput.requestFocus();
        this.mButtonMenu.setVisibility(View.GONE);
    }

    /**
     * 隐藏评论组件
     */
    protected void hideEditText() {
        // Acts only while the input row is visible and the soft keyboard is showing. Otherwise
        // nothing changes, the reply target included.
        if (mLiveChatLayout != null && mLiveChatLayout.getVisibility() != View.GONE && InputMethodUtils.isShowSoft(this)) {
            InputMethodUtils.closeSoftKeyboard(this);
            mButtonMenu.setVisibility(View.VISIBLE);
            mLiveChatLayout.setVisibility(View.GONE);
            mReplyToUid = 0;
        }
    }

    protected void addChatMessage(ChatBean c) {
        // The size check runs before the add, so the list holds at most 31 entries. Example: at 31
        // the oldest is removed and the new one makes 31 again.
        if (mChats.size() > 30)
            mChats.remove(0);
        // Bullet messages ("1") are not added to the chat list. The list is still refreshed and
        // scrolled for them.
        if ("0".equals(c.getBullet()))
            mChats.add(c);
        LogUtil.d("收到消息", c.getUserNick() + "," + c.getSendChatMsg());
        ShowLiveActivityBase.this.mChatListAdapter.notifyDataSetChanged();
        if (mLvChatList == null)
            mLvChatList = (ListView) findViewById(R.id.lv_live_room);
        // Scrolls to the newest row, and lazily looks up the ListView first if it has not been
        // bound.
        mLvChatList.setSelection(mChats.size() - 1);

        // Each bullet adds 1 to the shown votes, or sets them to 1 when empty, then joins the
        // bullet queue.
        if ("1".equals(c.getBullet())) {
            if (mYpNum != null && !mYpNum.getText().toString().equals("")) {
                float f = Float.valueOf(mYpNum.getText().toString()) + 1;
                if (f <= 0) {
                    mYpNum.setText("0.00");
                } else {
                    String s = MathTransforUtils.keepNoDecimal(f);
                    mYpNum.setText(s);
                }

            } else if (mYpNum != null && mYpNum.getText().toString().equals("")) {
                mYpNum.setText(String.valueOf(MathTransforUtils.keepNoDecimal(1.0f)));
            }
            initBulletAnimation(c);
        }
    }

    /**
     * Sets the reply target before opening the input. sendChat sends it with the message, and
     * hideEditText resets it to 0.
     */
    public void dialogReply(UserBean user) {
        mReplyToUid = user.getId();
        showEditText();
        mChatInput.setText("@" + user.getUser_nicename() + " ");
    }

    // ---- The room as host and viewer both see it: anchor, chat, members, chat server events, managing a user ----

    /**
     * The chat list and the members' row. Tapping a chat row acts as tapping that sender's bullet.
     */
    protected void initRoomLists() {
        // Has to run after the views are bound, since it reads mLvChatList and mUserList.
        mLvChatList.setAdapter(mChatListAdapter);
        mLvChatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight to mChats because the adapter is backed by that list.
                onButtleClick(String.valueOf(mChats.get(position).getId()));
            }
        });
        mUserIconAdapter = new UserIconAdapter(this, mUsers);
        mUserList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mUserList.setAdapter(mUserIconAdapter);
    }

    /**
     * The anchor's name, ID and avatar at the top; votes when known (else the shown total stays).
     */
    protected void showAnchor(UserBean anchor, String votes) {
        tv_anchor_name.setText(anchor.getUser_nicename());
        mTvOkid.setText("ID:" + anchor.getUid());
        // A null votes value leaves the current total as it is.
        if (votes != null) {
            mYpNum.setText(votes);
        }
        Glide.with(this).load(anchor.getAvatar()).crossFade()
                .bitmapTransform(new CropCircleTransformation(this)).into(mEmceeHead);
    }

    /**
     * For onConnect: once in the room's chat, its members are loaded (showId: the room's anchor).
     */
    protected void onChatConnect(boolean isConnect, int showId) {
        // Records the state first, so sendChat is blocked after a failed connection.
        mConnectionState = isConnect;
        if (!isConnect) {
            DipperLiveApplication.showToastAppMsg(this, "连接聊天服务器失败");
            return;
        }
        DipperLiveApi.getRoomUserList(DipperLiveApplication.getInstance().getLoginUid(), showId, new DataCallback(false, null) {
            @Override
            protected void onData(String res) {
                // The reply is read for a "list" array of users and a "nums" count, and that count
                // is what the member label shows.
                JsonObject info = new JsonParser().parse(res).getAsJsonObject();
                List<UserBean> list = new ArrayList<>();
                for (JsonElement e : info.getAsJsonArray("list")) {
                    list.add(mGson.fromJson(e, UserBean.class));
                }
                onUserList(list, "0", info.get("nums").getAsString());
            }
        });
    }

    @Override
    public void onLeaveWhile(boolean isLeave) {
        // Chat sending is blocked while isLeave is true.
        mConnectionState = !isLeave;
    }

    @Override
    public void onMessageListen(ChatBean chatData) {
        addChatMessage(chatData);
    }

    @Override
    public void onShowSendGift(SendGiftBean giftBean, ChatBean bean) {
        // The gift is processed before its chat line is added.
        showGiftInit(giftBean);
        addChatMessage(bean);
    }

    @Override
    public void onUserList(List<UserBean> list, String more, String count) {
        // Replaces the whole member list. The count label shows the given count, not the list
        // size, and "more" is not read.
        mUsers.clear();
        mUsers.addAll(list);
        mUserIconAdapter.notifyDataSetChanged();
        mLiveNum.setText(count + "人");
    }

    /**
     * For onUserStateChange: a member came in (to the front of the row) or left; the count follows the row.
     */
    protected void updateRoomUser(UserBean bean, boolean isAdd) {
        // Removes any member with the same uid first, so a repeated join moves that member to the
        // front rather than adding a duplicate. Example: three members and a new join give 4人.
        for (int i = 0; i < mUsers.size(); i++) {
            if (mUsers.get(i).getUid().equals(bean.getUid())) {
                mUsers.remove(i);
                break;
            }
        }
        if (isAdd) {
            mUsers.add(0, bean);
        }
        mUserIconAdapter.notifyDataSetChanged();
        mLiveNum.setText(mUsers.size() + "人");
    }

    @Override
    public void onReceiveAds(ChatBean chatBean) {
        initAdvAnimation(chatBean);
    }

    @Override
    public void onShowSendFly(JSONObject obj) {
    }

    @Override
    public void onSystemNot(int type) {
    }

    @Override
    public void setManage(JSONObject obj, ChatBean bean) {
    }

    @Override
    public void onReceiveAudienceJoinLiveChat(MicBean bean) {
    }

    /**
     * Managing touid in the room of the anchor showId (showUid): mute or unmute, kick, set or remove an admin.
     * role is AdminOperateWindow's: "admin" has no set-admin button. The window opens over parent.
     */
    protected void showManageWindow(final String touid, final String role, final int showId, final String showUid,
                                    final View parent) {
        // Fetches the target's mute and admin state before building the window, so the buttons
        // reflect the server's view.
        DipperLiveApi.getPopInfo(DipperLiveApplication.getInstance().getLoginUid(), touid, showId, new DataCallback(false, null) {
            @Override
            protected void onData(String res) {
                JsonObject pop = new JsonParser().parse(res).getAsJsonObject();
                final boolean shutUp = "1".equals(pop.get("isshutup").getAsString());
                // A one-element array lets the click listener dismiss the window created in the
                // same statement.
                final AdminOperateWindow[] window = new AdminOperateWindow[1];
                window[0] = new AdminOperateWindow(ShowLiveActivityBase.this, role, shutUp,
                        "1".equals(pop.get("isadmin").getAsString()), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window[0].dismiss();
                        // The mute button toggles: when the target is not muted it calls setShutUp
                        // and sends "ShutUp" through the chat server; otherwise it calls
                        // cancelShutUp. Kick only sends "Kick" through the chat server.
                        if (v.getId() == R.id.btn_set_admin) {
                            // With a null message, ToastCallback picks its text from the reply:
                            // "1" means the target was set as admin, anything else means removed.
                            DipperLiveApi.setAdmin(showUid, touid, new ToastCallback(null));
                        } else if (v.getId() == R.id.btn_mute && !shutUp) {
                            DipperLiveApi.setShutUp(mUser.getUid(), mUser.getToken(), touid, showUid, new ToastCallback("禁言成功"));
                            mChatServer.doSendTo("ShutUp", mUser, touid);
                        } else if (v.getId() == R.id.btn_mute) {
                            DipperLiveApi.cancelShutUp(mUser.getId(), mUser.getToken(), showId, touid, new ToastCallback("已取消禁言"));
                        } else if (v.getId() == R.id.btn_get_out) {
                            mChatServer.doSendTo("Kick", mUser, touid);
                        }
                    }
                });
                window[0].showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * A backend request whose reply carries data: onData gets it once the server accepted the request.
     * onScreen: a refusal is told on this screen (ApiUtils.checkIsSuccess with the activity), else through the
     * application. failMsg: told when the request itself fails; null tells nothing.
     */
    protected abstract class DataCallback extends StringCallback {
        /**
         * Fixed at construction, one value for each request.
         */
        private final boolean mOnScreen;
        private final String mFailMsg;

        protected DataCallback(boolean onScreen, String failMsg) {
            mOnScreen = onScreen;
            mFailMsg = failMsg;
        }

        /**
         * Network failures are silent unless a message was given.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            if (mFailMsg != null) {
                DipperLiveApplication.showToastAppMsg(ShowLiveActivityBase.this, mFailMsg);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            // An empty result from checkIsSuccess means the server refused the request. onData is
            // then skipped, and only checkIsSuccess reports the refusal.
            String res = mOnScreen ? ApiUtils.checkIsSuccess(response, ShowLiveActivityBase.this) : ApiUtils.checkIsSuccess(response);
            if (!StringUtils.isEmpty(res)) {
                onData(res);
            }
        }

        protected abstract void onData(String res);
    }

    /**
     * 成功后提示一句; ok 为空时按结果提示设置/移除场控
     */
    protected class ToastCallback extends DataCallback {
        /**
         * Null selects the admin-result text in onData.
         */
        private final String mOk;

        public ToastCallback(String ok) {
            // Always reports refusals on this screen, and shows "网络错误" when the request itself
            // fails.
            super(true, "网络错误");
            mOk = ok;
        }

        @Override
        protected void onData(String res) {
            DipperLiveApplication.showToastAppMsg(ShowLiveActivityBase.this,
                    mOk != null ? mOk : "1".equals(res) ? "设置场控成功" : "已移除场控");
        }
    }

    /**
     * 聊天ListView适配器
     */
    public class ChatListAdapter extends BaseAdapter {

        protected ChatListAdapter() {
        }

        @Override
        public int getCount() {
            return mChats.size();
        }

        @Override
        public Object getItem(int position) {
            return mChats.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position, so ids shift when addChatMessage drops the oldest entry.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_live_chat, null);
                vh = new ViewHolder();
                vh.mLLLiveChat = ((LinearLayout) convertView.findViewById(R.id.ll_live_chat));
                // Saves the row's original background at inflation, so a recycled row that showed
                // a system message can get it back.
                vh.mBackground = vh.mLLLiveChat.getBackground();
                vh.mLevel = ((TextView) convertView.findViewById(R.id.iv_level));
                vh.mChat2 = ((TextView) convertView.findViewById(R.id.tv_chat_2));
                vh.mNiceName = ((TextView) convertView.findViewById(R.id.tv_chat_3));
                convertView.setTag(vh);
            } else
                vh = (ViewHolder) convertView.getTag();

            // An id of -100 marks a system message: no background or level, purple text, and
            // "系统消息:" in place of a nickname.
            if (mChats.get(position).getId() == -100) {
                vh.mLLLiveChat.setBackground(null);
                vh.mLevel.setVisibility(View.GONE);
                vh.mChat2.setTextColor(getResources().getColor(R.color.purple));
            } else {
                // Recycled rows may come from a system message, so the level is made visible again
                // for normal rows and the row background is restored.
                vh.mLLLiveChat.setBackground(vh.mBackground);
                vh.mLevel.setVisibility(View.VISIBLE);
                vh.mChat2.setTextColor(Color.WHITE);
                vh.mNiceName.setVisibility(View.VISIBLE);
            }
            StringBuilder sb = new StringBuilder();
            // Type 2 gets a ":" separator and white text. Types 1, 6, 7, 8 and 9 get a space and
            // #aa91f4. Any other type adds no separator and keeps the colour set above.
            switch (mChats.get(position).getMsgType()) {
                case 1:
                    sb.append(" ");
                    vh.mChat2.setTextColor(Color.parseColor("#aa91f4"));
                    break;
                case 2:
                    sb.append(":");
                    vh.mChat2.setTextColor(Color.parseColor("#ffffff"));
                    break;
                case 6:
                    sb.append(" ");
                    vh.mChat2.setTextColor(Color.parseColor("#aa91f4"));
                    break;
                case 7:
                    sb.append(" ");
                    vh.mChat2.setTextColor(Color.parseColor("#aa91f4"));
                    break;
                case 8:
                    sb.append(" ");
                    vh.mChat2.setTextColor(Color.parseColor("#aa91f4"));
                    break;
                case 9:
                    sb.append(" ");
                    vh.mChat2.setTextColor(Color.parseColor("#aa91f4"));
                    break;
                default:
                    break;
            }
            // A level of 0 is shown as "Lv.1".
            if (mChats.get(position).getLevel() == 0) {
                vh.mLevel.setText("Lv.1");
            } else {
                vh.mLevel.setText("Lv." + mChats.get(position).getLevel());
            }
            sb.append(mChats.get(position).getSendChatMsg());
            vh.mChat2.setText(sb.toString());
            LogUtil.d("用户弹幕 昵称：", mChats.get(position).getUserNick());
            if (mChats.get(position).getId() == -100) {
                vh.mNiceName.setText("系统消息:");

            } else {
                vh.mNiceName.setText(mChats.get(position).getUserNick());
            }

            return convertView;
        }
    }

    /**
     * Caches one chat row's views, and the row's original background, for reuse in getView.
     */
    protected class ViewHolder {
        LinearLayout mLLLiveChat;
        Drawable mBackground;
        TextView mLevel;
        TextView mChat2;
        TextView mNiceName;
    }

    protected class ViewHolderUserList {
        public AvatarView mUhead;
    }
}
