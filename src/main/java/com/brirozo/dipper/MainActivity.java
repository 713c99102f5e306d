/*
 * Runs the main screen: a five-slot bottom tab bar whose middle slot has no page and instead
 * starts the live-broadcast flow. onCreate builds the tabs, sets a push alias from the login uid
 * and requests the advertisement record; when the remote image name differs from the stored one,
 * handAdv gets message 0 and a worker thread runs runnable to download the image. Tapping the
 * middle icon calls getIsAuthor, which reads the certification status and opens the live screen,
 * shows a toast or offers certification. onResume registers the chat listener and starts location
 * uploads, and onStop unregisters the listener.
 */
package com.brirozo.dipper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.brirozo.dipper.common.interf.DialogInface;
import com.brirozo.dipper.data.Advtisement;
import com.brirozo.dipper.data.LiveConfigBean;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.homepage.HomeFragment;
import com.brirozo.dipper.homepage.classify.ClassifyFragment;
import com.brirozo.dipper.live.StartLiveActivity;
import com.brirozo.dipper.personal.CertificationActivity;
import com.brirozo.dipper.personal.MineFragment;
import com.brirozo.dipper.rank.RankFragment;
import com.brirozo.dipper.utils.ALocationUtils;
import com.brirozo.dipper.utils.BitMapUtils;
import com.brirozo.dipper.utils.DialogHelp;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.NoDoubleClickUtils;
import com.brirozo.dipper.utils.SharePrefUtils;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.utils.live.CheckPermission;
import com.brirozo.dipper.utils.live.PermissionActivity;
import com.brirozo.dipper.widget.GuideIndexDialogFragment;
import com.startsmake.mainnavigatetabbar.widget.MainNavigateTabBar;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

/**
 * 主界面
 *
 */
public class MainActivity extends FragmentActivity {

    /**
     * Tab titles passed to TabParam in onCreate; the publish slot's empty title, with a null
     * fragment and zero icons, leaves the middle position to the icon found by id tab_post_icon.
     */
    private static final String TAG_PAGE_HOME = "首页";
    private static final String TAG_PAGE_CITY = "排行";
    private static final String TAG_PAGE_PUBLISH = "";
    private static final String TAG_PAGE_MESSAGE = "分类";
    private static final String TAG_PAGE_PERSON = "我";
    private MainNavigateTabBar mNavigateTabBar;
    Intent intent;
    @BindView(R.id.rl_photo_popup)
    RelativeLayout mRlHome;
    ImageView search;

    ImageView mImgStartPreview;
    ImageView live;
    ImageView hot;
    private AMapLocationClient mMapLocationClient;
    private String mLng;
    private String mLat;
    private String mCity;
    ALocationUtils aLocationUtils;

    private LayoutInflater mInflater;
    private View view;
    private WindowManager window;

    /**
     * Sent with PERMISSION to PermissionActivity; the result is not matched against this code,
     * because onActivityResult forwards every result to the current fragment.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    static final String[] PERMISSION = { // 所需的全部权限
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"
    };
    private CheckPermission mCheckPermission;

    /**
     * The advertisement lists below each get at most one entry per activity instance, since the
     * request that fills them is made only from onCreate; index 0 is the entry that is read.
     */
    List<String> lastAdvJumpUrls  = new ArrayList<>();

