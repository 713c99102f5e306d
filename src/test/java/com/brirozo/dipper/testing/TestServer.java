package com.brirozo.dipper.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.R;
import com.brirozo.dipper.data.UserBean;
import com.brirozo.dipper.homepage.Gestures;
import com.brirozo.dipper.widget.customrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import stubserver.State;
import stubserver.StubServer;

/**
 * The stub backend for the tests: one server a JVM, started on a free loopback port before the app's
 * classes are used (DipperLiveApi reads the dipper.api setting once), and helpers that run the main looper
 * while replies come in over the network. Also what tests of several areas share: logging a user in, and
 * reading and driving the screens.
 */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("dipper.api", server.baseUrl());
        }
        enableButterKnifeClicks();
        return server;
    }

    /**
     * ButterKnife's click listeners ignore clicks until a runnable they post re-enables them (a static flag).
     * Robolectric drops that runnable when a test ends right after a click, which would leave every later
     * ButterKnife click in the JVM ignored; so each test starts with clicks enabled.
     */
    private static void enableButterKnifeClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** From now on, keeps the address of each request that the app sends. */
    public static List<String> recordAddresses() {
        List<String> addresses = Collections.synchronizedList(new ArrayList<>());
        addInterceptor(chain -> {
            addresses.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        });
        return addresses;
    }

    /**
     * Pushes the list up at its end while the next request of the service fails, as with no network, then
     * pushes again until the list holds this many rows.
     */
    public static void nextPageFailsOnceThenComes(RecyclerView list, String service, int rows) {
        AtomicBoolean pending = new AtomicBoolean(true);
        addInterceptor(chain -> {
            if (chain.request().url().toString().contains(service) && pending.compareAndSet(true, false)) {
                throw new IOException("no network");
            }
            return chain.proceed(chain.request());
        });
        Gestures.pushUpAtEnd(list);
        waitUntil(() -> !pending.get());
        waitUntil(() -> {
            Gestures.pushUpAtEnd(list);
            return rowCount(list) == rows;
        });
    }

    private static void addInterceptor(Interceptor interceptor) {
        OkHttpClient client = ReflectionHelpers.callStaticMethod(com.zhy.http.okhttp.OkHttpUtils.class, "client");
        ReflectionHelpers.setStaticField(com.zhy.http.okhttp.OkHttpUtils.class, "client",
                client.newBuilder().addInterceptor(interceptor).build());
    }

    /** Runs the main looper (advancing its clock) until the condition holds; fails after 20 s of real time. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            idle(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        idle(Duration.ZERO);
    }

    /** Runs the main looper for the given time of its clock. */
    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    // ---- logging in ----

    /**
     * Starts a session for the server's user and logs the app in with it, as the login screen leaves it
     * (saveUserInfo with the server's login reply).
     */
    public static UserBean logIn(State.User user) {
        State state = get().state;
        String reply;
        synchronized (state) {
            state.login(user);
            reply = new Gson().toJson(state.loginInfo(user));
        }
        UserBean bean = new Gson().fromJson(reply, UserBean.class);
        DipperLiveApplication.getInstance().saveUserInfo(bean);
        return bean;
    }

    /** A new user on the server (no phone, no follows, no room), logged in. */
    public static UserBean logInNewUser(String nicename) {
        State state = get().state;
        State.User user;
        synchronized (state) {
            user = state.addUser("", "", nicename);
        }
        return logIn(user);
    }

    /** Logs the user into the chat service stand-in, as the app's login does (LoginUtils). */
    public static void logInToChat(int id) {
        EMClient.getInstance().login("test" + id, "123456", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** The app holds the md5 of the SMS code that the server sent to this phone. */
    public static boolean codeArrived(String phone) {
        String code = server.state.codeFor(phone);
        return code != null && State.md5(code).equals(DipperLiveApplication.md5);
    }

    // ---- the screens ----

    /** The texts of the shown TextViews under the view, in layout order (empty ones left out). */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The text of the TextView with this id under the view. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the activity's TextView with this id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the text into the activity's EditText with this id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view and lets the main looper run what the tap posted. */
    public static void click(View view) {
        view.performClick();
        idle(Duration.ZERO);
    }

    /** Taps the activity's view with this id and lets the main looper run what the tap posted. */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The next screen the activity started, which must be of this type, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view of the first fragment of this type among the fragments; fails when there is none. */
    public static View pageOf(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The view of the activity's first fragment of this type; fails when there is none. */
    public static View pageOf(FragmentActivity activity, Class<?> type) {
        return pageOf(activity.getSupportFragmentManager().getFragments(), type);
    }

    /** The list (R.id.recycler) of the activity's first fragment of this type; fails when there is none. */
    public static RecyclerView listOf(FragmentActivity activity, Class<?> type) {
        return pageOf(activity, type).findViewById(R.id.recycler);
    }

    /** The rows of the list, the header and footer left out. */
    public static int rowCount(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        return adapter instanceof HeaderAndFooterRecyclerViewAdapter
                ? ((HeaderAndFooterRecyclerViewAdapter) adapter).getInnerAdapter().getItemCount() : adapter.getItemCount();
    }

    /** The view of the list's row at the adapter position, laid out on screen (scrolled to first). */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
