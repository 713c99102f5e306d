/*
 * Acts as the launch screen. A two-second animation serves as a delay while an advertisement
 * record is fetched in the background; when it ends, the code either leaves at once or shows a
 * locally stored ad image with a per-second skip countdown. Each path ends in redirectTo, which
 * opens the login screen or the main screen depending on login state, then finishes this one. The
 * field advtisement is written by the network callback and read when the animation ends, and it
 * decides the path. The handler, the timer task and the click listener share totalMin and
 * mAdvTimer.
 */
package com.brirozo.dipper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.brirozo.dipper.data.Advtisement;
import com.brirozo.dipper.data.remote.ApiUtils;
import com.brirozo.dipper.data.remote.DipperLiveApi;
import com.brirozo.dipper.login.LoginActivity;
import com.brirozo.dipper.utils.BitMapUtils;
import com.brirozo.dipper.utils.LogUtil;
import com.brirozo.dipper.utils.StringUtils;
import com.brirozo.dipper.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class AppStartActivity extends Activity implements View.OnClickListener {
    /**
     * Message codes for handler_gohome: GO_HOME shows the ad with its countdown, and OTHER_GOHOME
     * leaves straight away.
     */
    public static final int GO_HOME = 100;
    public static final int OTHER_GOHOME = 200;
    ImageView mImageAdv;// 广告界面
    ImageView mImageSplash;// 闪屏页
    Button mBtnGoHome;

    // 定时器
    private Timer mAdvTimer = new Timer();// 广告界面跳转监控定时器
    /**
     * Null until the ad request succeeds; if it is still null when the animation ends, no ad is
     * shown.
     */
    Advtisement advtisement;
    /**
     * Stays false through the first onResume, since onPause has not run yet; after the user
     * leaves, for example to the ad's web page, the next onResume goes straight on.
     */
    boolean isGoHome;//判断是否点击home键，回到home后，判断是否需要直接加载主页面

    /**
     * Seconds on the skip countdown: 2 unless the ad's side_time replaces it. The timer task
     * decrements it once per second.
     */
    int totalMin = 2;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If a main screen is already open and not finishing, this screen asks to finish; the
        // setup below still runs.
        Activity aty = AppManager.getActivity(MainActivity.class);
        if (aty != null) {
            if (!aty.isFinishing()) {
                finish();
            }
        }
        View view = View.inflate(this, R.layout.app_start, null);
        setContentView(view);
        mImageAdv = (ImageView) findViewById(R.id.img_advertisement);
        mImageSplash = (ImageView) findViewById(R.id.img_splash);
        mBtnGoHome = (Button) findViewById(R.id.btn_gohome);
        mImageAdv.setOnClickListener(this);
        mBtnGoHome.setOnClickListener(this);
        // Alpha goes from 1.0 to 1.0, so nothing changes on screen; the animation only serves as a
        // two-second delay whose end listener picks the next step.
        AlphaAnimation aa = new AlphaAnimation(1.0f, 1.0f);
        aa.setDuration(2000);
        view.startAnimation(aa);// 开始这个控件的动画,2秒结束后执行AnimationListener的各种动作
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                // Status "0" skips the ad; any other status uses side_time, when present, as the
                // countdown length and posts GO_HOME. If the request has not returned by now, the
                // ad is skipped.
                if(advtisement!=null) {
                    if ("0".equals(advtisement.getStatus())) {
                        redirectTo();
                    } else {
                        if(!StringUtils.isEmpty(advtisement.getSide_time())){
                            totalMin = Integer.parseInt(advtisement.getSide_time());
                        }
                        handler_gohome.sendEmptyMessage(GO_HOME);
                    }
                }else{
                    redirectTo();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        // Errors are ignored here, which leaves advtisement null, so the end of the animation
        // falls back to redirectTo.
        DipperLiveApi.getAdvImage(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                String res = ApiUtils.checkIsSuccess(response);
                if(!StringUtils.isEmpty(res)){
                    advtisement = new Gson().fromJson(res,Advtisement.class);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if(isGoHome){
            redirectTo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isGoHome = true;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops further countdown ticks once this screen is destroyed.
        mAdvTimer.cancel();
        super.onDestroy();
    }

    Handler handler_gohome = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // 屏蔽闪屏页
            mImageSplash.setVisibility(View.GONE);
            mImageAdv.setVisibility(View.VISIBLE);
            switch (msg.what) {
                case GO_HOME:
                    mBtnGoHome.setVisibility(View.VISIBLE);
                    // Shows the stored ad only when one has been downloaded and its bitmap loads;
                    // otherwise goes straight on. The task first fires after 1 s and then every
                    // second.
                    if(!BitMapUtils.haveLoadAdv()){//未下载广告
                        redirectTo();
                    }else {
                        if(BitMapUtils.getLocalAdv()!=null){
                            mBtnGoHome.setText("跳过"+String.valueOf(totalMin) + "s");
                            mImageAdv.setBackground(new BitmapDrawable(BitMapUtils.getLocalAdv()));
                            mAdvTimer.schedule(mAdvTimerTask, 1000, 1000);
                        }else{
                            redirectTo();
                        }
                    }
                    break;
                case OTHER_GOHOME:
                    redirectTo();
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * 跳转到...
     */
    private void redirectTo() {
        // Logged out leads to the login screen. Logged in first loads groups and conversations
        // from the local chat store, then opens the main screen with FLAG_ACTIVITY_CLEAR_TOP. Both
        // paths finish this screen.
        DipperLiveApplication.getInstance();
        if (!DipperLiveApplication.getInstance().isLogin()) {
            Intent intent = new Intent(AppStartActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            // 不管什么登录了，先去本地检查新消息
            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();
            Intent intent = new Intent(AppStartActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

    }
    /**
     * 定时器，定时进行检测当前应该跳入哪个页面
     */
    private TimerTask mAdvTimerTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {// UI thread
                @Override
                public void run() {
                    // With totalMin 3 the label reads 3s, then 2s after one second, then 1s after
                    // two seconds, when the timer is cancelled and redirectTo runs; the label
                    // never shows 0.
                    totalMin--;
                    mBtnGoHome.setText("跳过"+String.valueOf(totalMin) + "s");
                    if (totalMin <= 1) {
                        mAdvTimer.cancel();
                        redirectTo();
                    }

                }
            });
        }
    };

    /**
     * Logs the hash code of the app's signing certificate; always returns -1.
     */
    int checkAPP(Context context) {
        // signatures[0] is the first signing certificate; any exception is printed and ignored.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            Signature sign = packageInfo.signatures[0];
            int hashcode = sign.hashCode();
            Log.i("myhashcode", "hashCode : " + hashcode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_advertisement:
                // The ad target URL is read from the advJumpUrl preference. With an empty or
                // missing value the tap does nothing; otherwise the countdown stops and the page
                // opens in a web view.
                SharedPreferences sp = getSharedPreferences("advJumpUrl", Context.MODE_PRIVATE);
                String url = sp.getString("advJumpUrl", "");
                LogUtil.d("获取的url为：",url);
                if(!"".equals(url)) {
                    mAdvTimer.cancel();
                    UIHelper.showWebView(this, url,"");
                }
                break;
            case R.id.btn_gohome:
                // Skip button: cancels the countdown before leaving.
                mAdvTimer.cancel();
                redirectTo();
                break;
            default:break;
        }
    }
}