    /**
     * localAdv is the image name already stored on the device, newUrl the full remote image URL,
     * and remoteUrl only its file-name part.
     */
    String localAdv;
    String newUrl;
    Advtisement advtisement;
    List<String> advJumpUrl = new ArrayList<String>();
    final List<String> lastAdvUrls = new ArrayList<>();
    List<String> remoteAdvUrls = new ArrayList<>();
    String remoteUrl;
    /**
     * Set only by initPermission, and only on API 23 or higher; on older systems it stays false.
     */
    private boolean mIsPermissionGanted = false;
    /**
     * Reads newUrl and remoteUrl when it runs, so both must be set before handAdv receives message
     * 0, which onResponse guarantees by assigning them first.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                String filename = remoteUrl;
                String url = newUrl;
                // The image at newUrl is saved under the file name remoteUrl, which becomes the
                // name later compared against the remote one.
                BitMapUtils.getAndWriteAdv2Local(new URL(url), filename);
            } catch (MalformedURLException e) {
                // A malformed URL is only printed, so no image is saved and nothing retries until
                // the next onCreate.
                e.printStackTrace();
            }

        }
    };

    /**
     * A Handler built without a Looper binds to the constructing thread, here the main thread; the
     * download itself is moved to a new thread because Android rejects network I/O on the main
     * thread.
     */
    Handler handAdv = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    new Thread(runnable).start();// 必须线程启动
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isFirstIn is read only when login_success is true; otherwise it keeps its default false
        // and onResume never shows the guide dialog.
        if (getIntent() != null && getIntent().getBooleanExtra("login_success", false)) {
            DipperLiveApplication.showToastAppMsgLong(MainActivity.this, "登录成功");
            isFirstIn = getIntent().getBooleanExtra("isFirstIn", false);
        }

        mInflater = LayoutInflater.from(MainActivity.this);
        AppManager.getAppManager().addActivity(this);

        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so the view for rl_photo_popup exists; the other view
        // fields are looked up with findViewById instead.
        ButterKnife.bind(this);

