/*
 * Seeds the shared test server's State with users, live rooms, gifts and categories for the
 * watch-live tests. It keeps every user id and every gift or category object it creates in two
 * static lists, and cleanUp removes those objects and every record tied to those ids. Each read or
 * change of State happens inside synchronized(st), the same lock the tests take when they read
 * balances. dialogPage waits on the UI for a tagged two-page dialog. anchorBean turns the server's
 * user info into the app's UserBean, and ChatMember joins a room over socket.io and keeps what the
 * room relays.
 */
package com.brirozo.dipper.watchlive;

import static com.brirozo.dipper.testing.TestServer.waitUntil;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brirozo.dipper.R;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.testing.TestServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;
import stubserver.LiveServices;
import stubserver.State;
import stubserver.StubServer;

/**
 * Users, rooms, gifts and a second room member for the live-room tests. What a test adds to the shared
 * server's state is taken out again by cleanUp, so other areas' tests see their seed.
 */
public final class LiveTestSupport {

    /**
     * Ids of users made by user(), which includes the anchors that liveRoom makes; cleanUp matches
     * records against these ids.
     */
    private static final List<Integer> users = new ArrayList<>();
    /**
     * Gift and Cate objects added here; cleanUp removes them from State with contains, which
     * compares by equals.
     */
    private static final List<Object> added = new ArrayList<>();

    private LiveTestSupport() {
    }

    /** Takes out the users, rooms, gifts, categories and records the tests made. */
    public static void cleanUp() {
        State st = server().state;
        synchronized (st) {
            // The ids are copied into a HashSet so each removeIf test is a constant-time lookup
            // rather than a list scan.
            Set<Integer> ids = new HashSet<>(users);
            st.users.removeIf(u -> ids.contains(u.id));
            // Rooms are matched by their anchor's id, so a room goes when its anchor is one of the
            // test users.
            st.rooms.removeIf(r -> ids.contains(r.anchor));
            st.gifts.removeIf(added::contains);
            st.cates.removeIf(added::contains);
            // A coin record goes if a test user is on either side, so no record is left pointing
            // at a removed user.
            st.coinRecords.removeIf(c -> ids.contains(c.from) || ids.contains(c.to));
            st.redPackets.removeIf(p -> ids.contains(p.from));
            st.follows.removeIf(f -> ids.contains(f.from) || ids.contains(f.to));
            // showid is matched against user ids as well, the same ids that rooms are keyed by.
            st.views.removeIf(v -> ids.contains(v.uid) || ids.contains(v.showid));
            st.shares.removeIf(x -> ids.contains(x.uid));
            st.liveRecords.removeIf(l -> ids.contains(l.anchor));
        }
        // The lists are static and keep growing across calls until they are cleared here, after
        // the lock is released.
        users.clear();
        added.clear();
        // Resets NoDoubleClickUtils' last-click time, as the tests also do in setUp and between
        // repeated clicks.
        com.brirozo.dipper.utils.NoDoubleClickUtils.initLastClickTime();
    }

    /**
     * Each gift gets a fresh id from nextId and that id is appended to its name, so repeated names
     * stay distinct: gift("玫瑰", 10) given id 42 is named "玫瑰42", has price 10 and uses the icon
     * img("gift/42").
     */
    public static State.Gift gift(String name, int price) {
        State st = server().state;
        synchronized (st) {
            State.Gift g = new State.Gift();
            g.id = st.nextId();
            g.price = price;
            g.name = name + g.id;
            g.icon = st.img("gift/" + g.id);
            st.gifts.add(g);
            added.add(g);
            return g;
        }
    }

    /**
     * The category's type is the fresh id as a string, and it is appended to the name and the
     * image path, as gift() does with its id.
     */
    public static State.Cate cate(String name) {
        State st = server().state;
        synchronized (st) {
            State.Cate c = new State.Cate();
            c.type = String.valueOf(st.nextId());
            c.catename = name + c.type;
            c.image = st.img("cate/" + c.type);
            st.cates.add(c);
            added.add(c);
            return c;
        }
    }

    public static StubServer server() {
        return TestServer.get();
    }

    /** A new user on the server, logged in there, with coins. */
    public static State.User user(String name, long coin) {
        State st = server().state;
        synchronized (st) {
            // The first argument to addUser is "139" followed by a fresh id, so each call
            // registers a distinct user. The user is then logged in with st.login, and its coin
            // balance is set directly on the returned object.
            State.User u = st.login(st.addUser("139" + st.nextId(), "pw", name));
            u.coin = coin;
            users.add(u.id);
            return u;
        }
    }

    /** A new anchor whose room is live. */
    public static State.Room liveRoom(String name) {
        State st = server().state;
        // user() takes the State lock itself; the anchor starts with 0 coins.
        State.User anchor = user(name, 0);
        synchronized (st) {
            // The room title is the name with a fixed suffix, opened for the anchor's id; the
            // arguments are passed on to openRoom as they stand.
            return st.openRoom(anchor.id, name + "的直播", "1");
        }
    }

