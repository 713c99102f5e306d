/*
 * Runs LiveSession on Robolectric against LiveSessionStubServer on loopback. setUp starts the
 * server, points LiveSessionService at its port and registers the service's binder for
 * bindService. It then starts the session and enters room7 as u1. Heard turns each
 * LiveSessionInterface callback into one prefixed line in heard, and await idles the main looper
 * until a line with the wanted prefix appears. The tests drive the server or the session and check
 * those lines in order.
 */
package com.talmerex.live_session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.talmerex.live_session.model.CreateLiveChatBaseInfo;
import com.talmerex.live_session.model.JoinLiveChatInfo;
import com.talmerex.live_session.model.LiveChatMember;

import livesession.LiveSessionStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** LiveSession through LiveSessionService against the live-session stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class LiveSessionTest {

    /**
     * A fresh server per test; the port that start(0) returns is the one handed to the service in
     * setUp.
     */
    private final LiveSessionStubServer server = new LiveSessionStubServer();
    /**
     * One line per callback, in arrival order, so tests can assert by index.
     */
    private final List<String> heard = new ArrayList<>();
    private LiveSession session;

    @Before
    public void setUp() throws Exception {
        LiveSessionService.setHost("127.0.0.1");
        LiveSessionService.setPort(server.start(0));
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does no real service binding, so bindService for LiveSessionService is
        // answered with the binder its onBind(null) returns here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LiveSessionService.class),
                Robolectric.buildService(LiveSessionService.class).create().get().onBind(null));
        session = LiveSession.getInstance(app);
        session.setLiveSessionInterface(new Heard());
        session.start();
        // Delivers whatever start() queued on the main looper, such as a service-connection
        // callback, before the room is entered.
        shadowOf(Looper.getMainLooper()).idle();

        // room7 and u1 come back in the expected messages the tests check.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("id", "room7");
        params.put("userId", "u1");
        params.put("accessKey", "key");
        params.put("accessSecret", "secret");
        session.setParams(params);
        session.enterLiveRoom();
        // Because setUp waits for it, heard always starts with the "enter: " line;
        // pushedNoticesReachTheInterface reads its lines from index 1 on.
        await("enter: ");
    }

    @After
    public void tearDown() {
        session.stop();
        server.stop();
    }

    /** Enter a room and leave it. */
    @Test
    public void entersAndLeavesTheRoom() throws Exception {
        session.leaveLiveRoom();
        await("leave: ");
        // The list must hold exactly these two lines, so any other callback before the leave would
        // fail the test.
        assertEquals(Arrays.asList("enter: u1 entered room room7, 1 in the room", "leave: u1 left room room7, 0 in the room"), heard);
    }

    /** A system notice, an alert and a broadcast-ended pushed by the server reach the interface. */
    @Test
    public void pushedNoticesReachTheInterface() throws Exception {
        // Each push is awaited before the next one, which fixes the order of heard.get(1) to
        // heard.get(3).
        server.pushSystemNotice("Maintenance at 23:00");
        await("notice: ");
        server.pushAlert("room7", 1, "u2", 520, "u2 sent a red packet");
        await("alert: ");
        server.pushBroadcastEnded("room7", 3, "The broadcast was forbidden");
        await("ended: ");
        assertEquals("notice: Maintenance at 23:00", heard.get(1));
        HashMap<String, Object> alert = new HashMap<>();
        // 101 is not among pushAlert's arguments, yet the map given to the interface must contain
        // it.
        alert.put("action", 101);
        alert.put("type", 1);
        alert.put("message", "u2 sent a red packet");
        alert.put("userId", "u2");
        alert.put("amount", 520);
        // The maps are compared through toString, so the entries must match exactly.
        assertEquals("alert: " + alert, heard.get(2));
        // Heard writes the type before the message, for example 3 followed by the reason.
        assertEquals("ended: 3 The broadcast was forbidden", heard.get(3));
    }

    /** Losing the server is reported. */
    @Test
    public void losingTheServerIsReported() throws Exception {
        // The test's only check is that await sees the "lost" line that lostConnectionToServer
        // adds.
        server.stop();
        await("lost");
    }

    /**
     * Polls for up to 5000 ms, sleeping 10 ms between passes. It returns as soon as any line,
     * including an earlier one, starts with the prefix; otherwise it fails and lists every line
     * heard.
     */
    private void await(String prefix) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Robolectric's paused main looper runs posted tasks only when idled, so a callback
            // posted there would otherwise never reach heard.
            shadowOf(Looper.getMainLooper()).idle();
            for (String h : heard) {
                if (h.startsWith(prefix)) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        fail("not heard: " + prefix + " in " + heard);
    }

    /**
     * The chat callbacks record bare tags that no test waits for.
     */
    private class Heard implements LiveSessionInterface {
        @Override public void enterLiveRoomWithReason(String message) { heard.add("enter: " + message); }
        @Override public void leaveLiveRoomWithReason(String message) { heard.add("leave: " + message); }
        @Override public void notificationsSentWithInfo(HashMap<String, Object> info) { heard.add("alert: " + info); }
        @Override public void liveBroadcastEndedWithReason(String message, int type) { heard.add("ended: " + type + " " + message); }
        @Override public void systemNoticeSentWithMessage(String message) { heard.add("notice: " + message); }
        @Override public void lostConnectionToServer() { heard.add("lost"); }
        @Override public void createLiveChatWithReason(int code, String message, CreateLiveChatBaseInfo result) { heard.add("create"); }
        @Override public void joinLiveChatWithReason(int code, String message, JoinLiveChatInfo info) { heard.add("join"); }
        @Override public void leaveLiveChatWithReason(int code, String message, ArrayList<LiveChatMember> members) { heard.add("leavechat"); }
        @Override public void kickOffLiveChatWithReason(int code, String message, ArrayList<LiveChatMember> members) { heard.add("kickoff"); }
        @Override public void endLiveChatWithReason(int code, String message, ArrayList<LiveChatMember> members) { heard.add("endchat"); }
        @Override public void liveChatServiceChanged(int code, String message, String address) { heard.add("changed"); }
    }
}