        // The alias is the login uid turned into a string; the callback ignores the result code,
        // so a failed alias set goes unnoticed.
        JPushInterface.setAlias(MainActivity.this, String.valueOf(DipperLiveApplication.getInstance().getLoginUid()), new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });


        mNavigateTabBar = (MainNavigateTabBar) findViewById(R.id.mainTabBar);
        // Restores the tab bar from the possibly null saved bundle, paired with the save call in
        // onSaveInstanceState so the selected tab survives recreation.
        mNavigateTabBar.onRestoreInstanceState(savedInstanceState);// 注意

        mNavigateTabBar.addTab(HomeFragment.class, new MainNavigateTabBar.TabParam(R.drawable.home_moren, R.drawable.home_xuanzhong, TAG_PAGE_HOME));
        mNavigateTabBar.addTab(RankFragment.class, new MainNavigateTabBar.TabParam(R.drawable.list_moren, R.drawable.list_xuanzhong, TAG_PAGE_CITY));
        // No fragment class and zero icons, so selecting this slot has no page; its tap handling
        // is the listener on tab_post_icon below.
        mNavigateTabBar.addTab(null, new MainNavigateTabBar.TabParam(0, 0, TAG_PAGE_PUBLISH));
        mNavigateTabBar.addTab(ClassifyFragment.class, new MainNavigateTabBar.TabParam(R.drawable.guanzhu_moren, R.drawable.guanzhu_xuanzhong, TAG_PAGE_MESSAGE));
        mNavigateTabBar.addTab(MineFragment.class, new MainNavigateTabBar.TabParam(R.drawable.wo_moren, R.drawable.wo_xuanzhong, TAG_PAGE_PERSON));

        mImgStartPreview = (ImageView) findViewById(R.id.tab_post_icon);
        // Built once and reused by getIsAuthor; each start-live tap replaces its "config" extra
        // with fresh data.
        intent = new Intent(MainActivity.this, StartLiveActivity.class);
        mImgStartPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are filtered so one burst sends a single config request.
                if (!NoDoubleClickUtils.isDoubleClick()){
                    getIsAuthor();
                }
            }
        });
        //获取广告图
        DipperLiveApi.getAdvImage(new StringCallback() {
            // A failed request does nothing, so the previously stored image and jump URL stay in
            // use.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // An empty result from checkIsSuccess means the server reported failure, and the
                // whole update is skipped.
                String res = ApiUtils.checkIsSuccess(response);
                if (!StringUtils.isEmpty(res)) {
                    Gson gson = new Gson();
                    try{
                        advtisement = gson.fromJson(res, Advtisement.class);
                    }catch (Exception e ){
                        DipperLiveApplication.showToast("网络错误，请重新登录");
                        MainActivity.this.finish();
                        return;
                    }
                    newUrl = advtisement.getUrl();
                    remoteAdvUrls.add(newUrl.substring(newUrl.lastIndexOf("/") + 1, newUrl.length()));
                    LogUtil.d("网络获取的图片名字为",remoteAdvUrls.get(0));
                    advJumpUrl.add(advtisement.getWebviewurl());

                    localAdv = BitMapUtils.getLocalAdvs();// 得到广告图名称
                    LogUtil.d("原来的图片名为",localAdv);
                    remoteUrl = remoteAdvUrls.get(0);
                    LogUtil.d("现在的图片名为",remoteUrl);
                    // Only a changed name stores the new jump URL and queues the download; the
                    // stored name changes only when runnable finishes, so until then the old image
                    // is still the local one.
                    if (!remoteUrl.equals(localAdv)) { // 不相等，说明服务器有新图
                        SharePrefUtils.writeAdvJumpUrl(MainActivity.this, advtisement.getWebviewurl());
                        lastAdvUrls.add(remoteUrl);
                        handAdv.sendEmptyMessage(0x00);
                        lastAdvJumpUrls.add(advJumpUrl.get(0));
                    }
                }
            }
        });
    }

    /**
     * Adds the given view as a full-screen RGBA_8888 overlay window of toast type; the key
     * listener removes it from the same WindowManager that added it.
     */
    public void createGuidView(View view) {
        WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.RGBA_8888;

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // Back removes the overlay and consumes the event; any other key returns
                        // false so normal handling continues.
                        window.removeView(view);
                        return true;
                    default:
                        return false;
                }
            }
        });
        window.addView(view, params);
    }


    /**
     * Sends the login uid and "android" to the live-config endpoint and branches on isauth: "0"
     * and "3" offer certification in a dimmed dialog, "1" starts the live screen, "2" shows a
     * review-pending toast; any other value, or an empty result, does nothing.
     */
    public void getIsAuthor() {
        DipperLiveApi.getLiveConfig(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only transport failures reach here; a server-side failure arrives in onResponse
                // as an empty checkIsSuccess result.
                DipperLiveApplication.showToastAppMsgLong(MainActivity.this, "网络错误，请检测网络");
            }

            @Override
            public void onResponse(String response, int id) {
                String res = ApiUtils.checkIsSuccess(response);
                if (!StringUtils.isEmpty(res)) {

                    Gson gson = new Gson();
                    LiveConfigBean liveConfigBean = null;
                    liveConfigBean = gson.fromJson(res, LiveConfigBean.class);
                    if ("0".equals(liveConfigBean.getIsauth())) {//还没有认证
                        // The window is dimmed before the dialog appears, and both dialog buttons
                        // restore full opacity, so neither choice leaves the screen grey.
                        setBackGroundDark(true);
                        DialogHelp.showConfirmDialogYellowLine(mInflater, MainActivity.this, "您还未进行实名认证 是否进行实名认证？", new DialogInface() {
                            @Override
                            public void cancelDialog(View v, Dialog d) {
                                setBackGroundDark(false);
                                d.dismiss();
                            }

                            @Override
                            public void determineDialog(View v, Dialog d) {
                                d.dismiss();
                                setBackGroundDark(false);
                                // After dismissing, certification opens as a separate activity and
                                // this screen stays in the back stack.
                                startActivity(new Intent(MainActivity.this, CertificationActivity.class));
                            }
                        });
                    } else if ("1".equals(liveConfigBean.getIsauth())) {
                        Bundle bundle = new Bundle();
                        // The config is nested as a Serializable inside a Bundle, itself stored
                        // under extra "config", so the receiver reads the bundle extra "config"
                        // and then its serializable "config" entry.
                        bundle.putSerializable("config", liveConfigBean);
                        intent.putExtra("config", bundle);
                        startActivity(intent);
                    } else if ("2".equals(liveConfigBean.getIsauth())) {
                        // Pending review only informs the user; no dialog, so the window alpha is
                        // not touched.
                        Toast.makeText(MainActivity.this, "您的信息正在审核中，请等待审核通过后直播", Toast.LENGTH_SHORT).show();
                    } else if ("3".equals(liveConfigBean.getIsauth())) {
                        setBackGroundDark(true);
                        DialogHelp.showConfirmDialogYellowLine(mInflater, MainActivity.this, "您的信息认证失败 是否继续进行实名认证？", new DialogInface() {
                            @Override
                            public void cancelDialog(View v, Dialog d) {
                                setBackGroundDark(false);
                                d.dismiss();
                            }

                            @Override
                            public void determineDialog(View v, Dialog d) {
                                setBackGroundDark(false);
                                d.dismiss();
                                startActivity(new Intent(MainActivity.this, CertificationActivity.class));
                            }
                        });
                    }
                }
            }
        }, "" + DipperLiveApplication.getInstance().getLoginUid(), "android");
    }

    /**
     * 虚拟弹窗设置背景变灰，半透明
     *
     * @param toDark
     */
    private void setBackGroundDark(boolean toDark) {
        // Changes the whole activity window's alpha, 0.7 to dim behind a dialog and 1 to restore;
        // the modified attributes take effect only once passed back through setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = toDark ? 0.7f : 1f;
        getWindow().setAttributes(lp);
    }


    /**
     * 开启一个处理权限的Activity
     */
    private void startPermissionActivity() {
        PermissionActivity.startActivityForResult(this, REQUEST_CODE, PERMISSION);
    }

    private void initPermission() {
        // Runtime permission checks apply from API 23; when permissionSet returns true the
        // permission activity is launched, otherwise the granted flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mCheckPermission = new CheckPermission(this);

            if (mCheckPermission.permissionSet(PERMISSION)) {
                startPermissionActivity();
            } else {
                mIsPermissionGanted = true;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the tab bar's state into the same bundle that onCreate hands back to
        // onRestoreInstanceState.
        mNavigateTabBar.onSaveInstanceState(outState);
    }
    /**
     * Time of the last back press in milliseconds; it starts at 0, so the first press always shows
     * the hint.
     */
    private long mkeyTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A second press within 2000 ms exits: pressing at 10000 ms stores it and toasts,
                // at 11500 ms the difference 1500 finishes, while at 12500 ms the difference 2500
                // toasts again and resets the time.
                if ((System.currentTimeMillis() - mkeyTime) > 2000) {
                    mkeyTime = System.currentTimeMillis();
                    DipperLiveApplication.showToastAppMsg(MainActivity.this, "再按一次退出");
                } else {
                    this.finish();
                }
                // Returning true consumes back, so the default finish only happens through the
                // branch above.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //解绑定环信
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        MobclickAgent.onPause(this);
    }

    public boolean isFirstIn = false;
    GuideIndexDialogFragment indexDialogFragment;

    @Override
    protected void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // The flag is cleared after showing, so later resumes of this instance do not show the
        // guide again.
        if (isFirstIn) {
            indexDialogFragment = new GuideIndexDialogFragment();
            indexDialogFragment.show(getSupportFragmentManager(), "guide");
            isFirstIn = false;
        }

        // The location helper is created once per instance; each fix sends city, longitude and
        // latitude with the uid and token, and the upload's outcome is ignored.
        if (aLocationUtils == null){
            aLocationUtils = new ALocationUtils(MainActivity.this, new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    mCity = aMapLocation.getCity().toString();
                    // Coordinates become strings by concatenation, e.g. 116.397 gives "116.397".
                    mLng = aMapLocation.getLongitude()+"";//获取经度
                    mLat = aMapLocation.getLatitude()+"";//获取纬度
                    DipperLiveApi.uploadLocation(DipperLiveApplication.getInstance().getLoginUid() + "",
                            DipperLiveApplication.getInstance().getToken(), mLng, mLat, mCity,
                            new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                }
                            });
                }
            });
        }
        // Refreshes the reference to the helper's client on every resume.
        mMapLocationClient = aLocationUtils.mLocationClient;

    }


    /**
     * Only received messages act: each one in the list raises its own toast and notification, so a
     * batch of three gives three toasts; the other callbacks do nothing.
     */
    EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            for (EMMessage message : messages) {
                Toast.makeText(MainActivity.this, "收到新消息", Toast.LENGTH_SHORT).show();
                new com.brirozo.dipper.common.privatechat.MyNotifier().sendNotification(message, true);
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Fragments自己处理回调结果

        Fragment fragment = mNavigateTabBar.getCurrentSelectedFragment();
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
