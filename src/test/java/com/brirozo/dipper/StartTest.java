/*
 * Drives the app's start screens in Robolectric against the test server. On a first run,
 * GuideActivity shows three pages, and the view on the last page opens LoginActivity with
 * isFirstIn set. On a later run, GuideActivity goes straight to AppStartActivity. With no ad, that
 * activity then moves on to login by itself.
 */
package com.brirozo.dipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.brirozo.dipper.login.LoginActivity;
import com.brirozo.dipper.testing.TestServer;
import com.brirozo.dipper.utils.SharePrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The start: first-run guide, then splash, then login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void server() {
        // Makes sure the shared stub server is running before each test.
        TestServer.get();
    }

    @Test
    public void firstRunShowsTheThreeGuidePagesAndTheLastOpensLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager_guide);
        assertEquals(3, pager.getAdapter().getCount());

        // Moves to the last of the three pages and lets the main looper run so that page is laid
        // out before it is clicked.
        pager.setCurrentItem(2);
        TestServer.idle(Duration.ZERO);
        // Clicks the pager's last attached child, taken here to be the final guide page.
        pager.getChildAt(pager.getChildCount() - 1).performClick();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFirstIn", false));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.edit_phone_login));
        assertNotNull(login.findViewById(R.id.btn_login));
    }

    @Test
    public void laterRunGoesThroughTheSplashToLoginWhenThereIsNoAd() {
        // Marks the app as already started once, so GuideActivity forwards to the splash instead
        // of showing the pages.
        SharePrefUtils.writeIsFirstIn(RuntimeEnvironment.getApplication(), false);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Intent splash = shadowOf(guide).getNextStartedActivity();
        assertEquals(AppStartActivity.class.getName(), splash.getComponent().getClassName());

        ActivityController<AppStartActivity> start = Robolectric.buildActivity(AppStartActivity.class, splash).setup();
        // The splash leaves on its own after it learns there is no ad, so the test polls until an
        // activity has been started rather than checking at once.
        TestServer.waitUntil(() -> shadowOf(start.get()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(start.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
