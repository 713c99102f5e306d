/*
 * Robolectric tests of the app's start and main screen. A logged-in start goes from the splash to
 * the main screen, whose bar switches between the fragments of its four titled tabs and whose back
 * key needs two presses. After login a guide shows three images in turn. An ad the server offers
 * is stored by the main screen and shown by the next splash, with its countdown and link, and an
 * incoming chat message shows a toast. The ad test sets server.state.ad through setAd and clears
 * it in finally.
 */
package com.brirozo.dipper.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.brirozo.dipper.AppManager;
import com.brirozo.dipper.AppStartActivity;
import com.brirozo.dipper.MainActivity;
import com.brirozo.dipper.R;
import com.brirozo.dipper.homepage.classify.ClassifyFragment;
import com.brirozo.dipper.homepage.hot.MyWebviewActivity;
import com.brirozo.dipper.personal.MineFragment;
import com.brirozo.dipper.rank.RankFragment;
import com.brirozo.dipper.testing.TestServer;
import com.brirozo.dipper.utils.BitMapUtils;
import com.brirozo.dipper.widget.GuideIndexDialogFragment;
import com.hyphenate.chat.EMClient;
import com.startsmake.mainnavigatetabbar.widget.MainNavigateTabBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;


@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends MainScreenTestBase {

    /**
     * Starts the splash and lets its ad reply come in real time before its 2 s run out: the test
     * moves the main looper's clock faster than the wall clock.
     */
    private static AppStartActivity startSplashWithAd() throws Exception {
        AppStartActivity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        // The private field is read by reflection; its being non-null is how the loop knows the ad
        // reply came.
        Field ad = AppStartActivity.class.getDeclaredField("advtisement");
        ad.setAccessible(true);
        long end = System.currentTimeMillis() + 10_000;
        // The loop stops when the field is set or after 10 s of wall time; each pass idles the
        // main looper, then sleeps 20 ms so the reply can arrive in real time.
        while (ad.get(splash) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Returns the splash even when no ad came; the waits that follow then fail.
        return splash;
    }

    private static Intent nextStarted(Activity activity) {
        // Peek waits without taking the intent; get then takes it, so it is read once.
        TestServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loggedInStartGoesToMainScreenWhoseTabsSwitchAndBackTwiceLeaves() {
        TestServer.logInNewUser("观众");
        AppStartActivity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        // A user who is logged in is sent straight from the splash to the main screen.
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Screens.startMain(next);
        TestServer.idle(java.time.Duration.ZERO);
        MainNavigateTabBar bar = main.findViewById(R.id.mainTabBar);
        assertEquals(5, bar.getChildCount());
        // Five children but only four texts, so one child of the bar has no text.
        assertEquals(Arrays.asList("首页", "排行", "分类", "我"), TestServer.texts(bar));
        assertTrue(bar.getCurrentSelectedFragment() instanceof HomeFragment);

        Screens.tap(bar, "排行");
        // Each tap is followed by a zero-time idle, so the fragment switch has run before the
        // check.
        TestServer.idle(java.time.Duration.ZERO);
        assertTrue(bar.getCurrentSelectedFragment() instanceof RankFragment);
        assertTrue(bar.getCurrentSelectedFragment().isVisible());
        Screens.tap(bar, "分类");
        TestServer.idle(java.time.Duration.ZERO);
        assertTrue(bar.getCurrentSelectedFragment() instanceof ClassifyFragment);
        Screens.tap(bar, "我");
        TestServer.idle(java.time.Duration.ZERO);
        assertTrue(bar.getCurrentSelectedFragment() instanceof MineFragment);
        Screens.tap(bar, "首页");
        TestServer.idle(java.time.Duration.ZERO);
        assertTrue(bar.getCurrentSelectedFragment() instanceof HomeFragment);
        assertTrue(bar.getCurrentSelectedFragment().isVisible());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back only shows the toast and keeps the screen; the second finishes it.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void afterLoginTheGuideShowsItsThreeImagesInTurn() {
        TestServer.logInNewUser("观众");
        Intent fromLogin = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("login_success", true).putExtra("isFirstIn", true);
        MainActivity main = Screens.startMain(fromLogin);
        TestServer.idle(java.time.Duration.ZERO);
        GuideIndexDialogFragment guide = (GuideIndexDialogFragment) main.getSupportFragmentManager().findFragmentByTag("guide");
        View hot = guide.getView().findViewById(R.id.img_hot);
        View search = guide.getView().findViewById(R.id.img_search);
        View live = guide.getView().findViewById(R.id.img_live);
        // At first only the first image shows, and each tap moves on to the next one.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), Arrays.asList(hot.getVisibility(), search.getVisibility(), live.getVisibility()));

        hot.performClick();
        TestServer.idle(java.time.Duration.ZERO);
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE), Arrays.asList(hot.getVisibility(), search.getVisibility(), live.getVisibility()));
        search.performClick();
        TestServer.idle(java.time.Duration.ZERO);
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE), Arrays.asList(hot.getVisibility(), search.getVisibility(), live.getVisibility()));
        live.performClick();
        TestServer.idle(java.time.Duration.ZERO);
        // The tap on the last image removes the guide fragment.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("guide"));
    }

    @Test
    public void theMainScreenKeepsTheAdWhichTheNextSplashShowsWithItsCountdownAndLink() throws Exception {
        String link = server.baseUrl() + "web/spring";
        synchronized (server.state) {
            // The ad's image path, link and countdown of 3 seconds.
            server.state.setAd("/img/ad/spring.png", link, 3);
        }
        try {
            TestServer.logInNewUser("观众");
            Screens.startMain(null);
            // The main screen has stored the ad once the local ad name matches the image file
            // name.
            TestServer.waitUntil(() -> "spring.png".equals(BitMapUtils.getLocalAdvs()));
            assertEquals(link, RuntimeEnvironment.getApplication()
                    .getSharedPreferences("advJumpUrl", Context.MODE_PRIVATE).getString("advJumpUrl", ""));

            // The app is closed; at its next start the ad shows with its countdown, and tapping it
            // opens the stored link.
            AppManager.getAppManager().finishAllActivity();
            AppStartActivity splash = startSplashWithAd();
            Button skip = splash.findViewById(R.id.btn_gohome);
            TestServer.waitUntil(() -> skip.getVisibility() == View.VISIBLE);
            // The countdown starts at the ad's 3 seconds and is shown on the skip button.
            assertEquals("跳过3s", skip.getText().toString());
            assertEquals(View.VISIBLE, splash.findViewById(R.id.img_advertisement).getVisibility());
            // The ad is tapped after one tick, while the countdown still runs.
            TestServer.waitUntil(() -> "跳过2s".contentEquals(skip.getText()));
            splash.findViewById(R.id.img_advertisement).performClick();
            Intent web = shadowOf(splash).getNextStartedActivity();
            assertEquals(MyWebviewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(link, web.getStringExtra("url"));

            // Another start: skip goes on at once.
            AppStartActivity again = startSplashWithAd();
            Button skipAgain = again.findViewById(R.id.btn_gohome);
            TestServer.waitUntil(() -> skipAgain.getVisibility() == View.VISIBLE);
            skipAgain.performClick();
            // Skip starts the main screen at once, without waiting out the countdown.
            assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

            // With a side time of 1 s the countdown ends at its first tick, and the splash goes on by itself.
            synchronized (server.state) {
                // With a 1 s ad the countdown ends at its first tick.
                server.state.setAd("/img/ad/spring.png", link, 1);
            }
            AppStartActivity shortAd = startSplashWithAd();
            // No tap here: the splash must start the main screen by itself.
            assertEquals(MainActivity.class.getName(), nextStarted(shortAd).getComponent().getClassName());
        } finally {
            synchronized (server.state) {
                // The ad is removed even when a check failed, so later tests start without one.
                server.state.ad = null;
            }
        }
    }

    @Test
    public void aChatMessageWhileTheMainScreenShowsIsToldByAToast() {
        TestServer.logInNewUser("观众");
        Screens.startMain(null);
        // A chat message arrives while the main screen shows, and it must be told by a toast.
        EMClient.getInstance().chatManager().receiveMessage("1003", "你好");
        assertEquals("收到新消息", ShadowToast.getTextOfLatestToast());
    }
}