    /**
     * A page of the shown two-page dialog with this tag ("mic", "sendPacket"), once both pages are made; not
     * the dialog before, if one is given. Its pager shows that page.
     */
    public static View dialogPage(FragmentActivity a, String tag, DialogFragment before, int index) {
        // Polls until the fragment under the tag exists, is not the before instance, has exactly
        // two child fragments and the page at index has a view. Passing before keeps a dialog that
        // was just closed from being taken for its reopened successor. index must be 0 or 1.
        waitUntil(() -> {
            DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
            return d != null && d != before && d.getChildFragmentManager().getFragments().size() == 2
                    && d.getChildFragmentManager().getFragments().get(index).getView() != null;
        });
        // The fragment is looked up again after the wait because the lambda's local is not visible
        // here. The pager is then moved to the page before that page's view is returned.
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        ((ViewPager) d.getView().findViewById(R.id.mic_viewpager)).setCurrentItem(index);
        return d.getChildFragmentManager().getFragments().get(index).getView();
    }

    /** The anchor of a room as the hot list shows it to a viewer. */
    public static UserBean anchorBean(State.Room room, State.User viewer) {
        Gson gson = new Gson();
        synchronized (server().state) {
            State st = server().state;
            // Serialising to JSON and parsing back into UserBean maps the server's user info onto
            // the app's bean by field name. This is done under the State lock so the data cannot
            // change during the conversion.
            return gson.fromJson(gson.toJson(st.userInfo(st.user(room.anchor), viewer.id)), UserBean.class);
        }
    }

    /** Another member of a live room, on the chat server stand-in, seeing what the room relays. */
    public static class ChatMember {
        /**
         * Socket callbacks add to this list on the socket's thread while test threads iterate it,
         * hence a copy-on-write list.
         */
        public final List<JsonObject> received = new CopyOnWriteArrayList<>();
        /**
         * Set by the "conn" callback on the socket thread and read by the constructor's wait, so
         * it is volatile to be seen across threads.
         */
        public volatile boolean joined;
        private final Socket socket;
        public final State.User user;

        public ChatMember(State.User user, int room) throws Exception {
            this.user = user;
            IO.Options opts = new IO.Options();
            // forceNew gives each member its own connection instead of a shared one, and only the
            // WebSocket transport is used.
            opts.forceNew = true;
            opts.transports = new String[]{WebSocket.NAME};
            socket = IO.socket(LiveServices.relay(server()).url(), opts);
            JsonObject me = new JsonObject();
            me.addProperty("id", user.id);
            me.addProperty("uid", user.uid);
            me.addProperty("user_nicename", user.nicename);
            me.addProperty("avatar", user.avatar);
            me.addProperty("level", user.level);
            JsonObject conn = new JsonObject();
            conn.addProperty("roomnum", String.valueOf(room));
            conn.add("user", me);
            // Once connected, the member emits "conn" with the room number as a string and its
            // user fields. The server's "conn" reply sets joined, and the constructor waits for
            // that before it returns.
            socket.on(Socket.EVENT_CONNECT, args -> socket.emit("conn", conn.toString()));
            socket.on("conn", args -> joined = true);
            // Each relayed payload's first argument is parsed as a JSON object and appended in
            // order of arrival.
            socket.on("broadcastingListen", args ->
                    received.add(new JsonParser().parse(String.valueOf(args[0])).getAsJsonObject()));
            socket.connect();
            TestServer.waitUntil(() -> joined);
        }

        /** Sends a message to the room as the app's ChatServer does (method, fields...). */
        public void send(String method, String... keyValues) {
            JsonObject m = new JsonObject();
            m.addProperty("method", method);
            m.addProperty("id", user.id);
            m.addProperty("uid", user.uid);
            m.addProperty("userNick", user.nicename);
            m.addProperty("user_nicename", user.nicename);
            m.addProperty("level", user.level);
            for (int i = 0; i < keyValues.length; i += 2) {
                // keyValues are read as key, value pairs. An odd count throws at i + 1, so
                // send("SendMsg", "a", "1") adds a="1" to the method and identity fields. A null
                // method is stored as JSON null.
                m.addProperty(keyValues[i], keyValues[i + 1]);
            }
            socket.emit("broadcast", m.toString());
        }

        public boolean got(String method, String key, String value) {
            for (JsonObject m : received) {
                // True when any received message has this method and the key with exactly this
                // string value; messages without the key are passed over.
                if (method.equals(m.get("method").getAsString()) && m.has(key) && value.equals(m.get(key).getAsString())) {
                    return true;
                }
            }
            return false;
        }

        /** Whether the room announced that uid came in. */
        public boolean sawEnter(String uid) {
            for (JsonObject m : received) {
                // Enter messages carry the newcomer under a nested "user" object, whose uid is
                // compared.
                if ("Enter".equals(m.get("method").getAsString()) && uid.equals(m.getAsJsonObject("user").get("uid").getAsString())) {
                    return true;
                }
            }
            return false;
        }

        public void close() {
            // Tests call this at the end so the member leaves the room before cleanUp runs.
            socket.disconnect();
        }
    }
}
